/*
 * Feeds a sticky-header list one flat sequence built from an optional current-user attendee, then
 * friends, then others. getItem and getHeaderId share one index split driven by phantom and
 * friendsSize, so each row falls into header group 0 (own row), 1 (friends) or 2 (others). getView
 * fills a recycled row holder, and getHeaderView turns group ids into section titles and hides
 * group 0.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.attendees;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Attendee;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterAttendees extends BaseAdapter implements StickyListHeadersAdapter {

    private Attendee me;
    /**
     * Neither list may be null: the constructor, getCount and updateAttendees all call size() on
     * them.
     */
    private List<Attendee> friends, others;
    private final LayoutInflater mInflater;
    /**
     * Captured whenever the lists are assigned; getItem and getHeaderId split indexes with this
     * value, while getCount reads the live list sizes.
     */
    private int friendsSize;
    // 1 when the current user's own attendee row is shown first, otherwise 0
    int phantom = 0;

    public AdapterAttendees(Attendee me, List<Attendee> friends, List<Attendee> others) {
        this.me = me;
        if (this.me != null){
            phantom = 1;
        }
        this.friends = friends;
        this.others = others;
        this.friendsSize = friends.size();
        mInflater = LayoutInflater.from(GlobalContext.getContext());
    }

    @Override
    public int getCount() {
        // For me present, 2 friends and 3 others this gives 1 + 2 + 3 = 6 rows.
        return phantom + friends.size() + others.size();
    }

    @Override
    public Attendee getItem(int i) {
        // With me present and 2 friends, i=0 returns me, i=1..2 return friends[i - 1] and i=3
        // onward return others[i - 3]; without me phantom is 0 and friends start at index 0.
        if (phantom == 1 && i == 0){
            return me;
        }
        else if (i < (friendsSize + phantom)) {
            return friends.get(i - phantom);
        } else {
            return others.get(i - (friendsSize + phantom));
        }
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated and its holder stored as the tag only when no old view is passed in;
        // otherwise the holder saved on the recycled view is reused.
        if(view == null) {
            view = mInflater.inflate(R.layout.item_user_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Attendee attendee = getItem(i);
        String image_url;
        // An attendee without a user is read from its contact, so each attendee needs one of the
        // two.
        if (attendee.getUser() == null) {
            image_url = attendee.getContact().getImage();
            viewHolder.tVItemUserName.setText(attendee.getContact().getName());
        } else {
            image_url = attendee.getUser().getImage();
            viewHolder.tVItemUserName.setText(attendee.getUser().getDisplay_name());
        }

        // With no usable URL the default drawable still goes through Glide, so it gets the same
        // circular transform as real photos.
        if (StringUtils.isTrulyEmpty(image_url)) {
            Glide.with(GlobalContext.getContext())
                    .load(R.drawable.ic_default_profile)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform()})
                    .into(viewHolder.iVItemUserImage);
        } else {
            // Loading on every bind also replaces whatever image a recycled row showed before; the
            // default picture shows until the thumbnail is ready.
            Glide.with(GlobalContext.getContext())
                    .load(ImageUtils.generateThumbnailUrl(image_url))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_profile)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform()})
                    .into(viewHolder.iVItemUserImage);
        }

        // Attendance is matched case-insensitively against localized string resources, so
        // getAttendance() must be non-null. A value matching none clears the status icon.
        if (attendee.getAttendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_attending))) {
            viewHolder.iVItemUserStatus.setImageResource(R.drawable.ic_checkmark_lime_big);
        } else if (attendee.getAttendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_not_attending))) {
            viewHolder.iVItemUserStatus.setImageResource(R.drawable.ic_cross_gray);
        } else if (attendee.getAttendance().equalsIgnoreCase(GlobalContext.getContext().getString(R.string.event_detail_attendence_pending))){
            viewHolder.iVItemUserStatus.setImageResource(R.drawable.ic_questionmark);
        } else {
            viewHolder.iVItemUserStatus.setImageDrawable(null);
        }

        return view;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder;

        // A new header is inflated when no view is passed in or it carries no holder tag; the
        // tagless case covers the bare view returned for group 0 below.
        if(convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.header_list, parent, false);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
            convertView.setVisibility(View.VISIBLE);
        }

        switch ((int)getHeaderId(position)){
            case 0:
                // Group 0 gets a fresh empty view marked GONE, so no header appears above the
                // user's own row, and the holder bound above goes unused.
                convertView = new View(GlobalContext.getContext());
                convertView.setVisibility(View.GONE);
                break;

            case 1:
                viewHolder.title.setText(R.string.event_attendees_friends);
                break;

            case 2:
                viewHolder.title.setText(R.string.event_attendees_others);

                break;
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Same split as getItem: with me present and 2 friends, position 0 gives 0, positions 1..2
        // give 1, and 3 onward give 2.
        if (phantom == 1 && position == 0){
            return 0;
        } else if (position < (friendsSize + phantom)){
            return 1;
        } else {
            return 2;
        }
    }

    public class ViewHolder {

        @InjectView(R.id.tVItemUserName)
        TextView tVItemUserName;

        @InjectView(R.id.tVItemUserLabel)
        TextView tVItemUserLabel;

        @InjectView(R.id.tVItemUserInfo)
        TextView tVItemUserInfo;

        @InjectView(R.id.iVItemUserStatus)
        ImageView iVItemUserStatus;

        @InjectView(R.id.iVItemUserImage)
        ImageView iVItemUserImage;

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

    public void updateAttendees(Attendee me, List<Attendee> friends, List<Attendee> others){
        this.me = me;
        if (this.me != null){
            // phantom is set both ways here, unlike the constructor which only raises it to 1,
            // because a refresh may add or drop the current-user row.
            phantom = 1;
        } else {
            phantom = 0;
        }
        this.friends = friends;
        this.others = others;
        this.friendsSize = friends.size();
        // Makes the list re-query counts, items and headers with the new split.
        notifyDataSetChanged();
    }
}
