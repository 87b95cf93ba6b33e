/*
 * Copies view references from an inflated profile layout into the fields of a ProfileFragmentOW
 * and later clears them. The constructor searches the source view tree by resource id and assigns
 * each match to the target. unbind reverses this, so the fragment's view fields are only usable
 * between the two calls. ButterKnife's required lookups fail with an exception naming the field
 * when an id is missing, while the optional lookups leave the field null.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;

public class ProfileFragmentOW_ViewBinding implements Unbinder {
  private ProfileFragmentOW target;

  @UiThread
  public ProfileFragmentOW_ViewBinding(ProfileFragmentOW target, View source) {
    // The target is kept only so that unbind can reach it; a null here later marks the binding as
    // already cleared.
    this.target = target;

    // These twelve views must exist in every layout this binding is used with; the quoted text
    // appears only in the error message when a lookup fails.
    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'vAvatar'", ImageView.class);
    target.vCamera = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_camera, "field 'vCamera'", ImageView.class);
    target.vPhotos = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_photos, "field 'vPhotos'", ImageView.class);
    target.vUsername = Utils.findRequiredViewAsType(source, R.id.profile_username, "field 'vUsername'", ProfileFieldView.class);
    target.vFirstName = Utils.findRequiredViewAsType(source, R.id.profile_first_name, "field 'vFirstName'", ProfileFieldView.class);
    target.vLastName = Utils.findRequiredViewAsType(source, R.id.profile_last_name, "field 'vLastName'", ProfileFieldView.class);
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'vEmail'", ProfileFieldView.class);
    target.vPhoneNumber = Utils.findRequiredViewAsType(source, R.id.profile_phone_number, "field 'vPhoneNumber'", ProfileFieldView.class);
    target.vVersionInfo = Utils.findRequiredViewAsType(source, R.id.profile_version_info, "field 'vVersionInfo'", TextView.class);
    target.vNewPassword = Utils.findRequiredViewAsType(source, R.id.profile_new_password, "field 'vNewPassword'", ProfileFieldView.class);
    target.vConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.profile_confirm_new_password, "field 'vConfirmNewPassword'", ProfileFieldView.class);
    target.vUpdate = Utils.findRequiredViewAsType(source, R.id.profile_update, "field 'vUpdate'", Button.class);
    // The last six lookups are optional, so a layout may omit state, position, employment status,
    // employer name, zip code and language, and the fragment must check these fields for null
    // before using them.
    target.vState = Utils.findOptionalViewAsType(source, R.id.profile_state, "field 'vState'", ProfileFieldSpinnerView.class);
    target.vPosition = Utils.findOptionalViewAsType(source, R.id.profile_position, "field 'vPosition'", ProfileFieldSpinnerView.class);
    target.vEmploymentStatus = Utils.findOptionalViewAsType(source, R.id.profile_employment_status, "field 'vEmploymentStatus'", ProfileFieldSpinnerView.class);
    target.vEmployerName = Utils.findOptionalViewAsType(source, R.id.profile_employer_name, "field 'vEmployerName'", ProfileFieldSpinnerView.class);
    target.vZipCode = Utils.findOptionalViewAsType(source, R.id.profile_zip_code, "field 'vZipCode'", ProfileFieldView.class);
    target.vLanguageName = Utils.findOptionalViewAsType(source, R.id.profile_language_name, "field 'vLanguageName'", ProfileFieldSpinnerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragmentOW target = this.target;
    // Calling unbind twice throws instead of silently doing nothing, because the first call
    // already set the reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eighteen fields assigned in the constructor is nulled, so the fragment holds no
    // views after its view tree is gone.
    target.vAvatar = null;
    target.vCamera = null;
    target.vPhotos = null;
    target.vUsername = null;
    target.vFirstName = null;
    target.vLastName = null;
    target.vEmail = null;
    target.vPhoneNumber = null;
    target.vVersionInfo = null;
    target.vNewPassword = null;
    target.vConfirmNewPassword = null;
    target.vUpdate = null;
    target.vState = null;
    target.vPosition = null;
    target.vEmploymentStatus = null;
    target.vEmployerName = null;
    target.vZipCode = null;
    target.vLanguageName = null;
  }
}
