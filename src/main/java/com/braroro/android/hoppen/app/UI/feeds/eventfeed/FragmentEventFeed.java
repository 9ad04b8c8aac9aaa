/*
 * Shows the events matching the shared current filter, with pull-to-refresh, a load-more footer
 * and empty-state panels. A full refresh goes through refreshEventsFiltered: it asks once with the
 * current page size, takes the reported total as the new page size and asks again, then replaces
 * items, sorts them by start time and gives them to the adapter. Scroll-state changes call
 * verifyBottom, which uses the visible positions and the loading flags to decide whether to
 * request again. checkNotData runs after every response, success or failure, to hide the progress
 * bar and choose which empty-state panel shows. items and trends are fields, so they outlast a
 * destroyed view and are reused when it is rebuilt.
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

public class FragmentEventFeed extends BaseFragment {

    /* Views */
    @InjectView(R.id.sREventFeed) SwipeRefreshLayout sREvents;
    @InjectView (R.id.lVEventFeed) StickyListHeadersListView lVEventFeed;
    @InjectView(R.id.iVEventFeedLogo) ImageView iVNotData;
    @InjectView(R.id.lLEventFeedNotDataFriends) LinearLayout lLNotDataFriends;
    @InjectView(R.id.lLEventFeedNotDataFilter) LinearLayout lLNotDataFilter;
    @InjectView(R.id.lLEventFeedNotDataFacebook) LinearLayout lLNotDataFacebook;
    @InjectView(R.id.tVEventFeedLoadMore) TextView tVLoadMore;
    @InjectView(R.id.lLEventFeedProgress) LinearLayout lLEventFeedProgress;


    /* Vars */
    private static boolean hasShowLocationMessage = false;

    private boolean loadingMore;
    /**
     * Scratch values written by verifyBottom on each call; the onScroll parameters with the same
     * names are separate locals.
     */
    int visibleItemCount, totalItemCount,pastVisiblesItems;
    private int currentPage;
    /**
     * Reset to false by initData and by each successful second response while the list view is
     * alive; verifyBottom reads it to stop paging.
     */
    private boolean noMoreToLoad; //fica a true quando resultado vem incompleto

    private ArrayList<Event> items;
    private ArrayList<Event> trends;

    private AdapterEventFeed mAdapter;

    /**
     * Starts at 1, so the first request of a refresh is small. refreshEventsFiltered then
     * overwrites it with the reported total, and one branch of verifyBottom sets it back to 1.
     */
    private int pageSize = 1;
    /**
     * Set only when a refresh succeeds with a live list view, and cleared by verifyBottom once
     * noMoreToLoad holds. While it is false, verifyBottom only hides the footer.
     */
    private boolean loading;

    /* Constructors */
    public FragmentEventFeed() {
    }

    /* Lifecycle */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        /* init vars */
        initVars();
    }


    @Override
    public void onResume() {
        super.onResume();

        //TODO tratar isto melhor?? separar deslocalizacao gps
        if (!hasShowLocationMessage){
            hasShowLocationMessage = true;
            ((MainActivity) getActivity()).checkLocationEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_event_feed, container, false);

        /* Inject components after the layout is set */
        ButterKnife.inject(this, rootView);

        /* Init Bundle, vars & stuff */
        initViews(false);
        initData();
        initListeners();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the injected view fields, so callbacks that arrive later see null views;
        // checkNotData and the refresh callbacks test for this.
        ButterKnife.reset(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_feed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_feed_search:
                ((MainActivity) getActivity()).goToEventSearch();
                break;

            case R.id.action_feed_filter:
                ((MainActivity) getActivity()).goToEventFilter();
                break;
        }
        // Returns true for every item, including ids not handled here, so the selection counts as
        // consumed.
        return true;
    }


    /* INITIALIZERS */
    private void initVars(){
    }

    /**
     * onCreateView passes false, so the empty-state check waits for the first response instead of
     * showing empty panels before data arrives. The adapter is rebuilt with each view but gets the
     * kept items and trends, so a rebuilt view shows earlier data at once.
     */
    private void initViews(boolean refreshing){
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_feed);

        /* Update Adapter */
        if (items == null) {
            items = new ArrayList<Event>();
        }

        mAdapter = new AdapterEventFeed(getActivity(), items);

        if (trends == null){
            trends = new ArrayList<Event>();
            // The progress bar shows only on the first build with nothing loaded; trends is
            // non-null afterwards, so later rebuilds skip it.
            if (items.isEmpty())
                lLEventFeedProgress.setVisibility(View.VISIBLE);
        }

        if (refreshing){
            checkNotData();
        }

        mAdapter.updateTrends(trends);
        lVEventFeed.setAdapter(mAdapter);
    }

    /**
     * Called from request callbacks that may arrive after the view is gone; the null test on the
     * progress view and the early return keep it from touching nulled views or a detached
     * fragment.
     */
    private void checkNotData(){
        if (lLEventFeedProgress != null)
            lLEventFeedProgress.setVisibility(View.GONE);

        if (getActivity() == null || iVNotData == null)
            return;


        if (items.isEmpty() && trends.isEmpty()) {
            iVNotData.setVisibility(View.VISIBLE);

            // With both lists empty, the panel follows the filter: an empty filter shows the
            // invite-friends panel, a non-empty filter with Facebook connected shows the filter
            // panel, and otherwise the Facebook panel shows.
            if (Filter.getCurrentFilter().isEmpty()) {
                lLNotDataFriends.setVisibility(View.VISIBLE);
                lLNotDataFilter.setVisibility(View.GONE);
                lLNotDataFacebook.setVisibility(View.GONE);
            }
            else if (FacebookUtils.isFacebookConnect()) {
                lLNotDataFriends.setVisibility(View.GONE);
                lLNotDataFilter.setVisibility(View.VISIBLE);
                lLNotDataFacebook.setVisibility(View.GONE);
            }
            else {
                lLNotDataFriends.setVisibility(View.GONE);
                lLNotDataFilter.setVisibility(View.GONE);
                lLNotDataFacebook.setVisibility(View.VISIBLE);
            }
        }
        else {
            iVNotData.setVisibility(View.GONE);
            lLNotDataFriends.setVisibility(View.GONE);
            lLNotDataFilter.setVisibility(View.GONE);
            lLNotDataFacebook.setVisibility(View.GONE);
        }
    }

    private void initData(){ //é preciso fazer esta verificacao do current no request? para se tiver acabnado de definir e ainda nao tiver aplicado
        // Resets the paging flags for a new view and starts the first full refresh from page 0
        // with the spinner on.
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        refreshEventsFiltered(currentPage, true);
    }

    private void initListeners(){

        // Pull-to-refresh always restarts from page 0 with the spinner on and keeps the current
        // pageSize.
        sREvents.setOnRefreshListener(() -> refreshEventsFiltered(0, true));

        lVEventFeed.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only scroll-state changes trigger the bottom check, not each onScroll call,
                // which is left empty.
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Tapping a row opens the detail screen for the adapter's event at that position.
        lVEventFeed.setOnItemClickListener((parent, view, position, id) -> ((MainActivity) getActivity()).goToEventDetail(mAdapter.getItem(position), true));
    }




    /* MAIN UI ACTIONS */
    /* Not Data Feed oNCLICKS */
    @OnClick(R.id.tVEventFeedNotDataFriends)
    public void onFriendClick(){
        ((MainActivity) getActivity()).goToInviteFriendsHoppen(true);
    }

    @OnClick(R.id.tVEventFeedNotDataFacebook)
    public void onFacebookClick(){
    }


    /* MANAGER */
    public void getTrendingEvents(){
        EventFeedRequestHelper.getTrendingEvents(new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response) {
                super.onSuccess(response);

                // Replaces the kept trends with the response and flags each event as a trend
                // before the adapter receives them.
                FragmentEventFeed.this.trends = response;

                for (Event event : FragmentEventFeed.this.trends)
                    event.setIsTrend(true);

                mAdapter.updateTrends(FragmentEventFeed.this.trends);

                checkNotData();
            }

            @Override
            public void onFailure(Throwable t, String errorString) {
                super.onFailure(t, errorString);

                // The failure path still runs checkNotData, so the progress bar is hidden even
                // with no data.
                checkNotData();
            }
        });
    }


    /* Normal */
    public void refreshEventsFiltered(int page, boolean preventremove) {
        // preventremove drives the spinner: true for full refreshes, false for the load-more calls
        // from verifyBottom.
        if (sREvents != null)
            sREvents.setRefreshing(preventremove);

        // Page and size are written into the shared current filter, so this request and any other
        // user of that filter see them.
        Filter.getCurrentFilter().setPage(page);
        Filter.getCurrentFilter().setPageSize(pageSize);

        /* Get Meta info to confirm pagination */
        EventFeedRequestHelper.getFilterEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class){
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                super.onSuccess(response, pagination);

                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXUUUUUUUUUUUUUUUUU");
                // The first response is used only for its pagination: its total becomes the page
                // size, so the second request asks for all matches on one page. For example, a
                // total of 37 sets pageSize to 37, and the second request returns up to 37 events.
                FragmentEventFeed.this.pageSize = pagination.getTotal();
                System.out.println("FEF ---- pageSize ----- " + pageSize);
                Filter.getCurrentFilter().setPageSize(pageSize);
                EventFeedRequestHelper.getFilterEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class) {

                    @Override
                    public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                        super.onSuccess(response, pagination);

                        // A null list view means the view was destroyed after the request started.
                        // The response replaces the kept items either way, since it holds the
                        // whole result; only a live view resets the paging state.
                        if (lVEventFeed != null) {
                            currentPage = 0;
                            loading = true;
                            noMoreToLoad = false;

                            lVEventFeed.getFirstVisiblePosition();
                        }
                        // The response replaces items rather than being appended, so each
                        // successful second response discards the earlier list.
                        items = response;

                        orderEvents();
                        // Populate the adapter with the events
                        mAdapter.setData(items);

                        if (sREvents != null) {
                            sREvents.setRefreshing(false);

                            // A response shorter than per_page, or one holding the whole total, is
                            // taken as the last page. This stops further load-more requests until
                            // the next full refresh.
                            if (response.size() < pagination.getPer_page() || response.size() >= pagination.getTotal()) {
                                noMoreToLoad = true;
                                tVLoadMore.setVisibility(View.GONE);
                            }
                            else
                                tVLoadMore.setVisibility(View.VISIBLE);

                            // Later load-more requests start from the page the server reported.
                            currentPage = pagination.getPage();

                            System.out.println("XXXXXXXXXXXpagination.gettotal: " + pagination.getTotal());
                            checkNotData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorString) {
                        super.onFailure(t, errorString);
                        System.out.println("FEF ---- FAILURE");
                        checkNotData();
                    }
                });
            }


                @Override
            public void onFailure(Throwable t, String errorString) {
                super.onFailure(t, errorString);

                // If the first request fails, the second is never sent and only the empty state is
                // updated.
                checkNotData();
            }
        });
    }

        private void verifyBottom() {

            System.out.println("FEF-------- In Verify Bottom");

            // The positions are converted so that the sum reaches totalItemCount when the last row
            // shows. For example, first 10, last 19 and count 20 give visible 9, past 10 and total
            // 19, and 9 + 10 >= 19 counts as the bottom.
            visibleItemCount = lVEventFeed.getLastVisiblePosition()-lVEventFeed.getFirstVisiblePosition();
            totalItemCount = lVEventFeed.getCount()-1;
            pastVisiblesItems = lVEventFeed.getFirstVisiblePosition();

            if(loading) {
                System.out.println("FEF-------- in verifybottom 0 visibleItemCount + pastVisiblesItems " + visibleItemCount + " : " + pastVisiblesItems + " = " +totalItemCount );
                //Verify if we are at the end or the beginning of the drop down list
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount || pastVisiblesItems < 0 && totalItemCount > 0) {
                    System.out.println("FEF-------- noMoreToLoad: " + noMoreToLoad + " loadingMore " + loadingMore);

                    if (!noMoreToLoad) {
                        // The first bottom hit requests currentPage without the spinner and shows
                        // the footer. Only initData clears loadingMore, so later hits take the
                        // else branch, which sets pageSize to 1 and refetches from page 0.
                        if (!loadingMore) {
                            loadingMore = true;

                            refreshEventsFiltered(currentPage, false);

                            tVLoadMore.setVisibility(View.VISIBLE);
                        }
                        else {
                            System.out.println("FEF ----- In here");
                            pageSize = 1;
                            refreshEventsFiltered(0, false);
                        }
                    }
                    else{
                        // With nothing left to load, clearing loading makes later calls only hide
                        // the footer until a successful refresh sets it again.
                        loading = false;
                    }
                } else {
                    tVLoadMore.setVisibility(View.GONE);
                }
            }
            else{
                tVLoadMore.setVisibility(View.GONE);
            }
    }


    /**
     * Sorts items in place by ascending start time, and Long.compare avoids the overflow a
     * subtraction of millis could cause. For example, starts of 2000 and 1000 give a positive
     * result, so the later event goes second. The refresh calls this before setData, so the
     * adapter gets the sorted list.
     */
    public void orderEvents(){
        Collections.sort(items, new Comparator<Event>() {
            @Override
            public int compare(Event evn1, Event evn2) {
                return Long.compare(evn1.getStarts_at().getMillis(), evn2.getStarts_at().getMillis());
            }
        });
    }

}
