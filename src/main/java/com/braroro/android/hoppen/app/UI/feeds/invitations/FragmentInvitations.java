/*
 * Shows the user's invitations as a paged list with pull-to-refresh and load-more on scroll.
 * onCreateView binds the views, builds the list and adapter, requests page 0 and then attaches
 * listeners. Every load goes through refreshItems: a restart replaces the adapter data, and a
 * non-restart appends the next page. Shared flags coordinate this: loading enables paging once a
 * restart succeeds, loadingMore blocks a second next-page request while one is out, noMoreToLoad
 * stops paging after a short page, and requestGeneration discards stale page results. checkNotData
 * shows an empty-state panel.
 */
package com.braroro.android.hoppen.app.UI.feeds.invitations;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventCheckNoData;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FragmentInvitations extends BaseFragment {

    AdapterInvitations mAdapter;
    /**
     * Kept across view recreation, and replaced by the adapter's list after each successful
     * response, so it follows what the adapter shows.
     */
    ArrayList<Event> items;
    LinearLayoutManager mLinearLayoutManager;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    int currentPage;
    /**
     * Set true only by a successful restart and set false once verifyBottom finds no more pages;
     * while false, scrolling never requests more.
     */
    boolean loading;
    /**
     * True from a next-page request until its success or failure, so repeated scroll events send
     * only one request.
     */
    boolean loadingMore;
    boolean noMoreToLoad;
    /**
     * Advanced by each restart. A next-page response from an earlier value is dropped.
     */
    int requestGeneration;

    @InjectView(R.id.lLInvitationsNotData)
    LinearLayout lLNotData;
    @InjectView(R.id.tVInvitationsNotData)
    TextView tVNotData;
    @InjectView(R.id.sRInvitations)
    SwipeRefreshLayout sRInvitations;
    @InjectView(R.id.lVInvitations)
    RecyclerView rVInvitations;
    @InjectView(R.id.tVInvitationsLoadMore)
    TextView tVLoadMore;

    private void initVars() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invitations, container, false);
        // Views must be bound before initViews and initListeners touch them.
        ButterKnife.inject(this, rootView);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; the response callbacks test sRInvitations for null to detect a
        // destroyed view.
        ButterKnife.reset(this);
    }

    private void initViews() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_invitations);
        if(getActivity() != null){
            rVInvitations.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rVInvitations.setLayoutManager(mLinearLayoutManager);
            // An existing list is kept when the view is rebuilt, so the earlier items are handed
            // to the new adapter.
            if(items == null){
                items = new ArrayList<Event>();
            }
            mAdapter = new AdapterInvitations(getActivity(), items);
            checkNotData(true);
            rVInvitations.setAdapter(mAdapter);
        }
    }

    /**
     * With fistTime true, an empty list shows the panel but hides its text, so nothing reads as
     * empty before the first response arrives; later calls show the text too.
     */
    final void checkNotData(boolean fistTime){
        if (getActivity() != null && lLNotData != null){
            if(items.isEmpty()){
                lLNotData.setVisibility(View.VISIBLE);
                if(fistTime){
                    tVNotData.setVisibility(View.GONE);
                } else {
                    tVNotData.setVisibility(View.VISIBLE);
                }

            } else {
                lLNotData.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        // The first load is a restart, which shows the refresh indicator and replaces the data.
        refreshItems(currentPage, true);
    }

    private void initListeners() {
        sRInvitations.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems(0, true);
            }
        });
        rVInvitations.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked when the scroll state changes, not on every scroll offset.
                verifyBottom();
            }
        });
    }

    public void refreshItems(final int page, final boolean restart) {
        if(sRInvitations != null){
            sRInvitations.setRefreshing(restart);
        }
        // A restart takes a new generation, while a page request captures the current one, so a
        // restart issued while a page is pending makes that page's result stale.
        final int generation = restart ? ++requestGeneration : requestGeneration;
        ProfileRequestHelper.getInvitations(page, new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                super.onSuccess(response, pagination);
                // Only next-page results are dropped, and restart results are always applied.
                if (!restart && generation != requestGeneration) {
                    return;
                }
                // sRInvitations is null once the view is destroyed, so a late response changes
                // nothing.
                if(sRInvitations != null) {
                    loadingMore = false;
                    if (restart) {
                        currentPage = 0;
                        // Paging is enabled only after a restart has actually loaded.
                        loading = true;
                        noMoreToLoad = false;
                        mLinearLayoutManager.findFirstVisibleItemPosition();
                        mAdapter.setData(response);
                    } else {
                        mAdapter.addData(response);
                    }
                    items = mAdapter.getData();
                    sRInvitations.setRefreshing(false);
                    // A page shorter than the page size ends paging: with per_page 10 and 7
                    // results, noMoreToLoad becomes true and the load-more text is hidden.
                    if(response.size() < pagination.getPer_page().intValue()){
                        noMoreToLoad = true;
                        tVLoadMore.setVisibility(View.GONE);
                    } else {
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                    // The next page request asks for this page plus one.
                    currentPage = pagination.getPage();
                    checkNotData(false);
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                // Cleared even when there is no view, so a later scroll can request the page
                // again.
                loadingMore = false;
                if(sRInvitations != null){
                    sRInvitations.setRefreshing(false);
                }
                String message = GlobalContext.getString(R.string.invitations_fail_message);
                if (t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }
                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                eventSnack.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
                    @Override
                    public void onActionClicked() {
                        // Retries with the same page and restart flag, so a failed next page is
                        // not skipped.
                        refreshItems(page, restart);
                    }
                });
                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    private void verifyBottom(){
        visibleItemCount = mLinearLayoutManager.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (loading) {
            // The end is reached when the last visible row is the last item: 5 visible from
            // position 15 of 20 gives 20 >= 20. A first visible position below zero while items
            // exist also counts as the end.
            if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount || (pastVisiblesItems < 0 && totalItemCount > 0) ) {
                if(!noMoreToLoad){
                    if(!loadingMore){
                        loadingMore = true;
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Stops further paging checks until the next successful restart.
                    loading = false;
                }
            } else {
                tVLoadMore.setVisibility(View.GONE);
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * On an EventCheckNoData from the bus, the list is taken from the adapter and reloaded from
     * page 0 as a restart.
     */
    @Subscribe
    public void onCheckNoData(EventCheckNoData event) {
        items = mAdapter.getData();
        refreshItems(0, true);
    }
}
