/*
 * Binds the four view fields of ProfileFieldView and clears them again. The icon, text input
 * layout and edit text are required and must be of the declared types. The underline is looked up
 * without a check, so it may stay null. unbind nulls all four fields and throws if it is called a
 * second time.
 */
package org.o2o.WorkIt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.o2o.WorkIt.R;

public class ProfileFieldView_ViewBinding implements Unbinder {
  private ProfileFieldView target;

  @UiThread
  public ProfileFieldView_ViewBinding(ProfileFieldView target) {
    // Searches for the views under the target view itself.
    this(target, target);
  }

  @UiThread
  public ProfileFieldView_ViewBinding(ProfileFieldView target, View source) {
    this.target = target;

    target.vDrawable = Utils.findRequiredViewAsType(source, R.id.view_profile_field_icon, "field 'vDrawable'", ImageView.class);
    target.vTextInputLayout = Utils.findRequiredViewAsType(source, R.id.view_profile_field_text_input_layout, "field 'vTextInputLayout'", TextInputLayout.class);
    // The layout's edit text must be a TextInputEditText, or this lookup throws.
    target.vText = Utils.findRequiredViewAsType(source, R.id.view_profile_field_edit_text, "field 'vText'", TextInputEditText.class);
    // A plain lookup, so a layout without the underline leaves the field null, which matches its
    // @Nullable declaration.
    target.underBar = source.findViewById(R.id.edittext_mock_underbar);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFieldView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above.
    this.target = null;

    target.vDrawable = null;
    target.vTextInputLayout = null;
    target.vText = null;
    target.underBar = null;
  }
}
