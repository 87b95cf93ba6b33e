/*
 * Sorts menu entries into three lists by audience, namely non-members, anonymous users and
 * members, each read from its matching JSON key.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuAccess {

    /**
     * The hyphenated key is not a valid Java identifier, so only this annotation ties it to the
     * field.
     */
    @SerializedName("non-member")
    @Expose
    private List<NonMember> nonMember = null;
    /**
     * Each list stays null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("anonymous")
    @Expose
    private List<Anonymous> anonymous = null;
    @SerializedName("member")
    @Expose
    private List<Member> member = null;

    public List<NonMember> getNonMember() {
        return nonMember;
    }

    public void setNonMember(List<NonMember> nonMember) {
        this.nonMember = nonMember;
    }

    public List<Anonymous> getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(List<Anonymous> anonymous) {
        this.anonymous = anonymous;
    }

    public List<Member> getMember() {
        return member;
    }

    public void setMember(List<Member> member) {
        this.member = member;
    }

}
