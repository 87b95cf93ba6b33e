/*
 * Named lookup entry whose id and name are stored through _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class State extends _Base {

    public State(int id, String name) {
        super(id, name);
    }
}
