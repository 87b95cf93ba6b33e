/*
 * Gson model of a form reply, holding a form name, an unread-message count, a flag on skipping
 * project selection and a list of Survey entries. Each field has a plain getter and setter.
 */
package org.o2o.WorkIt.model.journey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.o2o.WorkIt.model.api.response._Response;

public class JsonForm extends _Response {

    @SerializedName("form_name")
    @Expose
    private String formName;
    /**
     * These boxed Integer and Boolean fields stay null when their keys are missing. Unboxing a
     * getter's result in arithmetic or an if test then throws NullPointerException unless it is
     * checked first.
     */
    @SerializedName("unread_user_messages")
    @Expose
    private Integer unreadUserMessages;

    @SerializedName("should_skip_project_selection")
    @Expose
    private Boolean shouldSkipProjectSelection;

    /**
     * This list is null, not empty, when "surveys" is missing.
     */
    @SerializedName("surveys")
    @Expose
    private List<Survey> surveys = null;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public Integer getUnreadUserMessages() {
        return unreadUserMessages;
    }

    public void setUnreadUserMessages(Integer unreadUserMessages) {
        this.unreadUserMessages = unreadUserMessages;
    }

    public Boolean getShouldSkipProjectSelection() {
        return shouldSkipProjectSelection;
    }

    public void setShouldSkipProjectSelection(Boolean shouldSkipProjectSelection) {
        this.shouldSkipProjectSelection = shouldSkipProjectSelection;
    }

    public List<Survey> getSurveys() {
        return surveys;
    }

    public void setSurveys(List<Survey> surveys) {
        this.surveys = surveys;
    }
}
