/*
 * Holds an enum of three labels: network, database and unknown.
 */
package org.o2o.WorkIt.util;

public class FabricUtil {

    public enum Tags {network, database, unknown}
}
