/*
 * Named lookup entry whose id and name are handed to _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class WorkSite extends _Base {

    public WorkSite(int id, String name) {
        super(id, name);
    }
}
