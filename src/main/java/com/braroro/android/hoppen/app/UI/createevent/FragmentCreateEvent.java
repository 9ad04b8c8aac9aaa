/*
 * A form screen that creates, edits or copies an event, or a proposed activity that can later be
 * turned into an event. The factory methods pack the event, the action and the type into
 * arguments; onCreate unpacks them and builds the date rules, and onCreateView binds the views and
 * fills them from the event in initViews. updateEvent copies typed values into the shared mEvent
 * before every navigation, dialog or save. The pickers, the visibility rows and the photo,
 * location and interest bus events write to mEvent directly. The menu's next item runs validation,
 * which on success hands the event on to the invite step, while the bottom button either persists
 * the event or converts an activity in place.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.util.StringUtils;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventPickedPhoto;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSelectInterests;
import com.braroro.android.hoppen.app.busevents.events.EventSelectLocation;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.calendars.CalendarEventManager;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Interest;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.models.UserType;
import com.braroro.android.hoppen.requests.EventsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Fragment for creating, editing and copying an event or proposed activity.
 */
public class FragmentCreateEvent extends BaseFragment implements Validator.ValidationListener {

    /**
     * These fields are assigned by the view injector in onCreateView and nulled in onDestroyView,
     * so they are null outside that window.
     */
    @InjectView(R.id.sVCreateEvent) ScrollView sVScroll;
    @InjectView(R.id.iVCreateEventPhoto) ImageView iVPhoto;
    /**
     * The sequence numbers order the checks: title 0, then the start, end and time-difference
     * quick rules 1 to 3, then location 4.
     */
    @NotEmpty(messageResId = R.string.create_event_alert_title_empty, sequence = 0) @InjectView(R.id.eTCreateEventTitle) EditText eTTitle;
    @InjectView(R.id.eTCreateEventStartDate) EditText eTStartDate;
    @InjectView(R.id.tVCreateEventStartDate) TextView tVStartDate;
    @InjectView(R.id.eTCreateEventEndDate) EditText eTEndDate;
    @InjectView(R.id.tVCreateEventEndDate) TextView tVEndDate;
    @InjectView(R.id.tVCreateHoppenSuggestedEvent) TextView tVHoppenSuggestedEvent;
    @InjectView(R.id.tVCreateCompanyEvent) TextView tVCompanyEvent;

    /**
     * Label, description and check-mark for each of the three visibility choices; a click on any
     * of a row's three views selects that choice.
     */
    @InjectView(R.id.tVFriends) TextView tVFriends;
    @InjectView(R.id.tVPrivate) TextView tVPrivate;
    @InjectView(R.id.tVPublic) TextView tVPublic;
    @InjectView(R.id.tVFriendsDescription) TextView tVFriendsDescription;
    @InjectView(R.id.tVPrivateDescription) TextView tVPrivateDescription;
    @InjectView(R.id.tVPublicDescription) TextView tVPublicDescription;

    @InjectView(R.id.bCheckMarkFriends) ImageButton iBFriends;
    @InjectView(R.id.bCheckMarkPrivate) ImageButton iBPrivate;
    @InjectView(R.id.bCheckMarkPublic) ImageButton iBPublic;

    @InjectView(R.id.VHoppenSuggestedEventDivider) View vHoppenSuggestedEventDivider;
    @InjectView(R.id.VCompanyEventDivider) View vCompanyEventDivider;

    @InjectView(R.id.sCCreateHoppenSuggestedEvent) SwitchCompat sCSuggestedEvent;
    @InjectView(R.id.sCCreateCompanyEvent) SwitchCompat sCCompanyEvent;
    @InjectView(R.id.sCCreateEventAllowInvite) SwitchCompat sCAllowInvite;
    /**
     * Location is checked last, with sequence 4; its text is filled from the location bus event,
     * not typed by the user.
     */
    @NotEmpty(messageResId = R.string.create_event_alert_location_empty, sequence = 4) @InjectView(R.id.eTCreateEventLocation) EditText eTLocation;
    @InjectView(R.id.eTCreateEventDetails) EditText eTDetails;
    @InjectView(R.id.tVCreateEventInterests) TextView tVInterests;
    @InjectView(R.id.bCreateEvent) Button bEvent;

    /**
     * Sections shown for an event and hidden for a proposed activity, toggled together in
     * initViews.
     */
    @InjectViews({R.id.rLCreateEventPhoto,
            R.id.lLCreateEventPrivateAllowInvite,
            R.id.lLCreateEventDetails,
            R.id.lLCreateEventInterests}) List<View> hideViews;

