/*
 * Static helpers that show feedback on screen: snackbars that stay until their OK action is
 * tapped, short toasts, a progress dialog, and alert or confirm dialogs. The dialog helpers use
 * the support AlertDialog when the activity is an AppCompatActivity and the framework one
 * otherwise.
 */
package us.ixbebex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import us.ixbebex.utils.R;

/**
 * This class contains all the util methods required for generating dialogs and Toasts.
 */
public class AlertUtil {

  public static void showSnackBar(View rootView, final String message) {
    final Context context = rootView.getContext();
    // LENGTH_INDEFINITE keeps the snackbar shown until the OK action below dismisses it.
    final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
    snackbar.setActionTextColor(ContextCompat.getColor(rootView.getContext(), R.color.snackbar_action));
    TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.snackbar_text));
    // Allows up to four lines so longer messages are not cut short.
    textView.setMaxLines(4);
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.snackbar_background));

    snackbar.setAction(context.getString(android.R.string.ok), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        snackbar.dismiss();
      }
    });

    snackbar.show();
  }

  /**
   * Same snackbar as above, but with black text on the neutral colour, and the OK action also runs
   * onOk after dismissing.
   */
  public static void showSnackBar(View rootView, final String message, final Runnable onOk) {
    final Context context = rootView.getContext();
    final Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE);
    snackbar.setActionTextColor(ContextCompat.getColor(rootView.getContext(), R.color.snackbar_action));
    TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
    textView.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.black));
    textView.setMaxLines(4);
    snackbar.getView().setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.colorNeutral));

    snackbar.setAction(context.getString(android.R.string.ok), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        snackbar.dismiss();
        // onOk runs only when the action is tapped, not when the snackbar goes away in any other
        // way; a null onOk throws here.
        onOk.run();
      }
    });

    snackbar.show();
  }


  /**
   * A util method for showing a Toast on the Activity.
   *
   * @param stringToDisplay text to be displayed on the toast.
   * @param activity        context of this toast.
   */
  public static void showToast(final String stringToDisplay, final Activity activity) {
    Toast.makeText(activity, stringToDisplay, Toast.LENGTH_SHORT).show();
  }

  public static ProgressDialog showLoadingDialog(final Activity activity) {
    // ProgressDialog.show displays the dialog at once; the caller keeps the returned dialog so it
    // can dismiss it when loading ends.
    return ProgressDialog.show(activity, null, activity.getString(R.string.loading__));
  }

  /**
   * Not cancelable, so back presses and outside taps do not close it; only the OK button does,
   * calling okListener, which may be null.
   */
  public static void showDialog(final Activity activity, final String title, final String message, final DialogInterface.OnClickListener okListener) {
    // The support builder is used only for AppCompat activities, with the library's
    // AlertDialogTheme; other activities fall back to the platform builder without a theme.
    if (activity instanceof AppCompatActivity) {
      new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, okListener)
          .setCancelable(false)
          .create()
          .show();
    } else {
      new android.app.AlertDialog.Builder(activity)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, okListener)
          .setCancelable(false)
          .create()
          .show();
    }
  }

  /**
   * Cancel has no listener and just closes the dialog; only OK calls yesListener. Unlike
   * showDialog, this dialog stays cancelable and its support branch uses the default theme.
   */
  public static void showConfirmDialog(final Activity activity, final String title, final String message, final DialogInterface.OnClickListener yesListener) {
    if (activity instanceof AppCompatActivity) {
      new AlertDialog.Builder(activity)
          .setTitle(title)
          .setMessage(message)
          .setNegativeButton(android.R.string.cancel, null)
          .setPositiveButton(android.R.string.ok, yesListener)
          .create()
          .show();
    } else {
      new android.app.AlertDialog.Builder(activity)
          .setTitle(title)
          .setMessage(message)
          .setNegativeButton(android.R.string.cancel, null)
          .setPositiveButton(android.R.string.ok, yesListener)
          .create()
          .show();
    }
  }

}
