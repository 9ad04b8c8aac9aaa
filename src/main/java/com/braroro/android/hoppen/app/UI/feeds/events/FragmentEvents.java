/*
 * Shows a paged, pull-to-refresh list of one user's events, with an empty-state panel and a
 * load-more label. The user comes in as a serializable argument. onCreateView binds the views,
 * builds the adapter, requests page 0 and then installs listeners. refreshItems fetches one page
 * and either replaces or appends to the adapter's data. A scroll-state change runs verifyBottom,
 * which asks for the next page at the end of the list, guarded by loading, loadingMore and
 * noMoreToLoad. A failure posts a snackbar event on the bus whose action repeats the same request.
 */
package com.braroro.android.hoppen.app.UI.feeds.events;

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
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentEvents extends Fragment {
    private static final String USER = "USER";
    /**
     * Rebuilt on each view creation around the same items list, so earlier pages are kept when the
     * view is recreated.
     */
    AdapterEvents mAdapter;
    @InjectView(R.id.lLEventsNotData)
    LinearLayout lLNotData;
    @InjectView(R.id.tVEventsNotDataTitle)
    TextView tVNotDataTitle;
    @InjectView(R.id.tVEventsNotDataLabel)
    TextView tVNotDataLabel;
    @InjectView(R.id.sREvents)
    SwipeRefreshLayout sREvents;
    @InjectView(R.id.lVEvents)
    StickyListHeadersListView lVEvents;
    @InjectView(R.id.tVEventsLoadMore)
    TextView tVLoadMore;
    List<Event> items;
    /**
     * Page number from the last successful response's pagination; verifyBottom requests
     * currentPage + 1.
     */
    int currentPage;
    /**
     * Set by a successful restart; while false, verifyBottom only hides the load-more label.
     */
    boolean loading;
    /**
     * True from a next-page request until its answer, so repeated scroll events send no duplicate
     * request.
     */
    boolean loadingMore;
    /**
     * Set when a page returns fewer items than per_page, for example 7 against 20.
     */
    boolean noMoreToLoad;
    /**
     * Advanced by each restart. A next-page response from an earlier value is dropped.
     */
    int requestGeneration;
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private User mUser;

    public static FragmentEvents newInstance(User user) {
        FragmentEvents frg = new FragmentEvents();
        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        frg.setArguments(args);
        return frg;
    }

    private void initVars() {
        // Requires the arguments set by newInstance, since getArguments() is read without a null
        // check.
        mUser = (User) getArguments().getSerializable(USER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public void onResume() {
        // Registered only while resumed, so bus events are received only between onResume and
        // onPause.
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
        View rootView = inflater.inflate(R.layout.fragment_events, container, false);
        ButterKnife.inject(this, rootView);
        // initViews must run before initData because the response handler writes into mAdapter.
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
        if (mUser.getId() == User.getCurrentUser().getId()) {
            AnalyticsUtils.trackScreen(R.string.analytics_screen_my_events);
        } else {
            AnalyticsUtils.trackScreen(R.string.analytics_screen_friend_events);
        }
        if (getActivity() != null) {
            // Kept across view recreation, so a rebuilt adapter shows the events already loaded.
            if (items == null) {
                items = new ArrayList<>();
            }
            mAdapter = new AdapterEvents(getActivity(), items, mUser);
            checkNotData();
            lVEvents.setAdapter(mAdapter);
        }
        boolean mine = mUser.getId() == User.getCurrentUser().getId();
        if (!mine) {
            // Only another user's list changes this label; the user's own list keeps the layout's
            // text.
            tVNotDataLabel.setText(R.string.events_friends_not_feed_label);
        }
    }

    final void checkNotData() {
        // Also reached from network callbacks, so it checks that the fragment is attached and its
        // view still bound.
        if (getActivity() != null && lLNotData != null) {
            if (items.isEmpty()) {
                lLNotData.setVisibility(View.VISIBLE);
            } else {
                lLNotData.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        refreshItems(currentPage, true);
    }

    private void initListeners() {
        // A pull-to-refresh always restarts from page 0.
        sREvents.setOnRefreshListener(() -> refreshItems(0, true));
        lVEvents.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when the scroll state changes, not on every scrolled frame.
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        lVEvents.setOnItemClickListener((adapterView, view, position, id) -> ((MainActivity) getActivity()).goToEventDetail(mAdapter.getItem(position), true));
    }

    public void refreshItems(int page, boolean restart) {
        if (sREvents != null) {
            sREvents.setRefreshing(restart);
        }
        // A restart takes a new generation, and an append keeps the current one. Example: an
        // append is sent at generation 3, then a pull-to-refresh makes it 4; the append's response
        // sees 3 != 4 and is dropped. Restart responses are never dropped.
        final int generation = restart ? ++requestGeneration : requestGeneration;
        ProfileRequestHelper.getEvents(mUser, page, new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {
                super.onSuccess(response, pagination);
                if (!restart && generation != requestGeneration) {
                    return;
                }
                loadingMore = false;

                // After onDestroyView the view fields are null and the response changes nothing
                // except loadingMore.
                if (lVEvents != null) {
                    if (restart) {
                        // currentPage is later set again from pagination.getPage(), which happens
                        // only when sREvents is still bound.
                        currentPage = 0;
                        loading = true;
                        noMoreToLoad = false;
                        lVEvents.getFirstVisiblePosition();
                        mAdapter.setData(response);
                    } else {
                        mAdapter.addData(response);
                    }
                    items = mAdapter.getData();
                    if (sREvents != null) {
                        sREvents.setRefreshing(false);
                        // A short page ends paging: 20 items with per_page 20 keeps the label
                        // shown, and 12 hides it and sets noMoreToLoad.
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
                loadingMore = false;

                if (sREvents != null) {
                    sREvents.setRefreshing(false);
                }

                String message = GlobalContext.getString(R.string.events_fail_message);
                if (t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }

                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                // The retry repeats the same page and restart flag, so a failed append retries
                // that same page.
                eventSnack.setOnActionListener(() -> refreshItems(page, restart));

                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    private void verifyBottom() {
        // Rows on screen, for example first 10 and last 19 give 10.
        visibleItemCount = lVEvents.getLastVisiblePosition() - lVEvents.getFirstVisiblePosition() + 1;
        totalItemCount = mAdapter.getCount();
        pastVisiblesItems = lVEvents.getFirstVisiblePosition();

        if (loading) {
            // The first clause is true once the rows before and on screen reach the total, for
            // example 10 + 10 >= 20. The second is true when the first position is negative while
            // the adapter holds items.
            if (!(visibleItemCount + pastVisiblesItems < totalItemCount) || !(pastVisiblesItems >= 0 || totalItemCount <= 0)) {
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Stops further requests until the next successful restart sets loading again.
                    loading = false;
                }
            } else {
                tVLoadMore.setVisibility(View.GONE);
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

}
