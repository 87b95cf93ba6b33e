/*
 * Fills the image, title, description and lottieView fields of an OnboardingPageFragment from a
 * source hierarchy and clears them again in unbind. All four views are required, and none of them
 * gets a listener. The constructor must run on the UI thread.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import org.o2o.WorkIt.R;

public class OnboardingPageFragment_ViewBinding implements Unbinder {
  private OnboardingPageFragment target;

  @UiThread
  public OnboardingPageFragment_ViewBinding(OnboardingPageFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or the view has the wrong type, so
    // all four views must be in the inflated layout.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnboardingPageFragment target = this.target;
    // The target is nulled first, so a repeated unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
    target.lottieView = null;
  }
}
