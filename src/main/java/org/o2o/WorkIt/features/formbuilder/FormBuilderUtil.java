/*
 * Launches JourneyActivity for one of the form journeys: member lookup, registration, email lookup
 * or project selection. Each method first configures a WorkitJourneyJsonUtil with the journey file
 * name and form type, plus lookup and project ids where used. finishSetup is called on it before
 * the intent is built and started. The request code, a LandingActivity constant, tells the
 * caller's onActivityResult which form returned. showAppropriateForm chooses one of these launches
 * from a Data's redirect value.
 */
package org.o2o.WorkIt.features.formbuilder;

import android.app.Activity;
import android.content.Intent;

import org.o2o.WorkIt.WorkItApplication;
import org.o2o.WorkIt.WorkitJourneyJsonUtil;
import org.o2o.WorkIt.activity.LandingActivity;
import org.o2o.WorkIt.features.formbuilder.model.Data;
import org.o2o.WorkIt.util.SecurePreferenceUtil;

import us.ixbebex.util.journey.activity.JourneyActivity;

public class FormBuilderUtil {

    /**
     * The only form configured without a project id. Its intent uses the application context and
     * gets no flags, and the result returns under MEMBERSHIP_LOOKUP.
     */
    public static void showMemberLookupForm(Activity activity) {
        WorkitJourneyJsonUtil
                .newInstance()
                .setJourneyFileName(WorkItApplication.FormTypes.member_lookup.name())
                .setFormType(WorkItApplication.FormTypes.member_lookup.name())
                .finishSetup();

        activity.startActivityForResult(
                JourneyActivity.newIntent(
                        0,
                        false,
                        activity.getApplicationContext()), LandingActivity.MEMBERSHIP_LOOKUP);
    }

    /**
     * The project id is read from SecurePreferenceUtil on every call, so whatever is stored at
     * that moment is what the journey receives.
     */
    public static void showRegistrationForm(Activity activity, int lookupId) {
        //set form type for question filtering and set most recent lookupId for db record association
        WorkitJourneyJsonUtil
                .newInstance()
                .setJourneyFileName(WorkItApplication.FormTypes.registration.name())
                .setFormType(WorkItApplication.FormTypes.registration.name())
                .setLookupId(lookupId)
                .setProjectId(SecurePreferenceUtil.getProjectId(activity.getBaseContext()))
                .finishSetup();

        Intent intent = JourneyActivity.newIntent(0, false, activity.getBaseContext());
        // setFlags replaces any flags newIntent set. CLEAR_TOP finishes activities above an
        // existing JourneyActivity in the task rather than stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(
                intent, LandingActivity.REGISTER_ACTIVITY_NEW);
    }

    /**
     * This differs from showRegistrationForm only by skipping setLookupId. Both report under
     * REGISTER_ACTIVITY_NEW, so the request code alone does not tell member from non-member
     * registration.
     */
    public static void showNonMemberRegistrationForm(Activity activity) {
        WorkitJourneyJsonUtil
                .newInstance()
                .setJourneyFileName(WorkItApplication.FormTypes.registration.name())
                .setFormType(WorkItApplication.FormTypes.registration.name())
                //do not need a lookupId in the case of non members
                .setProjectId(SecurePreferenceUtil.getProjectId(activity.getBaseContext()))
                .finishSetup();

        Intent intent = JourneyActivity.newIntent(0, false, activity.getBaseContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(
                intent, LandingActivity.REGISTER_ACTIVITY_NEW);
    }

    /**
     * Email lookup journey with lookup and project ids; its result returns under EMAIL_LOOKUP.
     */
    public static void showEmailLookupForm(Activity activity, int lookupId) {
        WorkitJourneyJsonUtil
                .newInstance()
                .setJourneyFileName(WorkItApplication.FormTypes.email_lookup.name())
                .setFormType(WorkItApplication.FormTypes.email_lookup.name())
                .setLookupId(lookupId)
                .setProjectId(SecurePreferenceUtil.getProjectId(activity.getBaseContext()))
                .finishSetup();

        Intent intent = JourneyActivity.newIntent(0, false, activity.getBaseContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(
                intent, LandingActivity.EMAIL_LOOKUP);
    }

    /**
     * This overload passes a lookup id and reports under PROJECT_SELECTION. The overload below has
     * no lookup id and uses PROJECT_SELECTION_ACTIVITY_NEW, so the caller can tell the two apart.
     */
    public static void showProjectSelectionForm(Activity activity, int lookupId) {
        WorkitJourneyJsonUtil
                .newInstance()
                .setJourneyFileName(WorkItApplication.FormTypes.project_selection.name())
                .setFormType(WorkItApplication.FormTypes.project_selection.name())
                .setLookupId(lookupId)
                .setProjectId(SecurePreferenceUtil.getProjectId(activity.getBaseContext()))
                .finishSetup();

        Intent intent = JourneyActivity.newIntent(0, false, activity.getBaseContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(
                intent, LandingActivity.PROJECT_SELECTION);
    }

    /**
     * Same journey as the overload above but without setLookupId, reporting under
     * PROJECT_SELECTION_ACTIVITY_NEW.
     */
    public static void showProjectSelectionForm(Activity activity) {
        WorkitJourneyJsonUtil
                .newInstance()
                .setJourneyFileName(WorkItApplication.FormTypes.project_selection.name())
                .setFormType(WorkItApplication.FormTypes.project_selection.name())
                .setProjectId(SecurePreferenceUtil.getProjectId(activity.getBaseContext()))
                .finishSetup();

        Intent intent = JourneyActivity.newIntent(0, false, activity.getBaseContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivityForResult(
                intent, LandingActivity.PROJECT_SELECTION_ACTIVITY_NEW);
    }

    /**
     * Switching on a String dereferences it, so a null redirect throws NullPointerException;
     * getParams turns null into "default" first. A value matching no case starts no form. Example:
     * redirect "email_lookup" with lookupId 42 calls showEmailLookupForm(activity, 42), which
     * returns under EMAIL_LOOKUP.
     */
    public static void showAppropriateForm(Activity activity, Data data) {

        switch (data.getRedirectTo()) {
            case "email_lookup":
                showEmailLookupForm(activity, data.getLookupId());
                break;
            case "registration":
                showRegistrationForm(activity, data.getLookupId());
                break;
            case "project_selection":
                showProjectSelectionForm(activity, data.getLookupId());
                break;
            case "default":
                //no particular redirect was specified, so fall back to registration
                showRegistrationForm(activity, data.getLookupId());
                break;
        }
    }

}
