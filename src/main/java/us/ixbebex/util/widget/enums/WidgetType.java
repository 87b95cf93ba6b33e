package us.ixbebex.util.widget.enums;

/**
 * Widget type strings known to the library: a builder's getType() returns one of these names, and
 * a widget entry's "type" selects the builder by it.
 */
public enum WidgetType {
  text,
  date_picker_v2,
  button
}
