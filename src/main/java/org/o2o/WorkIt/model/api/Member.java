/*
 * Menu access entry type for the member audience, with no additions.
 */
package org.o2o.WorkIt.model.api;

public class Member extends  _MenuAcessItem {

}
