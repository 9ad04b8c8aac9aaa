package com.lorretor.android.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.core.R;
import com.lorretor.android.util.FZLog;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Static helpers for screen size, density and memory. Most read from the given context or from
 * GlobalContext.
 */
public class DeviceInfo {
    enum DeviceSize {
        HANDSET,
        SMALL_TABLET,
        TABLET;
        public static DeviceSize getFromString(String type) {
            // An unknown name throws IllegalArgumentException and a null name throws
            // NullPointerException. Matching ignores case, so "small_tablet" gives SMALL_TABLET.
            return DeviceSize.valueOf(type.toUpperCase());
        }

        public boolean isTablet() {
            return this == TABLET || this == SMALL_TABLET;
        }

        public boolean isHandset() {
            return this == HANDSET;
        }

        public boolean isXLargeTablet() {
            return this == TABLET;
        }

        public boolean isLargeTablet() {
            return this == SMALL_TABLET;
        }
    }

    private static DeviceSize sDeviceSize;

    /**
     * Allows other applications to set the DeviceSize
     *
     * @param deviceSize
     */
    public static void setDeviceSize(String deviceSize) {
        // Overrides any cached size at any time, including one already read from resources.
        sDeviceSize = DeviceSize.getFromString(deviceSize);
    }

    /**
     * Checks whether we already know the device size, if not it fetches it from
     * the resources. If it can't find it, we fall back to HANDSET
     *
     * @param context
     */
    static void checkDeviceSize(Context context) {
        // The size is resolved once per process. The first successful value, or the fallback, is
        // kept for every later call.
        if (sDeviceSize == null) {
            try {
                sDeviceSize = DeviceSize.getFromString(context.getString(R.string.core_device_size));
            } catch (Throwable t) {
                // Any failure leaves HANDSET, including a missing resource, an unknown name or a
                // null context.
                sDeviceSize = DeviceSize.HANDSET;
            }
        }
    }

    /**
     * Converts dps to pixels on the global context
     *
     * @param dps
     * @return
     */
    public static int dp(int dps) {
        return dip(dps, GlobalContext.getContext());
    }

    /**
     * Converts dps to pixels on a specific context
     *
     * @param dps
     * @param context
     * @return
     */
    public static int dip(int dps, Context context) {
        checkDeviceSize(context);
        Resources resources = context.getResources();
        // px = dps × density, so 10 dp at density 1.5 gives 15 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, resources.getDisplayMetrics());
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4.5, which becomes 4.
        return (int) px;
    }

    /**
     * Returns whether the global context view is on a tablet
     *
     * @return
     */
    public static boolean isTablet() {
        return isTablet(GlobalContext.getContext());
    }

    /**
     * Returns whether a specific context view is on a tablet
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        checkDeviceSize(context);
        boolean result = false;
        // Both SMALL_TABLET and TABLET count as tablets.
        if (sDeviceSize != null && sDeviceSize.isTablet()) {
            result = true;
        } else if (sDeviceSize == null) {
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE || (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns whether the global context view is on a large tablet
     *
     * @return
     */
    public static boolean isLargeTablet() {
        return isLargeTablet(GlobalContext.getContext());
    }

