/*
 * Wires an OnboardingActivity to its layout. The constructor finds six views by id under a source
 * view, stores them in the activity's fields, and attaches debounced click listeners that call
 * mainButtonClicked and skipButtonClicked. The two button views are also kept here, so unbind can
 * remove their listeners after clearing the activity's fields.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

import org.o2o.WorkIt.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  private OnboardingActivity target;

  private View getStartedButtonView;
  private View skipButtonView;

  @UiThread
  public OnboardingActivity_ViewBinding(OnboardingActivity target) {
    // Without a source, lookups start at the window's decor view, so the activity's layout must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.snackbarParent = Utils.findRequiredViewAsType(source, R.id.snackbar_parent, "field 'snackbarParent'", LinearLayout.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    // The button is looked up as a plain View first, so the same reference serves both the typed
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'getStartedButton' and method 'mainButtonClicked'");
    target.getStartedButton = Utils.castView(view, R.id.btn_get_started, "field 'getStartedButton'", Button.class);
    getStartedButtonView = view;
    // The debouncing listener ignores a repeat click until the earlier one has been handled, so a
    // fast double tap runs mainButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'skipButton' and method 'skipButtonClicked'");
    target.skipButton = Utils.castView(view, R.id.btn_skip, "field 'skipButton'", Button.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipButtonClicked(v);
      }
    });
    target.appLogoOnboarding = Utils.findRequiredViewAsType(source, R.id.app_logo_onboarding, "field 'appLogoOnboarding'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.snackbarParent = null;
    target.circleIndicator = null;
    target.getStartedButton = null;
    target.skipButton = null;
    target.appLogoOnboarding = null;

    // Listeners are removed so the button views no longer reach the activity through the anonymous
    // callbacks.
    getStartedButtonView.setOnClickListener(null);
    getStartedButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
