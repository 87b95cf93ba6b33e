/*
 * Looks up the seven views of the terms-of-service screen, stores them in the activity's fields,
 * and clears them again on unbind. Every lookup is required, so a layout that lacks one of these
 * ids fails at binding time instead of leaving a null field. The one-argument constructor searches
 * the activity's window decor view, and each binding can be unbound only once.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class TosActivity_ViewBinding implements Unbinder {
  private TosActivity target;

  @UiThread
  public TosActivity_ViewBinding(TosActivity target) {
    // This binds against the whole window, so the activity's content view must already be set or
    // the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TosActivity_ViewBinding(TosActivity target, View source) {
    this.target = target;

    target.tosAgeCheckbox = Utils.findRequiredViewAsType(source, R.id.tos_age_checkbox, "field 'tosAgeCheckbox'", CheckBox.class);
    target.agreeTermsPrivacyCheckbox = Utils.findRequiredViewAsType(source, R.id.tos_agree_terms_privacy, "field 'agreeTermsPrivacyCheckbox'", CheckBox.class);
    target.privacyButton = Utils.findRequiredViewAsType(source, R.id.tos_privacy, "field 'privacyButton'", Button.class);
    target.termsButton = Utils.findRequiredViewAsType(source, R.id.tos_terms, "field 'termsButton'", Button.class);
    target.ageCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.tos_age_checkbox_container, "field 'ageCheckboxContainer'", LinearLayout.class);
    target.privacyCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.tos_agree_terms_privacy_container, "field 'privacyCheckboxContainer'", LinearLayout.class);
    target.acceptButton = Utils.findRequiredViewAsType(source, R.id.tos_accept, "field 'acceptButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TosActivity target = this.target;
    // A second unbind throws here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tosAgeCheckbox = null;
    target.agreeTermsPrivacyCheckbox = null;
    target.privacyButton = null;
    target.termsButton = null;
    target.ageCheckboxContainer = null;
    target.privacyCheckboxContainer = null;
    target.acceptButton = null;
  }
}
