/*
 * Fills the six view fields of a ProfileMiniFragment.Views holder from an inflated mini profile
 * layout and clears them again on unbind. All six lookups are required, so the layout must contain
 * every id, and a second unbind throws because the target is already null.
 */
package org.o2o.WorkIt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ProfileMiniFragment$Views_ViewBinding implements Unbinder {
  private ProfileMiniFragment.Views target;

  @UiThread
  public ProfileMiniFragment$Views_ViewBinding(ProfileMiniFragment.Views target, View source) {
    this.target = target;

    target.vAvatar = Utils.findRequiredViewAsType(source, R.id.profile_mini_avatar, "field 'vAvatar'", ImageView.class);
    target.vUserName = Utils.findRequiredViewAsType(source, R.id.profile_mini_name, "field 'vUserName'", TextView.class);
    target.vPositionAndStore = Utils.findRequiredViewAsType(source, R.id.profile_mini_position_and_store, "field 'vPositionAndStore'", ViewGroup.class);
    target.vUserPosition = Utils.findRequiredViewAsType(source, R.id.profile_mini_position, "field 'vUserPosition'", TextView.class);
    // The divider is fetched as a plain View with no type check, since only its visibility is ever
    // changed.
    target.vPositionDivider = Utils.findRequiredView(source, R.id.profile_mini_position_divider, "field 'vPositionDivider'");
    target.vStoreNumber = Utils.findRequiredViewAsType(source, R.id.profile_mini_store_number, "field 'vStoreNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMiniFragment.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the holder's context field is left as it was.
    target.vAvatar = null;
    target.vUserName = null;
    target.vPositionAndStore = null;
    target.vUserPosition = null;
    target.vPositionDivider = null;
    target.vStoreNumber = null;
  }
}
