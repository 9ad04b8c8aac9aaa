/*
 * Supplies the pages of a network search pager for one user. The page titles come from a string
 * array resource, and getCount returns that array's length, so the array decides how many pages
 * the pager asks for. getItem builds a FragmentSearchList at position 0 and a FragmentRequestsList
 * at position 1, both for the same user, and returns null for any other position.
 */
package com.braroro.android.hoppen.app.UI.feeds.network;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.User;

public class AdapterNetworkSearch extends FragmentPagerAdapter {

    private static final String TAG = AdapterNetworkSearch.class.getSimpleName();
    private final User mUser;
    private String[] titles;

    public AdapterNetworkSearch(FragmentManager fm, User user) {
        super(fm);
        mUser = user;
        titles = GlobalContext.getContext().getResources().getStringArray(R.array.network_search_titles);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = FragmentSearchList.newInstance(mUser, false);
                break;
            case 1:
                fragment = FragmentRequestsList.newInstance(mUser, true);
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
        // POSITION_NONE makes the pager treat every current page as removed when
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
