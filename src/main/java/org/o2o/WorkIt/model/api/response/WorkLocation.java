/*
 * Passes its id and name unchanged to the _Base constructor, adding nothing.
 */
package org.o2o.WorkIt.model.api.response;

public class WorkLocation extends _Base {
    public WorkLocation(int id, String name) {
        super(id, name);
    }
}
