/*
 * Menu access entry type for the anonymous audience; it adds nothing to _MenuAcessItem.
 */
package org.o2o.WorkIt.model.api;

public class Anonymous extends _MenuAcessItem {
}
