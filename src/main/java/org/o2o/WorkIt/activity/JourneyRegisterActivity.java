/*
 * Fetches the registration drop-down lists and caches them in the shared WorkitStore API response
 * store, then opens the journey screen. onCreate enqueues the request, and the success callback
 * runs later. That callback writes each list that is present under one or more labels from
 * WorkitStore.ApiResponseFields. Only after all the writes does it start JourneyActivity. The
 * bound root view serves as the snackbar parent.
 */
package org.o2o.WorkIt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.store.WorkitStore;
import org.o2o.WorkIt.util.ApiUtil;

import retrofit2.Call;
import retrofit2.Response;

import us.ixbebex.util.journey.activity.JourneyActivity;

public class JourneyRegisterActivity extends _Activity {

  @BindView(R.id.rootView)
  ConstraintLayout rootView;

  @Override
  protected int getLayoutResId() {return R.layout.activity_journey_register;}

  @Override
  public View getSnackBarParent() {
    return rootView;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_journey_register);

    // The call is enqueued rather than run inline, so the layout is already on screen while it is
    // in flight; only onSuccess is overridden here, so this class does nothing of its own on
    // failure.
    Call<GetUserRegisterDropDownResponse> getUserRegisterDropDownResponseCall = ApiUtil
        .getApiInterface()
        .getUserRegisterDropDowns();
    getUserRegisterDropDownResponseCall.enqueue(new ApiCallback<GetUserRegisterDropDownResponse>() {
      @Override
      protected void onSuccess(Call<GetUserRegisterDropDownResponse> call, Response<GetUserRegisterDropDownResponse> response) {
        // Each list is written only when the body carries it, so a missing list leaves any value
        // already stored under that label untouched.
        if (response.body().getStates() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.STATES.getLabel(), response.body().getStates());
        }
        if (response.body().getDepartments() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.DEPARTMENTS.getLabel(), response.body().getDepartments());
        }
        if (response.body().getEmployments() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.EMPLOYMENTS.getLabel(), response.body().getEmployments());
        }
        if (response.body().getEmployers() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.EMPLOYERS.getLabel(), response.body().getEmployers());
        }
        if (response.body().getPositions() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.POSITIONS.getLabel(), response.body().getPositions());
        }
        if (response.body().getLanguages() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.LANGUAGES.getLabel(), response.body().getLanguages());
        }
        if (response.body().getEmployers() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.EMPLOYERS.getLabel(), response.body().getEmployers());
        }
        // The positions list is stored a second time under the JOB label, so it can be looked up
        // by either POSITIONS or JOB.
        if (response.body().getPositions() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.JOB.getLabel(), response.body().getPositions());
        }
        if (response.body().getWorkLocations() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.WORK_LOCATION.getLabel(), response.body().getWorkLocations());
        }
        // Likewise departments go under both DEPARTMENTS and WORKPLACE.
        if (response.body().getDepartments() != null) {
          WorkitStore.getInstance().getApiResponseStore().put(WorkitStore.ApiResponseFields.WORKPLACE.getLabel(), response.body().getDepartments());
        }

        // The journey is opened only after every store write above, with arguments 0 and false;
        // finish is not called, so this screen stays beneath it on the back stack.
        Intent intent = JourneyActivity.newIntent(0, false, getApplicationContext());
        startActivity(intent);

      }
    });
  }

}
