/*
 * Holds a lookup id and a redirect target, with setters that return this so calls chain, as in
 * FormBuilderDataUtil.getParams.
 */
package org.o2o.WorkIt.features.formbuilder.model;

public class Data {

    /**
     * Stays 0 until set.
     */
    private int lookupId;
    private String redirectTo;

    public Data() { }

    public int getLookupId() {
        return lookupId;
    }

    public Data setLookupId(int lookupId) {
        this.lookupId = lookupId;
        return this;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public Data setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
        return this;
    }
}
