/*
 * Shows a swipe-refreshable sticky-header list of user search results, with an empty-state panel
 * and a "load more" label. newInstance stores a user and a past flag in the arguments, onCreate
 * reads them back, and onCreateView binds views, builds the adapter over the shared items list and
 * attaches the listeners. A swipe, or reaching the bottom while loading is set, calls
 * refreshItems, which clears the refresh spinner. refreshItemsOld fetches results through
 * NetworkRequestHelper, replaces or appends adapter data and updates the paging fields; on failure
 * it posts a snackbar event with a retry action. Bus registration is held only between onResume
 * and onPause.
 */
package com.braroro.android.hoppen.app.UI.feeds.network;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.feeds.AdapterNetworkFeed;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.models.UserSearch;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NetworkRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentSearchList extends Fragment {

    /**
     * Argument keys; newInstance writes and initVars reads the same keys.
     */
    private static final String USER = "USER";
    private static final String IS_PAST = "IS_PAST";

    private boolean isPast;
    private User mUser;

    @InjectView(R.id.lLPlansListNotData)                  LinearLayout lLNotData;
    @InjectView(R.id.tVPlansListNotDataTitle)             TextView tVNotDataTitle;
    @InjectView(R.id.tVPlansListNotDataLabel)             TextView tVNotDataLabel;
    @InjectView(R.id.sRPlansList)                         SwipeRefreshLayout sRPlansList;
    @InjectView(R.id.lVPlansList)                         StickyListHeadersListView lVPlansList;
    @InjectView(R.id.tVPlansListLoadMore)                 TextView tVLoadMore;

    /* Adapter */
    AdapterNetworkFeed mAdapter;
    /**
     * Backing list handed to the adapter; it is created only when null, so a recreated view shows
     * the results already loaded.
     */
    List<UserSearch> items;

    /* Load plans */
    boolean loading;
    /**
     * Set while a next-page request is pending, so bottom scrolls don't start a second one.
     */
    boolean loadingMore;
    /**
     * Set when a page comes back shorter than the page size, ending further page requests until a
     * restart.
     */
    boolean noMoreToLoad;
    /**
     * Last page number reported by the server; the next bottom request asks for currentPage + 1.
     */
    int currentPage;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;

    public static FragmentSearchList newInstance(User user, boolean isPast) {
        FragmentSearchList frg = new FragmentSearchList();
        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        args.putBoolean(IS_PAST, isPast);
        frg.setArguments(args);
        return frg;
    }


    /**
     * Expects arguments built by newInstance; without them getArguments() returns null and this
     * call throws.
     */
    private void initVars() {
        mUser = (User) getArguments().getSerializable(USER);
        isPast = getArguments().getBoolean(IS_PAST);
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public void onResume() {
        // Paired with unregister in onPause, so bus events reach this fragment only while it is
        // resumed.
        BusProvider.getInstance().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Get Rootview
        View rootView = inflater.inflate(R.layout.fragment_networks_list, container, false);
        // Must run before initViews and initListeners, which use the bound fields.
        ButterKnife.inject(this, rootView);

        initViews();
        initData();
        initListeners();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why the refresh and network callbacks
        // check sRPlansList and lVPlansList before using them.
        ButterKnife.reset(this);
    }

    /**
     * The adapter is created only while attached to an activity; the empty-state texts are set in
     * every case.
     */
    private void initViews() {
        if (getActivity() != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            mAdapter = new AdapterNetworkFeed(getActivity(), items);
            checkNotData();
            lVPlansList.setAdapter(mAdapter);
        }

        // Update texts
        if (mUser.getId() == User.getCurrentUser().getId()) {
        }
        tVNotDataTitle.setText(R.string.networks_search_not_feed_title);
        tVNotDataLabel.setText(R.string.networks_search_not_feed_label);

    }

    /**
     * Does nothing when detached or after reset; otherwise the panel shows only while items is
     * empty.
     */
    final void checkNotData() {
        if (getActivity() != null && lLNotData != null) {
            if (items.isEmpty()) {
                lLNotData.setVisibility(View.VISIBLE);
            } else {
                lLNotData.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
    }

    private void initListeners() {
        System.out.println("initializing listeners");
        sRPlansList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always asks for page 0 with restart set.
                refreshItems(0, true);
            }
        });

        lVPlansList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // The bottom check runs when the scroll state changes, not on every onScroll
                // frame.
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {

            }
        });

        lVPlansList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                System.out.println("TAda ------------------ XXXX");
            }
        });

    }

    /**
     * Stop the refresh indicator
     */
    public void refreshItems(int page, boolean restart) {
        // The view may already be reset, so the spinner is touched only when present.
        if (sRPlansList != null) {
            sRPlansList.setRefreshing(false);
        }
    }

    /**
     * Shows the spinner only for a restart, so next-page loads rely on the load-more label
     * instead.
     */
    public void refreshItemsOld(final int page, final boolean restart) {
        if (sRPlansList != null) {
            sRPlansList.setRefreshing(restart);
        }
        NetworkRequestHelper.getNetworkSearchResults("",
                new HoppenCallback<ArrayList<UserSearch>>(UserSearch.class) {
            @Override
            public void onSuccess(ArrayList<UserSearch>  response, Pagination pagination) {
                super.onSuccess(response, pagination);
                ArrayList<UserSearch> searchResults = response;
                for (UserSearch us: searchResults) {
                    System.out.println("---UserSearch: " +us.toString());
                }
                // A null list means the view was destroyed before the response came back, so the
                // whole UI update is skipped.
                if (lVPlansList != null) {
                    loadingMore = false;
                    // A restart resets paging: page 0, bottom detection on, end flag cleared, and
                    // the adapter data replaced instead of appended.
                    if (restart) {
                        currentPage = 0;
                        loading = true;
                        noMoreToLoad = false;
                        lVPlansList.getFirstVisiblePosition();
                        mAdapter.setData(response);
                    } else {
                        mAdapter.addData(response);
                    }
                    // Points items at the adapter's current data so checkNotData judges what is
                    // actually shown.
                    items = mAdapter.getData();
                    if (sRPlansList != null) {
                        sRPlansList.setRefreshing(false);
                        // For example, with per_page 20, 12 results set noMoreToLoad and hide the
                        // label, while 20 results leave the label visible for another page.
                        if (response.size() < pagination.getPer_page()) {
                            noMoreToLoad = true;
                            tVLoadMore.setVisibility(View.GONE);
                        } else {
                            tVLoadMore.setVisibility(View.VISIBLE);
                        }
                        currentPage = pagination.getPage();
                        checkNotData();
                    }
                }
            }
            @Override
            public void onFailure(Throwable t, String error) {
                // Cleared so a later bottom scroll can try again after the failure.
                loadingMore = false;
                if (sRPlansList != null) {
                    sRPlansList.setRefreshing(false);
                }
                String message = GlobalContext.getString(R.string.feed_friends_fail_message);
                // A missing connection gets its own message in place of the generic feed failure
                // text.
                if (t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }

                // Post event
                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                eventSnack.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
                    @Override
                    public void onActionClicked() {
                        // The retry repeats the same page and restart values captured by this
                        // callback.
                        refreshItems(page, restart);
                    }
                });
                // Posted through the bus as an event, not shown from here; a bus subscriber is
                // expected to display the snackbar.
                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }



    /**
     * Verify if reach bottom of list
     */
    private void verifyBottom() {
        // visibleItemCount is last minus first, one less than the number of visible rows, and
        // totalItemCount counts attached row views, not adapter items. For example, first 5, last
        // 12 and 8 children give 7 + 5 = 12 >= 8, which counts as the bottom.
        visibleItemCount = lVPlansList.getLastVisiblePosition() - lVPlansList.getFirstVisiblePosition();
        totalItemCount = lVPlansList.getChildCount();
        pastVisiblesItems = lVPlansList.getFirstVisiblePosition();
        if (loading) {
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount
                    || (pastVisiblesItems < 0 && totalItemCount > 0)) {
                // Once the end is known, loading is cleared so later scrolls skip the check until
                // a restart sets it again.
                if (!noMoreToLoad) {
                    // Guards against firing a second next-page call while one is pending;
                    // loadingMore is reset in the network callbacks.
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshItems(currentPage+1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    loading = false;
                }
            } else {
                // Not at the bottom, so the load-more label is hidden.
                tVLoadMore.setVisibility(View.GONE);
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }
}
