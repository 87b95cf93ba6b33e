/*
 * Menu access entry type for the non-member audience, with no additions.
 */
package org.o2o.WorkIt.model.api;

public class NonMember extends _MenuAcessItem {
}
