/*
 * Receives the reply to an events-feed request from FragmentNewsMyEvents and updates that
 * fragment's fields directly. With restart set it resets the paging flags and swaps in the new
 * list; otherwise it appends. On failure it stops the refresh spinner and posts a snackbar event
 * through BusProvider offering to retry.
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

class MyEventsFeedCallback extends HoppenCallback<ArrayList<Feed>> {

    final FragmentNewsMyEvents fragment;
    final boolean restart;
    /**
     * Copied from the refreshItems call so the retry action can reissue the same page with the
     * same mode.
     */
    final int page;

    MyEventsFeedCallback(FragmentNewsMyEvents fragment, Class outClass, final boolean restart, final int page) {
        super(outClass);
        this.fragment = fragment;
        this.restart = restart;
        this.page = page;
    }

    @Override
    public void onSuccess(ArrayList<Feed> response, Pagination pagination) {
        super.onSuccess(response, pagination);

        fragment.loadingMore = false;
        if(restart) {
            fragment. currentPage = 0;
            // A successful restart is what turns paging on, since loading starts out false.
            fragment.loading =true;
            fragment.noMoreToLoad = false;
            fragment.mLinearLayoutManager.findFirstVisibleItemPosition();
            fragment.mAdapter.setData(response);
        }else {
            fragment.mAdapter.addData(response);
        }
        // Re-reading the adapter's list keeps items, and so the empty-state check, in step with
        // the display.
        fragment.items = fragment.mAdapter.getData();

        if (fragment.sRFeedFriends != null) {

            fragment.sRFeedFriends.setRefreshing(false);

            // For example, per_page 10 and 7 results means no later page, so noMoreToLoad is set
            // and the label hidden; 10 results leave it visible.
            if (response.size() < pagination.getPer_page()) {
                fragment.noMoreToLoad = true;
                fragment.tVLoadMore.setVisibility(View.GONE);
            } else {
                fragment.tVLoadMore.setVisibility(View.VISIBLE);
            }
            // The page number comes from the server's pagination, not from the requested page.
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
