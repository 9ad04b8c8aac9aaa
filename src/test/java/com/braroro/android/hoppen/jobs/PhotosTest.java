/*
 * Checks event and profile photos: uploading two gallery pictures to an event and seeing them in
 * the event's grid and in the profile's grid, then opening a seeded photo in the slide show to
 * share, flag and delete it. Thumbnails are counted by how often the grid's view id appears in the
 * screen dump, and seeThumbnails polls that count for up to ten seconds before asserting. Pictures
 * are generated on the fly as one-coloured PNG temp files.
 */
package com.braroro.android.hoppen.jobs;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.braroro.android.hoppen.AppJob;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: event and profile photos: upload, grids, slide show with share, flag and delete. */
public class PhotosTest extends AppJob {

    @Test
    public void twoPicturesUploadToEventAndShowInBothGrids() throws Exception {
        logInAna();
        run("tap Saturday pickup soccer");
        see("action_event_detail_photo");
        // Two freshly made PNGs, one red and one blue, are given in a single photo step as a
        // gallery pick.
        run("menu action_event_detail_photo", "tap Choose from gallery",
                "photo " + picture(Color.RED) + " " + picture(Color.BLUE));
        see("Photos uploaded");
        see("vEventDetailPhoto2");
        run("tap tVEventDetailAllPhotos");
        // The event's grid must show exactly the two uploaded pictures.
        seeThumbnails(2);
        run("drawer", "tap lLDrawerprofile");
        see("bUserProfileAllPhotos");
        run("tap bUserProfileAllPhotos");
        // The same two pictures appear in Ana's own photo grid.
        seeThumbnails(2);
    }

    @Test
    public void slideShowSharesFlagsAndDeletes() throws Exception {
        logInAna();
        // Ana hosts the jazz night; Carla and Ben each posted a photo there
        run("tap Rooftop jazz night", "tap tVEventDetailAllPhotos");
        seeThumbnails(2);
        run("tap iVPhotosGrid");
        see("1 of 2");
        see("by Carla Lind");

        run("tap lLPhotoSlideOptions", "tap Share");
        see("sent: android.intent.action.SEND");
        List<Intent> sent = phone.sent();
        // The share is the most recent intent sent, and its stream extra is the image's URI.
        Uri image = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The shared URI must resolve to a PNG whose size is above zero, proving a real file was
        // handed out.
        assertEquals("image/png", resolver.getType(image));
        try (Cursor file = resolver.query(image, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(file.moveToFirst() && file.getLong(0) > 0);
        }

        run("tap lLPhotoSlideOptions", "tap Flag");
        see("iVPhotoSlideFlag");
        run("tap lLPhotoSlideOptions", "tap Delete");
        // After the delete, the slide show holds one photo.
        see("1 of 1");
        run("menu action_done");
        seeThumbnails(1);
    }

    /** Ana, seeded, on the main screen. */
    private void logInAna() throws IOException {
        logIn("15550100001");
        see("eTMyProfileEditFirstName");
        run("tap bDone");
        see("activity: MainActivity");
    }

    /** Waits until the screen shows this many photo thumbnails. */
    private void seeThumbnails(int count) {
        // Polls for at most ten seconds; the final assertion shows the screen dump when the count
        // is wrong.
        long end = System.currentTimeMillis() + 10000;
        while (thumbnails() != count && System.currentTimeMillis() < end) {
            phone.settle(200);
        }
        assertEquals(phone.screen(), count, thumbnails());
    }

    private int thumbnails() {
        // A limit of -1 keeps trailing empty parts, so n occurrences always give n + 1 parts; a
        // dump with two ids splits into three, giving 2.
        return phone.screen().split("iVPhotosGrid", -1).length - 1;
    }

    /** A small one-coloured PNG file. */
    private static String picture(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        File file = File.createTempFile("picture", ".png");
        // The temp file is removed when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file.getPath();
    }
}
