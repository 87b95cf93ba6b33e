/*
 * Sets NewsFragment's vNews and webView when built on its view and nulls both on unbind, which
 * works once because target is cleared first.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

/**
 * Binds vNews (R.id.news_news) and webView (R.id.web_view). Both are optional, because only one of
 * them is in the layout NewsFragment picks.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // An optional lookup yields null when the id is absent, so the fragment must null-check
    // whichever field its layout lacks.
    target.vNews = Utils.findOptionalViewAsType(source, R.id.news_news, "field 'vNews'", RecyclerView.class);
    target.webView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vNews = null;
    target.webView = null;
  }
}
