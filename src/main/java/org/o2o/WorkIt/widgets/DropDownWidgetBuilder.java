/*
 * Builds a DropDownWidget over the inflated widget_dropdown view. It fills the spinner from the
 * properties' data list through a _MapAdapter with the hint, loads the icon, preselects the item
 * flagged selected, disables the spinner when the properties are not editable, and sets the label
 * when a name is given. The builder registers under this package's dropdown type and reads
 * DropDownProperties.
 */
package org.o2o.WorkIt.widgets;

import android.view.View;

import com.bumptech.glide.Glide;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.response._Base;
import org.o2o.WorkIt.store.WorkitStore;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;

import us.ixbebex.util.widget.BuildWidgetInfo;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._ViewWidgetBuilder;

public class DropDownWidgetBuilder<T extends _AppPropertiesModel> extends _ViewWidgetBuilder<T, DropDownProperties, DropDownWidget<T>> {

    public DropDownWidgetBuilder() {
        super(R.layout.widget_dropdown);
    }

    /**
     * Builds the dropdown widget instance using the provided properties.
     *
     * @param widgetModel The widget model's instance, can be used to interact with
     *                    the parent.
     * @param properties  Widget's properties.
     * @param view        The android widget view.
     * @param info        Build widget info, provides context.
     * @return a new DropDownWidget instance.
     */
    @Override
    public DropDownWidget<T> buildWidget(T widgetModel, DropDownProperties properties, View view, BuildWidgetInfo<T> info) {

        ProfileFieldSpinnerView dropdown = (ProfileFieldSpinnerView) view;
        (WorkitStore.getInstance()).getApiResponseStore();
        // -1 means no item is flagged, so an item whose id is itself -1 cannot be preselected.
        int selectedId = -1;
        _MapAdapter mapAdapter = new _MapAdapter(info.getContext(), R.layout.view_profile_spinner_item, R.id.textView, properties.getDropdownFields(), properties.getHint());
        dropdown.getSpinner().setAdapter(mapAdapter);

        Glide.with(info.getContext()).load(properties.getIconUrl())
                .into(dropdown.getIcon());

        // If several items are flagged, the last one wins; with flags on ids 3 and 7, id 7 is
        // selected.
        for (_Base item : properties.getDropdownFields()) {
            if (item.isSelected())
                selectedId = item.getId();
        }
        if (selectedId != -1) {
            int position = ((_MapAdapter) dropdown.getSpinner().getAdapter()).getPositionByItemId(selectedId);
            dropdown.getSpinner().setSelection(position);
        }


        // Only a non-editable dropdown is changed here, by disabling it; an editable one keeps the
        // spinner's current enabled state.
        if(!properties.isEditable())
            dropdown.getSpinner().setEnabled(properties.isEditable());

        // getName comes from the inherited properties model; a null name keeps the label the
        // layout already has.
        if(properties.getName() != null){
            dropdown.setDropdownLabel(properties.getName());
        }

        return new DropDownWidget<>(widgetModel, properties, dropdown);
    }

    @Override
    public String getType() {
        return WidgetType.dropdown.name();
    }

    @Override
    public Class<DropDownProperties> getWidgetPropertiesClass() {
        return DropDownProperties.class;
    }

}
