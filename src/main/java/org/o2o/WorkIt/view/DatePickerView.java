/*
 * A compound view that shows a date as "d MMM yyyy" and opens a bottom-sheet date picker when
 * tapped. The picker is seeded with the current date, and its callback writes the chosen date back
 * through setDate, which updates both the field and the text. The hosting context must be an
 * AppCompatActivity.
 */
package org.o2o.WorkIt.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.o2o.WorkIt.R;
import org.o2o.WorkIt.fragment.DatePickerBottomSheetFragment;

public class DatePickerView extends LinearLayout {
    private final String TAG = DatePickerView.class.getSimpleName();

    /**
     * One picker fragment per view, reused each time the sheet is opened.
     */
    DatePickerBottomSheetFragment datePickerBottomSheetFragment;
    @BindView(R.id.date_textview)
    TextView dateText;
    @BindView(R.id.date_icon)
    ImageView dateIcon;
    @BindView(R.id.root)
    LinearLayout rootView;
    private Calendar date;

    public DatePickerView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DatePickerView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
        // Only this two-argument constructor, the one used when inflating from XML, sets the tap
        // listener; views built with the other constructors never open the picker.
        rootView.setOnClickListener((View v) -> {
            Log.d(TAG, "clicked");
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            // A second tap while the sheet is shown opens nothing: showNow adds it at once, so
            // isAdded already holds then.
            if (datePickerBottomSheetFragment.isAdded()) return;
            // The date is null if setDate has not been called yet.
            datePickerBottomSheetFragment.setDate(date);
            datePickerBottomSheetFragment.showNow(fragmentManager, "hi");
        });
    }

    public DatePickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = inflate(context, R.layout.view_date_picker, this);
        ButterKnife.bind(view, this);
        datePickerBottomSheetFragment = new DatePickerBottomSheetFragment();
        // The picker reports the chosen Calendar here, which routes it through setDate so the text
        // stays in step.
        datePickerBottomSheetFragment.setInteractionListener((Calendar calendar) -> {
            setDate(calendar);
        });
    }

    public void setDate(Calendar date) {
        this.date = date;
        // Day without padding, short month name in the default locale, and a four-digit year.
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
        // Formatting in the calendar's own time zone shows its day rather than the device's; a
        // null date throws.
        sdf.setTimeZone(date.getTimeZone());
        dateText.setText(sdf.format(date.getTime()));
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDateIcon(String uri) {
        // Glide loads the image asynchronously into the icon view.
        Glide.with(getContext())
                .load(uri)
                .into(dateIcon);
    }
}
