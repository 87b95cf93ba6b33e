/*
 * Checks the ApiUtil.ApiUiCallback rule that turns a reply into success or failure and closes the
 * progress dialog. Recorder subclasses the callback to note which way each reply went while still
 * running the base failure handling. send enqueues a resetPassword call and waits for either
 * outcome, with the e-mail choosing whether the reply succeeds or fails. The third test skips the
 * network and feeds an HTTP 503 straight into onResponse.
 */
package org.o2o.WorkIt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.o2o.WorkIt.TestSupport;
import org.o2o.WorkIt.model.api.response._Response;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Response;
import us.ixbebex.util.AlertUtil;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilTest {

    private AppCompatActivity activity;
    private FrameLayout root;

    /** Records which way the rule sent the reply. */
    private class Recorder extends ApiUtil.ApiUiCallback<_Response> {
        /**
         * succeeded is set by onSuccess; failure holds the Throwable's message, which
         * String.valueOf turns into "null" when the message is null, so a non-null failure always
         * means onFailure ran.
         */
        boolean succeeded;
        String failure;

        Recorder(ProgressDialog dialog, boolean closeDialogOnSuccess) {
            // The base callback gets the activity's content root; the failure test later finds the
            // server's message on screen.
            super(root, dialog, closeDialogOnSuccess);
        }

        @Override
        protected void onSuccess(Call<_Response> call, Response<_Response> response) {
            succeeded = true;
        }

        @Override
        public void onFailure(Call<_Response> call, Throwable t) {
            // The message is recorded before calling super, so the base handling, which the tests
            // expect to close the dialog, still runs.
            failure = String.valueOf(t.getMessage());
            super.onFailure(call, t);
        }
    }

    @Before
    public void setUp() {
        TestSupport.standIns();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private Recorder send(String email, ProgressDialog dialog, boolean closeDialogOnSuccess) {
        Recorder recorder = new Recorder(dialog, closeDialogOnSuccess);
        ApiUtil.getApiInterface().resetPassword("local21", email).enqueue(recorder);
        // Waits until onSuccess or onFailure has set a field.
        TestSupport.waitFor("the reply", () -> recorder.succeeded || recorder.failure != null);
        return recorder;
    }

    @Test
    public void statusOneSucceedsAndClosesTheDialogOnlyWhenAsked() {
        ProgressDialog kept = AlertUtil.showLoadingDialog(activity);
        Recorder recorder = send("alex.morgan@example.com", kept, false);
        assertTrue(recorder.succeeded);
        assertNull(recorder.failure);
        // With closeDialogOnSuccess false the dialog is still showing after success; with true it
        // is dismissed.
        assertTrue(kept.isShowing());

        ProgressDialog closed = AlertUtil.showLoadingDialog(activity);
        assertTrue(send("alex.morgan@example.com", closed, true).succeeded);
        assertFalse(closed.isShowing());
    }

    @Test
    public void statusZeroFailsWithTheServersMessageAndClosesTheDialog() {
        ProgressDialog dialog = AlertUtil.showLoadingDialog(activity);
        Recorder recorder = send("nobody@example.com", dialog, false);
        assertFalse(recorder.succeeded);
        assertEquals("No account uses this e-mail address.", recorder.failure);
        // Failure closes the dialog even though closeDialogOnSuccess is false, and the server's
        // message becomes the Throwable's message.
        assertFalse(dialog.isShowing());
        TestSupport.waitFor("the snackbar", () -> TestSupport.visibleTexts(activity.getWindow().getDecorView()).contains("No account uses this e-mail address."));
    }

    @Test
    public void anHttpErrorFailsWithItsCode() {
        Recorder recorder = new Recorder(null, true);
        Call<_Response> call = ApiUtil.getApiInterface().resetPassword("local21", "alex.morgan@example.com");
        // No dialog is given, and onResponse is called directly with a 503 error response, so no
        // request is sent; the failure message must start with the code and a colon.
        recorder.onResponse(call, Response.error(503, ResponseBody.create(MediaType.parse("text/plain"), "down")));
        assertFalse(recorder.succeeded);
        assertTrue(recorder.failure, recorder.failure.startsWith("503: "));
    }
}
