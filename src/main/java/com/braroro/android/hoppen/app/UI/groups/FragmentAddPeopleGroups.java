/*
 * Lets the user pick friends to add to a new or existing group, then saves the group's membership.
 * onCreate reads the group id, the new-group flag and the current members from the arguments.
 * onCreateView binds the views and starts loading: for an existing group it first fetches the
 * members, then fetches unblocked friends, drops those already in the group, sorts the rest by
 * label name and shows them in an AdapterInviteFriendsHoppen. The text field filters that adapter.
 * The done action first sends app invitations for any contacts selected in the adapter, then
 * addMembers submits the selected user ids plus the current users and navigates back. A progress
 * dialog is shown and hidden through bus events around each request.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.setting.AdapterInviteFriendsHoppen;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.models.FormattedPeopleResponse;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.GroupsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import rx.subscriptions.CompositeSubscription;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentAddPeopleGroups extends BaseFragment {


    public static final String TAG = FragmentAddPeopleGroups.class.getSimpleName();
    /**
     * Argument keys; newInstance writes them and initVars reads them back, so both must use the
     * same constants.
     */
    private static final String GROUP_ID = "GROUP_ID";
    private static final int FILTER_CONTACTS = "FILTER_CONTACTS".hashCode();
    private static final String IS_NEW = "IS_NEW";
    private static final String CURRENT_USERS = "CURRENT_USERS";

    private int groupId;
    private boolean isNewGroup;

    @InjectView(R.id.sLHLVAddPeople) StickyListHeadersListView sLHLVAddPeople;
    @InjectView(R.id.eTAddPeople) EditText eTAddPeople;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    ArrayList<People> userOrContacts = new ArrayList<>();

    AdapterInviteFriendsHoppen adapterAddFriends;

    private ArrayList<User> currentUsers = new ArrayList<>();

    /**
     * The only path that sets the arguments initVars needs.
     */
    public static FragmentAddPeopleGroups newInstance(boolean isNewGroup, int groupId, ArrayList<User> currentUsers) {
        Bundle args = new Bundle();
        args.putInt(GROUP_ID, groupId);
        args.putBoolean(IS_NEW, isNewGroup);
        args.putSerializable(CURRENT_USERS, currentUsers);
        FragmentAddPeopleGroups fAP = new FragmentAddPeopleGroups();
        fAP.setArguments(args);
        return fAP;
    }

    public static final int GET_CONTACTS = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Add menu entries in the ActionBar by Fragment
        setHasOptionsMenu(true);


        // Reads the arguments; a fragment created without newInstance has none, and getArguments()
        // returning null makes this throw.
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_people, container, false);
        // Views must be bound before initListeners uses eTAddPeople.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        // Loading is asynchronous, so adapterAddFriends stays null until the friends arrive; the
        // text watcher and the done action both check for that.
        initData();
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
                // Pressing done before the friends list has loaded does nothing.
                if (adapterAddFriends == null) {
                    return true;
                }
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());

                // The selected contacts are copied out of the adapter's enumeration into a list
                // for sendAppInvitations.
                Enumeration<Info> elements = adapterAddFriends.getSentContactInvitations().elements();

                ArrayList<Info> contactInfos = new ArrayList<>();

                while (elements.hasMoreElements()) {

                    Info currentInfo = elements.nextElement();

                    contactInfos.add(currentInfo);
                }


                // Invitations are sent before members are added. If the invitations fail, the
                // dialog is hidden and addMembers is never reached.
                if (contactInfos.size() > 0) {
                    SocialRequestHelper.sendAppInvitations(contactInfos, new HoppenCallback<String>(String.class) {
                        @Override
                        public void onSuccess(final String response) {
                            super.onSuccess(response);
                            // The dialog is hidden here, and addMembers shows it again for its own
                            // request.
                            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                            addMembers();
                        }

                        @Override
                        public void onFailure(final Throwable t, final String error) {
                            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                            super.onFailure(t, error);
                        }
                    });
                } else {
                    addMembers();
                }
                return true;

            default:
                break;
        }

        return true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so network callbacks that arrive after this point see
        // sLHLVAddPeople as null; the check before setAdapter guards against that.
        ButterKnife.reset(this);
    }

    private void initViews() {

    }

    private void initVars() {
        groupId = getArguments().getInt(GROUP_ID);
        isNewGroup = getArguments().getBoolean(IS_NEW);
        // Unchecked cast; the value is the ArrayList that newInstance stored under CURRENT_USERS.
        currentUsers = (ArrayList<User>) getArguments().getSerializable(CURRENT_USERS);
    }

    private void initListeners() {
        eTAddPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (adapterAddFriends != null) {
                    // The whole current text is passed to the filter on every change.
                    adapterAddFriends.getFilter().filter(s.toString());
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {

        // onCreateView can run again after onDestroyView. Starting with a fresh list stops friends
        // from a previous load being appended twice.
        userOrContacts = new ArrayList<>();

        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());

        getGroupMembers(new ArrayList<FormattedPeopleResponse>());


    }


    private void getGroupMembers(final ArrayList<FormattedPeopleResponse> formattedPeople) {

        // For an existing group, the members are fetched first so they can be excluded from the
        // friends list. A new group starts with no members.
        if (!isNewGroup) {

            Group group = new Group();
            group.setId(groupId);

            GroupsRequestHelper.getGroupMembers(group, new HoppenCallback<ArrayList<User>>(User.class) {
                @Override
                public void onSuccess(final ArrayList<User> response) {
                    super.onSuccess(response);

                    getUnblockedFriends(response, userOrContacts);
                }

                @Override
                public void onFailure(final Throwable t, final String error) {
                    // On failure the friends are never requested, so the adapter stays null and
                    // done does nothing.
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    super.onFailure(t, error);
                }
            });


        } else {

            getUnblockedFriends(new ArrayList<User>(), userOrContacts);

        }

    }

    /**
     * The userOrContacts parameter hides the field, but every shown caller passes the field
     * itself, so results accumulate in the fragment's list.
     */
    private void getUnblockedFriends(final ArrayList<User> membersOfGroup, final ArrayList<People> userOrContacts) {

        SocialRequestHelper.getUnblockedFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(final ArrayList<User> response) {
                super.onSuccess(response);

                // If the fragment has detached, everything is skipped, including hiding the
                // dialog.
                if (getActivity() != null) {

                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());

                    for (User currentUser : response) {

                        boolean isMember = false;

                        // Linear scan by id. Example: friends with ids 1, 2, 3 and members with id
                        // 2 give rows for 1 and 3.
                        for (User currentMemberUser : membersOfGroup) {

                            if (currentUser.getId() == currentMemberUser.getId()) {
                                isMember = true;
                                break;
                            }
                        }

                        if (!isMember) {
                            People userOrContact = new People(currentUser, null);
                            userOrContacts.add(userOrContact);
                        }

                    }


                    // Sorts ascending by label name before display.
                    Collections.sort(userOrContacts, (lhs, rhs) -> lhs.getLabelName().compareTo(rhs.getLabelName()));

                    // A new adapter is created for each load and filled from the sorted list.
                    adapterAddFriends = new AdapterInviteFriendsHoppen(null, false, null);
                    adapterAddFriends.updatePeople(userOrContacts);
                    if (sLHLVAddPeople != null) {
                        sLHLVAddPeople.setAdapter(adapterAddFriends);
                    }

                }
            }

            @Override
            public void onFailure(final Throwable t, final String error) {
                super.onFailure(t, error);

                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());

            }
        });


    }

    private void addMembers() {


        // Everything is skipped if the fragment has detached. adapterAddFriends is non-null here
        // because the done action returns early when it is null.
        if (getActivity() != null) {
            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());

            Group group = new Group();
            group.setId(groupId);

            ArrayList<Integer> addedUserIds = adapterAddFriends.getInvitedUsers();

            ArrayList<User> usersToAdd = new ArrayList<>();

            for (Integer userId : addedUserIds) {

                // A User carrying only the id is enough for the member request built here.
                User tempUser = new User();
                tempUser.setId(userId);

                usersToAdd.add(tempUser);
            }

            // The selected ids come first, followed by the existing members. Example: selected 7
            // and 9 with current member 3 sends [7, 9, 3]. Friends who are already members were
            // excluded from the list, so they cannot appear twice.
            usersToAdd.addAll(currentUsers);

            // With nothing selected and no current members, no request is made and the screen
            // simply closes.
            if (usersToAdd.size() > 0) {
                GroupsRequestHelper.setGroupMembers(group, usersToAdd, new HoppenCallback<ArrayList<User>>(User.class) {
                    @Override
                    public void onSuccess(final ArrayList<User> response) {
                        super.onSuccess(response);


                        // The fragment may have detached while the request was in flight.
                        if (getActivity() == null) {
                            return;
                        }

                        ((MainActivity) getActivity()).showInvitesSentSuccesfully();

                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                        // Leaves this screen once the members are saved.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onFailure(final Throwable t, final String error) {
                        // On failure the screen stays open with the selections intact, so done can
                        // be pressed again.
                        super.onFailure(t, error);

                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());

                    }
                });

            } else {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                getActivity().onBackPressed();
            }
        }

    }
}
