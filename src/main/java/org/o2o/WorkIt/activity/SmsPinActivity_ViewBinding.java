/*
 * Binds SmsPinActivity's root, PIN section and OK button into its fields and routes OK clicks
 * through a debounced listener to onOkClicked. The OK button is both a field and a click target,
 * so one lookup serves both. The view is kept so unbind can detach the listener.
 */
package org.o2o.WorkIt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class SmsPinActivity_ViewBinding implements Unbinder {
    private SmsPinActivity target;

    /**
     * Held only so unbind can clear the listener it set; it is null after unbind.
     */
    private View view2131296314;

    @UiThread
    public SmsPinActivity_ViewBinding(SmsPinActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmsPinActivity_ViewBinding(final SmsPinActivity target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
        target.smsPinSection = Utils.findRequiredViewAsType(source, R.id.sms_pin_section, "field 'smsPinSection'", LinearLayout.class);
        // A single lookup serves both the field and the click, so the error description names
        // both.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'buttonOk' and method 'onOkClicked'");
        // castView throws if the found view is not a Button.
        target.buttonOk = Utils.castView(view, R.id.btn_ok, "field 'buttonOk'", Button.class);
        view2131296314 = view;
        // Ignores clicks that come in quick succession until it re-enables itself on the main
        // thread, so a fast double tap on OK sends one PIN request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmsPinActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.smsPinSection = null;
        target.buttonOk = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
    }
}
