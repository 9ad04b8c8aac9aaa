/*
 * Feeds a sticky-header list with one flat sequence: all users first, then all events, both drawn
 * in the same row layout through one view holder. Positions below usersSize map to users and the
 * rest map to events, offset by usersSize. getItem, getItemViewType, getView, getHeaderView and
 * getHeaderId all branch on that one split. Callers replace the data through updateUsers and
 * updateItems, which swap the stored lists and ask the list to redraw. Event rows sit under a
 * trending or date header keyed by the event's feed position, while all user rows share one hidden
 * header.
 */
package com.braroro.android.hoppen.app.UI.search;

import android.content.Context;
import android.graphics.Color;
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
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterSearch extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Codes returned by getItemViewType; every switch in this class branches on these two values.
     */
    public static final int VIEW_TYPE_USER = 100;
    public static final int VIEW_TYPE_EVENT = 200;

    private final Context context;

    private final LayoutInflater mInflater;
    private List<Event> events;
    private List<User> users;
    /**
     * Number of users recorded in updateUsers; the user/event split reads this instead of
     * users.size().
     */
    private int usersSize;


    /**
     * Built once from resource patterns: the day and date formatters print the header lines, and
     * the hour formatter fills the event info line.
     */
    private DateTimeFormatter dTFHeaderDay;
    private DateTimeFormatter dTFHeaderDate;
    private DateTimeFormatter dTFHeaderHour;



    public AdapterSearch (Context context) {

        this.context = context;

        // Empty lists make getCount return zero until the first update call.
        this.events = new ArrayList<Event>();
        this.users = new ArrayList<User>();
        this.usersSize = 0;

        this.mInflater = LayoutInflater.from(context);

        dTFHeaderDay = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_year));
        dTFHeaderDate = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_mont_day));
        dTFHeaderHour = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_hour_minutes));
    }

    @Override
    public int getCount() {
        // Sums both lists, so neither may be null.
        return this.users.size() + this.events.size();
    }

    @Override
    public Object getItem(int position) {

        // Example: with 2 users and 3 events, position 1 returns users[1] and position 4 returns
        // events[4 - 2], the third event.
        return (position >= usersSize) ? this.events.get(position - usersSize) : this.users.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever either list is replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (position >= usersSize) ? VIEW_TYPE_EVENT : VIEW_TYPE_USER;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row starts from the layout as inflated; only a recycled row needs the reset below.
        if (convertView == null) {
            // this is a new view we inflate + create a new viewholder
            convertView = mInflater.inflate(R.layout.item_event_list, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            // reuse the view
            holder = (ViewHolder) convertView.getTag();

            // A recycled row may still carry a previous item's date, counts, friend avatars,
            // status icon or red info text, and users and events share this layout. So every
            // optional part is hidden and the info colour restored before the row is filled again.
            holder.date.setVisibility(View.GONE);
            holder.info.setTextColor(Color.BLACK);
            holder.info.setVisibility(View.GONE);
            holder.participants.setVisibility(View.GONE);
            holder.attenders.setVisibility(View.GONE);
            holder.comments.setVisibility(View.GONE);
            holder.friends.removeAllViews();
            holder.friends.setVisibility(View.GONE);
            holder.status.setVisibility(View.GONE);
        }

        // view based on itemviewtype
        switch (getItemViewType(position) ) {

            case VIEW_TYPE_EVENT:
                // Event

                holder.info.setVisibility(View.VISIBLE);

                Event event = (Event)getItem(position);
                Glide.with(GlobalContext.getContext())
                        .load(ImageUtils.generateThumbnailUrl(event.getCreator().getImage()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_profile)
                        .transform(new GlideCircleTransform())
                        .into(holder.image);
                holder.title.setText(AndroidEmoji.ensure(event.getTitle()));

                // Cancelled events show only the red notice and cross icon, skipping the time
                // line, counts and friends.
                if (event.isIs_deleted()) {

                    holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_red));
                    holder.info.setText(R.string.event_feed_canceled);
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setImageResource(R.drawable.ic_cross_red1);

                } else {

                    // Fills the info pattern with the start hour, location and distance to the
                    // event. The cast requires this adapter to be built with a MainActivity as its
                    // context whenever a non-deleted event is shown.
                    holder.info.setText(context.getString(R.string.event_feed_info_pattern,
                            dTFHeaderHour.print(event.getStarts_at()),
                            event.getLocation(),
                            LocationUtils.getHaversineDistance((MainActivity)context, event.getLatitude(), event.getLongitude())));


                    // The status icon is shown first; of the attendance cases only NOT_INVITED
                    // hides it again.
                    holder.status.setVisibility(View.VISIBLE);
                    if (event.getAttendence() != null)
                    switch (event.getAttendence()) {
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


                    // Trending events show the attendee count and, only when above zero, the
                    // comment count; other events show the attendee count plus avatars of
                    // attending friends.
                    if (event.isTrend()) {

                        holder.participants.setText("" + event.getAttendee_count());
                        holder.participants.setVisibility(View.VISIBLE);

                        if (event.getComment_count() > 0) {
                            holder.comments.setText("" + event.getComment_count());
                            holder.comments.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // add friends

                        holder.attenders.setText("" + event.getAttendee_count());
                        holder.attenders.setVisibility(View.VISIBLE);

                        // One LayoutParams with a small top and right margin is shared by every
                        // friend view added in this loop.
                        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        int marginToAdd = GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.default_small_size);
                        lParams.setMargins(0, marginToAdd, marginToAdd, 0);

                        // Each friend gets a freshly inflated chip, since a recycled row had its
                        // old chips removed by removeAllViews.
                        for (int i = 0; i < event.getMy_friends_attending().size(); i++) {

                            View friend = mInflater.inflate(R.layout.item_friend, parent, false);
                            FriendViewHolder fHolder = new FriendViewHolder(friend);

                            // Indexes 0 to 2 always get a picture.
                            if (i < 3) {
                                Glide.with(GlobalContext.getContext())
                                        .load(ImageUtils.generateThumbnailUrl(event.getMy_friends_attending().get(i).getUser().getImage()))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.ic_default_profile)
                                        .transform(new GlideCircleTransform())
                                        .into(fHolder.image);
                            } else {
                                // past the first three friends, show the remaining count instead of a picture
                                int count = event.getMy_friends_attending().size() - 3;
                                // Beyond three, a single extra friend still shows a picture, while
                                // two or more show a count instead. Example: 6 friends gives count
                                // 3, so one view after the first three reads "3+".
                                if (count > 1) {
                                    fHolder.count.setText(count + "+");
                                    holder.friends.addView(friend, lParams);
                                    // The break skips the addView after this block, so the count
                                    // chip is added once and no later friends are drawn.
                                    break;
                                } else {
                                    // Reached only with exactly four friends: count is 4 - 3 = 1,
                                    // so the fourth friend gets a picture like the first three.
                                    Glide.with(GlobalContext.getContext())
                                            .load(ImageUtils.generateThumbnailUrl(event.getMy_friends_attending().get(i).getUser().getImage()))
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

                // Proposed events get the activity-style selector and all other events get the
                // plain one, which also replaces a recycled row's background.
                if (event.isIs_proposed()) {
                    holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_activity_selector);
                } else {
                    holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_selector);
                }

                break;

            // Users fill only avatar, name and background; the optional parts stay as the reset
            // above left them.
            case VIEW_TYPE_USER:

                // user

                User user = (User)getItem(position);
                Glide.with(GlobalContext.getContext())
                        .load(ImageUtils.generateThumbnailUrl(user.getImage()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_profile)
                        .transform(new GlideCircleTransform())
                        .into(holder.image);
                holder.title.setText(user.getDisplay_name());
                holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_selector);


                break;
        }


        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view;

        switch (getItemViewType(position)) {

            case VIEW_TYPE_EVENT:

                HeaderViewHolder holder;
                // User headers are untagged plain Views, so a convertView without a tag is
                // replaced by a new inflated header instead of being cast to HeaderViewHolder.
                if (convertView == null || convertView.getTag() == null ) {

                    convertView = mInflater.inflate(R.layout.header_list, parent, false);

                    holder = new HeaderViewHolder(convertView);

                    convertView.setTag(holder);

                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                    convertView.setVisibility(View.VISIBLE);
                }

                Event event = (Event)getItem(position);
                // Trending events get a fixed title and an empty date line.
                if (event.isTrend()) {
                    holder.title.setText(R.string.event_feed_trending_header);
                    holder.date.setText("");
                } else {

                    // An event counts as today when its start has the same year and day-of-year as
                    // now. Otherwise the title is the start printed with dTFHeaderDay,
                    // upper-cased; the date line always uses dTFHeaderDate.
                    if (event.getStarts_at().getYear() == DateTime.now().getYear()
                            && event.getStarts_at().getDayOfYear() == DateTime.now().getDayOfYear()) {
                        holder.title.setText(R.string.event_feed_today_header);
                    } else {
                        holder.title.setText(dTFHeaderDay.print(event.getStarts_at()).toUpperCase());
                    }
                    holder.date.setText(dTFHeaderDate.print(event.getStarts_at()).toUpperCase());
                }

                view = convertView;
                break;

            case VIEW_TYPE_USER:

                // Users get a new empty View set to GONE on every call, so their shared header
                // takes no space.
                view = new View(context);
                view.setVisibility(View.GONE);
                break;

            // getItemViewType only returns the two constants, so this branch is not reached.
            default:
                view = null;
                break;
        }


        return view;
    }

    @Override
    public long getHeaderId(int position) {

        long headerId;

        switch (getItemViewType(position)) {

            case VIEW_TYPE_EVENT:
                // Consecutive events with the same feed position fall under one shared header.
                headerId = ((Event)getItem(position)).getEventFeedPosition();
                break;

            case VIEW_TYPE_USER:
                // Every user shares id -1, so all of them sit under the single hidden header.
                headerId = -1;
                break;

            default:
                // Not reached, for the same reason as in getHeaderView.
                headerId = 0;

        }

        return headerId;
    }

    /**
     * Stores the given list itself and records its size. getItem and getItemViewType read
     * usersSize, so any change in this list's size must be passed through this method again.
     */
    public void updateUsers(List<User> users) {

        this.users = users;
        usersSize = users.size();

        notifyDataSetChanged();
    }

    /**
     * Replaces the event list; getCount reads its size directly, so the list must not be null.
     */
    public void updateItems(List<Event> items) {

        this.events = items;

        notifyDataSetChanged();
    }


    /**
     * Views of one item_event_list row, used for both users and events. ButterKnife.inject fills
     * each annotated field with the row view of its id.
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

    /**
     * Title and date lines of one event header.
     */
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
     * One attending-friend chip: its avatar image, and the count text used for the "N+" chip.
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
