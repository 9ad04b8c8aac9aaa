/*
 * Shows the user's groups in a pull-to-refresh list, creates a new group from the menu, and
 * deletes groups by swiping, with an undo window. onCreateView binds the views and installs an
 * empty adapter. It then wires the listeners and starts the first fetch. Each successful fetch
 * replaces the adapter and switches between the list and the empty-state layout. A swipe stores
 * that row's group as the adapter's pending delete. checkPendingDismisses asks the touch listener
 * to process pending dismisses, and onDismiss then removes the row and sends the delete request.
 * Undo clears the pending group instead.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.app.utils.listeners.MySwipeToDismissTouchListener;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.requests.GroupsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.hudomju.swipe.adapter.RecyclerViewAdapter;
import com.hudomju.swipe.adapter.ViewAdapter;

import java.util.ArrayList;

public class FragmentGroups extends BaseFragment {

    /**
     * The three bound views are null again after onDestroyView, which is why the network callbacks
     * test sRGroups or lLGroupsNoGroup before using them.
     */
    @InjectView(R.id.rVGroups)
    RecyclerView rVGroups;
    @InjectView(R.id.lLGroupsNoGroup)
    LinearLayout lLGroupsNoGroup;
    @InjectView(R.id.sRGroups)
    SwipeRefreshLayout sRGroups;

    //    Swipe
    private static final long UNDO_TIME = 4000;

    /**
     * Created in initListeners. Until then it is null, which checkPendingDismisses guards against.
     */
    private MySwipeToDismissTouchListener touchListener;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Replaced by a new instance on every successful fetch. It also holds the single group
     * currently waiting to be deleted.
     */
    AdapterGroups mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and the new-group action
        // does not appear.
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public void onPause() {
        // A group swiped but still inside its undo window is committed before the fragment leaves
        // the screen.
        checkPendingDismisses();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_groups, container, false);
        // Must come first, because initViews, initListeners and refreshData all dereference the
        // bound fields.
        ButterKnife.inject(this, rootView);
        // initViews sets the layout manager and adapter before initListeners wraps rVGroups in the
        // swipe listener, and initData then starts loading.
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_new:
                if (getActivity() != null) {
                    EventFragmentDialog eventDialog = new EventFragmentDialog();
                    eventDialog.setDialogType(HoppenDialogFragment.DialogType.INPUT);
                    eventDialog.setContent(getString(R.string.group_name_group));
                    eventDialog.setmCancelText(getString(R.string.hoppen_cancel));
                    eventDialog.setmOkText(getString(R.string.hoppen_done));
                    eventDialog.setOkColor(R.color.hoppen_blue_selector);
                    eventDialog.setShowOk(true);
                    eventDialog.setShowCancel(true);
                    // A blank name shows an error and keeps the dialog open. Otherwise a progress
                    // dialog is shown, the group is created, and the dialog closes at once without
                    // waiting for the response.
                    eventDialog.setPositiveListener((dialog, button) -> {
                        if (StringUtils.isBlank(dialog.getContent())) {
                            dialog.setError(R.string.group_name_group_empty);
                        } else {
                            BusProvider.getInstance().postOnUIThread((new EventProgressDialog(true, getString(R.string.hoppen_loading))), getActivity());
                            Group newGroup = new Group();
                            newGroup.setLabel(dialog.getContent());
                            GroupsRequestHelper.createGroup(newGroup, new HoppenCallback<Group>(Group.class) {
                                @Override
                                public void onSuccess(Group response) {
                                    super.onSuccess(response);
                                    // The response can arrive after the fragment has detached.
                                    // Navigating to the add-people screen needs a live
                                    // MainActivity.
                                    if (getActivity() != null) {
                                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                                        ((MainActivity) getActivity()).goToAddPeopleGroups(true, response.getId(), new ArrayList<>());
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t, String error) {
                                    super.onFailure(t, error);
                                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                                }
                            });
                            // Allowing state loss lets the dismiss go through even if the activity
                            // has already saved its state.
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    eventDialog.setNegativeListener((dialog, button) -> dialog.dismiss());
                    eventDialog.setShowCancel(true);
                    // The dialog is not shown directly; it is posted on the bus for the activity
                    // to display.
                    BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
                    AnalyticsUtils.trackScreen(R.string.analytics_screen_create_groups);
                }
                break;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        butterknife.ButterKnife.reset(this);
    }

    private void initVars() {

    }

    private void checkPendingDismisses() {
        // Processing only happens when the adapter exists, a swiped group is waiting, and the
        // touch listener has been created.
        if (mAdapter != null && mAdapter.getLastDeleteGroup() != null && touchListener != null) {
            touchListener.processPendingDismisses();
        }
    }

    private void initListeners() {
        sRGroups.setOnRefreshListener(() -> refreshData());

        final MySwipeToDismissTouchListener.DismissCallbacks callbacks = new MySwipeToDismissTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(int position) {
                // The group at this position becomes the pending delete before the swipe is
                // allowed. Only one is held, so a second swipe overwrites the first.
                mAdapter.setLastDeleteGroup(mAdapter.getData().get(position));
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        checkPendingDismisses();
                    }
                };
                // Each swipe schedules a commit after UNDO_TIME, which gives a 4000 ms undo
                // window. For example, a row swiped and left alone is processed four seconds
                // later.
                handler.postDelayed(r, UNDO_TIME);
                return true;
            }


            @Override
            public void onDismiss(ViewAdapter view, int position) {
                // The pending group was stored in canDismiss, so reading it after the row is
                // removed still returns the swiped group.
                mAdapter.remove(position);
                doRemoveGroup(mAdapter.getLastDeleteGroup());
            }

            @Override
            public boolean onUndoClickDetected(View view, int position, float x, float y) {
                // Hit-tests the tap position against the delete and undo labels of the swiped row.
                // Tapping delete commits immediately. Tapping undo clears the pending group and
                // restores the row.
                View rayCastView = view.findViewById(R.id.txt_delete);
                if (rayCastView != null) {
                    Rect location = MySwipeToDismissTouchListener.locateView(rayCastView);
                    if (MySwipeToDismissTouchListener.isOnRayCast(location, x, y)) {
                        touchListener.processPendingDismisses();
                        return true;
                    }
                }

                rayCastView = view.findViewById(R.id.txt_undo);
                if (rayCastView != null) {
                    Rect location = MySwipeToDismissTouchListener.locateView(rayCastView);
                    if (MySwipeToDismissTouchListener.isOnRayCast(location, x, y)) {
                        if (mAdapter != null) {
                            mAdapter.setLastDeleteGroup(null);
                        }
                        touchListener.undoPendingDismiss();
                    }
                }
                return true;
            }

            @Override
            public boolean onClickDetected(View view, int position, float x, float y) {
                // Opens the members of the tapped group. A position outside the current data is
                // ignored.
                try {
                    ((MainActivity) getActivity()).goToGroupMembers(mAdapter.getData().get(position));
                } catch (IndexOutOfBoundsException e) {

                }
                return true;
            }
        };

        // Swipe and click detection both run through this listener. Its scroll listener is
        // attached below so that scrolling and swiping cooperate.
        touchListener = new MySwipeToDismissTouchListener<>(
                new RecyclerViewAdapter(rVGroups),
                callbacks
        );
        rVGroups.setOnTouchListener(touchListener);
        rVGroups.setOnScrollListener((RecyclerView.OnScrollListener) touchListener.makeScrollListener());
    }

    final void doRemoveGroup(final Group group) {
        // The row has already been removed locally by onDismiss, so this callback only updates the
        // pending state and the empty view.
        GroupsRequestHelper.deleteGroup(group, new HoppenCallback<ArrayList<Group>>(Group.class) {
            @Override
            public void onSuccess(ArrayList<Group> response) {
                super.onSuccess(response);
                if (mAdapter != null) {
                    mAdapter.setLastDeleteGroup(null);
                    // For example, deleting the only group leaves the adapter at size 0, and the
                    // empty-state layout appears.
                    if (mAdapter.getData().size() == 0 && lLGroupsNoGroup != null) {
                        lLGroupsNoGroup.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                // A NoNetworkConnection failure gets the no-internet text; any other failure gets
                // the generic removal-failed text.
                String message = GlobalContext.getString(R.string.group_removed__fail);
                if (t instanceof Request.NoNetworkConnection) {
                    message = GlobalContext.getString(R.string.hoppen_not_internet);
                }
                EventSnackbarMessage event = new EventSnackbarMessage();
                event.setText(message);
                event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                // The snackbar action retries the delete for the same group.
                event.setOnActionListener(() -> doRemoveGroup(group));
                BusProvider.getInstance().postOnNonUIThread(event);
            }
        });
    }

    private void initData() {
        refreshData();
    }

    private void refreshData() {
        // Nothing is done while the fragment is detached, since the progress event and the strings
        // need the activity.
        if (getActivity() != null) {
            // A swipe still waiting for undo is committed first, so its delete is sent before the
            // list is fetched again.
            checkPendingDismisses();
            BusProvider.getInstance().postOnUIThread((new EventProgressDialog(true, getString(R.string.hoppen_loading))), getActivity());
            GroupsRequestHelper.getGroups(new HoppenCallback<ArrayList<Group>>(Group.class) {
                @Override
                public void onSuccess(ArrayList<Group> response) {
                    super.onSuccess(response);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    if (sRGroups != null) {
                        // A fresh adapter replaces the old one, so any pending-delete state held
                        // by the previous adapter is dropped.
                        mAdapter = new AdapterGroups(response);
                        sRGroups.setRefreshing(false);
                        rVGroups.setAdapter(mAdapter);
                        // An empty response shows the no-groups layout. Any other response hides
                        // it.
                        if (response.isEmpty()) {
                            lLGroupsNoGroup.setVisibility(View.VISIBLE);
                        } else {
                            lLGroupsNoGroup.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);
                    // Views are gone once the fragment's view has been destroyed
                    if (sRGroups != null) {
                        // Stops the pull-to-refresh spinner so the user can try again.
                        sRGroups.setRefreshing(false);
                    }
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                }
            });
        }
    }

    private void initViews() {
        // Tracked on every view creation, including when the fragment returns from the back stack.
        AnalyticsUtils.trackScreen(R.string.analytics_screen_my_groups);
        if (getActivity() != null) {
            rVGroups.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rVGroups.setLayoutManager(mLinearLayoutManager);
            // An empty adapter is installed right away so that mAdapter is non-null and the list
            // has an adapter before the first fetch returns.
            ArrayList<Group> data = new ArrayList<>();
            mAdapter = new AdapterGroups(data);
            rVGroups.setAdapter(mAdapter);
        }
    }
}
