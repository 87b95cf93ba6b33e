/*
 * A FrameLayout that inflates an icon, a TextInputLayout and an edit text, then configures them
 * from XML attributes. Each constructor passes its arguments to init. init binds the views, reads
 * input type, IME options, icon, hint and maximum length from the ProfileFieldView styleable, with
 * defaults, and adds a focus listener that recolors an underline view. Getters expose the inner
 * views for styling, and setters change the text, icon and hint afterward. DataModel is a separate
 * holder of a hint, an input type string and a drawable id whose setters chain.
 */
package org.o2o.WorkIt.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.o2o.WorkIt.R;

/**
 * <p>
 * Custom view for a profile field: an icon next to a text input.
 * </p>
 */

public class ProfileFieldView extends FrameLayout {

    private final String TAG = ProfileFieldView.class.getSimpleName();
    private DataModel dataModel;
    @BindView(R.id.view_profile_field_icon) ImageView vDrawable;
    @BindView(R.id.view_profile_field_text_input_layout) TextInputLayout vTextInputLayout;
    @BindView(R.id.view_profile_field_edit_text) TextInputEditText vText;
    /**
     * Optional: left null when the inflated layout has no view with this id, and the focus
     * listener in init reads it.
     */
    @Nullable @BindView(R.id.edittext_mock_underbar) View underBar ;

    public ProfileFieldView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ProfileFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ProfileFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument FrameLayout constructor exists from API 21 on.
     */
    @TargetApi(21)
    public ProfileFieldView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * init()
     * @param context is the specific current context
     * @param attrs comes the custom attributes set on the custom xml tag
     * @param defStyleAttr default style attribute
     * @param defStyleRes default style resource
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // View.inflate with this as root attaches the layout to this view and returns it, so
        // binding searches this view; it must come first because every step below uses the bound
        // fields.
        ButterKnife.bind(inflate(context, R.layout.view_profile_field, this), this);

        Log.d("test-11", "setting items in profile_image field view()");

        // Values come from attrs first, then the theme style named by defStyleAttr, then
        // defStyleRes; with null attrs, as from the one-argument constructor, every read falls
        // back to its default.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.ProfileFieldView, defStyleAttr, defStyleRes);
        try {

            // Indices are the generated R.styleable.ProfileFieldView_* positions, which follow
            // any reordering of the declared attributes.
            int inputType = attributes.getInt(R.styleable.ProfileFieldView_android_inputType,
                                            InputType.TYPE_CLASS_TEXT);
            // Falls back to plain text input when no android:inputType is given.
            vText.setInputType(inputType);

            int imeOptions = attributes.getInt(R.styleable.ProfileFieldView_android_imeOptions,
                                                EditorInfo.IME_ACTION_NONE);
            vText.setImeOptions(imeOptions);

            // Yields null when android:src is not set, which leaves the icon empty.
            Drawable drawable = attributes.getDrawable(R.styleable.ProfileFieldView_android_src);
            vDrawable.setImageDrawable(drawable);

            String hint = attributes.getString(R.styleable.ProfileFieldView_android_hint);
            // A missing android:hint gives null, so the layout shows no hint.
            vTextInputLayout.setHint(hint);

            // Defaults to 5000 characters. setFilters replaces any existing filters with this
            // single one; with a maxLength of 10, an eleventh character is dropped.
            int maxLength = attributes.getInt(R.styleable.ProfileFieldView_android_maxLength, 5000);
            vText.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(maxLength)
            });

            vText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus colors the underline primary; losing it returns it to light
                    // gray.
                    if( hasFocus ) {
                        underBar.setBackgroundResource(R.color.primary);
                    } else {
                        underBar.setBackgroundResource(R.color.lighter_gray);
                    }
                }
            });

        } finally {
            // In finally so the array is recycled even if a setter above throws; it must not be
            // read after this.
            attributes.recycle();
        }
    }

    public void setInputType() {
    }

    public void setImeOptions() {

    }

    /**
     * *
     * this has several views encapsulated that the outside world
     * may need to know about e.g. for styling effects.
     * those are provided by the follow getter functions:
     * ***
     */
    public TextInputLayout getTextInputLayout() {
        return this.vTextInputLayout;
    }

    /**
     * Same view as getEditText, typed as a TextView.
     */
    public TextView getTextView() {
        return this.vText;
    }

    public TextInputEditText getEditText() {
        return this.vText;
    }

    public String getText() {
        return this.vText.getText().toString();
    }

    public void setText(String text) {
        this.vText.setText(text);
    }

    public ImageView getIconView() {
        return this.vDrawable;
    }

    /**
     * Replaces whatever icon android:src set in init.
     */
    public void setDrawable(@DrawableRes int resId) {
        this.vDrawable.setImageResource(resId);
    }

    public void setHint(String hint) {
        this.vTextInputLayout.setHint(hint);
    }


    /**
     * Holds the hint, input type and icon of a field.
     */
    public class DataModel {
        /**
         * Setters return this so calls chain. As an inner class, an instance needs a
         * ProfileFieldView, e.g. view.new DataModel().setHint(hint).setDrawable(id).
         */
        private String hint;
        /**
         * Kept as a string, unlike the int input type that init reads from attributes.
         */
        private String inputType;
        private int drawable;

        public String getHint() {
            return hint;
        }
        public DataModel setHint(String hint) {
            this.hint = hint;
            return this;
        }
        public String getInputType() {
            return this.inputType;
        }

        public DataModel setInputType(String inputType) {
            this.inputType = inputType;
            return this;
        }

        public int getDrawable() {
            return drawable;
        }

        public DataModel setDrawable(int drawable) {
            this.drawable = drawable;
            return this;
        }

    }
}
