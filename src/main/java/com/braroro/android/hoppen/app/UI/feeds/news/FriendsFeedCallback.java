/*
 * Handles the result of a friends-feed request made by FragmentNewsFriendActivity, writing
 * straight into its package-visible fields. Success either replaces the adapter's data (restart)
 * or appends a page, then updates the paging flags. Failure stops the spinner and posts a snackbar
 * event whose action repeats the same request.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.view.View;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.models.Feed;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.requests.HoppenCallback;

import java.util.ArrayList;

class FriendsFeedCallback extends HoppenCallback<ArrayList<Feed>> {

    final FragmentNewsFriendActivity fragment;
    final boolean restart;
    /**
     * restart and page are those passed to refreshItems, kept so a retry can reissue the identical
     * request.
     */
    final int page;

    FriendsFeedCallback(FragmentNewsFriendActivity fragment, Class outClass ,final boolean restart, final int page) {
        super(outClass);
        this.fragment = fragment;
        this.restart = restart;
        this.page = page;
    }

    @Override
    public void onSuccess(ArrayList<Feed> response, Pagination pagination) {
        super.onSuccess(response, pagination);
        // Cleared first so the next bottom scroll may request again.
        fragment.loadingMore = false;
        if(restart) {
            fragment.currentPage = 0;
            fragment.loading =true;
            fragment.noMoreToLoad = false;
            fragment.mLinearLayoutManager.findFirstVisibleItemPosition();
            fragment.mAdapter.setData(response);
        }else {
            fragment.mAdapter.addData(response);
        }

        // items is re-pointed at the adapter's list so checkNotData sees what is displayed.
        fragment.items = fragment.mAdapter.getData();

        if (fragment.sRFeedFriends != null) {

            fragment.sRFeedFriends.setRefreshing(false);

            // A page shorter than per_page is taken as the last. With per_page 20, a reply of 12
            // items sets noMoreToLoad, while exactly 20 keeps paging on.
            if (response.size() < pagination.getPer_page()) {
                fragment.noMoreToLoad = true;
                fragment.tVLoadMore.setVisibility(View.GONE);
            } else {
                fragment.tVLoadMore.setVisibility(View.VISIBLE);
            }

            fragment.currentPage = pagination.getPage();
            fragment.checkNotData();
        }
    }

    @Override
    public void onFailure(final Throwable t, final String error) {
        fragment.loadingMore = false;
        if(fragment.sRFeedFriends != null) {
            fragment.sRFeedFriends.setRefreshing(false);
        }
        String message = GlobalContext.getString(R.string.feed_friends_fail_message);
        // A missing connection gets its own message in place of the generic one.
        if (t instanceof Request.NoNetworkConnection) {
            message = GlobalContext.getString(R.string.hoppen_not_internet);
        }
        EventSnackbarMessage eventSnack = new EventSnackbarMessage();
        eventSnack.setText(message);
        eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
        eventSnack.setOnActionListener(() -> fragment.refreshItems(page, restart));
        BusProvider.getInstance().postOnNonUIThread(eventSnack);
    }
}
