/*
 * Named lookup entry whose id and name are passed to _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class EmploymentStatus extends _Base {

    public EmploymentStatus(int id, String name) {
        super(id, name);
    }

}
