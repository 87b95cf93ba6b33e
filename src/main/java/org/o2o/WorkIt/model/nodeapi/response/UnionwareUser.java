/*
 * Holds one member's profile as Gson decodes it from the "user" object. Each field is bound to a
 * JSON key that contains spaces, so the Java field names can't serve as keys. The getters and
 * setters only read or write the matching field, with no checks or conversion, so any value Gson
 * leaves unset stays null.
 */
package org.o2o.WorkIt.model.nodeapi.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class UnionwareUser {

    @SerializedName("Member ID")
    @Expose
    private Integer memberID;
    @SerializedName("Member Rep Name")
    @Expose
    private String memberRepName;
    @SerializedName("Union Rep Name")
    @Expose
    private String unionRepName;
    /**
     * Boxed Double, so a missing rate stays null. A JSON number such as 2.5 maps directly, and an
     * integer like 3 becomes 3.0.
     */
    @SerializedName("Member Dues Rate")
    @Expose
    private Double memberDuesRate;
    @SerializedName("Contract Name")
    @Expose
    private String contractName;
    @SerializedName("Member First Name")
    @Expose
    private String memberFirstName;
    @SerializedName("Member Last Name")
    @Expose
    private String memberLastName;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON value. A string stays a
     * String, a number becomes a Double (5551234 arrives as 5551234.0), an object becomes a map,
     * and null stays null.
     */
    @SerializedName("Member Primary Phone")
    @Expose
    private Object memberPrimaryPhone;
    @SerializedName("Member Primary Email")
    @Expose
    private String memberPrimaryEmail;
    /**
     * The five "Top Job" fields are read independently, and any of them is null when its key is
     * missing.
     */
    @SerializedName("Top Job Local")
    @Expose
    private String topJobLocal;
    @SerializedName("Top Job Company")
    @Expose
    private String topJobCompany;
    @SerializedName("Top Job Work Location")
    @Expose
    private String topJobWorkLocation;
    @SerializedName("Top Job Classification")
    @Expose
    private String topJobClassification;
    @SerializedName("Top Job Department")
    @Expose
    private String topJobDepartment;

    public Integer getMemberID() {
        return memberID;
    }

    public void setMemberID(Integer memberID) {
        this.memberID = memberID;
    }

    public String getUnionRepName() {
        return unionRepName;
    }

    public void setUnionRepName(String unionRepName) {
        this.unionRepName = unionRepName;
    }

    public Double getMemberDuesRate() {
        return memberDuesRate;
    }

    public void setMemberDuesRate(Double memberDuesRate) {
        this.memberDuesRate = memberDuesRate;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    /**
     * Returns whatever type Gson chose, so casting straight to String throws ClassCastException
     * when the JSON held a number.
     */
    public Object getMemberPrimaryPhone() {
        return memberPrimaryPhone;
    }

    /**
     * Accepts any object, and nothing keeps it matching the types Gson would produce.
     */
    public void setMemberPrimaryPhone(Object memberPrimaryPhone) {
        this.memberPrimaryPhone = memberPrimaryPhone;
    }

    public String getMemberPrimaryEmail() {
        return memberPrimaryEmail;
    }

    public void setMemberPrimaryEmail(String memberPrimaryEmail) {
        this.memberPrimaryEmail = memberPrimaryEmail;
    }

    public String getTopJobLocal() {
        return topJobLocal;
    }

    public void setTopJobLocal(String topJobLocal) {
        this.topJobLocal = topJobLocal;
    }

    public String getTopJobCompany() {
        return topJobCompany;
    }

    public void setTopJobCompany(String topJobCompany) {
        this.topJobCompany = topJobCompany;
    }

    public String getTopJobWorkLocation() {
        return topJobWorkLocation;
    }

    public void setTopJobWorkLocation(String topJobWorkLocation) {
        this.topJobWorkLocation = topJobWorkLocation;
    }

    public String getTopJobClassification() {
        return topJobClassification;
    }

    public void setTopJobClassification(String topJobClassification) {
        this.topJobClassification = topJobClassification;
    }

    public String getTopJobDepartment() {
        return topJobDepartment;
    }

    public void setTopJobDepartment(String topJobDepartment) {
        this.topJobDepartment = topJobDepartment;
    }

    public String getMemberRepName() {
        return memberRepName;
    }

    public void setMemberRepName(String memberRepName) {
        this.memberRepName = memberRepName;
    }

}
