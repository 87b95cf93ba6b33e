/*
 * Declares an empty public class with no fields or methods.
 */
package org.o2o.WorkIt.widgets;

public class DataObject {
}
