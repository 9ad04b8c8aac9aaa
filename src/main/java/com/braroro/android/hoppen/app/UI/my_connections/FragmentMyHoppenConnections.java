/*
 * Shows the user's connections in a sticky-header list that can be filtered by typed text, where
 * swiping an active user disconnects (blocks) them and tapping the status icon reconnects
 * (unblocks) them. onCreateView binds the views, installs the text and swipe listeners, then loads
 * all friends, sorts them by lowercased display name and hands them to the adapter. The adapter's
 * last-disconnected and last-reconnected users are the shared state between the swipe callbacks,
 * the block and unblock callbacks, the undo snackbar and the bus handler. A swipe that is still
 * pending is flushed on pause, on back and on home, so the block request is sent before leaving.
 * Network failures post a snackbar whose action retries the same request.
 */
package com.braroro.android.hoppen.app.UI.my_connections;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.network.Request;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.setting.AdapterInviteFriendsHoppen;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.snack.EventSnackUserReconnected;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.ConnectionsUtils;
import com.braroro.android.hoppen.app.utils.listeners.MySwipeToDismissTouchListener;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;
import com.hudomju.swipe.adapter.ViewAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.subscriptions.CompositeSubscription;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentMyHoppenConnections extends BaseFragment {


    @InjectView(R.id.rLAddPeople)
    RelativeLayout rLAddPeople;
    @InjectView(R.id.sLHLVAddPeople)
    StickyListHeadersListView sLHLVAddPeople;
    @InjectView(R.id.eTAddPeople)
    EditText eTAddPeople;
    /**
     * Stays null until the friends request succeeds, so listeners that can fire earlier check it
     * first.
     */
    AdapterInviteFriendsHoppen adapterAddPeople;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVars();
    }

    private MySwipeToDismissTouchListener touchListener;

    @Override
    public void onPause() {
        // Only flushes when the adapter still holds a last disconnected user, meaning a swipe that
        // has been neither undone nor confirmed by a successful block.
        if (adapterAddPeople != null && adapterAddPeople.getLastUserDisconnected() != null && touchListener != null) {
            touchListener.processPendingDismisses();
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_people, container, false);
        // The views must be injected before initListeners, which dereferences them right away, and
        // before initData, whose response fills the list.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        initData();
        catchBackEvent(rootView);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the list field is null, and the friends callback checks it so a late response
        // does not build an adapter for a dead view.
        ButterKnife.reset(this);
    }

    private void initVars() {
    }

    private void initListeners() {

        eTAddPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters on the whole current text; typing before the friends
                // have loaded is ignored.
                if (adapterAddPeople != null)
                    adapterAddPeople.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //---SWIPE---

        touchListener =
                new MySwipeToDismissTouchListener<>(
                        new StickyHeaderListViewAdapter(sLHLVAddPeople),
                        new MySwipeToDismissTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                // Only active users can be swiped away; the swiped user is kept
                                // as pending disconnection until the dismiss is processed.

                                if (!((People) adapterAddPeople.getItem(position)).first.isActive()) {
                                    return false;
                                }

                                // The user is recorded as soon as the swipe is accepted, even if
                                // it is later undone; the undo branch below clears it again.
                                adapterAddPeople.prepareDisconnectUser(position);
                                return true;
                            }

                            @Override
                            public void onDismiss(ViewAdapter viewAdapter, int position) {
                                // Updates the adapter row first, then sends the block request for
                                // the user the adapter reports as last disconnected.
                                adapterAddPeople.disconnect(position);
                                disconnectPeople(adapterAddPeople.getLastUserDisconnected());
                            }

                            @Override
                            public boolean onUndoClickDetected(View listView, int position, float x, float y) {
                                // Hit-tests the row's delete label in screen coordinates; a touch
                                // on it confirms the pending dismiss at once.
                                View view = listView.findViewById(R.id.txt_delete);
                                if(view != null) {
                                    Rect bounds = MySwipeToDismissTouchListener.locateView(view);
                                    if(MySwipeToDismissTouchListener.isOnRayCast(bounds, x, y)) {
                                        touchListener.processPendingDismisses();
                                        return true;
                                    }
                                }
                                view = listView.findViewById(R.id.txt_undo);
                                if(view != null) {
                                    Rect bounds = MySwipeToDismissTouchListener.locateView(view);
                                    if(MySwipeToDismissTouchListener.isOnRayCast(bounds, x, y)) {
                                        if (adapterAddPeople != null) {
                                            // Clearing the remembered user before undoing keeps
                                            // onPause and back from flushing a disconnect the user
                                            // cancelled.
                                            adapterAddPeople.setLastUserDisconnected(null);
                                        }
                                        touchListener.undoPendingDismiss();
                                    }
                                }
                                // Any touch on a row in the undo state is consumed, even one
                                // outside both labels.
                                return true;
                            }

                            @Override
                            public boolean onClickDetected(View listView, int position, float x, float y) {
                                if(listView != null) {
                                    // A tap on the status icon reconnects that user instead of
                                    // opening their profile.
                                    View view = listView.findViewById(R.id.iVItemUserStatus);
                                    if (view != null) {
                                        Rect bounds = MySwipeToDismissTouchListener.locateView(view);
                                        if(MySwipeToDismissTouchListener.isOnRayCast(bounds, x, y)) {
                                            // Tapping the status icon reconnects the user
                                            if (adapterAddPeople != null) {
                                                adapterAddPeople.prepareReconnectUser(position);
                                                connectPeople(adapterAddPeople.getLastUserReconnected());

                                                // The snackbar appears only when the adapter
                                                // recorded a reconnected user; otherwise the tap is
                                                // still consumed without opening the profile.
                                                if (adapterAddPeople.getLastUserReconnected() != null) {
                                                    showDisconnectSnack(adapterAddPeople.getLastUserReconnected());
                                                    return true;
                                                }
                                            }

                                            return true;
                                        }
                                    }
                                }

                                // Any other tap opens the row user's profile, which requires the
                                // host activity to be a MainActivity.
                                if (getActivity() != null) {
                                    if (adapterAddPeople != null) {
                                        ((MainActivity) getActivity()).goToProfile(((People) adapterAddPeople.getItem(position)).first);
                                    }
                                }

                                return true;
                            }
                        }
                );
        sLHLVAddPeople.setOnTouchListener(touchListener);
        // Setting this scroll listener is required to ensure that during ListView scrolling,
        // we don't look for swipes.
        sLHLVAddPeople.setOnScrollListener((AbsListView.OnScrollListener) touchListener.makeScrollListener());
    }

    /**
     * The snackbar text reads the adapter's current last reconnected user, while the undo action
     * uses the parameter captured when the snackbar was built.
     */
    private void showDisconnectSnack(final User lastUserReconnected) {
        final EventSnackbarMessage eventSnackbarMessage = new EventSnackbarMessage();

        eventSnackbarMessage.setText(GlobalContext.getString(R.string.my_connections_reconnected, adapterAddPeople.getLastUserReconnected().getDisplay_name()));
        eventSnackbarMessage.setActionLabel(GlobalContext.getString(R.string.hoppen_undo));
        eventSnackbarMessage.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
            @Override
            public void onActionClicked() {
                // Undo blocks the user again, then posts the event that onReconnecedEvent handles
                // to put the adapter row back.
                disconnectPeople(lastUserReconnected);
                BusProvider.getInstance().postOnNonUIThread(new EventSnackUserReconnected(lastUserReconnected));
            }
        });

        BusProvider.getInstance().postOnNonUIThread(eventSnackbarMessage);
    }

    /**
     * Unblocks the user on the server; success needs no extra local work because the adapter was
     * already updated by prepareReconnectUser.
     */
    final void connectPeople(final User userToConnect) {
        SocialRequestHelper.unBlockFriend(userToConnect, new HoppenCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
            }

            @Override
            public void onFailure(Throwable t, String reason) {
                super.onFailure(t, reason);

                String message = GlobalContext.getString(R.string.event_detail_upload_fail);
                // A missing connection gets its own message; every other failure uses the generic
                // failure text.
                if (t instanceof Request.NoNetworkConnection)
                    message = GlobalContext.getString(R.string.hoppen_not_internet);

                EventSnackbarMessage event = new EventSnackbarMessage();
                event.setText(message);
                event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                event.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
                    @Override
                    public void onActionClicked() {
                        // Retrying runs the whole method again, so a repeated failure posts a
                        // fresh snackbar each time.
                        connectPeople(userToConnect);
                    }
                });

                BusProvider.getInstance().postOnNonUIThread(event);
            }

        });
    }

    final void disconnectPeople(final User userToBlock) {

        // Runs before every block request, retries included.
        ConnectionsUtils.showFirstDisconnect();

        SocialRequestHelper.blockFriend(userToBlock, new HoppenCallback<Boolean>(Boolean.class) {
            @Override
            public void onSuccess(Boolean response) {
                super.onSuccess(response);
                if (adapterAddPeople != null) {
                    // Clears the pending user only on success, so a failed block stays pending and
                    // can be flushed again on pause or back.
                    adapterAddPeople.setLastUserDisconnected(null);
                }
            }

            @Override
            public void onFailure(Throwable t, String reason) {
                super.onFailure(t, reason);

                String message = GlobalContext.getString(R.string.event_detail_upload_fail);
                if (t instanceof Request.NoNetworkConnection)
                    message = GlobalContext.getString(R.string.hoppen_not_internet);

                EventSnackbarMessage event = new EventSnackbarMessage();
                event.setText(message);
                event.setActionLabel(GlobalContext.getString(R.string.hoppen_try_again));
                event.setOnActionListener(new EventSnackbarMessage.OnActionListener() {
                    @Override
                    public void onActionClicked() {
                        // Retry blocks the same captured user, whatever the adapter holds by then.
                        disconnectPeople(userToBlock);
                    }
                });

                BusProvider.getInstance().postOnNonUIThread(event);
            }

        });
    }


    private void initData() {

        // The loading dialog opened here is closed in both the success and failure callbacks.
        BusProvider.getInstance().postOnUIThread(
                new EventProgressDialog(true, getString(R.string.hoppen_loading)),
                getActivity());

        SocialRequestHelper.getAllFriends("", new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);

                // The response can arrive after the view was destroyed; the list is then skipped,
                // but the dialog is still closed.
                if (sLHLVAddPeople != null) {
                    // Sorts the response in place before wrapping it, so the adapter receives the
                    // users already in alphabetical order.
                    orderPeople(response);

                    ArrayList<People> people = new ArrayList<>();
                    for (User currentUser : response) {
                        // Each user becomes the first element of a People pair with a null second
                        // element, which the row callbacks read back through .first.
                        People currentPeople = new People(currentUser, null);
                        people.add(currentPeople);
                    }

                    // A new adapter is built on every load and replaces any earlier one, together
                    // with its recorded users.
                    adapterAddPeople = new AdapterInviteFriendsHoppen(null, false, null,  true, true);
                    adapterAddPeople.updatePeople(people);

                    sLHLVAddPeople.setAdapter(adapterAddPeople);
                }

                BusProvider.getInstance().postOnUIThread(
                        new EventProgressDialog(false), getActivity()
                );

            }

            @Override
            public void onFailure(Throwable t, String reason) {
                super.onFailure(t, reason);
                BusProvider.getInstance().postOnUIThread(
                        new EventProgressDialog(false), getActivity()
                );


            }

            private void orderPeople(ArrayList<User> people) {
                Collections.sort(people, new Comparator<User>() {
                    @Override
                    public int compare(final User object1, final User object2) {
                        // Lowercasing makes the order ignore case: for "Zoe", "adam" and "Bob" the
                        // result is adam, Bob, Zoe, whereas a plain compareTo would put both
                        // capitalized names before "adam".
                        return object1.getDisplay_name().toLowerCase().compareTo(object2.getDisplay_name().toLowerCase());
                    }
                });
            }

        });

    }

    private void initViews() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_connect_contacts);
    }

    /**
     * Flushes a pending swipe before navigating back so the block request is not lost when the
     * screen closes.
     */
    private void disconnectPendingUsers() {
        if (adapterAddPeople != null && adapterAddPeople.getLastUserDisconnected() != null) {
            touchListener.processPendingDismisses();
        }

        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                disconnectPendingUsers();
            }
            break;
        }
        // Every menu item is reported as handled, not just home.
        return true;

    }


    private void catchBackEvent(View rootView) {
        // The root must be focusable and focused in touch mode, or its key listener never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean catchBackEvent = false;

                // Acting only on ACTION_UP handles each back press once; the matching ACTION_DOWN
                // returns false.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    disconnectPendingUsers();
                    catchBackEvent = true;
                }

                return catchBackEvent;
            }
        });
    }

    @Subscribe
    public void onReconnecedEvent(EventSnackUserReconnected event) {
        if (adapterAddPeople != null) {
            adapterAddPeople.disconnect(event.getLastUserReconnected());
            adapterAddPeople.setLastUserReconnected(null);
        }
    }

    /**
     * Feeds the swipe listener the inner ListView wrapped by the sticky-header view, so child
     * indices, positions and touch events refer to the real rows and not to the wrapper.
     */
    private static class StickyHeaderListViewAdapter implements ViewAdapter {
        private final ListView mListView;

        public StickyHeaderListViewAdapter(StickyListHeadersListView listView) {
            mListView = listView.getWrappedList();
        }

        @Override
        public Context getContext() {
            return mListView.getContext();
        }

        @Override
        public int getWidth() {
            return mListView.getWidth();
        }

        @Override
        public int getChildCount() {
            return mListView.getChildCount();
        }

        @Override
        public void getLocationOnScreen(int[] locations) {
            mListView.getLocationOnScreen(locations);
        }

        @Override
        public View getChildAt(int index) {
            return mListView.getChildAt(index);
        }

        @Override
        public int getChildPosition(View view) {
            // Returns the adapter position of the row view, which is the position handed to the
            // dismiss and click callbacks.
            return mListView.getPositionForView(view);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            mListView.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        @Override
        public void onTouchEvent(MotionEvent e) {
            mListView.onTouchEvent(e);
        }

        @Override
        public AbsListView.OnScrollListener makeScrollListener(AbsListView.OnScrollListener onScrollListener) {
            // Returns the given listener unchanged and adds no scroll behaviour of its own.
            return onScrollListener;
        }
    }
}
