/*
 * Fills the view fields of a MultiChatFragment from a source view hierarchy and wires five click
 * handlers, then undoes both in unbind. The constructor looks up each id. Plain fields use
 * findRequiredViewAsType. Views that also take a click use findRequiredView followed by castView,
 * so one lookup serves both the field and the listener. Each clicked view is also kept in a
 * view2131… field, because unbind needs it to detach the listener. The constructor must run on the
 * UI thread, and unbind may be called only once per instance.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ChatScrollNavigation;

public class MultiChatFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; null afterwards is the marker that the bindings are already
   * cleared.
   */
  private MultiChatFragment target;

  /**
   * This and the next four fields hold the views that received click listeners, so unbind can
   * remove them. Two of those views have no fragment field, so these are their only references
   * here.
   */
  private View view2131296331;

  private View view2131296349;

  private View view2131296705;

  private View view2131296338;

  private View view2131296625;

  @UiThread
  public MultiChatFragment_ViewBinding(final MultiChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field in its description string
    // if the id is missing from source, so a layout change surfaces at bind time rather than as a
    // later null.
    target.chatScrollNavigation = Utils.findRequiredViewAsType(source, R.id.chat_scroll_navigation, "field 'chatScrollNavigation'", ChatScrollNavigation.class);
    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chatRecyclerView'", RecyclerView.class);
    target.chatTooltipLabel = Utils.findRequiredViewAsType(source, R.id.chat_tooltip_label, "field 'chatTooltipLabel'", RelativeLayout.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.chat_user_send, "field 'sendButton'", ImageButton.class);
    target.chatText = Utils.findRequiredViewAsType(source, R.id.chat_user_text, "field 'chatText'", EditText.class);
    target.lockButton = Utils.findRequiredViewAsType(source, R.id.lock_button, "field 'lockButton'", ImageButton.class);
    // The description names both the field and the method, so a missing chat_area reports both
    // uses in its error.
    view = Utils.findRequiredView(source, R.id.chat_area, "field 'chatArea' and method 'onClickedRV'");
    target.chatArea = Utils.castView(view, R.id.chat_area, "field 'chatArea'", LinearLayout.class);
    view2131296331 = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run. A fast double tap therefore calls onClickedRV only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedRV(p0);
      }
    });
    target.loadingCover = Utils.findRequiredViewAsType(source, R.id.loading_cover, "field 'loadingCover'", RelativeLayout.class);
    target.textBanner = Utils.findRequiredViewAsType(source, R.id.textbanner, "field 'textBanner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_outside_cover, "field 'clickOutsideCover' and method 'clickedOutside'");
    target.clickOutsideCover = Utils.castView(view, R.id.click_outside_cover, "field 'clickOutsideCover'", RelativeLayout.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedOutside(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_frame_layout, "field 'rootLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.test_button, "field 'testButton' and method 'testClicked'");
    target.testButton = Utils.castView(view, R.id.test_button, "field 'testButton'", Button.class);
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testClicked(p0);
      }
    });
    // The upload button gets only a listener and no fragment field, so view2131296338 is the sole
    // reference used to detach it later.
    view = Utils.findRequiredView(source, R.id.chat_upload_button, "method 'uploadImage'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadImage(p0);
      }
    });
    // root_view is handled like the upload button: a listener with no field.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'rootClicked'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiChatFragment target = this.target;
    // A second unbind call throws here instead of running setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment stops referencing views from the old hierarchy once unbind runs.
    target.chatScrollNavigation = null;
    target.chatRecyclerView = null;
    target.chatTooltipLabel = null;
    target.sendButton = null;
    target.chatText = null;
    target.lockButton = null;
    target.chatArea = null;
    target.loadingCover = null;
    target.textBanner = null;
    target.clickOutsideCover = null;
    target.rootLayout = null;
    target.testButton = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the fragment reachable.
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
  }
}
