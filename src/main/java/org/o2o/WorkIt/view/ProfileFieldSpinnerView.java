/*
 * A profile form field made of an icon, a spinner, a dropdown label, an optional text input and an
 * error label. On creation it inflates its layout, binds the children, and applies the
 * ProfileFieldView attributes: input type, IME options, icon and hint. After that, callers reach
 * the children through getters. setDropdownLabel sets the label text and makes it visible.
 */
package org.o2o.WorkIt.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.o2o.WorkIt.R;

public class ProfileFieldSpinnerView extends FrameLayout {
    @BindView(R.id.view_profile_field_icon)
    ImageView vDrawable;
    @BindView(R.id.view_profile_spinner)
    Spinner vSpinner;
    @BindView(R.id.dropdown_label)
    TextView dropdownLabel;
    @Nullable
    @BindView(R.id.view_profile_field_edit_text)
    TextView vText;
    @Nullable
    @BindView(R.id.view_profile_field_text_input_layout)
    TextInputLayout vTextInputLayout;
    @BindView(R.id.errorTextView)
    TextView errorLabel;

    public ProfileFieldSpinnerView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ProfileFieldSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ProfileFieldSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, 0);

    }

    @TargetApi(21)
    public ProfileFieldSpinnerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = inflate(context, R.layout.view_profile_spinner_field, this);
        ButterKnife.bind(view, this);
        // Reads attributes from the ProfileFieldView styleable, by the generated index of each
        // attribute in it.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProfileFieldView, defStyleAttr, defStyleRes);
        try {
            // indices into the ProfileFieldView styleable
            int inputType = typedArray.getInt(R.styleable.ProfileFieldView_android_inputType, InputType.TYPE_CLASS_TEXT);
            vText.setInputType(inputType);
            // A missing imeOptions attribute falls back to the same constant used for the input
            // type.
            int imeOption = typedArray.getInt(R.styleable.ProfileFieldView_android_imeOptions, InputType.TYPE_CLASS_TEXT);
            vText.setImeOptions(imeOption);

            // With no src attribute the drawable is null, which leaves the icon empty.
            Drawable drawable = typedArray.getDrawable(R.styleable.ProfileFieldView_android_src);
            vDrawable.setImageDrawable(drawable);

            // A missing hint gives null, so no hint is shown.
            String hint = typedArray.getString(R.styleable.ProfileFieldView_android_hint);
            vText.setHint(hint);
        } finally {
            // Recycling in finally returns the TypedArray even when one of the setters above
            // throws.
            typedArray.recycle();
        }

    }


    public TextInputLayout getTextInputLayout() {
        return vTextInputLayout;
    }

    public TextView getTextView() {
        return vText;
    }

    public String getText() {
        // Reads the optional text field, so this throws if the layout has none.
        return vText.getText().toString();
    }

    public Spinner getSpinner() {
        return vSpinner;
    }

    public TextView getErrorLabel() {
        return errorLabel;
    }

    public ImageView getIcon() {
        return vDrawable;
    }

    public void setDrawable(@DrawableRes int drawable) {
        vDrawable.setImageResource(drawable);
    }


    public void setDropdownLabel(String text){
        dropdownLabel.setText(text);
        // The label stays visible from here on, since no method in this class hides it again.
        dropdownLabel.setVisibility(View.VISIBLE);
    }

}
