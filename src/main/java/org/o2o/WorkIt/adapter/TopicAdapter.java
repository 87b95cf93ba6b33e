/*
 * Lists Topic objects in a RecyclerView, with item_topic rows held in TopicViewHolder. Each row
 * reports two kinds of click. A tap on the row goes to the item listener, which reads the topic
 * from the row's tag. A tap on the chatroom icon goes to the chatroom listener, with the topic
 * captured when the row was bound.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.Topic;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class TopicAdapter extends RecyclerArrayAdapter<Topic, TopicViewHolder> {

    private RecyclerArrayAdapter.OnItemClickListener<Topic> onItemClickListener;
    private OnItemClickListener<Topic> mListener;

    public TopicAdapter() {
        this(null);
    }

    public TopicAdapter(@Nullable List<Topic> items) {
        super(items);
    }

    @Override public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final TopicViewHolder vh = new TopicViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic, parent, false));
        // The row is marked selected on every click, even when no item listener is set.
        vh.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                view.setSelected(true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked((Topic) vh.getItemView().getTag());
                }
            }
        });

        return vh;
    }

    @Override public void onBindViewHolder(TopicViewHolder vh, int position) {
        final Topic topic = getItem(position);
        vh.getItemView().setTag(topic);
        // Formatted with the device's default locale, so the digits follow that locale.
        vh.getQuestionsNum().setText(String.format(Locale.getDefault(), "%d", topic.getNumQuestions()));
        vh.getTitle().setText(topic.getTag());


        // Zero hides the count with INVISIBLE, so its space is kept; for example, 3 new questions
        // shows the text "3".
        if (topic.getNumNewQuestions() == 0) {
            vh.getNewQuestionsNum().setVisibility(View.INVISIBLE);
        } else {
            vh.getNewQuestionsNum().setVisibility(View.VISIBLE);
            vh.getNewQuestionsNum().setText(topic.getNumNewQuestions() + "");
        }

        // A new listener is set on every bind so the captured topic matches the current position.
        // mListener is called without a check, so setChatroomClickListener must run before the
        // first tap.
        vh.getvChatroom().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClicked(topic);
            }
        });

        // A topic without chat keeps the icon's space but hides the icon.
        if (!topic.hasChat()) {
            vh.getvChatroom().setVisibility(View.INVISIBLE);
        } else {
            vh.getvChatroom().setVisibility(View.VISIBLE);
        }
    }

    public void setOnItemClickListener(RecyclerArrayAdapter.OnItemClickListener<Topic> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setChatroomClickListener(RecyclerArrayAdapter.OnItemClickListener<Topic> mListener) {
        this.mListener = mListener;
    }
}
