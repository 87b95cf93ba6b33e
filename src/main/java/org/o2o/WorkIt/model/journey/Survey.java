package org.o2o.WorkIt.model.journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a form: its widgets, in order.
 */
public class Survey {

    @SerializedName("widgets")
    @Expose
    private List<Widget> widgets = null;

    public List<Widget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }
}
