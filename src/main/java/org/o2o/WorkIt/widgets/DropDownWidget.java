/*
 * Wraps a ProfileFieldSpinnerView whose spinner is backed by a _MapAdapter, and exposes the
 * selected item's id as the widget value. Reads and writes convert between spinner positions and
 * item ids through that adapter, so the adapter must be set, as the builder does, before any value
 * call. The widget also keeps the model's meta key as its name.
 */
package org.o2o.WorkIt.widgets;

import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.response._Base;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;

import us.ixbebex.util.journey.model.journey.JourneyAppProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._InputWidget;

public class DropDownWidget<T extends _AppPropertiesModel>
        extends _InputWidget<T, DropDownProperties, ProfileFieldSpinnerView, Integer> {


    private String name;
    private _Base dropdownListItems;

    public DropDownWidget(T widgetModel, DropDownProperties widgetProperties, ProfileFieldSpinnerView view) {
        super(widgetModel, widgetProperties, view);
        // widgetModel must be a JourneyAppProperties, or construction throws ClassCastException.
        this.name = ((JourneyAppProperties)widgetModel).getMetaKey();
    }

    @Override
    public Integer getValue() {
        return ((_MapAdapter) getView().getSpinner().getAdapter()).getId(getView().getSpinner().getSelectedItemPosition());
    }

    @Override
    public void setValue(Integer value) {
        // The adapter maps the item id to its position, and the spinner selects that position.
        getView().getSpinner().setSelection(((_MapAdapter) getView().getSpinner().getAdapter()).getPositionByItemId(value));
    }

    @Override
    public String getValueAsString() {
        return "" + ((_MapAdapter) getView().getSpinner().getAdapter()).getId(getView().getSpinner().getSelectedItemPosition());
    }


    @Override
    public void setValueFromString(String value) {
        // Integer.valueOf throws NumberFormatException when value is not a whole number.
        getView().getSpinner().setSelection(((_MapAdapter) getView().getSpinner().getAdapter()).getPositionByItemId(Integer.valueOf(value)));
    }

    @Override
    public void setEnabled(boolean enable) {
        getView().setEnabled(enable);
    }

    public String getName() {
        return name;
    }
}
