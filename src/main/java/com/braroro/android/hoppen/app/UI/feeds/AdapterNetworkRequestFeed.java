/*
 * Supplies the rows of a sticky-header list of user requests from two lists: trends first, then
 * items. getView fills each row with the request's photo, names and accept and decline buttons. A
 * button press sends the request through NetworkRequestHelper. On success, removeRequest drops it
 * from items, or else from trends, the list is refreshed and checkNoData reports an empty items
 * list on the bus. On failure a snackbar event with a retry action is posted instead.
 * updateNetworkFeed, setData and addData replace or extend the lists and refresh the view.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventCheckNoData;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.UserRequest;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NetworkRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterNetworkRequestFeed extends BaseAdapter implements StickyListHeadersAdapter {
    // view holder to represent each network request
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Filled by ButterKnife.inject in the constructor, so they are null until the holder has
         * been built from an inflated row.
         */
        @InjectView(R.id.lLItemEventContent)
        LinearLayout lLContent;
        @InjectView(R.id.iVItemEvent)
        ImageView image;
        @InjectView(R.id.tVItemEventDate)
        TextView date;
        @InjectView(R.id.tVFirstName)
        TextView firstName;
        @InjectView(R.id.tVLastName)
        TextView lastName;
        @InjectView(R.id.iVItemEventStatus)
        ImageView status;
        @InjectView(R.id.iBAcceptAction)
        ImageButton acceptButton;
        @InjectView(R.id.iBRejectAction)
        ImageButton rejectButton;
        /**
         * Receives the request's id from getView, not the row's list position.
         */
        int position;
        UserRequest userRequest;

        /**
         * The view passed in must be the inflated row, because inject looks up every annotated
         * field in it.
         */
        public ViewHolder (View view, int position, UserRequest userRequest) {
            super(view);
            ButterKnife.inject(this, view);
            view.setOnClickListener(this);
            this.position = position;
            this.userRequest = userRequest;

        }

        @Override
        public void onClick(View v) {

        }



    }

    /**
     * Created by getHeaderView and stored as the header view's tag, so a recycled header is
     * recognised by its non-null tag.
     */
    public class HeaderViewHolder {
        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.tVHeaderTitle)
        TextView title;
    }

    /**
     * The reference passed in is kept, not copied, so getData and addData work on the caller's own
     * list.
     */
    List<UserRequest> items = new ArrayList<>();
    /**
     * Shown before items. It is replaced whole by updateNetworkFeed, and removeRequest removes
     * from a copy, so a list passed in is never altered here.
     */
    private List<UserRequest> trends;
    /**
     * Cached size of trends, set by the constructor, updateNetworkFeed and removeRequest. getItem
     * uses it as the boundary between the two lists, so it must always match trends.size().
     */
    private int trendsSize;
    private final Context context;
    private final LayoutInflater mInflater;

    /**
     * items may be null here; getCount swaps in an empty list on first use.
     */
    public AdapterNetworkRequestFeed(Context context, List<UserRequest> items) {
        this.context = context;
        this.items = items;
        this.trends = new ArrayList<UserRequest>();
        this.trendsSize = 0;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list from the constructor or setData becomes an empty one here, so the count is 0
        // rather than a failure.
        if (this.items == null) {
            this.items = new ArrayList<UserRequest>();
        }
        // With 2 trends and 3 items the count is 5, covering positions 0 to 4 in getItem.
        return this.trends.size() + this.items.size();
    }

    @Override
    public UserRequest getItem(int i) {
        // With trendsSize 2, position 1 gives trends.get(1) and position 3 gives items.get(1).
        return i >= trendsSize ? this.items.get(i - trendsSize) : this.trends.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when rows are removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //get the request for this position
        final UserRequest userRequest = getItem(position);
        ViewHolder viewHolder;

        // A new row is inflated only when there is no view to recycle. Otherwise the holder is
        // taken from the tag set here.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_network_request_list, viewGroup, false);
            viewHolder = new ViewHolder(view, userRequest.getId(), userRequest);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            // A recycled row may carry state from another request, so the date is hidden and the
            // last-name color is reset. A fresh row starts from the layout's own values.
            viewHolder.date.setVisibility(View.GONE);
            viewHolder.lastName.setTextColor(
                    GlobalContext.getContext().getResources().getColor(R.color.hoppen_main_text_color));
        }

        viewHolder.lastName.setVisibility(View.VISIBLE);

        //set the image
        String userImage = userRequest.getImage();
        // Glide fetches the thumbnail URL, keeps it in its disk cache and crops it to a circle,
        // showing the default profile drawable while it loads.
        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.generateThumbnailUrl(userImage))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new GlideCircleTransform())
                .into(viewHolder.image);

        // make sure emojis in the first name are displayed
        viewHolder.firstName.setText(AndroidEmoji.ensure(userRequest.getFirst_name()));

        //set the last name
        viewHolder.lastName.setText(userRequest.getLast_name());

        // set the buttons
        viewHolder.acceptButton.setVisibility(View.VISIBLE);
        viewHolder.acceptButton.setImageResource(R.drawable.btn_accept_round);

        viewHolder.rejectButton.setVisibility(View.VISIBLE);
        viewHolder.rejectButton.setImageResource(R.drawable.btn_decline_round);

        // The listeners are set again on every bind so that each one captures this call's
        // userRequest. Otherwise a recycled row would act on the request it showed before.
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("In this accept button " + userRequest.getDisplay_name());
                sendAccept(userRequest);
            }
        });

        viewHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("In this reject button " + userRequest.getDisplay_name());
                sendDecline(userRequest);
            }
        });

        return view;
    }

    /**
     * Returns a new empty View on every call, ignoring the position and any view passed in.
     */
    public View getHeaderViewnew(int i, View view, ViewGroup viewGroup) {
        return new View(viewGroup.getContext());
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // A view with a tag was made by the else branch below, so it is reused as is.
        if(view != null && view.getTag() != null){
            HeaderViewHolder header_view_holder = (HeaderViewHolder) view.getTag();
            view.setVisibility(View.VISIBLE);
        }
        else{
            view = mInflater.inflate(R.layout.header_list1, viewGroup, false);

            HeaderViewHolder header_view_holder = new HeaderViewHolder(view);
            view.setTag(header_view_holder);
        }
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Each position gets its own header id, so StickyListHeaders treats every row as its own
        // section with its own header.
        return i;
    }

    /**
     * trends must not be null. trendsSize is updated together with it so that getItem's boundary
     * matches the new list before the refresh.
     */
    public void updateNetworkFeed(List<UserRequest> trends) {
        this.trends = trends;
        this.trendsSize = trends.size();
        this.notifyDataSetChanged();
    }

    /**
     * A null list is allowed; getCount turns it into an empty one.
     */
    public void setData(List<UserRequest> items) {
        this.items = items;

        this.notifyDataSetChanged();
    }

    public void addData(List<UserRequest> items) {
        // Appends to the current items list in place, which must not be null. The caller's
        // original list grows too.
        this.items.addAll(items);

        this.notifyDataSetChanged();
    }

    public List<UserRequest> getData() {
        return this.items;
    }

    /**
     * Records the analytics event, then sends the acceptance. The outcome is handled only in the
     * callback: the row is removed on success, and a retry snackbar is shown on failure.
     */
    final void sendAccept(UserRequest userRequest) {
        AnalyticsUtils.trackEvent(
                R.string.analytics_network_category_accept_invite,
                R.string.analytics_network_action_accept_invite,
                R.string.analytics_network_label_accept_invite);

        NetworkRequestHelper.acceptRequest(userRequest, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                // The base callback runs before the row is removed.
                super.onSuccess(response);

                // Removes by equality from items, or from trends if it is not in items.
                removeRequest(userRequest);
                // The adapter is refreshed after the removal, so the list redraws without the
                // accepted request.
                notifyDataSetChanged();
                checkNoData();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                String message = GlobalContext.getString(R.string.network_accept_fail_message);

                // A missing connection gets its own message. Any other failure keeps the generic
                // accept-failure text.
                if(t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }

                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                // The retry runs sendAccept again from the start, so the analytics event is
                // recorded once more for each retry.
                eventSnack.setOnActionListener(() -> sendAccept(userRequest));

                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    /**
     * Works like sendAccept but calls declineRequest and uses the decline-failure message.
     */
    final void sendDecline(UserRequest userRequest) {
        AnalyticsUtils.trackEvent(
                R.string.analytics_network_category_accept_invite,
                R.string.analytics_network_action_accept_invite,
                R.string.analytics_network_label_accept_invite);

        NetworkRequestHelper.declineRequest(userRequest, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                // Same rule as accept: items then trends are searched, and the empty check follows.
                removeRequest(userRequest);
                AdapterNetworkRequestFeed.this.notifyDataSetChanged();
                checkNoData();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                String message = GlobalContext.getString(R.string.network_decline_fail_message);

                if(t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }

                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                // The retry repeats the whole decline, analytics included, for the same request.
                eventSnack.setOnActionListener(() -> sendDecline(userRequest));

                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    private void removeRequest(UserRequest userRequest) {
        // items.remove returns false when no equal element is present, and only then is trends
        // searched. A request found in items is never removed from trends. trends is copied before
        // removal, and trendsSize is updated to keep getItem's boundary right.
        if (!items.remove(userRequest) && trends.contains(userRequest)) {
            trends = new ArrayList<UserRequest>(trends);
            trends.remove(userRequest);
            trendsSize = trends.size();
        }
    }

    final void checkNoData() {
        // Only items is checked, so the event is posted even when trends still holds rows.
        if(items.isEmpty()) {
            BusProvider.getInstance().postOnNonUIThread(new EventCheckNoData());
        }
    }
}
