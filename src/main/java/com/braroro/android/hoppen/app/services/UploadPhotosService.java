package com.braroro.android.hoppen.app.services;

import android.app.IntentService;
import android.content.Intent;

import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventServiceFinishedUploadingPhotos;
import com.braroro.android.hoppen.app.utils.NotificationUtil;
import com.braroro.android.hoppen.models.Batch;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.PhotosRequestHelper;

import java.util.ArrayList;

/**
 * IntentService that uploads the pictures under PHOTOS to the event under EVENT_ID as one batch:
 * the batch is created, each picture is added in turn, and the batch is committed, or rolled back
 * when a step fails. Progress shows in the upload notification; a committed batch is announced
 * with EventServiceFinishedUploadingPhotos.
 */
public class UploadPhotosService extends IntentService {

    private static final String TAG = UploadPhotosService.class.getSimpleName();

    public static final String PHOTOS = "PHOTOS";
    public static final String EVENT_ID = "EVENT_ID";

    public UploadPhotosService() {
        super(UploadPhotosService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final ArrayList<String> photos = (ArrayList<String>) intent.getSerializableExtra(PHOTOS);
        final int eventId = intent.getIntExtra(EVENT_ID, 0);
        final Batch batch = new Batch();
        batch.setEvent_id(eventId);

        NotificationUtil.updateUploadNotification(0, photos.size(), eventId);
        // onHandleIntent returns once the first request is sent. The replies arrive on the main
        // thread, and each one sends the next request of the chain.
        PhotosRequestHelper.createBatch(batch, new HoppenCallback<Batch>(Batch.class) {
            @Override
            public void onSuccess(Batch response) {
                batch.setBatch_id(response.getBatch_id());
                addPhoto(batch, photos, 0);
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                super.onFailure(throwable, error);
                NotificationUtil.updateUploadNotification(-1, photos.size(), eventId);
            }
        });
    }

    /**
     * Adds the picture at index, then the next one; after the last one the batch is committed.
     */
    private static void addPhoto(final Batch batch, final ArrayList<String> photos, final int index) {
        if (index == photos.size()) {
            commit(batch, photos.size());
            return;
        }
        PhotosRequestHelper.addPhotoToBatch(batch, photos.get(index), new HoppenCallback<String>(String.class) {
            @Override
            public void onSuccess(String response) {
                NotificationUtil.updateUploadNotification(index + 1, photos.size(), batch.getEvent_id());
                addPhoto(batch, photos, index + 1);
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                super.onFailure(throwable, error);
                rollback(batch, photos.size());
            }
        });
    }

    private static void commit(final Batch batch, final int total) {
        PhotosRequestHelper.commitPhotosInBatch(batch, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
            @Override
            public void onSuccess(ArrayList<Photo> response) {
                NotificationUtil.updateUploadNotification(total, total, batch.getEvent_id());
                BusProvider.getInstance().postOnNonUIThread(new EventServiceFinishedUploadingPhotos());
            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                super.onFailure(throwable, error);
                rollback(batch, total);
            }
        });
    }

    /**
     * Drops the pictures added so far and shows the failure in the upload notification.
     */
    private static void rollback(final Batch batch, final int total) {
        NotificationUtil.updateUploadNotification(-1, total, batch.getEvent_id());
        PhotosRequestHelper.rollbackPhotosInBatch(batch, new HoppenCallback<String>(String.class));
    }
}
