/*
 * Turns raw device rotation angles from an OrientationEventListener into four screen-orientation
 * constants and notifies a listener after a delay. The sensor callback built in the constructor
 * sorts each angle into a bucket using four boundary angles that callers can change. When the
 * bucket differs from the stored mOrientation, it updates that state and restarts a single Timer,
 * so only the last change within delayMillis reaches the callback. enable must be called before
 * any angles arrive, and disable stops sensing and drops a pending notification. mOrientation is
 * written on the sensor callback and read on the Timer thread.
 */
package com.lorretor.android.device;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceOrientationManager {
    public interface DeviceOrientationChangedListener {
        public void onDeviceOrientationChange(int orientation);
    }

    private OrientationEventListener mOrientationListener;

    private Timer mCallTimer;

    private DeviceOrientationChangedListener mListener;

    /**
     * Starting value is landscape, so a first reading in the landscape bucket schedules no
     * callback.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /**
     * With these defaults the buckets are: landscape above 45 and below 135, reverse portrait 135
     * to below 225, reverse landscape 225 to 315, portrait above 315 or at most 45. For example,
     * 200 gives reverse portrait.
     */
    private int mFirstQuadrant = 45;

    private int mSecondQuadrant = 135;

    private int mThirdQuadrant = 225;

    private int mFourthQuadrant = 315;

    public DeviceOrientationManager(Context context, int sensorManagerDelay, final long delayMillis) {
        mOrientationListener = new OrientationEventListener(context, sensorManagerDelay) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Unknown angles, reported when the device lies too flat to tell, are ignored so
                // the last bucket stays.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Both ends are strict here, so exactly 45 falls to portrait and exactly 135 to
                // reverse portrait.
                if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation > mFirstQuadrant
                        && orientation < mSecondQuadrant) {
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    scheduleListener(delayMillis);
                }

                if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && orientation >= mThirdQuadrant
                        && orientation <= mFourthQuadrant) {
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    scheduleListener(delayMillis);
                }

                if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        && (orientation > mFourthQuadrant || orientation <= mFirstQuadrant)) {
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    scheduleListener(delayMillis);
                }

                if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT && orientation >= mSecondQuadrant
                        && orientation < mThirdQuadrant) {
                    mOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    scheduleListener(delayMillis);
                }
            }
        };
    }

    /**
     * Boundaries are set low to high, so each one is checked against the value just stored for the
     * one before it.
     */
    public void setQuadrants(int firstQuadrant, int secondQuadrant, int thirdQuadrant, int fourthQuadrant) {
        setFirstQuadrant(firstQuadrant);
        setSecondQuadrant(secondQuadrant);
        setThirdQuadrant(thirdQuadrant);
        setFourthQuadrant(fourthQuadrant);
    }

    /**
     * Accepts 0 through 360 inclusive.
     */
    private void checkBounds(int quadrant) {
        if (quadrant < 0 || quadrant > 360) {
            throw new IllegalArgumentException("Each quadrant must be between 0 and 360 degrees");
        }
    }

    public void setFirstQuadrant(int firstQuadrant) {
        checkBounds(firstQuadrant);
        this.mFirstQuadrant = firstQuadrant;
    }

    public void setSecondQuadrant(int secondQuadrant) {
        checkBounds(secondQuadrant);
        if (secondQuadrant <= mFirstQuadrant) {
            throw new IllegalArgumentException("Second quadrant must be higher than the first");
        }
        this.mSecondQuadrant = secondQuadrant;
    }

    public void setThirdQuadrant(int thirdQuadrant) {
        checkBounds(thirdQuadrant);
        if (thirdQuadrant <= mSecondQuadrant) {
            throw new IllegalArgumentException("Third quadrant must be higer than the second");
        }
        this.mThirdQuadrant = thirdQuadrant;
    }

    public void setFourthQuadrant(int fourthQuadrant) {
        checkBounds(fourthQuadrant);
        if (fourthQuadrant <= mThirdQuadrant) {
            throw new IllegalArgumentException("Fourth quadrant must be higher than the third");
        }
        this.mFourthQuadrant = fourthQuadrant;
    }

    private void scheduleListener(long delayMillis) {
        // With no listener set, changes are still recorded in mOrientation but never delivered
        // later.
        if (mListener != null) {
            // cancel existing scheduled listeners
            if (mCallTimer != null) {
                // Cancelling drops the pending task, so landscape followed by portrait within
                // delayMillis reports only portrait.
                mCallTimer.cancel();
                mCallTimer.purge();
            }
            // schedule a listener to be called after a time period
            mCallTimer = new Timer();
            // A fresh Timer is needed because a cancelled java.util.Timer cannot schedule further
            // tasks.
            mCallTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Copying the field lets a listener cleared on another thread skip the call
                    // instead of failing. The callback runs on the Timer thread and reads
                    // mOrientation at run time.
                    DeviceOrientationChangedListener listener = mListener;
                    if (listener != null) {
                        listener.onDeviceOrientationChange(mOrientation);
                    }
                }
            }, delayMillis);
        }
    }

    public void setDeviceOrientationChangedListener(DeviceOrientationChangedListener listener) {
        this.mListener = listener;
    }

    public void clearDeviceOrientationChangedListener() {
        this.mListener = null;
    }

    /**
     * Returns false when the sensor cannot detect orientation, in which case no angles will
     * arrive.
     */
    public boolean enable() {
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
        return mOrientationListener.canDetectOrientation();
    }

    public void disable() {
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.disable();
        }
        // Nulling the Timer makes the next scheduleListener create a new one.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * May already hold a new bucket whose delayed callback has not fired yet.
     */
    public int getCurrentOrientation() {
        return mOrientation;
    }
}
