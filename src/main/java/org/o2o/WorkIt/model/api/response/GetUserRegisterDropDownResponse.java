/*
 * Gson fills one list per key on top of the _Response envelope; each getter returns its field
 * directly, with no copy and no empty default.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.Language;
import org.o2o.WorkIt.model.api.Department;
import org.o2o.WorkIt.model.api.Employer;
import org.o2o.WorkIt.model.api.Employment;
import org.o2o.WorkIt.model.api.State;

/**
 * The option lists of the register and profile forms. Each list is null when its key is absent.
 */
public class GetUserRegisterDropDownResponse
        extends _Response {

    @SerializedName("states")
    private List<State> states;

    @SerializedName("departments")
    private List<Department> departments;

    @SerializedName("employments")
    private List<Employment> employments;

    @SerializedName("employers")
    private List<Employer> employers;

    /**
     * Fully qualified because this package has its own Position class.
     */
    @SerializedName("positions")
    private List<org.o2o.WorkIt.model.api.Position> positions;

    /**
     * Language comes from org.o2o.WorkIt.model, not from model.api like the other option types.
     */
    @SerializedName("languages")
    private List<Language> languages;

    /**
     * WorkLocation is not imported, so it resolves to the class in this response package.
     */
    @SerializedName("work_locations")
    private List<WorkLocation> workLocations;

    public List<State> getStates() {
        return states;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public List<Employment> getEmployments() {
        return employments;
    }

    public List<Employer> getEmployers() {
        return employers;
    }

    public List<org.o2o.WorkIt.model.api.Position> getPositions() {
        return positions;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<WorkLocation> getWorkLocations() {
        return workLocations;
    }
}
