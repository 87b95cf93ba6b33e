/*
 * Helps manage fragments in container layouts and their back stacks. bundleEquals compares
 * argument bundles deeply. recursivePopBackStack pops the deepest visible child back stack first.
 * FragmentStacker adds fragments to the back stack and keeps a parallel list of items, each
 * holding the action bar title to restore and a callback to run on pop. That list matches the back
 * stack only when every entry is added through stackFragment.
 */
package us.ixbebex.util;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * This class helps us maintain different fragments to handle backstack transactions when using a
 * container frame layout.
 */
public class FragmentUtil {

  public static boolean bundleEquals(final Bundle bundle1, final Bundle bundle2) {
    if (bundle1 == null && bundle2 == null) {
      return true;
    }

    if (bundle1 == null || bundle2 == null) {
      return false;
    }

    boolean areEqual = true;
    // With the union of keys, a key present in only one bundle is compared against null.
    final HashSet<String> keys = new HashSet<>();
    keys.addAll(bundle1.keySet());
    keys.addAll(bundle2.keySet());

    for (final String key : keys) {
      final Object object1 = bundle1.get(key);
      final Object object2 = bundle2.get(key);
      // Nested bundles are compared recursively; other values go through NullSafeUtil.equals. The
      // loop does not stop at the first difference.
      if (object1 instanceof Bundle && object2 instanceof Bundle) {
        if (!bundleEquals((Bundle) object1, (Bundle) object2)) {
          areEqual = false;
        }
      } else if (!NullSafeUtil.equals(object1, object2)) {
        areEqual = false;
      }
    }

    return areEqual;
  }

  public static String getTagName(Fragment fragment) {
    return fragment.getTag() != null ? fragment.getTag() : fragment.getClass().getName();
  }

  /**
   * Call this from any activity to recursively pop back the fragment backstack
   *
   * @return - true if some fragment backstack was popped or false if existing fragment is the root
   */
  public static boolean recursivePopBackStack(FragmentManager fragmentManager) {
    if (fragmentManager.getFragments() != null) {
      for (Fragment fragment : fragmentManager.getFragments()) {
        if (fragment != null) {
          if (fragment.isVisible()) {
            // Depth first: a visible child's own stack is popped before this manager's, so the
            // innermost navigation goes back first.
            if (recursivePopBackStack(fragment.getChildFragmentManager())) {
              return true;
            }
          }
        }
      }
    }
    // This manager pops only when no visible child popped anything; false means every level is at
    // its root.
    if (fragmentManager.getBackStackEntryCount() > 0) {
      fragmentManager.popBackStack();
      return true;
    } else {
      return false;
    }
  }

  public static class FragmentStacker {
    private List<FragmentStackItem> mItems;
    private ActionBar mActionBar;
    private FragmentManager mFragmentManager;

    private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        // Drops items from the end until the list is no longer than the back stack, so popping
        // several entries at once removes several items.
        while (mFragmentManager.getBackStackEntryCount() < mItems.size()) {
          final FragmentStackItem item = mItems.get(mItems.size() - 1);
          // Only the last item removed restores the title. With 3 items and 1 entry left, the
          // third item is removed without changing the title, then the second item restores the
          // title it saved before it was stacked.
          if (mFragmentManager.getBackStackEntryCount() == (mItems.size() - 1)) {
            mActionBar.setTitle(item.mPreviousTitle);
          }
          if(item.mOnUnstacked != null) {
            item.mOnUnstacked.run();
          }
          mItems.remove(item);
        }
      }
    };

    public FragmentStacker(final FragmentManager fragmentManager, final ActionBar actionBar) {
      mFragmentManager = fragmentManager;
      mFragmentManager.addOnBackStackChangedListener(mOnBackStackChangedListener);
      mActionBar = actionBar;
      mItems = new ArrayList<>();
    }

    public List<FragmentStackItem> getItems() {
      return mItems;
    }

    public void stackFragment(final Fragment fragment, final String title,
                              @Nullable String tag, @IdRes int containerResId,
                              @Nullable final TransactionExtras transactionExtras, @Nullable final Runnable onUnstacked) {
      if(tag == null) {
        tag = getTagName(fragment);
      }
      // The current title is saved before being replaced, so it can be restored when this fragment
      // is popped.
      final String previousTitle = NullSafeUtil.getString(mActionBar.getTitle());
      mActionBar.setTitle(title);
      final FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
      fragmentTransaction.add(containerResId, fragment, tag).addToBackStack(tag);
      // Extras are applied before commit, since a committed transaction cannot be changed.
      if (transactionExtras != null) {
        transactionExtras.doTransactionExtras(fragmentTransaction);
      }
      fragmentTransaction.commit();
      // The item is added right away while commit runs later, so when the listener sees the new
      // entry the list already matches it and nothing is removed.
      mItems.add(new FragmentStackItem(previousTitle, title, onUnstacked));
    }

    public String getPresentTitle() {
      // Needs at least one stacked item; an empty list makes this throw.
      return mItems.get(mItems.size()-1).getPresentTitle();
    }
  }

  public interface TransactionExtras {
    void doTransactionExtras(FragmentTransaction fragmentTransaction);
  }

  public static class FragmentStackItem {
    private String mPreviousTitle;
    private String presentTitle;
    private Runnable mOnUnstacked;

    private FragmentStackItem(final String previousTitle, final String presentTitle, Runnable onUnstacked) {
      mPreviousTitle = previousTitle;
      this.presentTitle = presentTitle;
      mOnUnstacked = onUnstacked;
    }

    public String getPresentTitle() {
      return presentTitle;
    }
  }
}
