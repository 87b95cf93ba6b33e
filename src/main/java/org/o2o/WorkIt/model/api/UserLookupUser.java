/*
 * Read-only record of one lookup match, with match id, name, email and phone. Employer, state and
 * department are given as numeric ids, not as objects.
 */
package org.o2o.WorkIt.model.api;

import com.google.gson.annotations.SerializedName;

public class UserLookupUser  {

    @SerializedName("match_id")
    private int matchId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("employer")
    private int employer;

    /**
     * Starts at -1, so a missing state_id can be told apart from a real id of 0. Gson keeps this
     * initializer because the class has a no-argument constructor, and departmentId below works
     * the same way.
     */
    @SerializedName("state_id")
    private int stateId = -1;

    @SerializedName("department_id")
    private int departmentId = -1;

    public int getMatchId() {
        return matchId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getEmployer() {
        return employer;
    }

    public int getStateId() {
        return stateId;
    }

    public int getDepartmentId() {
        return departmentId;
    }
}
