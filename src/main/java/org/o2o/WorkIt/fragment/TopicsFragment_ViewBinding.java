/*
 * Binds TopicsFragment's topic list and swipe-refresh layout from the given view and clears them
 * on unbind. Each view must exist under its id with the expected class.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class TopicsFragment_ViewBinding implements Unbinder {
  private TopicsFragment target;

  @UiThread
  public TopicsFragment_ViewBinding(TopicsFragment target, View source) {
    this.target = target;

    target.vTopics = Utils.findRequiredViewAsType(source, R.id.topics_topics, "field 'vTopics'", RecyclerView.class);
    target.vSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'vSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicsFragment target = this.target;
    // A second unbind throws, because the reference was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTopics = null;
    target.vSwipeRefresh = null;
  }
}
