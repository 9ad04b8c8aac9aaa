/*
 * Hosts the app's main shell: a toolbar with a navigation drawer, a content container whose
 * fragments are swapped through FragmentNavigator, a floating menu for creating events or
 * activities, and location tracking that feeds the current Filter. Screens open through the goTo
 * methods. Top-level drawer screens go through navigateMainContent, which clears history and
 * leaves one title. Pushed screens go through navigateToLowLevel, which keeps history and locks
 * the drawer. titleStack mirrors that history so onBackPressed can restore the toolbar title, the
 * drawer and the floating menu, while bus registration and location updates run only between
 * onResume and onPause.
 */
package com.braroro.android.hoppen.app.UI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorretor.android.common.GlobalContext;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.maps.MapsInitializer;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseActivity;
import com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEvent;
import com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventFriends;
import com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventInterests;
import com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventLocation;
import com.braroro.android.hoppen.app.UI.eventdetail.FragmentEventDetail;
import com.braroro.android.hoppen.app.UI.eventdetail.attendees.FragmentEventAttendees;
import com.braroro.android.hoppen.app.UI.eventdetail.comments.FragmentEventComments;
import com.braroro.android.hoppen.app.UI.feeds.eventfeed.FragmentEventFeed;
import com.braroro.android.hoppen.app.UI.feeds.eventfeed.FragmentEventFilter;
import com.braroro.android.hoppen.app.UI.feeds.events.FragmentEvents;
import com.braroro.android.hoppen.app.UI.feeds.events.FragmentEventsTab;
import com.braroro.android.hoppen.app.UI.feeds.invitations.FragmentInvitations;
import com.braroro.android.hoppen.app.UI.feeds.network.FragmentNetwork;
import com.braroro.android.hoppen.app.UI.feeds.news.FragmentNews;
import com.braroro.android.hoppen.app.UI.feeds.plans.FragmentPlans;
import com.braroro.android.hoppen.app.UI.groups.FragmentAddPeopleGroups;
import com.braroro.android.hoppen.app.UI.groups.FragmentGroups;
import com.braroro.android.hoppen.app.UI.groups.FragmentGroupsMembers;
import com.braroro.android.hoppen.app.UI.init.login.FragmentTerms;
import com.braroro.android.hoppen.app.UI.init.splash.ActivityInit;
import com.braroro.android.hoppen.app.UI.my_connections.FragmentMyHoppenConnections;
import com.braroro.android.hoppen.app.UI.navigationdrawer.FragmentNavigationDrawer;
import com.braroro.android.hoppen.app.UI.photos.grid.FragmentPhotosGrid;
import com.braroro.android.hoppen.app.UI.photos.slide.ActivityPhotoSlide;
import com.braroro.android.hoppen.app.UI.profiles.FragmentMyProfileEdit;
import com.braroro.android.hoppen.app.UI.profiles.FragmentNetworkUserProfile;
import com.braroro.android.hoppen.app.UI.search.FragmentSearch;
import com.braroro.android.hoppen.app.UI.search.NetworkSearch;
import com.braroro.android.hoppen.app.UI.setting.FragmentInviteFriendsHoppen;
import com.braroro.android.hoppen.app.UI.setting.FragmentSettings;
import com.braroro.android.hoppen.app.UI.setting.FragmentSettingsNotification;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventAlertDialog;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventNotification;
import com.braroro.android.hoppen.app.busevents.events.EventOnLocationUpdate;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.app.utils.ConnectionsUtils;
import com.braroro.android.hoppen.app.utils.FacebookUtils;
import com.braroro.android.hoppen.app.utils.GCMUtils;
import com.braroro.android.hoppen.app.utils.LocationUtils;
import com.braroro.android.hoppen.app.utils.calendars.CalendarEventManager;
import com.braroro.android.hoppen.app.utils.navigation.FragmentNavigator;
import com.braroro.android.hoppen.app.utils.navigation.FragmentNavigatorOptions;
import com.braroro.android.hoppen.models.ContactListDiskObject;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.models.Interest;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.models.Token;
import com.braroro.android.hoppen.models.User;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Serves as its own drawer callback and LocationListener, so one instance receives both drawer
 * selections and the location updates requested in onResume.
 */
public class MainActivity extends BaseActivity implements FragmentNavigationDrawer.NavigationDrawerCallbacks,LocationListener {

    /**
     * 1000 * 60 * 5 ms is 300000 ms, five minutes: the shortest interval between the location
     * updates requested in onResume.
     */
    private static final long LOCATION_MANAGER_UPDATE_MIN_TIME = 1000 * 60 * 5;
    /**
     * Minimum movement in meters, the unit LocationManager uses, before another location update is
     * delivered.
     */
    private static final float LOCATION_MANAGER_UPDATE_MIN_DISTANCE = 100;

