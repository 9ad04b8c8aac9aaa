package com.braroro.android.hoppen.app.utils.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows fragments in an activity's container and keeps its back stack.
 */
public class FragmentNavigator {

    /**
     * Replaces the fragment in the container. With noHistoryForCurrent the current fragment is
     * taken out of the history first: a stacked one is popped, so back from the new fragment goes
     * to the one before it; the root one is replaced without stacking, so back leaves the screen.
     */
    public static void navigateTo(FragmentManager fragmentManager, Fragment fragment, int containerId,
                                  FragmentNavigatorOptions options) {
        boolean addToStack = options.isAddingToStack();
        if (options.isNoHistoryForCurrent()) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            } else {
                addToStack = false;
            }
        }

        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Pops every stacked fragment, leaving the root one.
     */
    public static void cleanFragmentStack(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
