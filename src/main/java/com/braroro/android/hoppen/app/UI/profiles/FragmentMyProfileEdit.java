/*
 * Edits the current user's first name, last name and profile photo, either during first-time setup
 * or from the profile screen. newInstance stores the EditType in the arguments, and onCreate reads
 * it through initVars before onCreateView fills the fields and loads the photo, so that order is
 * required. The done button or the done menu item runs the Saripaar validator, whose callbacks
 * either mark the empty fields or send the update through ProfileRequestHelper. Photo changes go
 * out as a list dialog on the event bus, and the picked image comes back as an EventPickedPhoto
 * that updates the user and the preview.
 */
package com.braroro.android.hoppen.app.UI.profiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.UI.init.splash.ActivityInit;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventPickedPhoto;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.app.busevents.events.EventUpdateUser;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.braroro.android.hoppen.app.utils.transformers.GlideCircleTransform;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FragmentMyProfileEdit extends BaseFragment implements Validator.ValidationListener {

    public enum EditType {
        FIRTS_TIME, PROFILE
    };

    /**
     * Bundle key under which newInstance stores the EditType.
     */
    private static String EDIT_TYPE = "EDITTYPE";

    @InjectView(R.id.iVMyProfileEdit) ImageView iVPhoto;

    /**
     * Empty text fails validation, and onValidationFailed shows this message on the field.
     */
    @NotEmpty(messageResId = R.string.my_profile_edit_alert_first_name, sequence = 1)
    @InjectView(R.id.eTMyProfileEditFirstName)
    EditText eTFirstName;

    @NotEmpty(messageResId = R.string.my_profile_edit_alert_last_name, sequence = 1)
    @InjectView(R.id.eTMyProfileEditLastName)
    EditText eTLastName;

    private Validator validator;

    private EditType editType;

    /**
     * Holds the current user, or a blank User when none is stored; doProfileUpdate sends this
     * object.
     */
    private User myUser;

    /**
     * Set only in onCreateOptionsMenu, so it stays null until the options menu is created.
     */
    MenuItem mIDone;


    public static FragmentMyProfileEdit newInstance(EditType editType) {
        FragmentMyProfileEdit frg = new FragmentMyProfileEdit();

        Bundle args = new Bundle();
        args.putSerializable(EDIT_TYPE, editType);
        frg.setArguments(args);

        return frg;
    }

    private void initVars() {
        // Requires the arguments set by newInstance; a fragment created any other way has no
        // arguments here.
        editType = (EditType) getArguments().getSerializable(EDIT_TYPE);

        myUser = User.getCurrentUser();
        if (myUser == null) {
            myUser = new User();
        }

        // Validator
        validator = new Validator(this);
        // The validator reads this fragment's annotated fields, so the views must already be
        // injected when validate runs.
        validator.setValidationListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_profile_edit, container, false);
        ButterKnife.inject(this, rootView);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so the fragment does not keep references into the destroyed
        // view hierarchy.
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);

		mIDone = menu.findItem(R.id.action_done);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_done:
                // Takes the same path as the done button: the result arrives in
                // onValidationSucceeded or onValidationFailed.
                validator.validate();
                break;

            default:
                break;
        }
        // Returning true marks every selection as handled, including items this switch ignores.
        return true;
    }

    @OnClick(R.id.bDone)
    public void doSave() {
        validator.validate();
    }

    private void initViews() {
        // Only the analytics screen name depends on the edit type here; the fields and the photo
        // load the same way in both modes.
        switch (editType) {
        case FIRTS_TIME:
            AnalyticsUtils.trackScreen(R.string.analytics_screen_profile_edit_complete);
            break;

        case PROFILE:
            AnalyticsUtils.trackScreen(R.string.analytics_screen_edit_profile);



            break;
        }

        // A name stored as the text "null" in any case, for example "NULL", counts as absent, so
        // the field is left as inflated.
        if (myUser.getFirst_name() != null
				&& !myUser.getFirst_name().equalsIgnoreCase("null")) {
            eTFirstName.setText(myUser.getFirst_name());
        }

        if (myUser.getLast_name() != null
				&& !myUser.getLast_name().equalsIgnoreCase("null")) {
            eTLastName.setText(myUser.getLast_name());
        }

        // The image URL is passed through ImageUtils.generateThumbnailUrl and drawn through
        // GlideCircleTransform, with the default profile icon shown until it loads.
        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.generateThumbnailUrl(myUser.getImage()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default_profile)
                .transform(new BitmapTransformation[]{new GlideCircleTransform()})
                .into(iVPhoto);
    }

    @OnClick(R.id.lLMyProfileEditPhoto)
	public void onPhotoClick() {
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE);
        eventDialog.setContentList(getResources().getStringArray(
                R.array.photo_options));
        eventDialog
                .setListClickListener(new HoppenDialogFragment.OnListItemClickListener() {

                    @Override
                    public void onListItemClicked(
                            HoppenDialogFragment dialog, View view,
                            int position) {
                        // Positions follow the photo_options array: 0 asks the host activity to
                        // take a picture and 1 asks it to choose an image, so the host must be a
                        // BaseActivity. Any other position only dismisses the dialog.
                        switch (position) {
                            // Take Picture
                        case 0:
                            ((BaseActivity) getActivity()).takePicture();
                            break;

                            // Choose Image
                        case 1:
                            ((BaseActivity) getActivity()).chooseImage();
                            break;

                        default:
                            break;
                        }
                        // dismissAllowingStateLoss avoids an exception if the activity state was
                        // already saved when the item is tapped.
                        dialog.dismissAllowingStateLoss();
                    }
                });
        eventDialog.setShowCancel(true);
        eventDialog.setCancelColor(R.color.hoppen_blue_selector);
        // The dialog is shown by posting the event on the bus rather than being shown directly.
        BusProvider.getInstance().postOnUIThread(eventDialog,
                getActivity());
	}

    // ValidationListener Methods
    @Override
    public void onValidationSucceeded() {
        // Clears errors left from an earlier failed attempt before the request starts.
        cleanErrorMessages();
        doProfileUpdate();
    }

    private void cleanErrorMessages() {
        eTFirstName.setError(null);
        eTLastName.setError(null);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes to its own view: an EditText shows the message inline, and any other
        // view gets a toast event. For example, an empty last name puts the
        // my_profile_edit_alert_last_name text on eTLastName.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getActivity());

            // Display error messages ;
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                BusProvider
                        .getInstance()
                        .postOnUIThread(new EventToastMessage(message),
                                getActivity());
            }
        }
    }

    private void doProfileUpdate() {
        myUser.setFirst_name(eTFirstName.getText().toString());
        myUser.setLast_name(eTLastName.getText().toString());
        myUser.setEmail(null);

        // The progress dialog opened here is closed in both onSuccess and onFailure, so each
        // outcome hides it again.
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
        ProfileRequestHelper.updateProfile(myUser, new HoppenCallback<User>(User.class) {
            @Override
            public void onSuccess(User response) {
                super.onSuccess(response);

                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), FragmentMyProfileEdit.this.getActivity());

                // The User returned by the server is stored to disk, not myUser.
                response.saveToDisk();
                switch (editType) {
                    case FIRTS_TIME:
                        ((ActivityInit) FragmentMyProfileEdit.this.getActivity()).goToMainActivity();
                        break;

                    case PROFILE:
                        FragmentMyProfileEdit.this.getActivity().onBackPressed();
                        // Leaves the edit screen first, then posts EventUpdateUser 200 ms later so
                        // subscribers learn of the change.
                        BusProvider.getInstance().postOnUIThreadDelayed(new EventUpdateUser(), 200);
                        break;
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                // Hides the progress dialog before the base callback handles the failure.
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), FragmentMyProfileEdit.this.getActivity());
                super.onFailure(t, error);
            }
        });
    }

    /**
     * Runs when an EventPickedPhoto reaches this bus subscriber. The image comes from ImageUtils'
     * last cropped URI, not from the event, and its path is stored on myUser so the next update
     * sends it.
     */
    @Subscribe
	public void onSelectProfilePhotoEvent(EventPickedPhoto event) {

        myUser.setImagePath(ImageUtils.getLastCroppedBitmapUri().toString());

        Glide.with(GlobalContext.getContext())
                .load(ImageUtils.getLastCroppedBitmapUri())
                .placeholder(R.drawable.ic_default_profile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new BitmapTransformation[]{new GlideCircleTransform()})
                .into(iVPhoto);

		System.out.println("mIDone: " + mIDone);

        // Enabling the done item is skipped when the options menu was never created.
        if (mIDone != null) {
            mIDone.setEnabled(true);
        }
	}
}
