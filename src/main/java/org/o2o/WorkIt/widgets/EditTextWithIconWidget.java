/*
 * Wraps a ProfileFieldView as a text input whose value is its current text, and lets the
 * keyboard's editor action run the widget's configured action. setupActionPerformer installs a
 * listener on the inner EditText. On each editor action it passes the default action name, the
 * typed text and the result action to the performer.
 */
package org.o2o.WorkIt.widgets;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import org.o2o.WorkIt.view.ProfileFieldView;

import us.ixbebex.util.widget.model.properties.EditTextProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._ActionWidget;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

public class EditTextWithIconWidget<T extends _AppPropertiesModel>
        extends _InputWidget<T, EditTextProperties, ProfileFieldView, String>
        implements _ActionWidget {


    private final String TAG = EditTextWithIconWidget.class.getSimpleName();

    public EditTextWithIconWidget(T widgetModel, EditTextProperties widgetProperties, ProfileFieldView view) {
        super(widgetModel, widgetProperties, view);
    }

    @Override
    public String getValue() {
        return getView().getText().toString();
    }

    @Override
    public String getValueAsString() {
        return getValue();
    }

    @Override
    public void setValue(String value) {
        // Skips the literal text "null", so a value serialized from null does not appear in the
        // field; a real null reference is not equal to "null" and is passed on to setText.
        if(!TextUtils.equals(value,"null"))
            getView().setText(value);
    }

    @Override
    public void setValueFromString(String value) {
        setValue(value);
    }

    @Override
    public void setEnabled(boolean enable) {
        getView().setEnabled(enable);
    }


    @Override
    public String getAction() {
        return getWidgetProperties().getDefaultAction();
    }

    @Override
    public String getResultAction() {
        return getWidgetProperties().getResultAction();
    }

    @Override
    public void setupActionPerformer(ActionPerformer actionPerformer) {
        getView().getTextInputLayout().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d(TAG,v.getText().toString());
                // Returns true only when the action was handed to the performer. With no performer
                // or an empty default action it returns false, so the system does its default
                // editor-action handling.
                if(actionPerformer != null  && !TextUtils.isEmpty(getAction())) {
                    actionPerformer.doAction(getAction(), v.getText().toString(), getResultAction());
                    Log.d(TAG, v.getText().toString());
                    return true;
                }
                else
                    return false;

            }
        });
    }
}
