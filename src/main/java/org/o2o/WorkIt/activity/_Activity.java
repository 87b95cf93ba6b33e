/*
 * Base for activities that make API calls. Its inner ApiCallback ties each callback to this
 * activity's snack-bar parent and to a progress dialog.
 */
package org.o2o.WorkIt.activity;

import android.app.ProgressDialog;

import org.o2o.WorkIt.model.api.response._Response;
import org.o2o.WorkIt.util.ApiUtil;

import us.ixbebex.util.AlertUtil;
import us.ixbebex.utils.butterknife.ButterKnifeActivity;

public abstract class _Activity extends ButterKnifeActivity {
    
    protected abstract class ApiCallback<T extends _Response> extends ApiUtil.ApiUiCallback<T> {
    
        ApiCallback()
        {
            // Building this callback shows a loading dialog at once and asks for it to be hidden
            // automatically, so create it just before the request starts.
            super(_Activity.this.getSnackBarParent(), AlertUtil.showLoadingDialog(_Activity.this), true);
        }
        
        ApiCallback(ProgressDialog progressDialog, boolean autoHideProgressDialog)
        {
            super(_Activity.this.getSnackBarParent(), progressDialog, autoHideProgressDialog);
        }
    }
    
}
