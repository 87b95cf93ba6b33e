/*
 * Validates text fields in a form. Each FieldValidation pairs a TextInputLayout with an error
 * string and a check on the field's text. FormValidation runs a list of them, shows errors on
 * failing fields and then calls the success or error callback.
 */
package us.ixbebex.util;

import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FormValidationUtil {

  private FormValidationUtil() {
  }

  /**
   * Subclasses supply the check; the outer class reads the private layout and error fields
   * directly.
   */
  public static abstract class FieldValidation {
    private TextInputLayout mTextInputLayout;
    @StringRes
    private int mErrorResId;

    public FieldValidation(final TextInputLayout textInputLayout, @StringRes final int errorResId) {
      mTextInputLayout = textInputLayout;
      mErrorResId = errorResId;
    }

    public abstract boolean validate(String string);
  }

  public static class FormValidation {
    private final String TAG = FormValidation.class.getSimpleName();

    List<FieldValidation> fieldValidations = new ArrayList<>();

    public FormValidation add(final FieldValidation fieldValidation) {
      fieldValidations.add(fieldValidation);
      return this;
    }

    public void validate(final Runnable onSuccess) {
      // Errors from an earlier run are cleared first, so fields that are now valid lose their
      // message.
      for (final FieldValidation fieldValidation : fieldValidations) {
        fieldValidation.mTextInputLayout.setError(null);
      }

      boolean errorFound = false;

      for (final FieldValidation fieldValidation : fieldValidations) {
        // A layout without an EditText is skipped and counts as passing.
        if (fieldValidation.mTextInputLayout.getEditText() != null) {
          final String fieldString = fieldValidation.mTextInputLayout.getEditText().getText().toString();
          if (!fieldValidation.validate(fieldString)) {
            String errorMessage = fieldValidation.mTextInputLayout.getResources().getString(fieldValidation.mErrorResId);
            Log.d(TAG, "validation error : " + errorMessage);
            fieldValidation.mTextInputLayout.setError(errorMessage);
            errorFound = true;
          }
        }
      }

      // Every field is checked before this point, so all failing fields show errors; onSuccess
      // runs only if none failed, including when the list is empty.
      if(!errorFound) {
        onSuccess.run();
      }
    }

    public void validate(final Runnable onSuccess, final Runnable onError) {
      for (final FieldValidation fieldValidation : fieldValidations) {
        fieldValidation.mTextInputLayout.setError(null);
      }

      for (final FieldValidation fieldValidation : fieldValidations) {
        if (fieldValidation.mTextInputLayout.getEditText() != null) {
          final String fieldString = fieldValidation.mTextInputLayout.getEditText().getText().toString();
          if (!fieldValidation.validate(fieldString)) {
            String errorMessage = fieldValidation.mTextInputLayout.getResources().getString(fieldValidation.mErrorResId);
            fieldValidation.mTextInputLayout.setError(errorMessage);
            onError.run();
            // Stops at the first failure, so only that field shows an error and onError runs once.
            return;
          }
        }
      }
      onSuccess.run();
    }
  }
}
