/*
 * Feeds a sticky-header list of events: trending events come first, then the regular items, and
 * each row is bound from an Event into a recycled item_event_list view through a ViewHolder. Rows
 * are grouped under headers keyed by each event's events position, and Integer.MAX_VALUE marks the
 * past-events group. Callers push trends through updateTrends and the main list through setData or
 * addData. Each of these calls notifyDataSetChanged so the list rebinds. Date patterns come from
 * string resources and are parsed once in the constructor.
 */
package com.braroro.android.hoppen.app.UI.feeds.events;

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
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.LocationUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.FriendAttending;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterEvents extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    private final LayoutInflater mInflater;
    private User mUser;
    /**
     * items is the main list and trends is shown ahead of it. trendsSize is the index where items
     * begin in the combined positions.
     */
    private List<Event> items, trends;
    private int trendsSize;

    //Date formatter
    private DateTimeFormatter dTFDate,
            dTFHeaderDay,
            dTFHeaderDate,
            dTFHeaderHour;

    /**
     * context must be a MainActivity, because getView casts it for the distance lookup. items is
     * kept by reference, so addData later appends into that same list.
     */
    public AdapterEvents(Context context, List<Event> items, User user) {

        this.context = context;
        this.items = items;
        this.mUser = user;
        this.trends = new ArrayList<>();
        this.trendsSize = 0;

        this.mInflater = LayoutInflater.from(context);

        // dTFDate prints the full date on past-event rows, dTFHeaderDay and dTFHeaderDate build
        // header title and date, and dTFHeaderHour prints the start time in the info line.
        this.dTFDate = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_year_mont_day));
        this.dTFHeaderDay = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_year));
        this.dTFHeaderDate = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_mont_day));
        this.dTFHeaderHour = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_hour_minutes));

    }

    @Override
    public int getCount() {

        // Total rows are trends followed by items; with 2 trends and 5 items this is 7.
        return trends.size() + items.size();

    }

    @Override
    public Event getItem(int i) {

        // Positions below trendsSize index trends, and the rest shift down by trendsSize. With
        // trendsSize 2, position 2 maps to items.get(0).
        return i >= trendsSize ? items.get(i - trendsSize) : trends.get(i);

    }

    @Override
    public long getItemId(int i) {

        // The id is just the position, so it does not stay with an event when the lists change.
        return i;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_event_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {

            // A recycled row keeps whatever the previous event set. Every view that later code
            // shows or recolors only conditionally is reset here first, so a past date, counters
            // or friend avatars from another event don't linger.
            holder = (ViewHolder) convertView.getTag();

            holder.date.setVisibility(View.GONE);
            holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_main_text_color));
            holder.participants.setVisibility(View.GONE);
            holder.attenders.setVisibility(View.GONE);
            holder.comments.setVisibility(View.GONE);
            holder.friends.removeAllViews();
            holder.friends.setVisibility(View.GONE);

        }

        // info is shown for every row, canceled or not.
        holder.info.setVisibility(View.VISIBLE);

        final Event event = getItem(position);

        //Image
        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.generateThumbnailUrl(mUser.getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new GlideCircleTransform())
                .into(holder.image);

        holder.title.setText(AndroidEmoji.ensure(event.getTitle()));

        // Canceled events skip the time, attendance, counters and friend strip and show only the
        // red canceled text with a cross icon.
        if (event.isIs_canceled()) {

            holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_red));
            holder.info.setText(R.string.event_feed_canceled);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.ic_cross_red1);

        } else {

            // Fills the info pattern with the start hour, the location name and the distance from
            // LocationUtils, which needs the context as a MainActivity.
            holder.info.setText(context.getString(R.string.event_feed_info_pattern,
                    dTFHeaderHour.print(event.getStarts_at()),
                    event.getLocation(),
                    LocationUtils.getHaversineDistance((MainActivity) context, event.getLatitude(), event.getLongitude())));

            holder.status.setVisibility(View.VISIBLE);

            //Status

            if (event.getAttendence() != null)
            switch (event.getAttendence()) {

                // With a null attendance the switch is skipped, and the status icon stays visible
                // with whatever image it already had.
                case ATTENDING:

                    holder.status.setImageResource(R.drawable.ic_checkmark_lime);
                    break;

                case NOT_ATTENDING:

                    holder.status.setImageResource(R.drawable.ic_cross_red1);
                    break;

                case PENDING:

                    holder.status.setImageResource(R.drawable.ic_questionmark1);
                    break;

                case NOT_INVITED:

                    holder.status.setVisibility(View.GONE);
                    break;

            }

            // Past events, grouped under Integer.MAX_VALUE, show their full date on the row
            // because their header carries only the past-events title and no date.
            if (event.getEventsPosition() == Integer.MAX_VALUE) {

                holder.date.setVisibility(View.VISIBLE);
                System.out.println("dTFDate --- > " + dTFDate.print(event.getStarts_at()));
                holder.date.setText(dTFDate.print(event.getStarts_at()));

            }

            // Trending rows show the attendee count and, only when it is positive, the comment
            // count. Other rows show attenders plus a strip of attending friends.
            if (event.isTrend()) {

                holder.participants.setText("" + event.getAttendee_count());
                holder.participants.setVisibility(View.VISIBLE);

                if (event.getComment_count() > 0) {

                    holder.comments.setText("" + event.getComment_count());
                    holder.comments.setVisibility(View.VISIBLE);

                }

            } else {

                holder.attenders.setText("" + event.getAttendee_count());
                holder.attenders.setVisibility(View.VISIBLE);

                // One layout params object is shared by every friend view added in this row,
                // giving a small top and end margin.
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int marginToAdd = GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.default_small_size);

                lParams.setMargins(0, marginToAdd, marginToAdd, 0);

                // The first three friends get avatars, and at index 3 the remaining count decides.
                // With 6 friends, count is 3, so a "3+" badge is added and the loop stops. With
                // exactly 4 friends, count is 1, so the fourth avatar loads and the loop ends on
                // its own.
                for (int i = 0; i < event.getMy_friends_attending().size(); i++) {

                    // The strip becomes visible only when at least one friend exists, since the
                    // loop body never runs for an empty list.
                    holder.friends.setVisibility(View.VISIBLE);
                    View friend = mInflater.inflate(R.layout.item_friend, parent, false);
                    FriendViewHolder fHolder = new FriendViewHolder(friend);

                    if (i < 3) {

                        Glide.with(GlobalContext.getContext())
                                .load(ImageUtils.generateThumbnailUrl(((FriendAttending) event.getMy_friends_attending().get(i)).getUser().getImage()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_default_profile)
                                .transform(new GlideCircleTransform())
                                .into(fHolder.image);

                    } else {

                        int count = event.getMy_friends_attending().size() - 3;

                        if (count > 1) {

                            // The badge is added here without lParams, and the break skips the
                            // addView below, so it is added only once.
                            fHolder.count.setText(count + "+");
                            fHolder.image.setVisibility(View.GONE);
                            holder.friends.addView(friend);

                            break;

                        } else {

                            Glide.with(GlobalContext.getContext())
                                    .load(ImageUtils.generateThumbnailUrl(((FriendAttending) event.getMy_friends_attending().get(i)).getUser().getImage()))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.ic_default_profile)
                                    .transform(new GlideCircleTransform())
                                    .into(fHolder.image);

                        }

                    }

                    holder.friends.addView(friend, lParams);

                }

            }

        }

        // Proposed events get a different cell background. This also runs for canceled rows.
        if (event.isIs_proposed())
            holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_activity_selector);

        else
            holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_selector);

        return convertView;

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        // A view is reused only when it carries a holder tag; otherwise a fresh header is inflated
        // and tagged.
        if (convertView != null && convertView.getTag() != null) {

            holder = (HeaderViewHolder) convertView.getTag();

            convertView.setVisibility(View.VISIBLE);

        } else {

            convertView = mInflater.inflate(R.layout.header_list, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);

        }

        final Event event = getItem(position);

        // The past-events group gets a fixed title and an empty date.
        if (event.getEventsPosition() == Integer.MAX_VALUE) {

            holder.title.setText(R.string.events_past_events_header);
            holder.date.setText("");

        } else {

            DateTime now = DateTime.now();

            // Today is matched by day of year and year together, so the same day in another year
            // falls through to the dTFHeaderDay title.
            if (event.getStarts_at().getDayOfYear() == now.getDayOfYear()
                    && event.getStarts_at().getYear() == now.getYear()) {

                holder.title.setText(R.string.event_feed_today_header);

            } else {

                //Title
                holder.title.setText(dTFHeaderDay.print(event.getStarts_at()).toUpperCase());

            }

            //Date
            holder.date.setText(dTFHeaderDate.print(event.getStarts_at()).toUpperCase());

        }

        return convertView;

    }

    @Override
    public long getHeaderId(int position) {

        // Rows with equal events position share one header, so adjacent rows must already be
        // ordered by it for the headers to group.
        return getItem(position).getEventsPosition();

    }

    /**
     * Replaces the trends shown ahead of items and updates trendsSize, the offset getItem uses.
     */
    public void updateTrends(List<Event> newData) {

        trends = newData;
        trendsSize = trends.size();
        notifyDataSetChanged();

    }

    public void setData(final List<Event> newData) {

        // Swaps the reference, so later addData calls append into this new list.
        items = newData;
        notifyDataSetChanged();

    }

    public void addData(final List<Event> newData) {

        // Appends in place to the current items list, which is the same object that was passed to
        // the constructor or setData.
        items.addAll(newData);
        notifyDataSetChanged();

    }

    public List<Event> getData() {

        return items;

    }

    /**
     * Holds the row's views bound by ButterKnife from item_event_list. It is stored as the row's
     * tag for reuse.
     */
    public class ViewHolder {

        @InjectView(R.id.lLItemEventContent)
        LinearLayout lLContent;
        @InjectView(R.id.iVItemEvent)
        ImageView image;
        @InjectView(R.id.tVItemEventDate)
        TextView date;
        @InjectView(R.id.tVItemEventTitle)
        TextView title;
        @InjectView(R.id.tVItemEventInfo)
        TextView info;
        @InjectView(R.id.tVItemEventParticipants)
        TextView participants;
        @InjectView(R.id.tVItemEventAttenders)
        TextView attenders;
        @InjectView(R.id.tVItemEventComments)
        TextView comments;
        @InjectView(R.id.lLItemEventFriends)
        LinearLayout friends;
        @InjectView(R.id.iVItemEventStatus)
        ImageView status;

        ViewHolder(View view) {

            ButterKnife.inject(this, view);

        }

    }

    public class HeaderViewHolder {

        @InjectView(R.id.tVHeaderTitle)
        TextView title;
        @InjectView(R.id.tVHeaderDate)
        TextView date;

        HeaderViewHolder(View view) {

            ButterKnife.inject(this, view);

        }

    }

    /**
     * Binds one entry of the friend strip, which is either an avatar or, in the overflow case, a
     * count badge.
     */
    public class FriendViewHolder {

        @InjectView(R.id.iVItemFriend)
        ImageView image;
        @InjectView(R.id.tVItemCount)
        TextView count;

        FriendViewHolder(View view) {

            ButterKnife.inject(this, view);

        }

    }

}
