/*
 * Names of app widget types; builders report them via name().
 */
package org.o2o.WorkIt.widgets;

public enum WidgetType {
  dropdown,
  profile_image,
  edit_text_with_icon,
  pass_parameter,
  radio_group,
  auto_complete
}
