/*
 * Shows a list of event invitations in a RecyclerView and sends the user's accept or decline
 * answer for each one. onBindViewHolder first resets every reused row view, then fills in the
 * creator avatar, title, time/place/distance line, attendee count and up to four friend slots from
 * the Event at that position. A tap on the accept or decline button runs sendAttend or
 * sendNotAttend. On success the event is removed from the shared data list, and an
 * EventCheckNoData is posted once that list is empty. On failure a snackbar with a retry action is
 * posted, and dismissing it redraws the rows.
 */
package com.braroro.android.hoppen.app.UI.feeds.invitations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventCheckNoData;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.LocationUtils;
import com.braroro.android.hoppen.app.utils.calendars.CalendarEventManager;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.requests.AttendeesRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.EventListener;

import java.util.ArrayList;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class AdapterInvitations extends android.support.v7.widget.RecyclerView.Adapter<AdapterInvitations.ViewHolder> {

	/**
	 * The constructor and setData store the caller's list itself rather than a copy, so addData
	 * and the removals after a reply change that same list.
	 */
	ArrayList<Event> data = new ArrayList<Event>();
	private final LayoutInflater mInflater;
	private final Context context;
	/**
	 * Built once from a string resource pattern and used in onBindViewHolder to print each event's
	 * start time.
	 */
	private DateTimeFormatter dTFHeaderHour;

	/**
	 * Paging state kept for callers through its getters and setters; nothing in this adapter reads
	 * it.
	 */
	private int currentPage;
	private Integer totalCount;

	public AdapterInvitations(Context context, ArrayList<Event> data) {
		this.data = data;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		dTFHeaderHour = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_hour_minutes));
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		// The click callback reads data at click time, so it opens the event at the row's current
		// position. The cast requires the row to live inside a MainActivity.
		final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_list, parent, false);
		ViewHolder vh = new ViewHolder(v, new OnMyPhotoClickListener() {
			@Override
			public void onClick(int position) {
				((MainActivity) v.getContext()).goToEventDetail(data.get(position), true);
			}
		});
		return vh;
	}

	@Override
	public void onViewRecycled(ViewHolder holder) {
		// A reused row could still show a button disabled by an answer in progress, so both
		// buttons are enabled again before reuse.
		super.onViewRecycled(holder);
		holder.iBAttend.setEnabled(true);
		holder.iBNotAttend.setEnabled(true);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		// Rows are reused, so every view an event can change is first put back to its default
		// here. Without this, a recycled row would keep the previous event's red text, friend
		// avatars or busy flag.
		holder.sendingAttendance = false;

		holder.date.setVisibility(View.GONE);
		holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_main_text_color));

		holder.participants.setVisibility(View.GONE);
		holder.attenders.setVisibility(View.GONE);
		holder.comments.setVisibility(View.GONE);
		holder.friends.removeAllViews();
		holder.friends.setVisibility(View.GONE);

		holder.iBAttend.setEnabled(true);
		holder.iBNotAttend.setEnabled(true);

		Event event = this.data.get(position);

		if (event.getCreator() != null) {
			Glide.with(GlobalContext.getContext())
					.load(ImageUtils.generateThumbnailUrl(event.getCreator().getImage()))
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.ic_default_profile)
					.transform(new GlideCircleTransform())
					.into(holder.image);
		} else {
			// Clearing cancels any load still pending for this reused ImageView, so an earlier
			// creator's avatar cannot arrive after the default image is set.
			Glide.clear(holder.image);
			holder.image.setImageResource(R.drawable.ic_default_profile);
		}

		holder.title.setText(AndroidEmoji.ensure(event.getTitle()));

		// A canceled event shows only the red notice and cross icon; attenders and friends stay
		// hidden from the reset above.
		if (event.isIs_canceled()) {
			holder.info.setTextColor(GlobalContext.getContext().getResources().getColor(R.color.hoppen_red));
			holder.info.setText(R.string.event_feed_canceled);
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setImageResource(R.drawable.ic_cross_red1);
		} else {
			holder.info.setText(GlobalContext.getString(R.string.event_feed_info_pattern,
					dTFHeaderHour.print(event.getStarts_at()), event.getLocation(),
					LocationUtils.getHaversineDistance(((MainActivity) context), event.getLatitude(), event.getLongitude())));
			holder.status.setVisibility(View.GONE);

			holder.attenders.setText(event.getAttendee_count() + "");
			holder.attenders.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int marginToAdd = GlobalContext.getContext().getResources().getDimensionPixelSize(R.dimen.default_small_size);
			// Top and right margins of one small dimension space out the friend avatars.
			lParams.setMargins(0, marginToAdd, marginToAdd, 0);

			// Show the first three friends' avatars; if more than one remains after that, show an overflow count instead
			for (int i = 0; i < event.getMy_friends_attending().size(); i++) {
				holder.friends.setVisibility(View.VISIBLE);
				View friend = mInflater.inflate(R.layout.item_friend, holder.friends, false);
				FriendViewHolder fHolder = new FriendViewHolder(friend);
				// Example: with five friends, i 0 to 2 load avatars; at i 3 count is 2, so a "2+"
				// text slot is added and the loop stops with four slots. With exactly four
				// friends, count is 1 and the fourth friend's avatar is loaded instead.
				if (i < 3) {
					Glide.with(GlobalContext.getContext())
							.load(ImageUtils.generateThumbnailUrl(event.getMy_friends_attending().get(i).getUser().getImage()))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.ic_default_profile)
							.transform(new GlideCircleTransform())
							.into(fHolder.image);
				} else {
					int count = event.getMy_friends_attending().size() - 3;
					if (count > 1) {
						fHolder.count.setText(count + "+");
						fHolder.image.setVisibility(View.GONE);
						// This overflow slot is added without lParams, so it keeps the layout
						// params it was inflated with rather than the margins set above.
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
				holder.friends.addView(friend, lParams);
			}
		}

		// Both branches set a background, so a reused row never keeps the selector of its previous
		// event.
		if (event.isIs_proposed()) {
			holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_activity_selector);
		} else {
			holder.lLContent.setBackgroundResource(R.drawable.hoppen_cell_white_selector);
		}

	}

	@Override
	public int getItemCount() {
		return this.data.size();
	}

	public void addData(ArrayList<Event> response) {
		// Appends to the current list and redraws every row; existing rows are not replaced.
		this.data.addAll(response);
		notifyDataSetChanged();
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setData(ArrayList<Event> data) {
		// Replaces the list reference, so the adapter from then on shares the caller's new list.
		this.data = data;
		notifyDataSetChanged();
	}

	public ArrayList<Event> getData() {
		return this.data;
	}

	public interface OnMyPhotoClickListener {
		public void onClick(int position);
	}

	/**
	 * position is only passed on to the retry. The success path removes the event object itself,
	 * because the position may be stale once other rows have gone.
	 */
	final void sendAttend(final Event event, final int position) {
		AnalyticsUtils.trackEvent(R.string.analytics_event_category_accept_invite,
				R.string.analytics_event_action_accept_invite, R.string.analytics_event_label_accept_invite);

		AttendeesRequestHelper.attendEvent(event, new HoppenCallback<JSONObject>(JSONObject.class) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				CalendarEventManager.CreateUpdateEvent(event);

				data.remove(event);
				notifyDataSetChanged();

				EventSnackbarMessage eventSnack = new EventSnackbarMessage();
				eventSnack.setText(GlobalContext.getString(R.string.invitations_attend_message, event.getTitle()));
				BusProvider.getInstance().postOnNonUIThread(eventSnack);

				// Runs after the removal, so the list that has just been emptied triggers the
				// no-data event.
				checkNoData();
			}

			@Override
			public void onFailure(Throwable t, String error) {
				String message = GlobalContext.getString(R.string.invitations_attend_fail_message);
				if (t instanceof Request.NoNetworkConnection)
					message = GlobalContext.getString(R.string.hoppen_not_internet);

				EventSnackbarMessage eventSnack = new EventSnackbarMessage();
				eventSnack.setText(message);
				eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
				// Try again calls sendAttend once more with the same event, which repeats both the
				// analytics call and the request.
				eventSnack.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
					@Override
					public void onActionClicked() {
						sendAttend(event, position);
					}
				});
				// When this snackbar is dismissed, every row is redrawn. That rebinds the failed
				// row, clears its sendingAttendance flag and re-enables its button, so the user
				// can answer again.
				eventSnack.setEventListener(eLNotifyDismiss);
				BusProvider.getInstance().postOnNonUIThread(eventSnack);
			}
		});
	}

	/**
	 * Only onDismissed acts; the other callbacks are left empty on purpose for this listener's
	 * single use.
	 */
	EventListener eLNotifyDismiss = new EventListener() {
		@Override
		public void onShow(Snackbar snackbar) {

		}

		@Override
		public void onShowByReplace(Snackbar snackbar) {

		}

		@Override
		public void onShown(Snackbar snackbar) {

		}

		@Override
		public void onDismiss(Snackbar snackbar) {

		}

		@Override
		public void onDismissByReplace(Snackbar snackbar) {

		}

		@Override
		public void onDismissed(Snackbar snackbar) {
			notifyDataSetChanged();
		}
	};

	/**
	 * Works like sendAttend for declining, with no calendar call; success removes the row and
	 * failure offers a retry with the same dismiss handling.
	 */
	final void sendNotAttend(final Event event, final int position) {
		AnalyticsUtils.trackEvent(R.string.analytics_event_category_decline_invite,
				R.string.analytics_event_action_decline_invite, R.string.analytics_event_label_decline_invite);
		AttendeesRequestHelper.doNotAttendEvent(event, new HoppenCallback<JSONObject>(JSONObject.class) {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				data.remove(event);
				notifyDataSetChanged();

				EventSnackbarMessage eventSnack = new EventSnackbarMessage();
				eventSnack.setText(GlobalContext.getString(R.string.invitations_not_attend_message, event.getTitle()));
				BusProvider.getInstance().postOnNonUIThread(eventSnack);

				checkNoData();
			}

			@Override
			public void onFailure(Throwable t, String error) {
				String message = GlobalContext.getString(R.string.invitations_not_attend_fail_message);
				if (t instanceof Request.NoNetworkConnection)
					message = GlobalContext.getString(R.string.hoppen_not_internet);

				EventSnackbarMessage eventSnack = new EventSnackbarMessage();
				eventSnack.setText(message);
				eventSnack.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
				eventSnack.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
					@Override
					public void onActionClicked() {
						sendNotAttend(event, position);
					}
				});
				eventSnack.setEventListener(eLNotifyDismiss);
				BusProvider.getInstance().postOnNonUIThread(eventSnack);
			}
		});
	}

	/**
	 * Called only after a successful removal, so it posts nothing while any rows remain.
	 */
	final void checkNoData() {
		if (data.isEmpty()) {
			BusProvider.getInstance().postOnNonUIThread(new EventCheckNoData());
		}
	}

	/**
	 * Holds the row views bound by ButterKnife and allows one answer per binding through
	 * sendingAttendance.
	 */
	public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder implements View.OnClickListener {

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
		@InjectView(R.id.vItemEventDivider)
		View divider;
		@InjectView(R.id.lLEventInviteOptions)
		LinearLayout options;
		@InjectView(R.id.iBItemEventInviteAccept)
		ImageButton iBAttend;
		@InjectView(R.id.iBItemEventInviteDecline)
		ImageButton iBNotAttend;

		/**
		 * Set on the first accept or decline press and reset to false only when onBindViewHolder
		 * binds the row again.
		 */
		boolean sendingAttendance;
		public OnMyPhotoClickListener onMyPhotoClickListener;

		public ViewHolder(View itemView, final OnMyPhotoClickListener onMyPhotoClickListener) {
			super(itemView);
			ButterKnife.inject(this, itemView);
			this.onMyPhotoClickListener = onMyPhotoClickListener;
			itemView.setOnClickListener(this);

			// Invitation rows show the divider, info line and answer options. They are set visible
			// once here because nothing in onBindViewHolder hides them.
			divider.setVisibility(View.VISIBLE);
			info.setVisibility(View.VISIBLE);
			options.setVisibility(View.VISIBLE);
		}

		@Override
		public void onClick(View v) {
			// Passes the row's current adapter position to the listener built in
			// onCreateViewHolder, which opens that event's detail.
			onMyPhotoClickListener.onClick(getPosition());
		}

		@OnClick(R.id.iBItemEventInviteAccept)
		public void onAttendEventClick() {
			// Only the pressed button is disabled. The other stays enabled, but its clicks are ignored
			// until the row is removed or rebound.
			if (!sendingAttendance) {
				sendingAttendance = true;
				iBAttend.setEnabled(false);
				// The event is looked up at press time, so it matches the row's current position
				// even after earlier rows were removed.
				sendAttend(data.get(getPosition()), getPosition());
			}
		}

		@OnClick(R.id.iBItemEventInviteDecline)
		public void onNotAttendEventClick() {
			if (!sendingAttendance) {
				sendingAttendance = true;
				iBNotAttend.setEnabled(false);
				sendNotAttend(data.get(getPosition()), getPosition());
			}
		}
	}

	/**
	 * Lightweight holder for one slot inflated from item_friend. A new one is made for each slot
	 * on every bind, and none is kept.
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
