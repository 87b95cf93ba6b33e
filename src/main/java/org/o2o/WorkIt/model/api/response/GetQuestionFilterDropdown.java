/*
 * Gson model of the filter choices for questions, holding lists of states, worksites and
 * positions, each read from its JSON key. Each list has a getter and setter that read or replace
 * the field directly, and any list is null when its key is missing.
 */
package org.o2o.WorkIt.model.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.Department;
import org.o2o.WorkIt.model.api.State;
import org.o2o.WorkIt.model.api.WorkSite;

public class GetQuestionFilterDropdown
        extends _Response {

    @Expose
    @SerializedName("states")
    private List<State> states = null;

    @Expose
    @SerializedName("worksites")
    private List<WorkSite> worksites = null;

    /**
     * Fully qualified because this package has its own Position class, and a bare Position here
     * would bind to that one instead of the api model.
     */
    @Expose
    @SerializedName("positions")
    private List<org.o2o.WorkIt.model.api.Position> positions = null;

    @Expose
    @SerializedName("departments")
    private List<Department> departments = null;


    public List<State> getStates() {
        return states;
    }

    public void setStates(List<State> states) {
        this.states = states;
    }

    public List<WorkSite> getWorksites() {
        return worksites;
    }

    public void setWorksites(List<WorkSite> worksites) {
        this.worksites = worksites;
    }

    public List<org.o2o.WorkIt.model.api.Position> getPositions() {
        return positions;
    }

    public void setPositions(List<org.o2o.WorkIt.model.api.Position> positions) {
        this.positions = positions;
    }
}
