/*
 * Feeds a sticky-header list of events, placing the trends list ahead of the main items list in
 * one position space shared by getCount, getItem, getView and getHeaderView. Row views are
 * recycled through a holder kept in each view's tag, so getView first undoes what the previous
 * binding turned on before filling the row. Header grouping comes from each event's feed position.
 * updateTrends, setData and addData swap or grow the backing lists and then ask the list to
 * redraw.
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
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.LocationUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Event;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for the event feed list: trending events come first, followed by the regular items.
 */
public class AdapterEventFeed extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Used for string formatting and cast to MainActivity when computing distance, so the adapter
     * must be built with that activity or getView throws.
     */
    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * Kept by reference, not copied: setData and addData act on the caller's list, and getData
     * hands the same object back.
     */
    private List<Event> items;
    private List<Event> trends;
    /**
     * Cached size of trends that getItem uses to split positions; updateTrends sets it together
     * with the list, so it is 0 while trends is the empty starting list.
     */
    private int trendsSize;

    /**
     * Built once from string resource patterns: Day gives the header's leading label, Date the
     * header date line, and Hour the start time in the row info text.
     */
    private DateTimeFormatter dTFHeaderDay;
    private DateTimeFormatter dTFHeaderDate;
    private DateTimeFormatter dTFHeaderHour;

    public AdapterEventFeed(Context context, List<Event> items) {
        this.context = context;
        this.items = items;

        // Trends start empty, so until updateTrends is called every position maps into items.
        trends = new ArrayList<>();
        trendsSize = 0;

        mInflater = LayoutInflater.from(context);

        dTFHeaderDay = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_year));
        dTFHeaderDate = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_mont_day));
        dTFHeaderHour = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_hour_minutes));
    }

    /**
     * Trends and items together; with 2 trends and 5 items the list has 7 rows.
     */
    @Override
    public int getCount() {
        return trends.size() + items.size();

    }

    @Override
    public Event getItem(int i) {
        // Positions below trendsSize index trends and the rest shift down by that size, so with
        // trendsSize 2, position 3 reads items.get(1).
        if (i >= trendsSize) return items.get(i - trendsSize);
        else return trends.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever trends or items change.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row gets a new holder stored in its tag; a recycled row reuses the holder from
        // that tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_event_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

            // A reused row may still show views, colours and friend chips from the event it showed
            // before, so these are put back to hidden and default before binding.
            holder.date.setVisibility(View.GONE);
            holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_main_text_color));

            holder.participants.setVisibility(View.GONE);
            holder.attenders.setVisibility(View.GONE);
            holder.comments.setVisibility(View.GONE);

            // Without removing the old chips, friend views from earlier bindings would pile up in
            // the container.
            holder.friends.removeAllViews();
            holder.friends.setVisibility(View.GONE);
        }
        // Info is shown for every event, canceled or not.
        holder.info.setVisibility(View.VISIBLE);

        Event event = getItem(position);

        // Image choice runs in order: creator image, blanked for suggested events, then replaced
        // by the company image whenever a company is set, so the company wins over both.
        String imageUrl = event.getCreator().getImage();
        if (event.isIs_hoppen_suggested()) {
            imageUrl = "";
        }
        if (event.getCompany() != null) {
            imageUrl = event.getCompany().getImage();
        }

        // Loads the chosen thumbnail cropped to a circle; the placeholder shows until the load
        // finishes.
        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.generateThumbnailUrl(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new GlideCircleTransform())
                .into(holder.image);

        holder.title.setText(AndroidEmoji.ensure(event.getTitle()));


        // A canceled event shows only the red notice and cross icon; counters and friends stay as
        // the reset above left them.
        if (event.isIs_canceled()) {
            holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_red));
            holder.info.setText(R.string.event_feed_canceled);
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setImageResource(R.drawable.ic_cross_red1);
        } else {
            // Info fills the event_feed_info_pattern resource with the start hour, the location
            // text and the distance from LocationUtils.
            holder.info.setText(context.getString(R.string.event_feed_info_pattern, dTFHeaderHour.print(event.getStarts_at()), event.getLocation(), LocationUtils.getHaversineDistance(((MainActivity) context), event.getLatitude(), event.getLongitude())));
            // Status is made visible up front, so among the handled cases only NOT_INVITED hides
            // it.
            holder.status.setVisibility(View.VISIBLE);
            //set the attending status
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

            //set the attenders if exists
            if (event.isTrend()) {
                // Trend rows show the participant count, plus the comment count only when it is
                // above zero; attenders and friends are not shown.
                holder.participants.setText(event.getAttendee_count() + "");
                holder.participants.setVisibility(View.VISIBLE);
                if (event.getComment_count() > 0) {
                    holder.comments.setText(event.getComment_count() + "");
                    holder.comments.setVisibility(View.VISIBLE);
                }
            } else {
                // Regular rows show the attender count and chips for attending friends instead.
                holder.attenders.setText(event.getAttendee_count() + "");
                holder.attenders.setVisibility(View.VISIBLE);

                //add the friends if exists
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Each image chip gets a small top and right margin taken from default_small_size.
                int marginToAdd = GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.default_small_size);
                lParams.setMargins(0, marginToAdd, marginToAdd, 0);

                // The container becomes visible only when at least one friend is listed. Indexes 0
                // to 2 get an image chip; at index 3 the loop either adds a counter chip and stops
                // or, when exactly four friends attend, shows the fourth image.
                for (int i = 0; i < event.getMy_friends_attending().size(); ++i) {
                    holder.friends.setVisibility(View.VISIBLE);
                    View friend = mInflater.inflate(R.layout.item_friend, parent, false);
                    FriendViewHolder fHolder = new FriendViewHolder(friend);
                    if (i < 3) {
                        Glide.with(GlobalContext.getContext())
                                .load(ImageUtils.generateThumbnailUrl(event.getMy_friends_attending().get(i).getUser().getImage()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_default_profile)
                                .transform(new GlideCircleTransform())
                                .into(fHolder.image);


                    } else {
                        // more than one friend left: show a "N+" counter instead of further images
                        int count = event.getMy_friends_attending().size() - 3;
                        // With 6 friends count is 3, giving three images then a "3+" chip; with 4
                        // friends count is 1, so the fourth image is shown.
                        if (count > 1) {
                            fHolder.count.setText(count + "+");
                            fHolder.image.setVisibility(View.GONE);
                            // The counter chip is added without lParams, so it lacks the margins
                            // the image chips use, and break ends the loop so nothing follows it.
                            holder.friends.addView(friend);
                            break;
                        } else {
                            Glide.with(GlobalContext.getContext())
                                    .load(ImageUtils.generateThumbnailUrl(event.getMy_friends_attending().get(i).getUser().getImage()))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.ic_default_profile)
                                    .transform(new GlideCircleTransform())
                                    .into(fHolder.image);
                        }
                    }
                    // Chips are inflated anew on every binding rather than recycled.
                    holder.friends.addView(friend, lParams);
                }
            }
        }
        // Proposed events use a different cell background selector.
        if (event.isIs_proposed()) {
            holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_activity_selector);
        } else {
            holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_selector);
        }
        return convertView;
    }

    /**
     * Headers are recycled too; a view without a holder tag is re-inflated instead of cast.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.header_list, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            // Reused header views are forced visible before they are filled.
            convertView.setVisibility(View.VISIBLE);
        }

        Event event = getItem(position);

        // Trend rows all carry the trending title with an empty date. Other rows show the today
        // title when the start falls on the current local date, else the formatted day followed by
        // a comma, and then the date line.
        if (event.isTrend()) {
            holder.title.setText(R.string.event_feed_trending_header);
            holder.date.setText("");
        } else {
            if (event.getStarts_at().toLocalDate().equals(DateTime.now().toLocalDate())) {
                holder.title.setText(R.string.event_feed_today_header);
            } else {
                holder.title.setText(dTFHeaderDay.print(event.getStarts_at()) + ", ");
            }
            System.out.println("dTFHeaderDate.print(event.getStarts_at()): " + dTFHeaderDate.print(event.getStarts_at()));
            holder.date.setText(dTFHeaderDate.print(event.getStarts_at()));

        }
        return convertView;
    }

    /**
     * StickyListHeaders puts rows with equal header ids under one header, so consecutive events
     * sharing a feed position share a header.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getEventFeedPosition();
    }

    /**
     * Replaces the trends list and its cached size together, then redraws; the list is kept by
     * reference.
     */
    public void updateTrends(List<Event> trends) {
        this.trends = trends;
        trendsSize = trends.size();
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference, and later addData calls append to this list.
     */
    public void setData(List<Event> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object in place, so that list must support addAll, and the
     * caller's list grows too.
     */
    public void addData(List<Event> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Event> getData() {
        return this.items;
    }

    /**
     * Holder for one event row, built once per inflated row and kept in its tag.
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
        //event attending counters
        @InjectView(R.id.tVItemEventParticipants)
        TextView participants;
        @InjectView(R.id.tVItemEventAttenders)
        TextView attenders;
        @InjectView(R.id.tVItemEventComments)
        TextView comments;
        //attending friends container
        @InjectView(R.id.lLItemEventFriends)
        LinearLayout friends;
        @InjectView(R.id.iVItemEventStatus)
        ImageView status;

        /**
         * ButterKnife.inject fills every annotated field from view and fails if the layout lacks
         * one.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder for the sticky header's title and date views.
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
     * Holder for one friend chip; getView makes a new one for each chip instead of storing it in a
     * tag.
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
