/*
 * Wires the views of the profile layout into a ProfileFragment and releases them on unbind. The
 * constructor fills nineteen fields from the source view, and unbind nulls the same nineteen and
 * drops the target, so a second unbind is refused. Required ids throw during construction if they
 * are absent or of another type. Optional ids may be missing from the layout and leave their
 * fields null.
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

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    // Stored so that unbind can later null the same fields; unbind also uses its null state as the
    // already-cleared flag.
    this.target = target;

    // Fifteen views are required here, including zip code, position and store number; position is
    // bound as a ProfileFieldView, so the layout's profile_position element must be castable to
    // that type or construction fails.
    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'vAvatar'", ImageView.class);
    target.vCamera = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_camera, "field 'vCamera'", ImageView.class);
    target.vPhotos = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_photos, "field 'vPhotos'", ImageView.class);
    target.vUsername = Utils.findRequiredViewAsType(source, R.id.profile_username, "field 'vUsername'", ProfileFieldView.class);
    target.vFirstName = Utils.findRequiredViewAsType(source, R.id.profile_first_name, "field 'vFirstName'", ProfileFieldView.class);
    target.vLastName = Utils.findRequiredViewAsType(source, R.id.profile_last_name, "field 'vLastName'", ProfileFieldView.class);
    target.vEmail = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'vEmail'", ProfileFieldView.class);
    target.vPhoneNumber = Utils.findRequiredViewAsType(source, R.id.profile_phone_number, "field 'vPhoneNumber'", ProfileFieldView.class);
    target.vZipCode = Utils.findRequiredViewAsType(source, R.id.profile_zip_code, "field 'vZipCode'", ProfileFieldView.class);
    target.vPosition = Utils.findRequiredViewAsType(source, R.id.profile_position, "field 'vPosition'", ProfileFieldView.class);
    target.vStoreNumber = Utils.findRequiredViewAsType(source, R.id.profile_store_number, "field 'vStoreNumber'", ProfileFieldView.class);
    target.vVersionInfo = Utils.findRequiredViewAsType(source, R.id.profile_version_info, "field 'vVersionInfo'", TextView.class);
    target.vNewPassword = Utils.findRequiredViewAsType(source, R.id.profile_new_password, "field 'vNewPassword'", ProfileFieldView.class);
    target.vConfirmNewPassword = Utils.findRequiredViewAsType(source, R.id.profile_confirm_new_password, "field 'vConfirmNewPassword'", ProfileFieldView.class);
    target.vUpdate = Utils.findRequiredViewAsType(source, R.id.profile_update, "field 'vUpdate'", Button.class);
    // Only state, department, employment status and employer name may be left out of the layout;
    // any code reading these four fields has to allow null.
    target.vState = Utils.findOptionalViewAsType(source, R.id.profile_state, "field 'vState'", ProfileFieldSpinnerView.class);
    target.vDepartment = Utils.findOptionalViewAsType(source, R.id.profile_department, "field 'vDepartment'", ProfileFieldSpinnerView.class);
    target.vEmploymentStatus = Utils.findOptionalViewAsType(source, R.id.profile_employment_status, "field 'vEmploymentStatus'", ProfileFieldSpinnerView.class);
    target.vEmployerName = Utils.findOptionalViewAsType(source, R.id.profile_employer_name, "field 'vEmployerName'", ProfileFieldSpinnerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so no view reference outlives the
    // layout it came from.
    target.vAvatar = null;
    target.vCamera = null;
    target.vPhotos = null;
    target.vUsername = null;
    target.vFirstName = null;
    target.vLastName = null;
    target.vEmail = null;
    target.vPhoneNumber = null;
    target.vZipCode = null;
    target.vPosition = null;
    target.vStoreNumber = null;
    target.vVersionInfo = null;
    target.vNewPassword = null;
    target.vConfirmNewPassword = null;
    target.vUpdate = null;
    target.vState = null;
    target.vDepartment = null;
    target.vEmploymentStatus = null;
    target.vEmployerName = null;
  }
}
