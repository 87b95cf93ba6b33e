package us.ixbebex.util.widget.model.properties;

/**
 * Properties of a group widget (see _GroupWidgetBuilder).
 */
public class GroupProperties extends _WidgetPropertiesModel {
}
