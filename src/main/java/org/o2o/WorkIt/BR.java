/*
 * Declares one public constant, _all, set to zero.
 */
package org.o2o.WorkIt;

public class BR {
    public static final int _all = 0;
}
