/*
 * Binds ContainerControlFragment's four views: the constructor looks each one up by id in the
 * source view and stores it, cast to its expected type, in the matching fragment field, and the
 * quoted field name appears in the error raised when a required view is missing. unbind clears
 * those fields and the stored target.
 */
package org.o2o.WorkIt.fragment.DestructuredQ2Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ContainerControlFragment_ViewBinding implements Unbinder {
  private ContainerControlFragment target;

  @UiThread
  public ContainerControlFragment_ViewBinding(ContainerControlFragment target, View source) {
    this.target = target;

    target.vText = Utils.findRequiredViewAsType(source, R.id.chat_user_text, "field 'vText'", EditText.class);
    target.vSend = Utils.findRequiredViewAsType(source, R.id.chat_user_send, "field 'vSend'", ImageButton.class);
    target.vSendImage = Utils.findRequiredViewAsType(source, R.id.chat_upload_button, "field 'vSendImage'", ImageButton.class);
    target.optionHint = Utils.findRequiredViewAsType(source, R.id.optional_hint, "field 'optionHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContainerControlFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vText = null;
    target.vSend = null;
    target.vSendImage = null;
    target.optionHint = null;
  }
}
