/*
 * Shows the MY_EVENT feed as a paged list with pull-to-refresh, using the friends-feed layout and
 * view ids. The first request goes out from onCreate, and views and listeners are set up in
 * onCreateView. MyEventsFeedCallback updates currentPage, the three paging flags, items and the
 * adapter, which verifyBottom then consults whenever scrolling changes state.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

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

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.models.Feed;
import com.braroro.android.hoppen.requests.NewsFeedRequestHelper;

import java.util.ArrayList;

public class FragmentNewsMyEvents extends BaseFragment {

    @InjectView(R.id.lLFeedFriendsNotData)
    LinearLayout lLNotData;

    @InjectView(R.id.sRFeedFriends)
    SwipeRefreshLayout sRFeedFriends;

    @InjectView(R.id.lVFeedFriends)
    RecyclerView rVFeedFriends;

    @InjectView(R.id.tVFeedFriendsLoadMore)
    TextView tVLoadMore;

    AdapterFeed mAdapter;

    LinearLayoutManager mLinearLayoutManager;

    /**
     * currentPage is the page the server last reported; the remaining ints are recomputed on each
     * verifyBottom call.
     */
    int currentPage, visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * loading enables paging and is set only by a successful restart. loadingMore blocks a second
     * next-page request while one is pending, and noMoreToLoad records that a page came back
     * short.
     */
    boolean noMoreToLoad, loadingMore, loading;
    ArrayList<Feed> items;

    private void initVars(){
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        // Called before the view exists, so the swipe layout is still null here and refreshItems
        // skips its spinner.
        refreshItems(currentPage, true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed_friends, container, false);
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

    private void initViews(){
        if(getActivity() != null){
            rVFeedFriends.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rVFeedFriends.setLayoutManager(mLinearLayoutManager);
            if(items == null){
                items = new ArrayList<>();
            }
            mAdapter = new AdapterFeed(getActivity(), items, AdapterFeed.FeedType.MY_EVENT);
            rVFeedFriends.setAdapter(mAdapter);
            checkNotData();
        }
    }

    final void checkNotData(){
        if(getActivity() != null && lLNotData != null) {
            if (items.isEmpty()) {
                lLNotData.setVisibility(View.VISIBLE);
            } else {
                lLNotData.setVisibility(View.GONE);
            }
        }
    }

    private void initData(){

    }

    private void initListeners(){

        // A pull resets to page 0, and the callback replaces rather than appends the data.
        sRFeedFriends.setOnRefreshListener(() -> refreshItems(0, true));

        rVFeedFriends.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                verifyBottom();
            }
        });
    }

    public void refreshItems(final int page, final boolean restart) {
        if(sRFeedFriends != null) {
            sRFeedFriends.setRefreshing(restart);
        }
        System.out.println("XXXXXXXXXXXXXXXXXXXX getTrendingEvents XXXXXXXXXXXXXXXXXXXX");
        // The callback keeps page and restart so a retry from the snackbar repeats exactly this
        // call.
        NewsFeedRequestHelper.getEventsFeed(page, new MyEventsFeedCallback(this,Feed.class,restart,page));
    }

    private void verifyBottom(){
        visibleItemCount = mLinearLayoutManager.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (loading) {
            // For example, 4 visible rows starting at index 10 of 15 gives 14 < 15, which is not
            // the bottom, so the label hides. Starting at 11 gives 15, so page currentPage + 1 is
            // requested and the label shown. A first index of -1 with a non-empty list also falls
            // through to the load branch.
            if ((visibleItemCount + pastVisiblesItems) < totalItemCount && (pastVisiblesItems >= 0 || totalItemCount <= 0)) {

                tVLoadMore.setVisibility(View.GONE);

            } else {
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                }else{
                    // After the final page, turning loading off makes later scrolls just hide the
                    // label.
                    loading = false;
                }
            }

        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }
}
