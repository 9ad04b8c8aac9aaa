/*
 * Lets the user crop, and optionally rotate, an image given by file path, then saves the result to
 * a temporary file. onCreate binds the views, loads a screen-sized sample of the image and applies
 * an optional aspect ratio from the launching intent. The menu's done action crops, scales, saves
 * and finishes with RESULT_OK. The result intent is empty, so the caller reads the cropped image
 * from the file that ImageUtils.saveTempCroppedFile writes.
 */
package com.braroro.android.hoppen.app.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.edmodo.cropper.CropImageView;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.utils.DebugUtils;
import com.braroro.android.hoppen.app.utils.ImageUtils;

public class ActivityCropper extends ActionBarActivity {

    public static final String IMAGE_TO_CROP_PATH = "image_to_crop_path";
    public static final String IMAGE_ASPECT_RATIO = "crop_aspect_ratio";
    private static final int ROTATE_NINETY_DEGREES = 90;
    @InjectView(R.id.toolbar)
    Toolbar drawerTool;

    @InjectView(R.id.CropImageView)
    CropImageView cropImageView;

    private String imagePath;
    private Bitmap croppedImage;
    /**
     * Size limit passed to ImageUtils.scaleBitmap when cropping; it stays 500 unless
     * setIMAGE_MAX_SIZE changes it before the done action runs.
     */
    private int IMAGE_MAX_SIZE = 500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cropper);
        // Views must be injected before setSupportActionBar, because that call needs drawerTool to
        // be non-null.
        ButterKnife.inject(this);
        setSupportActionBar(drawerTool);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /**Check incoming image path*/
        if (getIntent().hasExtra(IMAGE_TO_CROP_PATH)) {
            // Without this extra the crop view gets no image at all.
            imagePath = getIntent().getStringExtra(IMAGE_TO_CROP_PATH);
            DebugUtils.PrintLogMessage(ActivityCropper.class.getSimpleName(), "Setting image from path: " + imagePath, DebugUtils.DebugMessageType.DEBUG);

            /**Sets the image sample into the default croppable view*/
            cropImageView.setImageBitmap(ImageUtils.decodeSampledBitmapFromFile(imagePath,
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
        }
        if (getIntent().hasExtra(IMAGE_ASPECT_RATIO)) {
            // X32 locks the crop frame to 3:2; X11 makes no call, so the view keeps whatever ratio
            // it already has.
            CropAspectRatio aspectRatio = (CropAspectRatio) getIntent().getSerializableExtra(IMAGE_ASPECT_RATIO);
            switch (aspectRatio) {
                case X32:
                    cropImageView.setAspectRatio(3, 2);
                    break;
                case X11:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**Initialize context if lost*/
        try {
            // getContext throws when the shared context is not set, and the catch then initializes
            // it with the application.
            GlobalContext.getContext();
        } catch (Throwable throwable) {
            GlobalContext.initialize(getApplication());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, rotate and done are handled here and report true; any other item goes to the
        // superclass, and its answer is returned.
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_action_rotate:
                doRotateImage();
                break;
            case R.id.menu_action_done:
                doCropImage();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void doCropImage() {
        // The steps run in order: crop, scale to IMAGE_MAX_SIZE, write the temporary file, then
        // set the result. The bitmap is recycled only after saving, because a recycled bitmap can
        // no longer be drawn or compressed.
        croppedImage = cropImageView.getCroppedImage();
        croppedImage = ImageUtils.scaleBitmap(croppedImage, IMAGE_MAX_SIZE);
        ImageUtils.saveTempCroppedFile(this, croppedImage);
        Intent intent = new Intent();
        // The intent carries no extras; the caller finds the image only through the temporary
        // file.
        setResult(Activity.RESULT_OK, intent);
        croppedImage.recycle();
        finish();
    }

    private void doRotateImage() {
        // Each tap turns the image a further 90 degrees.
        cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
    }

    public enum CropAspectRatio {
        X11, X32
    }

    /**
     * Takes effect only for crops done after this call, since doCropImage reads the value when it
     * runs.
     */
    public void setIMAGE_MAX_SIZE(int imageMaxSize) {
        this.IMAGE_MAX_SIZE = imageMaxSize;
    }
}
