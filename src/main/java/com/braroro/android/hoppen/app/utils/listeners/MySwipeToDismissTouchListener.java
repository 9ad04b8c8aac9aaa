package com.braroro.android.hoppen.app.utils.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.hudomju.swipe.adapter.ViewAdapter;

import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Touch listener that lets the user swipe a list row away, with the chance to undo it, on a
 * swipe-to-dismiss {@link ViewAdapter}. Each row layout is a ViewGroup whose first child holds the
 * row's content and whose second child is the undo panel, hidden until the row is swiped away
 * (in a sticky-header list, the row layout is the item inside the list's wrapper view).
 * <p>
 * A swiped row stays pending, showing its undo panel, until {@link #processPendingDismisses()}
 * removes it (through {@link DismissCallbacks#onDismiss}) or {@link #undoPendingDismiss()} brings
 * it back; one row is pending at a time, so swiping another row, swiping the undo panel away or
 * scrolling the list removes the pending one. Taps on rows are reported to the callbacks with
 * screen coordinates, which {@link #locateView(View)} and {@link #isOnRayCast(Rect, float, float)}
 * match against the row's parts.
 */
public class MySwipeToDismissTouchListener<T extends ViewAdapter> implements View.OnTouchListener {

    private final T mViewAdapter;
    private final DismissCallbacks mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final long mAnimationTime;

    private int mViewWidth = 1;
    private boolean mPaused;

    // State of the touch in progress
    private View mDownRow;
    private int mDownPosition;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mSwipingSlop;
    private VelocityTracker mVelocityTracker;

    // The row swiped away and waiting for removal or undo
    private View mPendingRow;
    private int mPendingPosition;

    public MySwipeToDismissTouchListener(T viewAdapter, DismissCallbacks callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(viewAdapter.getContext());
        mSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mAnimationTime = viewAdapter.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        mViewAdapter = viewAdapter;
        mCallbacks = callbacks;
    }

    /**
     * A scroll listener for the list (of the list's own listener type): scrolling removes the
     * pending row and stops swipes while the finger scrolls.
     */
    public Object makeScrollListener() {
        return mViewAdapter.makeScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mPaused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                if (mPaused) {
                    processPendingDismisses();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The event's coordinates are those of the list this listener is set on, whose children are
     * the rows.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (mPaused) {
                    return false;
                }
                mViewWidth = Math.max(1, mViewAdapter.getWidth());
                mDownRow = findRow(event.getX(), event.getY());
                if (mDownRow != null) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                    mDownPosition = mViewAdapter.getChildPosition(mDownRow);
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(event);
                }
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker == null || mPaused) {
                    break;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getX() - mDownX;
                float deltaY = event.getY() - mDownY;
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    if (!startSwipe()) {
                        resetTouch();
                        break;
                    }
                    mSwiping = true;
                    mSwipingSlop = deltaX > 0 ? mSlop : -mSlop;
                    mViewAdapter.requestDisallowInterceptTouchEvent(true);
                    cancelListTouch(event);
                }
                if (mSwiping) {
                    View swipingView = getSwipingView(mDownRow);
                    swipingView.setTranslationX(deltaX - mSwipingSlop);
                    swipingView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / mViewWidth)));
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (mVelocityTracker == null) {
                    break;
                }
                float deltaX = event.getX() - mDownX;
                float deltaY = event.getY() - mDownY;
                boolean handled = false;
                if (mSwiping) {
                    mVelocityTracker.addMovement(event);
                    finishSwipe(deltaX);
                    handled = true;
                } else if (!mPaused && Math.abs(deltaX) <= mSlop && Math.abs(deltaY) <= mSlop) {
                    handled = reportTap(event);
                    if (handled) {
                        cancelListTouch(event);
                    }
                }
                resetTouch();
                return handled;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (mVelocityTracker == null) {
                    break;
                }
                if (mSwiping) {
                    getSwipingView(mDownRow).animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
                }
                resetTouch();
                break;
            }
        }
        return false;
    }

    /**
     * Removes the pending row: the callbacks' onDismiss takes it out of the list.
     */
    public void processPendingDismisses() {
        if (mPendingRow == null) {
            return;
        }
        View row = mPendingRow;
        int position = mPendingPosition;
        mPendingRow = null;
        View content = getContent(row);
        content.setTranslationX(0);
        content.setAlpha(1);
        View undo = getUndo(row);
        undo.setVisibility(View.GONE);
        undo.setTranslationX(0);
        undo.setAlpha(1);
        mCallbacks.onDismiss(mViewAdapter, position);
    }

    /**
     * Brings the pending row back.
     */
    public void undoPendingDismiss() {
        if (mPendingRow == null) {
            return;
        }
        View row = mPendingRow;
        mPendingRow = null;
        getUndo(row).setVisibility(View.GONE);
        getContent(row).animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
    }

    /**
     * The view's bounds in screen coordinates.
     */
    public static Rect locateView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Whether the point, in screen coordinates, is within the bounds.
     */
    public static boolean isOnRayCast(Rect bounds, float x, float y) {
        return bounds.contains((int) x, (int) y);
    }

    private View findRow(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < mViewAdapter.getChildCount(); i++) {
            View child = mViewAdapter.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether the touched row may be swiped: only rows laid out with content and undo panel.
     * Swiping the pending row's undo panel removes it;
     * before another row is swiped, the pending one is removed, which moves the rows below it
     * up by one.
     */
    private boolean startSwipe() {
        View layout = getRowLayout(mDownRow);
        if (!(layout instanceof ViewGroup) || ((ViewGroup) layout).getChildCount() < 2) {
            return false;
        }
        if (mDownRow == mPendingRow) {
            return true;
        }
        if (mPendingRow != null) {
            if (mPendingPosition < mDownPosition) {
                mDownPosition--;
            }
            processPendingDismisses();
        }
        return mCallbacks.canDismiss(mDownPosition);
    }

    /**
     * A swipe past half the width, or a fling the same way, takes the row away; otherwise it
     * slides back.
     */
    private void finishSwipe(float deltaX) {
        mVelocityTracker.computeCurrentVelocity(1000);
        float velocityX = mVelocityTracker.getXVelocity();
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(mVelocityTracker.getYVelocity());
        boolean dismiss = false;
        boolean dismissRight = false;
        if (Math.abs(deltaX) > mViewWidth / 2) {
            dismiss = true;
            dismissRight = deltaX > 0;
        } else if (mMinFlingVelocity <= absVelocityX && absVelocityX <= mMaxFlingVelocity
                && absVelocityY < absVelocityX) {
            dismiss = (velocityX < 0) == (deltaX < 0);
            dismissRight = velocityX > 0;
        }

        View swipingView = getSwipingView(mDownRow);
        if (dismiss) {
            final View row = mDownRow;
            final int position = mDownPosition;
            swipingView.animate().translationX(dismissRight ? mViewWidth : -mViewWidth).alpha(0)
                    .setDuration(mAnimationTime).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onSwipedAway(row, position);
                }
            });
        } else {
            swipingView.animate().translationX(0).alpha(1).setDuration(mAnimationTime).setListener(null);
        }
    }

    private void onSwipedAway(View row, int position) {
        if (row == mPendingRow) {
            processPendingDismisses();
            return;
        }
        mPendingRow = row;
        mPendingPosition = position;
        getUndo(row).setVisibility(View.VISIBLE);
    }

    /**
     * A tap on the pending row goes to onUndoClickDetected, any other to onClickDetected.
     */
    private boolean reportTap(MotionEvent event) {
        int[] listLocation = new int[2];
        mViewAdapter.getLocationOnScreen(listLocation);
        float x = listLocation[0] + event.getX();
        float y = listLocation[1] + event.getY();
        if (mDownRow == mPendingRow) {
            return mCallbacks.onUndoClickDetected(mDownRow, mDownPosition, x, y);
        }
        return mCallbacks.onClickDetected(mDownRow, mDownPosition, x, y);
    }

    /**
     * Makes the list drop the touch it started handling (pressed row, scrolling).
     */
    private void cancelListTouch(MotionEvent event) {
        MotionEvent cancelEvent = MotionEvent.obtain(event);
        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
        mViewAdapter.onTouchEvent(cancelEvent);
        cancelEvent.recycle();
    }

    private void resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mDownRow = null;
        mSwiping = false;
    }

    private View getSwipingView(View row) {
        return row == mPendingRow ? getUndo(row) : getContent(row);
    }

    private static View getRowLayout(View row) {
        return row instanceof WrapperView ? ((WrapperView) row).getItem() : row;
    }

    private static View getContent(View row) {
        return ((ViewGroup) getRowLayout(row)).getChildAt(0);
    }

    private static View getUndo(View row) {
        return ((ViewGroup) getRowLayout(row)).getChildAt(1);
    }

    /**
     * What the list's owner decides and does about swipes and taps.
     */
    public interface DismissCallbacks {

        /**
         * Whether the row at this position may be swiped away; asked when a swipe starts.
         */
        boolean canDismiss(int position);

        /**
         * The row at this position is to be removed from the list.
         */
        void onDismiss(ViewAdapter view, int position);

        /**
         * A tap on the row waiting for undo, at screen coordinates x, y. Returns whether the tap
         * was consumed.
         */
        boolean onUndoClickDetected(View view, int position, float x, float y);

        /**
         * A tap on any other row, at screen coordinates x, y. Returns whether the tap was
         * consumed.
         */
        boolean onClickDetected(View view, int position, float x, float y);
    }
}
