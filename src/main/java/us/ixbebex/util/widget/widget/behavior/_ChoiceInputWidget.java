package us.ixbebex.util.widget.widget.behavior;

import android.view.View;

import java.util.List;

import us.ixbebex.util.widget.model.properties.ChoiceProperties;
import us.ixbebex.util.widget.model.properties._AppPropertiesModel;

/**
 * An input that offers choices. Its action is the one of the selected choice.
 */
public abstract class _ChoiceInputWidget<APM extends _AppPropertiesModel, VIEW extends View, VALUE> extends _InputWidget<APM, ChoiceProperties, VIEW, VALUE> implements _ActionWidget {

  public _ChoiceInputWidget(APM appProperties, ChoiceProperties widgetProperties, VIEW view) {
    super(appProperties, widgetProperties, view);
  }

  protected abstract String getSelectedAction();

  protected abstract void notifyChoicesChanged();

  /**
   * Replaces the choices (override choices) and lets the widget show them.
   */
  public void setChoices(List<ChoiceProperties.Data> choices) {
    getWidgetProperties().setData(choices);
    notifyChoicesChanged();
  }

  @Override
  public String getAction() {
    return getSelectedAction();
  }

  @Override
  public String getResultAction() {
    return null;
  }
}
