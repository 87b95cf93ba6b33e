/*
 * Supplies the pages of a three-step registration ViewPager as fragments. Callers hand in the
 * shared RegisterUserModel and the dropdown response; getItem passes that same user object to
 * every page it creates and the dropdown to the third page, so all pages fill in one model.
 * FragmentPagerAdapter calls getItem only for a page not yet held by the FragmentManager, so
 * setUser and setUserDropdown must run before the pager first asks for pages, and later calls do
 * not reach pages already made.
 */
package org.o2o.WorkIt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.o2o.WorkIt.fragment.RegistrationPage1Fragment;
import org.o2o.WorkIt.fragment.RegistrationPage2Fragment;
import org.o2o.WorkIt.fragment.RegistrationPage3Fragment;
import org.o2o.WorkIt.fragment.RegistrationPage4Fragment;
import org.o2o.WorkIt.fragment._Fragment;
import org.o2o.WorkIt.model.api.RegisterUserModel;
import org.o2o.WorkIt.model.api.response.GetUserRegisterDropDownResponse;
import org.o2o.WorkIt.model.api.response._Base;
import org.o2o.WorkIt.view.NoSwipeViewPager;

public class RegistrationPagerAdapter extends FragmentPagerAdapter {
    private final String TAG = RegistrationPagerAdapter.class.getSimpleName();
    private GetUserRegisterDropDownResponse userDropdown;
    private RegisterUserModel mUser;
    private NoSwipeViewPager viewPager;

    public RegistrationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Each call builds a new fragment; a position past 2 falls to the default branch and gets
     * another first page, though getCount never asks for one.
     */
    @Override
    public Fragment getItem(int position) {
        _Fragment fragment;
        RegistrationPage1Fragment mPage1Fragment;
        RegistrationPage2Fragment mPage2Fragment;
        RegistrationPage3Fragment mPage3Fragment;
        RegistrationPage4Fragment mPage4Fragment;

        switch (position) {
            case 0:
                mPage1Fragment = new RegistrationPage1Fragment();
                mPage1Fragment.setUser(mUser);
                fragment = mPage1Fragment;
                break;
            case 1:
                mPage2Fragment = new RegistrationPage2Fragment();
                mPage2Fragment.setUser(mUser);
                fragment = mPage2Fragment;
                break;
            case 2:
                // Both conditions compare two fixed strings that differ, so TextUtils.equals
                // returns false each time and position 2 always reaches the else branch, giving a
                // RegistrationPage3Fragment with the user and dropdown.
                if(TextUtils.equals("local21", "united-voice")){
                    mPage3Fragment = new RegistrationPage3Fragment();
                    mPage3Fragment.setUser(mUser);
                    mPage3Fragment.setDropdown(userDropdown);
                    fragment = mPage3Fragment;
                }else if(TextUtils.equals("local21", "workit")){
                    mPage4Fragment = new RegistrationPage4Fragment();
                    mPage4Fragment.setUser(mUser);
                    mPage4Fragment.setDropdown(userDropdown);
                    fragment = mPage4Fragment;
                }else{
                    mPage3Fragment = new RegistrationPage3Fragment();
                    mPage3Fragment.setUser(mUser);
                    mPage3Fragment.setDropdown(userDropdown);
                    fragment = mPage3Fragment;
                }

                break;
            default:
                mPage1Fragment = new RegistrationPage1Fragment();
                mPage1Fragment.setUser(mUser);
                fragment = mPage1Fragment;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Three pages: positions 0 and 1 for the first two fragments and 2 for the page that takes
        // the dropdown.
        return 3;
    }

    public void setUserDropdown(GetUserRegisterDropDownResponse userDropdown) {
        this.userDropdown = userDropdown;
    }

    /**
     * user must be non-null, because the log line reads its first and last names straight away.
     */
    public void setUser(RegisterUserModel user) {
        mUser = user;
        Log.d(TAG, "setting user : " + mUser.getFirstName() + ", " + mUser.getLastName());
    }

    /**
     * Maps each _Base to its name in list order; an empty list gives an empty result. getIds below
     * walks the list the same way, so both lists line up index by index.
     */
    private <T extends _Base> ArrayList<CharSequence> getNames(List<T> bases) {
        ArrayList<CharSequence> names = new ArrayList<>();
        for (T base : bases) {
            names.add(base.getName());
        }

        return names;
    }

    private <T extends _Base> ArrayList<Integer> getIds(List<T> bases) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (T base : bases) {
            ids.add(base.getId());
        }

        return ids;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        Fragment fragment = (Fragment) object;
        if (fragment.getView() != null) {
            Log.d("test001", "" + fragment.getView().getMeasuredHeight());
        }
    }

    public void setViewPager(NoSwipeViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
