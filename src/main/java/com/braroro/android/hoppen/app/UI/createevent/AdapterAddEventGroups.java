/*
 * RecyclerView adapter that lists groups as selectable rows, filters them by label ignoring case,
 * and reports each selection toggle to an OnEventAttendantsChange listener. The full list and the
 * shown list are kept apart, and positions from binding and clicks index the shown list. Selection
 * state is keyed by group id, so it survives filtering and view recycling. Each row shows a
 * checkmark when selected and the default profile image otherwise.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Group;

import java.util.ArrayList;
import java.util.Hashtable;

public class AdapterAddEventGroups extends RecyclerView.Adapter<AdapterAddEventGroups.ViewHolder> implements Filterable {
    private ArrayList<Group> data = new ArrayList<>();
    private ArrayList<Group> dataFiltered = new ArrayList<>();
    private Filter groupFilter;
    private final AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener;
    /**
     * Selected state per group id. A missing entry means not selected and is filled with false
     * before it is read, because unboxing a null Boolean would throw.
     */
    private Hashtable<Integer, Boolean> sentGroupInvitations = new Hashtable<>();

    public AdapterAddEventGroups(ArrayList<Group> data, AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener) {
        // Both lists start as shallow copies of the caller's list, so later changes to that list
        // do not show here.
        this.data = (ArrayList<Group>) data.clone();

        this.dataFiltered = (ArrayList<Group>) data.clone();

        this.changeListener = changeListener;

        getFilter();
    }

    public AdapterAddEventGroups.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);

        // The click callback toggles the tapped group. For example, the first tap on group id 7
        // stores false, finds it false, flips it to true, reports added=true and shows the
        // checkmark. A second tap flips it back, reports added=false and restores the default
        // image.
        ViewHolder vh = new ViewHolder(v, (position, iVItemFriend) -> {
            if(! sentGroupInvitations.containsKey(dataFiltered.get(position).getId()))
                sentGroupInvitations.put(dataFiltered.get(position).getId(), false);

            if(sentGroupInvitations.get(dataFiltered.get(position).getId())) {
                sentGroupInvitations.put(dataFiltered.get(position).getId(), false);

                if (changeListener != null) {
                    changeListener.onGroupsChange(false, dataFiltered.get(position));
                }

                iVItemFriend.setImageResource(R.drawable.ic_default_profile);

            } else {
                sentGroupInvitations.put(dataFiltered.get(position).getId(), true);

                if(changeListener != null)
                    changeListener.onGroupsChange(true, dataFiltered.get(position));

                iVItemFriend.setImageResource(R.drawable.ic_checkmark_invite);
            }
        });

        return vh;
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        Group c = dataFiltered.get(position);
        // Row text is the label followed by the group count in parentheses; for example, label
        // Family with count 4 shows Family (4).
        holder.tVItemUserName.setText(c.getLabel() + " (" + String.valueOf(c.getGroup_count()) + ")");

        if(! sentGroupInvitations.containsKey(dataFiltered.get(position).getId())) {
            sentGroupInvitations.put(dataFiltered.get(position).getId(), false);
        }

        // The icon is read from the id-keyed map, so a recycled holder shows the state of the
        // group now bound to it.
        if(sentGroupInvitations.get(dataFiltered.get(position).getId())) {
            holder.iVItemUserImage.setImageResource(R.drawable.ic_checkmark_invite);

        } else {
            holder.iVItemUserImage.setImageResource(R.drawable.ic_default_profile);
        }
    }

    public int getItemCount() {
        return dataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        if (groupFilter == null) {
            groupFilter = new GroupFilter();
        }

        return groupFilter;
    }

    private class GroupFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercases the query so matching ignores case; an empty query restores the full
            // list.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            if (result != null && constraint.toString().length() > 0) {

                ArrayList<Group> filteredGroups = new ArrayList<>();

                for (Group o : data) {
                    // Substring match on the lowercased label; for example, the query fam keeps
                    // Family and Famous.
                    if (o.getLabel().toLowerCase().contains(constraint)) {
                        filteredGroups.add(o);
                    }
                }

                result.count = filteredGroups.size();
                result.values = filteredGroups;
            } else {
                synchronized (this) {
                    result.count = data.size();
                    // The full list itself is published, not a copy, so after the query is cleared
                    // the shown list and the full list are the same object.
                    result.values = data;
                }
            }

            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the filtered list and redraws every row.
            dataFiltered = (ArrayList<Group>) results.values;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public OnGroupClickListener onGroupClickListener;

        @InjectView(R.id.iVItemUserImage)
        ImageView iVItemUserImage;
        @InjectView(R.id.tVItemUserName)
        TextView tVItemUserName;

        public interface OnGroupClickListener {
            void onClick(int position, ImageView iVItemFriend);
        }

        public ViewHolder(View itemView, OnGroupClickListener onGroupClickListener) {
            super(itemView);

            ButterKnife.inject(this, itemView);

            this.onGroupClickListener = onGroupClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not bind time. Clicks are ignored while the
            // holder has no adapter position, for example during removal.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            onGroupClickListener.onClick(position, iVItemUserImage);
        }
    }
}
