/*
 * Stand-in for swipe-to-dismiss-undo's ViewAdapter (com.hudomju:swipe-to-dismiss-undo), which no
 * registry here serves. The app's MySwipeToDismissTouchListener works on a list through it.
 */
package com.hudomju.swipe.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * The parts of a list view that swipe-to-dismiss needs.
 */
public interface ViewAdapter {

    Context getContext();

    int getWidth();

    int getChildCount();

    void getLocationOnScreen(int[] locations);

    View getChildAt(int index);

    /**
     * The adapter position of a child row.
     */
    int getChildPosition(View child);

    void requestDisallowInterceptTouchEvent(boolean disallow);

    void onTouchEvent(MotionEvent e);

    /**
     * Wraps the given listener into the scroll listener type of this list.
     */
    Object makeScrollListener(AbsListView.OnScrollListener listener);
}
