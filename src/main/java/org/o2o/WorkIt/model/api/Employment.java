/*
 * Named lookup entry; its constructor hands id and name to _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class Employment extends _Base {

    public Employment(int id, String name) {
        super(id, name);
    }
}
