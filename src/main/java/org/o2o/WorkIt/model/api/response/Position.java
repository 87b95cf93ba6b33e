/*
 * Passes its id and name unchanged to the _Base constructor.
 */
package org.o2o.WorkIt.model.api.response;

public class Position extends _Base {
    public Position(int id, String name) {
        super(id, name);
    }
}
