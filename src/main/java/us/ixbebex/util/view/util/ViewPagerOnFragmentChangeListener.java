package us.ixbebex.util.view.util;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Allows you to know which `FragmentPagerAdapter` fragment in a `ViewPager` is selected and has its events.
 *
 * Setup:
 * {@code
 *      // in FragmentPagerAdapter implementation's getItem:
 *      Fragment item = ...
 *      if(!(item instanceof ViewPagerOnFragmentChangeListener.ViewPagerFragment)) {
 *          throw new IllegalStateException("Must implement interface.");
 *      }
 *      return item;
 *
 *      // Set the ViewPager's scroll listener:
 *      mViewPager.setOnPageChangeListener(new ViewPagerOnFragmentChangeListener(...));
 * }
 */
public class ViewPagerOnFragmentChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Child fragments must implement this so they are notified as they become visible and/or their scrolling behavior
     */
    public interface ViewPagerFragment {
        /** Keep stuff cleared up if the fragment leaves the view or is kept around off-screen but not visible */
        void onViewPagerFragmentDeselected();
        /** Start doing any async stuff you need to (includes reloading, etc.) */
        void onViewPagerFragmentSelected();
        /** The viewpager has become idle. */
        void onViewPagerFragmentIdle();
        /** The viewpager is moving from its idle state. At this point the new view is probably visible. */
        void onViewPagerFragmentScrollAway();
    }

    private FragmentPagerAdapter mAdapter;
    /**
     * -1 means no page has been selected yet.
     */
    private int mCurrentPosition = -1;
    private boolean mIsIdle = false;

    public ViewPagerOnFragmentChangeListener(final FragmentPagerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        //onPageSelected is not called for the page shown first, so trigger it here
        if(mCurrentPosition == -1) {
            onPageSelected(position);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // On the first selection there is no earlier fragment to deselect.
        if(mCurrentPosition != -1) {
            // If dragging already left idle, scroll-away was sent then, so it is not sent twice.
            if(mIsIdle) {
                getItem(mCurrentPosition).onViewPagerFragmentScrollAway();
            }
            getItem(mCurrentPosition).onViewPagerFragmentDeselected();
        }
        getItem(position).onViewPagerFragmentSelected();
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        if(state == ViewPager.SCROLL_STATE_IDLE) {
            // A page is selected already: onPageScrolled selects the one shown first.
            getItem(mCurrentPosition).onViewPagerFragmentIdle();
            mIsIdle = true;
        } else if(state == ViewPager.SCROLL_STATE_DRAGGING) {
            getItem(mCurrentPosition).onViewPagerFragmentScrollAway();
            mIsIdle = false;
        }
    }

    private ViewPagerFragment getItem(final int position) {
        // The adapter's getItem must return a ViewPagerFragment, or this cast throws
        // ClassCastException.
        return (ViewPagerFragment) mAdapter.getItem(position);
    }
}
