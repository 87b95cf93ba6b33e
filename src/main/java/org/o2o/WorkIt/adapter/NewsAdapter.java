/*
 * Shows news items in a RecyclerView, inflating one news row per item and copying its title and
 * content into the holder's text views.
 */
package org.o2o.WorkIt.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.NewsItem;

import us.ixbebex.util.adapter.RecyclerArrayAdapter;

public class NewsAdapter extends RecyclerArrayAdapter<NewsItem, NewsViewHolder> {
  public NewsAdapter(List<NewsItem> data) {
    super(data);
  }

  @Override
  public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
  }

  @Override
  public void onBindViewHolder(NewsViewHolder holder, int position) {
    final NewsItem item = getItem(position);
    // The bound item is stored as the row view's tag. Rebinding a recycled row replaces it with
    // the new item.
    holder.getItemView().setTag(item);

    holder.getTitle().setText(item.getTitle());
    holder.getContent().setText(item.getContent());
  }
}
