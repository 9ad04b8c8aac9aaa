/*
 * Shows public events matching the shared current Filter in a sticky-header list, with
 * pull-to-refresh, a load-more label and empty-state panels. onCreateView binds views, builds the
 * adapter, starts the first request and attaches listeners. refreshEventsFiltered chains two
 * requests: the first learns the total count from pagination, the second asks for that many
 * events, which are sorted, have past start days moved to now and are handed to the adapter.
 * checkNotData picks the empty-state panel whenever a request ends. The fragment mutates the
 * global filter's page and page size, and verifyBottom drives further requests from the paging
 * flags.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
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

import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentEventFeedTabExplore extends BaseFragment {

    /**
     * Static, so it is shared by every instance in the process and the location check runs on the
     * first resume only.
     */
    static private boolean hasShowLocationMessage = false;

    @InjectView(R.id.lLEventFeedProgress) LinearLayout lLEventFeedProgress;
    @InjectView(R.id.lLEventFeedNotDataFriends) LinearLayout lLNotDataFriends;
    @InjectView(R.id.lLEventFeedNotDataFilter) LinearLayout lLNotDataFilter;
    @InjectView(R.id.lLEventFeedNotDataFacebook) LinearLayout lLNotDataFacebook;
    @InjectView(R.id.iVEventFeedLogo)
    ImageView iVNotData;
    @InjectView(R.id.sREventFeed) SwipeRefreshLayout sREvents;
    @InjectView(R.id.lVEventFeed) StickyListHeadersListView lVEventFeed;
    @InjectView(R.id.tVEventFeedLoadMore) TextView tVLoadMore;

    /**
     * Rebuilt on every initViews call around the current items list.
     */
    private AdapterEventFeed mAdapter;


    /**
     * Kept across view recreation because the fragment outlives its view; replaced or refilled by
     * each successful second request.
     */
    private ArrayList<Event> items;
    /**
     * Null until the first initViews, which also uses that null to decide whether to show the
     * progress panel.
     */
    private ArrayList<Event> trends;

    /**
     * Set true only after a successful second request while the list exists; verifyBottom does
     * nothing while it is false.
     */
    private boolean loading;

    private int currentPage;
    private boolean loadingMore;
    private boolean noMoreToLoad;
    /**
     * These three are written only by verifyBottom and hold its last measurement.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Starts at 1 so the first request fetches one event just to read the total; it then holds
     * that total until verifyBottom resets it to 1.
     */
    private int pageSize = 1;


    public FragmentEventFeedTabExplore() {}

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

        // The cast requires the host activity to be a MainActivity.
        if (!hasShowLocationMessage) {
            hasShowLocationMessage = true;
            ((MainActivity) getActivity()).checkLocationEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_feed, container, false);
        // Must run before initViews, which reads the bound fields.
        ButterKnife.inject(this, rootView);
        // false skips checkNotData here, so the progress panel stays up until a request finishes.
        initViews(false);
        initData();
        initListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; request callbacks arriving afterwards see null fields, which is
        // why they check sREvents and lVEventFeed.
        ButterKnife.reset(this);
    }

    private void initViews(boolean updateItems) {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_feed);

        // Reuses the list from an earlier view so a recreated view shows the same events.
        if (items == null) {
            items = new ArrayList<>();
        }

        mAdapter = new AdapterEventFeed(getActivity(), items);

        if (trends == null) {
            trends = new ArrayList<>();

            // Progress shows only on first creation and only while there is nothing to display.
            if (items.isEmpty()) {
                lLEventFeedProgress.setVisibility(View.VISIBLE);
            }
        }




        if (updateItems) {
            checkNotData();
        }

        mAdapter.updateTrends(trends);
        lVEventFeed.setAdapter(mAdapter);
    }



    private void checkNotData() {
        // Any finished request ends the loading state, whatever its outcome.
        if (lLEventFeedProgress != null) {
            lLEventFeedProgress.setVisibility(View.GONE);
        }

        // Skipped when the fragment is detached or its views were reset.
        if (getActivity() != null && iVNotData != null) {
            // Panels show only when both lists are empty. Example: empty filter gives the friends
            // panel; a set filter with Facebook connected gives the filter panel; a set filter
            // without Facebook gives the Facebook panel.
            if (items.isEmpty() && trends.isEmpty()) {
                iVNotData.setVisibility(View.VISIBLE);

                if (Filter.getCurrentFilter().isEmpty()) {  // If the filter is Empty
                    lLNotDataFriends.setVisibility(View.VISIBLE);
                    lLNotDataFilter.setVisibility(View.GONE);
                    lLNotDataFacebook.setVisibility(View.GONE);

                } else if (FacebookUtils.isFacebookConnect()) {   // If facebook is connected
                    lLNotDataFriends.setVisibility(View.GONE);
                    lLNotDataFilter.setVisibility(View.VISIBLE);
                    lLNotDataFacebook.setVisibility(View.GONE);

                } else {   // if facebook is not connected
                    lLNotDataFriends.setVisibility(View.GONE);
                    lLNotDataFilter.setVisibility(View.GONE);
                    lLNotDataFacebook.setVisibility(View.VISIBLE);
                }
            } else {
                iVNotData.setVisibility(View.GONE);
                lLNotDataFriends.setVisibility(View.GONE);
                lLNotDataFilter.setVisibility(View.GONE);
                lLNotDataFacebook.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {        // First Time
        // Resets paging so the first request behaves like a fresh load.
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;

        refreshEventsFiltered(currentPage, true);
    }

    private void initListeners() {
        sREvents.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0 using the current pageSize.
                refreshEventsFiltered(0, true);
            }
        });

        lVEventFeed.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The bottom check runs on scroll state changes, not on each onScroll call.
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        lVEventFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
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


    public void getTrendingEvents() {
        EventFeedRequestHelper.getTrendingEvents(new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response) {
                super.onSuccess(response);

                // Replaces the trend list, flags each event as a trend, then pushes it to the
                // adapter.
                trends = response;

                for (Event event : trends) {
                    event.setIsTrend(true);
                }

                mAdapter.updateTrends(trends);
                checkNotData();
            }

            @Override
            public void onFailure(Throwable t, String content) {
                super.onFailure(t, content);
                // On failure the empty-state check still runs so the progress panel is hidden.
                checkNotData();
            }
        });
    }


    /**
     * update decides whether the swipe spinner is shown while the requests run.
     */
    public void refreshEventsFiltered(int page, final boolean update) {
        if (sREvents != null) {
            sREvents.setRefreshing(update);
        }

        // These writes change the global filter that every caller of getCurrentFilter shares.
        Filter.getCurrentFilter().setPage(page);
        Filter.getCurrentFilter().setPageSize(pageSize);


        EventFeedRequestHelper.getFilterPublicEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                super.onSuccess(response, pagination);
                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXUUUUUUUUUUUUUUUUU");

                // Request again with the page size set to the total count
                pageSize = pagination.getTotal();
                System.out.println("FEF ---- pageSize ----- " + pageSize);
                // Example: a total of 37 makes the second request ask for 37 events on the same
                // page.
                Filter.getCurrentFilter().setPageSize(pageSize);


                EventFeedRequestHelper.getFilterPublicEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class) {
                    @Override
                    public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                        super.onSuccess(response, pagination);

                        // With a live list the response replaces items; otherwise it replaces the kept
                        // list's contents.
                        // Either way the adapter gets the list again below.
                        if (lVEventFeed != null) {
                            // A fresh full result resets paging and enables verifyBottom.
                            currentPage = 0;
                            loading = true;
                            noMoreToLoad = false;

                            int i = lVEventFeed.getFirstVisiblePosition();
                            items = response;
                        } else {
                            items.clear();
                            items.addAll(response);
                        }



                        // Sorting happens before the start-time rewrite below, so order follows
                        // the original start times.
                        orderEvents();

                        for (int i = 0; i < items.size(); i++) {
                            Event event = items.get(i);
                            // Events whose start day is today or earlier are shown as
                            // starting now.
                            if (!event.getStarts_at().toLocalDate().isAfter(DateTime.now().toLocalDate())) {
                                // Example: an event starting yesterday evening now carries the
                                // current time; one starting tomorrow is unchanged.
                                event.setStarts_at(new DateTime());
                            }
                        }





                        mAdapter.setData(items);

                        if (sREvents != null) {
                            sREvents.setRefreshing(false);

                            // Example: per page 37, total 37, 37 returned gives size >= total, so
                            // loading stops; 10 returned with per page 20 is a short page.
                            if (response.size() < pagination.getPer_page() || response.size() >= pagination.getTotal()) {            // A short page, or one holding the whole total: nothing more to load
                                noMoreToLoad = true;
                                tVLoadMore.setVisibility(View.GONE);
                            } else {
                                tVLoadMore.setVisibility(View.VISIBLE);
                            }

                            // The page reported by the server becomes the page verifyBottom
                            // requests next.
                            currentPage = pagination.getPage();
                            System.out.println("XXXXXXXXXXXpagination.gettotal: "+ pagination.getTotal());
                            // Runs only while the swipe layout still exists.
                            checkNotData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String content) {
                        super.onFailure(t, content);
                        System.out.println("FEF ---- FAILURE");
                        if (sREvents != null) {
                            // A failed second request stops the spinner and shows the empty-state
                            // panels.
                            sREvents.setRefreshing(false);
                        }
                        checkNotData();
                    }
                });



            }

            @Override
            public void onFailure(Throwable t, String content) {
                super.onFailure(t, content);
                // A failed first request ends the chain here, with the same cleanup.
                if (sREvents != null) {
                    sREvents.setRefreshing(false);
                }
                checkNotData();
            }
        });

    }

    private void verifyBottom() {
        System.out.println("FEF-------- In Verify Bottom");
        // Last minus first visible position, with count minus one as the last index, makes the
        // test below mean the final row is visible. Example: count 20, first 12, last 19 gives 7 +
        // 12 = 19 >= 19, so the bottom is reached.
        visibleItemCount = (lVEventFeed.getLastVisiblePosition() - lVEventFeed.getFirstVisiblePosition());
        totalItemCount = lVEventFeed.getCount() - 1;
        pastVisiblesItems = (lVEventFeed.getFirstVisiblePosition());

        if (loading) {
            System.out.println("FEF-------- in verifybottom 0 visibleItemCount + pastVisiblesItems " + visibleItemCount + " : " + pastVisiblesItems + " = " + totalItemCount);
            // A negative first position in a non-empty list also counts as the bottom.
            if (((visibleItemCount + pastVisiblesItems) >= totalItemCount || (pastVisiblesItems < 0 && totalItemCount > 0))) {
                System.out.println("FEF-------- noMoreToLoad: " + noMoreToLoad + " loadingMore " + loadingMore);
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        // loadingMore is set false only in initData, so later bottom hits take the
                        // else branch.
                        loadingMore = true;
                        refreshEventsFiltered(currentPage, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("FEF ----- In here");
                        // Falls back to one-item page size, so the chained requests re-learn the
                        // total from page 0.
                        pageSize = 1;
                        refreshEventsFiltered(0, false);
                    }
                } else {
                    // Once nothing more remains, scrolling only hides the label until a successful
                    // refresh re-enables loading.
                    loading=false;
                }
            } else {
                tVLoadMore.setVisibility(View.GONE);
            }


        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts items in place by ascending start time; Long.compare avoids overflow from subtracting
     * millis, and equal starts keep their response order because the sort is stable.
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
