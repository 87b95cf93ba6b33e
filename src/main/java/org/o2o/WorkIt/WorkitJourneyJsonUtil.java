/*
 * Supplies the journey engine with its form definition, requested from the form endpoint. Callers
 * create a fresh current instance with newInstance, set the file name, form type and ids through
 * the chained setters, then call finishSetup to register it with JourneyConfig. The ids set here
 * are the ones the form request sends, and the login action reads the lookup id back through
 * currentInstance.
 */
package org.o2o.WorkIt;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;

import org.o2o.WorkIt.util.ApiUtil;

import us.ixbebex.util._JsonUtil;
import us.ixbebex.util.journey.JourneyConfig;
import us.ixbebex.util.journey.model.journey.Base;
import us.ixbebex.util.journey.util.JourneyGsonUtil;

public class WorkitJourneyJsonUtil extends _JsonUtil<Base> {
    private static final String TAG = "WorkitJourneyJsonUtil";
    private static WorkitJourneyJsonUtil _journeyJsonUtil;
    /**
     * Starts as an unconfigured instance, so currentInstance does not return null before
     * newInstance is first called; newInstance replaces it.
     */
    private static WorkitJourneyJsonUtil currentInstance = new WorkitJourneyJsonUtil();

    private String journeyFileName;
    private String formType;
    private int projectId;
    private int lookupId;
    private long userId;

    public static WorkitJourneyJsonUtil newInstance() {
        currentInstance = new WorkitJourneyJsonUtil();

        return currentInstance;
    }

    public static WorkitJourneyJsonUtil currentInstance() {
        return currentInstance;
    }

    @Override
    protected String getLocalJsonPath(Context context) {
        return journeyFileName;
    }

    @Override
    protected boolean needsRefresh() {
        return true;
    }

    @Override
    protected void onJsonLoaded(Base base) {

    }

    @Override
    protected String loadJsonFromWeb(Context context) throws IOException {

        Gson gson = new Gson();
        // execute() runs the request synchronously on the calling thread. The response body is
        // serialised back into a JSON string with a plain Gson, and parseJson then reads that
        // string with the journey Gson.
        return gson.toJson(ApiUtil.getApiInterface().getForm("local21", getFormType(),"android", getLookupId(), getUserId(), getProjectId()).execute().body());
    }

    @Override
    protected Base parseJson(String retVal) {
        return JourneyGsonUtil.getGson().fromJson(retVal, Base.class);
    }

    public WorkitJourneyJsonUtil setJourneyFileName(String journeyFileName) {
        this.journeyFileName = journeyFileName;

        return this;
    }

    @Override
    public String getFormType() {
        return formType;
    }

    public WorkitJourneyJsonUtil setFormType(String formType) {
        this.formType = formType;

        return this;
    }

    public int getProjectId() {
        return projectId;
    }

    public WorkitJourneyJsonUtil setProjectId(int projectId) {
        this.projectId = projectId;

        return this;
    }

    public int getLookupId(){
        return lookupId;
    }

    public WorkitJourneyJsonUtil setLookupId(int lookupId) {
        this.lookupId = lookupId;

        return this;
    }

    public long getUserId() {
        return userId;
    }

    public WorkitJourneyJsonUtil setUserId(long userId) {
        this.userId = userId;

        return this;
    }

    /**
     * Call this after the setters, because JourneyConfig uses this instance from then on.
     */
    public void finishSetup() {
        JourneyConfig.getInstance().setJourneyJsonUtil(this);
    }
}
