/*
 * Shows one user's upcoming or past plans as a paged, pull-to-refresh list. onCreate reads the
 * arguments and sends the page 0 restart request before any view exists. onCreateView binds views,
 * builds an adapter over items, sets the empty-state text and attaches listeners. refreshItems
 * fetches a page and, on success, replaces or appends adapter data and updates the paging fields.
 * On failure it posts a retry snackbar event. Pulling to refresh restarts at page 0, and
 * verifyBottom requests the next page when scrolling reaches the end.
 */
package com.braroro.android.hoppen.app.UI.feeds.plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.feeds.AdapterEventFeed;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentPlansList extends Fragment {


    private static final String USER = "USER";
    private static final String IS_PAST = "IS_PAST";

    /**
     * Last page number reported by the server; the next-page request asks for currentPage + 1.
     */
    int currentPage;
    /**
     * True while a next-page request is pending. It is cleared on both success and failure.
     */
    boolean loadingMore;
    /**
     * Set when a page returns fewer items than the page size, and reset by each successful
     * restart.
     */
    boolean noMoreToLoad;
    /**
     * Advanced by each restart. A next-page response from an earlier value is dropped.
     */
    int requestGeneration;

    /**
     * Recomputed from the list on each verifyBottom call; nothing relies on their earlier values.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Set by each successful restart. verifyBottom watches for the list end only while this is
     * true, and clears it once noMoreToLoad is set.
     */
    boolean loading;

    @InjectView(R.id.lLPlansListNotData)
    LinearLayout lLNotData;
    @InjectView(R.id.tVPlansListNotDataTitle)
    TextView tVNotDataTitle;
    @InjectView(R.id.tVPlansListNotDataLabel)
    TextView tVNotDataLabel;
    @InjectView(R.id.sRPlansList)
    SwipeRefreshLayout sRPlansList;
    @InjectView(R.id.lVPlansList)
    StickyListHeadersListView lVPlansList;
    @InjectView(R.id.tVPlansListLoadMore)
    TextView tVLoadMore;

    /**
     * Rebound to mAdapter.getData() after each success, so checkNotData tests what the adapter
     * actually holds.
     */
    List<Event> items;
    AdapterEventFeed mAdapter;
    private User mUser;
    private boolean isPast;

    public FragmentPlansList() {
        // Required empty public constructor
    }

    /**
     * User and flag travel in the arguments Bundle, so they are available again when the framework
     * recreates the fragment; initVars reads them back.
     */
    public static FragmentPlansList newInstance(User user, boolean isPast) {
        FragmentPlansList frg = new FragmentPlansList();

        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        args.putBoolean(IS_PAST, isPast);
        frg.setArguments(args);

        return frg;
    }

    private void initVars() {
        mUser = (User) getArguments().getSerializable(USER);
        isPast = getArguments().getBoolean(IS_PAST);
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        // If this response lands while lVPlansList is still null, the success callback changes
        // only loadingMore.
        refreshItems(currentPage, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public void onResume() {
        // Bus events reach this fragment only between onResume and onPause.
        BusProvider.getInstance().register(this);
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_plans_list, container, false);
        // Must precede initViews, which dereferences the injected fields.
        ButterKnife.inject(this, rootView);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initViews() {
        if (getActivity() != null) {
            // An existing list is kept across view recreation, so a rebuilt view shows the items
            // already loaded.
            if (items == null) {
                items = new ArrayList<>();
            }
            mAdapter = new AdapterEventFeed(getActivity(), items);
            checkNotData();
            lVPlansList.setAdapter(mAdapter);
        }
        // Equal ids select the "my" wording, and any other user selects the "friends" wording.
        boolean isMyList = mUser.getId() == User.getCurrentUser().getId();
        if (isPast) {
            tVNotDataTitle.setText(R.string.plans_past_not_feed_title);
            if (isMyList)
                tVNotDataLabel.setText(R.string.plans_my_past_not_feed_label);
            else
                tVNotDataLabel.setText(R.string.plans_friends_past_not_feed_label);

        } else {
            tVNotDataTitle.setText(R.string.plans_upcoming_not_feed_title);

            if (isMyList)
                tVNotDataLabel.setText(R.string.plans_my_upcoming_not_feed_label);
            else
                tVNotDataLabel.setText(R.string.plans_friends_upcoming_not_feed_label);
        }
    }

    final void checkNotData() {
        // Callbacks can arrive after detachment or after ButterKnife.reset, so this returns early
        // without touching views.
        if (getActivity() == null || lLNotData == null) {
            return;
        }
        if (items.isEmpty()) {
            lLNotData.setVisibility(View.VISIBLE);
        } else {
            lLNotData.setVisibility(View.GONE);
        }
    }

    private void initData() {

    }

    private void initListeners() {
        // Pull-to-refresh always restarts from page 0.
        sRPlansList.setOnRefreshListener(() -> refreshItems(0, true));
        lVPlansList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when the scroll state changes, not on every onScroll call.
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lVPlansList.setOnItemClickListener((adapterView, view, position, l) ->
                ((MainActivity) getActivity()).goToEventDetail(mAdapter.getItem(position), true));
    }

    public void refreshItems(final int page, final boolean restart) {
        if (sRPlansList != null)
            sRPlansList.setRefreshing(restart);

        // A restart advances the counter, and a next-page request captures the current value.
        // Example: a page request is sent at generation 3, then a pull-to-refresh makes it 4, so
        // when the page arrives 3 != 4 and it is dropped.
        final int generation = restart ? ++requestGeneration : requestGeneration;
        ProfileRequestHelper.getPlans(mUser, page, isPast, new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                super.onSuccess(response, pagination);
                if (!restart && generation != requestGeneration) {
                    return;
                }
                loadingMore = false;
                if (lVPlansList != null) {
                    // A restart replaces the data, clears the end flag and re-enables bottom
                    // detection.
                    if (restart) {
                        currentPage = 0;
                        loading = true;
                        noMoreToLoad = false;
                        lVPlansList.getFirstVisiblePosition();
                        mAdapter.setData(response);
                    } else {
                        mAdapter.addData(response);
                    }
                    items = mAdapter.getData();
                    if (sRPlansList != null) {
                        sRPlansList.setRefreshing(false);
                        // Example: with per_page 20, a page of 12 ends paging and hides the
                        // indicator, while a page of 20 keeps it visible.
                        if (response.size() < pagination.getPer_page()) {
                            noMoreToLoad = true;
                            tVLoadMore.setVisibility(View.GONE);
                        } else
                            tVLoadMore.setVisibility(View.VISIBLE);

                        // The server's page number, not the requested one, drives the next
                        // request.
                        currentPage = pagination.getPage();
                        checkNotData();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                loadingMore = false;
                if (sRPlansList != null) {
                    sRPlansList.setRefreshing(false);
                }
                String message = GlobalContext.getString(R.string.feed_friends_fail_message);
                if (t instanceof Request.NoNetworkConnection)
                    message = GlobalContext.getString(R.string.hoppen_not_internet);

                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                // A retry repeats the same page and restart flag; a retried restart advances the
                // generation again.
                eventSnack.setOnActionListener(() -> refreshItems(page, restart));
                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    /**
     * Requests currentPage + 1 once the first visible position plus the visible span reaches the
     * item count. loadingMore allows one request at a time, and noMoreToLoad clears loading until
     * a restart.
     */
    private void verifyBottom() {
        visibleItemCount = lVPlansList.getLastVisiblePosition() - lVPlansList.getFirstVisiblePosition() + 1;
        totalItemCount = mAdapter.getCount();
        pastVisiblesItems = lVPlansList.getFirstVisiblePosition();

        if (loading) {
            // Example: first position 10 and last 19 give 10 visible items. With 25 items, 20 < 25
            // means not at the end. With 20 items, it requests currentPage + 1. A negative first
            // position with items present also counts as the end.
            if (visibleItemCount + pastVisiblesItems < totalItemCount && !(pastVisiblesItems < 0 && totalItemCount > 0)) {
                tVLoadMore.setVisibility(View.GONE);
            } else {
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else
                    loading = false;
            }
        } else {
            // Before the first successful restart, or after paging ends, the indicator stays
            // hidden.
            tVLoadMore.setVisibility(View.GONE);
        }
    }
}
