/*
 * Uses TopicAdapter to check that the array adapter keeps the caller's list itself, not a copy:
 * changes made through either the list or getItems show in the other and in getItemCount. With no
 * list the adapter starts empty and can still grow, and setItems swaps in the given list object.
 */
package us.ixbebex.util.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.adapter.TopicAdapter;
import org.o2o.WorkIt.model.api.Topic;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {

    @Test
    public void theCallersListStaysLive() {
        List<Topic> topics = new ArrayList<>();
        TopicAdapter adapter = new TopicAdapter(topics);
        Topic first = new Topic();
        topics.add(first);
        assertEquals(1, adapter.getItemCount());
        assertSame(topics, adapter.getItems());

        Topic before = new Topic();
        // Inserting at 0 through getItems moves the first topic to position 1 in both the list and
        // the adapter.
        adapter.getItems().add(0, before);
        assertSame(before, topics.get(0));
        assertSame(first, adapter.getItem(1));
    }

    @Test
    public void noListIsAnEmptyListThatGrows() {
        TopicAdapter adapter = new TopicAdapter();
        assertEquals(0, adapter.getItemCount());
        adapter.getItems().add(new Topic());
        assertEquals(1, adapter.getItemCount());

        List<Topic> replaced = new ArrayList<>();
        adapter.setItems(replaced);
        assertEquals(0, adapter.getItemCount());
        assertSame(replaced, adapter.getItems());
    }
}
