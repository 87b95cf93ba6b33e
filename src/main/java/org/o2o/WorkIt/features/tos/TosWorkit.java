/*
 * Adds no members, so it behaves exactly like TosFactoryInterface.
 */
package org.o2o.WorkIt.features.tos;

public class TosWorkit extends TosFactoryInterface {


}
