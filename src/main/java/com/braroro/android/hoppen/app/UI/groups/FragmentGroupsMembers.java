/*
 * Shows the members of one group in a list, and lets the user swipe a member away to remove them
 * from the group on the server. onCreate reads the group from the arguments. onCreateView then
 * binds views, sets the layout manager, attaches the swipe listener and loads members, in that
 * order, because each of these steps uses the bound RecyclerView. A swiped user is held by the
 * adapter as its last removed user until the removal is confirmed or undone. Back, the home item
 * and onPause all pass a held user to processPendingDismisses. Progress and error messages are
 * sent as bus events.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.listeners.MySwipeToDismissTouchListener;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.GroupsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;
import com.hudomju.swipe.adapter.ViewAdapter;

import java.util.ArrayList;

public class FragmentGroupsMembers extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the group and initVars reads it back.
     */
    private static final String GROUP = "GROUP";
    private static final String TAG = FragmentGroupsMembers.class.getSimpleName();

    @InjectView(R.id.rVGroupsMembers)
    RecyclerView rVGroupsMembers;
    @InjectView(R.id.lLGroupsMembersNoPeople)
    LinearLayout lLMembersNoPeople;

    /**
     * Group whose members are listed, taken from the arguments in onCreate and used for both the
     * load and the removal requests.
     */
    private Group group;
    /**
     * Replaced on each successful load, so it stays null until the first response arrives.
     */
    AdapterGroupsMembers adapterGroupsMembers;
    private LinearLayoutManager mLayoutManager;
    /**
     * Swipe-to-dismiss handler that serves as both the list's touch listener and the source of its
     * scroll listener; it is recreated on every onCreateView.
     */
    private MySwipeToDismissTouchListener touchListener;


    /**
     * Stores the group as a Serializable in the argument bundle, which the platform keeps when it
     * recreates the fragment.
     */
    public static FragmentGroupsMembers newInstance(Group grp) {
        Bundle args = new Bundle();
        args.putSerializable(GROUP, grp);
        FragmentGroupsMembers fGM = new FragmentGroupsMembers();
        fGM.setArguments(args);
        return fGM;
    }


    // region LIFECYCLE


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add item never appears.
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A non-null last removed user means a swipe is still waiting for confirm or undo, so
        // pausing hands it to processPendingDismisses.
        if (adapterGroupsMembers != null && adapterGroupsMembers.getLastUserRemoved() != null && touchListener != null)
            touchListener.processPendingDismisses();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_groups_members, container, false);
        // Views must be bound before the init calls below, all of which use rVGroupsMembers.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        initData();

        catchBackEvent(rootView);
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // Does nothing until members have loaded, because the current user list comes from
                // the adapter.
                if (getActivity() != null && adapterGroupsMembers != null)
                    ((MainActivity) getActivity()).goToAddPeopleGroups(false, group.getId(), adapterGroupsMembers.getCurrentUsers());
                break;
            case android.R.id.home:
                // The toolbar home button takes the same path as the back key: any pending removal
                // is handled first, then the screen navigates back.
                deletePendingUsers();
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ones included, so no other handler receives the
        // selection.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields after the view is gone; the load callback tests
        // lLMembersNoPeople for null to detect this state.
        ButterKnife.reset(this);
    }


    // endregion


    // region  INITIALIZATION


    private void initVars() {
        group = (Group) getArguments().getSerializable(GROUP);
    }

    private void initListeners() {
        touchListener = new MySwipeToDismissTouchListener<>(
                new RecyclerViewAdapter(rVGroupsMembers),
                new MySwipeToDismissTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(int position) {
                        // Records the member at this position as the pending removal before
                        // allowing the swipe; every row can be dismissed, so this always returns
                        // true.
                        adapterGroupsMembers.prepareRemovedUser(position);
                        return true;
                    }

                    @Override
                    public void onDismiss(ViewAdapter view, int position) {
                        // Removes the row, then sends the removal request for the user the adapter
                        // recorded; getLastUserRemoved yields a pair whose second element is that
                        // user.
                        adapterGroupsMembers.remove(position);
                        doRemoveMember(adapterGroupsMembers.getLastUserRemoved().second);
                        adapterGroupsMembers.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onUndoClickDetected(View undoView, int position, float xUp, float yUp) {
                        // The touch-up point is tested first against the delete label and then
                        // against the undo label, so delete wins if both contain it.
                        View viewClicked = undoView.findViewById(R.id.txt_delete);
                        if (viewClicked != null) {
                            Rect rect = MySwipeToDismissTouchListener.locateView(viewClicked);
                            if (MySwipeToDismissTouchListener.isOnRayCast(rect, xUp, yUp)) {
                                // Touching delete confirms the removal at once instead of leaving
                                // it pending.
                                touchListener.processPendingDismisses();
                                return true;
                            }
                        }

                        viewClicked = undoView.findViewById(R.id.txt_undo);
                        if (viewClicked != null) {
                            Rect rect = MySwipeToDismissTouchListener.locateView(viewClicked);
                            if (MySwipeToDismissTouchListener.isOnRayCast(rect, xUp, yUp)) {
                                // Clearing the held user before undoing means later checks in
                                // onPause or on back find nothing pending.
                                if (adapterGroupsMembers != null)
                                    adapterGroupsMembers.setLastUserRemoved(null);
                                touchListener.undoPendingDismiss();
                            }
                        }

                        // Returns true even when neither label was hit, so a stray tap on the undo
                        // row is consumed.
                        return true;
                    }

                    @Override
                    public boolean onClickDetected(View undoView, int position, float xUp, float yUp) {
                        // A plain tap opens the profile of the user at the same position in the
                        // adapter data.
                        if (getActivity() != null && adapterGroupsMembers != null && adapterGroupsMembers.getData() != null)
                            ((MainActivity) getActivity()).goToProfile(adapterGroupsMembers.getData().get(position));
                        return true;
                    }
                });
        rVGroupsMembers.setOnTouchListener(touchListener);
        rVGroupsMembers.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
    }


    /**
     * Do remove member
     */
    final void doRemoveMember(final User user) {
        // On success the held user is cleared. On failure the held user stays set, and a snackbar
        // offers a retry that calls this method again for the same user.
        GroupsRequestHelper.removeGroupMember(group, user, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);
                if (adapterGroupsMembers != null)
                    adapterGroupsMembers.setLastUserRemoved(null);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                String msg = GlobalContext.getString(R.string.event_detail_upload_fail);
                // A no-connection failure gets its own message; any other error shows the generic
                // upload-failure text.
                if (e instanceof Request.NoNetworkConnection) {
                    msg = GlobalContext.getString(R.string.hoppen_not_internet);
                }
                EventSnackbarMessage eventSnackbar = new EventSnackbarMessage();
                eventSnackbar.setText(msg);
                eventSnackbar.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                eventSnackbar.setOnActionListener(() -> doRemoveMember(user));
                BusProvider.getInstance().postOnNonUIThread(eventSnackbar);
            }
        });
    }


    private void initData() {
        refreshData();
    }


    // endregion


    // region  LOAD DATA

    private void refreshData() {
        // getString fails on a detached fragment and the dialog event needs an activity, so
        // without one the load is skipped entirely.
        if (getActivity() == null) return;
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());

        GroupsRequestHelper.getGroupMembers(group, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                // A null layout field means the view was reset after the request began; the
                // adapter is then left alone and only the dialog is closed.
                if (lLMembersNoPeople != null) {

                    // An empty list shows the no-people message, while a null response gets an
                    // empty adapter with the message kept hidden.
                    if (response != null) {
                        adapterGroupsMembers = new AdapterGroupsMembers(response);
                        if (response.size() == 0) {
                            lLMembersNoPeople.setVisibility(View.VISIBLE);
                        } else {
                            lLMembersNoPeople.setVisibility(View.GONE);
                        }
                    } else {
                        adapterGroupsMembers = new AdapterGroupsMembers(new ArrayList<>());
                        lLMembersNoPeople.setVisibility(View.GONE);
                    }
                    rVGroupsMembers.setAdapter(adapterGroupsMembers);

                }

                // The dialog is closed on both success and failure, because refreshData always
                // opens it before sending the request.
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                super.onFailure(e, errorMsg);
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            }
        });
    }

    // endregion


    // region  VIEWS


    private void initViews() {

        // GA Track
        AnalyticsUtils.trackScreen(R.string.analytics_screen_edit_groups);

        if (getActivity() != null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        }

        rVGroupsMembers.setLayoutManager(mLayoutManager);
    }


    /**
     * Makes the root view focusable so it receives the back key, and removes
     * pending users before navigating back.
     *
     * @param rootView
     */
    private void catchBackEvent(View rootView) {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on key release keeps one back press from running deletePendingUsers
            // twice. Returning true stops the default back handling, which deletePendingUsers
            // triggers itself.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                deletePendingUsers();
                return true;
            }
            return false;
        });
    }

    /**
     * delete pending users
     */
    private void deletePendingUsers() {
        // Hands any pending swipe to the touch listener, then calls the activity's onBackPressed,
        // so both the back key and the home item leave the screen through here.
        if (adapterGroupsMembers != null && adapterGroupsMembers.getLastUserRemoved() != null)
            touchListener.processPendingDismisses();
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    // endregion


}
