/*
 * Named lookup entry whose id and name are forwarded to _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class Position extends _Base {

    public Position(int id, String name) {
        super(id, name);
    }
}
