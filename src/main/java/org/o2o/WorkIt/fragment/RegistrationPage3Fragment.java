/*
 * Shows the third registration step as four spinners (employment status, location, department,
 * employer), filled from a dropdown response and kept in step with a shared RegisterUserModel.
 * setUser and setDropdown must be called before the view is created, because onViewCreated reads
 * both to build one _MapAdapter per spinner and to restore each stored id that is not -1. save
 * copies each spinner's current id back into the model, and validate flags every spinner still on
 * its label entry. Choosing an employer swaps the department list: the employer matched by name
 * gets a fixed list, and any other employer gets the list from the response.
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

public class RegistrationPage3Fragment extends _Fragment {
    private final String TAG = RegistrationPage3Fragment.class.getSimpleName();

    @BindView(R.id.register_employment_status_spinner)
    ProfileFieldSpinnerView vStatusSpinner;
    @BindView(R.id.register_location_spinner)
    ProfileFieldSpinnerView vStateSpinner;
    @BindView(R.id.register_department_spinner)
    ProfileFieldSpinnerView vDepartmentSpinner;
    @BindView(R.id.register_employer_spinner)
    ProfileFieldSpinnerView vEmployerSpinner;

    /**
     * Supplies every list on this page. It is set through setDropdown and read both when the view
     * is created and again each time the employer changes.
     */
    private GetUserRegisterDropDownResponse mDropdown;

    private _MapAdapter statesAdapter;
    private _MapAdapter departmentAdapter;
    private _MapAdapter employerAdapter;
    private _MapAdapter employmentStatusAdapter;

    private ArrayList<CharSequence> employers, departments, states, statuses;
    private ArrayList<Integer> employerIds, departmentIds, stateIds, statusIds;

    /**
     * Model shared with the rest of the registration flow. A value of -1 in any of its ids means
     * nothing has been chosen yet, and save writes the current selections into it.
     */
    private RegisterUserModel mUser;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the id of the employer whose name equals the hard-coded string. If several match,
        // the last one wins; if none matches, idOfTheStar stays -1.
        for (Employer employer : mDropdown.getEmployers()) {
            if (TextUtils.equals(employer.getName(), "Star Sydney")) {
                idOfTheStar = employer.getId();
            }
        }

        // Each adapter gets the same item layout plus a label string that becomes the entry at
        // position 0. This is why validate treats position 0 as no choice.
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

        departmentAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getDepartments(),
                getResources().getString(R.string.user_dropdown_department_label));

        employmentStatusAdapter = new _MapAdapter(getContext(),
                R.layout.view_profile_spinner_item,
                R.id.textView,
                mDropdown.getEmployments(),
                getResources().getString(R.string.user_dropdown_employment_status_label));


        vStateSpinner.getSpinner().setAdapter(statesAdapter);
        vEmployerSpinner.getSpinner().setAdapter(employerAdapter);
        vDepartmentSpinner.getSpinner().setAdapter(departmentAdapter);
        vStatusSpinner.getSpinner().setAdapter(employmentStatusAdapter);

        // The listener is attached before the employer selection is restored, so the department
        // list that fits the restored employer is put in place when the spinner reports that
        // selection.
        vEmployerSpinner.getSpinner().setOnItemSelectedListener(onEmployerSelectedListener);
        Log.d(TAG, "values : " + mUser.getState() + ", " + mUser.getDepartment() + ", " + mUser.getEmployer());
        // The model stores ids, not positions. getPositionByItemId maps each stored id to its
        // place in the adapter, and -1 skips the lookup so the spinner keeps its default entry.
        if (mUser.getEmployer() != -1) {
            vEmployerSpinner.getSpinner().setSelection(((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmployer()));
        }
        if (mUser.getState() != -1) {
            vStateSpinner.getSpinner().setSelection(((_MapAdapter) vStateSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getState()));
        }
        if (mUser.getDepartment() != -1) {
            vDepartmentSpinner.getSpinner().setSelection(((_MapAdapter) vDepartmentSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getDepartment()));
        }
        if (mUser.getEmploymentStatus() != -1) {
            vStatusSpinner.getSpinner().setSelection(((_MapAdapter) vStatusSpinner.getSpinner().getAdapter()).getPositionByItemId(mUser.getEmploymentStatus()));
        }

        // Writes the selections straight back, so the model matches the spinners even if the user
        // leaves the page without touching them.
        save();
    }

    public void setUser(RegisterUserModel user) {
        mUser = user;
    }

    public void setDropdown(GetUserRegisterDropDownResponse dropdown) {
        mDropdown = dropdown;
    }

    /**
     * Reads each spinner's selected position and stores the id at that position in the model. A
     * position of -1 (no selection) leaves that model field unchanged. For the department spinner,
     * the id comes from whichever adapter is installed at that moment, fixed or from the response.
     */
    public void save() {


        if (vDepartmentSpinner.getSpinner().getSelectedItemPosition() != -1) {
            mUser.setDepartment(((_MapAdapter) vDepartmentSpinner.getSpinner().getAdapter()).getId(vDepartmentSpinner.getSpinner().getSelectedItemPosition()));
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
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "saving 3");
    }

    /**
     * Returns true only when all four spinners hold a real choice. Every error label is cleared
     * first so messages from an earlier call do not linger. The checks do not stop at the first
     * failure, so each empty field shows its message at once.
     */
    public boolean validate() {
        boolean isNotValidated = false;
        vDepartmentSpinner.getErrorLabel().setText("");
        vDepartmentSpinner.getErrorLabel().setVisibility(View.GONE);
        vStateSpinner.getErrorLabel().setText("");
        vStateSpinner.getErrorLabel().setVisibility(View.GONE);
        vStatusSpinner.getErrorLabel().setText("");
        vStatusSpinner.getErrorLabel().setVisibility(View.GONE);
        vEmployerSpinner.getErrorLabel().setText("");
        vEmployerSpinner.getErrorLabel().setVisibility(View.GONE);

        // position 0 is the label entry, so a real choice starts at 1
        if (vDepartmentSpinner.getSpinner().getSelectedItemPosition() < 1) {
            vDepartmentSpinner.getErrorLabel().setText(getContext().getResources().getString(R.string.error_field_required));
            vDepartmentSpinner.getErrorLabel().setVisibility(View.VISIBLE);
            isNotValidated = true;
        }
        // The test "< 1" covers both -1 (nothing selected) and 0 (the label entry).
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
        // The flag records failure, so it is negated to report a valid page as true.
        return !isNotValidated;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_registration_page3;
    }

    /**
     * Id of the employer found by name in onViewCreated, or -1 when none matched. The employer
     * listener compares against this id.
     */
    int idOfTheStar = -1;

    /**
     * Runs on each employer selection and rebuilds the department spinner's adapter for the chosen
     * employer. The label and id looked up first are only logged.
     */
    AdapterView.OnItemSelectedListener onEmployerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "item selected :" + position);
            String name = ((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getLabel(position);
            Log.d(TAG, "item name internal : " + name);

            int itemIdInternal = ((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getId(position);
            Log.d(TAG, "item id internal : " + itemIdInternal);

            // Compares positions, not ids: the matched employer's id is turned into its spinner
            // position and checked against the selected position.
            if (position == ((_MapAdapter) vEmployerSpinner.getSpinner().getAdapter()).getPositionByItemId(idOfTheStar)) {
                // Star Sydney gets its own fixed department list
                List<Department> specialDepartments = new ArrayList<>();
                // These ids and labels are fixed in code and do not come from the response. With
                // the label at position 0, the eight entries take positions 1 to 8, so id 11 lands
                // at position 7.
                specialDepartments.add(new Department(3, "Food and Beverage, Steward"));
                specialDepartments.add(new Department(7, "Finance"));
                specialDepartments.add(new Department(2, "Games"));
                specialDepartments.add(new Department(16, "Gaming Machine"));
                specialDepartments.add(new Department(8, "Hotels(not Housekeeping)"));
                specialDepartments.add(new Department(17, "Property Services"));
                specialDepartments.add(new Department(11, "Security"));
                specialDepartments.add(new Department(18, "Other"));

                _MapAdapter specialDepartmentAdapter = new _MapAdapter(getContext(),
                        R.layout.view_profile_spinner_item,
                        R.id.textView,
                        specialDepartments,
                        getResources().getString(R.string.user_dropdown_department_label));
                // The saved department is selected again when this list has it.
                vDepartmentSpinner.getSpinner().setAdapter(specialDepartmentAdapter);
                vDepartmentSpinner.getSpinner().setSelection(specialDepartmentAdapter.getPositionByItemId(mUser.getDepartment()));
            } else {
                _MapAdapter defaultDepartmentAdapter = new _MapAdapter(getContext(),
                        R.layout.view_profile_spinner_item,
                        R.id.textView,
                        mDropdown.getDepartments(),
                        getResources().getString(R.string.user_dropdown_department_label));
                // Read before setAdapter, because replacing the adapter resets the spinner's
                // selection. The id is restored, not the index, so another list's choice does not
                // pick whichever item sits at its position here.
                int currentSelectedValue = (int) vDepartmentSpinner.getSpinner().getSelectedItemId();

                vDepartmentSpinner.getSpinner().setAdapter(defaultDepartmentAdapter);
                // Example: id 11, chosen at position 7 of the fixed list, is looked up by id in
                // the response's department list and selected wherever id 11 sits there.
                vDepartmentSpinner.getSpinner().setSelection(defaultDepartmentAdapter.getPositionByItemId(currentSelectedValue));
            }

        }

        // Nothing changes when the selection clears; the department list stays as last set.
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}