    @InjectView(R.id.toolbar)
    Toolbar drawerTool;
    /**
     * Not injected: initViews assigns it by looking up the drawer fragment, so it is null before
     * that.
     */
    FragmentNavigationDrawer mFragmentNavigationDrawer;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.rLFloatingBlock)
    RelativeLayout rLFloatingBlock;
    @InjectView(R.id.fAMMainMenu)
    FloatingActionsMenu fAMenu;
    @InjectView(R.id.fABMainEvent)
    FloatingActionButton fABEvent;
    @InjectView(R.id.fABMainActivity)
    FloatingActionButton fABActivity;


    private ActionBarDrawerToggle toggle;
    /**
     * Whether the current top-level screen shows the floating menu. Pushed screens hide the menu
     * without changing this flag, so onBackPressed can restore the menu when back at top level.
     */
    private boolean isFloatingEnabled;
    /**
     * Titles of the screens in the content history, with the last one on display.
     * navigateMainContent resets it to one entry and navigateToLowLevel pushes one, so a size of 1
     * means a top-level screen.
     */
    private ArrayList<String> titleStack = new ArrayList<String>();
    /**
     * Starts true so the first requestCurrentLocation, called from onCreate, may read a cached fix
     * before onResume checks the real setting.
     */
    private boolean locationServiceEnabled = true;
    private LocationManager locationManager;
    private Location lastKnownLocation;

    /**
     * requestCurrentLocation must run here because it assigns locationManager, which onResume and
     * onPause use.
     */
    private void initVars() {
        requestCurrentLocation();
        MapsInitializer.initialize(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BraroRo) getApplication()).checkContext();
        setContentView(R.layout.activity_main_topdrawer);
        // Fills the @InjectView fields; it must come before initViews, which reads them.
        ButterKnife.inject(this);
        initVars();
        initViews(savedInstanceState);
        // Runs after initViews because the menu listeners call mFragmentNavigationDrawer, which
        // initViews assigns.
        initListeners();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it. The notification routing in
        // initViews runs only from onCreate, so nothing navigates here.
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bus events reach the @Subscribe methods only between this register and the unregister in
        // onPause.
        BusProvider.getInstance().register(this);
        //get location fisrt time:



        if (!LocationUtils.areLocationServicesEnabled())
            requestCurrentLocation();
        else {
            // With location services on, periodic updates are requested from the network provider.
            // LocationManager throws IllegalArgumentException for an unknown provider, and in that
            // case GPS is used instead. With services off, only the cached fix is read, and that
            // check still uses the previous cached flag.
            try{
                getLocationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_MANAGER_UPDATE_MIN_TIME, LOCATION_MANAGER_UPDATE_MIN_DISTANCE, this);
            }catch (IllegalArgumentException ex){
                getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_MANAGER_UPDATE_MIN_TIME, LOCATION_MANAGER_UPDATE_MIN_DISTANCE, this);
            }
        }

        // Refreshes the flag read by areLocationServiceEnabled and checkLocationEnabled.
        setLocationServiceEnabled(LocationUtils.areLocationServicesEnabled());
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        // Stops the updates requested in onResume so none arrive while paused.
        getLocationManager().removeUpdates(this);
        super.onPause();
    }

    @Subscribe
    public void onProgressDialogEvent(EventProgressDialog event) {
        super.handleProgressDialogEvent(event);
    }

    @Subscribe
    public void onDialogFragmentEvent(EventFragmentDialog event) {
        super.handleFragmentDialogEvent(event);
    }

    @Subscribe
    public void onAlertDialogEvent(EventAlertDialog event) {
        super.handleAlertDialogEvent(event);
    }

    @Subscribe
    public void onToastMessageEvent(EventToastMessage event) {
        super.handleToastMessageEvent(event);
    }

    @Subscribe
    public void onSnackbarMessageEvent(EventSnackbarMessage event) {
        super.handleSnackbarMessageEvent(event);
    }



    private void initViews(Bundle savedInstanceState) {
        // On each settle, the keyboard is hidden if the drawer fragment reports itself closed, and
        // the options menu is rebuilt for the new drawer state.
        toggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerStateChanged(int newState) {
                if(newState == DrawerLayout.STATE_SETTLING){
                    if(!((FragmentNavigationDrawer)getSupportFragmentManager().findFragmentById(R.id.navigationDrawer)).isDrawerOpen()){
                        hideKeyboard();
                    }
                    invalidateOptionsMenu();
                }
            }
        };
        toggle.setDrawerIndicatorEnabled(true);

        mDrawerLayout.setDrawerListener(toggle);

        // The drawer fragment must be set up with the toolbar, layout and toggle before
        // restoreNavigation, which calls into it.
        mFragmentNavigationDrawer = (FragmentNavigationDrawer)
                getSupportFragmentManager().findFragmentById(R.id.navigationDrawer);
        // Set up the drawer.
        mFragmentNavigationDrawer.setUp(
                R.id.navigationDrawer,
                drawerTool,
                mDrawerLayout, toggle);

        restoreNavigation();
        // The toolbar becomes the action bar here. The navigation icon set next is later replaced
        // by setToggleTitle and some goTo methods as screens change.
        setSupportActionBar(drawerTool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
        // Puts the block into the same state onMenuCollapsed gives it, so a collapsed menu leaves
        // it transparent and not clickable.
        if (!fAMenu.isExpanded()){
            rLFloatingBlock.setClickable(false);
            rLFloatingBlock.setBackgroundColor(Color.TRANSPARENT);
        }
        ((TextView) fABEvent.getTag(R.id.fab_label)).setTypeface(((BraroRo) getApplication()).getFSimplo());
        ((TextView) fABActivity.getTag(R.id.fab_label)).setTypeface(((BraroRo) getApplication()).getFSimplo());
        fABEvent.setImageDrawable(getResources().getDrawable(R.drawable.ic_fab_create_event));
        fABActivity.setImageDrawable(getResources().getDrawable(R.drawable.ic_fab_propose_event));
        // A notification in the launch intent is routed only on a fresh start with no saved state.
        // The extra and action are then removed from the stored intent so later getIntent reads no
        // longer carry it.
        if (savedInstanceState == null && getIntent().hasExtra("action")) {
            EventNotification notification = (EventNotification) getIntent().getSerializableExtra("action");
            Intent i = getIntent();
            i.setAction(null);
            i.removeExtra("action");
            this.setIntent(i);
            // Notification types other than EVENT and INVITATION open nothing beyond the restored
            // screen.
            switch (notification.getType()) {
                case EVENT:
                    // The event ID is the fourth "/"-separated part of the href: "/a/b/42" splits
                    // into "", "a", "b", "42", giving 42. The href needs at least four parts with
                    // a number in that place, or this throws.
                    int eventID = Integer.parseInt(notification.getHref().split("/")[3]);
                    // Only the ID is set; the detail screen receives this otherwise empty Event.
                    Event event = new Event();
                    event.setId(eventID);
                    // true keeps the current screen in history, because goToEventDetail passes it
                    // on inverted as noHistoryForCurrent false.
                    goToEventDetail(event, true);
                    break;
                case INVITATION:
                    goToInvitations();
                    break;
            }
        }
    }

    private void initListeners() {
        fAMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // An expanded menu makes the block clickable and tinted, so a tap outside the
                // buttons reaches onBlockTouch. The drawer is locked while the menu is open, and
                // the labels get the same actions as their buttons.
                rLFloatingBlock.setClickable(true);
                rLFloatingBlock.setBackgroundColor(getResources().getColor(R.color.hoppen_block_background));
                //disable drawer
                mFragmentNavigationDrawer.disableNavDrawer();

                ((TextView) fABEvent.getTag(R.id.fab_label)).setOnClickListener(view -> onCreateEventClick());

                ((TextView) fABActivity.getTag(R.id.fab_label)).setOnClickListener(view -> onCreateActivityClick());
            }

            @Override
            public void onMenuCollapsed() {
                // Undoes each expand step, including removing the label listeners.
                rLFloatingBlock.setClickable(false);
                rLFloatingBlock.setBackgroundColor(Color.TRANSPARENT);
                ((TextView) fABEvent.getTag(R.id.fab_label)).setOnClickListener(null);
                ((TextView) fABActivity.getTag(R.id.fab_label)).setOnClickListener(null);
                //enable drawer
                mFragmentNavigationDrawer.enableNavDrawer();
            }
        });
    }

    @OnClick(R.id.rLFloatingBlock)
    public void onBlockTouch() {
        // collapse fires onMenuCollapsed, which resets the block and re-enables the drawer.
        fAMenu.collapse();
    }

    @OnClick(R.id.fABMainEvent)
    public void onCreateEventClick() {
        // Collapses first so the block and drawer are reset before the create screen is pushed.
        fAMenu.collapse();
        goToCreateEvent(FragmentCreateEvent.EventType.EVENT);
    }

    @OnClick(R.id.fABMainActivity)
    public void onCreateActivityClick() {
        fAMenu.collapse();
        goToCreateEvent(FragmentCreateEvent.EventType.ACTIVITY);
    }

    public void restoreNavigation() {
        mFragmentNavigationDrawer.restoreSelectedItem();
    }

    /**
     * Clears the whole fragment back stack and shows frg without adding it to the stack.
     * titleStack is reset to this single title, so the next Back leaves no earlier screen of this
     * activity. The drawer is unlocked, and the null check skips that step while the drawer field
     * is unassigned.
     */
    private void navigateMainContent(Fragment frg, String title) {
        FragmentNavigator.cleanFragmentStack(getSupportFragmentManager());
        FragmentNavigator.navigateTo(getSupportFragmentManager(), frg, R.id.container, new FragmentNavigatorOptions().setAddingToStack(false));
        if (mFragmentNavigationDrawer != null)
            mFragmentNavigationDrawer.enableNavDrawer();
        titleStack.clear();
        titleStack.add(title);
        // false selects the top-level icon for titles whose header choice depends on the level.
        updateActionBarTitle(false);
        hideKeyboard();
    }

    public void navigateToLowLevel(Fragment frg, String title) {
        // Keeps the current screen in history.
        navigateToLowLevel(frg, title, false);
    }

    /**
     * Pushes frg onto the fragment stack and its title onto titleStack, locks the drawer and hides
     * the floating menu without touching isFloatingEnabled. With noHistoryForCurrent, the current
     * title is popped first so that there stays one title per kept screen, which needs a non-empty
     * titleStack. Example: [Feed, Event] plus Comments with the flag set gives [Feed, Comments].
     */
    public void navigateToLowLevel(Fragment frg, String title, boolean noHistoryForCurrent) {
        mFragmentNavigationDrawer.disableNavDrawer();
        if (noHistoryForCurrent)
            titleStack.remove(titleStack.size() - 1);
        titleStack.add(title);
        FragmentNavigator.navigateTo(getSupportFragmentManager(), frg, R.id.container, new FragmentNavigatorOptions().setAddingToStack(true).setNoHistoryForCurrent(noHistoryForCurrent));
        updateActionBarTitle(true);
        updateFloatingVisibility(false);
        hideKeyboard();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        toggle.syncState();
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Drawer positions 0 to 7 map to top-level screens in drawer order; any other position
        // does nothing. Position 6 opens invite-friends as top-level content.
        System.out.println("---Position " + position);
        switch (position) {
            case 0:
                goToMyProfile();
                break;
            case 1:
                goToEventFeet();
                break;
            case 2:
                goToNews();
                break;
            case 3:
                goToMyPlans();
                break;
            case 4:
                goToFindFriends();
                break;
            case 5:
                goToInvitations();
                break;
            case 6:
                goToInviteFriendsHoppen(false);
                break;
            case 7:
                goToSettings();
                break;
        }
    }

    public void updateActionBarTitle(boolean lowlevel) {
        // Reads the top of titleStack; an empty stack throws, which is why onBackPressed checks
        // the size first.
        setToggleTitle(lowlevel, titleStack.get(titleStack.size() - 1));
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, Back only closes it and leaves the content and titleStack as they
        // are.
        if (mFragmentNavigationDrawer.isDrawerOpen()) {
            mFragmentNavigationDrawer.closeDrawer();
        } else {
            // The header image is cleared before the pop so that a title with no header case does
            // not keep the previous image.
            resetToolbarHeaderImage();
            if (titleStack.size() > 0)
                titleStack.remove(titleStack.size() - 1);
            // Example: [Feed, Detail, Comments] becomes [Feed, Detail] and the drawer stays
            // locked. The next Back gives [Feed]: size 1, so the drawer is unlocked and the menu
            // shown again if Feed called enabledFloating.
            if (titleStack.size() == 1) {
                mFragmentNavigationDrawer.enableNavDrawer();
                updateFloatingVisibility(isFloatingEnabled);
            }
            if (titleStack.size() > 0)
                updateActionBarTitle(false);
            hideKeyboard();
            // super pops the fragment back stack after the title pop, which keeps the two
            // histories in step.
            super.onBackPressed();
        }
        // Runs in both branches so the options menu matches the new drawer or screen state.
        invalidateOptionsMenu();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view; with nothing focused, the keyboard call is
        // skipped.
        if (inputMethodManager != null && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public void goToPhotoSlides(int position, ArrayList<Photo> data, Integer totalCount, Integer currentPage, FragmentPhotosGrid.GalleryType galleryType, String ownerName, int ownerId, boolean isHost) {
        // Opens a separate activity, so titleStack and the fragment stack are unchanged; the
        // gallery state travels as intent extras under these keys.
        Intent i = new Intent(this, ActivityPhotoSlide.class);
        i.putExtra("DATA", data);
        i.putExtra("POSITION", position);
        i.putExtra("TOTAL", totalCount);
        i.putExtra("CURRENT_PAGE", currentPage);
        i.putExtra("TYPE", galleryType);
        i.putExtra("OWNER_NAME", ownerName);
        i.putExtra("OWNER_ID", ownerId);
        i.putExtra("ISHOST", isHost);
        startActivity(i);
    }

    public void goToSettingsNotifications() {
        navigateToLowLevel(new FragmentSettingsNotification(), getString(R.string.fragment_settings_manage_notification_title));
    }

    public void goToInviteFriendsHoppen(boolean lowLevel) {
        // lowLevel chooses between pushing and top-level content and is also handed to the
        // fragment. Only the top-level branch disables the menu, because navigateToLowLevel
        // already hides it without changing the stored flag.
        if (lowLevel)
            navigateToLowLevel(FragmentInviteFriendsHoppen.newInstance(lowLevel), getString(R.string.fragment_settings_invite_friends_title));
        else {
            navigateMainContent(FragmentInviteFriendsHoppen.newInstance(lowLevel), getString(R.string.fragment_settings_invite_friends_title));
            dissabledFloating();
        }
    }

    public void goToAddPeopleGroups(boolean isNewGroup, int groupId, ArrayList<User> currentUsers) {
        FragmentAddPeopleGroups fAP = FragmentAddPeopleGroups.newInstance(isNewGroup, groupId, currentUsers);
        navigateToLowLevel(fAP, getString(R.string.fragment_add_people_title));
    }

    public void goToGroupMembers(Group group) {
        FragmentGroupsMembers fGMP = FragmentGroupsMembers.newInstance(group);
        navigateToLowLevel(fGMP, group.getLabel());
    }

    public void goToMyProfile() {
        System.out.println("Go To My Profile");
        System.out.println("Company Id" + User.getCurrentUser().getCompany_id());
        if(User.getCurrentUser().getCompany() != null)
            System.out.println("Company " + User.getCurrentUser().getCompany().toString());
        // The current user's profile opens as top-level content with the floating menu off; the
        // prints above only log company fields.
        navigateMainContent(FragmentNetworkUserProfile.newInstance(User.getCurrentUser()), getString(R.string.fragment_myprofile_title));
        dissabledFloating();
    }

    public void goToProfile(User user) {
        // Another user's profile is pushed with the display name as title. A title with no header
        // case in setToggleTitle keeps its text, gets a cleared header and shows the back icon.
        navigateToLowLevel(FragmentNetworkUserProfile.newInstance(user), user.getDisplay_name());
    }

    public void goToNetworkProfile(User user) {
        navigateToLowLevel(FragmentNetworkUserProfile.newInstance(user), user.getDisplay_name());
    }

    public void goToSettings() {
        navigateMainContent(new FragmentSettings(), getString(R.string.fragment_settings_title));
        dissabledFloating();
    }

    public void goToTerms() {
        navigateToLowLevel(new FragmentTerms(), getString(R.string.fragment_login_terms_title));
    }

    public void goToGroups() {
        navigateToLowLevel(new FragmentGroups(), getString(R.string.fragment_groups_title));
    }

    public void goToPhotosGrid(FragmentPhotosGrid.GalleryType galleryType, String ownerName, int ownerId, boolean isHost) {
        FragmentPhotosGrid fPG = FragmentPhotosGrid.newInstance(galleryType, ownerName, ownerId, isHost);
        navigateToLowLevel(fPG, getString(R.string.fragment_photo_grid_title));
    }

    public void goToMyProfileEdit() {
        navigateToLowLevel(FragmentMyProfileEdit.newInstance(FragmentMyProfileEdit.EditType.PROFILE), getString(R.string.fragment_edit_profile_title));
    }

    public void goToEventFeetOrig() {
        System.out.println("-------------In event feed--------");
        navigateMainContent(new FragmentEventFeed(), getString(R.string.fragment_event_feed_title));
        // Sets the hamburger icon directly because setToggleTitle changes the icon only when the
        // first toolbar child is an ImageView.
        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
        enabledFloating();
    }

    public void goToEventFeet() {
        System.out.println("-------------In event feednew--------");
        // The tabbed feed of the current user, which drawer position 1 opens.
        navigateMainContent(FragmentEventsTab.newInstance(User.getCurrentUser()), getString(R.string.fragment_event_feed_title));
        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
        enabledFloating();
    }

    public void goToNews() {
        navigateMainContent(new FragmentNews(), getString(R.string.fragment_news_title));
        enabledFloating();
    }

    public void goToMyEvents() {
        navigateToLowLevel(FragmentEvents.newInstance(User.getCurrentUser()), getString(R.string.fragment_events_title));
    }

    public void goToMyPlans() {
        System.out.println("in go to my plans");
        navigateMainContent(FragmentPlans.newInstance(User.getCurrentUser()), getString(R.string.fragment_plans_title));
        enabledFloating();
    }

    public void goToFindFriends() {
        System.out.println("in go to find friends");
        navigateMainContent(FragmentNetwork.newInstance(User.getCurrentUser()), getString(R.string.fragment_find_friends_title));
        enabledFloating();

    }

    public void goToInvitations() {
        // Highlights the invitations entry in the drawer first, because this is also reached from
        // a notification in initViews rather than from the drawer.
        mFragmentNavigationDrawer.selectInvitation();
        navigateMainContent(new FragmentInvitations(), getString(R.string.fragment_invitations_title));
        dissabledFloating();
    }

    public void goToEventFilter() {
        navigateToLowLevel(new FragmentEventFilter(), getString(R.string.fragment_filter_event_title));
    }

    public void goToEventSearch() {
        navigateToLowLevel(new FragmentSearch(), getString(R.string.fragment_search_event_title));
    }

    public void goToNetworkSearch() {
        navigateToLowLevel(new NetworkSearch(), getString(R.string.fragment_search_user_title));
    }

    public void goToEventDetail(Event event, boolean notCleanCurrent) {
        // notCleanCurrent is inverted into noHistoryForCurrent: false replaces the current screen
        // in history, true keeps it. Proposed events get the activity-detail title, which
        // setToggleTitle maps to its own header.
        navigateToLowLevel(FragmentEventDetail.newInstance(event), getString(event.isIs_proposed() ? R.string.fragment_event_detail_activity_title : R.string.fragment_event_detail_title), !notCleanCurrent);
    }

    public void goToCreateEvent(FragmentCreateEvent.EventType type) {
        // Any type other than EVENT gets the activity-create title.
        String title = getString(type == FragmentCreateEvent.EventType.EVENT ? R.string.fragment_event_create_title : R.string.fragment_activity_create_title);
        navigateToLowLevel(FragmentCreateEvent.newCreateInstance(type), title);
    }

    public void goToEventEdit(Event event) {
        // Proposed events get the activity-edit title, others the event-edit title.
        String title = getString(event.isIs_proposed() ? R.string.fragment_activity_edit_title : R.string.fragment_event_edit_title);
        navigateToLowLevel(FragmentCreateEvent.newEditInstance(event), title);
    }

    public void goToEventCopy(Event event) {
        // A copy opens the create screen, so it uses the create titles, chosen by isIs_proposed.
        String title = getString(event.isIs_proposed() ? R.string.fragment_activity_create_title : R.string.fragment_event_create_title);
        navigateToLowLevel(FragmentCreateEvent.newCopyInstance(event), title);
    }

    public void goToEventComments(Event event) {
        navigateToLowLevel(FragmentEventComments.newInstance(event), getString(R.string.fragment_event_comments_title));
    }

    public void goToEventInvitees(Event event) {
        navigateToLowLevel(FragmentEventAttendees.newInstance(event), getString(R.string.fragment_event_attendees_title));
    }

    public void goToSelectLocation() {
        navigateToLowLevel(new FragmentCreateEventLocation(), getString(R.string.fragment_create_location_title));
    }

    public void goToSelectInterests(ArrayList<Interest> interests) {
        navigateToLowLevel(FragmentCreateEventInterests.newIntance(interests), getString(R.string.fragment_create_interests_title));
    }

    public void goToInviteFriend(Event event, FragmentCreateEvent.EventAction action) {
        // Passes null invitees on to the fragment.
        goToInviteFriend(event, null, action);
    }

    public void goToInviteFriend(Event event, ArrayList<People> invitees, FragmentCreateEvent.EventAction action) {
        navigateToLowLevel(FragmentCreateEventFriends.newInstance(event, invitees, action), getString(R.string.fragment_create_friends_title));
    }

    public void goToOtherPlans(User mUser) {
        // The user's first name is formatted into the title string.
        navigateToLowLevel(FragmentPlans.newInstance(mUser), getString(R.string.fragment_other_plans_title, mUser.getFirst_name()));
    }

    public void goToOtherEvents(User mUser) {
        navigateToLowLevel(FragmentEvents.newInstance(mUser), getString(R.string.fragment_other_event_title, mUser.getFirst_name()));
    }

    public void goToManageConnections() {
        navigateToLowLevel(new FragmentMyHoppenConnections(), getString(R.string.fragment_my_hoppen_connections_title));
    }

    public boolean areLocationServiceEnabled(){
        // Returns the flag cached in the last onResume, or the initial true, rather than checking
        // the system now.
        return locationServiceEnabled;
    }

    private void setLocationServiceEnabled(boolean locationServiceEnabled){
        this.locationServiceEnabled = locationServiceEnabled;
    }

    private LocationManager getLocationManager() {
        return locationManager;
    }

    private void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    private void setLastKnownLocation(Location lastKnownLocation) {
        // isFirstLocation is taken before the field is overwritten. Every fix is written into the
        // current Filter's latitude and longitude and saved. EventOnLocationUpdate is posted only
        // for the first fix, so later fixes update the filter silently. location must be non-null.
        boolean isFirstLocation = (this.lastKnownLocation == null);
        this.lastKnownLocation = lastKnownLocation;
        Filter filterToUpdate = Filter.getCurrentFilter();
        filterToUpdate.setLatitude(lastKnownLocation.getLatitude());
        filterToUpdate.setLongitude(lastKnownLocation.getLongitude());
        filterToUpdate.saveFilter();
        if (isFirstLocation) BusProvider.getInstance().postOnUIThread(new EventOnLocationUpdate(), this);
    }

    public void requestCurrentLocation() {
        // Fetches the LocationManager on each call and stores it for onResume and onPause.
        // getBestProvider with an empty Criteria and enabledOnly true returns any enabled
        // provider, or null. Only the cached fix is read here; no updates start, and a null fix
        // leaves lastKnownLocation unchanged.
        setLocationManager((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        Criteria criteria = new Criteria();
        String provider = getLocationManager().getBestProvider(criteria, true);
        if (areLocationServiceEnabled() && provider != null) {
            Location location = getLocationManager().getLastKnownLocation(provider);
            if (location != null) onLocationChanged(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Platform updates and the cached fix from requestCurrentLocation both arrive here.
        setLastKnownLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        // When a provider becomes enabled, its cached fix is read again.
        if (provider != null) requestCurrentLocation();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public void enabledFloating() {
        // Stores the flag for onBackPressed, then shows the menu.
        isFloatingEnabled = true;
        updateFloatingVisibility(isFloatingEnabled);
    }

    public void setToggleTitle(boolean lowLevel, String title) {
        if (drawerTool != null) {
            // Sets the text title, then paints child 0 of the toolbar if it is an ImageView. The
            // title is compared with known screen titles to pick a header background and a
            // navigation icon: back for pushed screens, hamburger for top-level ones, and for
            // create-friends a choice by lowLevel. A matched title blanks the text because the
            // header image stands in for it. Other children are skipped, since every branch
            // requires i == 0.
            drawerTool.setTitle(title);

            for (int i = 0; i < drawerTool.getChildCount(); i++) {
                View v = drawerTool.getChildAt(i);

                if (v != null && v instanceof ImageView) {
                    System.out.println("MainActivity: Child " + i + " Title " + title);
                    ImageView iv = (ImageView) v;
                    if (i == 0 && title.equals(getResources().getString(R.string.fragment_filter_event_title))) {
                        iv.setBackgroundResource(R.drawable.header_filter_events);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_feed_title))) {
                        iv.setBackgroundResource(R.drawable.header_events);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_create_friends_title))) {
                        iv.setBackgroundResource(R.drawable.header_invite_friends);
                        if (lowLevel) {
                            drawerTool.setNavigationIcon(R.drawable.btn_back);
                        } else
                            drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_login_terms_title))) {
                        iv.setBackgroundResource(R.drawable.header_terms_of_service);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_settings_title))) {
                        iv.setBackgroundResource(R.drawable.header_settings);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_settings_manage_notification_title))) {
                        iv.setBackgroundResource(R.drawable.header_settings);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_myprofile_title))) {
                        iv.setBackgroundResource(R.drawable.header_profile);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_photo_grid_title))) {
                        iv.setBackgroundResource(R.drawable.header_photos);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_edit_profile_title))) {
                        iv.setBackgroundResource(R.drawable.header_edit_profile);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_events_title))) {
                        iv.setBackgroundResource(R.drawable.header_plans);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_my_hoppen_connections_title))) {
                        iv.setBackgroundResource(R.drawable.header_connections);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_groups_title))) {
                        iv.setBackgroundResource(R.drawable.header_my_groups);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_add_people_title))) {
                        iv.setBackgroundResource(R.drawable.header_add_people);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_news_title))) {
                        iv.setBackgroundResource(R.drawable.header_news);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_plans_title))) {
                        iv.setBackgroundResource(R.drawable.header_plans);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_find_friends_title))) {
                        iv.setBackgroundResource(R.drawable.header_find_friends);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_invitations_title))) {
                        iv.setBackgroundResource(R.drawable.header_invitations);
                        drawerTool.setNavigationIcon(R.drawable.btn_hamburger);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_attendees_title))) {
                        iv.setBackgroundResource(R.drawable.header_invited);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_activity_create_title))) {
                        iv.setBackgroundResource(R.drawable.header_propose_activity);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_detail_activity_title))) {
                        iv.setBackgroundResource(R.drawable.header_proposed_activity);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_create_title))) {
                        iv.setBackgroundResource(R.drawable.header_create_event);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_create_interests_title))) {
                        iv.setBackgroundResource(R.drawable.header_interests);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_comments_title))) {
                        iv.setBackgroundResource(R.drawable.header_comments);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_comments_title))) {
                        iv.setBackgroundResource(R.drawable.header_comments);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_edit_title))) {
                        iv.setBackgroundResource(R.drawable.header_edit_event);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");

                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_event_detail_title))) {
                        iv.setBackgroundResource(R.drawable.header_event);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0 && title.equals(getResources().getString(R.string.fragment_complete_profile_title))) {
                        iv.setBackgroundResource(R.drawable.header_complete_profile);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                        drawerTool.setTitle("");
                    } else if (i == 0) {
                        iv.setBackgroundResource(0);
                        drawerTool.setNavigationIcon(R.drawable.btn_back);
                    }
                }
            }


        }


    }

    public void resetToolbarHeaderImage() {
        if (drawerTool != null) {
            for (int i = 0; i < drawerTool.getChildCount(); i++) {
                View v = drawerTool.getChildAt(i);

                if (v != null && v instanceof ImageView) {
                    ImageView iv = (ImageView) v;
                    if (i == 0) {
                        // Clears the same first child that setToggleTitle paints, so the next
                        // title starts from an empty header.
                        iv.setBackgroundResource(0);
                    }
                }
            }
        }
    }

    public void dissabledFloating() {
        // Stores the flag for onBackPressed, then hides the menu.
        isFloatingEnabled = false;
        updateFloatingVisibility(isFloatingEnabled);
    }

    private void updateFloatingVisibility(boolean isVisible) {
        // GONE also takes the menu out of the layout, not only out of sight.
        fAMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void logOut() {

        // Logs out of Facebook first, then deletes the stored user and token and clears the saved
        // sync preferences.
        FacebookUtils.callFacebookLogout();

        User.deleteCurrentUser();
        Token.deleteToken();
        // commit() writes synchronously, so the preferences are empty
        // before the next activity starts.
        SharedPreferences settings = getSharedPreferences("SYNC_FACEBOOK", Context.MODE_PRIVATE);
        settings.edit().clear().commit();
        ConnectionsUtils.cleanFistDisconnect();
        //DeleteData
        CalendarEventManager.updateSyncEvents(false);
        // Clears stored connection, calendar sync, contact list and push-registration state so the
        // next login starts from scratch.
        ContactListDiskObject.getInstance().deleteCurrentObject();
        GCMUtils.setGcmIsRegistered(false);
        //ResetRequest queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();
        requestQueue.stop();
        Intent intentLogin = new Intent(this, ActivityInit.class);
        Bundle b = new Bundle();
        b.putBoolean(ActivityInit.LOGIN, true);
        intentLogin.putExtras(b);
        // Starts ActivityInit with LOGIN set to true, and finish removes this activity so Back
        // does not return to it.
        startActivity(intentLogin);
        finish();
    }

    public void showInvitesSentSuccesfully(){
        EventSnackbarMessage event = new EventSnackbarMessage();
        // The message is posted as a bus event, which onSnackbarMessageEvent handles while this
        // activity is registered.
        event.setText(GlobalContext.getString(R.string.event_invites_send_successful));
        BusProvider.getInstance().postOnNonUIThread(event);
    }

    public void checkLocationEnabled(){
        // Relies on the cached flag, so the prompt appears only when the last onResume found
        // location services off.
        if (!areLocationServiceEnabled())
            LocationUtils.turnGPSOnAlert(this);
    }
}
