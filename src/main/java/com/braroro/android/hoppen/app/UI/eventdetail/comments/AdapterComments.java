/*
 * Shows a list of event comments in a RecyclerView and handles deleting, flagging and undoing a
 * flag on them. Binding fills each row with avatar, author, date and body, and shows either a flag
 * icon or a menu icon. Tapping the menu icon sends the row position to showMenu, which posts a
 * list dialog on the bus. A choice in that dialog calls onSelectDetele or onSelectFlag, whose
 * request callbacks change the shared data list and store the affected comment in
 * lastCommentDeleted or lastCommentFlagged. After a successful flag a snackbar with an undo action
 * is posted, and undo unflags whatever comment lastCommentFlagged holds at that moment.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.comments;

import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Comment;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.CommentRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;

import java.util.ArrayList;

public class AdapterComments extends RecyclerView.Adapter<AdapterComments.ViewHolder> {

    /**
     * The constructor, setData and getData all keep the caller's list itself and never copy it, so
     * changes made on either side show in both.
     */
    private ArrayList<Comment> data;
    /**
     * Picks the host option array in showMenu and, with it, what each dialog position means.
     */
    private boolean isHost;
    /**
     * Set only by a successful flag and read by undoFlagComment. It holds the row index at that
     * moment and the comment.
     */
    private LastCommentAction lastCommentFlagged;
    /**
     * Set when a delete succeeds. In this class it is only read back through its getter.
     */
    private LastCommentAction lastCommentDeleted;

    public AdapterComments(ArrayList<Comment> data, boolean isHost) {
        this.data = new ArrayList<>();
        this.data = data;
        this.isHost = isHost;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comment, parent, false);

        // Each holder gets a listener that forwards the tapped row position to showMenu.
        ViewHolder vh = new ViewHolder(v, new ViewHolder.OnMenuClickListener() {
            @Override
            public void onClick(int position) {
                showMenu(position);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = data.get(position);

        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.generateThumbnailUrl(comment.getUser().getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new GlideCircleTransform())
                .into(holder.iVComment);
        holder.tVUser.setText(comment.getUser().getDisplay_name());
        holder.tVDate.setText(StringUtils.getDate(comment.getCreated_at()));
        holder.tVContent.setText(comment.getBody());

        // A comment with flag_count above 0 shows the flag icon and hides the menu, so its row
        // cannot open the menu. For example, a count of 1 shows only the flag, and 0 shows only
        // the menu. Both branches set both views because holders are reused across rows.
        if (data.get(position).getFlag_count() > 0) {
            holder.iVCommentsFlag.setVisibility(View.VISIBLE);
            holder.iVCommentsMenu.setVisibility(View.GONE);
        } else {
            holder.iVCommentsFlag.setVisibility(View.GONE);
            holder.iVCommentsMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public ArrayList<Comment> getData() {
        return data;
    }

    /**
     * Swaps in the list without notifying the adapter, so the caller has to refresh the view.
     */
    public void setData(ArrayList<Comment> data) {
        this.data = data;
    }

    /**
     * Appends to the current list and then refreshes every row.
     */
    public void addData(ArrayList<Comment> response) {
        data.addAll(response);
        this.notifyDataSetChanged();

    }

    private void showMenu(final int position) {
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE);
        String[] options;
        // There are three option sets: one for the comment's author, one for the host viewing
        // someone else's comment, and one for everyone else. Author is checked first, so a host
        // viewing their own comment gets the author options.
        if (getData().get(position).getAppuser_id() == User.getCurrentUser().getId()) {
            options = GlobalContext.getContext().getResources().getStringArray(R.array.comment_my_options);
        } else {
            if (isHost)
                options = GlobalContext.getContext().getResources().getStringArray(R.array.comment_host_options);
            else
                options = GlobalContext.getContext().getResources().getStringArray(R.array.comment_options);
        }

        eventDialog.setContentList(options);
        // The author branch deletes for any choice, and the non-host branch flags for any choice.
        // For the host, 0 deletes, 1 flags and any other position does nothing. position is the
        // row tapped, captured when the menu was opened.
        eventDialog.setListClickListener((HoppenDialogFragment.OnListItemClickListener) (dialog, view, dPosition) -> {
            if (getData().get(position).getAppuser_id() == User.getCurrentUser().getId())
                onSelectDetele(position);
            else {
                if (isHost) {
                    switch (dPosition) {
                        case 0:
                            onSelectDetele(position);
                            break;
                        case 1:
                            onSelectFlag(position);
                            break;
                    }
                } else {
                    onSelectFlag(position);
                }
            }
            // Allowing state loss lets the dismiss run even after the host's state has been saved.
            dialog.dismissAllowingStateLoss();
        });
        eventDialog.setShowCancel(true);
        BusProvider.getInstance().postOnNonUIThread(eventDialog);
    }

    /**
     * Takes the comment object at tap time rather than relying on the index later, because the
     * list may change before the request returns.
     */
    public void onSelectDetele(int position) {
        final Comment comment = data.get(position);
        CommentRequestHelper.deleteComment(comment, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Finds the comment again by identity. If it is no longer in the list (-1), the
                // success changes nothing.
                int index = data.indexOf(comment);
                if (index >= 0) {
                    setLastCommentDeleted(new LastCommentAction(index, comment));
                    data.remove(index);
                    AdapterComments.this.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    /**
     * Sends a flag request only when the comment is not flagged yet. On success the local count
     * becomes 1, which swaps the row to the flag icon, and the undo snackbar is posted.
     */
    public void onSelectFlag(int position) {
        final Comment comment = data.get(position);
        if (comment.getFlag_count() == 0) {
            CommentRequestHelper.flagComment(comment, new HoppenCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    comment.setFlag_count(1);
                    // The index is taken from the list as it stands when the response arrives.
                    setLastCommentFlagged(new LastCommentAction(data.indexOf(comment), comment));
                    AdapterComments.this.notifyDataSetChanged();
                    showUndoFlag();
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);
                }
            });
        }
    }

    /**
     * Posts a snackbar on the bus whose action runs undoFlagComment.
     */
    private void showUndoFlag() {
        EventSnackbarMessage event = new EventSnackbarMessage();
        event.setText(GlobalContext.getString(R.string.event_comments_flag_message));
        event.setActionLabel(GlobalContext.getString(R.string.hoppen_undo));
        event.setOnActionListener(() -> {
            undoFlagComment();
        });

        BusProvider.getInstance().postOnNonUIThread(event);
    }

    /**
     * Shows the progress dialog first. Every path then posts a matching hide event: success,
     * failure, and the case with no recorded flag.
     */
    private void undoFlagComment() {
        BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(true, GlobalContext.getString(R.string.hoppen_loading)));
        if (getLastCommentFlagged() != null) {
            // Uses the comment from the latest successful flag. If another flag succeeds before
            // undo, this is that newer comment.
            final Comment flagged = getLastCommentFlagged().second;
            CommentRequestHelper.unflagComment(flagged, new HoppenCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);

                    BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(false));
                    // Resets the comment that was sent, wherever its row now is.
                    flagged.setFlag_count(0);
                    AdapterComments.this.notifyDataSetChanged();

                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);
                    BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(false));
                }
            });
        } else {
            BusProvider.getInstance().postOnNonUIThread(new EventProgressDialog(false));
        }
    }

    /**
     * Getters and setters for the two last-action records. The flagged record's setter parameter
     * name does not match what it stores.
     */
    public LastCommentAction getLastCommentFlagged() {
        return lastCommentFlagged;
    }

    public void setLastCommentFlagged(LastCommentAction lastUserRemoved) {
        this.lastCommentFlagged = lastUserRemoved;
    }

    public LastCommentAction getLastCommentDeleted() {
        return lastCommentDeleted;
    }

    public void setLastCommentDeleted(LastCommentAction lastCommentDeleted) {
        this.lastCommentDeleted = lastCommentDeleted;
    }

    /**
     * Holds one comment row's views and passes menu-icon taps to the listener it was built with.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.iVItemComment)
        ImageView iVComment;
        @InjectView(R.id.tVItemCommentUser)
        TextView tVUser;
        @InjectView(R.id.tVItemCommentDate)
        TextView tVDate;
        @InjectView(R.id.tVItemCommentContent)
        TextView tVContent;
        @InjectView(R.id.iVItemCommentFlag)
        ImageView iVCommentsFlag;
        @InjectView(R.id.iVItemCommentMenu)
        ImageView iVCommentsMenu;

        public OnMenuClickListener onMenuClickListener;

        public interface OnMenuClickListener {
            void onClick(int position);
        }

        public ViewHolder(View itemView, OnMenuClickListener onMenuClickListener) {
            super(itemView);
            // The views must be injected before the click listener is attached, or iVCommentsMenu
            // would still be null.
            ButterKnife.inject(this, itemView);
            this.onMenuClickListener = onMenuClickListener;
            iVCommentsMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the holder's position at click time, so a row that has moved reports its
            // current place.
            onMenuClickListener.onClick(getPosition());
        }
    }

    /**
     * A pair whose first value is the comment's row index and whose second is the comment itself.
     */
    public class LastCommentAction extends Pair<Integer, Comment> {
        public LastCommentAction(Integer first, Comment second) {
            super(first, second);
        }
    }
}
