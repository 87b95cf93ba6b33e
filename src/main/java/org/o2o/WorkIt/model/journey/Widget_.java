package org.o2o.WorkIt.model.journey;

/**
 * The "widget" object of a form widget. Its keys depend on the widget type, and none is read
 * through this model.
 */
public class Widget_ {

}
