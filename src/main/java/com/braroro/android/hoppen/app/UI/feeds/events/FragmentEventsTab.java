package com.braroro.android.hoppen.app.UI.feeds.events;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.models.User;

/**
 * Hosts a tab strip over the friends and explore event feeds, with the feed's search and filter
 * menu.
 */
public class FragmentEventsTab extends BaseFragment {

    public static final String USER = "user";

    PagerSlidingTabStrip pSTabs;

    ViewPager vpPager;

    private User mUser;

    AdapterEventsTab adapterViewPager;

    /**
     * The user travels as a Serializable under USER and is read back in onCreate.
     */
    public static FragmentEventsTab newInstance(User user) {
        FragmentEventsTab frg = new FragmentEventsTab();
        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mUser = (User) getArguments().getSerializable(USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
        pSTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.pTTabs);
        vpPager = (ViewPager) rootView.findViewById(R.id.vpPager);

        initViews();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_feed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    private void initViews() {
        // The pages are nested inside this fragment, hence the child fragment manager.
        adapterViewPager = new AdapterEventsTab(getChildFragmentManager(), mUser);
        vpPager.setAdapter(adapterViewPager);
        // The adapter is set first, so the strip can read the page titles from the pager.
        pSTabs.setViewPager(vpPager);
        pSTabs.setTextColor(getResources().getColor(R.color.hoppen_new_green));
        pSTabs.setAllCaps(false);
        pSTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_subhead));
        pSTabs.setTypeface(((BraroRo) getActivity().getApplication()).getRobotoRegular(), Typeface.NORMAL);
    }
}
