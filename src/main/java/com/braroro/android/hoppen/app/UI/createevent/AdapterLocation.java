/*
 * List adapter for location choices shown under sticky section headers. While the suggested list
 * is non-empty, it is the only section shown; otherwise the rows are the recent entries followed
 * by the nearby entries. getType maps a position to its section. The other methods switch on that
 * section to pick the item, view type, item id, header id and header text. updateSuggested and
 * updateNearby replace a list and refresh the view.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.LocationAddress;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterLocation extends BaseAdapter implements StickyListHeadersAdapter {
    public static final int VIEW_TYPE_RECENT = 100;
    public static final int VIEW_TYPE_NEARBY= 200;
    public static final int VIEW_TYPE_SUGGESTED = 300;
    private final LayoutInflater mInflater;
    /**
     * The recent list is kept by reference as passed to the constructor. Nearby and suggested
     * start empty and are replaced wholesale by the update methods.
     */
    private List<LocationAddress> recent;
    private List<LocationAddress> nearby;
    private List<LocationAddress> suggested;

    private enum TypeLocation {
        RECENT,
        NEARBY,
        SUGGESTED
    }

    public AdapterLocation(ArrayList<LocationAddress> recent) {
        this.recent = recent;
        this.nearby = new ArrayList<>();
        this.suggested = new ArrayList<>();

        mInflater = LayoutInflater.from(GlobalContext.getContext());
    }

    @Override
    public int getItemViewType(int position) {

        switch (getType(position)) {
            case RECENT : return VIEW_TYPE_RECENT;
            case NEARBY: return VIEW_TYPE_NEARBY;
            case SUGGESTED: return VIEW_TYPE_SUGGESTED;
            default: return 0;
        }
    }

    @Override
    public int getCount() {
        // With no suggestions, 3 recent and 2 nearby entries give 5 rows. With 4 suggestions the
        // count is 4, whatever the other lists hold.
        return suggested.size() > 0 ? suggested.size() : recent.size() + nearby.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_location_list, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LocationAddress address = getItem(position);
        holder.title.setText(address.getTitle());

        return convertView;
    }

    @Override
    public LocationAddress getItem(int position) {
        switch (getType(position)) {
            case RECENT : return recent.get(position);
            // Nearby rows follow the recent ones, so the recent count is subtracted; with 3 recent
            // entries, position 4 maps to nearby index 1.
            case NEARBY: return nearby.get(position - recent.size());
            case SUGGESTED: return suggested.get(position);
            default: return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the section constant, so all rows in one section share an id.
        switch (getType(position)) {
            case RECENT : return VIEW_TYPE_RECENT;
            case NEARBY: return VIEW_TYPE_NEARBY;
            case SUGGESTED: return VIEW_TYPE_SUGGESTED;
            default: return 0;
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        // A recycled view without a holder tag is not reused; a new header layout is inflated
        // instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.header_list, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        switch (getType(position)) {
            case RECENT : holder.title.setText(GlobalContext.getString(R.string.location_recent_header)); break;
            case NEARBY:  holder.title.setText(GlobalContext.getString(R.string.location_nearby_header)); break;
            case SUGGESTED:  holder.title.setText(GlobalContext.getString(R.string.location_suggested_header)); break;
            default: break;
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal ids tell the sticky-header list that consecutive rows share one header, so each
        // section gets a single header.
        switch (getType(position)) {
            case RECENT : return VIEW_TYPE_RECENT;
            case NEARBY: return VIEW_TYPE_NEARBY;
            case SUGGESTED: return VIEW_TYPE_SUGGESTED;
            default: return 0;
        }
    }

    public class ViewHolder {
        @InjectView(R.id.tVItemLocationTitle)
        TextView title;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public class HeaderViewHolder {
        @InjectView(R.id.tVHeaderTitle)
        TextView title;

        HeaderViewHolder(View view) { ButterKnife.inject(this, view); }
    }

    private TypeLocation getType(int position) {
        // A non-empty suggestion list claims every position; the recent/nearby split applies only
        // when there are no suggestions.
        if(!suggested.isEmpty()) return TypeLocation.SUGGESTED;

        if(position >= recent.size()) return TypeLocation.NEARBY;
        else return TypeLocation.RECENT;
    }

    public void updateSuggested(List<LocationAddress> suggested) {
        // Passing an empty list switches the adapter back to recent and nearby rows.
        this.suggested = suggested;
        notifyDataSetChanged();
    }

    public void updateNearby(List<LocationAddress> nearby) {
        this.nearby = nearby;
        notifyDataSetChanged();
    }
}
