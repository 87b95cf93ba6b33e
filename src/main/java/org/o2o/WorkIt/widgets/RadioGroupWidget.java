/*
 * Single-choice widget that shows a label, an icon and a RadioGroup built from ChoiceProperties
 * data. The constructor adds one RadioButton per data item, gives it the item's name and id, and
 * checks it if the item is marked selected. getValue and getValueAsString both return the checked
 * button's id as a string. The setters, setEnabled and setupActionPerformer do nothing.
 */
package org.o2o.WorkIt.widgets;

import android.support.annotation.LayoutRes;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.o2o.WorkIt.R;

import us.ixbebex.util.widget.model.properties.ChoiceProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._ActionWidget;
import us.ixbebex.util.widget.widget.behavior._ChoiceInputWidget;

public class RadioGroupWidget<T extends _AppPropertiesModel> extends _ChoiceInputWidget<T, View, String> {
    private final String TAG = RadioGroupWidget.class.getSimpleName();
    private _ActionWidget.ActionPerformer mActionPerformer;
    /**
     * The data list taken from the properties at construction, returned by getData.
     */
    private List<ChoiceProperties.Data> mData;

    private RadioGroup radioGroup;

    public  RadioGroupWidget(T widgetModel, ChoiceProperties widgetProperties, View view, @LayoutRes int choiceResourceId) {
        super(widgetModel, widgetProperties, view);
        mData = widgetProperties.getData();
        // The layout must contain radio_group, list_label and widget_icon views; a missing label
        // makes setText below throw NullPointerException.
        radioGroup = getView().findViewById(R.id.radio_group);
        TextView listLabel = getView().findViewById(R.id.list_label);
        ImageView widgetIcon = getView().findViewById(R.id.widget_icon);
        listLabel.setText(widgetProperties.getName());
        Glide.with(view.getContext()).load(widgetProperties.getIconUrl()).into(widgetIcon);

        RadioButton[] radioButtons;
        radioButtons = new RadioButton[widgetProperties.getData().size()];
        for(int i = 0; i < widgetProperties.getData().size(); i++)
        {
            radioButtons[i] = new RadioButton(view.getContext());
            radioButtons[i].setText(widgetProperties.getData().get(i).getName());
            // setTextAppearance(int) exists only from API 23; the compat call works on every level.
            TextViewCompat.setTextAppearance(radioButtons[i], R.style.JourneyRadioContent);
            // Each item's id becomes the button's view id, so the checked id read by getValue is
            // the chosen item's id.
            radioButtons[i].setId(widgetProperties.getData().get(i).getId());
            if(widgetProperties.getData().get(i).isSelected()) {
                // The button is checked before being added, so RadioGroup records it as the
                // checked id when it is added. If several items are selected, each later one
                // unchecks the earlier, and only the last stays checked.
                radioButtons[i].setChecked(true);
            }
            radioGroup.addView(radioButtons[i]);
        }
    }

    public List<ChoiceProperties.Data> getData() {
        return mData;
    }

    @Override
    public String getValue() {
        // Example: with the item of id 7 checked this returns "7"; with no button checked,
        // getCheckedRadioButtonId gives -1, and the result is "-1".
        return String.valueOf(radioGroup.getCheckedRadioButtonId());
    }

    @Override
    public String getValueAsString() {
        return String.valueOf(radioGroup.getCheckedRadioButtonId());
    }

    @Override
    protected String getSelectedAction() {
        return null;
    }

    @Override
    protected void notifyChoicesChanged() {
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public void setValueFromString(String valueAsString) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setupActionPerformer(_ActionWidget.ActionPerformer actionPerformer) {
    }
}
