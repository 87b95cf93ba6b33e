/*
 * Connects each view field of a ProfileWidget to the view with the matching id inside a source
 * view, and unbind sets them all back to null. The constructor is marked for the UI thread and
 * assigns the fields directly, which is why they are not private in ProfileWidget. Each binding is
 * made once: unbind can succeed only a single time per instance.
 */
package org.o2o.WorkIt.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ProfileWidget_ViewBinding implements Unbinder {
  /**
   * The widget being bound; it is held until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private ProfileWidget target;

  @UiThread
  public ProfileWidget_ViewBinding(ProfileWidget target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has a different
    // type. The quoted text names the field in that error.
    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.widget_profile_avatar, "field 'vAvatar'", ImageView.class);
    target.vEmailLayout = Utils.findRequiredViewAsType(source, R.id.widget_profile_email_layout, "field 'vEmailLayout'", TextInputLayout.class);
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.widget_profile_email, "field 'vEmail'", EditText.class);
    target.vUsername = Utils.findRequiredViewAsType(source, R.id.widget_profile_username, "field 'vUsername'", EditText.class);
    target.vFirstLayout = Utils.findRequiredViewAsType(source, R.id.widget_profile_first_layout, "field 'vFirstLayout'", TextInputLayout.class);
    target.vFirst = Utils.findRequiredViewAsType(source, R.id.widget_profile_first, "field 'vFirst'", EditText.class);
    target.vLastLayout = Utils.findRequiredViewAsType(source, R.id.widget_profile_last_layout, "field 'vLastLayout'", TextInputLayout.class);
    target.vLast = Utils.findRequiredViewAsType(source, R.id.widget_profile_last, "field 'vLast'", EditText.class);
    target.vMobileLayout = Utils.findRequiredViewAsType(source, R.id.widget_profile_mobile_layout, "field 'vMobileLayout'", TextInputLayout.class);
    target.vMobile = Utils.findRequiredViewAsType(source, R.id.widget_profile_mobile, "field 'vMobile'", EditText.class);
    target.vPasswordLayout = Utils.findRequiredViewAsType(source, R.id.widget_profile_password_layout, "field 'vPasswordLayout'", TextInputLayout.class);
    target.vPassword = Utils.findRequiredViewAsType(source, R.id.widget_profile_password, "field 'vPassword'", EditText.class);
    target.vConfirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.widget_profile_confirm_password_layout, "field 'vConfirmPasswordLayout'", TextInputLayout.class);
    target.vConfirmPassword = Utils.findRequiredViewAsType(source, R.id.widget_profile_confirm_password, "field 'vConfirmPassword'", EditText.class);
    target.vUpdate = Utils.findRequiredViewAsType(source, R.id.widget_profile_update, "field 'vUpdate'", Button.class);
    target.vLogout = Utils.findRequiredViewAsType(source, R.id.widget_profile_logout, "field 'vLogout'", TextView.class);
    target.vCamera = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_camera, "field 'vCamera'", ImageView.class);
    target.vPhotos = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_photos, "field 'vPhotos'", ImageView.class);
    // vUserAvatar is bound to profile_avatar, which is a different view from vAvatar on
    // widget_profile_avatar.
    target.vUserAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'vUserAvatar'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views, so a second call
    // finds null and throws IllegalStateException.
    ProfileWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, so the widget no longer holds any of these views.
    target.vAvatar = null;
    target.vEmailLayout = null;
    target.vEmail = null;
    target.vUsername = null;
    target.vFirstLayout = null;
    target.vFirst = null;
    target.vLastLayout = null;
    target.vLast = null;
    target.vMobileLayout = null;
    target.vMobile = null;
    target.vPasswordLayout = null;
    target.vPassword = null;
    target.vConfirmPasswordLayout = null;
    target.vConfirmPassword = null;
    target.vUpdate = null;
    target.vLogout = null;
    target.vCamera = null;
    target.vPhotos = null;
    target.vUserAvatar = null;
  }
}
