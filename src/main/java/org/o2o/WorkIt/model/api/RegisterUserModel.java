/*
 * A mutable holder the register pages fill one field at a time through setters and read back
 * through getters. No validation happens here: every setter stores its argument as given, null
 * strings included. The -1 defaults on the id fields are what callers test to see whether a choice
 * is still open.
 */
package org.o2o.WorkIt.model.api;

/**
 * What the legacy register pages collect before the form is sent. The ids are -1 until a
 * drop-down is picked.
 */
public class RegisterUserModel {

    private String userName;
    private String password;
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String memberId;
    private String profileImage;
    /**
     * matchId, employmentStatus and position start at 0, not -1, so a test for -1 cannot tell
     * whether these were chosen.
     */
    private int matchId;
    /**
     * Set to a picked option's id; -1 until then.
     */
    private int employer = -1;
    private int state = -1;
    private int department = -1;
    private int employmentStatus;
    private int position;
    private int languageId = -1;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getEmployer() {
        return employer;
    }

    public void setEmployer(int employer) {
        this.employer = employer;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public int getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(int employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
