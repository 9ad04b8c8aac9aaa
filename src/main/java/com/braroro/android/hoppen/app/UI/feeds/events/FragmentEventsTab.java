/*
 * Builds an events screen on BaseTabsFragment. newInstance stores the user in the arguments, and
 * the base onCreate reads it into mUser. The base onCreateView then asks newAdapter for the pages,
 * so mUser is already set by then. Search and filter hand navigation to the hosting MainActivity.
 */
package com.braroro.android.hoppen.app.UI.feeds.events;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseTabsFragment;
import com.braroro.android.hoppen.models.User;

/**
 * Hosts a tab strip over the friends and explore event feeds, with the feed's search and filter
 * menu.
 */
public class FragmentEventsTab extends BaseTabsFragment {

    public static FragmentEventsTab newInstance(User user) {
        return withUser(new FragmentEventsTab(), user);
    }

    @Override
    protected FragmentPagerAdapter newAdapter() {
        return new AdapterEventsTab(getChildFragmentManager(), mUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are never called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_feed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both casts require the host to be MainActivity, or they throw ClassCastException.
        // Handled items return true, and any other item goes to super.
        switch (item.getItemId()) {
            case R.id.action_feed_search:
                ((MainActivity) getActivity()).goToEventSearch();
                return true;

            case R.id.action_feed_filter:
                ((MainActivity) getActivity()).goToEventFilter();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
