/*
 * Shows a gallery's photos in a ViewPager, one per page, with a toolbar title giving position and
 * total, a footer label and a flag icon for the current photo. The starting list, position, total
 * and page number come from the launching Intent. When the user reaches the last loaded slide and
 * the total is larger, the next page is fetched and appended. The footer opens an options dialog
 * whose entries depend on whether the user owns the photo, is host, or neither; these lead to
 * share, flag, unflag or delete requests that change the adapter's list in place. Dialogs and
 * progress indicators travel as bus events, which the activity receives only between onResume and
 * onPause, and on destroy the current list, page and total are posted back.
 */
package com.braroro.android.hoppen.app.UI.photos.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseActivity;
import com.braroro.android.hoppen.app.UI.dialog.HoppenDialogFragment;
import com.braroro.android.hoppen.app.UI.photos.grid.FragmentPhotosGrid;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventAlertDialog;
import com.braroro.android.hoppen.app.busevents.events.EventFragmentDialog;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.busevents.events.EventToastMessage;
import com.braroro.android.hoppen.app.busevents.events.EventUpdatePhotos;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.transformers.DepthPageTransformer;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.PhotosRequestHelper;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity that shows photos of a gallery as swipeable slides.
 */
public class ActivityPhotoSlide extends BaseActivity {

    public static final String TAG = ActivityPhotoSlide.class.getSimpleName();

    /**
     * Intent extra keys read in initVars; the gallery type, owner name, owner id and host flag are
     * read with literal keys instead.
     */
    public static final String TOTAL = "TOTAL";
    public static final String POSITION = "POSITION";
    public static final String CURRENT_PAGE = "CURRENT_PAGE";
    public static final String DATA = "DATA";
    AdapterPhotoSlide adapterPhotoSlide;
    @InjectView(R.id.tVPhotoSlideToolBarTitle)
    TextView tVPhotoSlideToolBarTitle;
    @InjectView(R.id.tBPhotoSlide)
    Toolbar tBPhotoSlide;
    @InjectView(R.id.vPPhotoSlide)
    ViewPager vPPhotoSlide;
    @InjectView(R.id.lLPhotoSlideOptions)
    LinearLayout lLPhotoSlideFooter;
    @InjectView(R.id.tVSlideLabel)
    TextView tVSlideLabel;
    @InjectView(R.id.iVPhotoSlideFlag)
    ImageView iVPhotoSlideFlag;
    /**
     * Size of the whole gallery, not just the loaded photos: it starts from the TOTAL extra, drops
     * by one per deletion and is replaced by the server's total after each page load.
     */
    int totalCount = 0;
    private int initialPosition = 0;
    /**
     * Last page number loaded; refreshItems is asked for currentPage + 1.
     */
    private int currentPage = 0;
    private FragmentPhotosGrid.GalleryType galleryType;
    private String ownerName;
    private int ownerId;
    /**
     * Fade duration for the toolbar and footer, taken from the platform's short animation time in
     * initVars.
     */
    private int shortAnimationDuration = 0;
    /**
     * Blocks a second page request while one is in flight; cleared on both success and failure.
     */
    private boolean loadingMore = false;
    /**
     * Set once the list covers the total or the server returns a short page; after that no more
     * pages are requested.
     */
    private boolean noMoreToLoad = false;
    private boolean isHost;
    /**
     * Whether toolbar and footer are shown; the image click listener flips it after each
     * showOrHideBars call.
     */
    boolean showingBars = true;
    /**
     * Replaced in initVars by the list from the DATA extra, which must be present because its size
     * is read there.
     */
    private ArrayList<Photo> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((BraroRo)getApplication()).checkContext();

        // The layout must be set before ButterKnife.inject, which binds the toolbar that
        // setSupportActionBar needs.
        setContentView(R.layout.activity_photo_slider);
        ButterKnife.inject(this);
        setSupportActionBar(tBPhotoSlide);

        // initVars must run before initViews, which builds the adapter from data and jumps to
        // initialPosition.
        initVars();
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means the subscribers below receive events
        // only while the activity is in the foreground.
        BusProvider.getInstance().register(this);

