/*
 * Supplies the events pager's pages: position 0 is the friends feed and position 1 is the explore
 * feed, with titles read from the events_titles string array. Each getItem call builds a new
 * fragment. Returning POSITION_NONE makes the pager rebuild its pages whenever
 * notifyDataSetChanged is called.
 */
package com.braroro.android.hoppen.app.UI.feeds.events;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.feeds.eventfeed.FragmentEventFeedTabExplore;
import com.braroro.android.hoppen.app.UI.feeds.eventfeed.FragmentEventFeedTabFriends;
import com.braroro.android.hoppen.models.User;

public class AdapterEventsTab extends FragmentPagerAdapter {

    private static final String TAG = AdapterEventsTab.class.getSimpleName();

    private String[] titles;
    private final User mUser;

    public AdapterEventsTab(FragmentManager fm, final User user) {

        super(fm);
        mUser = user;
        // The page count follows this array's length, while getItem maps only positions 0 and 1 to
        // fragments.
        titles = GlobalContext.getContext().getResources().getStringArray(R.array.events_titles);

    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment;

        switch (position) {

            case 0:

                fragment = new FragmentEventFeedTabFriends();
                break;

            case 1:

                fragment = new FragmentEventFeedTabExplore();
                break;

            default:

                // Any other position yields no fragment.
                fragment = null;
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

    //Makes the pages be recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;

    }

}
