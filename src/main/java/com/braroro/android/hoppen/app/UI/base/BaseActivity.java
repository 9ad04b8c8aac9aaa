package com.braroro.android.hoppen.app.UI.base;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventAlertDialog;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventPickedPhoto;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.app.cropper.ActivityCropper;
import com.braroro.android.hoppen.app.utils.DebugUtils;
import com.braroro.android.hoppen.app.utils.ImageUtils;
import com.lorretor.android.util.StringUtils;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import rx.Subscription;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's activities. It shows what the bus events ask for (progress dialog, dialogs,
 * alerts, toasts and snackbars): the subclass registers itself on the bus and hands the events
 * in from its own {@code @Subscribe} methods, since Otto finds only those. It also takes or picks
 * pictures for its fragments and posts them as EventPickedPhoto, and wraps the context for
 * Calligraphy's fonts.
 */
public class BaseActivity extends ActionBarActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    private static final int REQUEST_TAKE_PICTURE = 1001;
    private static final int REQUEST_CHOOSE_IMAGE = 1002;
    private static final int REQUEST_CHOOSE_MULTIPLE_IMAGE = 1003;
    private static final int REQUEST_CROP_IMAGE = 1004;
    private static final String IMAGE_TYPE = "image/*";
    private static final String PICKED_IMAGE_NAME = "picked_image";
    private static final String STATE_PICTURE_URI = "state_picture_uri";
    /**
     * The picture arrives before this activity resumes; the delay lets its fragments resume and
     * register on the bus first.
     */
    private static final long PICKED_PHOTO_DELAY = 200;

    private ProgressDialog mProgressDialog;
    private Subscription mServiceSubscription;
    /**
     * Where the camera writes the picture being taken.
     */
    private Uri mPictureUri;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPictureUri = savedInstanceState.getParcelable(STATE_PICTURE_URI);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PICTURE_URI, mPictureUri);
    }

    @Override
    protected void onDestroy() {
        if (mServiceSubscription != null) {
            mServiceSubscription.unsubscribe();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Keeps a background job tied to this activity: it is unsubscribed when another one is set or
     * the activity is destroyed.
     */
    public void setServiceSubscription(Subscription subscription) {
        if (mServiceSubscription != null) {
            mServiceSubscription.unsubscribe();
        }
        mServiceSubscription = subscription;
    }

    /*-----------------------------------------------------------------------------------------*
    ---------------------------------  BUS EVENTS  ----------------------------------------------
    -------------------------------------------------------------------------------------------*/

    /**
     * Shows the progress dialog with the event's message, or hides it.
     */
    public void handleProgressDialogEvent(EventProgressDialog event) {
        if (event.isShow()) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setIndeterminate(true);
            }
            mProgressDialog.setMessage(event.getMessage());
            if (!mProgressDialog.isShowing() && !isFinishing()) {
                mProgressDialog.show();
            }
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Shows a HoppenDialogFragment made from the event, with the event's listeners.
     */
    public void handleFragmentDialogEvent(EventFragmentDialog event) {
        HoppenDialogFragment dialog = HoppenDialogFragment.newInstance(event);
        dialog.setOnPositiveButtonClickedListener(event.getPositiveListener());
        dialog.setOnNegativeButtonClickedListener(event.getNegativeListener());
        dialog.setOnListItemClickListener(event.getListClickListener());
        dialog.show(getSupportFragmentManager().beginTransaction(), HoppenDialogFragment.class.getSimpleName(), true);
    }

    /**
     * Shows an alert with one button that closes it; an empty title is left out.
     */
    public void handleAlertDialogEvent(EventAlertDialog event) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(event.getMessage());
        if (StringUtils.stringNotNullOrEmpty(event.getTitle())) {
            builder.setTitle(event.getTitle());
        }
        if (event.getNegativeButtonText() != null) {
            builder.setNegativeButton(event.getNegativeButtonText(), null);
        } else {
            builder.setNegativeButton(android.R.string.ok, null);
        }
        builder.show();
    }

    public void handleToastMessageEvent(EventToastMessage event) {
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a snackbar with the event's text, its action when both label and listener are set,
     * and its event listener. A new snackbar replaces the one shown.
     */
    public void handleSnackbarMessageEvent(final EventSnackbarMessage event) {
        Snackbar snackbar = Snackbar.with(this).text(event.getText());
        if (event.getActionLabel() != null && event.getOnActionListener() != null) {
            snackbar.actionLabel(event.getActionLabel())
                    .actionListener(bar -> event.getOnActionListener().onActionClicked());
        }
        if (event.getEventListener() != null) {
            snackbar.eventListener(event.getEventListener());
        }
        SnackbarManager.show(snackbar, this);
    }

    /*-----------------------------------------------------------------------------------------*
    ---------------------------------  PICTURES  ------------------------------------------------
    -------------------------------------------------------------------------------------------*/

    /**
     * Opens the camera; the picture is cropped and then posted as EventPickedPhoto.
     */
    public void takePicture() {
        mPictureUri = ImageUtils.getNewFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mPictureUri);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * Opens the gallery for one image; it is cropped and then posted as EventPickedPhoto.
     */
    public void chooseImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_TYPE);
        startActivityForResult(intent, REQUEST_CHOOSE_IMAGE);
    }

    /**
     * Opens the gallery for several images; their files are posted as EventPickedPhoto, uncropped.
     */
    public void chooseMultipleImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_TYPE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_CHOOSE_MULTIPLE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE:
                    cropImage(mPictureUri.getPath());
                    break;
                case REQUEST_CHOOSE_IMAGE:
                    cropImage(getImagePath(data.getData()));
                    break;
                case REQUEST_CHOOSE_MULTIPLE_IMAGE:
                    postPickedPhoto(new EventPickedPhoto(getImagePaths(data)));
                    break;
                case REQUEST_CROP_IMAGE:
                    // The cropper answers with an empty intent; it saved the picture as the last
                    // cropped file, or left none when writing failed.
                    Uri cropped = ImageUtils.getLastCroppedBitmapUri();
                    if (cropped != null) {
                        postPickedPhoto(new EventPickedPhoto(cropped.getPath()));
                    }
                    break;
            }
        } catch (IOException e) {
            DebugUtils.PrintLogMessage(TAG, "Could not read the picked image: " + e, DebugUtils.DebugMessageType.ERROR);
        }
    }

    private void cropImage(String path) {
        Intent intent = new Intent(this, ActivityCropper.class);
        intent.putExtra(ActivityCropper.IMAGE_TO_CROP_PATH, path);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    private void postPickedPhoto(EventPickedPhoto event) {
        BusProvider.getInstance().postOnUIThreadDelayed(event, PICKED_PHOTO_DELAY);
    }

    /**
     * The gallery answers several images in the clip data and a single one as the data.
     */
    private ArrayList<String> getImagePaths(Intent data) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                paths.add(getImagePath(clip.getItemAt(i).getUri()));
            }
        } else {
            paths.add(getImagePath(data.getData()));
        }
        return paths;
    }

    /**
     * A file's own path, or, for an image that another app provides, the path of a copy in the
     * cache.
     */
    private String getImagePath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = File.createTempFile(PICKED_IMAGE_NAME, ".jpg", getCacheDir());
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
