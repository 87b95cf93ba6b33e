/*
 * Wires sixteen views of a RegisterEmailActivity layout into that activity's fields and later
 * releases them. The constructor looks each view up by id under a root view and casts it to the
 * field's type. unbind nulls every field and the held target so the views can be freed. Construct
 * once after the activity's layout is set, and call unbind once at the end, because a second call
 * throws.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.NoSwipeViewPager;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegisterEmailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a repeated call.
     */
    private RegisterEmailActivity target;

    @UiThread
    public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found; the layout must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterEmailActivity_ViewBinding(RegisterEmailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, and the quoted text names the field in that error. The order of the lookups does
        // not matter, since none depends on another.
        target.vRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'vRootView'", ViewGroup.class);
        target.vAvatar = Utils.findRequiredViewAsType(source, R.id.register_email_avatar, "field 'vAvatar'", ImageView.class);
        target.vUsername = Utils.findRequiredViewAsType(source, R.id.register_email_username, "field 'vUsername'", ProfileFieldView.class);
        target.vFirstName = Utils.findRequiredViewAsType(source, R.id.register_email_first_name, "field 'vFirstName'", ProfileFieldView.class);
        target.vLastName = Utils.findRequiredViewAsType(source, R.id.register_email_last_name, "field 'vLastName'", ProfileFieldView.class);
        target.vEmail = Utils.findRequiredViewAsType(source, R.id.register_email_email, "field 'vEmail'", ProfileFieldView.class);
        target.vPhone = Utils.findRequiredViewAsType(source, R.id.register_email_phone_number, "field 'vPhone'", ProfileFieldView.class);
        target.vZipCode = Utils.findRequiredViewAsType(source, R.id.register_email_zip_code, "field 'vZipCode'", ProfileFieldView.class);
        target.vPosition = Utils.findRequiredViewAsType(source, R.id.register_email_position, "field 'vPosition'", ProfileFieldView.class);
        target.vStoreNumber = Utils.findRequiredViewAsType(source, R.id.register_email_store_number, "field 'vStoreNumber'", ProfileFieldView.class);
        target.vPassword = Utils.findRequiredViewAsType(source, R.id.register_email_password, "field 'vPassword'", ProfileFieldView.class);
        target.vConfirmPassword = Utils.findRequiredViewAsType(source, R.id.register_email_confirm_password, "field 'vConfirmPassword'", ProfileFieldView.class);
        target.vRegister = Utils.findRequiredViewAsType(source, R.id.register_email_register, "field 'vRegister'", Button.class);
        target.vViewPager = Utils.findRequiredViewAsType(source, R.id.registration_viewpager, "field 'vViewPager'", NoSwipeViewPager.class);
        target.vNextButton = Utils.findRequiredViewAsType(source, R.id.registration_next, "field 'vNextButton'", Button.class);
        target.vViewPagerLabel = Utils.findRequiredViewAsType(source, R.id.viewpager_label, "field 'vViewPagerLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterEmailActivity target = this.target;
        // A second unbind fails here instead of silently nulling the fields of an activity that
        // may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above trips on any later call.
        this.target = null;

        // Nulling each field drops the activity's references to the views, so the view hierarchy
        // is not held after the bindings end.
        target.vRootView = null;
        target.vAvatar = null;
        target.vUsername = null;
        target.vFirstName = null;
        target.vLastName = null;
        target.vEmail = null;
        target.vPhone = null;
        target.vZipCode = null;
        target.vPosition = null;
        target.vStoreNumber = null;
        target.vPassword = null;
        target.vConfirmPassword = null;
        target.vRegister = null;
        target.vViewPager = null;
        target.vNextButton = null;
        target.vViewPagerLabel = null;
    }
}
