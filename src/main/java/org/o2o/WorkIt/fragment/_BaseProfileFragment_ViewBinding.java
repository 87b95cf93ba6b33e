/*
 * Binds the views of _BaseProfileFragment by id from a root view and clears them again: the
 * constructor looks up each required view as its expected type and stores it in the fragment's
 * fields, and unbind sets those fields back to null and can run only once.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class _BaseProfileFragment_ViewBinding implements Unbinder {
  private _BaseProfileFragment target;

  /**
   * Each lookup throws, naming the field, if its id is missing from source or has another type, so
   * the layout must contain all six views.
   */
  @UiThread
  public _BaseProfileFragment_ViewBinding(_BaseProfileFragment target, View source) {
    this.target = target;

    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'vAvatar'", ImageView.class);
    target.vCamera = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_camera, "field 'vCamera'", ImageView.class);
    target.vPhotos = Utils.findRequiredViewAsType(source, R.id.profile_avatar_select_photos, "field 'vPhotos'", ImageView.class);
    target.vVersionInfo = Utils.findRequiredViewAsType(source, R.id.profile_version_info, "field 'vVersionInfo'", TextView.class);
    target.vUpdate = Utils.findRequiredViewAsType(source, R.id.profile_update, "field 'vUpdate'", Button.class);
    target.inputFieldContainer = Utils.findRequiredViewAsType(source, R.id.input_field_container, "field 'inputFieldContainer'", LinearLayout.class);
  }

  /**
   * A second call throws because target is cleared first; nulling the fields drops the fragment's
   * references to the old view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    _BaseProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAvatar = null;
    target.vCamera = null;
    target.vPhotos = null;
    target.vVersionInfo = null;
    target.vUpdate = null;
    target.inputFieldContainer = null;
  }
}
