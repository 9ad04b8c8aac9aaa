/*
 * Backs a sticky-header list of users built from two lists, trends first and then regular items.
 * Each row shows a circular thumbnail, the first name, the last name and a connect control.
 * getView binds a row through ViewHolder and manageStatusButton, which turns the user's connection
 * status into either the add button or a CONNECTED or PENDING label. Tapping add sends an invite
 * through sendRequest, and tapping the label of a non-connected user cancels it through
 * cancelRequest. Both taps mark matching entries in both lists and redraw before the server
 * answers. Failures post a snackbar event with a retry action on the bus.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.UserSearch;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NetworkRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterNetworkFeed extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    /**
     * The list passed in is kept by reference and not copied, so later changes to it by the caller
     * show up on the next redraw.
     */
    private List<UserSearch> items;
    /**
     * Starts empty until updateNetworkFeed supplies a list.
     */
    private List<UserSearch> trends;
    /**
     * getItem uses this cached count as the split point between trends and items. Only
     * updateNetworkFeed sets it, while getCount reads trends.size() directly.
     */
    private int trendsSize;
    private final LayoutInflater mInflater;

    /**
     * Keeps the context and the item list, starts with no trends, and takes the inflater from the
     * context for both row and header layouts.
     */
    public AdapterNetworkFeed (Context context, List<UserSearch> items) {
        this.context = context;
        this.items = items;
        this.trends = new ArrayList<>();
        this.trendsSize = 0;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null items list is swapped for an empty one so the sum below can't throw. For example,
        // 3 trends and 10 items give 13 rows.
        if (items == null){
            items = new ArrayList<>();
        }
        return trends.size()+items.size();
    }

    /**
     * Counts trends only, leaving out the regular items.
     */
    public int getCount2() {
        return trends.size();
    }


    // Trends come first, followed by the regular items
    @Override
    public UserSearch getItem(int position) {
        // With trendsSize 3, position 1 reads trends.get(1) and position 5 reads items.get(5 - 3),
        // which is items.get(2).
        return (position >= trendsSize) ? items.get(position - trendsSize) : trends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the user, so they change when rows shift.
        return position;
    }

    /**
     * Inflates a new row and tags it with its ViewHolder, or reuses the tag of a recycled row. The
     * recycled row first has its leftover fields hidden and its info color reset. The thumbnail,
     * names and connect control are then bound, and fresh click listeners for this position's user
     * are attached.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final UserSearch userSearch = getItem(position);

        ViewHolder holder;
        final ViewHolder tmpholder;
        if (convertView==null) {
            convertView = mInflater.inflate(R.layout.item_network_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still carry another row's visibility, text color and friend
            // views, so these are reset before binding.
            holder.date.setVisibility(View.GONE);
            holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_main_text_color));
            holder.participants.setVisibility(View.GONE);
            holder.attenders.setVisibility(View.GONE);
            holder.comments.setVisibility(View.GONE);
            // Children are removed as well as hidden, so friend views from an earlier row can't
            // reappear.
            holder.friends.removeAllViews();
            holder.friends.setVisibility(View.GONE);
        }

        // info holds the last name and is made visible on every row.
        holder.info.setVisibility(View.VISIBLE);

        String userImage = userSearch.getImage();

        // Loads a thumbnail URL derived from the user's image and caches it on disk. The default
        // profile drawable shows while loading, and the result is cropped to a circle.
        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.generateThumbnailUrl(userImage))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new GlideCircleTransform())
                .into(holder.image);

        holder.title.setText(AndroidEmoji.ensure(userSearch.getFirst_name()));
        // The literal string "null" and a null last name are both shown as empty text.
        if (userSearch.getLast_name()!=null) {
            System.out.println("USGLN: " + userSearch.getFirst_name() + " " + userSearch.getLast_name());
            if(!userSearch.getLast_name().equals("null"))
                holder.info.setText(userSearch.getLast_name());
            else
                holder.info.setText("");
        } else {
            holder.info.setText("");
        }
        // Sets the starting button state from the user's current status before the listeners are
        // attached.
        manageStatusButton(holder , userSearch);
        // Both listeners are reattached on every getView call, so a recycled view acts on the user
        // now bound to it, through this holder.
        tmpholder = holder;
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("In plus button of "+userSearch.getFirst_name());
                // The invite is sent first, and the row then switches to PENDING without waiting
                // for the server.
                sendRequest(userSearch);
                tmpholder.plusButton.setVisibility(View.GONE);
                tmpholder.statusButton.setVisibility(View.VISIBLE);
                tmpholder.statusButton.setText("PENDING");
                // Marks the clicked object itself, so a later rebind through manageStatusButton
                // shows PENDING.
                userSearch.setConnection_status("invited");

                // userSearch may come from trends or items, so the entries with the same id in
                // both lists are updated too.
                setConnectionStatus(items, userSearch.getId(), "invited");
                setConnectionStatus(trends, userSearch.getId(), "invited");

                // Passing the same list only triggers notifyDataSetChanged, so visible rows are
                // rebound with their new statuses.
                setData(items);
            }
        });

        holder.statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connected users can't be cancelled here. For any other status the invite is
                // cancelled and the row goes back to the add button, again before the server
                // answers.
                if(!userSearch.getConnection_status().equals("connected")) {
                    System.out.println("In status button of "+userSearch.getFirst_name());
                    cancelRequest(userSearch);
                    tmpholder.plusButton.setVisibility(View.VISIBLE);
                    tmpholder.plusButton.setImageResource(R.drawable.btn_add);
                    tmpholder.statusButton.setVisibility(View.GONE);
                    // manageStatusButton maps N/A back to the add button.
                    userSearch.setConnection_status("N/A");

                    setConnectionStatus(items, userSearch.getId(), "N/A");
                    setConnectionStatus(trends, userSearch.getId(), "N/A");

                    setData(items);
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the status on the first entry of the list with the user's id.
     */
    private static void setConnectionStatus(List<UserSearch> list, int id, String status) {
        for (UserSearch userSearchOriginal : list) {
            if (userSearchOriginal.getId() == id) {
                userSearchOriginal.setConnection_status(status);
                break;
            }
        }
    }

    /**
     * Handles three statuses. N/A shows the add button, while connected and invited hide it and
     * show CONNECTED or PENDING. Any other status leaves both buttons as they were.
     */
    public void manageStatusButton(ViewHolder holder , UserSearch userSearch){

        System.out.println("ANF userSearch : "+userSearch.getFirst_name());

        if (userSearch.getConnection_status().equals("N/A")){
            holder.plusButton.setVisibility(View.VISIBLE);
            holder.plusButton.setImageResource(R.drawable.btn_add);
            holder.statusButton.setVisibility(View.GONE);
        } else if (userSearch.getConnection_status().equals("connected")) {

            holder.plusButton.setImageResource(R.drawable.btn_add);
            holder.plusButton.setVisibility(View.GONE);
            holder.statusButton.setVisibility(View.VISIBLE);
            holder.statusButton.setText("CONNECTED");

        }else if (userSearch.getConnection_status().equals("invited")) {

            holder.plusButton.setImageResource(R.drawable.btn_add);
            holder.plusButton.setVisibility(View.GONE);
            holder.statusButton.setVisibility(View.VISIBLE);
            holder.statusButton.setText("PENDING");

        }
    }

    /**
     * Returns a blank view made from the parent's context, ignoring position and convertView.
     */
    public View getHeaderViewnew(int position, View convertView, ViewGroup parent) {
        return new View(parent.getContext());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A tagged convertView came from this method and is reused after being made visible again.
        // Any other case gets a freshly inflated header with its holder as tag.
        if (convertView!=null && convertView.getTag() != null){
            HeaderViewHolder tag = ((HeaderViewHolder) convertView.getTag());
            convertView.setVisibility(View.VISIBLE);
        }else {
            convertView = mInflater.inflate(R.layout.header_list1, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }

        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * Holds a row's views. ButterKnife.inject fills them from the annotated ids when the row is
     * first inflated.
     */
    public class ViewHolder {
        @InjectView(R.id.tVItemEventTitle) TextView title;
        @InjectView(R.id.tVItemEventInfo) TextView info;
        @InjectView(R.id.tVItemEventDate) TextView date;
        @InjectView(R.id.tVItemEventParticipants)TextView participants;
        @InjectView(R.id.tVItemEventAttenders)TextView attenders;
        @InjectView(R.id.tVItemEventComments)TextView comments;
        @InjectView(R.id.iBInviteAction)ImageView plusButton;
        @InjectView(R.id.bStatus)TextView statusButton;
        @InjectView(R.id.iVItemEvent) ImageView image;
        @InjectView(R.id.iVItemEventStatus) ImageView status;
        @InjectView(R.id.lLItemEventFriends) LinearLayout friends;
        @InjectView(R.id.lLItemEventContent) LinearLayout lLContent;

        int position;
        UserSearch userSearch;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Only the title view is bound for a header.
     */
    public class HeaderViewHolder {
        @InjectView(R.id.tVHeaderTitle) TextView title;

        HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds a friend image and its count label.
     */
    public class FriendViewHolder {

        @InjectView(R.id.iVItemFriend) ImageView image;
        @InjectView(R.id.tVItemCount) TextView count;

        FriendViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Replaces the trends and caches their count for getItem. A null list fails on size().
     */
    public void updateNetworkFeed(List<UserSearch> trends) {
        this.trends = trends;
        trendsSize = trends.size();
        notifyDataSetChanged();
    }

    /**
     * Replaces the regular items and redraws, with the same effect as setData.
     */
    public void updateNetworkFeed2(List<UserSearch> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setData(List<UserSearch> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Appends in place, so the current list must be non-null and modifiable. The list given
     * earlier by the caller grows with it.
     */
    public void addData(List<UserSearch> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, and changes to it show after the next
     * notifyDataSetChanged.
     */
    public List<UserSearch> getData(){
        return items;
    }
    /**
     * Records an analytics event and sends the invite. Success needs no extra work. On failure a
     * snackbar event is posted whose retry action calls sendRequest again with the same user, and
     * this can repeat on each failure.
     */
    final void sendRequest(final UserSearch userSearch) {

        AnalyticsUtils.trackEvent(R.string.analytics_network_category_send_invite,
                R.string.analytics_network_action_send_invite,
                R.string.analytics_network_label_send_invite);

        NetworkRequestHelper.sendRequest(userSearch, new HoppenCallback<String>(String.class) {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                String message = GlobalContext.getString(R.string.network_send_request_fail_message);
                // With no network connection, the no-internet text replaces the invite failure
                // message.
                if (throwable instanceof Request.NoNetworkConnection) { message = GlobalContext.getString(R.string.hoppen_not_internet); }
                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                eventSnack.setOnActionListener(() -> sendRequest(userSearch));
                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }

    /**
     * Follows sendRequest's pattern for cancelling an invite, with its own analytics event, its
     * own failure text, and a retry that calls cancelRequest again.
     */
    final void cancelRequest(final UserSearch userSearch) {
        AnalyticsUtils.trackEvent(R.string.analytics_network_category_cancel_invite,
                R.string.analytics_network_action_cancel_invite,
                R.string.analytics_network_label_cancel_invite);

        NetworkRequestHelper.cancelRequest(userSearch, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                String message = GlobalContext.getString(R.string.network_cancel_request_fail_message);
                if (throwable instanceof Request.NoNetworkConnection) { message = GlobalContext.getString(R.string.hoppen_not_internet); }
                EventSnackbarMessage eventSnack = new EventSnackbarMessage();
                eventSnack.setText(message);
                eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                eventSnack.setOnActionListener(() -> cancelRequest(userSearch));
                BusProvider.getInstance().postOnNonUIThread(eventSnack);
            }
        });
    }


}
