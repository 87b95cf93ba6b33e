/*
 * Binds four views of RegistrationLookupActivity into its fields and hooks the user_lookup
 * button's click to the activity's userLookup method. The constructor does the lookups and sets a
 * debounced listener. It keeps that button so unbind can detach the listener before nulling the
 * rest. unbind may run only once.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegistrationLookupActivity_ViewBinding implements Unbinder {
    private RegistrationLookupActivity target;

    /**
     * Held only so unbind can remove the click listener from the same view it was set on; it is
     * null after unbind.
     */
    private View view2131296759;

    @UiThread
    public RegistrationLookupActivity_ViewBinding(RegistrationLookupActivity target) {
        // Searches the whole window through its decor view, so the activity's layout must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistrationLookupActivity_ViewBinding(final RegistrationLookupActivity target, View source) {
        this.target = target;

        View view;
        target.rootview = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootview'", LinearLayout.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", ProfileFieldView.class);
        target.dob = Utils.findRequiredViewAsType(source, R.id.dob, "field 'dob'", ProfileFieldView.class);
        target.last4SSN = Utils.findRequiredViewAsType(source, R.id.last4ssn, "field 'last4SSN'", ProfileFieldView.class);
        // Only a plain View is needed because the click target has no field; the description names
        // the method in the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.user_lookup, "method 'userLookup'");
        view2131296759 = view;
        // The debouncing listener ignores clicks that come in quick succession until it re-enables
        // itself on the main thread, so a fast double tap sends one lookup request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userLookup(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistrationLookupActivity target = this.target;
        // Throws on a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootview = null;
        target.phoneNumber = null;
        target.dob = null;
        target.last4SSN = null;

        // Detaching the listener releases the activity captured by the anonymous listener, which
        // would otherwise stay reachable from the view.
        view2131296759.setOnClickListener(null);
        view2131296759 = null;
    }
}
