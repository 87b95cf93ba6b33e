package us.ixbebex.util.widget.model.properties;

/**
 * For widgets that take no properties.
 */
public class NoWidgetProperties extends _WidgetPropertiesModel {
}
