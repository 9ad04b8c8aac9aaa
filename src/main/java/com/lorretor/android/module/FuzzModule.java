/*
 * Base for pluggable pieces that receive activity-style lifecycle, menu, memory and result
 * callbacks, each a no-op by default so subclasses override only what they need. onCreate, onStart
 * and onResume store the context and onPause, onStop and onDestroy clear it, so getContext returns
 * null after a pause until the next create, start or resume.
 */
package com.lorretor.android.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class FuzzModule {

    Context mContext;

    public void onCreate(Context context, Bundle savedInstanceState) {
        mContext = context;
    }

    public void onStart(Context context) {
        mContext = context;
    }

    public void onResume(Context context) {
        mContext = context;
    }

    public void onPause(Context context) {
        mContext = null;
    }

    public void onStop(Context context) {
        mContext = null;
    }

    public void onDestroy(Context context) {
        mContext = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public <T> void onCreateOptionsMenu(T menu) {
    }

    /**
     * Returning false marks the item as not handled, so FuzzModuleHandler moves on to the next
     * module.
     */
    public <MENUITEM> boolean onOptionsItemSelected(MENUITEM menuitem) {
        return false;
    }

    public void onTrimMemory(int level) {
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onLowMemory() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public Context getContext() {
        return mContext;
    }
}