        // getCurrentItem is zero-based, so item 0 of a 12-photo gallery passes 1 and 12 to the
        // title string.
        tVPhotoSlideToolBarTitle.setText(getString(R.string.slide_title,vPPhotoSlide.getCurrentItem() + 1, totalCount));

    }

    @Override
    protected void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's list, with any appended pages and deletions, goes out together with the
        // last page and the total, posted on the UI thread with a 500 ms delay.
        BusProvider.getInstance().postOnUIThreadDelayed(new EventUpdatePhotos(adapterPhotoSlide.getData(), currentPage, totalCount), 500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true; only action_done acts, and it closes the activity.
        switch (item.getItemId()) {
            case R.id.action_done:
                finish();
                break;
        }
        return true;
    }

    /**
     * Each subscriber passes its event to the matching handle method.
     */
    @Subscribe
    public void onProgressDialogEvent(EventProgressDialog event) {
        handleProgressDialogEvent(event);
    }

    @Subscribe
    public void onDialogFragmentEvent(EventFragmentDialog event) {
        handleFragmentDialogEvent(event);
    }

    @Subscribe
    public void onAlertDialogEvent(EventAlertDialog event) {
        handleAlertDialogEvent(event);
    }

    @Subscribe
    public void onToastMessageEvent(EventToastMessage event) {
        handleToastMessageEvent(event);
    }

    /**
     * Reached through the injector's page listener. It updates the title, may request the next
     * page, and refreshes the label and flag for the new position.
     */
    @OnPageChange(R.id.vPPhotoSlide)
    protected void onPageSelected(int position) {

        tVPhotoSlideToolBarTitle.setText(
                getString(R.string.slide_title, position + 1, totalCount)
        );
        // Example: totalCount 50 with 20 photos loaded; selecting position 19 requests page
        // currentPage + 1, while positions 0 to 18, a load in progress, or noMoreToLoad request
        // nothing.
        if (adapterPhotoSlide.getCount() < totalCount
                && position == adapterPhotoSlide.getCount() - 1
                && !loadingMore && !noMoreToLoad) {
            refreshItems(currentPage + 1);
        }

        populateFlagAndName(position);
    }

    @OnClick(R.id.lLPhotoSlideOptions)
    public void onOptionsClick() {

        // A single-choice list: each click listener maps the list index to an action, so the order
        // of each string array must match its switch.
        EventFragmentDialog eventDialog = new EventFragmentDialog();
        eventDialog.setDialogType(HoppenDialogFragment.DialogType.LIST_SINGLE);

        // Owner branch, chosen when the photo's appuser id equals the current user's id: index 0
        // shares and index 1 deletes.
        if (data.get(vPPhotoSlide.getCurrentItem()).getAppuser_id() == User.getCurrentUser().getId()) {
            //user is owner
            eventDialog.setContentList(getResources().getStringArray(R.array.slide_owner_options));
            eventDialog.setListClickListener((dialog, view, position) -> {

                switch (position) {
                    case 0:
                        sharePhoto();
                        break;
                    case 1:
                        deletePhoto();
                        break;
                }
                dialog.dismiss();
            });
        } else if (isHost) {
            //user is host
            if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() > 0) {
                eventDialog.setContentList(getResources().getStringArray(R.array.slide_host_options_unflag));
            } else {
                eventDialog.setContentList(getResources().getStringArray(R.array.slide_host_options_flag));
            }

            eventDialog.setListClickListener((dialog, view, position) -> {

                switch (position) {
                    case 0:
                        sharePhoto();
                        break;
                    case 1:
                        // The flag count is read again at click time to choose between flag and
                        // unflag for index 1.
                        if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() == 0) {
                            flagPhoto();
                        } else {
                            unFlagPhoto();
                        }
                        break;
                    case 2:
                        deletePhoto();
                        break;
                }
                dialog.dismiss();
            });
        } else {
            if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() > 0) {
                eventDialog.setContentList(getResources().getStringArray(R.array.slide_general_options_unflag));
            } else {
                eventDialog.setContentList(getResources().getStringArray(R.array.slide_general_options_flag));
            }

            eventDialog.setListClickListener((dialog, view, position) -> {

                switch (position) {
                    case 0:
                        sharePhoto();
                        break;
                    case 1:
                        if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() == 0) {
                            flagPhoto();
                        } else {
                            unFlagPhoto();
                        }
                        break;
                }
                dialog.dismiss();
            });
        }
        eventDialog.setShowCancel(true);
        // The dialog goes out as a bus event, which this activity's own onDialogFragmentEvent
        // subscriber receives while resumed.
        BusProvider.getInstance().postOnUIThread(eventDialog, this);

    }

    /**
     * Sends the unflag request for the current photo behind a progress dialog. On success it
     * clears the count and hides the flag icon; on failure it only hides the progress dialog.
     */
    private void unFlagPhoto() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), this);
        PhotosRequestHelper.unflagPhoto(adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()),
                new HoppenCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Either branch ends with a count of 0: a count of 0 drops to -1 and is
                        // clamped back to 0, and any other count is set to 0 directly.
                        if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() == 0) {
                            adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).setFlag_count(
                                    adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() - 1);
                            if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() < 0) {
                                adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).setFlag_count(0);
                            }
                        } else {
                            adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).setFlag_count(0);
                        }

                        adapterPhotoSlide.notifyDataSetChanged();
                        // GONE here, while populateFlagAndName uses INVISIBLE for an unflagged
                        // photo.
                        iVPhotoSlideFlag.setVisibility(View.GONE);
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        super.onFailure(t, error);
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                    }
                });
    }

    /**
     * Sends the flag request for the current photo. On success the count is at least 1 and the
     * icon is visible, so the next dialog offers unflag.
     */
    private void flagPhoto() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), this);
        PhotosRequestHelper.flagPhoto(adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()),
                new HoppenCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Either branch ends at 1: 0 plus 1, or any other count set to 1.
                        if (adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() == 0) {
                            adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).setFlag_count(
                                    adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getFlag_count() + 1);
                        } else {
                            adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).setFlag_count(1);
                        }

                        adapterPhotoSlide.notifyDataSetChanged();
                        iVPhotoSlideFlag.setVisibility(View.VISIBLE);
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        super.onFailure(t, error);
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                    }
                });
    }

    /**
     * Deletes the current photo on the server, then removes it locally, closes the screen when
     * none remain, or rebuilds the pager at the same index.
     */
    private void deletePhoto() {
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), this);
        PhotosRequestHelper.deletePhoto(adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()),
                new HoppenCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Removes the current index from the adapter's list before the total is
                        // decremented.
                        adapterPhotoSlide.getData().remove(vPPhotoSlide.getCurrentItem());
                        adapterPhotoSlide.notifyDataSetChanged();
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                        totalCount--;
                        // Deleting the last remaining photo closes the screen.
                        if (totalCount <= 0) {
                            finish();
                        } else {
                            int currentPosition = vPPhotoSlide.getCurrentItem();
                            // Detaching and attaching a fresh adapter makes the pager rebuild its
                            // pages from the shortened list, and the tap listener must be set
                            // again on the new adapter. Example: with 10 photos, deleting index 9
                            // leaves 9, so setCurrentItem(9) is clamped to 8 and the title shows 9
                            // of 9.
                            vPPhotoSlide.setAdapter(null);
                            adapterPhotoSlide = new AdapterPhotoSlide(adapterPhotoSlide.getData());
                            adapterPhotoSlide.setOnImageClickListener(() -> {
                                showOrHideBars(!showingBars);
                                showingBars = !showingBars;
                            });
                            vPPhotoSlide.setAdapter(adapterPhotoSlide);
                            vPPhotoSlide.setCurrentItem(currentPosition);

                            tVPhotoSlideToolBarTitle.setText(
                                    getString(R.string.slide_title, vPPhotoSlide.getCurrentItem() + 1, totalCount)
                            );
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        // Hides the progress dialog before the base callback handles the failure.
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                        super.onFailure(t, error);
                    }
                });
    }

    /**
     * Loads the current photo as a bitmap through Glide, writes it as a PNG to an internal file,
     * and opens a share chooser for it through a FileProvider content URI. The progress dialog is
     * hidden on every exit path.
     */
    private void sharePhoto() {

        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), this);
        Glide.with(GlobalContext.getContext())
                .load(adapterPhotoSlide.getData().get(vPPhotoSlide.getCurrentItem()).getImage())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        FileOutputStream out = null;
                        // Fixed folder and file name under the app's internal files directory, so
                        // each share overwrites the previous image.
                        File imagePath = new File(getFilesDir(), getString(R.string.internal_images_dir));
                        File newFile = new File(imagePath, getString(R.string.default_image_file_name));

                        // The folder and file are created only when missing; an IOException is
                        // printed and writing is still attempted.
                        if (!newFile.exists()) {
                            try {
                                imagePath.mkdirs();
                                newFile.createNewFile();
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }

                        try {
                            out = new FileOutputStream(newFile);
                            // PNG is lossless, so the quality value 100 has no effect.
                            resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (Exception e) {
                            e.printStackTrace();
                            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                            return;
                        } finally {
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException ioe) {
                                ioe.printStackTrace();
                            }
                        }
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                        // FileProvider turns the internal file into a content URI under the
                        // configured authority; the read-permission flag lets the chosen app open
                        // it.
                        Uri contentUri = FileProvider.getUriForFile(
                                ActivityPhotoSlide.this,
                                getString(R.string.authority_provider),
                                newFile
                        );

                        Intent shareIntent = new Intent();
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.default_test_string)));
                    }
                });
    }

    private void initListeners() {

    }

    private void initData() {
    }

    /**
     * We get the next page from the server, then we add the returning photos to the adapter.
     *
     * @param page -> next page number
     */
    private void refreshItems(int page) {

        // Set before the request so onPageSelected cannot start another one while this one is
        // running.
        loadingMore = true;


        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), this);
        // The next page comes from the same gallery as the grid's: the owner's photos or the event's.
        HoppenCallback<ArrayList<Photo>> callback =
                new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                    @Override
                    public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                        // On success the progress dialog is hidden first; the list and counters
                        // are touched only if the pager field is still set.
                        super.onSuccess(response);
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                        if (vPPhotoSlide != null) {
                            loadingMore = false;
                            adapterPhotoSlide.getData().addAll(response);
                            adapterPhotoSlide.notifyDataSetChanged();
                            // Example: per_page 20 with 7 photos returned sets noMoreToLoad, while
                            // a full page of 20 leaves it false.
                            if (response.size() < pagination.getPer_page()) {
                                noMoreToLoad = true;
                            }
                            // Page and total come from the server's pagination, replacing the
                            // values from the Intent.
                            currentPage = pagination.getPage();
                            totalCount = pagination.getTotal();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        // Clearing the flag lets a later page selection retry the same page,
                        // because currentPage is unchanged.
                        loadingMore = false;
                        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), ActivityPhotoSlide.this);
                        super.onFailure(t, error);
                    }
                };
        // USER galleries are fetched by owner id through the profile helper; any other type
        // fetches event photos, with ownerId used as the event's id.
        if (galleryType == FragmentPhotosGrid.GalleryType.USER) {
            ProfileRequestHelper.getPhotos(ownerId, page, callback);
        } else {
            PhotosRequestHelper.getEventPhotos(ownerId, page, callback);
        }
    }

    /**
     * Builds the adapter on data, makes an image tap toggle the bars, applies the depth
     * transformer and jumps to the start position.
     */
    private void initViews() {
        adapterPhotoSlide = new AdapterPhotoSlide(data);
        adapterPhotoSlide.setOnImageClickListener(() -> {
            showOrHideBars(!showingBars);
            showingBars = !showingBars;
        });
        vPPhotoSlide.setAdapter(adapterPhotoSlide);
        vPPhotoSlide.setPageTransformer(true, new DepthPageTransformer());
        vPPhotoSlide.setCurrentItem(initialPosition);

        // Called directly because selecting the start position may not trigger onPageSelected, for
        // example at position 0 where the page does not change.
        populateFlagAndName(initialPosition);

        // The screen is tracked only when viewing the current user's own photos.
        if (galleryType == FragmentPhotosGrid.GalleryType.USER && User.getCurrentUser().getId() == ownerId) {
            AnalyticsUtils.trackScreen(R.string.analytics_screen_my_photo_detail);
        }
    }

    /**
     * For USER galleries the label gets the photo's event title, then ownerName; otherwise it gets
     * ownerName, then the photo owner's display name. The flag icon shows when flag_count is above
     * 0; otherwise INVISIBLE keeps its layout space.
     */
    private void populateFlagAndName(int position) {
        String sOwnerName;
        String sEventName;
        // The TYPE extra must be present, because a null galleryType makes this switch throw a
        // NullPointerException.
        switch (galleryType) {
            case USER:
                sOwnerName = adapterPhotoSlide.getData().get(position).getEvent().getTitle();
                sEventName = ownerName;
                break;
            default:
                sOwnerName = ownerName;
                sEventName = adapterPhotoSlide.getData().get(position).getOwner().getDisplay_name();
                break;
        }
        tVSlideLabel.setText(
                getString(R.string.photo_slide_label, sOwnerName, sEventName)
        );

        if (adapterPhotoSlide.getData().get(position).getFlag_count() > 0) {
            iVPhotoSlideFlag.setVisibility(View.VISIBLE);
        } else {
            iVPhotoSlideFlag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the launch extras; ownerId defaults to 0, and the position, total and page default to
     * 0.
     */
    private void initVars() {
        shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        galleryType = (FragmentPhotosGrid.GalleryType) getIntent().getSerializableExtra("TYPE");
        ownerName = getIntent().getStringExtra("OWNER_NAME");
        ownerId = getIntent().getIntExtra("OWNER_ID", 0);
        data = (ArrayList<Photo>) getIntent().getSerializableExtra(DATA);
        initialPosition = getIntent().getIntExtra(POSITION, 0);
        totalCount = getIntent().getIntExtra(TOTAL, 0);
        currentPage = getIntent().getIntExtra(CURRENT_PAGE, 0);
        isHost = getIntent().getBooleanExtra("ISHOST", false);
        // Example: 30 photos passed with a total of 30 means no page is ever requested; a missing
        // TOTAL extra gives 0, which any list size meets.
        if (data.size() >= totalCount) {
            noMoreToLoad = true;
        }
    }

    final void showOrHideBars(boolean show) {
        if (show) {
            // Alpha is set to 0 before the view becomes visible, so it fades in rather than
            // flashing at full opacity.
            tBPhotoSlide.setAlpha(0f);
            tBPhotoSlide.setVisibility(View.VISIBLE);

            lLPhotoSlideFooter.setAlpha(0f);
            lLPhotoSlideFooter.setVisibility(View.VISIBLE);

            // setListener(null) removes the hide listener, which would otherwise run again at the
            // end of this fade-in and set the view GONE.
            tBPhotoSlide.animate()
                    .alpha(1f)
                    .setDuration(shortAnimationDuration)
                    .setListener(null);

            lLPhotoSlideFooter.animate()
                    .alpha(1f)
                    .setDuration(shortAnimationDuration)
                    .setListener(null);
        } else {
            // Fades to 0, then sets GONE when the animation ends, so the hidden bars no longer
            // take space or touches.
            tBPhotoSlide.animate()
                    .alpha(0f)
                    .setDuration(shortAnimationDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tBPhotoSlide.setVisibility(View.GONE);
                        }
                    });

            lLPhotoSlideFooter.animate()
                    .alpha(0f)
                    .setDuration(shortAnimationDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lLPhotoSlideFooter.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
