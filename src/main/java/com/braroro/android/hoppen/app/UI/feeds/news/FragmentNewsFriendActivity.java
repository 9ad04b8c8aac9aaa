/*
 * Shows the friends news feed as a pull-to-refresh list that loads further pages on scroll.
 * onCreate fires the page-0 request, and onCreateView binds the views, wraps items in an
 * AdapterFeed and installs the listeners. FriendsFeedCallback writes results back into the
 * package-visible fields. verifyBottom reads those flags on each scroll-state change to decide
 * whether to request currentPage + 1.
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

public class FragmentNewsFriendActivity extends BaseFragment {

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
    ArrayList<Feed> items;

    /**
     * currentPage holds the last page number the server reported; the other three are scratch
     * values refreshed by every verifyBottom call.
     */
    int currentPage, visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * noMoreToLoad marks a short last page and loadingMore guards against overlapping next-page
     * requests. loading stays false until a restart request succeeds, so paging is off until then.
     */
    boolean noMoreToLoad, loadingMore, loading;

    private void initVars(){
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
        // Runs from onCreate, before the views are bound, which is why refreshItems checks
        // sRFeedFriends for null.
        refreshItems(currentPage,true);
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
            mAdapter = new AdapterFeed(getActivity(), items, AdapterFeed.FeedType.FRIENDS);
            rVFeedFriends.setAdapter(mAdapter);
            checkNotData();
        }
    }

    final void checkNotData(){
        if(getActivity() != null && lLNotData != null) {
            if(items.isEmpty()){
                lLNotData.setVisibility(View.VISIBLE);
            } else {
                lLNotData.setVisibility(View.GONE);
            }
        }
    }

    private void initData(){

    }

    private void initListeners(){

        // Pull-to-refresh always reloads page 0, and with restart set the callback replaces the
        // list instead of appending.
        sRFeedFriends.setOnRefreshListener(() -> refreshItems(0, true));

        rVFeedFriends.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                verifyBottom();
            }
        });
    }

    public void refreshItems(int page,final boolean restart){
        System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyyy refreshItems");
        if(sRFeedFriends != null) {
            sRFeedFriends.setRefreshing(restart);
        }
        // restart and page travel into the callback, which uses them to choose set-or-append and
        // to repeat this same request on retry.
        NewsFeedRequestHelper.getFriendsFeed(page, new FriendsFeedCallback(this,Feed.class,restart,page));
    }

    private void verifyBottom(){

        System.out.println("------------------------ in verifybottom");

        visibleItemCount = mLinearLayoutManager.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
        if (loading) {
            // The list is not at the bottom when the index after the last visible row is below the
            // total. With 5 rows visible from index 14 of 20, 19 < 20 hides the label; from index
            // 15, 20 is not below 20, so the next page is fetched. An empty list (first index -1,
            // total 0) also counts as not at bottom.
            if ( (visibleItemCount + pastVisiblesItems) < totalItemCount && (pastVisiblesItems >= 0 || totalItemCount <= 0) ) {

                tVLoadMore.setVisibility(View.GONE);

            } else {

                System.out.println("------------------------ in verifybottom friendsactivity noMoreToTload " + noMoreToLoad + " loadingMore " + loadingMore);

                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Once the last page has arrived, paging stays off until a restart success
                    // sets loading again.
                    loading = false;
                }
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }
}
