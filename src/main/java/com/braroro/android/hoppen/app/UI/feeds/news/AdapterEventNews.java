/*
 * Builds the news pager's pages: the strings in the news_titles array set both the tab count and
 * the tab titles, and each position gets a new fragment.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;

/**
 * Pager for the news screen, with the friends' activity at position 0 and the news of the user's
 * events at position 1.
 */
public class AdapterEventNews extends FragmentPagerAdapter {

    private static final String TAG = AdapterEventNews.class.getSimpleName();

    private String[] titles;

    public AdapterEventNews(FragmentManager fm) {

        super(fm);
        // The array is read once here, and its length becomes the page count, so it needs one
        // title for each case in getItem.
        titles = GlobalContext.getContext().getResources().getStringArray(R.array.news_titles);

    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment;

        switch (position) {

            case 0:

                // FragmentPagerAdapter calls getItem only when it holds no fragment for the
                // position, so a new instance here is expected.
                fragment = new FragmentNewsFriendActivity();
                break;

            case 1:

                fragment = new FragmentNewsMyEvents();
                break;

            default:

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

        // The pager asks only for positions below getCount, so the index stays within the array.
        return titles[position];

    }

}
