/*
 * Named lookup entry whose id and name pass unchanged to _Base.
 */
package org.o2o.WorkIt.model.api;

import org.o2o.WorkIt.model.api.response._Base;

public class Employer extends _Base {

    public Employer(int id, String name) {
        super(id, name);
    }
}
