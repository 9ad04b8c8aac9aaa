/*
 * Builds bitmaps and image URLs at sizes derived from the screen, and manages two kinds of image
 * files. Thumbnail size is computed once from the display metrics and cached in THUMBNAIL_SIZE.
 * Both generateThumbnailSize and generateThumbnailUrl read that cache, and either one may fill it
 * first. decodeSampledBitmapFromFile loads a file reduced close to a requested size, and
 * scaleBitmap fits a bitmap to a maximum edge. saveTempCroppedFile writes a JPEG to the cache
 * directory and records its path for getLastCroppedBitmapUri. getNewFileUri creates a timestamped
 * file in the public Pictures folder.
 */
package com.braroro.android.hoppen.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;

import com.lorretor.android.common.GlobalContext;
import com.braroro.android.hoppen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * -1 means not yet computed. The cached value then lasts for the life of the process and does
     * not change on rotation.
     */
    private static int THUMBNAIL_SIZE = -1;
    private static final String CROPPED_IMAGE_NAME = "temp_cropped_image";
    private static String CROPPED_IMAGE_PATH;

    public static int generateThumbnailSize(){
        // The shorter screen edge is rounded up to a power of two, then quartered. For a 1080x1920
        // screen the reference is 1080, size doubles to 2048 (1024 is still below 1080), and the
        // result is 512.
        if(THUMBNAIL_SIZE == -1) {
            DisplayMetrics metrics = GlobalContext.getContext().getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            int reference;
            if (screenWidth > screenHeight) {
                reference = screenHeight;
            } else {
                reference = screenWidth;
            }

            int size = 1;
            while (size < reference) {
                size = size * 2;
            }

            THUMBNAIL_SIZE =  size / 4;
        }
        return THUMBNAIL_SIZE;
    }

    public static String generateThumbnailUrl(String url){

        String concatenated_url;

        // Fills the same cache with the same calculation as generateThumbnailSize, so the URL and
        // any size read later always agree.
        if(THUMBNAIL_SIZE == -1) {
            DisplayMetrics metrics = GlobalContext.getContext().getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            int reference;
            if (screenWidth > screenHeight) {
                reference = screenHeight;
            } else {
                reference = screenWidth;
            }

            int size = 1;
            while (size < reference) {
                size = size * 2;
            }

            THUMBNAIL_SIZE =  size / 4;
        }

        // The request_image_size format gets three arguments: the image url, the "NxN" size string
        // such as "512x512", and the integer 2.
        concatenated_url = GlobalContext.getContext().getString(R.string.base_url);
        concatenated_url= concatenated_url.concat
                (String.format(GlobalContext.getContext().getString(R.string.request_image_size),url,THUMBNAIL_SIZE + "x" + THUMBNAIL_SIZE, 2));

        return concatenated_url;
    }

    public static Bitmap decodeSampledBitmapFromFile(String pathName,int reqWidth, int reqHeight) {

        float imageMaxFactor = 1.15f;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so large files can be measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;



        // Example with a 4000x3000 file and a request of 1000x750. The halves are 2000 and 1500.
        // At sample 1, 1500 is above 862.5 (750 times 1.15), so the sample becomes 2. At 2, 750
        // and 1000 are under 862.5 and 1150, so the loop stops. The decoded image is 2000x1500.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Double inSampleSize until both halved dimensions fit within the
            // requested height and width (allowing the max factor margin).
            while ((halfHeight / inSampleSize) > (reqHeight * imageMaxFactor)
                    || (halfWidth / inSampleSize) > (reqWidth * imageMaxFactor) ) {
                inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inSampleSize is a power of two here, which BitmapFactory applies directly. The second
        // decode allocates the reduced bitmap.
        options.inSampleSize = inSampleSize;

        DebugUtils.PrintLogMessage(TAG, "Decoding bitmap on path: " +
                pathName + " with sample size of: " + inSampleSize + " Dimentions:" +
                width + "x" + height, DebugUtils.DebugMessageType.DEBUG);

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Scales the longer edge to reqSize and keeps the aspect ratio. XScale and YScale end up
     * holding the target width and height. For 800x400 with reqSize 200, the ratio is 4, the width
     * becomes 200, and the height becomes 100. A square becomes reqSize by reqSize.
     */
    public static Bitmap scaleBitmap(Bitmap bm,int reqSize) {

        float width = bm.getWidth();
        float height = bm.getHeight();
        float XScale = 1, YScale = 1;

        if (width > height) {
           YScale = width / reqSize;
            DebugUtils.PrintLogMessage(TAG, "Width > Height "+ "----------> "
                    + " Width: " + width  + " Height: " + height+
                    " Max Size: " + reqSize + " Radio : " + YScale, DebugUtils.DebugMessageType.DEBUG);
            XScale = reqSize;
            YScale = height/YScale;

        } else if (height > width) {

            XScale = height / reqSize;
            DebugUtils.PrintLogMessage(TAG, "Height > Height"+ "----------> "
                    + " Width: " + width  + " Height: " + height+
                    " Max Size: " + reqSize + " Radio : " + XScale, DebugUtils.DebugMessageType.DEBUG);
            YScale = reqSize;
            XScale = width/XScale;
        }
        else {
            XScale = reqSize;
            YScale = reqSize;
        }
        DebugUtils.PrintLogMessage(TAG, "after scaling Width and height are " + XScale + "--" + YScale, DebugUtils.DebugMessageType.DEBUG);

        // The float sizes are truncated by the int casts, so a height of 133.3 becomes 133.
        return Bitmap.createScaledBitmap(bm, (int) XScale, (int) YScale, true);
    }

    /**
     * Meaningful only after saveTempCroppedFile has set the path; it returns the most recent file,
     * or null if the last save failed.
     */
    public static Uri getLastCroppedBitmapUri(){
        return CROPPED_IMAGE_PATH == null ? null : Uri.parse(CROPPED_IMAGE_PATH);
    }

    public static void saveTempCroppedFile(Context ctx,Bitmap image){

        OutputStream fOut = null;

        try {

            // createTempFile adds a unique part to the name, so each call creates a new file in
            // the cache directory. The suffix is the lowercase format name.
            File mFile = File.createTempFile(CROPPED_IMAGE_NAME,
                    Bitmap.CompressFormat.JPEG.toString().toLowerCase(), ctx.getCacheDir());

            // The path is recorded before writing and cleared again if writing fails.
            CROPPED_IMAGE_PATH = mFile.getAbsolutePath();

            fOut = new FileOutputStream(mFile);
            // A false result from compress is turned into an IOException, so the catch clears the
            // recorded path just as it does for real I/O errors.
            if (!image.compress(Bitmap.CompressFormat.JPEG,100,fOut)) {
                throw new IOException("Could not write cropped image");
            }
            fOut.flush();
        } catch(IOException e) {
            CROPPED_IMAGE_PATH = null;
            e.printStackTrace();
        } finally {
            // The stream is closed on every path once it has been opened. A close failure is only
            // passed to the logging hook.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    DebugUtils.PrintLogMessage(TAG,e.toString(), DebugUtils.DebugMessageType.DEBUG);
                }
            }
        }

    }

    public static Uri getNewFileUri(){

        // Creates Pictures/Hoppen in public external storage if it is absent. The file name is a
        // timestamp with one-second resolution, so two calls in the same second return the same
        // file.
        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +"/Hoppen/";
        File dir = new File(file_path);
        dir.mkdirs();
        String file_name = file_path + DateFormat.format("yyyy-MM-dd_kkmmss", new Date()).toString() + ".jpg";
        File newfile = new File(file_name);
        try {newfile.createNewFile();} catch (IOException e){}
        Uri outputFileUri = Uri.fromFile(newfile);

        return outputFileUri;
    }
}
