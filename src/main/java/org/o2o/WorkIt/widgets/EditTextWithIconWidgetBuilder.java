/*
 * Turns edit-text properties into an EditTextWithIconWidget. The superclass constructor gets the
 * widget's layout, and buildWidget receives the inflated view, casts it to ProfileFieldView, and
 * configures its text input layout and icon before wrapping it. The hint, the icon and the
 * single-line flag are always set. Input type, line counts, text and the disabled state are
 * applied only when the properties carry them. getType answers with the name of
 * WidgetType.edit_text_with_icon, and getWidgetPropertiesClass answers with EditTextProperties.
 */
package org.o2o.WorkIt.widgets;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.view.ProfileFieldView;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties.EditTextProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class EditTextWithIconWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, EditTextProperties, EditTextWithIconWidget<T>> {

    public EditTextWithIconWidgetBuilder() {
        super(R.layout.widget_edit_text_with_icon);
    }

    @Override
    public String getType() {
        return WidgetType.edit_text_with_icon.name();
    }

    @Override
    public Class<EditTextProperties> getWidgetPropertiesClass() {
        return EditTextProperties.class;
    }

    @Override
    public EditTextWithIconWidget<T> buildWidget(T widgetModel, EditTextProperties widgetProperties, View view, BuildWidgetInfo<T> buildWidgetInfo) {
        Log.d("test-11", "buildWidget()");
        // The cast requires the layout's root view to be a ProfileFieldView; any other view makes
        // building throw ClassCastException.
        ProfileFieldView profileFieldView = (ProfileFieldView) view;
        EditText editText = profileFieldView.getTextInputLayout().getEditText();
        profileFieldView.getTextInputLayout().setHint(widgetProperties.getHint());
        // Glide loads the icon URL into the icon view asynchronously, using the context from
        // buildWidgetInfo.
        Glide.with(buildWidgetInfo.getContext()).load(widgetProperties.getIconUrl()).into(profileFieldView.getIconView());
        if(widgetProperties.getFieldType() != null){
            try {
                // valueOf needs an exact, case-sensitive constant name. "email" gives the text
                // class ORed with the email variation, while "Email" or "date" throws
                // IllegalArgumentException, and the field keeps the layout's input type.
                int inputType = InputTypeEnum.valueOf(widgetProperties.getFieldType()).mInputType;
                editText.setInputType(inputType);
            }
            catch(IllegalArgumentException iae){
                //Don't set input type
            }
        }

        // The field is single-line unless multiLine is true, and null counts as false, so a field
        // with no multiLine setting is single-line.
        editText.setSingleLine((widgetProperties.getMultiLine() == null) || !widgetProperties.getMultiLine());

        //Initialize and set these only if present
        if(widgetProperties.getNumLines() != null){
            // Each line count that is present also turns single-line mode off, overriding the
            // result above even when multiLine is false.
            editText.setLines(widgetProperties.getNumLines());
            editText.setSingleLine(false);
        }

        if(widgetProperties.getMinLines() != null){
            editText.setMinLines(widgetProperties.getMinLines());
            editText.setSingleLine(false);
        }

        if(widgetProperties.getMaxLines() != null){
            editText.setMaxLines(widgetProperties.getMaxLines());
            editText.setSingleLine(false);
        }

        if(widgetProperties.getValue() != null){
            editText.setText(widgetProperties.getValue());
        }

        // This step only ever disables; an editable field keeps whatever enabled state the layout
        // gave it.
        if(!widgetProperties.isEditable()){
            editText.setEnabled(false);
        }

        return new EditTextWithIconWidget<>(widgetModel, widgetProperties, profileFieldView);
    }

    /**
     * The constant names are the accepted fieldType strings, and each maps to its InputType flags.
     */
    private enum InputTypeEnum{
        number(InputType.TYPE_CLASS_NUMBER),
        phone(InputType.TYPE_CLASS_PHONE),
        email(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        private int mInputType;
        private InputTypeEnum(int inputType)
        {
            mInputType = inputType;
        }

    }
}
