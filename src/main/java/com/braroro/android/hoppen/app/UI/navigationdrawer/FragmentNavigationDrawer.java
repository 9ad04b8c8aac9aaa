/*
 * Drives the navigation drawer: it shows the current user's name and round avatar, and keeps one
 * of eight rows marked as selected. A row click is turned into a position from 0 to 7. If that
 * position differs from the current one, only the clicked row is made bold and selected, and the
 * position is passed to the host activity through NavigationDrawerCallbacks; in either case the
 * drawer then closes. The host must implement that interface, which is enforced in onAttach, and
 * must call setUp before the drawer-closing, option, enable and disable methods run. The selected
 * position survives recreation through the saved-state bundle, and Otto subscribers refresh the
 * user display and the active flag.
 */
package com.braroro.android.hoppen.app.UI.navigationdrawer;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.events.EventActivateDrawer;
import com.braroro.android.hoppen.app.busevents.events.EventUpdateUser;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.User;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class FragmentNavigationDrawer extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the selected position and onCreate reads
     * it back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    @InjectView(R.id.iVDrawerProfile)
    ImageView iVProfile;
    @InjectView(R.id.tVDrawerName)
    TextView tVName;
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    private Toolbar mDrawerToolbar;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    /**
     * Starts at 1, the event feed. On a fresh fragment, tapping the event feed gives position 1 ==
     * 1, so no restyle and no callback happen; the drawer only closes.
     */
    private int mCurrentSelectedPosition = 1;

    /**
     * Read by onOptionsItemSelected to decide whether the home button navigates back.
     */
    private boolean isActive;
    @InjectViews({R.id.lLDrawerprofile, R.id.lLDrawerEventFeed, R.id.lLDrawerNews, R.id.lLDrawerPlans, R.id.lLDrawerFindFriends,R.id.lLDrawerInvitations, R.id.lLDrawerInvite, R.id.lLDrawerSettings, })
    List<View> itemViews ;
    @InjectViews({R.id.tVDrawerName, R.id.tVDrawerEventFeed, R.id.tVDrawerNews,R.id.tVDrawerPlans,R.id.tVDrawerFindFriends, R.id.tVDrawerInvitations, R.id.tVDrawerInvite, R.id.tVDrawerSettings})
    List<TextView> itemTitles ;
    /**
     * Snapshot of User.getCurrentUser(), refreshed only on EventUpdateUser.
     */
    private User myUser;
    private ActionBarDrawerToggle toggle;

    public FragmentNavigationDrawer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
        // Must run before onCreateView, because initViews reads myUser.
        initVars();

        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is absent.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
    }

    private void initVars() {
        myUser = User.getCurrentUser();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
        // Injection must precede initViews, which dereferences tVName and iVProfile.
        ButterKnife.inject(this, rootView);
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initViews() {
        tVName.setText(myUser.getDisplay_name());
        // Loads with the context from GlobalContext rather than the fragment. It caches on disk,
        // shows the default profile drawable until the image arrives, and crops the result to a
        // circle.
        Glide.with(GlobalContext.getContext())
                .load(myUser.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new GlideCircleTransform())
                .into(iVProfile);
    }


    @OnClick({R.id.lLDrawerprofile, R.id.lLDrawerEventFeed, R.id.lLDrawerNews, R.id.lLDrawerFindFriends, R.id.lLDrawerInvite, R.id.lLDrawerSettings, R.id.lLDrawerInvitations,R.id.lLDrawerPlans})
    void OnListItemClick(View v){
        int position;
        // Maps the row id to the same index order as itemViews and itemTitles. An id outside the
        // eight rows falls back to 0.
        switch (v.getId()){
            case R.id.lLDrawerprofile:
                position = 0;
                break;
            case R.id.lLDrawerEventFeed:
                position = 1;
                break;
            case R.id.lLDrawerNews:
                position = 2;
                break;
            case R.id.lLDrawerPlans:
                position = 3;
                break;
            case R.id.lLDrawerFindFriends:
                position = 4;
                break;
            case R.id.lLDrawerInvitations:
                position = 5;
                break;
            case R.id.lLDrawerInvite:
                position = 6;
                break;
            case R.id.lLDrawerSettings:
                position = 7;
                break;
            default:
                position = 0;
                break;
        }
        System.out.println("position: "+position+" :: mCurrentSelectedPosition "+mCurrentSelectedPosition);
        // Re-clicking the current row skips the restyle and the callback, but the drawer still
        // closes below.
        if (position != mCurrentSelectedPosition) {
            for (int i = 0; i < itemViews.size(); i++) {
                // Comparing ids rather than indices leaves exactly the clicked row bold and
                // selected, and every other row regular.
                updateItem(i, itemViews.get(i).getId() == v.getId());
            }
            mCurrentSelectedPosition = position;

            System.out.println(" mCurrentSelectedPosition 2) "+mCurrentSelectedPosition);
            selectItem(position);

        }
        closeDrawer();
    }

    /**
     * The application must be a BraroRo to supply the Roboto typefaces.
     */
    private void updateItem(int position, boolean isSelected) {
        // Indexes both lists with the same position, so it needs the views injected, an attached
        // activity, and an application that is a BraroRo, or the cast throws.
        if(isSelected)
            itemTitles.get(position).setTypeface(((BraroRo)getActivity().getApplication()).getRobotoBold());
        else
            itemTitles.get(position).setTypeface(((BraroRo)getActivity().getApplication()).getRobotoRegular());
        itemViews.get(position).setSelected(isSelected);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, Toolbar toolbar, DrawerLayout drawerLayout, ActionBarDrawerToggle toggle) {
        mDrawerToolbar = toolbar;
        mDrawerLayout = drawerLayout;
        this.toggle = toggle;
        // The container view is looked up in the activity by fragmentId and later used by
        // isDrawerOpen.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
    }

    /**
     * Re-fires the callback for the stored position and marks that row, but leaves the other rows'
     * styling as it is.
     */
    public void restoreSelectedItem(){
        selectItem(mCurrentSelectedPosition);
        updateItem(mCurrentSelectedPosition, true);
    }

    private void selectItem(int position) {
        mCurrentSelectedPosition = position;
        // mCallbacks is null after onDetach, so a selection then only updates the field.
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, so a host that does not implement the interface cannot run
            // without callbacks.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        toggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The toggle gets the first chance; if it consumes the item, for example the drawer
        // indicator tap, nothing else runs.
        if (toggle.onOptionsItemSelected(item))
            return true;

        switch (item.getItemId()) {
            case android.R.id.home:

                // Home goes back through the activity only when the drawer is inactive. When it is
                // active, false is returned so other handlers can take the item.
                if(!isActive()) {
                    getActivity().onBackPressed();
                }else{
                    handled =false;
                }
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;

        }
        return handled;
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
    public boolean isActive() {
        return isActive;
    }
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void selectInvitation() {
        // 5 is the invitations row. No callback fires here, and a later click on invitations is
        // treated as already selected.
        mCurrentSelectedPosition=5;
        for (int i = 0; i < itemViews.size(); i++) {
            updateItem(i, itemViews.get(i).getId() == R.id.lLDrawerInvitations);
        }
    }

    public void closeDrawer() {
        // Requires setUp to have been called, since mDrawerLayout is dereferenced without a check.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }

    public void disableNavDrawer(){
        // Locks the drawer shut and swaps the drawer icon for the theme's up arrow;
        // enableNavDrawer unlocks it and shows the drawer indicator again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle.setHomeAsUpIndicator(((ActionBarActivity) getActivity()).getDrawerToggleDelegate().getThemeUpIndicator());
        toggle.setDrawerIndicatorEnabled(false);
    }

    public void enableNavDrawer(){
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        toggle.setDrawerIndicatorEnabled(true);

    }

    @Subscribe
    public void onUserUpdateEvent(EventUpdateUser event)
    {
        // Re-reads the user and rebinds name and avatar. This needs the injected views, so it
        // relies on the view still existing.
        myUser = User.getCurrentUser();
        initViews();
    }
    @Subscribe
    public void onUserUpdateEvent(EventActivateDrawer event)
    {
        // Only updates the flag; nothing is restyled or closed.
        setIsActive(event.isActive());
    }
}
