/*
 * Public profile of a user as read from JSON. It covers identity, names, the profile image, member
 * type, organisational lookups such as position, department, state, employer, language and work
 * location, and also an unread count, an activity flag and a project id. Most fields are
 * protected, so subclasses such as UserPrivate can set them directly. Some setters return this for
 * chaining and others return void. Beyond its accessors it offers isMember and a static helper
 * that cuts an image file name out of a profile URL.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

import org.o2o.WorkIt.model.Language;
import org.o2o.WorkIt.model.api.response.WorkLocation;

public class User
{

    @SerializedName("id")
    protected long mId;

    @SerializedName("username")
    protected String mUsername;

    @SerializedName("first_name")
    protected String mFirstName;

    @SerializedName("position")
    protected Position position;

    @SerializedName("store_number")
    protected String mStoreNumber;

    @SerializedName("profile_image")
    protected String mProfileImage;

    @SerializedName("profile_image_url")
    protected String mProfileImageUrl;

    @SerializedName("last_name")
    protected String lastName;

    @SerializedName("full_name")
    protected String fullName;

    @SerializedName("subtitle")
    protected String subtitle;

    /**
     * Raw member type text; isMember compares it against "member".
     */
    @SerializedName("member_type")
    protected String member;

    @SerializedName("department")
    protected Department department;

    @SerializedName("state")
    protected State state;

    @SerializedName("employment_status")
    protected EmploymentStatus employmentStatus;

    @SerializedName("employer")
    protected Employer employer;

    @SerializedName("language")
    protected Language language;

    @SerializedName("work_location")
    protected WorkLocation workLocation;

    @SerializedName("unread_user_messages")
    private int unreadUserMessages;

    @SerializedName("is_active")
    private String isActive;

    /**
     * Package-private; setProjectId stores its argument here and returns this.
     */
    @SerializedName("project_id")
    String projectId;

    public long getId()
    {
        return mId;
    }


    public String getUsername()
    {
        return mUsername;
    }


    public String getFirstName()
    {
        return mFirstName;
    }


    public Position getPosition() {
        return position;
    }


    public String getStoreNumber()
    {
        return mStoreNumber;
    }


    public String getProfileImage()
    {
        return mProfileImage;
    }

    public void setmProfileImage(String image) {
        this.mProfileImage = image;

    }

    public String getProfileImageUrl()
    {
        return mProfileImageUrl;
    }

    /**
     * Sets the URL and also overwrites mProfileImage with a fixed file name, so any earlier image
     * name is lost on each call.
     */
    public User setmProfileImageUrl(String mProfileImageUrl) {
        this.mProfileImageUrl = mProfileImageUrl;
        this.mProfileImage = "avatar-2612.jpg";

        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the text that starts one character after the marker and ends before "&w=". For
     * example, if the marker starts at index 10, beginIndex is 10 + 15 + 1 = 26, which skips the
     * 15-character marker and one separator. If the marker is missing, indexOf gives -1, so the
     * cut starts at index 15. If "&w=" is missing or comes before beginIndex, substring throws
     * StringIndexOutOfBoundsException, and a null URL throws NullPointerException.
     */
    public static String getImageNameFromUrl(String profileUrl) {

        String marker = "work.it.avatars";

        int beginIndex = profileUrl.indexOf(marker) + marker.length() + 1;

        return profileUrl.substring(beginIndex, profileUrl.indexOf("&w="));

    }

    public String getMember() {
        return member;
    }

    public Department getDepartment() {
        return department;
    }

    public State getState() {
        return state;
    }

    public EmploymentStatus getEmploymentStatus() {
        return employmentStatus;
    }

    public Employer getEmployer() {
        return employer;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public WorkLocation getWorkLocation() {
        return workLocation;
    }

    public void setWorkLocation(WorkLocation workLocation) {
        this.workLocation = workLocation;
    }

    public int getUnreadUserMessages() {
        return unreadUserMessages;
    }

    public void setUnreadUserMessages(int unreadUserMessages) {
        this.unreadUserMessages = unreadUserMessages;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }




    public User setmId(long mId) {
        this.mId = mId;
        return this;
    }

    public User setmUsername(String mUsername) {
        this.mUsername = mUsername;
        return this;
    }

    public String getProjectId() {
        return projectId;
    }

    public User setProjectId(String name) {
        this.projectId = name;
        return this;
    }

    /**
     * Calling equals on the constant means a null member type gives false rather than an
     * exception; only the exact lowercase text "member" counts.
     */
    public boolean isMember() {
        return "member".equals(this.member);
    }

}
