package us.ixbebex.util.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list. The list given is kept, not copied, so changes made through
 * getItems() show after a notify call.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  public interface OnItemClickListener<T> {
    void onItemClicked(T item);
  }

  private List<T> mItems;

  public RecyclerArrayAdapter(@Nullable List<T> items) {
    setItems(items);
  }

  public T getItem(int position) {
    return mItems.get(position);
  }

  public List<T> getItems() {
    return mItems;
  }

  /**
   * A null list is replaced by an empty one. Callers notify the change themselves.
   */
  public void setItems(@Nullable List<T> items) {
    mItems = (items == null) ? new ArrayList<T>() : items;
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }
}
