/*
 * Composite module that is itself a FuzzModule: it keeps a list of modules, registered by class or
 * by instance, and forwards each callback it receives to every one of them in registration order.
 * Its overrides do not call super, so the handler's own stored context is not set by them.
 * Register and unregister calls return the handler so they can be chained.
 */
package com.lorretor.android.module;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

@SuppressWarnings({"WeakerAccess", "unused"})
public class FuzzModuleHandler extends FuzzModule {

    ArrayList<FuzzModule> mModules;

    public FuzzModuleHandler() {
        mModules = new ArrayList<>();
    }

    public static FuzzModuleHandler createInstance() {
        return new FuzzModuleHandler();
    }

    // newInstance needs an accessible no-argument constructor; any failure, including one thrown
    // inside that constructor, is rethrown as a RuntimeException without the original cause.
    public <T extends FuzzModule> FuzzModuleHandler registerModule(Class<T> module) {
        try {
            T moduleInstance = module.newInstance();
            registerModule(moduleInstance);
        } catch (Throwable e) {
            throw new RuntimeException("Class could not be instantiate.");
        }

        return this;
    }

    public FuzzModuleHandler registerModule(FuzzModule module) {
        // contains uses equals, so an equal module is added only once. A module registered after
        // onCreate does not get the callbacks it missed.
        if (!mModules.contains(module))
            mModules.add(module);

        return this;
    }

    // Removes only the first registered module that is an instance of the class or a subclass of
    // it. The break also stops the index walk right after the list has shrunk.
    public <T extends FuzzModule> FuzzModuleHandler unRegisterModule(Class<T> module) {
        for (int i = 0; i < mModules.size(); i++) {
            FuzzModule fuzzModule = mModules.get(i);
            if (module.isInstance(fuzzModule)) {
                unRegisterModule(fuzzModule);
                break;
            }
        }

        return this;
    }

    // Removal matches by equals; removing a module that is not registered leaves the list
    // unchanged.
    public FuzzModuleHandler unRegisterModule(FuzzModule module) {
        if (mModules.contains(module))
            mModules.remove(module);

        return this;
    }

    @Override
    public void onCreate(Context context, Bundle saved) {
        // The for-each iterator throws ConcurrentModificationException if a module registers or
        // unregisters modules on this handler while a callback is being forwarded.
        for (FuzzModule module : mModules)
            module.onCreate(context, saved);
    }

    @Override
    public void onStart(Context context) {
        for (FuzzModule module : mModules)
            module.onStart(context);
    }

    @Override
    public void onResume(Context context) {
        for (FuzzModule module : mModules)
            module.onResume(context);
    }

    @Override
    public void onPause(Context context) {
        for (FuzzModule module : mModules)
            module.onPause(context);
    }

    @Override
    public void onStop(Context context) {
        for (FuzzModule module : mModules)
            module.onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        for (FuzzModule module : mModules)
            module.onDestroy(context);
    }

    @Override
    public void onTrimMemory(int level) {
        for (FuzzModule module : mModules)
            module.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        for (FuzzModule module : mModules)
            module.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (FuzzModule module : mModules)
            module.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (FuzzModule module : mModules)
            module.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public <T> void onCreateOptionsMenu(T menu) {
        for (FuzzModule module : mModules)
            module.onCreateOptionsMenu(menu);
    }

    // The first module that handles the item ends the walk, as a menu item is handled once.
    @Override
    public <MENUITEM> boolean onOptionsItemSelected(MENUITEM menuitem) {
        for (FuzzModule module : mModules)
            if (module.onOptionsItemSelected(menuitem))
                return true;
        return false;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        for (FuzzModule module : mModules)
            module.onPostCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (FuzzModule module : mModules)
            module.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for (FuzzModule module : mModules)
            module.onConfigurationChanged(newConfig);
    }
}
