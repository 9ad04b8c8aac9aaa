/*
 * Backs a sticky-header list of people, each either a phone contact or an app user, grouped under
 * the first character of their label and narrowed by a text filter. The full list and the shown
 * list are kept apart: ContactFilter searches people and publishResults swaps in peopleFiltered,
 * which every list callback reads. Tapping a row toggles that person's selection, tracked per id
 * in one of two maps and mirrored in contactAdded or usersAdded, which callers read back through
 * the getters.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.Hashtable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterAddPeopleGroups extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    private final Context context;
    private final String TAG = AdapterAddPeopleGroups.class.getSimpleName();
    private ArrayList<People> people = new ArrayList<People>();
    /**
     * The list actually displayed; every position passed to getView, getItem and the header
     * methods indexes this list.
     */
    private ArrayList<People> peopleFiltered = new ArrayList<People>();
    /**
     * Selected contact ids in tap order, kept in step with the true entries of
     * sentContactInvitations.
     */
    private ArrayList<Integer> contactAdded = new ArrayList<>();
    private ArrayList<Integer> usersAdded = new ArrayList<>();
    /**
     * Selection per contact id: absent means not yet bound, false unselected, true selected.
     * Contacts and users use separate maps, so equal ids of the two kinds don't clash.
     */
    private Hashtable<Integer, Boolean> sentContactInvitations = new Hashtable<Integer, Boolean>();
    private Hashtable<Integer, Boolean> sentUserInvitations = new Hashtable<Integer, Boolean>();
    private final LayoutInflater inflater;
    private Filter peopleFilter;

    public AdapterAddPeopleGroups(Context context, ArrayList<People> userOrContacts) {
        this.context = context;
        // Shallow copies, so later changes to the caller's ArrayList don't reach the adapter,
        // though the People objects are shared.
        this.people = (ArrayList<People>) userOrContacts.clone();
        this.peopleFiltered = (ArrayList<People>) userOrContacts.clone();
        this.inflater = LayoutInflater.from(context);
        // Called only for its side effect of caching the filter in peopleFilter.
        getFilter();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_list, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Takes the first character of the label, so labels must be non-empty; "Maria" gives the
        // header "M".
        String headerText = "" + peopleFiltered.get(position).getLabelName().subSequence(0, 1).charAt(0);
        holder.tVHeaderTitle.setText(headerText);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The char widens to its code, so labels sharing a first character share one header:
        // "Anna" and "Alex" both give 65, while "alex" gives 97 and gets a header of its own.
        return peopleFiltered.get(position).getLabelName().subSequence(0, 1).charAt(0);
    }

    @Override
    public int getCount() {
        return peopleFiltered.size();
    }

    @Override
    public Object getItem(int position) {
        return peopleFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        boolean isInvited;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final People currentUserOrContact = peopleFiltered.get(position);
        holder.tVItemUserName.setText(currentUserOrContact.getLabelName());
        String url;

        View.OnClickListener onViewClickListener;

        // CONTACT rows read second and show an invite hint; any other type is treated as a user
        // read from first, with the hint hidden.
        switch (currentUserOrContact.getContactType()) {
            case CONTACT:
                final Contact contact = currentUserOrContact.second;
                final String tempUrl = contact.getImage();
                url = tempUrl;

                holder.tVItemUserInfo.setVisibility(View.VISIBLE);
                holder.tVItemUserInfo.setText(R.string.group_invite_to_hoppen);

                // Seeds false the first time an id is bound, so the unboxing below and in the
                // listener never meets null.
                if (sentContactInvitations.get(contact.getId()) == null)
                    sentContactInvitations.put(contact.getId(), false);

                isInvited = sentContactInvitations.get(contact.getId());

                // Flips the selection. A selected contact is unselected, its id removed and its
                // avatar restored; otherwise the accept icon is shown and the id appended. The
                // listener draws into this holder's image view.
                onViewClickListener = v -> {
                    if (sentContactInvitations.get(contact.getId())) {
                        sentContactInvitations.put(contact.getId(), false);
                        // Integer.valueOf makes remove drop the id by value; a bare int such as
                        // remove(5) would remove the element at index 5 instead.
                        contactAdded.remove(Integer.valueOf(contact.getId()));

                        if (StringUtils.isTrulyEmpty(tempUrl)) {
                            Glide.with(GlobalContext.getContext())
                                    .load(R.drawable.ic_default_profile)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new GlideCircleTransform())
                                    .into(holder.iVItemUserImage);
                        } else {
                            Glide.with(GlobalContext.getContext()).load(tempUrl)
                                    .placeholder(R.drawable.ic_default_profile)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new GlideCircleTransform())
                                    .into(holder.iVItemUserImage);
                        }
                    } else {
                        Glide.with(GlobalContext.getContext())
                                .load(R.drawable.ic_action_accept)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleTransform())
                                .into(holder.iVItemUserImage);
                        sentContactInvitations.put(contact.getId(), true);
                        contactAdded.add(contact.getId());
                    }
                };

                break;
            default:
                final User user = currentUserOrContact.first;
                final String tempUrl2 = user.getImage();
                url = tempUrl2;

                holder.tVItemUserInfo.setVisibility(View.GONE);

                // Same seeding and toggling as the contact branch, but against sentUserInvitations
                // and usersAdded.
                if (sentUserInvitations.get(user.getId()) == null)
                    sentUserInvitations.put(user.getId(), false);

                isInvited = sentUserInvitations.get(user.getId());

                onViewClickListener = v -> {
                    if (sentUserInvitations.get(user.getId())) {
                        sentUserInvitations.put(user.getId(), false);
                        usersAdded.remove(Integer.valueOf(user.getId()));

                        if (StringUtils.isTrulyEmpty(tempUrl2)) {
                            Glide.with(GlobalContext.getContext())
                                    .load(R.drawable.ic_default_profile)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .transform(new GlideCircleTransform())
                                    .into(holder.iVItemUserImage);
                        } else {
                            Glide.with(GlobalContext.getContext())
                                    .load(tempUrl2)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.ic_default_profile)
                                    .transform(new GlideCircleTransform())
                                    .into(holder.iVItemUserImage);
                        }
                    } else {
                        Glide.with(GlobalContext.getContext())
                                .load(R.drawable.ic_action_accept)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleTransform())
                                .into(holder.iVItemUserImage);
                        sentUserInvitations.put(user.getId(), true);
                        usersAdded.add(user.getId());
                    }
                };

                break;
        }

        // Set on every bind, so a recycled row never keeps the previous person's listener.
        convertView.setOnClickListener(onViewClickListener);

        // The image is set on every bind because a recycled row still shows the last person's
        // picture; a selected person shows the accept icon in place of the avatar.
        if (isInvited) {
            Glide.with(GlobalContext.getContext())
                    .load(R.drawable.ic_action_accept)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform())
                    .into(holder.iVItemUserImage);
        } else {
            // With no image URL the default profile drawable is loaded directly; otherwise that
            // drawable is the placeholder while the URL loads.
            if (StringUtils.isTrulyEmpty(url)) {
                Glide.with(GlobalContext.getContext())
                        .load(R.drawable.ic_default_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideCircleTransform())
                        .into(holder.iVItemUserImage);
            } else {
                Glide.with(GlobalContext.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_profile)
                        .transform(new GlideCircleTransform())
                        .into(holder.iVItemUserImage);
            }
        }

        return convertView;
    }

    class HeaderViewHolder {
        @InjectView(R.id.tVHeaderTitle)
        TextView tVHeaderTitle;

        @InjectView(R.id.tVHeaderDate)
        TextView tVHeaderEventDate;

        public HeaderViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    /**
     * Caches a row's views so that getView skips lookups on reuse; this adapter writes only the
     * name, the info text and the user image.
     */
    class ViewHolder {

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

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }

    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so the constructor and every later caller share one
        // ContactFilter.
        return peopleFilter == null ? (peopleFilter = new ContactFilter()) : peopleFilter;
    }

    private class ContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the query and each label makes the match case-insensitive; the
            // constraint must be non-null because toString is called on it.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // A non-empty query keeps each person whose label contains it anywhere, so "an" keeps
            // "Anna" and "Joan". An empty query returns the people list object itself, not a copy.
            if (result != null && constraint.toString().length() > 0) {
                ArrayList<People> filteredPeople = new ArrayList<People>();
                for (final People person : people) {
                    if (person.getLabelName().toLowerCase().contains(constraint))
                        filteredPeople.add(person);
                }
                result.count = filteredPeople.size();
                result.values = filteredPeople;
            } else {
                synchronized (this) {
                    result.count = people.size();
                    result.values = people;
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // After an empty query, peopleFiltered is the same list object as people.
            peopleFiltered = (ArrayList<People>) results.values;
            notifyDataSetChanged();
            notifyDataSetInvalidated();
        }
    }

    /**
     * Returns the live list, not a copy, so it reflects later taps.
     */
    public ArrayList<Integer> getContactAdded() {
        return contactAdded;
    }

    public ArrayList<Integer> getUsersAdded() {
        return usersAdded;
    }
}