    /**
     * Returns whether a specific context view is on a large tablet
     *
     * @param context
     * @return
     */
    public static boolean isLargeTablet(Context context) {
        checkDeviceSize(context);
        boolean result = true;
        // Only SMALL_TABLET counts here. A TABLET device returns false.
        if (sDeviceSize != null && sDeviceSize.isLargeTablet()) {
            return result;
        } else if (sDeviceSize != null) {
            return false;
        }

        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE) {
            result = false;
        }
        return result;
    }

    /**
     * Returns whether the global context is on an extra large tablet
     *
     * @return
     */
    public static boolean isXLargeTablet() {
        return isXLargeTablet(GlobalContext.getContext());
    }

    /**
     * Returns whether a specific context is on an extra large tablet
     *
     * @param context
     * @return
     */
    public static boolean isXLargeTablet(Context context) {
        checkDeviceSize(context);
        boolean result = true;
        // Only TABLET counts here. A SMALL_TABLET device returns false.
        if (sDeviceSize != null && sDeviceSize.isXLargeTablet()) {
            return result;
        } else if (sDeviceSize != null) {
            return false;
        }

        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            result = false;
        }
        return result;
    }

    /**
     * Returns whether a specific context is mdpi
     *
     * @param context
     * @return
     */
    public static boolean isMDPI(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM;
    }

    /**
     * Returns whether a specific context is hdpi
     *
     * @param context
     * @return
     */
    public static boolean isHDPI(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_HIGH;
    }

    /**
     * Returns whether a specific context is xhdpi
     *
     * @param context
     * @return
     */
    public static boolean isXHDPI(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XHIGH;
    }

    /**
     * Returns whether a specific context is xxhdpi
     *
     * @param context
     * @return
     */
    public static boolean isXXHDPI(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_XXHIGH;
    }

    /**
     * Logs the current memory of the application
     *
     * @param context
     */
    public static void logHeap(Context context) {
        // 1048576 is 1024 × 1024, so byte counts are reported in MB.
        Double maxHeapSize = Double.valueOf(((double) Runtime.getRuntime()
                .maxMemory() / 1048576.0D));
        Double allocated = Double.valueOf(((double) Debug
                .getNativeHeapAllocatedSize()) / ((double) (1048576.0)));
        Double available = Double.valueOf(((double) Debug
                .getNativeHeapSize()) / 1048576.0);
        Double free = Double.valueOf(((double) Debug
                .getNativeHeapFreeSize()) / 1048576.0);
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        FZLog.v("tag", "debug. =================================");
        FZLog.v("tag", "memoryclass "
                + ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass());
        FZLog.v("tag", "runtime maxMemory " + df.format(maxHeapSize) + "MB");
        FZLog.v(
                "tag",
                "debug.heap native: allocated " + df.format(allocated)
                        + "MB of " + df.format(available) + "MB ("
                        + df.format(free) + "MB free)");
        FZLog.v(
                "tag",
                "debug.memory: allocated: "
                        + df.format(Double
                        .valueOf((double) (Runtime.getRuntime()
                                .totalMemory() / 1048576L)))
                        + "MB of "
                        + df.format(Double.valueOf((new Double(Runtime
                        .getRuntime().maxMemory() / 1048576L))))
                        + "MB ("
                        + df.format(Double.valueOf((new Double(Runtime
                        .getRuntime().freeMemory() / 1048576L))))
                        + "MB free)");
    }

    /**
     * Prints out the available disk space of the application
     *
     * @param context
     */
    public static void logDisk(Context context) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        StatFs stats = new StatFs("/data");
        // The cast to long comes before the multiply, so blocks × block size cannot overflow int
        // on large volumes.
        double availableBytesDouble = (long) stats.getAvailableBlocks()
                * stats.getBlockSize() / 1048576L;
        FZLog.v("availableBytes",
                "availableBytes " + df.format(availableBytesDouble));

        // External storage is measured only when it is mounted. Otherwise only /data is logged.
        Boolean isSDPresent = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            File extdir = Environment.getExternalStorageDirectory();
            StatFs externalstats = new StatFs(extdir.getAbsolutePath());
            double externalavailableBytesDouble = (long) externalstats
                    .getAvailableBlocks() * externalstats.getBlockSize()
                    / 1048576L;
            FZLog.v("availableBytes",
                    "availableBytes " + df.format(externalavailableBytesDouble));
        }
    }

    /**
     * Calculates the smallest width of the view in dp
     *
     * @param context
     * @return
     */
    public static float getSmallestWidthDP(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // The shorter side is taken, so the result does not depend on the current orientation.
        if (height < width) {
            width = height;
        }
        return px(width, context);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px(px, context);
    }

    public static float px(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density. For example, 1080 px at 480 dpi gives 360 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns true if devices APIlevel is greater than or equal to
     * {@param level}.
     *
     * @param level int
     * @return boolean.
     */
    public static boolean isAboveOrEqualToApiLevel(int level) {
            return Build.VERSION.SDK_INT >= level;
    }

    /**
     * Gets the status bar height
     *
     * @return
     */
    public static int getStatusBarHeight() {
        return getStatusBarHeight(GlobalContext.getContext());
    }

    /**
     * Gets the status bar height
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        checkDeviceSize(context);
        int result = 0;
        // Looks up the framework dimen by name. getIdentifier returns 0 when the name is absent.
        int resID = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // An unresolved id leaves the height at 0.
        if (resID > 0) {
            result = context.getResources().getDimensionPixelSize(resID);
        }

        return result;
    }

    /**
     * Gets the total height of the screen
     *
     * @return
     */
    public static int getScreenHeight() {
        return getScreenHeight(GlobalContext.getContext());
    }

    /**
     * Gets the total height of the screen
     *
     * @return
     */
    public static int getScreenHeight(Context context) {
        checkDeviceSize(context);
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * {@link DeviceInfo#getScreenHeight()} with an int divisor
     *
     * @param ratio int
     * @return int
     */
    public static int getScreenHeight(int ratio) {
        // A ratio of 2 gives half the height. A ratio of 0 throws ArithmeticException.
        return getScreenHeight() / ratio;
    }

    /**
     * {@link DeviceInfo#getScreenWidth()}} with a int divisor
     *
     * @param ratio int
     * @return int
     */
    public static int getScreenWidth(int ratio) {
        // A ratio of 0 throws ArithmeticException.
        return getScreenWidth() / ratio;
    }

    /**
     * Gets the total width of the screen
     *
     * @return
     */
    public static int getScreenWidth() {
        return getScreenWidth(GlobalContext.getContext());
    }

    /**
     * Gets the total width of the screen
     *
     * @return
     */
    public static int getScreenWidth(Context context) {
        checkDeviceSize(context);
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLessThanXHDPI(Context context) {
        return isMDPI(context) || isHDPI(context);
    }

    /**
     * Returns the integral size comprising {@param percentage} of the screen width.
     *
     * @param context used to acquire the {@link DisplayMetrics}
     * @param percentage fraction of the screen width
     * @return integral value of {@param percentage} the screen width
     */
    public static int screenWidthPercent(final Context context, final float percentage) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // percentage is a fraction, so 0.25 of 1080 px gives 270. The result is truncated.
        return (int) (width * percentage);

    }
}
