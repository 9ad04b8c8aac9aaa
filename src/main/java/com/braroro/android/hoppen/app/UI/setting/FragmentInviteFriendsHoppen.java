/*
 * Lists device contacts that have contact info but no resolved user, lets the user filter and pick
 * them, and sends invitations for the picks. Contacts come from the ContactListDiskObject
 * singleton, are turned into People by getInvitableContacts and handed to the adapter, either at
 * once or when an EventContactUpdated at 100 percent arrives. The send action first uploads the
 * picked contacts in syncContacts, merges the returned contacts back by name, saves to disk and
 * only then calls sendInvitees. Progress is shown and hidden through EventProgressDialog posts on
 * the bus, and a UiLifecycleHelper follows the lifecycle for the share dialog.
 */
package com.braroro.android.hoppen.app.UI.setting;

import android.content.Intent;
import android.net.Uri;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventContactUpdated;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.services.ContactsService;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.models.Contact;
import com.braroro.android.hoppen.models.ContactListDiskObject;
import com.braroro.android.hoppen.models.FormattedPeopleResponse;
import com.braroro.android.hoppen.models.Info;
import com.braroro.android.hoppen.models.People;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;
import com.lorretor.android.common.GlobalContext;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentInviteFriendsHoppen extends BaseFragment {

    public static final String TAG = FragmentInviteFriendsHoppen.class.getSimpleName();

    /**
     * Argument key read by initVars; when true, a successful invitation send pops back through
     * onBackPressed.
     */
    public static final String DO_BACK = "DO_BACK";

    private boolean isDoBack;

    @InjectView(R.id.rLAddPeople)
    RelativeLayout rLAddPeople;

    @InjectView(R.id.tVProgressAddPeople)
    TextView tVProgressAddPeople;

    @InjectView(R.id.sLHLVAddPeople)
    StickyListHeadersListView sLHLVAddPeople;

    @InjectView(R.id.eTAddPeople)
    EditText eTAddPeople;

    @InjectView(R.id.tVAddPeopleFacebook)
    TextView tVAddPeopleFacebook;

    /**
     * Built in initViews; it holds the filtered list, the picked contacts keyed like the contact
     * table (getContactToSync) and the invitations to send.
     */
    private AdapterInviteFriendsHoppen adapterAddFriends;

    private boolean isNewGroup;

    private ArrayList<People> invitableContacts;

    private int groupId;

    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Created in onCreate only when an activity is attached, yet the later lifecycle forwards use
     * it without a null check.
     */
    private UiLifecycleHelper uiHelper;

    /**
     * Keeping the flag in the arguments Bundle lets it survive fragment recreation; initVars reads
     * it back in onCreate.
     */
    public static FragmentInviteFriendsHoppen newInstance(boolean doBack) {

        Bundle args = new Bundle();
        args.putBoolean(DO_BACK, doBack);
        FragmentInviteFriendsHoppen frg = new FragmentInviteFriendsHoppen();
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which adds the send action.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            uiHelper = new UiLifecycleHelper(getActivity(), null);
            uiHelper.onCreate(savedInstanceState);
        }
        // Runs after the helper is set up and needs the arguments that newInstance attaches.
        initVars();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets the helper match the result to the dialog call tracked in onInviteFriends; both
        // outcomes are ignored here.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();

        // When a sync is flagged and the loading overlay is still up, the overlay is hidden and
        // syncContacts runs as if the send action had been chosen.
        if (ContactsService.isSync) {

            if (rLAddPeople.getVisibility() == View.VISIBLE) {
                rLAddPeople.setVisibility(View.GONE);
                syncContacts();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_add_people, container, false);
        // Fields must be injected first, and initViews must create the adapter before
        // initListeners and initData use it.
        ButterKnife.inject(this, rootView);

        initViews();
        initListeners();
        initData();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_send_invites, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_send_invites:
                syncContacts();
                break;
            default:
                break;
        }
        // Returns true for every item, so even unhandled items count as consumed.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
        uiHelper.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields; bus events can still arrive after this, which is why
        // onMembersLoad checks rLAddPeople.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.tVAddPeopleFacebook)
    public void onInviteFriends() {

        if (getActivity() != null) {
            // Uses the native share dialog when the installed Facebook app supports it, otherwise
            // opens the web sharer page for the same link.
            if (FacebookDialog.canPresentShareDialog(getActivity(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
                FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(getActivity())
                        .setName(getString(R.string.facebook_title))
                        .setCaption(getString(R.string.facebook_body))
                        .setLink(getString(R.string.facebook_link))
                        .setPicture(getString(R.string.facebook_image))
                        .build();
                // present() returns the pending call, and tracking it lets onActivityResult route
                // the dialog's result.
                uiHelper.trackPendingDialogCall(shareDialog.present());
            } else {
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + getString(R.string.facebook_link);
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sharerUrl));
                startActivity(intent);
            }
        }
    }


    @Subscribe
    public void onMembersLoad(EventContactUpdated event) {

        // Below 100 only the text changes, for example 42 is formatted into connections_loader; at
        // 100 the overlay is hidden and the list is built from the full table.
        if (event.getPercentage() != 100) {

            if (rLAddPeople != null) {
                tVProgressAddPeople.setText(getString(R.string.connections_loader, event.getPercentage()));
            }
        } else {
            if (rLAddPeople != null) {
                rLAddPeople.setVisibility(View.GONE);
            }
            getInvitableContacts();
        }
    }



    private void initVars() {
        // Throws if the fragment was made without an arguments Bundle.
        isDoBack = getArguments().getBoolean(DO_BACK);
    }

    private void initListeners() {
        eTAddPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapterAddFriends != null) {
                    // Refilters on every keystroke with the whole current text; the null check
                    // covers edits before initViews has run.
                    adapterAddFriends.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initData() {
        // The spinner is shown first; each branch below decides whether and when it is hidden.
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
        ContactListDiskObject cList = ContactListDiskObject.getInstance();

        // The overlay starts visible and each branch decides whether to hide it.
        rLAddPeople.setVisibility(View.VISIBLE);

        if (invitableContacts != null && !invitableContacts.isEmpty()) {
            rLAddPeople.setVisibility(View.GONE);
            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            return;
        }

        // The service is done or has failed, so no more progress events will come; the list is
        // built from whatever is on disk now.
        if (ContactsService.isFailed || ContactsService.isFinished) {
            rLAddPeople.setVisibility(View.GONE);
            getInvitableContacts();
            return;
        }

        // Nothing loaded yet; the list is left empty until onMembersLoad sees 100 percent.
        if (cList.getContacts() == null || cList.getContacts().isEmpty()) {
            return;
        }

        // Partial load: the current percentage is shown and a list is built from the contacts
        // loaded so far; later events update the text and rebuild at 100.
        tVProgressAddPeople.setText(getString(R.string.connections_loader, ContactsService.getLoadedPercentage()));
        getInvitableContacts();


    }

    private void initViews() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_invite_to_hoppen);
        tVAddPeopleFacebook.setVisibility(View.VISIBLE);
        adapterAddFriends = new AdapterInviteFriendsHoppen(null, true, null);
        sLHLVAddPeople.setAdapter(adapterAddFriends);
    }

    private void getInvitableContacts() {

        ContactListDiskObject contacts = ContactListDiskObject.getInstance();

        // With a null or empty table the spinner is hidden and the adapter keeps its current
        // content.
        if (contacts.getContacts() == null || contacts.getContacts().isEmpty()) {
            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            return;
        }

        ArrayList<People> invitableContacts = new ArrayList<>();

        // Hashtable key enumeration has no defined order, so the list order is not insertion
        // order.
        Enumeration<Integer> e = contacts.getContacts().keys();
        Contact currentContact;

        while (e.hasMoreElements()) {
            Integer i = e.nextElement();
            currentContact = contacts.getContacts().get(i);
            // Only contacts with contact info that are not yet Hoppen users can be invited
            if ((currentContact.getInfos() != null && !currentContact.getInfos().isEmpty()) && currentContact.getResolved_user() == null) {
                final People people = new People(null, currentContact);
                invitableContacts.add(people);
            }
        }

        // Replaces the adapter content, so a rebuild at 100 percent overwrites a partial list.
        adapterAddFriends.updatePeople(invitableContacts);
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
    }

    private void syncContacts() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());

        // Each picked key must still be in the contact table, because the lookup result below is
        // dereferenced without a check.
        final Hashtable<Integer, Info> contactsToSync = adapterAddFriends.getContactToSync();
        final Hashtable<Integer, Contact> contacts = ContactListDiskObject.getInstance().getContacts();

        List<FormattedPeopleResponse> subList = new ArrayList<>();
        Enumeration<Integer> e = contactsToSync.keys();

        while (e.hasMoreElements()) {
            Integer i = e.nextElement();
            subList.add(contacts.get(i).getFormattedContact());
        }

        Gson gson = new Gson();

        // The TypeToken keeps the generic element type for Gson; the resulting JSON array is sent
        // as a string.
        JsonElement element = gson.toJsonTree(subList, new TypeToken<List<FormattedPeopleResponse>>() {
        }.getType());

        SocialRequestHelper.syncContacts(null, element.getAsJsonArray().toString(), new HoppenCallback<ArrayList<Contact>>(Contact.class) {
            @Override
            public void onSuccess(ArrayList<Contact> response) {
                super.onSuccess(response);

                Contact currentContact;
                Enumeration<Integer> e = contactsToSync.keys();

                while (e.hasMoreElements()) {
                    Integer i = e.nextElement();
                    currentContact = contacts.get(i);
                    for (Contact newContact : response) {
                        // Matches by case-insensitive name and takes the first hit, so local
                        // "anna" takes data from server "Anna"; a contact with no match keeps its
                        // data but is still refreshed in the adapter.
                        if (newContact.getName().equalsIgnoreCase(currentContact.getName())) {
                            currentContact.update(newContact);
                            break;
                        }
                    }


                    adapterAddFriends.updateContact(currentContact);
                }

                // Saved once after all merges, before any invitations go out.
                ContactListDiskObject.getInstance().saveToDisk();

                // Invitations are sent only after the sync succeeds; on failure the spinner is
                // hidden and nothing is sent.
                sendInvitees();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                super.onFailure(t, error);
            }
        });
    }

    private void sendInvitees() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, GlobalContext.getString(R.string.hoppen_loading)), getActivity());
        final ArrayList<Info> sentContactInvitations = new ArrayList<>();
        // Copies the adapter's invitation values into a list; their order follows Hashtable
        // enumeration.
        Enumeration<Info> elements = adapterAddFriends.getSentContactInvitations().elements();
        while (elements.hasMoreElements()) {
            sentContactInvitations.add(elements.nextElement());
        }

        // With no invitations no request is made and the spinner is just hidden.
        if (sentContactInvitations.size() > 0) {

            SocialRequestHelper.sendAppInvitations(sentContactInvitations, new HoppenCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // The callback may arrive after the fragment is detached, hence the check; the
                    // cast requires the host to be MainActivity.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).showInvitesSentSuccesfully();
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                        // Set from the newInstance argument, so only callers that asked for it are
                        // popped back after sending.
                        if (isDoBack) {
                            getActivity().onBackPressed();
                        }
                    }

                }

                @Override
                public void onFailure(Throwable t, String error) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    super.onFailure(t, error);
                }
            });
        } else {
            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
        }
    }
}
