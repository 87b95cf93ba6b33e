/*
 * Shows the fourth registration step: spinners for employment status, location, position, employer
 * and language, plus a zip code field, all backed by the dropdown response and a shared
 * RegisterUserModel. setUser and setDropdown have to run before the view is created, since
 * onViewCreated builds a _MapAdapter per spinner from the response and restores each stored id
 * that is not -1. save writes the selected ids back into the model, and validate requires a real
 * choice in every spinner and a non-empty zip code. Choosing an employer swaps the position
 * spinner's list between a fixed list, for the employer matched by name, and the response's
 * positions.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.Department;
import org.o2o.WorkIt.model.api.Employer;
import org.o2o.WorkIt.model.api.RegisterUserModel;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;
import org.o2o.WorkIt.view.ProfileFieldView;

public class RegistrationPage4Fragment extends _Fragment {
    private final String TAG = RegistrationPage3Fragment.class.getSimpleName();

    @BindView(R.id.register_employment_status_spinner)
    ProfileFieldSpinnerView vStatusSpinner;
    @BindView(R.id.register_location_spinner)
    ProfileFieldSpinnerView vStateSpinner;
    @BindView(R.id.register_position_spinner)
    ProfileFieldSpinnerView vPositionSpinner;
    @BindView(R.id.register_employer_spinner)
    ProfileFieldSpinnerView vEmployerSpinner;
    @BindView(R.id.register_zip_code)
    ProfileFieldView vZipCode;
    @BindView(R.id.profile_language_name)
    ProfileFieldSpinnerView vLanguageSpinner;

    /**
     * Source of every spinner list. It is read when the view is created and again whenever the
     * employer changes, so setDropdown must have run before either happens.
     */
    private GetUserRegisterDropDownResponse mDropdown;

    private _MapAdapter statesAdapter;
    private _MapAdapter positionAdapter;
    private _MapAdapter employerAdapter;
    private _MapAdapter employmentStatusAdapter;
    private _MapAdapter languageAdapter;

    private ArrayList<CharSequence> employers, departments, states, statuses;
    private ArrayList<Integer> employerIds, departmentIds, stateIds, statusIds;

    /**
     * Registration model shared across pages, where -1 marks an unset id. onViewCreated reads it
     * to restore selections, and save and the employer listener read or write it.
     */
    private RegisterUserModel mUser;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Finds the employer whose name equals the hard-coded string and keeps its id. The last
        // match wins, and with no match idOfTheStar stays -1.
        for (Employer employer : mDropdown.getEmployers()) {
            if (TextUtils.equals(employer.getName(), "Star Sydney")) {
                idOfTheStar = employer.getId();
            }
        }

        // Every adapter is built with a label string that occupies position 0, so real entries
        // start at position 1. validate relies on this.
        statesAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getStates(),
                getResources().getString(R.string.user_dropdown_state_label));

        employerAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getEmployers(),
                getResources().getString(R.string.user_dropdown_employers_label));

        positionAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getPositions(),
                getResources().getString(R.string.user_dropdown_position_label));

        employmentStatusAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getEmployments(),
                getResources().getString(R.string.user_dropdown_employment_status_label));

        languageAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getLanguages(),
                getResources().getString(R.string.user_dropdown_language_label));


        vStateSpinner.getSpinner().setAdapter(statesAdapter);
        vEmployerSpinner.getSpinner().setAdapter(employerAdapter);
        vPositionSpinner.getSpinner().setAdapter(positionAdapter);
        vStatusSpinner.getSpinner().setAdapter(employmentStatusAdapter);
        vLanguageSpinner.getSpinner().setAdapter(languageAdapter);

        // Attached before the employer selection is restored, so the position list that suits the
        // restored employer is installed when the spinner reports that selection.
        vEmployerSpinner.getSpinner().setOnItemSelectedListener(onEmployerSelectedListener);
        Log.d(TAG, "values : " + mUser.getState() + ", " + mUser.getDepartment() + ", " + mUser.getEmployer());
        // Each stored id is turned back into a position with getPositionByItemId. A stored -1
        // skips the call and leaves the spinner on its default entry.
        if (mUser.getEmployer() != -1) {
            vEmployerSpinner.getSpinner().setSelection(((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmployer()));
        }
        if (mUser.getState() != -1) {
            vStateSpinner.getSpinner().setSelection(((_MapAdapter) vStateSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getState()));
        }
        if (mUser.getPosition() != -1) {
            vPositionSpinner.getSpinner().setSelection(((_MapAdapter) vPositionSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getPosition()));
        }
        if (mUser.getEmploymentStatus() != -1) {
            vStatusSpinner.getSpinner().setSelection(((_MapAdapter) vStatusSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmploymentStatus()));
        }

        // The language id is restored the same way, from its own adapter built from the response's
        // languages.
        if (mUser.getLanguageId() != -1) {
            vLanguageSpinner.getSpinner().setSelection(((_MapAdapter) vLanguageSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getLanguageId()));
        }

        // Copies the spinners' current ids into the model at once, so it matches the screen even
        // if the user moves on without changing anything.
        save();
    }

    public void setUser(RegisterUserModel user) {
        mUser = user;
    }

    public void setDropdown(GetUserRegisterDropDownResponse dropdown) {
        mDropdown = dropdown;
    }

    /**
     * For each spinner, stores the id found at its selected position. A position of -1 leaves that
     * model field as it was. The position id comes from whichever adapter the employer listener
     * last installed.
     */
    public void save() {


        if (vPositionSpinner.getSpinner().getSelectedItemPosition() != -1) {
            mUser.setPosition(((_MapAdapter) vPositionSpinner.getSpinner().getAdapter()).getId(vPositionSpinner.getSpinner().getSelectedItemPosition()));
        }
        if (vStateSpinner.getSpinner().getSelectedItemPosition() != -1) {
            mUser.setState(((_MapAdapter) vStateSpinner.getSpinner().getAdapter()).getId(vStateSpinner.getSpinner().getSelectedItemPosition()));
        }
        if (vStatusSpinner.getSpinner().getSelectedItemPosition() != -1) {
            mUser.setEmploymentStatus(((_MapAdapter) vStatusSpinner.getSpinner().getAdapter()).getId(vStatusSpinner.getSpinner().getSelectedItemPosition()));
        }
        if (vEmployerSpinner.getSpinner().getSelectedItemPosition() != -1) {
            mUser.setEmployer(((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getId(vEmployerSpinner.getSpinner().getSelectedItemPosition()));
        }
        if (vLanguageSpinner.getSpinner().getSelectedItemPosition() != -1) {
            mUser.setLanguageId(((_MapAdapter) vLanguageSpinner.getSpinner().getAdapter()).getId(vLanguageSpinner.getSpinner().getSelectedItemPosition()));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "saving 3");
    }

    /**
     * Returns true only if all five spinners hold a real choice and the zip code is not empty. All
     * error labels are reset first, and every check runs even after a failure, so each missing
     * field shows its message together.
     */
    public boolean validate() {
        boolean isNotValidated = false;
        vPositionSpinner.getErrorLabel().setText("");
        vPositionSpinner.getErrorLabel().setVisibility(View.GONE);
        vStateSpinner.getErrorLabel().setText("");
        vStateSpinner.getErrorLabel().setVisibility(View.GONE);
        vStatusSpinner.getErrorLabel().setText("");
        vStatusSpinner.getErrorLabel().setVisibility(View.GONE);
        vEmployerSpinner.getErrorLabel().setText("");
        vEmployerSpinner.getErrorLabel().setVisibility(View.GONE);
        vLanguageSpinner.getErrorLabel().setText("");
        vLanguageSpinner.getErrorLabel().setVisibility(View.GONE);

        // position 0 is the label entry, so a real choice starts at 1
        if (vPositionSpinner.getSpinner().getSelectedItemPosition() < 1) {
            vPositionSpinner.getErrorLabel().setText(getContext().getResources().getString(R.string.error_field_required));
            vPositionSpinner.getErrorLabel().setVisibility(View.VISIBLE);
            isNotValidated = true;
        }
        if (vStateSpinner.getSpinner().getSelectedItemPosition() < 1) {
            vStateSpinner.getErrorLabel().setText(getContext().getResources().getString(R.string.error_field_required));
            vStateSpinner.getErrorLabel().setVisibility(View.VISIBLE);
            isNotValidated = true;
        }
        if (vStatusSpinner.getSpinner().getSelectedItemPosition() < 1) {
            vStatusSpinner.getErrorLabel().setText(getContext().getResources().getString(R.string.error_field_required));
            vStatusSpinner.getErrorLabel().setVisibility(View.VISIBLE);
            isNotValidated = true;
        }
        if (vEmployerSpinner.getSpinner().getSelectedItemPosition() < 1) {
            vEmployerSpinner.getErrorLabel().setText(getContext().getResources().getString(R.string.error_field_required));
            vEmployerSpinner.getErrorLabel().setVisibility(View.VISIBLE);
            isNotValidated = true;
        }
        if (vLanguageSpinner.getSpinner().getSelectedItemPosition() < 1){
            vLanguageSpinner.getErrorLabel().setText(getContext().getResources().getString(R.string.error_field_required));
            vLanguageSpinner.getErrorLabel().setVisibility(View.VISIBLE);
            isNotValidated = true;
        }
        // An empty zip code also makes the page invalid; unlike the spinner checks, this one
        // changes only the returned value.
        if (vZipCode.getText().isEmpty()){
            isNotValidated = true;
        }
        // The flag is set on any failure, so its negation is the result.
        return !isNotValidated;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_page4;
    }

    /**
     * Id of the employer matched by name in onViewCreated, -1 if none matched. The listener
     * compares the selected position against this employer's position.
     */
    int idOfTheStar = -1;

    /**
     * Called on each employer selection; it replaces the position spinner's adapter to suit that
     * employer. The label and id read at the start are only logged.
     */
    AdapterView.OnItemSelectedListener onEmployerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "item selected :" + position);
            String name = ((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getLabel(position);
            Log.d(TAG, "item name internal : " + name);

            int itemIdInternal = ((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getId(position);
            Log.d(TAG, "item id internal : " + itemIdInternal);


            // The matched employer's id is converted to a position, so the check is position
            // against position.
            if (position == ((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getPositionByItemId(idOfTheStar)) {
                // Star Sydney gets its own fixed list
                List<Department> specialPositions = new ArrayList<>();
                // Fixed entries built in code rather than taken from the response. With the label
                // at position 0 they fill positions 1 to 8; for example, id 16 sits at position 4.
                specialPositions.add(new Department(3, "Food and Beverage, Steward"));
                specialPositions.add(new Department(7, "Finance"));
                specialPositions.add(new Department(2, "Games"));
                specialPositions.add(new Department(16, "Gaming Machine"));
                specialPositions.add(new Department(8, "Hotels(not Housekeeping)"));
                specialPositions.add(new Department(17, "Property Services"));
                specialPositions.add(new Department(11, "Security"));
                specialPositions.add(new Department(18, "Other"));

                _MapAdapter specialPositionAdapter = new _MapAdapter(getContext(),
                        R.layout.view_profile_spinner_item,
                        R.id.textView,
                        specialPositions,
                        getResources().getString(R.string.user_dropdown_position_label));
                // The saved position is selected again when this list has it.
                vPositionSpinner.getSpinner().setAdapter(specialPositionAdapter);
                // Selects the model's stored position id in the fixed list, so a value chosen
                // earlier comes back when the fixed list holds it.
                vPositionSpinner.getSpinner().setSelection(specialPositionAdapter.getPositionByItemId(mUser.getPosition()));
            } else {
                _MapAdapter defaultPositionAdapter = new _MapAdapter(getContext(),
                        R.layout.view_profile_spinner_item,
                        R.id.textView,
                        mDropdown.getPositions(),
                        getResources().getString(R.string.user_dropdown_position_label));
                // Read before setAdapter, because replacing the adapter resets the selection. The
                // id is kept, not the index, so another list's choice does not pick whichever item
                // sits at its position here.
                int currentSelectedValue = (int) vPositionSpinner.getSpinner().getSelectedItemId();

                vPositionSpinner.getSpinner().setAdapter(defaultPositionAdapter);
                // Example: with id 16 chosen at position 4 of the fixed list, switching employers
                // reads 16 before the swap and then selects wherever id 16 sits in the response's
                // positions.
                vPositionSpinner.getSpinner().setSelection(defaultPositionAdapter.getPositionByItemId(currentSelectedValue));
            }

        }

        // Nothing happens when the selection clears; the position list stays as last installed.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}