    /**
     * Rebuilt on every initViews call, including the one after an activity is converted, so the
     * rules are registered again on a fresh instance.
     */
    private Validator validator;
    /**
     * Being static, the flag is shared by all instances, so the location-enabled check in onResume
     * runs only for the first fragment to resume while the class stays loaded.
     */
    static private boolean hasShowLocationMessage = false;
    /**
     * The three quick rules are created in initVars and attached to the date fields in initViews.
     */
    private QuickRule emptyStartDateRule;
    private QuickRule emptyEndDateRule;
    private QuickRule timeDifferenceRule;
    /**
     * Read from the arguments, but onSaveClick can switch it from ACTIVITY to EVENT at run time.
     */
    private EventType mType;
    /**
     * The one event this form works on; form fields, pickers and bus events write into it, and
     * every request sends it.
     */
    private Event mEvent;
    private static final String ACTION = "action";
    private static final String EVENT = "event";
    /**
     * Formats the start and end times for the text views, using a pattern taken from a string
     * resource.
     */
    @SuppressWarnings("CanBeFinal")
    private DateTimeFormatter dTFDateLarge = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_time_date_spaced));
    private EventAction mAction;

    private static final String TYPE = "type";

    /**
     * Visibility ids stored on the event as strings; FRIENDS is written into an event that has
     * none when the form is filled.
     */
    private static final String PUBLIC = "1";
    private static final String PRIVATE = "2";
    private static final String FRIENDS = "3";

    /**
     * Compared with UserType.getUserTypeId(); only a match shows the suggested-event switch.
     */
    private static final String CONTENT_MANAGER = "2";

    /**
     * A new event is marked proposed exactly when the type is ACTIVITY.
     */
    public static FragmentCreateEvent newCreateInstance(EventType type) {
        return newInstance(new Event().setIs_proposed(type == EventType.ACTIVITY),
                EventAction.CREATE, type);
    }

    /**
     * Edit passes the event itself and derives the type from its proposed flag, so an edited
     * proposal opens in activity mode.
     */
    public static FragmentCreateEvent newEditInstance(Event event) {
        return newInstance(event, EventAction.EDIT, event.isIs_proposed() ? EventType.ACTIVITY
                : EventType.EVENT);
    }

    /**
     * Copy passes Event.newInstance(event) instead of the event; initVars then zeroes its id and
     * clears both dates, so the form starts with no times.
     */
    public static FragmentCreateEvent newCopyInstance(Event event) {
        return newInstance(Event.newInstance(event), EventAction.COPY, event.isIs_proposed() ?
                EventType.ACTIVITY : EventType.EVENT);
    }

    /**
     * The three values are stored in the arguments bundle as Serializable, which Android keeps
     * across fragment recreation; initVars reads them back under the same keys.
     */
    public static FragmentCreateEvent newInstance(Event event, EventAction action, EventType type) {
        FragmentCreateEvent frg = new FragmentCreateEvent();
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);
        args.putSerializable(ACTION, action);
        args.putSerializable(TYPE, type);
        frg.setArguments(args);
        return frg;
    }

    /**
     * Runs from onCreate, before onCreateView, so mEvent, mAction, mType and the rules are all set
     * by the time initViews uses them.
     */
    private void initVars() {
        System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        System.out.println("getUserTypeId:" + UserType.getUserTypeId());

        System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy");
        mEvent = (Event) getArguments().getSerializable(EVENT);
        mAction = (EventAction) getArguments().getSerializable(ACTION);
        // Clearing both dates on a copy means the start and end rules fail until the user picks
        // new times.
        if (mAction == EventAction.COPY) {
            mEvent.setId(0);
            mEvent.setStarts_at(null);
            mEvent.setEnds_at(null);
        }
        mType = (EventType) getArguments().getSerializable(TYPE);

        // Sequence 1. Until a date is picked, the start field shows its placeholder string, so a
        // case-insensitive match with that string means no start date has been chosen.
        emptyStartDateRule = new QuickRule<EditText>(1) {
            @Override
            public String getMessage(Context context) {
                return getString(R.string.create_event_alert_start_date_empty);
            }

            @Override
            public boolean isValid(EditText view) {
                return !view.getText().toString()
                            .equalsIgnoreCase(getString(R.string.create_event_start_date));
            }
        };
        // Sequence 2, the same placeholder test as the start rule, applied to the end field.
        emptyEndDateRule = new QuickRule<EditText>(2) {
            @Override
            public String getMessage(Context context) {
                return getString(R.string.create_event_alert_end_date_empty);
            }

            @Override
            public boolean isValid(EditText view) {
                return !view.getText().toString()
                        .equalsIgnoreCase(getString(R.string.create_event_end_date));
            }
        };
        // Sequence 3. It tests the times stored on mEvent, not the field text, and fails when
        // either time is missing or the end is less than 15 minutes after the start. Example:
        // start 18:00 and end 18:10 gives 10 minutes and fails; end 18:15 gives 15 and passes.
        timeDifferenceRule = new QuickRule<EditText>(3) {
            @Override
            public String getMessage(Context context) {
                return getString(R.string.create_event_alert_end_date_difference);
            }

            @Override
            public boolean isValid(EditText view) {
                return !(mEvent.getStarts_at() == null
                        || mEvent.getEnds_at() == null
                        || Minutes.minutesBetween(mEvent.getStarts_at(),
                                                    mEvent.getEnds_at()).getMinutes() < 15);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without setHasOptionsMenu, onCreateOptionsMenu and onOptionsItemSelected would not be
        // called for this fragment.
        setHasOptionsMenu(true);
        initVars();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("In on resume");

        // The flag is set before the call, so the location check is not repeated on later resumes.
        if (!hasShowLocationMessage) {
            hasShowLocationMessage = true;
            ((MainActivity)getActivity()).checkLocationEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_create_event, container, false);
        // Injection must come before initViews, which reads the bound fields.
        ButterKnife.inject(this, rootView);

        switch (mType) {
        case EVENT:
            AnalyticsUtils.trackScreen(R.string.analytics_screen_create_event);
            break;
        case ACTIVITY:
            AnalyticsUtils.trackScreen(R.string.analytics_screen_proposed_activity);
            break;
        default:
            break;
        }

        initViews();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view references are dropped; mEvent and the other state remain, so a recreated
        // view is refilled from them.
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_event, menu);
        // The delete item is made visible only when editing an existing event.
        if (mAction == EventAction.EDIT) {
            menu.findItem(R.id.action_delete).setVisible(true);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_delete:
            showDeleteDialog();
            break;
        // Next does not save: it runs the validator, and onValidationSucceeded moves on to the
        // invite step.
        case R.id.action_next:
            validator.validate();
            break;
        default:
            break;
        }
        ((MainActivity)getActivity()).hideKeyboard();
        return true;
    }

    /**
     * Offers cancel at position 0 or delete at position 1 from a string array and acts on the
     * selection when OK is pressed. updateEvent runs first so that a later request carries the
     * current form values.
     */
    private void showDeleteDialog() {
        System.out.println("showdeletedialog");
        updateEvent();
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE_CHOISE);
        eventDialog.setContentList(getResources().getStringArray(R.array.create_event_detele));
        eventDialog.setPositiveListener((dialog, button) -> {
                switch (dialog.getSelectedPosition()) {
                case 0:
                    cancelEvent();
                    break;
                case 1:
                    deleteEvent();
                    break;
                default:
                    break;
                }
            });
        eventDialog.setShowCancel(true);
        eventDialog.setShowOk(true);
        // Dialogs are shown by posting them on the bus rather than through the fragment manager.
        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    /**
     * Fills every view from mEvent and mType. It runs again after an activity is converted, so the
     * hidden sections reappear and the hints and button label switch to event wording.
     */
    private void initViews() {
        System.out.println("initviews --------------------------------------- ");

        validator = new Validator(this);
        validator.setValidationListener(this);
        // The end field gets two rules, the placeholder test and the 15-minute test, ordered by
        // their sequences 2 and 3.
        validator.put(eTStartDate, emptyStartDateRule);
        validator.put(eTEndDate, emptyEndDateRule);
        validator.put(eTEndDate, timeDifferenceRule);

        if (mType == EventType.ACTIVITY) {
            for (View view : hideViews) {
                view.setVisibility(View.GONE);
            }
        } else {
            for (View view : hideViews) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // A locally picked image path takes precedence over the server's primary photo; only the
        // primary photo shows the launcher icon as a placeholder while loading.
        if (!StringUtils.stringNullOrEmpty(mEvent.getImagePath())) {
            Glide.with(getActivity())
                    .load(mEvent.getImagePath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(iVPhoto);
        } else if (mEvent.getPrimary_photo() != null) {
            Glide.with(getActivity())
                    .load(mEvent.getPrimary_photo().getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_launcher)
                    .fitCenter()
                    .into(iVPhoto);
        }
        eTTitle.setText(AndroidEmoji.ensure(mEvent.getTitle()));
        System.out.println("eventID " + mEvent.getId());
        System.out.println("getVisibilityId " + mEvent.getVisibilityId());

        // An event with no visibility id gets FRIENDS written into it, so a new event defaults to
        // the friends option.
        if(mEvent.getVisibilityId() != null) {
            setVisibilityOptions(mEvent.getVisibilityId());
        } else {
            mEvent.setVisibilityId(FRIENDS);
            setVisibilityOptions(mEvent.getVisibilityId());
        }

        eTTitle.setHint(mType == EventType.EVENT ? R.string.create_event_title
                : R.string.create_event_title_activity);
        // When a date exists, the field gets a fixed label and the text view beside it gets the
        // formatted time; when it is null, the placeholder stays and the quick rules treat it as
        // empty.
        if (mEvent.getStarts_at() != null) {
            eTStartDate.setText(R.string.create_event_start_date_patter);
            tVStartDate.setText(dTFDateLarge.print(mEvent.getStarts_at()));
        }
        if (mEvent.getEnds_at() != null) {
            eTEndDate.setText(R.string.create_event_end_date_patter);
            tVEndDate.setText(dTFDateLarge.print(mEvent.getEnds_at()));
        }

        // The suggested-event switch is shown only when the user type id equals CONTENT_MANAGER.
        // When it is hidden, updateEvent still reads its checked state.
        if(UserType.getUserTypeId() != null && UserType.getUserTypeId().equals(CONTENT_MANAGER)) {
            System.out.println("UserType.getUserTypeId(): " + UserType.getUserTypeId());
            sCSuggestedEvent.setVisibility(View.VISIBLE);
            tVHoppenSuggestedEvent.setVisibility(View.VISIBLE);
            vHoppenSuggestedEventDivider.setVisibility(View.VISIBLE);
            sCSuggestedEvent.setChecked(mEvent.isIs_hoppen_suggested());
        } else {
            sCSuggestedEvent.setVisibility(View.GONE);
            tVHoppenSuggestedEvent.setVisibility(View.GONE);
            vHoppenSuggestedEventDivider.setVisibility(View.GONE);
        }

        // The company switch appears only for a user with a company, and starts checked when the
        // event already has a company.
        if(User.getCurrentUser().getCompany() != null) {
            sCCompanyEvent.setVisibility(View.VISIBLE);
            tVCompanyEvent.setVisibility(View.VISIBLE);
            vCompanyEventDivider.setVisibility(View.VISIBLE);
            if(mEvent.getCompany() != null) {
                sCCompanyEvent.setChecked(true);
            } else {
                sCCompanyEvent.setChecked(false);
            }
        } else {
            sCCompanyEvent.setVisibility(View.GONE);
            tVCompanyEvent.setVisibility(View.GONE);
            vCompanyEventDivider.setVisibility(View.GONE);
        }

        sCAllowInvite.setChecked(mEvent.isIs_open());
        eTLocation.setHint(mType == EventType.EVENT ? R.string.create_event_location
                : R.string.create_event_location_activity);
        eTLocation.setText(mEvent.getLocation());
        // A details value that is the literal text null, in any letter case, is treated as empty.
        if (!StringUtils.stringNullOrEmpty(mEvent.getDetails())
                && !mEvent.getDetails().equalsIgnoreCase("null")) {
            eTDetails.setText(mEvent.getDetails());
        }
        // When creating, the bottom button is hidden. For edit and copy it either converts an
        // activity or saves, matching the branches of onSaveClick.
        if(mAction != EventAction.CREATE) {
            bEvent.setVisibility(View.VISIBLE);
            bEvent.setText(mType == EventType.ACTIVITY ? R.string.create_event_convert_event
                    : R.string.create_event_save);
        } else {
            bEvent.setVisibility(View.GONE);
        }
        showInterests();
    }

    private void initListeners() {

    }

    /**
     * updateEvent runs first so mEvent holds the current form values before the picker starts.
     * Position 0 takes a picture and position 1 chooses an image; the result comes back through
     * onSelectEventPhotoEvent.
     */
    @OnClick(R.id.iVCreateEventPhoto)
    public void onPhotoClick() {
        System.out.println("onphotoclick");
        updateEvent();
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE);
        eventDialog.setContentList(getResources().getStringArray(R.array.photo_options));
        eventDialog.setListClickListener((dialog, button, position) -> {
                switch (position) {
                case 0:
                    ((BaseActivity)getActivity()).takePicture();
                    break;
                case 1:
                    ((BaseActivity)getActivity()).chooseImage();
                    break;
                default:
                    break;
                }
                dialog.dismissAllowingStateLoss();
            });
        eventDialog.setShowCancel(true);
        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    @OnClick(R.id.eTCreateEventStartDate)
    public void onStartDateClick() {
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.DATE_TIME);
        eventDialog.setTitle(getString(R.string.create_event_dialog_start_date));
        // On OK, the start time is stored and shown and its error cleared. If no end exists yet,
        // the end defaults to two hours later. Example: a start of 19:00 with no end sets the end
        // to 21:00.
        eventDialog.setPositiveListener((dialog, button) -> {
                mEvent.setStarts_at(dialog.getDateTime());
                eTStartDate.setText(R.string.create_event_start_date_patter);
                tVStartDate.setText(dTFDateLarge.print(mEvent.getStarts_at()));
                eTStartDate.setError(null);
                if (mEvent.getEnds_at() == null) {
                    setEndDate(mEvent.getStarts_at().plusHours(2));
                }
            });
        // The start picker cannot go before now, and it opens at the existing start or one hour
        // ahead.
        eventDialog.setContentDateMin(new DateTime());
        eventDialog.setContentDate(mEvent.getStarts_at() != null ? mEvent.getStarts_at()
                : new DateTime().plusHours(1));
        eventDialog.setmOkText(getString(R.string.hoppen_done));
        eventDialog.setOkColor(R.color.hoppen_blue_selector);
        eventDialog.setShowOk(true);
        eventDialog.setShowCancel(true);
        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    @OnClick(R.id.eTCreateEventEndDate)
    public void onEndDateClick() {
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.DATE_TIME);
        eventDialog.setTitle(getString(R.string.create_event_dialog_end_date));
        eventDialog.setPositiveListener((dialog, button) -> setEndDate(dialog.getDateTime()));
        // The end picker's minimum is the start time when one exists, otherwise now. It opens at
        // the existing end, else the start plus two hours, else now.
        eventDialog.setContentDateMin(mEvent.getStarts_at() != null ? mEvent.getStarts_at()
                : new DateTime());
        eventDialog.setContentDate(mEvent.getEnds_at() != null ? mEvent.getEnds_at()
                : (mEvent.getStarts_at() != null ? mEvent.getStarts_at().plusHours(2)
                : new DateTime()));
        eventDialog.setmOkText(getString(R.string.hoppen_done));
        eventDialog.setOkColor(R.color.hoppen_blue_selector);
        eventDialog.setShowOk(true);
        eventDialog.setShowCancel(true);
        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    /**
     * Stores and shows the end time, then sets or clears the field error with the same 15-minute
     * test as timeDifferenceRule, so the error appears as soon as a time is picked. Example: start
     * 10:00 and end 10:14 gives 14 minutes and sets the error.
     */
    private void setEndDate(DateTime time) {
        mEvent.setEnds_at(time);
        eTEndDate.setText(R.string.create_event_end_date_patter);
        tVEndDate.setText(dTFDateLarge.print(mEvent.getEnds_at()));
        if (mEvent.getStarts_at() == null
                || Minutes.minutesBetween(mEvent.getStarts_at(),
                                            mEvent.getEnds_at()).getMinutes() < 15) {
            eTEndDate.setError(getString(R.string.create_event_alert_end_date_difference));
        } else {
            eTEndDate.setError(null);
        }
    }

    /**
     * Form values are saved into mEvent before the activity opens location selection; the chosen
     * place returns through onSelectLocationEvent.
     */
    @OnClick(R.id.eTCreateEventLocation)
    void onLocationClick() {
        System.out.println("onlocationclick");
        updateEvent();
        ((MainActivity)getActivity()).goToSelectLocation();
    }

    /**
     * The current interests are passed along, and the new selection returns through
     * onSelectEventInterests.
     */
    @OnClick(R.id.tVCreateEventInterests)
    void onInterestsClick() {
        System.out.println("onInterestsClick");
        updateEvent();
        ((MainActivity)getActivity()).goToSelectInterests(mEvent.getInterests());
    }

    /**
     * The nine row handlers differ only in which visibility setter they call.
     */
    @OnClick(R.id.tVFriends)
    void onFriendsClick() {
        setFriendsVisibility();
        System.out.println("Clicked on friends");
    }

    @OnClick(R.id.tVFriendsDescription)
    void onFriendsDescriptionClick() {
        setFriendsVisibility();
        System.out.println("Clicked on friends description");
    }

    @OnClick(R.id.bCheckMarkFriends)
    void onFriendsButtonClick() {
        setFriendsVisibility();
        System.out.println("Clicked on friends button");
    }

    @OnClick(R.id.tVPrivate)
    void onPrivateClick() {
        setPrivateVisibility();
        System.out.println("Clicked on private");
    }

    @OnClick(R.id.tVPrivateDescription)
    void onPrivateDescriptionClick() {
        setPrivateVisibility();
        System.out.println("Clicked on private description");
    }

    @OnClick(R.id.bCheckMarkPrivate)
    void onPrivateButtonClick() {
        setPrivateVisibility();
        System.out.println("Clicked on private button");
    }

    @OnClick(R.id.tVPublic)
    void onPublicClick() {
        setPublicVisibility();
        System.out.println("Clicked on public");
    }

    @OnClick(R.id.tVPublicDescription)
    void onPublicDescriptionClick() {
        setPublicVisibility();
        System.out.println("Clicked on public description");
    }

    @OnClick(R.id.bCheckMarkPublic)
    void onPublicButtonClick() {
        setPublicVisibility();
        System.out.println("Clicked on public button");
    }

    /**
     * An event goes straight to doSave. An activity is converted in place instead: the proposed
     * flag is cleared, mType becomes EVENT, the title is changed, and initViews rebuilds the form
     * as an event.
     */
    @OnClick(R.id.bCreateEvent)
    public void onSaveClick() {
        System.out.println("in on save click ");
        updateEvent();
        switch (mType) {
        case EVENT:
            doSave();
            break;
        case ACTIVITY:
            // mType must change before initViews, which reads it to choose the sections, hints and
            // button label.
            mEvent.setIs_proposed(false);
            mType = EventType.EVENT;
            ((MainActivity)getActivity()).setToggleTitle(false, getString(R.string.fragment_event_edit_title));
            AnalyticsUtils.trackScreen(R.string.analytics_screen_convert_event);
            initViews();
            break;
        default:
            break;
        }
    }

    /**
     * Each setter resets all three rows, writes its id to mEvent and then highlights only its own
     * row, so one row looks selected and it matches the stored id.
     */
    private void setFriendsVisibility() {
        resetAllVisibilityOptions();

        mEvent.setVisibilityId(FRIENDS);

        tVFriends.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
        tVFriendsDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));

        iBFriends.setImageResource(R.drawable.btn_accept);
    }

    private void setPrivateVisibility() {
        resetAllVisibilityOptions();

        mEvent.setVisibilityId(PRIVATE);

        tVPrivate.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
        tVPrivateDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));

        iBPrivate.setImageResource(R.drawable.btn_accept);
    }

    private void setPublicVisibility() {
        resetAllVisibilityOptions();

        mEvent.setVisibilityId(PUBLIC);

        tVPublic.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
        tVPublicDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));

        iBPublic.setImageResource(R.drawable.btn_accept);
    }

    /**
     * The unselected look is the cell color with the btn_accepted image; the selected row uses
     * green with btn_accept.
     */
    private void resetAllVisibilityOptions() {
        tVFriends.setTextColor(getActivity().getResources().getColor(R.color.hoppen_cell_selected));
        tVFriendsDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_cell_selected));
        iBFriends.setImageResource(R.drawable.btn_accepted);

        tVPrivate.setTextColor(getActivity().getResources().getColor(R.color.hoppen_cell_selected));
        tVPrivateDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_cell_selected));
        iBPrivate.setImageResource(R.drawable.btn_accepted);

        tVPublic.setTextColor(getActivity().getResources().getColor(R.color.hoppen_cell_selected));
        tVPublicDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_cell_selected));

        iBPublic.setImageResource(R.drawable.btn_accepted);

    }

    /**
     * Highlights the row that matches vOption after a reset, without writing to mEvent. An id
     * outside the three leaves all rows unselected, and vOption must not be null.
     */
    private void setVisibilityOptions(String vOption) {
        resetAllVisibilityOptions();

        System.out.println("CALLING SET VISIBILITY OPTIONS "+vOption);

        if(vOption.equals(FRIENDS)) {
            tVFriends.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
            tVFriendsDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
            iBFriends.setImageResource(R.drawable.btn_accept);
        }
        if(vOption.equals(PRIVATE)) {
            tVPrivate.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
            tVPrivateDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
            iBPrivate.setImageResource(R.drawable.btn_accept);
        }
        if(vOption.equals(PUBLIC)) {
            tVPublic.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
            tVPublicDescription.setTextColor(getActivity().getResources().getColor(R.color.hoppen_new_green));
            iBPublic.setImageResource(R.drawable.btn_accept);
        }
    }

    /**
     * Analytics fire only for CREATE, split by the proposed flag. A progress dialog is posted
     * before the request and hidden in both callbacks. On success, a snackbar is posted with a
     * delay of 100, navigation is restored, and the calendar entry is created or updated from
     * mEvent.
     */
    private void doSave() {
        if (mAction == EventAction.CREATE) {
            if (mEvent.isIs_proposed()) {
                AnalyticsUtils.trackEvent(R.string.analytics_event_category_propose_activity,
                        R.string.analytics_event_action_propose_activity,
                        R.string.analytics_event_label_propose_activity);
            } else {
                AnalyticsUtils.trackEvent(R.string.analytics_event_category_create_event,
                        R.string.analytics_event_action_create_event,
                        R.string.analytics_event_label_create_event);
            }
        }

        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true,
                getString(R.string.hoppen_loading)), getActivity());
        EventsRequestHelper.createUpdateEvent(mEvent, new HoppenCallback<Event>(Event.class) {
                @Override
                public void onSuccess(Event response) {
                    super.onSuccess(response);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false),
                            getActivity());
                    EventSnackbarMessage event = new EventSnackbarMessage();
                    event.setText(GlobalContext.getString(R.string.create_event_edit_message_successful));
                    BusProvider.getInstance().postOnUIThreadDelayed(event, 100);
                    ((MainActivity)getActivity()).restoreNavigation();
                    CalendarEventManager.CreateUpdateEvent(mEvent);
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false),
                            getActivity());
                }
            });
    }

    /**
     * Uses the same progress and snackbar steps as doSave. On success it removes the calendar
     * entry for mEvent; it is reached from position 0 of the delete dialog.
     */
    public void cancelEvent() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true,
                getString(R.string.hoppen_loading)), getActivity());
        EventsRequestHelper.cancelEvent(mEvent, new HoppenCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false),
                            getActivity());
                    EventSnackbarMessage event = new EventSnackbarMessage();
                    event.setText(GlobalContext.getString(R.string.create_event_cancelled_message_successful));
                    BusProvider.getInstance().postOnUIThreadDelayed(event, 100);
                    CalendarEventManager.DeleteEvent(mEvent);
                    ((MainActivity)getActivity()).restoreNavigation();
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false),
                            getActivity());
                    super.onFailure(t, error);
                }
            });
    }

    /**
     * Reached from position 1 of the delete dialog; on success it likewise removes the calendar
     * entry and restores navigation.
     */
    public void deleteEvent() {

        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true,
                getString(R.string.hoppen_loading)), getActivity());
        EventsRequestHelper.deleteEvent(mEvent, new HoppenCallback<String>(String.class) {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false),
                            getActivity());
                    EventSnackbarMessage event = new EventSnackbarMessage();
                    event.setText(GlobalContext.getString(R.string.create_event_cancelled_message_successful));
                    BusProvider.getInstance().postOnUIThreadDelayed(event, 100);
                    CalendarEventManager.DeleteEvent(mEvent);
                    ((MainActivity)getActivity()).restoreNavigation();
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false),
                            getActivity());
                    super.onFailure(t, error);
                }
            });
    }

    private void initData() {

    }

    /* ==========================================================================================
     *
     * OTTO BUS
     *
     * ========================================================================================== */

    @Subscribe
    public void onSelectEventPhotoEvent(EventPickedPhoto event) {
        // The bus event carries no image; the path comes from ImageUtils' last cropped bitmap, and
        // storing it on mEvent makes initViews prefer it over the server photo.
        mEvent.setImagePath(ImageUtils.getLastCroppedBitmapUri().toString());

        Glide.with(getActivity())
                .load(mEvent.getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(iVPhoto);
    }

    @Subscribe
    public void onSelectEventInterests(EventSelectInterests event) {
        // Replaces the event's interest list and refreshes the label.
        mEvent.setInterests(event.getInterests());
        showInterests();
    }

    /**
     * Joins the labels with a comma and a space, in list order; a null or empty list shows the
     * placeholder in the main text color. Example: labels Music and Art show as "Music, Art" in
     * blue.
     */
    private void showInterests() {
        if (mEvent.getInterests() == null || mEvent.getInterests().isEmpty()) {
            tVInterests.setText(R.string.create_event_interest);
            tVInterests.setTextColor(getResources().getColor(
                    R.color.hoppen_main_text_color));
        } else {
            String interestLabel = "";
            for (Interest interest : mEvent.getInterests()) {
                if (interestLabel.isEmpty()) {
                    interestLabel = interest.getLabel();
                } else {
                    interestLabel = interestLabel + ", " + interest.getLabel();
                }
            }
            tVInterests.setText(interestLabel);
            tVInterests.setTextColor(getResources().getColor(
                    R.color.hoppen_blue));
        }
    }

    @Subscribe
    public void onSelectLocationEvent(EventSelectLocation event) {
        // Coordinates and title come from the selected place; only the title is shown in the
        // field, which the location rule then tests.
        mEvent.setLatitude(event.getSelectLocation().getLatitude());
        mEvent.setLongitude(event.getSelectLocation().getLongitude());
        mEvent.setLocation(event.getSelectLocation().getTitle());
        eTLocation.setText(mEvent.getLocation());
    }

    /* ==========================================================================================
     *
     * VALIDATORS
     *
     * ========================================================================================== */

    @Override
    public void onValidationSucceeded() {
        // Clears errors left by an earlier failed pass, copies the form values, and hands mEvent
        // with the current action to the invite-friends step.
        cleanErrorMessages();
        System.out.println("on validation succeeded");
        updateEvent();
        ((MainActivity)getActivity()).goToInviteFriend(mEvent, mAction);
    }

    /**
     * Copies the switches and text fields into mEvent; dates, location, photo, interests and
     * visibility are written by their own handlers. The company id is the current user's company
     * id as text when the switch is on, otherwise empty. The proposed flag is recomputed from
     * mType except when editing, so an edited proposal keeps its flag until onSaveClick converts
     * it.
     */
    private void updateEvent() {
        mEvent.setTitle(eTTitle.getText().toString());
        mEvent.setIs_hoppen_suggested(sCSuggestedEvent.isChecked());
        System.out.println("sCCompanyEvent.isChecked() " + sCCompanyEvent.isChecked() + " XXX " + User.getCurrentUser().getCompany_id());
        if(sCCompanyEvent.isChecked()) {
            mEvent.setCompany_id(Integer.toString(User.getCurrentUser().getCompany_id()));
        } else {
            mEvent.setCompany_id("");
        }
        mEvent.setIs_open(sCAllowInvite.isChecked());
        mEvent.setDetails(eTDetails.getText().toString());
        if(mAction != EventAction.EDIT) {
            mEvent.setIs_proposed(mType == EventType.ACTIVITY);
        }
    }

    private void cleanErrorMessages() {
        eTTitle.setError(null);
        eTStartDate.setError(null);
        eTEndDate.setError(null);
        eTLocation.setError(null);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // view ends as the last error's view, so the scroll moves to the last failing field.
        View view = null;
        for (ValidationError error : errors) {
            view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());
            // An EditText shows its error inline; any other view gets a toast.
            if (view instanceof EditText) {
                ((EditText)view).setError(message);
            } else {
                BusProvider.getInstance().postOnUIThread(new EventToastMessage(message),
                            getActivity());
            }
        }
        if (view != null) {
            focusOnView(sVScroll, view);
        }
    }
    /**
     * Handler.post delays the scroll until a later pass of the main thread. getBottom is measured
     * within the view's own parent.
     */
    private final void focusOnView(final ScrollView scrollView, final View view){
        new Handler().post(
            new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, view.getBottom());
                }
            });
    }



    /**
     * ACTIVITY is a proposed event: it hides the extra sections and can be converted into an EVENT
     * by the save button.
     */
    public enum EventType {
        EVENT, ACTIVITY
    }

    /**
     * Chooses how the form behaves: EDIT shows delete and keeps the proposed flag, COPY clears the
     * id and dates, and CREATE hides the bottom button.
     */
    public enum EventAction {
        CREATE,
        EDIT,
        COPY,
        INTIVE_FRIENDS
    }
}
