/*
 * Wraps a Button built from ButtonProperties. Once a host hands in an ActionPerformer, each tap
 * becomes one doAction call with the action, action data and result action.
 */
package us.ixbebex.util.widget.widget;

import android.view.View;
import android.widget.Button;

import us.ixbebex.util.widget.model.properties.ButtonProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;
import us.ixbebex.util.widget.widget.behavior._ActionWidget;

/**
 * A button that fires its action, with its action data, when tapped.
 */
public class ButtonWidget<T extends _AppPropertiesModel> extends _Widget<T, ButtonProperties, Button> implements _ActionWidget {

  public ButtonWidget(T appProperties, ButtonProperties widgetProperties, Button view) {
    super(appProperties, widgetProperties, view);
  }

  @Override
  public String getAction() {
    return getWidgetProperties().getAction();
  }

  @Override
  public String getResultAction() {
    return getWidgetProperties().getResultAction();
  }

  /**
   * setOnClickListener replaces any earlier listener, so calling this again leaves only the newest
   * performer wired.
   */
  @Override
  public void setupActionPerformer(final ActionPerformer actionPerformer) {
    getView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The three values are read from the properties at tap time, not when the listener is set.
        actionPerformer.doAction(getAction(), getWidgetProperties().getActionData(), getResultAction());
      }
    });
  }
}
