/*
 * Binds the six views of the first registration page into the fragment's fields and clears them
 * again. The constructor looks up each id in the inflated layout and casts it. If a view is
 * missing or of the wrong type, it fails with the quoted field name in the message. unbind nulls
 * the same fields so the fragment no longer holds the views.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegistrationPage1Fragment_ViewBinding implements Unbinder {
  private RegistrationPage1Fragment target;

  @UiThread
  public RegistrationPage1Fragment_ViewBinding(RegistrationPage1Fragment target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.register_email_username, "field 'userName'", ProfileFieldView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.register_email_password, "field 'password'", ProfileFieldView.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.register_email_confirm_password, "field 'confirmPassword'", ProfileFieldView.class);
    target.profileAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'profileAvatar'", ImageView.class);
    target.uploadCamera = Utils.findRequiredViewAsType(source, R.id.register_upload_camera, "field 'uploadCamera'", ImageView.class);
    target.uploadGallery = Utils.findRequiredViewAsType(source, R.id.register_upload_gallery, "field 'uploadGallery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationPage1Fragment target = this.target;
    // A second unbind fails loudly rather than silently, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.password = null;
    target.confirmPassword = null;
    target.profileAvatar = null;
    target.uploadCamera = null;
    target.uploadGallery = null;
  }
}
