package com.braroro.android.hoppen.app.utils.navigation;

/**
 * How FragmentNavigator shows a fragment. Both options start false; the setters chain.
 */
public class FragmentNavigatorOptions {

    /**
     * Back returns to the current fragment.
     */
    private boolean addingToStack;
    /**
     * The current fragment leaves the history: back skips it.
     */
    private boolean noHistoryForCurrent;

    public FragmentNavigatorOptions setAddingToStack(boolean addingToStack) {
        this.addingToStack = addingToStack;
        return this;
    }

    public FragmentNavigatorOptions setNoHistoryForCurrent(boolean noHistoryForCurrent) {
        this.noHistoryForCurrent = noHistoryForCurrent;
        return this;
    }

    public boolean isAddingToStack() {
        return addingToStack;
    }

    public boolean isNoHistoryForCurrent() {
        return noHistoryForCurrent;
    }
}
