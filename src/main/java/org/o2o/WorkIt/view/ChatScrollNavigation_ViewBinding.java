/*
 * ButterKnife binding for ChatScrollNavigation. The constructor looks up the root layout and the
 * scroll list, throwing if either is missing or has the wrong type, and connects the two scroll
 * buttons to the target's scrollDown and scrollUp. unbind then clears those fields and listeners,
 * and it can run only once.
 */
package org.o2o.WorkIt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ChatScrollNav.SmartScrollRecyclerView;

public class ChatScrollNavigation_ViewBinding implements Unbinder {
  private ChatScrollNavigation target;

  /**
   * The button views are kept so that unbind can detach their click listeners.
   */
  private View view2131296632;

  private View view2131296635;

  @UiThread
  public ChatScrollNavigation_ViewBinding(ChatScrollNavigation target) {
    this(target, target);
  }

  @UiThread
  public ChatScrollNavigation_ViewBinding(final ChatScrollNavigation target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scrollContent, "field 'scrollContent'", SmartScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scrollDown, "method 'scrollDown'");
    view2131296632 = view;
    // A debouncing listener drops a second click that arrives before the main thread has handled
    // the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollDown(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scrollUp, "method 'scrollUp'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scrollUp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatScrollNavigation target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.scrollContent = null;

    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
  }
}
