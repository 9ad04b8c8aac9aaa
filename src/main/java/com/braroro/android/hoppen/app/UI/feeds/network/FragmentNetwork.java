/*
 * Builds the network screen on BaseTabsFragment. The user given to newInstance passes through the
 * arguments into mUser. The base onCreateView hands mUser, with the child fragment manager, to
 * AdapterNetworkSearch. The single menu item, search, delegates to the hosting MainActivity.
 */
package com.braroro.android.hoppen.app.UI.feeds.network;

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
 * Hosts a tab strip over the people search and the incoming connection requests, with a search
 * menu that opens the search by name.
 */
public class FragmentNetwork extends BaseTabsFragment {

    public static FragmentNetwork newInstance(User user) {
        return withUser(new FragmentNetwork(), user);
    }

    @Override
    protected FragmentPagerAdapter newAdapter() {
        return new AdapterNetworkSearch(getChildFragmentManager(), mUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the menu callbacks below to run at all.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            ((MainActivity) getActivity()).goToNetworkSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
