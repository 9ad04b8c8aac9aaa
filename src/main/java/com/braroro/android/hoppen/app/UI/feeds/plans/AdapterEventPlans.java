/*
 * Supplies a view pager with two plan lists for the same user. Position 0 is a FragmentPlansList
 * with the past flag false, and position 1 is one with the flag true. The page count and tab
 * titles both come from a string array resource.
 */
package com.braroro.android.hoppen.app.UI.feeds.plans;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.User;

public class AdapterEventPlans extends FragmentPagerAdapter {

    private static final String TAG = AdapterEventPlans.class.getSimpleName();
    private final User mUser;
    private String[] titles;

    public AdapterEventPlans(FragmentManager fm, User user) {
        super(fm);
        this.mUser = user;
        // Titles are read once, here. getCount returns the array length, so the number of pages
        // follows the resource.
        titles = GlobalContext.getContext().getResources().getStringArray(R.array.plans_titles);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FragmentPlansList.newInstance(mUser, false);
                break;
            case 1:
                fragment = FragmentPlansList.newInstance(mUser, true);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes the pager drop and re-instantiate each page
        // on notifyDataSetChanged instead of keeping it in place.
        return POSITION_NONE;
    }
}
