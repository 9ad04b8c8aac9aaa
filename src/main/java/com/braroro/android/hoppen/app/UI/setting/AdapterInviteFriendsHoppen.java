/*
 * Shows users and phone contacts in a name-sorted list with sticky first-letter headers, filters
 * them by name, and tracks who has been invited. The full list lives in people, set through
 * addPeople or updatePeople. Rows and headers read only peopleFiltered, which those methods and
 * the filter replace. Tapping a row toggles an invitation: users are kept by id in invitedUsers,
 * and contacts in sentContactInvitations under a non-zero contact id or in contactsToSync under
 * their local id. Each change is reported to the optional OnEventAttendantsChange callback.
 * Contacts with two or more infos get a choice dialog posted on the bus, and its OK handler
 * records the choice later.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.braroro.android.hoppen.app.UI.createevent.AdapterEventAddFriendsGroups;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterInviteFriendsHoppen extends BaseAdapter implements StickyListHeadersAdapter, Filterable {

    /**
     * When true, inactive users get a red cross status icon in getView and after a click.
     */
    private boolean useBlocked = false; //indica si se deben mostrar los usuarios bloqueados
    /**
     * When true, getView attaches no click listener at all, so invitation toggling must be driven
     * from elsewhere.
     */
    private boolean useSwipeInsteadOfClick = false; //indica si se debe controlar el click desde el swipeLayout
    /**
     * Full sorted row list. The filter copies it while holding the adapter's lock, the same lock
     * addPeople and updatePeople use while changing it.
     */
    private ArrayList<People> people = new ArrayList<People>(); //Contiene la data (Recordar que FilteredStore cambia)
    /**
     * Rows as displayed; getCount, getItem, getView and both header methods index into this list.
     */
    private ArrayList<People> peopleFiltered = new ArrayList<People>();
    /**
     * Ids of users invited by tapping. Membership is tested with contains on boxed ids.
     */
    private ArrayList<Integer> invitedUsers = new ArrayList<Integer>(); //Otros invitados fuera del evento

    /**
     * Rows matching these by user id or contact id are drawn as invited and get no click listener.
     */
    private ArrayList<People> alreadyInvitees = new ArrayList<People>(); //Lista de invitados iniciales => se usan para no dejar asignar
    /**
     * Holds the Info chosen for each contact that has a non-zero id.
     */
    private Hashtable<Integer, Info> sentContactInvitations = new Hashtable<Integer, Info>(); //Clave: ID del contacto //Valor:infoTosend
    /**
     * Holds the Info chosen for each contact whose id is 0, until updateContact moves the entry to
     * sentContactInvitations.
     */
    private Hashtable<Integer, Info> contactsToSync = new Hashtable<Integer, Info>(); //Clave: LocalID del contacto //Valor:infoToSend
    private final String TAG = AdapterInviteFriendsHoppen.class.getSimpleName();
    /**
     * Set by prepareDisconnectUser or setLastUserDisconnected; read back through its getter.
     */
    private User lastUserDisconnected;
    private User lastUserReconnected;

    /**
     * Created lazily by getFilter; the constructor calls getFilter so it already exists
     * afterwards.
     */
    private Filter peopleFilter;
    private final LayoutInflater inflater;
    private final boolean showContactInfo;
    private final AdapterEventAddFriendsGroups.OnEventAttendantsChange onEventAttendantsChange;

    /**
     * peopleToShow is kept as alreadyInvitees, not as rows. The adapter starts with zero rows
     * until addPeople or updatePeople is called, and a null peopleToShow keeps an empty invitee
     * list.
     */
    public AdapterInviteFriendsHoppen(ArrayList<People> peopleToShow, boolean showContactInfo, AdapterEventAddFriendsGroups.OnEventAttendantsChange oEA, boolean useSwipeInsteadOfClick,
                                      boolean useBlocked) {
        this.people = new ArrayList<>();

        if (peopleToShow != null) {
            this.alreadyInvitees = peopleToShow;
        }

        this.peopleFiltered = (ArrayList<People>) this.people.clone();
        this.inflater = LayoutInflater.from(GlobalContext.getContext());
        this.showContactInfo = showContactInfo;
        this.onEventAttendantsChange = oEA;
        this.useSwipeInsteadOfClick = useSwipeInsteadOfClick;
        this.useBlocked = useBlocked;
        // Called only to create the filter now; the returned value is not needed here.
        getFilter();
    }

    /**
     * Returns the live table, which row clicks keep modifying.
     */
    public Hashtable<Integer, Info> getSentContactInvitations() {
        return sentContactInvitations;
    }

    /**
     * The given table is stored as is, and later clicks put and remove entries in that same
     * object.
     */
    public void setSentContactInvitations(Hashtable<Integer, Info> sentContactInvitations) {
        this.sentContactInvitations = sentContactInvitations;
    }

    /**
     * Returns the live table, which row clicks and updateContact keep modifying.
     */
    public Hashtable<Integer, Info> getContactToSync() {
        return contactsToSync;
    }

    public void setContactToSync(Hashtable<Integer, Info> contactToSync) {
        this.contactsToSync = contactToSync;
    }

    public ArrayList<Integer> getInvitedUsers() {
        return invitedUsers;
    }

    /**
     * The list is stored by reference, and clicks add and remove ids in that same list.
     */
    public void setInvitedUsers(ArrayList<Integer> invitedUsers) {
        this.invitedUsers = invitedUsers;
    }

    public AdapterInviteFriendsHoppen(ArrayList<People> peopleToShow, boolean showContactInfo, AdapterEventAddFriendsGroups.OnEventAttendantsChange oEA) {

        // Defaults to click handling with no blocked-user icons.
        this(peopleToShow, showContactInfo, oEA, false, false);
    }

    /* HEADER */

    @Override
    public View getHeaderView(int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled header view through its tag, or inflates one, then shows the
        // uppercased first character of the row's user or contact name. The name must not be
        // empty, because subSequence(0, 1) throws on an empty string.
        HeaderViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.header_list, viewGroup, false);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        String headerCharacter = "";
        if (peopleFiltered.get(position).getContactType() == People.UserOrContactType.USER) {
            headerCharacter += peopleFiltered.get(position).first.getDisplay_name()
                    .toUpperCase()
                    .subSequence(0, 1)
                    .charAt(0);
        } else {
            headerCharacter += peopleFiltered.get(position).second.getName()
                    .toUpperCase()
                    .subSequence(0, 1)
                    .charAt(0);
        }

        holder.tVHeaderTitle.setText(headerCharacter);
        return view;
    }

    /**
     * Returns the uppercased first character as a long, so rows sharing a letter share one header.
     * For example, "ana" and "Alex" both give 'A', which is 65. This must stay in step with the
     * letter drawn in getHeaderView, and it only groups rows into contiguous headers because
     * orderPeople sorts by name.
     */
    @Override
    public long getHeaderId(int i) {
        return peopleFiltered.get(i).getContactType() == People.UserOrContactType.USER ?
                peopleFiltered.get(i).first.getDisplay_name().toUpperCase().subSequence(0, 1).charAt(0)
                : peopleFiltered.get(i).second.getName()
                .toUpperCase()
                .subSequence(0, 1)
                .charAt(0);
    }

    /**
     * The event date view is bound but never written by this adapter.
     */
    class HeaderViewHolder {
        @InjectView(R.id.tVHeaderTitle)
        TextView tVHeaderTitle;
        @InjectView(R.id.tVHeaderDate)
        TextView tVHeaderEventDate;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /* ITEM */

    @Override
    public int getCount() {
        return peopleFiltered.size();
    }

    /**
     * Returns the People at that position of the visible (filtered) list.
     */
    @Override
    public Object getItem(int i) {
        return peopleFiltered.get(i);
    }

    /**
     * The id is just the position, so it changes whenever filtering or updates shift rows.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }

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

        public ViewHolder(View view) {

            ButterKnife.inject(this, view);
        }

    }


    /**
     * Rows are recycled, so each visibility, text and image set here must be set on every call, or
     * a row shows the previous occupant's state.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_undo_disconnect_user_list, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Captured by the click listener below, so the listener always acts on this row's person.
        People pp = peopleFiltered.get(i);
        String nameToShow;
        String infoToShow;
        String imageUrl;
        boolean isInvited = false;
        boolean boolAlreadyInvited = false;

        View.OnClickListener onViewClickListener;

        if (pp.getContactType() == People.UserOrContactType.USER) { //Si es usuario mostramos estado
            User us = pp.first;
            nameToShow = us.getDisplay_name();
            imageUrl = us.getImage();
            // User rows hide the info line, so infoToShow is written to a hidden view.
            holder.tVItemUserInfo.setVisibility(View.GONE);
            infoToShow = GlobalContext.getContext().getString(R.string.group_invite_to_hoppen);

            if (invitedUsers.contains(us.getId())) {
                isInvited = true;
            }

            // The loop does not break, but any match sets both flags the same way, so extra
            // matches change nothing.
            for (People p : alreadyInvitees) { //Buscar si estan ya dentro de los invitados => NO DEJAR
                if (p.getContactType() == People.UserOrContactType.USER && us.getId() == p.first.getId()) {
                    boolAlreadyInvited = true; //Habilitar para que nunca se le de click
                    isInvited = true;//Mostrar ya invitado
                }
            }

            // Without useBlocked, the status icon is always hidden, even for inactive users.
            if (useBlocked) {
                if (!us.isActive()) { //SI ESTA DESACTIVADO
                    holder.iVItemUserStatus.setImageResource(R.drawable.ic_cross_red);
                    holder.iVItemUserStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.iVItemUserStatus.setVisibility(View.GONE);
                }
            } else {
                holder.iVItemUserStatus.setVisibility(View.GONE);
            }
        } else {//Si es un contacto (buscar la info que lo caracteriza -> y mostrar)
            Contact ct = pp.second;
            nameToShow = ct.getName();
            imageUrl = ct.getImage();
            holder.tVItemUserInfo.setVisibility(View.VISIBLE);
            ArrayList<Info> listInfo = ct.getInfos();

            if (showContactInfo) {
                // Needs at least one Info. With three infos the line reads as the first value
                // followed by " (+2)".
                Info inf = listInfo.get(0);

                if (listInfo.size() > 1)
                    infoToShow = inf.getValue() + " (+" + (listInfo.size() - 1) + ")";
                else {
                    infoToShow = inf.getValue();
                }
            } else {
                infoToShow = GlobalContext.getContext().getString(R.string.group_invite_to_hoppen);
            }

            // A contact counts as invited if it is in either table, keyed by server id or by local
            // id.
            if (sentContactInvitations.containsKey(ct.getId()) || contactsToSync.containsKey(ct.getLocalId())) {
                isInvited = true;
            }

            for (People p : alreadyInvitees) { //Buscar si estan ya dentro de los invitados => NO DEJAR
                if (p.getContactType() == People.UserOrContactType.CONTACT && ct.getId() == p.second.getId()) {
                    boolAlreadyInvited = true; //Habilitar para que nunca se le de click
                    isInvited = true;
                }
            }

            // The busy label is only written on contact rows.
            if (ct.isIs_busy()) {
                holder.tVItemUserLabel.setText(R.string.create_event_invite_busy);
                holder.tVItemUserLabel.setTextColor(GlobalContext.getContext()
                        .getResources()
                        .getColor(R.color.hoppen_red));
            } else {
                holder.tVItemUserLabel.setText("");
            }
        }

        holder.tVItemUserName.setText(nameToShow);
        holder.tVItemUserInfo.setText(infoToShow);

        // Image precedence is: checkmark if invited, else the default avatar for an empty URL,
        // else the photo loaded by Glide, cropped to a circle with the default avatar as
        // placeholder.
        if (isInvited) { //Checkmark
            holder.iVItemUserImage.setImageResource(R.drawable.ic_checkmark_invite);
        } else if (StringUtils.isTrulyEmpty(imageUrl)) {
            holder.iVItemUserImage.setImageResource(R.drawable.ic_default_profile);

        } else {
            Glide.with(GlobalContext.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_profile)
                    .transform(new GlideCircleTransform())
                    .into(holder.iVItemUserImage);
        }


        // The listener reads invitation state from the tables at click time, not from the
        // isInvited value computed when the row was drawn. A row drawn earlier therefore still
        // toggles correctly.
        onViewClickListener = (v) -> {//MANEJAR EL onViewClickListener GENERICO
            boolean invited;

            // Set when the invitation waits on the choice dialog, so the checkmark is not drawn
            // until the user confirms.
            boolean cambioPorDialog = false; // 1 => si fue por un cambio por un DIALOG / CONTACTO CON 2 como minimo InfoS
            //0 cualquier otro caso

            if (pp.getContactType() == People.UserOrContactType.USER) {//SI ES USUARIO NORMALITO
                User user = pp.first;

                if (invitedUsers.contains(user.getId())) { //INVITADOR
                    invited = true;
                } else {
                    invited = false;
                }

                if (invited) {
                    // Removes by index from indexOf, because remove with an int argument is
                    // treated as an index, not an element.
                    invitedUsers.remove(invitedUsers.indexOf(user.getId()));
                    if (onEventAttendantsChange != null) {
                        onEventAttendantsChange.onPeopleChange(false, user);
                    }

                } else {
                    invitedUsers.add(user.getId());
                    if (onEventAttendantsChange != null) {
                        onEventAttendantsChange.onPeopleChange(true, user);
                    }

                }

                // From here on, invited holds the new state after the toggle.
                if (invited) {
                    invited = false;
                } else {
                    invited = true;
                }

                // Repaints the status icon with the same rule getView uses.
                if (useBlocked) {
                    if (!user.isActive()) { //SI ESTA DESACTIVADO
                        holder.iVItemUserStatus.setImageResource(R.drawable.ic_cross_red);
                        holder.iVItemUserStatus.setVisibility(View.VISIBLE);
                    } else {
                        holder.iVItemUserStatus.setVisibility(View.GONE);
                    }
                } else {
                    holder.iVItemUserStatus.setVisibility(View.GONE);
                }

            } else {//SI ES CONTACTO
                Contact ct = pp.second;
                holder.tVItemUserInfo.setVisibility(View.VISIBLE);

                // Same invited test as in getView, evaluated at click time.
                if (sentContactInvitations.containsKey(ct.getId()) || contactsToSync.containsKey(ct.getLocalId())) {
                    invited = true;
                } else {
                    invited = false;
                }

                // The callback receives the stored Info before it is removed. A non-zero id uses
                // the boolean overload, and a zero id uses the local-id overload.
                if (invited) {
                    if (onEventAttendantsChange != null) {
                        if (ct.getId() != 0) {
                            onEventAttendantsChange.onContactInvited(false, sentContactInvitations.get(ct.getId()));
                        } else {
                            onEventAttendantsChange.onContactInvited(ct.getLocalId(), contactsToSync.get(ct.getLocalId()));
                        }
                    }
                    // Both removals run, and removing a key that is absent leaves the table
                    // unchanged.
                    sentContactInvitations.remove(ct.getId());
                    contactsToSync.remove(ct.getLocalId());

                } else {
                    ArrayList<Info> listInfo = ct.getInfos();
                    // A size of 0 also enters this branch, and listInfo.get(0) then throws, so
                    // contacts need at least one Info.
                    if (listInfo.size() < 2) {

                        if (ct.getId() != 0) {
                            sentContactInvitations.put(ct.getId(), listInfo.get(0));
                            if (onEventAttendantsChange != null) {
                                onEventAttendantsChange.onContactInvited(true, listInfo.get(0));
                            }
                        } else {
                            contactsToSync.put(ct.getLocalId(), listInfo.get(0));
                            if (onEventAttendantsChange != null) {
                                onEventAttendantsChange.onContactInvited(ct.getLocalId(), listInfo.get(0));
                            }
                        }
                    } else { //MANEJAR LISTA DE IFORMACION

                        // Builds one dialog label per Info. Email infos get a localized prefix
                        // before the value; others read as title, a colon, then value, such as
                        // "Mobile: 123".
                        String[] infos = new String[listInfo.size()];

                        for (int d = 0; d < listInfo.size(); d++) {
                            String info;
                            Info in = listInfo.get(d);
                            if (in.getType().equals("email")) {
                                info = GlobalContext.getContext().getString(R.string.hoppen_email) + in.getValue();
                            } else {
                                info = in.getTitle() + ": " + in.getValue();
                            }
                            infos[d] = info;
                        }

                        EventFragmentDialog eventDialog = new EventFragmentDialog();
                        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE_CHOISE);
                        eventDialog.setContentList(infos);
                        // Runs only when the dialog's OK is pressed. With no selection
                        // (INVALID_POSITION) nothing is recorded, and the row keeps the image
                        // drawn at the end of the click.
                        eventDialog.setPositiveListener((hoppenDialogFragment, button) -> {
                            int position = hoppenDialogFragment.getSelectedPosition();

                            if (position != AdapterView.INVALID_POSITION) {
                                if (ct.getId() != 0) {
                                    sentContactInvitations.put(ct.getId(), listInfo.get(position));
                                } else {
                                    contactsToSync.put(ct.getLocalId(), listInfo.get(position));
                                }
                                if (onEventAttendantsChange != null) {
                                    if (ct.getId() != 0) {
                                        onEventAttendantsChange.onContactInvited(true, listInfo.get(position));
                                    } else {
                                        onEventAttendantsChange.onContactInvited(ct.getLocalId(), listInfo.get(position));
                                    }
                                }
                                // Drawn here because the click handler has already finished by the
                                // time the dialog is confirmed.
                                holder.iVItemUserImage.setImageResource(R.drawable.ic_checkmark_invite);
                            }
                        });

                        eventDialog.setTitle(GlobalContext.getString(R.string.invite_friends_choose_method));
                        eventDialog.setShowOk(true);
                        eventDialog.setOkColor(R.color.hoppen_blue_selector);
                        eventDialog.setShowCancel(true);

                        // The dialog is shown by whichever bus subscriber handles
                        // EventFragmentDialog, not by this adapter.
                        BusProvider.getInstance().postOnNonUIThread(eventDialog);
                        cambioPorDialog = true;

                    }
                }

                // After the dialog branch, invited becomes true even though nothing is recorded
                // yet; cambioPorDialog stops that from drawing a checkmark.
                if (invited) {
                    invited = false;
                } else {
                    invited = true;
                }

            }

            // After un-inviting, or while the dialog is pending, the photo or default avatar is
            // restored.
            if (invited && !cambioPorDialog) {
                holder.iVItemUserImage.setImageResource(R.drawable.ic_checkmark_invite);
            } else if (TextUtils.isEmpty(imageUrl)) {
                holder.iVItemUserImage.setImageResource(R.drawable.ic_default_profile);

            } else {
                Glide.with(GlobalContext.getContext())
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_profile)
                        .transform(new GlideCircleTransform())
                        .into(holder.iVItemUserImage);
            }

        }; //END ONVIEWLICKLISTENERGENERIC

        // In swipe mode, no listener is set or cleared, so a recycled view keeps whatever listener
        // it had.
        if (!useSwipeInsteadOfClick) {
            if (boolAlreadyInvited) { //SI YA ESTA INVITADO NO LE DEJAMOS DAR CLICK
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(onViewClickListener);
            }
        }
        return view;
    }

    /**
     * Always returns the same PeopleFilter instance.
     */
    @Override
    public Filter getFilter() {
        if (peopleFilter == null) {
            peopleFilter = new PeopleFilter();
            return peopleFilter;
        }
        return peopleFilter;
    }

    /**
     * Following the platform Filter contract, performFiltering runs on a worker thread and
     * publishResults runs on the UI thread.
     */
    private class PeopleFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must not be null, because toString is called on it.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            // Keeps rows whose lowercased name contains the constraint. For example, "an" matches
            // both "Ana" and "Juan". It works on a copy so that people can change while the loop
            // runs.
            if (constraint.toString().length() > 0) {
                ArrayList<People> filteredPeople = new ArrayList<People>();
                ArrayList<People> snapshot;
                synchronized (AdapterInviteFriendsHoppen.this) {
                    snapshot = new ArrayList<People>(people);
                }

                for (People p : snapshot) {
                    if (p.getContactType() == People.UserOrContactType.USER) {
                        if (p.first.getDisplay_name().toLowerCase().contains(constraint)) {
                            filteredPeople.add(p);
                        }
                    } else {
                        if (p.second.getName().toLowerCase().contains(constraint)) {
                            filteredPeople.add(p);
                        }
                    }
                }
                result.count = filteredPeople.size();
                result.values = filteredPeople;
            } else {
                // An empty constraint returns the people list itself, so after publishing,
                // peopleFiltered and people are the same object until addPeople or updatePeople
                // clone it again.
                synchronized (this) {
                    result.count = people.size();
                    result.values = people;
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the visible list with the filter result, then refreshes the list.
            peopleFiltered = (ArrayList<People>) results.values;
            AdapterInviteFriendsHoppen.this.notifyDataSetChanged();
            AdapterInviteFriendsHoppen.this.notifyDataSetInvalidated();
        }
    }

    /**
     * Only records the user at that visible position; it does not change its active flag. The row
     * must be a user row.
     */
    public void prepareDisconnectUser(int position) {
        User u = peopleFiltered.get(position).first;
        setLastUserDisconnected(u);
    }

    public void setLastUserDisconnected(User user) {
        lastUserDisconnected = user;
    }

    /**
     * Both lists hold the same People objects, since the clones here are shallow, so matching by
     * id in people finds the same user. Each loop stops at the first match.
     */
    public void disconnect(int position) {

        peopleFiltered.get(position).first.setIsActive(false);
        int idUserToDisable = peopleFiltered.get(position).first.getId();

        for (People p : people) {
            if (p.first.getId() == idUserToDisable) {
                p.first.setIsActive(false);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public User getLastUserDisconnected() {
        return lastUserDisconnected;
    }

    public void setLastUserReconnected(User user) {
        lastUserReconnected = user;
    }

    public User getLastUserReconnected() {
        return lastUserReconnected;
    }

    /**
     * Unlike prepareDisconnectUser, this sets the user active at once, records it, and mirrors the
     * flag into people by id.
     */
    public void prepareReconnectUser(int position) {
        User us = peopleFiltered.get(position).first;
        us.setIsActive(true);
        setLastUserReconnected(us);
        int idUserToEnable = us.getId();

        for (People p : people) {
            if (p.first.getId() == idUserToEnable) {
                p.first.setIsActive(true);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Disconnects just one User
     *
     * @param userToDisconnect
     */
    public void disconnect(User userToDisconnect) {
        // Matches by user id in both the visible and full lists, updating only the first match in
        // each.
        int idUserToDisable = userToDisconnect.getId();

        for (People p : peopleFiltered) {
            if (p.first.getId() == idUserToDisable) {
                p.first.setIsActive(false);
                break;
            }
        }

        for (People p : people) {
            if (p.first.getId() == idUserToDisable) {
                p.first.setIsActive(false);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The input is cloned, so the caller's list is never held. After the append and sort, the
     * visible list is reset to a full copy, which drops any active filter.
     */
    public void addPeople(ArrayList<People> newPeople) {
        ArrayList<People> peopleToShow = (ArrayList<People>) newPeople.clone();
        synchronized (this) {
            people.addAll(peopleToShow);
            orderPeople();
        }

        this.peopleFiltered = (ArrayList<People>) people.clone();
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with a sorted copy of the input and clears any active filter the same way
     * addPeople does.
     */
    public void updatePeople(ArrayList<People> newPeople) {
        ArrayList<People> peopleToShow = (ArrayList<People>) newPeople.clone();
        synchronized (this) {
            this.people = peopleToShow;
            orderPeople();
        }

        this.peopleFiltered = (ArrayList<People>) this.people.clone();
        notifyDataSetChanged();
    }

    /**
     * Moves a pending invitation from the contact's local id to its server id. For example, local
     * 7 mapped to X becomes server id 42 mapped to X. An entry must exist under the local id,
     * because Hashtable.put rejects the null that get returns for a missing key.
     */
    public void updateContact(Contact ci) {
        Info infoToUpdate = contactsToSync.get(ci.getLocalId());
        sentContactInvitations.put(ci.getId(), infoToUpdate);
        contactsToSync.remove(ci.getLocalId());
        if (onEventAttendantsChange != null) {
            onEventAttendantsChange.onContactInvited(true, infoToUpdate);
        }
    }

    /**
     * Sorts people in place by lowercased name. Callers hold the adapter's lock while it runs,
     * matching the lock the filter takes when it copies the list.
     */
    private void orderPeople() {
        Collections.sort(this.people, new Comparator<People>() {
            public int compare(People person1, People person2) {

                String name1;
                String name2;

                if (person1.getContactType() == People.UserOrContactType.USER) {
                    name1 = person1.first.getDisplay_name().toLowerCase();
                } else {
                    name1 = person1.second.getName().toLowerCase();
                }

                if (person2.getContactType() == People.UserOrContactType.USER) {
                    name2 = person2.first.getDisplay_name().toLowerCase();
                } else {
                    name2 = person2.second.getName().toLowerCase();
                }

                return name1.compareTo(name2);
            }
        });


    }

}
