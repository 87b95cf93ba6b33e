/*
 * Spinner whose adapter holds the caller's strings plus one extra blank entry at the end, which
 * stands for no selection. initialize builds the adapter and selects that blank entry, and
 * updateWithAndNotify swaps in new items and resets the selection to it. When the spinner is
 * collapsed, the blank entry shows a hint string. In the drop-down list it shrinks to one pixel.
 */
package us.ixbebex.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.ixbebex.utils.R;

/**
 * Custom {@link Spinner} that starts with an empty "no default" value, shown as a hint.
 * <p>
 * Usage:
 * </p>
 *
 * <pre>
 * ...
 * <us.ixbebex.util.view.SpinnerNoDefault
 * 			android:id="@id/spSpinner1"
 * 			android:layout_width="fill_parent"
 * 			android:layout_height="wrap_content" />
 * </pre>
 *
 * and then in java:
 *
 * <pre>
 * ...
 * SpinnerNoDefault spinner = (SpinnerNoDefault)findViewById(R.id.spSpinner1);
 * spinner.initialize(Arrays.asList("12 o'clock", "13 o'clock", "14 o'clock"), android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
 * ...
 * spinner.updateWithAndNotify(Arrays.asList("10 o'clock", "11 o'clock"));
 * ...
 * </pre>
 */
public class SpinnerNoDefault extends Spinner {

	/**
	 * Null until initialize runs, and updateWithAndNotify uses it directly, so initialize must be
	 * called first.
	 */
	private ArrayAdapter<String> mSpinnerArrayAdapter;

	public SpinnerNoDefault(final Context context) {
		super(context);
	}

	public SpinnerNoDefault(final Context context, final int mode) {
		super(context, mode);
	}

	public SpinnerNoDefault(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SpinnerNoDefault(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SpinnerNoDefault(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SpinnerNoDefault(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes, final int mode) {
		super(context, attrs, defStyleAttr, defStyleRes, mode);
	}

	@TargetApi(Build.VERSION_CODES.M)
	public SpinnerNoDefault(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes, final int mode, final Resources.Theme popupTheme) {
		super(context, attrs, defStyleAttr, defStyleRes, mode, popupTheme);
	}

	public void initialize(final List<String> items) {
		initialize(items, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
	}

	public void initialize(final List<String> items, final @LayoutRes int spinnerId, final @LayoutRes int dropdownId) {
		// The empty entry is always last. For 3 items the adapter holds 4, and position 3
		// (getCount() - 1) means "no value".
		// The adapter keeps this growable list, so updateWithAndNotify can clear and refill it.
		final List<String> itemsWithEmpty = createWithEmpty(items);
		mSpinnerArrayAdapter = new ArrayAdapter<String>(getContext(), spinnerId, itemsWithEmpty) {
			// Marker tag for the shrunken blank drop-down row, compared by identity in
			// getDropDownView.
			Object doNotRecycle = new Object();

			@NonNull
			@Override
			public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
				final View view = super.getView(position, convertView, parent);
				// For the blank entry the text is cleared and the hint is shown instead, so the
				// item layout is expected to contain a TextView with id android.R.id.text1.
				if (isEmptyPosition(position)) {
					((TextView) view.findViewById(android.R.id.text1)).setText(null);
					((TextView) view.findViewById(android.R.id.text1)).setHint(parent.getContext().getString(R.string.spinner_no_default_hint));
				}
				return view;
			}

			@Override
			public View getDropDownView(final int position, View convertView, @NonNull final ViewGroup parent) {
				// A row tagged as blank still carries the one-pixel height, and the adapter would
				// reuse it for a real item, so it is discarded and a fresh row is inflated.
				if (convertView != null && convertView.getTag() == doNotRecycle) {
					convertView = null;
				}
				final View dropDownView = super.getDropDownView(position, convertView, parent);
				if (isEmptyPosition(position)) {
					final ViewGroup.LayoutParams lp = dropDownView.getLayoutParams();
					// Shrinks the blank row to one pixel so it is effectively hidden in the
					// drop-down list.
					lp.height = 1;
					dropDownView.setLayoutParams(lp);
					dropDownView.setTag(doNotRecycle);
				}
				return dropDownView;
			}

			@Override
			public int getCount() {
				return super.getCount();
			}

			private boolean isEmptyPosition(final int position) {
				// With items a and b the list is a, b, "" and getCount() is 3, so only position 2
				// counts as blank.
				return position == getCount() - 1;
			}
		};
		mSpinnerArrayAdapter.setDropDownViewResource(dropdownId);
		setAdapter(mSpinnerArrayAdapter);
		setNoValue();
	}

	public void updateWithAndNotify(final List<String> items) {
		// clear and addAll change the list the adapter was built with, which is safe to grow
		// because createWithEmpty made it an ArrayList.
		mSpinnerArrayAdapter.clear();
		mSpinnerArrayAdapter.addAll(createWithEmpty(items));
		// Runs after the refill, so getCount() - 1 points at the new blank entry.
		setNoValue();
		mSpinnerArrayAdapter.notifyDataSetChanged();
	}

	private List<String> createWithEmpty(final List<String> items) {
		// Copies the input, so the caller's list never gains the blank entry; a null list throws.
		final List<String> answer = new ArrayList<String>(items);
		answer.add("");
		return answer;
	}

	public void setNoValue() {
		// Spinner's count comes from the adapter, so with an empty items list the count is 1 and
		// position 0, the blank, is selected.
		super.setSelection(getCount() - 1);
	}
}
