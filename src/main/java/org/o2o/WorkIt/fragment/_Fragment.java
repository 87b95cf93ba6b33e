package org.o2o.WorkIt.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;

import org.o2o.WorkIt.model.api.response._Response;
import org.o2o.WorkIt.util.ApiUtil;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.util.ViewUtil;
import us.ixbebex.utils.butterknife.ButterKnifeFragment;

/**
 * Base for the app's fragments: opaque backgrounds and API callbacks tied to the fragment's
 * snackbar parent.
 */
public abstract class _Fragment extends ButterKnifeFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /**
         * Since views don't know anything about what is "under" a fragment, we have make sure that any
         * opaque fragment has a background and that a click on the background doesn't trigger any events.
         */
        if (getView() != null) {
            if (isOpaque()) {
                // setOnClickListener makes the view clickable even with a null listener, so it
                // consumes touches that would otherwise reach views underneath.
                getView().setOnClickListener(null);
                if (getView().getBackground() == null) {
                    // The theme's window background is applied only when the layout set no
                    // background.
                    getView().setBackgroundResource(ViewUtil.getResourceId(android.R.attr.windowBackground, getContext()));
                }
            }
        }
    }

    /**
     * Override this method to disable default background "drawable" and click actions.
     */
    protected boolean isOpaque() {
        return true;
    }

    /**
     * An inner class, so each callback uses its fragment's snackbar parent and activity.
     */
    public abstract class ApiCallback<T extends _Response> extends ApiUtil.ApiUiCallback<T> {

        public ApiCallback() {
            // Shows a loading dialog right away and allows cancelling; getActivity must be
            // non-null when this is constructed.
            super(getSnackBarParent(), AlertUtil.showLoadingDialog(getActivity()), true);
        }


        public ApiCallback(ProgressDialog dialog, boolean mayCancel) {
            super(getSnackBarParent(), dialog, mayCancel);
        }
    }
}
