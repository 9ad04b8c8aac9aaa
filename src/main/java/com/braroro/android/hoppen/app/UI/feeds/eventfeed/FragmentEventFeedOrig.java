/*
 * Shows a list of events from the current filter, sorted by start time, together with trending
 * events, a swipe-to-refresh control and empty-state panels. onCreateView injects the views,
 * builds the adapter around the items list, starts page requests and installs listeners, in that
 * order, because each step uses what the step before it set up. Each filter request runs
 * asynchronously; its callback appends the page to the items2 accumulator, sorts it, hands it to
 * the adapter and then picks which empty-state panel to show. onDestroyView can null the views
 * before a callback returns, so the callbacks check them before use.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.feeds.AdapterEventFeed;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.FacebookUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.requests.EventFeedRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentEventFeedOrig extends BaseFragment {

    /**
     * Static, so the location check in onResume runs once per process, not once per fragment
     * instance.
     */
    private static boolean hasShowLocationMessage = false;
    /**
     * Accumulates every page received since the last reset; after a successful response, items
     * points at this same list.
     */
    private ArrayList<Event> items2 = new ArrayList<>();
    @InjectView(R.id.iVEventFeedLogo)
    ImageView iVNotData;
    @InjectView(R.id.lLEventFeedProgress)
    LinearLayout lLEventFeedProgress;
    @InjectView(R.id.lLEventFeedNotDataFriends)
    LinearLayout lLNotDataFriends;
    @InjectView(R.id.lLEventFeedNotDataFilter)
    LinearLayout lLNotDataFilter;
    @InjectView(R.id.lLEventFeedNotDataFacebook)
    LinearLayout lLNotDataFacebook;
    @InjectView(R.id.sREventFeed)
    SwipeRefreshLayout sREvents;
    @InjectView(R.id.lVEventFeed)
    StickyListHeadersListView lVEventFeed;
    @InjectView(R.id.tVEventFeedLoadMore)
    TextView tVLoadMore;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Reset to 0 and then set from the server's pagination when a response arrives while the views
     * exist.
     */
    private int currentPage;
    private boolean loadingMore, loading, noMoreToLoad;
    private ArrayList<Event> items;
    private AdapterEventFeed mAdapter;
    /**
     * Null until initViews first runs; initViews uses that null to tell a first view creation from
     * a later one.
     */
    private ArrayList<Event> trends;

    private void initVars() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasShowLocationMessage) {
            hasShowLocationMessage = true;
            ((MainActivity) getActivity()).checkLocationEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The injected fields are filled from this root before initViews, which uses lVEventFeed
        // and the progress layout; initData comes after because its callbacks call mAdapter.
        View rootView = inflater.inflate(R.layout.fragment_event_feed, container, false);
        ButterKnife.inject(this, rootView);
        initViews(false);
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields through the injector's reset; pending callbacks see those
        // nulls and skip their view updates.
        ButterKnife.reset(this);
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
                break;
            case R.id.action_feed_filter:
                ((MainActivity) getActivity()).goToEventFilter();
                break;

        }
        // Returns true for every item, including ids the switch does not handle, so the selection
        // is always reported as consumed.
        return true;
    }


    private void initViews(boolean notData) {

        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_feed);

        // items and trends survive onDestroyView, so on a recreated view the adapter is rebuilt
        // around the list already loaded.
        if (this.items == null) this.items = new ArrayList<>();
        mAdapter = new AdapterEventFeed(getActivity(), this.items);

        // The progress layout is made visible only on the first view creation with no events yet;
        // later recreations leave it alone.
        if (this.trends == null) {
            this.trends = new ArrayList<>();
            if (this.items.isEmpty()) lLEventFeedProgress.setVisibility(View.VISIBLE);
        }
        if (notData) checkNotData();
        mAdapter.updateTrends(this.trends);
        lVEventFeed.setAdapter(mAdapter);

    }

    /**
     * Hides the progress layout, then chooses the empty-state panel. Example: no items and no
     * trends with a non-empty filter and Facebook connected shows the logo and the filter panel;
     * without Facebook it shows the Facebook panel instead; with an empty filter it shows the
     * friends panel.
     */
    private void checkNotData() {
        if (this.lLEventFeedProgress != null)
            this.lLEventFeedProgress.setVisibility(View.GONE);

        // Returns early when the fragment is detached or its views were reset, since every line
        // below touches those views.
        if (getActivity() == null || iVNotData == null) return;

        if (items.isEmpty() && trends.isEmpty()) {
            iVNotData.setVisibility(View.VISIBLE);
            if (Filter.getCurrentFilter().isEmpty()) {
                lLNotDataFriends.setVisibility(View.VISIBLE);
                this.lLNotDataFilter.setVisibility(View.GONE);
                this.lLNotDataFacebook.setVisibility(View.GONE);
            } else {
                if (FacebookUtils.isFacebookConnect()) {
                    lLNotDataFriends.setVisibility(View.GONE);
                    this.lLNotDataFilter.setVisibility(View.VISIBLE);
                    this.lLNotDataFacebook.setVisibility(View.GONE);
                } else {
                    lLNotDataFriends.setVisibility(View.GONE);
                    this.lLNotDataFilter.setVisibility(View.GONE);
                    this.lLNotDataFacebook.setVisibility(View.VISIBLE);
                }
            }
        } else {
            iVNotData.setVisibility(View.GONE);
            lLNotDataFriends.setVisibility(View.GONE);
            this.lLNotDataFilter.setVisibility(View.GONE);
            this.lLNotDataFacebook.setVisibility(View.GONE);
        }
    }

    private void initData() {

        this.currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        System.out.println("------------------- initdata ");
        // A fresh accumulator, so the pages requested next are appended to an empty list.
        items2 = new ArrayList<>();
        refreshEventsFiltered(currentPage, true, false);
        refreshEventsFiltered(2, true, false);
        refreshEventsFiltered(3, true, false);
    }

    private void initListeners() {

        sREvents.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe-to-refresh requests page 0 with newfilter true, which clears items2 so the
                // list is replaced rather than extended.
                refreshEventsFiltered(0, true, true);
            }
        });

        lVEventFeed.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView view, int i, int i2, int i3) {
                System.out.println("-------i: " + i + " i2: " + i2 + " i3:" + i3);

            }

        });

        // Opens the detail screen for the tapped event, looked up in the adapter by its list
        // position.
        lVEventFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                ((MainActivity) getActivity()).goToEventDetail(mAdapter.getItem(position), true);
            }
        });
    }

    @OnClick(R.id.tVEventFeedNotDataFriends)
    public void onFriendClick() {
        ((MainActivity) getActivity()).goToInviteFriendsHoppen(true);
    }

    @OnClick(R.id.tVEventFeedNotDataFacebook)
    public void onFacebookClick() {
    }

    /**
     * Fetches trending events asynchronously, flags each one as a trend before handing the list to
     * the adapter, and recomputes the empty state; on failure it still calls checkNotData so the
     * progress layout is hidden.
     */
    public void getTrendingEvents() {
        EventFeedRequestHelper.getTrendingEvents(new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response) {
                super.onSuccess(response);
                trends = response;
                for (Event event : trends) {
                    event.setIsTrend(true);
                }
                mAdapter.updateTrends(trends);
                checkNotData();

            }

            @Override
            public void onFailure(Throwable t, String s) {
                super.onFailure(t, s);
                checkNotData();
            }
        });
    }

    /**
     * page is written into the shared current filter before the request, so the filter object
     * keeps the last page asked for; refreshing drives the swipe spinner, and newfilter true
     * starts the accumulator over.
     */
    public void refreshEventsFiltered(final int page, boolean refreshing, boolean newfilter) {
        if (sREvents != null)
            sREvents.setRefreshing(refreshing);
        if (newfilter)
            this.items2 = new ArrayList<>();
        Filter.getCurrentFilter().setPage(page);
        EventFeedRequestHelper.getFilterEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                super.onSuccess(response, pagination);
                // Resets the paging flags only while the list view still exists.
                if (lVEventFeed != null) {
                    currentPage = 0;
                    loading = true;
                    noMoreToLoad = false;
                    lVEventFeed.getFirstVisiblePosition();
                }
                // The page is appended to items2 and items is then pointed at items2, so
                // orderEvents sorts the whole accumulated list in place before the adapter
                // receives it.
                items = response;
                items2.addAll(items);
                items = items2;
                orderEvents();
                mAdapter.setData(items);
                if (sREvents != null) {
                    sREvents.setRefreshing(false);
                    // A short page marks the end: with per_page 20, a response of 12 events sets
                    // noMoreToLoad and hides the load-more text, while 20 events keep it visible.
                    if (response.size() < pagination.getPer_page()) {
                        noMoreToLoad = true;
                        tVLoadMore.setVisibility(View.GONE);
                    } else {
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }

                    // Records the page number the server reports, replacing the 0 set above.
                    currentPage = pagination.getPage();
                    System.out.println("XXXXXXXXXXXpagination.gettotal: " + pagination.getTotal());
                    checkNotData();
                }
                System.out.println("items.size() " + items.size());

            }

            @Override
            public void onFailure(Throwable t, String s) {
                super.onFailure(t, s);
                // On failure the list is left as it is; checkNotData hides the progress and shows
                // an empty-state panel if nothing has loaded.
                checkNotData();
            }
        });
    }

    private void verifyBottom() {
    }

    private void verifyBottom1() {
        System.out.println("------------------------ in verifybottom");
        visibleItemCount = lVEventFeed.getLastVisiblePosition() - lVEventFeed.getFirstVisiblePosition();
        totalItemCount = lVEventFeed.getChildCount();
        pastVisiblesItems = lVEventFeed.getFirstVisiblePosition();
        System.out.println("getLastVisiblePosition " + lVEventFeed.getLastVisiblePosition());
        if (loading) {
            System.out.println("-------- in verifybottom 0 visibleItemCount + pastVisiblesItems "
                    + visibleItemCount + " : " + pastVisiblesItems + " = " + totalItemCount);
            if ((visibleItemCount + pastVisiblesItems) < totalItemCount
                    && (pastVisiblesItems >= 0 || totalItemCount <= 0)) {
                tVLoadMore.setVisibility(View.GONE);
            } else {
                System.out.println("------------------------ in verifybottom 1 noMoreToTload "
                        + noMoreToLoad + " loadingMore " + loadingMore);
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshEventsFiltered(this.currentPage + 1, false, true);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    loading = false;
                }
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts items in place by start time, earliest first; Long.compare avoids the overflow that
     * subtracting the millis could cause. Example: events starting at 2000 ms and 1000 ms end up
     * in the order 1000, 2000.
     */
    public void orderEvents() {
        Collections.sort(items, new Comparator<Event>() {
            @Override
            public int compare(Event evn1, Event evn2) {
                return Long.compare(evn1.getStarts_at().getMillis(), evn2.getStarts_at().getMillis());
            }
        });
    }

}
