/*
 * Sets a NewsViewHolder's title and content TextViews from its item view, and unbind nulls them
 * again. Building it throws if news_title or news_content is missing or is not a TextView.
 */
package org.o2o.WorkIt.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class NewsViewHolder_ViewBinding implements Unbinder {
  private NewsViewHolder target;

  @UiThread
  public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
    this.target = target;

    target.vTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'vTitle'", TextView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.news_content, "field 'vContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitle = null;
    target.vContent = null;
  }
}
