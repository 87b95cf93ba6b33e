package us.ixbebex.util.widget.model.properties;

/**
 * Base of the "app" object of a widget entry: what the host app keeps about a widget, apart from
 * how it looks.
 */
public abstract class _AppPropertiesModel {
}
