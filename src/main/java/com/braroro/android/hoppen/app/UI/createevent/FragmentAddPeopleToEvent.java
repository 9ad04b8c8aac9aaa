/*
 * Builds the list of people who can be invited to an event from two sources: device contacts not
 * matched to a user, read from the shared ContactListDiskObject, and the user's friends fetched
 * from the server. initViews installs one adapter seeded with the invitees; getContacts passes the
 * contacts to updatePeople and then calls getConnections, which sorts the friends and passes them
 * to addPeople. While the contacts service is still loading, the rLAddPeople overlay shows a
 * percentage updated by onMembersLoad, and the list is loaded once that reaches 100 or onResume
 * finds the sync finished. Typing in the search box filters the adapter.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.setting.AdapterInviteFriendsHoppen;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventContactUpdated;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.services.ContactsService;
import com.braroro.android.hoppen.app.utils.InternetUtils;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.ContactListDiskObject;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentAddPeopleToEvent extends BaseFragment {

    /**
     * Bundle keys; EVENT is always written, INVITEES only by the first newInstance variant.
     */
    private static final String EVENT = "EVENT";
    private static final String INVITEES = "INVITEES";

    @InjectView(R.id.rLAddPeople)
    RelativeLayout rLAddPeople;

    @InjectView(R.id.tVProgressAddPeople)
    TextView tVProgressAddPeople;

    @InjectView(R.id.sLHLVAddPeople)
    StickyListHeadersListView sLHLVAddPeople;

    @InjectView(R.id.eTAddPeople)
    EditText eTAddPeople;

    private Event mEvent;
    private AdapterInviteFriendsHoppen adapterAddPeople;
    private AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener;

    /**
     * Null when the fragment was created without invitees, and passed as is to the adapter.
     */
    private ArrayList<People> invitees = new ArrayList<>();
    /**
     * Holds only contacts without a resolved user, since friends from the server go straight to
     * the adapter; empty until getContacts first runs.
     */
    private ArrayList<People> people = new ArrayList<>();

    public static FragmentAddPeopleToEvent newInstance(Event event, ArrayList<People> invitees,
                                                       AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener) {
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);
        args.putSerializable(INVITEES, invitees);

        FragmentAddPeopleToEvent fAP = new FragmentAddPeopleToEvent();
        fAP.setArguments(args);
        fAP.setChangeListener(changeListener);
        return fAP;
    }

    /**
     * Omits INVITEES, so initVars sets invitees to null.
     */
    public static Fragment newInstance(Event event, AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener) {
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);

        FragmentAddPeopleToEvent fAP = new FragmentAddPeopleToEvent();
        fAP.setArguments(args);
        fAP.setChangeListener(changeListener);
        return fAP;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the sync finished while the overlay is still showing, hide it and load the list, as
        // onMembersLoad does on 100 percent.
        if (ContactsService.isSync && rLAddPeople.getVisibility() == View.VISIBLE) {
            rLAddPeople.setVisibility(View.GONE);
            getContacts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_people, container, false);
        // Must precede the init calls, which all use the bound views.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initVars() {
        // The EVENT key is present whichever newInstance variant built the fragment, since both
        // write it.
        mEvent = (Event) getArguments().getSerializable(EVENT);
        if (getArguments().containsKey(INVITEES)) {
            invitees = (ArrayList<People>) getArguments().getSerializable(INVITEES);
        } else {
            invitees = null;
        }
    }

    private void initListeners() {
        eTAddPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the single adapter built in initViews, which getContacts and
                // getConnections feed rather than replace.
                if (adapterAddPeople != null) {
                    adapterAddPeople.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });
    }

    /**
     * people starts empty, so a first view always takes this branch. A later view with people
     * already loaded reloads them into the new adapter.
     */
    private void initData() {
        ContactListDiskObject cList = ContactListDiskObject.getInstance();
        if (people == null || people.isEmpty()) {
            // The overlay starts visible and the branches decide whether to drop it: a failed or
            // finished sync hides it and loads straight away; a partial contact list keeps it up
            // with the loaded percentage and shows what is there; with no contacts yet and sync
            // still running nothing loads here, and the list waits for onMembersLoad or onResume.
            rLAddPeople.setVisibility(View.VISIBLE);
            if (ContactsService.isFailed) {
                rLAddPeople.setVisibility(View.GONE);
                getContacts();
            } else if (ContactsService.isSync) {
                rLAddPeople.setVisibility(View.GONE);
                getContacts();
            } else if (cList.getContacts() != null && !cList.getContacts().isEmpty()) {
                tVProgressAddPeople.setText(getString(R.string.connections_loader,
                        ContactsService.getLoadedPercentage()));
                getContacts();
            }
        } else {
            getContacts();
        }
    }

    private void initViews() {
        // Created once per view; getContacts and getConnections later fill it.
        adapterAddPeople = new AdapterInviteFriendsHoppen(invitees, false, changeListener);
        sLHLVAddPeople.setAdapter(adapterAddPeople);
    }

    private void getContacts() {
        ContactListDiskObject contacts = ContactListDiskObject.getInstance();
        // With no contacts on disk nothing is loaded, and only the offline case reports anything,
        // through a snackbar event.
        if (contacts.getContacts() != null && !contacts.getContacts().isEmpty()) {
            // Skips the work once the view has been reset, which onMembersLoad can reach after
            // onDestroyView.
            if (sLHLVAddPeople != null) {
                Enumeration<Integer> e = contacts.getContacts().keys();
                people = new ArrayList<>();
                while (e.hasMoreElements()) {
                    Integer i = e.nextElement();
                    Contact currentContact = contacts.getContacts().get(i);
                    // Resolved contacts are left out; users come from getConnections instead. For
                    // example, three contacts with one resolved yield two People, each with a null
                    // user.
                    if (currentContact.getResolved_user() == null) {
                        People currentPerson = new People(null, currentContact);
                        people.add(currentPerson);
                    }
                }

                adapterAddPeople.updatePeople(people);
                // Reapplies the current search text to the refreshed list.
                adapterAddPeople.getFilter().filter(eTAddPeople.getText().toString());
                // Friends are requested only after the contacts are in the adapter, and only when
                // there are contacts on disk.
                getConnections();
            }
        } else {
            if (!InternetUtils.isNetworkConnected()) {
                EventSnackbarMessage event = new EventSnackbarMessage();
                event.setText(GlobalContext.getString(R.string.hoppen_not_internet));
                BusProvider.getInstance().postOnUIThread(event, getActivity());
            }
        }
    }

    private void getConnections() {
        // Api request to get all connections.
        SocialRequestHelper.getAllFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);
                // A response arriving after onDestroyView updates nothing.
                if (sLHLVAddPeople != null) {
                    orderPeople(response);
                    ArrayList<People> people = new ArrayList<>();
                    for (User currentUser : response) {
                        // Wraps each friend as People with a null contact, the mirror of the
                        // contact entries built in getContacts.
                        People currentPeople = new People(currentUser, null);
                        people.add(currentPeople);
                    }
                    adapterAddPeople.addPeople(people);
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }

            private void orderPeople(ArrayList<User> people){
                Collections.sort(people, new Comparator<User>() {
                    @Override
                    public int compare(User user1, User user2) {
                        // Compares lowercased display names, so "anna" sorts before "Bob"; a plain
                        // compareTo would put "Bob" first because uppercase letters order before
                        // lowercase.
                        return user1.getDisplay_name().toLowerCase().compareTo(user2.getDisplay_name().toLowerCase());
                    }
                });
            }
        });
    }

    public void setChangeListener(AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener) {
        this.changeListener = changeListener;
    }

    public AdapterEventAddFriendsGroups.OnEventAttendantsChange getChangeListener() {
        return changeListener;
    }

    @Subscribe
    public void onMembersLoad(EventContactUpdated event) {
        // Any percentage other than exactly 100 only refreshes the progress text; 100 hides the
        // overlay and loads the list.
        if (event.getPercentage() != 100) {
            // rLAddPeople is null once the view is reset, so such updates are ignored, but a 100
            // update still calls getContacts, which checks the list view itself.
            if (rLAddPeople != null) {
                tVProgressAddPeople.setText(getString(R.string.connections_loader,
                        event.getPercentage()));
            }
        } else {
            if (rLAddPeople != null) {
                rLAddPeople.setVisibility(View.GONE);
            }
            getContacts();
        }
    }
}
