/*
 * Shows a filter screen of three dropdowns (worksite, state, position) for the questions under one
 * tag, then opens a filtered question list built from the chosen values. newInstance stores the
 * tag id and name in the fragment arguments. onActivityCreated wires the reset and filter buttons,
 * then requests the dropdown contents, and the success callback gives each spinner a _MapAdapter.
 * The filter button reads whatever the spinners hold when it is clicked, so it still works before
 * the request returns but then sends no filters.
 */
package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.activity.MainActivity;
import org.o2o.WorkIt.adapter._MapAdapter;
import org.o2o.WorkIt.model.api.response.GetQuestionFilterDropdown;
import org.o2o.WorkIt.util.ApiUtil;
import org.o2o.WorkIt.view.ProfileFieldSpinnerView;

import retrofit2.Call;
import retrofit2.Response;

public class QuestionsFilterFragment extends _Fragment {

    /**
     * These fields are assigned from outside the class by the binding class through its
     * constructor, so they must stay non-private and keep the names that class uses.
     */
    @BindView(R.id.spinner_worksite)
    ProfileFieldSpinnerView worskite;

    @BindView(R.id.spinner_state)
    ProfileFieldSpinnerView state;
    @BindView(R.id.spinner_position)
    ProfileFieldSpinnerView position;
    @BindView(R.id.filter)
    Button filter;
    @BindView(R.id.reset)
    Button reset;
    public static String FRAGMENT_ID = "Topic_Fragment";
    private long mTagId;

    /**
     * The keys tagId and tagName must match the ones the filter click handler reads back; keeping
     * them in the arguments bundle lets the system rebuild the fragment with them.
     */
    public static QuestionsFilterFragment newInstance(long tag, String tagName) {

        Bundle args = new Bundle();
        args.putLong("tagId", tag);
        args.putString("tagName", tagName);
        QuestionsFilterFragment fragment = new QuestionsFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filter_question;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the shared options menu, so none are shown while this
        // screen is visible.
        menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Index 0 is each spinner's placeholder, so resetting to it makes the filter handler send
        // -1 for all three.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state.getSpinner().setSelection(0);
                worskite.getSpinner().setSelection(0);
                position.getSpinner().setSelection(0);

            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionsFragment fragment = null;


                int worksitePosition = worskite.getSpinner().getSelectedItemPosition();
                // The spinners have no adapter until the dropdown request succeeds.
                if (worskite.getSpinner().getAdapter() != null) ((_MapAdapter) worskite.getSpinner().getAdapter()).getLabel(worksitePosition);
                // -1 means no filter; position 0 is the placeholder label
                int ws = -1;
                int st = -1;
                int pos = -1;
                // Example: choosing the second worksite selects position 2, so ws = getId(2);
                // leaving the placeholder at 0 keeps ws at -1. With no adapter yet, the spinner
                // reports -1 as its selection, which also keeps the cast below from running on a
                // null adapter.
                if (worskite.getSpinner().getSelectedItemPosition() >= 1) {
                    ws = ((_MapAdapter) worskite.getSpinner().getAdapter()).getId(worskite.getSpinner().getSelectedItemPosition());
                }

                if (state.getSpinner().getSelectedItemPosition() >= 1) {
                    st = ((_MapAdapter) state.getSpinner().getAdapter()).getId(state.getSpinner().getSelectedItemPosition());
                }

                if (position.getSpinner().getSelectedItemPosition() >= 1) {
                    pos = ((_MapAdapter) position.getSpinner().getAdapter()).getId(position.getSpinner().getSelectedItemPosition());
                }
                // Filtered mode gets the tag id from the arguments plus the three ids, and any of
                // those ids may be -1.
                fragment = QuestionsFragment.newInstance(QuestionsFragment.Mode.filtered, getArguments().getLong("tagId"), ws, st, pos);
                // The cast requires that the host activity be MainActivity; any other host throws
                // ClassCastException here.
                MainActivity mainActivity = (MainActivity)getActivity();
                // Pushes the question list onto the activity's fragment stack, titled with the tag
                // name from the arguments.
                mainActivity.stackFragment(fragment,getArguments().getString("tagName"), TopicsFragment.FRAGMENT_ID,null);


            }
        });

        // The request runs asynchronously, and only onSuccess is overridden here; until it runs,
        // the spinners stay empty and a filter click sends -1 for every field.
        ApiUtil.getApiInterface().getQuestionFilterDropdown()
                .enqueue(new ApiCallback<GetQuestionFilterDropdown>() {
                    @Override
                    protected void onSuccess(Call<GetQuestionFilterDropdown> call, Response<GetQuestionFilterDropdown> response) {
                        response.body().getWorksites();
                        response.body().getStates();
                        response.body().getPositions();

                        // Each adapter takes the list from the response plus a label string used
                        // for the placeholder at index 0, which is why the filter code only looks
                        // up ids from index 1 on.
                        _MapAdapter worksiteAdapter = new _MapAdapter(
                                getContext(),
                                R.layout.view_profile_spinner_item,
                                R.id.textView,
                                response.body().getWorksites(),
                                getResources().getString(R.string.user_dropdown_employers_label));
                        worskite.getSpinner().setAdapter(worksiteAdapter);

                        _MapAdapter stateAdapter = new _MapAdapter(
                                getContext(),
                                R.layout.view_profile_spinner_item,
                                R.id.textView,
                                response.body().getStates(),
                                getResources().getString(R.string.user_dropdown_state_label));
                        state.getSpinner().setAdapter(stateAdapter);

                        _MapAdapter positionAdapter = new _MapAdapter(
                                getContext(),
                                R.layout.view_profile_spinner_item,
                                R.id.textView,
                                response.body().getPositions(),
                                getResources().getString(R.string.user_dropdown_department_label));

                        position.getSpinner().setAdapter(positionAdapter);
                    }
                });


    }

}
