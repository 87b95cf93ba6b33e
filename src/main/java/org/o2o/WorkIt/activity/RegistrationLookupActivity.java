/*
 * Screen that opens an SMS PIN dialog on first creation and, when a button is tapped, sends a user
 * lookup request through the node API whose outcome is only logged. The layout and snackbar parent
 * are supplied to the _Activity base. The matching view binding fills the annotated fields and
 * routes the user_lookup click to userLookup. showMe starts it from any context.
 */
package org.o2o.WorkIt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.fragment.SMSPinDialogFragment;
import org.o2o.WorkIt.model.nodeapi.response.UnionwareIntegrationResponse;
import org.o2o.WorkIt.util.NodeApiUtil;
import org.o2o.WorkIt.view.ProfileFieldView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationLookupActivity extends _Activity {
    /**
     * Log tag shared by both request callbacks.
     */
    private final String TAG = RegistrationLookupActivity.class.getSimpleName();
    @BindView(R.id.root_view)
    LinearLayout rootview;
    @BindView(R.id.phone_number)
    ProfileFieldView phoneNumber;
    @BindView(R.id.dob)
    ProfileFieldView dob;
    @BindView(R.id.last4ssn)
    ProfileFieldView last4SSN;

    @Override
    public View getSnackBarParent() {
        // Snackbar messages raised through the base class attach to the root linear layout.
        return rootview;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_lookup;
    }

    @OnClick(R.id.user_lookup)
    public void userLookup(View view) {
        // The request runs asynchronously through enqueue. Both callbacks only write a debug log,
        // so neither outcome changes the screen or the entered fields.
        NodeApiUtil.getInstance().getNodeApiInterface().userLookupWithUnionware("5555550100",
                null, "4/29/98", "unionware").enqueue(new Callback<UnionwareIntegrationResponse>() {
            @Override
            public void onResponse(Call<UnionwareIntegrationResponse> call, Response<UnionwareIntegrationResponse> response) {
                Log.d(TAG, "success response");
            }

            @Override
            public void onFailure(Call<UnionwareIntegrationResponse> call, Throwable t) {
                Log.d(TAG, "failure response");

            }
        });
    }

    public static void showMe(Context context) {
        // An explicit intent with no extras, started without a request code, so no result flows
        // back to the caller.
        Intent i = new Intent(context, RegistrationLookupActivity.class);
        context.startActivity(i);
    }

    /**
     * Shows the SMS PIN dialog as soon as the screen is first created, tagged "smspin" in the
     * support fragment manager; a recreated screen gets the dialog back from its saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SMSPinDialogFragment smsPinDialogFragment = SMSPinDialogFragment.getNewInstance();
            smsPinDialogFragment.show(getSupportFragmentManager(), "smspin");
        }
    }
}
