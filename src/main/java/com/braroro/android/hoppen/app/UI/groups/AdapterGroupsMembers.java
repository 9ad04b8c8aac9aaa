/*
 * Shows a list of users as rows with a circular profile image and a display name, and supports a
 * single-level undo of one removal. To remove a row, callers first call
 * prepareRemovedUser(position) to record the index and the user, then call remove(position).
 * undoLastUserRemoved puts that user back at the recorded index and clears the record. The list is
 * held by reference: the constructor stores the caller's list, and getData and getCurrentUsers
 * return that same object, so changes made on either side are visible to the other.
 */
package com.braroro.android.hoppen.app.UI.groups;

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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;

public class AdapterGroupsMembers extends RecyclerView.Adapter<AdapterGroupsMembers.ViewHolder> {

    private static final String TAG = AdapterGroupsMembers.class.getSimpleName();

    private ArrayList<User> data = new ArrayList<>();

    private LastUserRemoved lastUserRemoved;

    /**
     * The list is not copied; passing null makes getItemCount throw on its first call.
     */
    public AdapterGroupsMembers(final ArrayList<User> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_undo_user_list, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        User currentUser = data.get(position);

        // The image is cropped to a circle, and the default profile drawable shows until the load
        // finishes.
        Glide.with(GlobalContext.getContext())
                .load(currentUser.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BitmapTransformation[]{new GlideCircleTransform()})
                .placeholder(R.drawable.ic_default_profile)
                .into(holder.iVItemUserImage);

        // Only the name is bound. The label, info and status views keep whatever a recycled holder
        // last showed.
        holder.tVItemUserName.setText(currentUser.getDisplay_name());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Requires an earlier prepareRemovedUser call; without one, the record is null and this
     * throws. Example: with [A,B,C,D], prepareRemovedUser(2) and remove(2) leave [A,B,D], and the
     * undo inserts C at 2 to give [A,B,C,D]. A second undo in a row throws because the record has
     * been cleared.
     */
    public void undoLastUserRemoved() {
        data.add(getLastUserRemoved().first, getLastUserRemoved().second);
        setLastUserRemoved(null);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so the caller must refresh the RecyclerView after removing.
     */
    public void remove(int position) {
        data.remove(position);
    }

    public void setLastUserRemoved(LastUserRemoved lastUserRemoved) {
        this.lastUserRemoved = lastUserRemoved;
    }

    public LastUserRemoved getLastUserRemoved() {
        return lastUserRemoved;
    }

    public ArrayList<User> getCurrentUsers() {
        return data;
    }

    /**
     * Must run before remove(position), because afterwards data.get(position) returns the next
     * user.
     */
    public void prepareRemovedUser(int position) {
        LastUserRemoved lastUserRemoved = new LastUserRemoved(position, data.get(position));
        setLastUserRemoved(lastUserRemoved);
    }

    public ArrayList<User> getData() {
        return data;
    }

    /**
     * first holds the list index the user had, and second holds the removed user.
     */
    public class LastUserRemoved extends Pair<Integer, User> {

        public LastUserRemoved(Integer integer, User user) {
            super(integer, user);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        @InjectView(R.id.tVItemUserName) TextView tVItemUserName;
        @InjectView(R.id.tVItemUserLabel) TextView tVItemUserLabel;
        @InjectView(R.id.tVItemUserInfo) TextView tVItemUserInfo;
        @InjectView(R.id.iVItemUserStatus) ImageView iVItemUserStatus;
        @InjectView(R.id.iVItemUserImage) ImageView iVItemUserImage;
    }
}
