/*
 * Shows one event. It starts from the Event passed in the fragment's arguments and draws it at
 * once. It then fetches fresh details from the server, replaces mEvent and redraws, and loads
 * photos when the refreshed event reports any. initViews turns the event's state (proposed,
 * canceled, ownership, attendance, start and end time) into the text and visibility of the bound
 * views, and showPhotos fills up to four thumbnail cells. Click handlers either navigate through
 * MainActivity or send attend, flag and unflag requests whose callbacks update mEvent and the
 * views. Dialogs and progress overlays are posted on the bus with the activity instead of being
 * shown directly.
 */
package com.braroro.android.hoppen.app.UI.eventdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.util.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.UI.photos.grid.FragmentPhotosGrid;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventPickedPhoto;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventServiceFinishedUploadingPhotos;
import com.braroro.android.hoppen.app.services.UploadPhotosService;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.AndroidEmoji;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.LocationUtils;
import com.braroro.android.hoppen.app.utils.calendars.CalendarEventManager;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.AttendeesRequestHelper;
import com.braroro.android.hoppen.requests.EventsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.PhotosRequestHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class FragmentEventDetail extends BaseFragment {
    /**
     * Argument key shared by newInstance, which stores the serialized Event, and initVars, which
     * reads it back.
     */
    private static final String EVENT = "event";
    /**
     * Static, so one value is shared by every instance in the process. Only the first resume of
     * any event detail screen asks MainActivity to check location settings; later screens skip the
     * check until the process restarts.
     */
    private static boolean hasShowLocationMessage = false;

    @InjectView(R.id.tVEventDetailAlertConflict)
    TextView tVAlertConflict;

    @InjectView(R.id.tVEventDetailAlertConflictPhantom)
    TextView tVAlertConflictPhantom;

    @InjectView(R.id.iVEventDetailPhoto)
    ImageView iVPhoto;

    @InjectView(R.id.iVEventDetailFlag)
    ImageView iVFlag;

    @InjectView(R.id.vEventDetailPhantomPhoto)
    View vPhantomPhoto;

    @InjectView(R.id.lLEventDetailTitle)
    LinearLayout lLTitle;

    @InjectView(R.id.tVEventDetailTitle)
    TextView tVTitle;

    @InjectView(R.id.tVEventDetailDate)
    TextView tVDate;

    @InjectView(R.id.tVEventDetailLocation)
    TextView tVLocation;

    @InjectView(R.id.lLEventDetailPhotos)
    LinearLayout lLPhotos;

    @InjectView(R.id.mVEventDetailMap)
    MapView mapView;

    @InjectView(R.id.lLEventDetailDetails)
    LinearLayout llDetails;

    @InjectView(R.id.tVEventDetailDetails)
    TextView tVDetails;

    @InjectView(R.id.lLEventDetailUsers)
    LinearLayout lLUsers;

    @InjectView(R.id.uLIEventDetailHost)
    LinearLayout uLIHost;

    @InjectView(R.id.uLIEventDetailInviter)
    LinearLayout uLIInviter;

    @InjectView(R.id.tVEventDetailAttenders)
    TextView tVAttenders;

    @InjectView(R.id.tVEventDetailAttendersSeeAll)
    TextView tVAttendersSeeAll;

    @InjectView(R.id.tVEventDetailInvites)
    TextView tVInvites;

    @InjectView(R.id.tVEventDetailInvitesSeeAll)
    TextView tVInvitesSeeAll;

    @InjectView(R.id.tVEventDetailComments)
    TextView tVComments;

    @InjectView(R.id.tVEventDetailCommentsSeeAll)
    TextView tVCommentsSeeAll;

    @InjectView(R.id.tVEventDetailMore)
    TextView tVMore;

    @InjectView(R.id.bEventDetailLeft)
    Button bLeft;

    @InjectView(R.id.bEventDetailRight)
    Button bRight;

    @InjectView(R.id.iBEventDetailAttend)
    ImageButton iBAttend;

    @InjectView(R.id.iBEventDetailNotAttend)
    ImageButton iBNotAttend;

    @InjectViews({R.id.vEventDetailPhoto1, R.id.vEventDetailPhoto2, R.id.vEventDetailPhoto3, R.id.vEventDetailPhoto4})
    List<View> photosViews;

    /**
     * Starts as the event from the arguments and is replaced by the server response in getEvent.
     * Click handlers and callbacks read and mutate whichever instance is current.
     */
    private Event mEvent;
    /**
     * Stays false until getEvent succeeds, then becomes true when the current user owns the event.
     * Photo screens opened before that point receive false.
     */
    private boolean isHost;
    /**
     * Zoom level used when centering the map camera on the event's coordinates.
     */
    private int defaultZoom = 15;

    /**
     * The fragment must be created through this method, so that initVars finds the event under
     * EVENT. A fragment built any other way has no arguments, and getArguments() returns null.
     */
    public static FragmentEventDetail newInstance(Event event) {
        FragmentEventDetail frg = new FragmentEventDetail();
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);
        frg.setArguments(args);
        return frg;
    }

    private void initVars() {
        mEvent = (Event) getArguments().getSerializable(EVENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs in onCreate, before onCreateView, so mEvent is set before initViews and the options
        // menu read it.
        initVars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle calls forwarded to it; onPause and onDestroyView
        // forward the matching calls.
        mapView.onResume();
        if (!hasShowLocationMessage) {
            // The flag is set before the call, so the check is not repeated even if the call
            // fails.
            hasShowLocationMessage = true;
            ((MainActivity) getActivity()).checkLocationEnabled();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_detail, container, false);
        // Injection must come first, because mapView and every field used by initViews are null
        // until it runs. mapView.onCreate must precede initViews, which asks the map for its
        // camera.
        ButterKnife.inject(this, rootView);

        mapView.onCreate(savedInstanceState);

        initViews();
        initListeners();
        initData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before ButterKnife.reset nulls the mapView field that this call
        // needs.
        mapView.onDestroy();
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_detail, menu);
        // Proposed events never show the add-photo action from the start. onPrepareOptionsMenu
        // keeps it hidden for them.
        if (mEvent.isIs_proposed())
            menu.findItem(R.id.action_event_detail_photo).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs again whenever invalidateOptionsMenu is called, which happens after getEvent and in
        // setAttendance. ATTENDING shows the add-photo action unless the event is proposed.
        // NOT_ATTENDING and any other value hide it. A null attendance leaves the item as
        // onCreateOptionsMenu set it.
        if (mEvent.getAttendence() != null) {
            switch (mEvent.getAttendence()) {
                case ATTENDING:
                    if (!mEvent.isIs_proposed())
                        menu.findItem(R.id.action_event_detail_photo).setVisible(true);
                    break;
                case NOT_ATTENDING:
                default:
                    menu.findItem(R.id.action_event_detail_photo).setVisible(false);
                    break;
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_event_detail_photo:
                showPhotoDialog();
                break;
            default:
                break;
        }
        // Reports every item as handled, including items this switch does not match.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showPhotoDialog() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_add_photos_event);
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE);
        eventDialog.setContentList(getResources().getStringArray(R.array.photo_options));
        // Positions follow the order of the photo_options array: 0 opens the camera, 1 opens
        // multi-image selection, and any other position only closes the dialog.
        eventDialog.setListClickListener((dialog, button, position) -> {
            switch (position) {
                case 0:
                    ((BaseActivity) getActivity()).takePicture();
                    break;
                case 1:
                    ((BaseActivity) getActivity()).chooseMultipleImage();
                    break;
            }
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the
            // activity has already saved its state.
            dialog.dismissAllowingStateLoss();
        });
        eventDialog.setShowCancel(true);
        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    /**
     * Runs twice: once from onCreateView with the argument event, and again after getEvent brings
     * the refreshed one. Because of this second pass, views that an earlier pass may have hidden
     * are set again explicitly, for example the action buttons just before the branches that hide
     * them.
     */
    private void initViews() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_detail);

        // Alert conflict?
        if (mEvent.getConflicting_event_ids() != null && mEvent.getConflicting_event_ids().size() > 0) {
            // The conflict count is both the plural selector and the format argument; with 2
            // conflicting ids, the plural form for 2 is chosen and the text shows 2.
            tVAlertConflict.setText(getResources().getQuantityString(R.plurals.event_detail_alert_conflict, mEvent.getConflicting_event_ids().size(), mEvent.getConflicting_event_ids().size()));


            tVAlertConflict.setVisibility(View.VISIBLE);
            if (mEvent.isIs_proposed()) {
                tVAlertConflictPhantom.setVisibility(View.VISIBLE);
            } else {
                tVAlertConflictPhantom.setVisibility(View.GONE);
            }

        } else {
            tVAlertConflict.setVisibility(View.GONE);
            tVAlertConflictPhantom.setVisibility(View.GONE);
        }

        // Photo
        if (mEvent.isIs_proposed()) {
            iVPhoto.setVisibility(View.GONE);
            vPhantomPhoto.setVisibility(View.GONE);
            lLTitle.setBackgroundResource(R.color.hoppen_cloud_white);
            tVTitle.setTextColor(getResources().getColor(R.color.hoppen_main_text_color));
            tVTitle.setBackgroundColor(getResources().getColor(R.color.hoppen_cloud_white));
            tVDate.setTextColor(getResources().getColor(R.color.hoppen_main_text_color));
            tVDate.setBackgroundColor(getResources().getColor(R.color.hoppen_cloud_white));
            tVLocation.setTextColor(getResources().getColor(R.color.hoppen_main_text_color));
            tVLocation.setBackgroundColor(getResources().getColor(R.color.hoppen_cloud_white));
        } else if (mEvent.getPrimary_photo() != null) {
            Glide
                    .with(GlobalContext.getContext())
                    .load(ImageUtils.generateThumbnailUrl(mEvent.getPrimary_photo().getImage()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter()
                    .into(iVPhoto);
        }

        updateFlagView(mEvent.isFlagged());

        // Title
        tVTitle.setText(AndroidEmoji.ensure(mEvent.getTitle()));
        // Everything from dates to action buttons depends on starts_at. getEnds_at is read in
        // several places below without its own check, so an end time is expected whenever a start
        // time is present.
        if (mEvent.getStarts_at() != null) {
            // Date
            DateTimeFormatter dTFDateShort = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_date_short));
            DateTimeFormatter dTFDateLarge = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_date));
            String date;
            // Same-day test on year and day of year. For example, 10 May 20:00 to 10 May 23:00
            // prints one long date. 10 May 20:00 to 11 May 01:00 uses the range pattern with two
            // short dates.
            if (mEvent.getStarts_at().getDayOfYear() == mEvent.getEnds_at().getDayOfYear() && mEvent.getStarts_at().
                    getMonthOfYear() == mEvent.getEnds_at().getMonthOfYear() && mEvent.getStarts_at().getYear() == mEvent.getEnds_at().getYear()) {
                date = getString(R.string.event_detail_date_same_date_pattern, dTFDateLarge.print(mEvent.getStarts_at()));
            } else {
                date = getString(R.string.event_detail_date_different_date_pattern, dTFDateShort.print(mEvent.getStarts_at()), dTFDateShort.print(mEvent.getEnds_at()));
            }
            tVDate.setText(date);
            // Location
            DateTimeFormatter dTFTimeShort = DateTimeFormat.forPattern(GlobalContext.getString(R.string.date_formatter_hour_minutes));
            // The time range reuses the range pattern with hour-minute formatting. The distance
            // from the user's position to the event is appended after the location name.
            String time = getString(R.string.event_detail_date_different_date_pattern, dTFTimeShort.print(mEvent.getStarts_at()), dTFTimeShort.print(mEvent.getEnds_at()));
            tVLocation.setText(time + " at " + mEvent.getLocation() + " " + LocationUtils.getHaversineDistance(((MainActivity) getActivity()), mEvent.getLatitude(), mEvent.getLongitude()));

            // Photos
            showPhotos();

            // Map
            try {
                // A NullPointerException from getting the map or moving its camera is swallowed.
                // The map stays at its default view and the rest of initViews still runs.
                mapView.setEnabled(false);
                GoogleMap mMap = mapView.getMap();
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mEvent.getLatitude(), mEvent.getLongitude()), defaultZoom));
            } catch (NullPointerException e) {

            }

            // Details
            if (StringUtils.stringNullOrEmpty(mEvent.getDetails()) || mEvent.getDetails().equalsIgnoreCase("null")) {
                llDetails.setVisibility(View.GONE);
            } else {
                llDetails.setVisibility(View.VISIBLE);
                tVDetails.setText(mEvent.getDetails());
            }

            // Users
            // Host
            if (mEvent.getCreator() != null) {
                // Name text: "you" for the current user's own event, otherwise the creator's
                // display name. Suggested events override both with the suggested label, and a
                // company, when present, replaces the name and clears the label.
                if (mEvent.getCreator().getId() == User.getCurrentUser().getId()) {
                    if (!mEvent.isIs_hoppen_suggested())
                        ((TextView) uLIHost.findViewById(R.id.tVItemUserName)).setText(R.string.event_detail_host_you);
                    else
                        ((TextView) uLIHost.findViewById(R.id.tVItemUserName)).setText(R.string.event_detail_label_hoppen_suggested_event);
                } else {
                    if (!mEvent.isIs_hoppen_suggested())
                        ((TextView) uLIHost.findViewById(R.id.tVItemUserName)).setText(mEvent.getCreator().getDisplay_name());
                    else
                        ((TextView) uLIHost.findViewById(R.id.tVItemUserName)).setText(R.string.event_detail_label_hoppen_suggested_event);
                }
                if (!mEvent.isIs_hoppen_suggested())
                    ((TextView) uLIHost.findViewById(R.id.tVItemUserLabel)).setText(R.string.event_detail_label_host);

                if (mEvent.getCompany() != null) {
                    ((TextView) uLIHost.findViewById(R.id.tVItemUserName)).setText(mEvent.getCompany().getName());
                    ((TextView) uLIHost.findViewById(R.id.tVItemUserLabel)).setText("");
                }

                String userImg=mEvent.getCreator().getImage();
                System.out.println("userImg "+userImg);
                // Image source follows the same order as the name: creator image, cleared for
                // suggested events, and replaced by the company image when a company is set.
                if (mEvent.isIs_hoppen_suggested())
                    userImg = "";
                if (mEvent.getCompany() != null) {
                    userImg = mEvent.getCompany().getImage();
                }
                Glide
                        .with(GlobalContext.getContext())
                        .load(ImageUtils.generateThumbnailUrl(userImg))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_profile)
                        .transform(new GlideCircleTransform())
                        .into((ImageView) uLIHost.findViewById(R.id.iVItemUserImage));
                if (!mEvent.isIs_hoppen_suggested())
                    ((ImageView) uLIHost.findViewById(R.id.iVItemUserStatus)).setImageResource(R.drawable.ic_checkmark_lime_big);
            }
            // Inviter
            if (mEvent.getInviter() != null && (mEvent.getCreator() == null || mEvent.getCreator().getId() != mEvent.getInviter().getId()) && mEvent.getInviter().getId() != User.getCurrentUser().getId()) {
                uLIInviter.setVisibility(View.VISIBLE);
                ((TextView) uLIInviter.findViewById(R.id.tVItemUserName)).setText(mEvent.getInviter().getDisplay_name());
                ((TextView) uLIInviter.findViewById(R.id.tVItemUserLabel)).setText(R.string.event_detail_label_inviter);
                Glide
                        .with(GlobalContext.getContext())
                        .load(ImageUtils.generateThumbnailUrl(mEvent.getInviter().getImage()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_default_profile)
                        .transform(new GlideCircleTransform())
                        .into((ImageView) uLIInviter.findViewById(R.id.iVItemUserImage));

                // Layout is requested again after the row becomes visible, so its new content is
                // measured.
                uLIInviter.requestLayout();
                uLIInviter.invalidate();
            } else {
                uLIInviter.setVisibility(View.GONE);
            }
            // Attenders
            tVAttenders.setText(getString(R.string.event_detail_attenders_pattern, mEvent.getAttendee_count() + ""));
            tVInvites.setText(getString(R.string.event_detail_invited_pattern, mEvent.getInvitee_count() + ""));

            tVAttendersSeeAll.setText(getString(R.string.event_detail_see_all));
            tVInvitesSeeAll.setText(getString(R.string.event_detail_see_all));

            // Comments
            if (mEvent.getComment_count() > 0) {
                if (mEvent.getComment_count() == 1) {
                    tVComments.setText(getString(R.string.event_detail_comment_pattern, mEvent.getComment_count() + ""));
                } else {
                    tVComments.setText(getString(R.string.event_detail_comments_pattern, mEvent.getComment_count() + ""));
                }
                tVCommentsSeeAll.setText(getString(R.string.event_detail_see_all));
            } else {
                tVComments.setText(getString(R.string.event_detail_comments_pattern, mEvent.getComment_count() + ""));
                tVCommentsSeeAll.setText(R.string.event_detail_comments_empty);
            }

            // Action buttons
            iBNotAttend.setVisibility(View.VISIBLE);
            iBAttend.setVisibility(View.VISIBLE);
            bLeft.setVisibility(View.VISIBLE);

            // A canceled event keeps only the right button, labelled as cancelled.
            if (mEvent.isIs_canceled()) {
                iBNotAttend.setVisibility(View.GONE);
                iBAttend.setVisibility(View.GONE);
                bLeft.setVisibility(View.GONE);

                bRight.setText(R.string.event_detail_button_cancelled);
            } else if (mEvent.getAppuser_id() == User.getCurrentUser().getId()) {
                iBNotAttend.setVisibility(View.GONE);
                iBAttend.setVisibility(View.GONE);
                if (mEvent.isIs_proposed()) {
                    bLeft.setVisibility(View.GONE);
                    bRight.setText(R.string.event_detail_button_edit_activity);
                } else {
                    if (mEvent.getEnds_at().getMillis() < DateTime.now().getMillis()) {
                        bLeft.setVisibility(View.GONE);
                    }
                    bLeft.setText(R.string.event_detail_button_edit_event);
                    bRight.setText(R.string.event_detail_button_copy_event);
                }
            } else {
                // For other users, both text buttons are hidden. For a future event, the stored
                // attendance disables the matching button through setAttendance, and a null
                // attendance leaves both enabled. Past events hide the attend buttons.
                bLeft.setVisibility(View.GONE);
                bRight.setVisibility(View.GONE);
                if (mEvent.getEnds_at().getMillis() > DateTime.now().getMillis()) {
                    if (mEvent.getAttendence() != null)
                    switch (mEvent.getAttendence()) {
                        case ATTENDING:
                            setAttendance(true);
                            break;
                        case NOT_ATTENDING:
                            setAttendance(false);
                            break;
                    }
                } else {
                    iBNotAttend.setVisibility(View.GONE);
                    iBAttend.setVisibility(View.GONE);
                }
            }

            // The More action, which leads to flagging, is hidden on the user's own events.
            if (mEvent.getAppuser_id() == User.getCurrentUser().getId()) {
                tVMore.setVisibility(View.GONE);
            }

        } else {
            // Without a start time, only the attend buttons and the left button are hidden; bRight
            // and tVMore keep their layout state.
            iBNotAttend.setVisibility(View.GONE);
            iBAttend.setVisibility(View.GONE);
            bLeft.setVisibility(View.GONE);
        }
    }

    private void updateFlagView(boolean flagged) {
        if (flagged) {
            iVFlag.setVisibility(View.VISIBLE);
        } else {
            iVFlag.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
    }

    @OnClick({R.id.vEventDetailPhoto1, R.id.vEventDetailPhoto2, R.id.vEventDetailPhoto3, R.id.vEventDetailPhoto4})
    public void goToPhotoSlide(View view) {
        // Clicks after the fragment has detached do nothing. Photo1, or any id not listed, maps to
        // index 0.
        if (getActivity() != null) {
            int tempPosition = 0;
            // Get clicked photo position
            switch (view.getId()) {
                case R.id.vEventDetailPhoto2:
                    tempPosition = 1;
                    break;
                case R.id.vEventDetailPhoto3:
                    tempPosition = 2;
                    break;
                case R.id.vEventDetailPhoto4:
                    tempPosition = 3;
                    break;
            }
            final int position = tempPosition;
            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
            // Fetches the first page of event photos again instead of reusing mEvent's list, with
            // a progress overlay shown first. The overlay is hidden on success and on failure.
            PhotosRequestHelper.getEventPhotos(mEvent.getId(), 0, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                @Override
                public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                    super.onSuccess(response);
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    // The response can arrive after the fragment has detached, so navigation is
                    // skipped then.
                    if (getActivity() == null) {
                        return;
                    }
                    ((MainActivity) getActivity()).goToPhotoSlides(
                            position,
                            response,
                            pagination.getTotal(),
                            1,
                            FragmentPhotosGrid.GalleryType.EVENT,
                            mEvent.getTitle(),
                            User.getCurrentUser().getId(),
                            isHost);
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    super.onFailure(t, error);
                }
            });
        }
    }

    @OnClick(R.id.tVEventDetailAllPhotos)
    public void goToPhotoGrid() {
        ((MainActivity) getView().getContext()).goToPhotosGrid(FragmentPhotosGrid.GalleryType.EVENT, mEvent.getTitle(), mEvent.getId(), isHost);
    }

    @OnClick(R.id.vEventDetailMap)
    public void onMapClick() {
        // Builds a geo URI from the latitude, longitude and location name through a format string,
        // and hands it to any app that can view it.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.event_detail_map_intent_geo_uri,
                mEvent.getLatitude(),
                mEvent.getLongitude(),
                mEvent.getLocation())));
        startActivity(intent);
    }

    @OnClick(R.id.uLIEventDetailHost)
    public void goToHostProfile() {
        // Suggested events and events with a company open no profile; only a plain creator's
        // profile is opened.
        if (!mEvent.isIs_hoppen_suggested()) {
            System.out.println("mEvent.getCreator ::" + mEvent.getCreator());
            if (mEvent.getCompany() == null) {
                ((MainActivity) getView().getContext()).goToProfile(mEvent.getCreator());

            }
        }
    }

    @OnClick(R.id.uLIEventDetailInviter)
    public void goToInviterProfile() {
        ((MainActivity) getView().getContext()).goToProfile(mEvent.getInviter());
    }

    @OnClick(R.id.lLEventDetailAttenders)
    public void goToEventAttenders() {
        ((MainActivity) getActivity()).goToEventInvitees(mEvent);
    }

    @OnClick(R.id.lLEventDetailInvites)
    public void goToEventInvitees() {
        ((MainActivity) getActivity()).goToEventInvitees(mEvent);
    }

    @OnClick(R.id.lLEventDetailComments)
    public void goToEventComments() {
        ((MainActivity) getActivity()).goToEventComments(mEvent);
    }

    @OnClick(R.id.tVEventDetailAlertConflict)
    public void goToPlansScreen() {
        ((MainActivity) getActivity()).goToOtherPlans(User.getCurrentUser());
    }

    @OnClick(R.id.tVEventDetailMore)
    public void onMoreClick() {
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.MESSAGE);
        // The text is chosen from the flag state when the dialog opens. The positive listener
        // reads isFlagged again when tapped, so it sends the request matching the state at that
        // moment.
        if (mEvent.isFlagged()) {
            eventDialog.setContent(getString(R.string.event_detail_unflag_event_question));
            eventDialog.setmOkText(getString(R.string.event_detail_unflag_event_ok));
        } else {
            eventDialog.setContent(getString(R.string.event_detail_flag_event_question));
            eventDialog.setmOkText(getString(R.string.event_detail_flag_event_ok));
        }
        eventDialog.setmCancelText(getString(R.string.hoppen_cancel));
        eventDialog.setPositiveListener((dialog, button) -> {
            if (mEvent.isFlagged()) {
                unflagEvent();
            } else {
                flagEvent();
            }
        });
        eventDialog.setShowOk(true);
        eventDialog.setShowCancel(true);
        BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
    }

    @OnClick(R.id.bEventDetailLeft)
    public void onLeftClick() {
        // Only the owner of a non-deleted, non-proposed event gets an action, edit; this matches
        // the edit label initViews gives the left button.
        if (!mEvent.isIs_deleted())
            if (mEvent.getAppuser_id() == User.getCurrentUser().getId()) {
                if (!mEvent.isIs_proposed()) {
                    editEvent();
                }
            }
    }

    @OnClick(R.id.bEventDetailRight)
    public void onRightClick() {
        // For the owner of a non-deleted event, proposed events are edited and others copied.
        // Other users get no action, which matches initViews hiding the button for them.
        if (!mEvent.isIs_deleted()) {
            if (mEvent.getAppuser_id() == User.getCurrentUser().getId()) {
                if (mEvent.isIs_proposed()) {
                    editEvent();
                } else {
                    copyEvent();
                }
            }
        }
    }

    private void initData() {
        getEvent();
    }

    private void getEvent() {
        // Sends the current event and replaces mEvent with the response only while the fragment is
        // added. The menu is invalidated so onPrepareOptionsMenu sees the new attendance, isHost
        // is recomputed, views are redrawn, and photos load only when photo_count is above 0.
        // Failure only goes to the base callback, leaving the argument event on screen.
        EventsRequestHelper.getEventDetails(mEvent, new HoppenCallback<Event>(Event.class) {
            @Override
            public void onSuccess(Event response) {
                super.onSuccess(response);
                if (isAdded()) {
                    mEvent = response;

                    getActivity().invalidateOptionsMenu();

                    isHost = mEvent.getAppuser_id() == User.getCurrentUser().getId();
                    initViews();

                    if (mEvent.getPhoto_count() > 0) {
                        getPhotos();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    private void getPhotos() {
        // Loads the first page of photos into mEvent and redraws the cells. It does not check
        // isAdded itself; showPhotos checks the activity and the views before touching them.
        PhotosRequestHelper.getEventPhotos(mEvent.getId(), 0, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
            @Override
            public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                super.onSuccess(response);
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                mEvent.setPhotos(response);
                showPhotos();
            }

            @Override
            public void onFailure(Throwable t, String error) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                super.onFailure(t, error);
            }
        });
    }

    private void showPhotos() {
        ArrayList<Photo> data = mEvent.getPhotos();

        // tVTitle is null once the bound views have been reset, so it serves as the check that the
        // layout still exists.
        if (getActivity() != null && tVTitle != null) {

            // All four cells are hidden first, so a shorter list never leaves stale thumbnails
            // from an earlier call.
            for (View view : photosViews) {
                view.setVisibility(View.GONE);
            }

            if (data != null && data.size() > 0) {
                lLPhotos.setVisibility(View.VISIBLE);
                // Fills at most as many cells as there are views. With 6 photos, cells 0 to 3 are
                // filled. With 2 photos, cells 0 and 1 are filled and the others stay hidden.
                for (int i = 0; i < Math.min(data.size(), photosViews.size()); i++) {
                    View currentView = photosViews.get(i);
                    currentView.setVisibility(View.VISIBLE);
                    Glide
                            .with(GlobalContext.getContext())
                            .load(ImageUtils.generateThumbnailUrl(data.get(i).getImage()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into((ImageView) currentView.findViewById(R.id.iVPhotosGrid));
                    // Each cell shows its own flag marker when that photo has at least one flag.
                    if (data.get(i).getFlag_count() > 0) {
                        currentView.findViewById(R.id.iVPhotosGridFlag).setVisibility(View.VISIBLE);
                    } else {
                        currentView.findViewById(R.id.iVPhotosGridFlag).setVisibility(View.GONE);
                    }
                }
            } else {
                lLPhotos.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.iBEventDetailAttend)
    public void onAttendEventClick() {
        // On success, the button state is switched first. setAttendance checks for reset views
        // itself, while getString needs the fragment to be added, hence the separate isAdded
        // check. The calendar entry is then created or updated from mEvent.
        AttendeesRequestHelper.attendEvent(mEvent, new HoppenCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                setAttendance(true);
                if (isAdded()) {
                    mEvent.setMy_attendance(getString(R.string.event_detail_attendence_attending));
                }
                CalendarEventManager.CreateUpdateEvent(mEvent);
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    @OnClick(R.id.iBEventDetailNotAttend)
    public void onNotAttendEventClick() {
        // Mirrors onAttendEventClick: on success the button state is switched and, while added,
        // the stored attendance is updated. The calendar entry for the event is deleted.
        AttendeesRequestHelper.doNotAttendEvent(mEvent, new HoppenCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                setAttendance(false);
                if (isAdded()) {
                    mEvent.setMy_attendance(getString(R.string.event_detail_attendence_not_attending));
                }
                CalendarEventManager.DeleteEvent(mEvent);
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    /**
     * The button for the current state is disabled and the other enabled; true disables attend and
     * enables not-attend. The menu is refreshed because the add-photo action depends on
     * attendance. The null check skips the update after the views have been reset.
     */
    private void setAttendance(boolean attendance) {
        if (iBAttend != null) {
            iBAttend.setEnabled(!attendance);
            iBNotAttend.setEnabled(attendance);
            getActivity().invalidateOptionsMenu();
        }
    }

    public void flagEvent() {
        EventsRequestHelper.flagEvent(mEvent, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The model is updated before the guard, so mEvent keeps the new flag count even
                // when the views are gone.
                mEvent.setFlag_count(1);
                if (!isAdded() || iVFlag == null) {
                    return;
                }
                // The marker and confirmation dialog appear only while the fragment is added and
                // its views are bound.
                updateFlagView(true);
                EventFragmentDialog eventDialog = new EventFragmentDialog();
                eventDialog.setDialogType(HoppenDialogFragment.DialogType.MESSAGE);
                eventDialog.setContent(getString(R.string.event_detail_flag_event_message_succesful));
                eventDialog.setmOkText(getString(R.string.hoppen_ok));
                eventDialog.setShowOk(true);
                BusProvider.getInstance().postOnUIThread(eventDialog, getActivity());
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    public void unflagEvent() {
        EventsRequestHelper.unflagEvent(mEvent, new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Sets the flag count back to 0 and hides the marker only if the views still
                // exist. No confirmation dialog follows.
                mEvent.setFlag_count(0);
                if (iVFlag != null) {
                    updateFlagView(false);
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    private void editEvent() {
        ((MainActivity) getActivity()).goToEventEdit(mEvent);
    }

    private void copyEvent() {
        ((MainActivity) getActivity()).goToEventCopy(mEvent);
    }

    @Subscribe
    public void onServiceUploadFinished(EventServiceFinishedUploadingPhotos event) {
        // Photos are reloaded from the server after the upload finishes instead of being added
        // locally.
        getPhotos();
    }

    @Subscribe
    public void onSelectProfilePhotoEvent(EventPickedPhoto event) {
        AnalyticsUtils.trackEvent(R.string.analytics_event_category_upload_photo,
                R.string.analytics_event_action_upload_photo,
                R.string.analytics_event_label_upload_photo);
        ArrayList<String> photos = new ArrayList<>();
        // A single picked file arrives as a path and several as a list; both end up as one list
        // for the upload service.
        if (event.getPhotos() == null)
            photos.add(event.getFilePath());
        else
            photos = event.getPhotos();

        Intent intent = new Intent(getActivity(), UploadPhotosService.class);
        intent.putExtra("PHOTOS", photos);
        // The service receives the paths under PHOTOS and the target event under EVENT_ID.
        intent.putExtra("EVENT_ID", mEvent.getId());
        getActivity().startService(intent);
    }
}
