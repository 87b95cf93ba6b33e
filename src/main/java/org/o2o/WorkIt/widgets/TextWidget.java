/*
 * Ties a TextView to its form model and TextProperties; the constructor only forwards them to the
 * _Widget base.
 */
package org.o2o.WorkIt.widgets;

import android.widget.TextView;

import us.ixbebex.util.widget.model.properties.TextProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget._Widget;

public class TextWidget<T extends _AppPropertiesModel> extends _Widget<T, TextProperties, TextView> {

  public TextWidget(T formModel, TextProperties properties, TextView view) {
    super(formModel, properties, view);
  }


}
