/*
 * Shows the attendees of one event in a sticky-header list with swipe-to-refresh. The event comes
 * in as a serializable argument from newInstance and is read in onCreate; onCreateView binds
 * views, builds the adapter, attaches listeners and starts the first load. refreshData fetches
 * attendees through AttendeesRequestHelper, keeps the current user, friends and others in the
 * fragment and pushes them into the adapter. The add menu item passes friend attendees to
 * MainActivity.goToInviteFriend.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.attendees;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEvent;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.models.Attendee;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.AttendeesRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.customresponse.AttendeesResponse;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentEventAttendees extends BaseFragment {

    /*
        Bindings
     */
    @InjectView(R.id.sLHLVAttendees) StickyListHeadersListView rVAttendees ;
    @InjectView(R.id.sRAttendees) SwipeRefreshLayout sRAttendees;

    /**
     * Argument key for the event shown by this fragment
     */
    private static final String EVENT = "event";

    /*
        Vars
     */
    private Event mEvent;
    private AdapterAttendees mAdapter;
    /**
     * Null until initViews makes empty lists or a response replaces them; they outlive the view,
     * so a recreated view reuses the last loaded data.
     */
    private List<Attendee> friends, others;
    private Attendee me;

    public static FragmentEventAttendees newInstance(Event event) {
        FragmentEventAttendees frg= new FragmentEventAttendees();
        Bundle args = new Bundle();
        args.putSerializable(EVENT,event);
        frg.setArguments(args);
        return frg;
    }

    /*
                                        BEGIN FLOW DESIGN
    */

    /********** INITS *************/

    private void initVars(){
        // getArguments() is null when the fragment was not built through newInstance, and this
        // call would then throw.
        mEvent = (Event) getArguments().getSerializable(EVENT);
    }

    /********** LIFECYCLE *************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_event_attendees, container, false);
        //Binders
        ButterKnife.inject(this, rootView);

        //Tasks
        initViews();
        // Order matters: initViews creates mAdapter, which the click listener and the load
        // callback started by initData both use.
        initListeners();
        initData();

        return rootView;
    }

    /*
    *   Build menu
    * */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
        boolean canAdd = false;
        // Adding is allowed when the event is open or the current user created it.
        if (mEvent.isIs_open() || mEvent.getCreator().getId() == User.getCurrentUser().getId()){
            canAdd = true;
        }

        // An open event, not canceled, ending an hour from now shows the add item; after its end
        // time no item is inflated here.
        if (canAdd && !mEvent.isIs_canceled() && mEvent.getEnds_at().getMillis() > DateTime.now().getMillis()){
            inflater.inflate(R.menu.menu_add, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the bound fields are null, which is why the load callbacks check sRAttendees
        // before using it.
        ButterKnife.reset(this);
    }

    /*
    * Option item clicked
    * */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        switch (item.getItemId()) {
            //If user wants to add other attendees go to another screen
            case R.id.action_add:

                ArrayList<People> invitees = new ArrayList<>();

                // Only friend attendees are passed on, each wrapped as People holding either its
                // user or its contact with the other side null.
                for (Attendee attendee: friends){
                    if (attendee.getUser() != null){
                        invitees.add(new People(attendee.getUser(),null));
                    }
                    else {
                        invitees.add(new People(null, attendee.getContact()));
                    }
                }

                ((MainActivity) getActivity()).goToInviteFriend(mEvent, invitees, FragmentCreateEvent.EventAction.INTIVE_FRIENDS);
                break;
        }
        return true;
    }

    /********** VIEWS *************/

    private void initViews(){
        if (getActivity() != null) {

            // Empty lists are created only when nothing has loaded yet; later views keep the lists
            // from the previous load.
            if (friends == null){
                friends = new ArrayList<>();
                others = new ArrayList<>();
            }

            mAdapter = new AdapterAttendees(me, friends, others);
            rVAttendees.setAdapter(mAdapter);
        }
    }

    /********** LISTENERS *************/

    private void initListeners(){

        sRAttendees.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });

        rVAttendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long l) {
                // Rows backed only by a contact have no user, so clicking them does nothing; only
                // users open a profile.
                User  user = mAdapter.getItem(position).getUser();
                if (user != null) {
                    ((MainActivity) getActivity()).goToProfile(mAdapter.getItem(position).getUser());
                }
            }
        });
    }

    /********** DATA *************/

    private void initData(){
        // Passing true makes the first load post a start EventProgressDialog on the bus before
        // requesting.
        refreshData(true);
    }

    private void refreshData(final boolean restart){
        // Skips the request while detached, since both the bus post and getString need the
        // activity.
        if (getActivity() != null) {
            // Both shown callers pass true, so pull-to-refresh also posts the start and stop
            // EventProgressDialog events.
            if (restart) {
                //Post event to start dialog
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
            }
            AttendeesRequestHelper.getAttendees(mEvent, new HoppenCallback<AttendeesResponse>(AttendeesResponse.class) {
                @Override
                public void onSuccess(AttendeesResponse response) {
                    super.onSuccess(response);
                    if (restart) {
                        //Post event to stop dialog
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), FragmentEventAttendees.this.getActivity());
                    }
                    // Kept in the fragment so the add action and a recreated view see the latest
                    // lists.
                    me = response.getMe();
                    friends = response.getMy_friends();
                    others = response.getOthers();
                    mAdapter.updateAttendees(me, friends, others);
                    // Covers a response arriving after onDestroyView has reset the bound views.
                    if (sRAttendees != null) {
                        sRAttendees.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Throwable throwable, String response) {
                    // The lists already shown are left as they were; only the refresh indicator
                    // stops.
                    super.onFailure(throwable, response);
                    if (sRAttendees != null) {
                        sRAttendees.setRefreshing(false);
                    }

                }
            });
        }
    }
}
