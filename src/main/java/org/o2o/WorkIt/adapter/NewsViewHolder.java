/*
 * Row holder for a news item whose title and content text views ButterKnife fills by view ID.
 * NewsAdapter reads them through the two getters.
 */
package org.o2o.WorkIt.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.o2o.WorkIt.R;

import us.ixbebex.utils.butterknife.adapter.ButterKnifeViewHolder;

public class NewsViewHolder extends ButterKnifeViewHolder {
  @BindView(R.id.news_title)
  TextView vTitle;
  @BindView(R.id.news_content)
  TextView vContent;

  public NewsViewHolder(View itemView) {
    super(itemView);
  }

  public TextView getTitle() {
    return vTitle;
  }

  public TextView getContent() {
    return vContent;
  }
}
