/*
 * Named lookup entry whose id and name go straight to _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class Department extends _Base {

    public Department(int id, String name) {
        super(id, name);
    }
}
