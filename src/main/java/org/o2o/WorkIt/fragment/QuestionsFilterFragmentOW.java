/*
 * Shows a variant of the question filter screen, with a separate layout, that has dropdowns for
 * employment status, state and position, and opens a filtered question list for one tag.
 * newInstance puts the tag id and name into the arguments, onActivityCreated attaches the reset
 * and filter listeners and then fetches the dropdown data, and the success callback installs a
 * _MapAdapter on each spinner. The field named worksite is bound to the employment status spinner
 * but filled from the worksite list in the response.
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

public class QuestionsFilterFragmentOW extends _Fragment {

    /**
     * Bound to the spinner_employment_status view; the binding class assigns these non-private
     * fields directly, so their names and visibility must match what it expects.
     */
    @BindView(R.id.spinner_employment_status)
    ProfileFieldSpinnerView worksite;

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
     * The filter click handler reads the same tagId and tagName keys back; because they live in
     * the arguments bundle, they survive when the system recreates the fragment.
     */
    public static QuestionsFilterFragmentOW newInstance(long tag, String tagName) {

        Bundle args = new Bundle();
        args.putLong("tagId", tag);
        args.putString("tagName", tagName);
        QuestionsFilterFragmentOW fragment = new QuestionsFilterFragmentOW();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_filter_question_ow;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the options menu, so this screen shows no menu items.
        menu.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Selecting index 0 puts each spinner back on its placeholder, which the filter handler
        // turns into -1, meaning no filter.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state.getSpinner().setSelection(0);
                worksite.getSpinner().setSelection(0);
                position.getSpinner().setSelection(0);

            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionsFragment fragment = null;


                int worksitePosition = worksite.getSpinner().getSelectedItemPosition();
                // The spinners have no adapter until the dropdown request succeeds.
                if (worksite.getSpinner().getAdapter() != null) ((_MapAdapter) worksite.getSpinner().getAdapter()).getLabel(worksitePosition);
                // -1 means no filter; position 0 is the placeholder label
                int ws = -1;
                int st = -1;
                int pos = -1;
                // Example: if the user picks the third entry, position 3 gives ws = getId(3),
                // while position 0 leaves -1. A spinner without an adapter reports -1, so this
                // check also skips the adapter cast before the dropdown data arrives.
                if (worksite.getSpinner().getSelectedItemPosition() >= 1) {
                    ws = ((_MapAdapter) worksite.getSpinner().getAdapter()).getId(worksite.getSpinner().getSelectedItemPosition());
                }

                if (state.getSpinner().getSelectedItemPosition() >= 1) {
                    st = ((_MapAdapter) state.getSpinner().getAdapter()).getId(state.getSpinner().getSelectedItemPosition());
                }

                if (position.getSpinner().getSelectedItemPosition() >= 1) {
                    pos = ((_MapAdapter) position.getSpinner().getAdapter()).getId(position.getSpinner().getSelectedItemPosition());
                }
                // The question list is opened in filtered mode with the tag id and the three ids,
                // and each id is -1 when nothing is picked.
                fragment = QuestionsFragment.newInstance(QuestionsFragment.Mode.filtered, getArguments().getLong("tagId"), ws, st, pos);
                // This assumes a MainActivity host; any other activity makes the cast throw
                // ClassCastException.
                MainActivity mainActivity = (MainActivity)getActivity();
                // Stacks the filtered list on top of this screen, using the tag name as its title.
                mainActivity.stackFragment(fragment,getArguments().getString("tagName"), TopicsFragment.FRAGMENT_ID,null);


            }
        });

        // The spinners are filled only after this asynchronous call reaches onSuccess; clicking
        // Filter earlier sends no filters.
        ApiUtil.getApiInterface().getQuestionFilterDropdown()
                .enqueue(new ApiCallback<GetQuestionFilterDropdown>() {
                    @Override
                    protected void onSuccess(Call<GetQuestionFilterDropdown> call, Response<GetQuestionFilterDropdown> response) {
                        response.body().getWorksites();
                        response.body().getStates();
                        response.body().getPositions();

                        // The adapter gets the response list and a placeholder label shown at
                        // index 0; the label here is the employment status string even though the
                        // data comes from getWorksites.
                        _MapAdapter worksiteAdapter = new _MapAdapter(
                                getContext(),
                                R.layout.view_profile_spinner_item,
                                R.id.textView,
                                response.body().getWorksites(),
                                getResources().getString(R.string.user_dropdown_employment_status_label));
                        worksite.getSpinner().setAdapter(worksiteAdapter);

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
                                getResources().getString(R.string.user_dropdown_employers_label));

                        position.getSpinner().setAdapter(positionAdapter);
                    }
                });


    }

}
