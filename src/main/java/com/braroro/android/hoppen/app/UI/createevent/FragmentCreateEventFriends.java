/*
 * Lets the user choose friends and groups to invite to an event in a two-tab pager. When Done is
 * tapped, it sends a chain of requests under one progress dialog. Unless the action is
 * INTIVE_FRIENDS, the event is first created or updated and written to the calendar. Contacts
 * picked from the device are then synced to the server, merged back and saved to disk, and
 * invitations are sent last for contacts, users and groups. Each step starts the next only from
 * its success callback, and every end of the chain, success or failure, posts an event that hides
 * the dialog.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.lorretor.android.common.GlobalContext;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.calendars.CalendarEventManager;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.ContactListDiskObject;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.FormattedPeopleResponse;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.AttendeesRequestHelper;
import com.braroro.android.hoppen.requests.EventsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;
import com.braroro.android.hoppen.requests.customresponse.AttendeesResponse;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class FragmentCreateEventFriends extends BaseFragment {

    private final static String TAG = FragmentCreateEventFriends.class.getSimpleName();
    /**
     * Keys under which newInstance stores the event, action and invitee list and initVars reads
     * them back.
     */
    private final static String EVENT = "event";
    private final static String ACTION = "action";
    private final static String INVITEES = "invitees";

    /**
     * Event being saved; after a successful create or update it is replaced by the server's copy,
     * which the invitations request then uses.
     */
    private Event mEvent;
    /**
     * Selects the flow: INTIVE_FRIENDS skips saving the event, while CREATE and EDIT choose the
     * success message in doBack.
     */
    private FragmentCreateEvent.EventAction mAction;
    private ArrayList<Group> groups = new ArrayList<>();
    private ArrayList<People> invitees = new ArrayList<>();
    @InjectView(R.id.pTFriendsTabs)
    PagerSlidingTabStrip pSTabs;
    @InjectView(R.id.vpPager)
    ViewPager vpPager;
    /**
     * Holds the friends and groups pages and the current selection, which syncContacts and
     * createInvitations read. It is set in initViews, so it exists before Done can be handled.
     */
    AdapterEventAddFriendsGroups adapterViewPager;

    /**
     * Stores the arguments in a Bundle so they survive fragment recreation; all three values must
     * be Serializable, and invitees is read back as a list of People.
     */
    public static FragmentCreateEventFriends newInstance(Event event, ArrayList invitees, FragmentCreateEvent.EventAction action) {
        FragmentCreateEventFriends frg = new FragmentCreateEventFriends();
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);
        args.putSerializable(ACTION, action);
        args.putSerializable(INVITEES, invitees);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are read here, before onCreateView, because initViews passes mEvent and
        // invitees to the adapter.
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_event_friends, container, false);
        // The fields must be bound before initViews and initListeners use pSTabs and vpPager.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                        doSave();
                        break;
        }
        // Returns true for every item, so no selection from this menu reaches other handlers.
        return true;
    }

    private void doSave() {
        // Post the progress dialog
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
        // Inviting to an existing event needs no save, so this path goes straight to syncing
        // contacts.
        if (mAction == FragmentCreateEvent.EventAction.INTIVE_FRIENDS) {
            syncContacts();

        } else {
            // The event is saved first because the later sync and invitation steps run only from
            // this callback and send invitations against the returned event.
            EventsRequestHelper.createUpdateEvent(mEvent, new HoppenCallback<Event>(Event.class) {
                @Override
                public void onSuccess(Event response) {
                    super.onSuccess(response);
                    mEvent = response;
                    // Mirrors the saved event into the device calendar before moving on to the
                    // contacts.
                    CalendarEventManager.CreateUpdateEvent(mEvent);
                    syncContacts();

                }

                @Override
                public void onFailure(Throwable t, String error) {
                    // The chain stops here, so the dialog must be hidden now; no later step will
                    // do it.
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    super.onFailure(t, error);
                }
            });
        }
    }

    /**
     * Gathers the entries the adapter marks for syncing and looks each up by its Integer key in
     * the on-disk contact table. It uploads their formatted form as one JSON array. For example,
     * keys 4 and 9 produce a two-element array; with no keys, the upload is skipped and
     * invitations are sent directly.
     */
    private void syncContacts() {
        final Hashtable<Integer, Info> contactsToSync = adapterViewPager.getContactsToSync();
        final Hashtable<Integer, Contact> contacts = ContactListDiskObject.getInstance().getContacts();
        ArrayList<FormattedPeopleResponse> subList = new ArrayList<>();
        Enumeration<Integer> e = contactsToSync.keys();
        while (e.hasMoreElements()) {
            Integer i = e.nextElement();
            subList.add(contacts.get(i).getFormattedContact());
        }
        if (!subList.isEmpty()) {

            Gson gson = new Gson();
            // The TypeToken gives Gson the list's element type, and the resulting tree is turned
            // into JSON array text for the request.
            JsonElement element = gson.toJsonTree(subList, new TypeToken<List<FormattedPeopleResponse>>() {
            }.getType());
            SocialRequestHelper.syncContacts(null, element.getAsJsonArray().toString(), new HoppenCallback<ArrayList<Contact>>(Contact.class) {
                @Override
                public void onSuccess(ArrayList<Contact> response) {
                    super.onSuccess(response);
                    // Walks the same keys again. Each local contact takes the fields of the first
                    // returned contact whose name matches, ignoring case, and is pushed back to
                    // the adapter whether or not a match was found.
                    Enumeration e = contactsToSync.keys();
                    while (e.hasMoreElements()) {
                        Contact c = contacts.get(e.nextElement());
                        for (Contact contact : response) {
                            if (contact.getName().equalsIgnoreCase(c.getName())) {
                                c.update(contact);
                                break;
                            }
                        }
                        adapterViewPager.updateContact(c);
                    }
                    // The merged contacts are persisted, and invitations go out only after the
                    // sync has succeeded.
                    ContactListDiskObject.getInstance().saveToDisk();

                    createInvitations();
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    super.onFailure(t, error);
                }
            });
        } else {
            createInvitations();
        }
    }

    /**
     * Sends one request with the selected contacts, users and groups. If all three lists are
     * empty, nothing is sent and doBack(false) shows the plain create or edit message instead.
     */
    private void createInvitations() {

        final ArrayList<Info> currentInvitedContacts = adapterViewPager.getCurrentInvitedContacts();
        final ArrayList<User> currentInvitedUsers = adapterViewPager.getCurrentInvitedUsers();
        final ArrayList<Group> currentInvitedGroups = adapterViewPager.getCurrentInvitedGroups();
        if (!(currentInvitedContacts.isEmpty() && currentInvitedUsers.isEmpty() && currentInvitedGroups.isEmpty())) {

            AttendeesRequestHelper.createInvitations(mEvent, currentInvitedContacts, currentInvitedUsers, currentInvitedGroups, new HoppenCallback<AttendeesResponse>(AttendeesResponse.class) {
                @Override
                public void onSuccess(AttendeesResponse response) {
                    super.onSuccess(response);
                    // Passing true makes doBack show the invites-sent confirmation instead of a
                    // snackbar.
                    doBack(true);

                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);
                    // The retry snackbar is offered only when contact invites were part of the
                    // request; a failure with only users or groups just hides the dialog.
                    if (currentInvitedContacts.size() > 0) {
                        showInvitesSentUnsuccessful();
                    }
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                }
            });

            // Analytics Send invites event
            if (!currentInvitedUsers.isEmpty() || !currentInvitedGroups.isEmpty()) {
                // Tracked as soon as the request is issued, not when it succeeds; users and groups
                // share this single event.
                AnalyticsUtils.trackEvent(R.string.analytics_event_category_send_invites,
                        R.string.analytics_event_action_send_invites,
                        R.string.analytics_event_label_send_invites);
            }

            if (!currentInvitedContacts.isEmpty()) {
                // Each contact's type picks the channel: "phone" counts as SMS and "email" as
                // email, ignoring case. For example, the types phone, email, phone set both flags,
                // so the email and SMS events each fire once.
                boolean hasEmails = false;
                boolean hasSMS = false;

                // Check invite types
                for (Info info : currentInvitedContacts) {
                    if (info.getType().equalsIgnoreCase("phone")) {
                        hasSMS = true;
                    }
                    if (info.getType().equalsIgnoreCase("email")) {
                        hasEmails = true;
                    }
                }

                // Email invites event
                if (hasEmails) {
                    AnalyticsUtils.trackEvent(R.string.analytics_event_category_send_invites_email,
                            R.string.analytics_event_action_send_invites_email,
                            R.string.analytics_event_label_send_invites_email);
                }

                // SMS invites event
                if (hasSMS) {
                    AnalyticsUtils.trackEvent(R.string.analytics_event_category_send_invites_sms,
                            R.string.analytics_event_action_send_invites_sms,
                            R.string.analytics_event_label_send_invites_sms);
                }
            }
        } else {
            doBack(false);
        }

    }

    /**
     * Volver y mostrar mensaje de creado o updateado
     */
    private void doBack(boolean hasInvitations) {
        // The dialog is hidden first. The rest needs the activity, so it is skipped once the
        // fragment is detached.
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());

        if (getActivity() != null) {
            //If invitations were sent, show the confirmation
            if (hasInvitations) {
                ((MainActivity) getActivity()).showInvitesSentSuccesfully();
            } else {
                // Without invitations, only CREATE and EDIT get a snackbar, posted 100 ms later;
                // INTIVE_FRIENDS with nothing selected shows no message.
                EventSnackbarMessage event = new EventSnackbarMessage();

                //If the action is CREATE show this message
                if (mAction == FragmentCreateEvent.EventAction.CREATE) {
                    event.setText(GlobalContext.getString(R.string.create_event_create_message_successful));
                    BusProvider.getInstance().postOnUIThreadDelayed(event, 100);
                } else if (mAction == FragmentCreateEvent.EventAction.EDIT) {
                    event.setText(GlobalContext.getString(R.string.create_event_edit_message_successful));
                    BusProvider.getInstance().postOnUIThreadDelayed(event, 100);
                }
            }

            //If the action is INVITE pop the creation/edition fragment
            if (mAction == FragmentCreateEvent.EventAction.INTIVE_FRIENDS) {
                getActivity().onBackPressed();

                //If is creating or editing only restore the menu, we are in the same fragment
            } else {
                ((MainActivity) getActivity()).restoreNavigation();
            }
        }
    }



    /**
     * Shows a failure snackbar whose try-again action restarts at syncContacts. A retry re-syncs
     * contacts and re-sends invitations without saving the event again.
     */
    private void showInvitesSentUnsuccessful() {
        EventSnackbarMessage event = new EventSnackbarMessage();
        event.setText(GlobalContext.getString(R.string.event_invites_send_unsuccessful));
        event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
        event.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
            @Override
            public void onActionClicked() {
                syncContacts();
            }
        });
        // Posted through the bus's non-UI entry point, unlike the other messages in this class.
        BusProvider.getInstance().postOnNonUIThread(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so the destroyed layout is released; they stay null until the
        // next onCreateView.
        ButterKnife.reset(this);
    }

    private void initVars() {
        // getArguments must be non-null, which holds when the fragment is built through
        // newInstance. The cast below assumes the list holds People.
        mEvent = (Event) getArguments().getSerializable(EVENT);
        mAction = (FragmentCreateEvent.EventAction) getArguments().getSerializable(ACTION);
        invitees = (ArrayList<People>) getArguments().getSerializable(INVITEES);
    }

    private void initListeners() {

        // The listener goes on the tab strip, which receives the pager's page changes once
        // setViewPager has linked them in initViews.
        pSTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the friends page and 1 the groups page; any other position is not
                // tracked.
                switch (position) {
                    case 0:
                        AnalyticsUtils.trackScreen(R.string.analytics_screen_create_invite_friends);
                        break;

                    case 1:
                        AnalyticsUtils.trackScreen(R.string.analytics_screen_create_invite_groups);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initViews() {
        // The first page is tracked here because no page-selected callback fires for the page
        // shown at start.
        AnalyticsUtils.trackScreen(R.string.analytics_screen_create_invite_friends);
        adapterViewPager = new AdapterEventAddFriendsGroups(getChildFragmentManager(), mEvent, invitees);
        vpPager.setAdapter(adapterViewPager);
        pSTabs.setViewPager(vpPager);
        pSTabs.setTextColor(getResources().getColor(R.color.hoppen_new_green));
        pSTabs.setAllCaps(false);
        pSTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_subhead));
        // The cast requires the application class to be BraroRo.
        pSTabs.setTypeface(((BraroRo) getActivity().getApplication()).getRobotoRegular(), Typeface.NORMAL);
    }

}
