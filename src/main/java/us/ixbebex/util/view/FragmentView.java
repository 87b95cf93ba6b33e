package us.ixbebex.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import us.ixbebex.utils.R;

/**
 * {@link View} that contains a {@link Fragment}. This {@link View} takes care of the inflating and adding the fragment to the FragmentManager.
 * <p>
 * The {@link FragmentManager} calls provided in this view are NOT executed immediately, so the Fragment and it's methods are <b>not</b> accessible immediately
 * after {@link #initialize}. Instead, the FragmentManager will complete it's transaction asynchronously. If you need to run something immediately after the fragment
 * is added to the View, override {@link Fragment#onActivityCreated(Bundle)}.
 * </p>
 */
public class FragmentView<T extends Fragment> extends FrameLayout {

	/**
	 * Null until initialize is called; set before the transaction has run.
	 */
	T mFragment;

	public FragmentView(final Context context) {
		super(context);
	}

	public FragmentView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public FragmentView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public FragmentView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Each call inflates another container into this view and queues another add, so call it once
	 * per view.
	 */
	public void initialize(final T fragment, final FragmentManager fragmentManager) {
		inflate(getContext(), R.layout.container, this);
		// commit() only schedules the add, so the fragment's views are not there when this
		// returns. R.id.container must come from the layout inflated just above, or the add has no
		// parent to go into.
		fragmentManager.beginTransaction().add(R.id.container, fragment, null).commit();
		mFragment = fragment;
	}

	public T getFragment() {
		return mFragment;
	}
}
