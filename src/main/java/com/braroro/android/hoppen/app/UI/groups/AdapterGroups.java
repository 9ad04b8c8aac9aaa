/*
 * Shows groups in a RecyclerView, one text row per group with its label and count. It works on the
 * caller's own list: getData and remove act on that list directly. A separately held group records
 * the last deleted one for callers to read back.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Group;

import java.util.ArrayList;

public class AdapterGroups extends RecyclerView.Adapter<AdapterGroups.ViewHolder> {

    private ArrayList<Group> data = new ArrayList<Group>();
    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private Group lastDeleteGroup;

    /**
     * Constructor of AdapterGroups
     *
     * @param data groups to show
     */
    public AdapterGroups(ArrayList<Group> data) {
        // Keeps the caller's list itself, not a copy.
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_list, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Group currentGroup = data.get(position);
        // A group labelled "Friends" with a count of 3 shows as "Friends (3)".
        holder.tVGroups.setText(currentGroup.getLabel() + " (" + currentGroup.getGroup_count() + ")");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public Group getLastDeleteGroup() {
        return lastDeleteGroup;
    }

    public void setLastDeleteGroup(Group lastDeleteGroup) {
        this.lastDeleteGroup = lastDeleteGroup;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(android.R.id.text1)
        TextView tVGroups;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public ArrayList<Group> getData() {
        return data;
    }

    /**
     * Changes only the backing list; the RecyclerView updates only when the caller notifies the
     * adapter of the removal.
     */
    public void remove(int position) {
        data.remove(position);
    }
}
