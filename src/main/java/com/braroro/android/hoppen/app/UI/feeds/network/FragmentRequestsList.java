/*
 * Shows a list of incoming user requests in a sticky-header list with swipe-to-refresh and a
 * load-more label. The user and past flag travel in the fragment arguments. onCreate reads them
 * and starts the first fetch before any view exists. onCreateView binds the views and builds the
 * adapter over the shared items list. The fetch callback fills the adapter and toggles the
 * empty-state panel. Scroll-state changes call verifyBottom, which reads the loading, noMoreToLoad
 * and loadingMore flags to decide whether to request another page.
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
import com.braroro.android.hoppen.app.UI.feeds.AdapterNetworkRequestFeed;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.models.UserRequest;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NetworkRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentRequestsList extends Fragment {
    private static final String USER = "USER";
    private static final String IS_PAST = "IS_PAST";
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
    AdapterNetworkRequestFeed mAdapter;
    private User mUser;
    private boolean isPast;
    List<UserRequest> items;
    int currentPage;
    boolean loadingMore;
    boolean noMoreToLoad;
    boolean loading;

    /**
     * Passing values through arguments lets them survive fragment recreation; the user goes in as
     * a Serializable.
     */
    public static FragmentRequestsList newInstance(User mUser, boolean isPast) {
        FragmentRequestsList frg = new FragmentRequestsList();
        Bundle args = new Bundle();
        args.putSerializable(USER, mUser);
        args.putBoolean(IS_PAST, isPast);
        frg.setArguments(args);
        return frg;

    }

    /**
     * Runs from onCreate, so this first fetch can start before the views are bound; refreshItems
     * and its callback check the views for null because of this.
     */
    private void initVars() {
        mUser = (User) getArguments().getSerializable(USER);
        isPast = getArguments().getBoolean(IS_PAST);
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        // restart true asks for the spinner and for the adapter's data to be replaced rather than
        // appended.
        refreshItems(currentPage, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public void onResume() {
        // The fragment is registered on the bus only between onResume and onPause.
        BusProvider.getInstance().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_networks_list, container, false);
        // Must come before initViews and initListeners, which use the bound fields.
        ButterKnife.inject(this, rootView);
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, so fetch callbacks that finish later skip their UI
        // updates.
        ButterKnife.reset(this);
    }

    private void initViews() {
        if (getActivity() != null) {
            // The fragment can outlive its view, so an existing items list is reused and a new
            // adapter is built over it.
            if (items == null) items = new ArrayList<>();
            mAdapter = new AdapterNetworkRequestFeed(getActivity(), items);
            checkNotData();
            lVPlansList.setAdapter(mAdapter);
        }

        if (mUser.getId() == User.getCurrentUser().getId()) {
            tVNotDataTitle.setText(R.string.networks_requests_not_feed_title);
            tVNotDataLabel.setText("");
        } else {
            tVNotDataTitle.setText(R.string.networks_requests_not_feed_title);
            tVNotDataLabel.setText("");
        }
    }

    /**
     * Does nothing while detached or after the views are reset; otherwise it needs items to be
     * non-null.
     */
    final void checkNotData() {
        if (getActivity() != null && lLNotData != null)
            if (items.isEmpty()) {
                lLNotData.setVisibility(View.VISIBLE);
            }else {
                lLNotData.setVisibility(View.GONE);
            }
    }

    private void initData() {
    }

    private void initListeners() {
        // A pull always restarts from page 0 and replaces the list.
        sRPlansList.setOnRefreshListener(() -> {
                    refreshItems(0, true);
                }
        );
        // Only scroll-state changes trigger the bottom check, not each scroll frame.
        lVPlansList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int vcount, int acount) {}
        });
        lVPlansList.setOnItemClickListener(((AdapterView<?> adapterView, View view, int position, long id) -> {
            System.out.println("HELLLLLLLLLLLLLLLLLLLLO please implement");
        }));
    }

    /**
     * setRefreshing(restart) shows the spinner for a restart and hides it for an append. page is
     * carried into the retry action in onFailure.
     */
    public void refreshItems(int page, boolean restart) {
        if (sRPlansList != null) {
            sRPlansList.setRefreshing(restart);
        }

        NetworkRequestHelper.getUserInvitationIncomingList(new HoppenCallback<ArrayList<UserRequest>>(UserRequest.class) {
            @Override
            public void onSuccess(ArrayList<UserRequest> response) {
                super.onSuccess(response);
                ArrayList<UserRequest> searchResults = response;
                for (UserRequest us : searchResults) {
                    System.out.println("---UserRequest: "+ us.toString());
                }
                // Clearing this lets verifyBottom start another request.
                loadingMore = false;
                if (lVPlansList != null) {
                    if (restart) {
                        currentPage = 0;
                        // The server sends the whole list at once, so verifyBottom turns load-more
                        // off after a fresh load.
                        loading = true;
                        noMoreToLoad = true;
                        lVPlansList.getFirstVisiblePosition();
                        // setData replaces the rows; the append branch below adds to them.
                        mAdapter.setData(response);
                    } else {
                        mAdapter.addData(response);
                    }
                    // items is re-read from the adapter so the empty check and any rebuilt adapter
                    // use the current rows.
                    items = mAdapter.getData();
                    if (sRPlansList != null) {
                        sRPlansList.setRefreshing(false);
                        checkNotData();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                // Resetting loadingMore and the spinner lets a later scroll or pull try again.
                loadingMore = false;
                if (sRPlansList != null) {
                    sRPlansList.setRefreshing(false);
                }
                String message = GlobalContext.getString(R.string.feed_friends_fail_message);
                // A no-network exception gets its own message; every other failure uses the
                // generic feed message.
                if (t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }
                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                eventSnack.setOnActionListener(() -> {
                    // The retry repeats the same call, with the same page and restart flag.
                    refreshItems(page, restart);
                });
                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    /**
     * Example: first visible 3, last visible 7, 8 items gives 5 + 3 = 8, not below 8, so the
     * next page is requested. With first 0, last 4 and 10 items, 5 < 10, so the load-more label
     * is hidden.
     */
    private void verifyBottom() {
        visibleItemCount = lVPlansList.getLastVisiblePosition() - lVPlansList.getFirstVisiblePosition() + 1;
        totalItemCount = lVPlansList.getCount();
        pastVisiblesItems = lVPlansList.getFirstVisiblePosition();
        // When loading is false the label is hidden and no page is requested.
        if (loading) {
            // The negated test is true once first visible plus visible count reaches the item
            // count. It is also true when the first visible position is negative and the list is
            // not empty.
            if (!(((visibleItemCount + pastVisiblesItems) < totalItemCount) && (pastVisiblesItems >= 0 || totalItemCount <= 0))) {
                // With noMoreToLoad set, reaching the bottom clears loading, so later scrolls take
                // the outer else branch.
                if (!noMoreToLoad) {
                    // loadingMore blocks duplicate page requests until the callback clears it.
                    if (!loadingMore) {
                        loadingMore = true;
                        // restart false makes the callback append to the existing rows.
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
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
