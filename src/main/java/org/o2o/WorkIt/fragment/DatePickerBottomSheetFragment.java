package org.o2o.WorkIt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import org.o2o.WorkIt.R;

/**
 * A bottom sheet with a date picker. It opens on the date last given to setDate (today when that
 * was null) and hands every date picked to the interaction listener.
 */
public class DatePickerBottomSheetFragment extends BottomSheetDialogFragment {

    public interface InteractionListener {
        void onDatePicked(Calendar date);
    }

    @BindView(R.id.datepicker)
    DatePicker datePicker;

    private Calendar date;
    private InteractionListener interactionListener;

    public void setDate(@Nullable Calendar date) {
        this.date = date;
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_picker_bottom_sheet, container, false);
        ButterKnife.bind(this, view);

        final Calendar shown = (date == null) ? Calendar.getInstance() : date;
        datePicker.init(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH),
                (DatePicker picker, int year, int month, int dayOfMonth) -> {
                    // A copy, so the calendar the caller gave keeps its date.
                    Calendar picked = (Calendar) shown.clone();
                    picked.set(year, month, dayOfMonth);
                    interactionListener.onDatePicked(picked);
                });
        return view;
    }
}
