/*
 * Fills a RecyclerView list of feed entries, each row showing the acting user's avatar, a sentence
 * built from the user name, a friends phrase and an action phrase, a date, and a row of small
 * friend and photo tiles. onCreateViewHolder gives each row a listener that opens the event or the
 * user's profile in MainActivity, looking the entry up by position in the shared list.
 * onBindViewHolder rebuilds the tiles from scratch on every bind because rows are recycled.
 * addData and setData change the list and then refresh every row.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Feed;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;

public class AdapterFeed extends RecyclerView.Adapter<AdapterFeed.ViewHolder> {
    /**
     * The empty list is replaced in the constructor by the caller's own list, so later addData
     * calls change that same list.
     */
    private ArrayList<Feed> data = new ArrayList<>();

    private final Context context;
    /**
     * Inflater for the friend and photo tiles added inside each row; whole rows are inflated from
     * the parent's context instead.
     */
    private final LayoutInflater mInflater;
    /**
     * Chooses between the wording for the user's own events and the wording for friends' activity.
     */
    private FeedType type;

    public AdapterFeed(Context context, ArrayList<Feed> data, FeedType type) {
        this.context = context;
        this.data = data;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feed_list, parent, false);

        // The callbacks read data at click time, so they follow later setData and addData changes.
        // Both cast the row's context to MainActivity, so the list must be shown inside that
        // activity.
        ViewHolder vh = new ViewHolder(v, new OnMyPhotoClickListener() {
            @Override
            public void onClick(int position) {
                ((MainActivity) v.getContext()).goToEventDetail(data.get(position).getEvent(), true);
            }

            @Override
            public void onClickUser(int position) {
                ((MainActivity) v.getContext()).goToProfile(data.get(position).getUser());
            }
        });

        return vh;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A recycled holder still carries the previous entry's tiles, so the container is emptied
        // and hidden; it becomes visible again only when a tile is added.
        holder.friends.removeAllViews();
        holder.friends.setVisibility(View.GONE);

        // Copies the entry's event id onto its event object before use; getEvent must not return
        // null for any entry, as it is called here unconditionally.
        data.get(position).getEvent().setId(data.get(position).getEvent_id());

        Feed feed = data.get(position);

        if (feed.getUser() != null) {
            Glide.with(GlobalContext.getContext())
                    .load(ImageUtils.generateThumbnailUrl(feed.getUser().getImage()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_profile)
                    .transform(new GlideCircleTransform())
                    .into(holder.image);
        }

        String friends = "";

        // check if event has friends
        int friendsCount = 0;
        // Counts friends other than the entry's own user, who may appear in the list. For example,
        // friends with ids 1, 2 and 5 and a user with id 2 give friendsCount 2. A null list leaves
        // the count at 0.
        if (feed.getMy_friends() != null) {
            for (User f : feed.getMy_friends()) {
                if (feed.getUser() == null || f.getId() != feed.getUser().getId())
                    friendsCount++;
            }
        }

        // Photo entries get neither a friends phrase nor friend tiles. Invite entries get tiles
        // but no friends phrase, because their action phrase already carries the count.
        if (friendsCount != 0 && feed.getAction() != Feed.Action.EVENT_PHOTO) {
            if (feed.getAction() != Feed.Action.EVENT_INVITE) {
                if (type == FeedType.MY_EVENT) {
                    friends = GlobalContext.getContext().getResources().getQuantityString(
                            R.plurals.feed_my_event_friends_patern, friendsCount, friendsCount);
                } else {
                    friends = GlobalContext.getContext().getResources().getQuantityString(
                            R.plurals.feed_friends_friends_patern, friendsCount, friendsCount);
                }
            }

            // add Friends images
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tile gets the small margin on its top and right, so adjacent tiles are spaced
            // apart.
            int marginToAdd = GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.default_small_size);
            lParams.setMargins(0, marginToAdd, marginToAdd, 0);

            // A non-zero count means the friends list is non-null here. The entry's user is
            // skipped again, so the tiles match the count above.
            for (int i = 0; i < feed.getMy_friends().size(); i++) {

                if (feed.getUser() != null && feed.getMy_friends().get(i).getId() == feed.getUser().getId())
                    continue;

                holder.friends.setVisibility(View.VISIBLE);
                View friend = mInflater.inflate(R.layout.item_friend, holder.friends, false);
                FriendViewHolder fHolder = new FriendViewHolder(friend);

                // Only this loop has added children since the clear, so the child count equals the
                // number of friend tiles so far; the first three show an avatar.
                if (holder.friends.getChildCount() < 3) {

                    Glide.with(GlobalContext.getContext())
                            .load(ImageUtils.generateThumbnailUrl(feed.getMy_friends().get(i).getImage()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_default_profile)
                            .transform(new GlideCircleTransform())
                            .into(fHolder.image);
                } else {

                    // From the fourth tile on, count is the number of friends beyond three. With 6
                    // friends it is 3, so one "3+" tile with its image hidden is added and the
                    // loop ends. With exactly 4 friends it is 1, so the fourth friend gets a
                    // normal avatar.
                    int count = (friendsCount - 3);
                    if (count > 1) {
                        fHolder.count.setText(count + "+");

                        fHolder.image.setVisibility(View.GONE);
                        holder.friends.addView(friend, lParams);
                        break;
                    }
                    Glide.with(GlobalContext.getContext())
                            .load(ImageUtils.generateThumbnailUrl(feed.getMy_friends().get(i).getImage()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_default_profile)
                            .transform(new GlideCircleTransform())
                            .into(fHolder.image);
                }

                holder.friends.addView(friend, lParams);
            }
        }

        String actionEvent = "";
        // getAction must not be null, since a switch on a null enum throws NullPointerException.
        // Actions not listed here leave the action phrase empty.
        switch (feed.getAction()) {
            case MY_EVENT_CREATE:
                actionEvent = GlobalContext.getString(R.string.feed_action_create_patern,
                        feed.getEvent().getTitle());
                break;
            case MY_EVENT_DELETE:
                actionEvent = GlobalContext.getString(R.string.feed_action_cancel_patern,
                        feed.getEvent().getTitle());
                break;
            case EVENT_COMMENT:
                actionEvent = GlobalContext.getString(R.string.feed_action_comment_patern,
                        feed.getEvent().getTitle());
                break;
            // The photo count picks the plural form and fills the pattern, so photo entries must
            // have a non-null photo list.
            case EVENT_PHOTO:
                actionEvent = GlobalContext.getContext().getResources().getQuantityString(R.plurals.feed_action_photo_patern,
                        feed.getPhotos().size(), feed.getPhotos().size(), feed.getEvent().getTitle());
                break;
            // The friend count picks the plural form and is also passed as text, together with the
            // event title.
            case EVENT_INVITE:
                actionEvent = GlobalContext.getContext().getResources().getQuantityString(R.plurals.feed_action_invite_patern,
                        friendsCount, friendsCount + "", feed.getEvent().getTitle());
                break;
            case INVITATION_ACCEPT:
                if (type == FeedType.MY_EVENT) {
                    actionEvent = GlobalContext.getString(R.string.feed_my_events_action_invitation_accept_patern,
                            feed.getEvent().getTitle());
                } else {
                    actionEvent = GlobalContext.getString(R.string.feed_friends_action_invitation_accept_patern,
                            feed.getEvent().getTitle());
                }
                break;
            case INVITATION_DECLINE:
                if (type == FeedType.MY_EVENT) {
                    actionEvent = GlobalContext.getString(R.string.feed_my_events_action_invitation_decline_patern,
                            feed.getEvent().getTitle());
                } else {
                    actionEvent = GlobalContext.getString(R.string.feed_friends_action_invitation_decline_patern,
                            feed.getEvent().getTitle());
                }
                break;
        }

        // Without a user the name is empty, but the sentence is still built from the pattern.
        String userName = feed.getUser() != null ? feed.getUser().getDisplay_name() : "";
        // The pattern receives the name, the friends phrase and the action phrase in that order;
        // either phrase may be empty.
        Spannable spannedInfo = new SpannableString(GlobalContext.getString(R.string.feed_info_pattern,
                userName, friends, actionEvent));

        holder.user.setText(userName);
        // The colour is resolved through the adapter's own context, unlike the other resources,
        // which come from GlobalContext.
        holder.user.setTextColor(context.getResources().getColor(R.color.hoppen_new_blue));
        holder.info.setText(spannedInfo);
        holder.date.setText(StringUtils.getDate(feed.getCreated_at()));

        // Photo tiles go into the same container after any friend tiles. They use item_feed_photo,
        // which must hold the same two ids as a friend tile because FriendViewHolder binds them.
        if (feed.getPhotos() != null) {
            // add photo images
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int marginToAdd = GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.default_small_size);
            lParams.setMargins(0, marginToAdd, marginToAdd, 0);

            for (int i = 0; i < feed.getPhotos().size(); i++) {

                holder.friends.setVisibility(View.VISIBLE);
                View friend = mInflater.inflate(R.layout.item_feed_photo, holder.friends, false);
                FriendViewHolder fHolder = new FriendViewHolder(friend);

                // Here the index, not the child count, limits the plain thumbnails to the first
                // three photos.
                if (i < 3) {
                    Glide.with(GlobalContext.getContext())
                            .load(ImageUtils.generateThumbnailUrl(feed.getPhotos().get(i)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(fHolder.image);
                } else {
                    // For example, 5 photos give count 2: three thumbnails, then a "+2" tile, and
                    // the loop stops. 4 photos give count 1, so the fourth photo is shown with a
                    // placeholder. Photo tiles read "+N" while friend tiles read "N+".
                    int count = (feed.getPhotos().size() - 3);
                    if (count > 1) {
                        fHolder.count.setText("+" + count);

                        fHolder.image.setVisibility(View.GONE);
                        holder.friends.addView(friend, lParams);
                        break;
                    }
                    Glide.with(GlobalContext.getContext())
                            .load(ImageUtils.generateThumbnailUrl(feed.getPhotos().get(i)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_image)
                            .into(fHolder.image);
                }

                holder.friends.addView(friend, lParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(ArrayList<Feed> response) {
        // Appends to the held list and redraws every row rather than notifying only the inserted
        // range.
        data.addAll(response);
        notifyDataSetChanged();
    }

    /**
     * Set total number of items to be loaded
     *
     * @param totalCount
     */
    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns null until setTotalCount has been called, because the field is an Integer.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Set current page loaded
     *
     * @param currentPage
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
    /**
     * Last loaded page, 0 until setCurrentPage is called; the adapter only stores it and the total
     * for callers that page through the feed.
     */
    private int currentPage;

    // Total items
    private Integer totalCount;

    /**
     * Refresh data with new data
     *
     * @param data
     */
    public void setData(ArrayList<Feed> data) {
        // Keeps the given list by reference, so the caller's later edits to it appear on the next
        // bind.
        this.data = data;
        notifyDataSetChanged();
    }

    public ArrayList<Feed> getData() {
        return data;
    }

    /**
     * Selects which plural and string patterns onBindViewHolder uses for friends and invitation
     * phrases.
     */
    public enum FeedType {
        FRIENDS,
        MY_EVENT
    }

    /**
     * Holder for one small tile; ButterKnife fills image and count when it is built, so both tile
     * layouts must contain these ids.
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

    /**
     * A click anywhere on the row goes to onClick, and a click on the user name goes to
     * onUserClick through the listener that the view injector sets; both pass the holder's
     * position to the adapter's callbacks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @InjectView(R.id.iVItemFeed)
        ImageView image;

        @InjectView(R.id.tVItemFeedInfo)
        TextView info;

        @InjectView(R.id.tVItemFeedUser)
        TextView user;

        @InjectView(R.id.tVItemFeedDate)
        TextView date;

        @InjectView(R.id.lLItemFeedFriends)
        LinearLayout friends;

        public OnMyPhotoClickListener onMyPhotoClickListener;

        public ViewHolder(View itemView, OnMyPhotoClickListener onMyPhotoClickListener) {
            super(itemView);

            ButterKnife.inject(this, itemView);

            this.onMyPhotoClickListener = onMyPhotoClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position from getPosition is the index the adapter's callback uses to read its
            // list.
            onMyPhotoClickListener.onClick(getPosition());
        }

        @OnClick(R.id.tVItemFeedUser)
        public void onUserClick() {
            onMyPhotoClickListener.onClickUser(getPosition());
        }
    }

    /**
     * Row callbacks supplied by the adapter; the position indexes the adapter's list.
     */
    public interface OnMyPhotoClickListener {
        void onClick(int position);
        void onClickUser(int position);
    }
}
