/*
 * Pager adapter for inviting people to an event. Page 0 holds the people picker and page 1 the
 * group picker, with page titles taken from a string array resource. Both pages report changes
 * through listeners built in getItem, and all of those listeners write into this adapter's lists.
 * Invited contacts, users, groups and pending contact syncs therefore collect here, whichever page
 * made the change. Callers read them through getters that return the live lists, and feed resolved
 * contacts back through updateContact.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;

import java.util.ArrayList;
import java.util.Hashtable;

public class AdapterEventAddFriendsGroups extends FragmentPagerAdapter {
    private final static String TAG = AdapterEventAddFriendsGroups.class.getSimpleName();
    private String[] titles;
    private final Event event;
    private final ArrayList<People> invitees;
    private ArrayList<Info> currentInvitedContacts = new ArrayList<>();
    private ArrayList<User> currentInvitedUsers = new ArrayList<>();
    private ArrayList<Group> currentInvitedGroups = new ArrayList<>();
    /**
     * Contacts waiting to be resolved, keyed by local id. updateContact moves each one into the
     * invited contacts or the invited users once it is resolved.
     */
    private Hashtable<Integer, Info> contactsToSync = new Hashtable<>();

    public AdapterEventAddFriendsGroups(FragmentManager fm, Event event, ArrayList<People> invitees) {
        super(fm);
        titles = GlobalContext.getContext().getResources().getStringArray(R.array.create_event_friends_titles);

        this.event = event;
        this.invitees = invitees;
    }

    public Fragment getItem(int position) {
        // A fresh listener is made per page. It keeps no state of its own, so every instance
        // updates the same adapter fields.
        AdapterEventAddFriendsGroups.OnEventAttendantsChange oEAC = new AdapterEventAddFriendsGroups.OnEventAttendantsChange() {
            public void onContactInvited(boolean added, Info contact) {
                if(added) {
                    // contains and remove rely on the model's equals, so an equal contact is not
                    // added twice, and removing an absent one does nothing.
                    if(! currentInvitedContacts.contains(contact)) {
                        currentInvitedContacts.add(contact);
                    }

                } else {
                    if(currentInvitedContacts.contains(contact)) {
                        currentInvitedContacts.remove(contact);
                    }
                }
            }

            public void onContactInvited(int localId, Info contact) {
                // Toggles by local id: the first call for id 5 adds the entry, and a second call
                // for id 5 removes it.
                if(contactsToSync.containsKey(localId)) {
                    contactsToSync.remove(localId);

                } else {
                    contactsToSync.put(localId, contact);
                }
            }

            public void onPeopleChange(boolean added, User user) {
                if(added) {
                    if(! currentInvitedUsers.contains(user)) {
                        currentInvitedUsers.add(user);
                    }

                } else {
                    if(currentInvitedUsers.contains(user)) {
                        currentInvitedUsers.remove(user);
                    }
                }
            }

            public void onGroupsChange(boolean added, Group group) {
                if(added) {
                    if(! currentInvitedGroups.contains(group)) {
                        currentInvitedGroups.add(group);
                    }

                } else {
                    if(currentInvitedGroups.contains(group)) {
                        currentInvitedGroups.remove(group);
                    }
                }
            }
        };

        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = FragmentAddPeopleToEvent.newInstance(event, invitees, oEAC);
                break;
            case 1:
                fragment = FragmentAddEventGroups.newInstance(oEAC);
                break;
        }

        return fragment;
    }

    public int getCount() {
        // The page count comes from the titles resource; getItem builds fragments for positions 0
        // and 1.
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as changed whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    public ArrayList<Info> getCurrentInvitedContacts() {
        return currentInvitedContacts;
    }

    public Hashtable<Integer, Info> getContactsToSync() {
        return contactsToSync;
    }

    public ArrayList<User> getCurrentInvitedUsers() {
        return currentInvitedUsers;
    }

    public ArrayList<Group> getCurrentInvitedGroups() {
        return currentInvitedGroups;
    }

    public void updateContact(Contact contactResolved) {
        // Looks up the pending entry by the resolved contact's local id. With no resolved user,
        // the pending Info is invited as a contact; otherwise the resolved User is invited. Either
        // way, the pending entry is then dropped.
        Info contactToUpdate = contactsToSync.get(contactResolved.getLocalId());

        if(contactResolved.getResolved_user() == null) {
            currentInvitedContacts.add(contactToUpdate);

        } else {
            currentInvitedUsers.add(contactResolved.getResolved_user());
        }

        contactsToSync.remove(contactResolved.getLocalId());
    }


    public interface OnEventAttendantsChange {
        void onContactInvited(boolean added, Info info);
        void onContactInvited(int localId, Info info);
        void onPeopleChange(boolean added, User user);
        void onGroupsChange(boolean added, Group group);
    }
}
