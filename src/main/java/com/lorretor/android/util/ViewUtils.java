package com.lorretor.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretor.android.device.DeviceInfo;

public class ViewUtils {
    /**
     * Returns the parent view from an activity, fragment or view
     *
     * @param inParent The parent of the view desired
     *
     * @return the view from the parent passed in
     */
    public static View getParentView(Object inParent) {
        View foundParentView;

        // The support Fragment is checked before android.app.Fragment. The latter is checked only
        // on API 11 and up, where that class exists. Null or any other type throws
        // IllegalArgumentException, which is why callers test for null first.
        if (inParent instanceof View) {
            foundParentView = (View) inParent;
        } else if (inParent instanceof Activity) {
            foundParentView = ((Activity) inParent).getWindow().getDecorView();
        } else if (inParent instanceof Fragment) {
            // getView is null before the fragment's view is created or after it is destroyed, so
            // callers test the result.
            foundParentView = ((Fragment) inParent).getView();
        } else if (DeviceInfo.isAboveOrEqualToApiLevel(Build.VERSION_CODES.HONEYCOMB) && inParent instanceof android.app.Fragment) {
            foundParentView = ((android.app.Fragment) inParent).getView();
        } else {
            throw new IllegalArgumentException("Object passed in ViewUtils method was not an instance of Activity, Fragment, or View");
        }

        return foundParentView;
    }

    /**
     * Sets the visibility of the corresponding views to the ints passed in (or array of ints)
     * with the visibility passed in. The parent passed in can be an activity, fragment, or view.
     *
     * @param inParentView    The views in the parent object passed in
     * @param inViewVisibility The view visibility(one of three below values
     *                         View.Visible, View.Gone, View.Invisible
     * @param fid              The first integer ID of the view
     * @param ids              Every other integer ID of the views to set visibility
     */
    public static void setViewVisibility(Object inParentView,
                                         int inViewVisibility, int fid, int... ids) {
        // fid is separate from ids so at least one id is always given. Ids not found under the
        // parent are skipped.
        if (inParentView != null) {
            View foundParentView = getParentView(inParentView);

            if (foundParentView != null) {
                View firstView = foundParentView.findViewById(fid);
                if (firstView != null) {
                    firstView.setVisibility(inViewVisibility);
                }

                for (int id : ids) {
                    View v = foundParentView.findViewById(id);
                    if (v != null) {
                        v.setVisibility(inViewVisibility);
                    }
                }
            }
        }
    }

    /**
     * Sets the visibility of the Views with the visibility that is being passed in
     *
     * @param inViewVisibility The view visibility(one of three below values
     *                         View.Visible, View.Gone, View.Invisible
     * @param outViews         The views to set the visibility
     */
    public static void setViewVisibility(int inViewVisibility, View... outViews) {
        for (View view : outViews) {
            if (view != null) {
                view.setVisibility(inViewVisibility);
            }
        }
    }

    /**
     * Starts a view animation on the view id's passed in
     *
     * @param inParentView the views in the parent object passed in
     * @param listener     The optional listener to set on the animation
     * @param animation    The animation id in R.anim to set on the view
     * @param id           The view id to perform the animation on
     */
    public static void startViewAnimation(Object inParentView,
                                          Animation.AnimationListener listener,
                                          int animation,
                                          int id) {
        if (inParentView != null) {
            View foundParentView = getParentView(inParentView);

            if (foundParentView != null) {
                // A missing id yields null, which the View overload ignores.
                startViewAnimation(foundParentView.findViewById(id), listener, animation);
            }
        }
    }

    /**
     * Starts a view animation on the view passed in
     *
     * @param inParentView The inParentView object
     * @param animation    The animation in resources to set on the view
     * @param id           the id of the view to perform the animation on
     */
    public static void startViewAnimation(Object inParentView, int animation, int id) {
        startViewAnimation(inParentView, null, animation, id);
    }

    /**
     * Starts a view animation on the view passed in
     *
     * @param inView    the view experiencing the animation
     * @param animation the animation applied to the view
     */
    public static void startViewAnimation(View inView, int animation) {
        startViewAnimation(inView, null, animation);
    }

    /**
     * Starts a view animation on the view passed in
     *
     * @param inView    the view experiencing the animation
     * @param listener  the listener for the animation
     * @param animation the animation applied to the view
     */
    public static void startViewAnimation(View inView, Animation.AnimationListener listener, int animation) {
        if (inView != null) {
            // An unknown animation id throws Resources.NotFoundException. Starting it replaces any
            // animation already running on the view.
            Animation ani = AnimationUtils.loadAnimation(inView.getContext(), animation);
            if (listener != null) {
                ani.setAnimationListener(listener);
            }
            inView.startAnimation(ani);
        }
    }

    /**
     * Swaps the visibility of the two views passed in
     *
     * @param firstView  the first view
     * @param secondView another view
     */
    public static void swapViewVisibility(View firstView, View secondView) {
        // Both views must be non-null. The Object overload passes findViewById results unchecked,
        // so a missing id fails here.
        int visibility = firstView.getVisibility();
        firstView.setVisibility(secondView.getVisibility());
        secondView.setVisibility(visibility);
    }

    /**
     * Swaps the visibility of the views selected by the ids passed in
     *
     * @param inParentView  the parent of the views with the ids
     * @param view1 the resource ids of the views to swap
     * @param view2 the resource ids of the views to swap
     */
    public static void swapViewVisibility(Object inParentView, int view1, int view2) {
        if (inParentView != null) {
            View foundParentView = getParentView(inParentView);

            if (foundParentView != null) {
                View firstView = foundParentView.findViewById(view1);
                View secondView = foundParentView.findViewById(view2);

                swapViewVisibility(firstView, secondView);
            }
        }
    }

    /**
     * Sets the views passed in as invisible
     *
     * @param outViews the views to set invisible
     */
    public static void setViewsInvisible(View... outViews) {
        setViewVisibility(View.INVISIBLE, outViews);
    }

    /**
     * Sets a view as invisible
     *
     * @param inParentView the parent object passed in
     * @param view             the view to set invisible
     * @param views            the other views to set invisible
     */
    public static void setViewsInvisible(Object inParentView, int view, int... views) {
        setViewVisibility(inParentView, View.INVISIBLE, view, views);
    }

    /**
     * Sets the views passed in as visible
     *
     * @param outViews the views to set visible
     */
    public static void setViewsVisible(View... outViews) {
        setViewVisibility(View.VISIBLE, outViews);
    }

    /**
     * Sets a view as visible
     *
     * @param inParentView the parent object passed in
     * @param view             the view to set visible
     * @param views            the other views to set visible
     */
    public static void setViewsVisible(Object inParentView, int view, int... views) {
        setViewVisibility(inParentView, View.VISIBLE, view, views);
    }

    /**
     * Sets a view as gone
     *
     * @param outViews the views to set gone
     */
    public static void setViewsGone(View... outViews) {
        setViewVisibility(View.GONE, outViews);
    }

    /**
     * Sets a view as gone
     *
     * @param inParentView the parent object passed in
     * @param view             the views to set gone
     * @param views            the views to set gone
     */
    public static void setViewsGone(Object inParentView, int view, int... views) {
        setViewVisibility(inParentView, View.GONE, view, views);
    }

    /**
     * Sets a view visible or gone depending on the condition passed in
     *
     * @param inParentView    the parent object
     * @param condition The condition over which the visibility is set
     * @param fid The id of the first view to set
     * @param ids The ids of the other views to set
     */
    public static void setViewVisibilityWithCondition(Object inParentView,
                                                      boolean condition,
                                                      int fid,
                                                      int... ids) {
        setViewVisibility(inParentView, condition ? View.VISIBLE : View.GONE, fid, ids);
    }

    /**
     * Sets a view visible or gone depending on the condition passed in
     *
     * @param condition The condition over which the visibility is set
     * @param views   The views to set to visible or gone
     */
    public static void setViewVisibilityWithCondition(boolean condition, View... views) {
        setViewVisibility(condition ? View.VISIBLE : View.GONE, views);
    }

    /**
     * Adds a click listener to the views passed
     *
     * @param onClickListener The click listener to use
     * @param views       The views to set the click listener on
     */
    public static void setViewOnClickListeners(View.OnClickListener onClickListener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Adds a click listener to the views passed
     * in the format(activity, onClickListener, resource id, more ids...)
     *
     * @param parentView      The parent view, activity, or fragment
     * @param onClickListener The click listener to use
     * @param fid         The first view to set the click listener on
     * @param ids         The rest of the views to set the click listener on
     */
    public static void setViewOnClickListeners(Object parentView,
                                               View.OnClickListener onClickListener, int fid, int... ids) {
        if (parentView != null) {
            View foundParentView = getParentView(parentView);

            if (foundParentView != null) {
                View firstView = foundParentView.findViewById(fid);
                if (firstView != null) {
                    firstView.setOnClickListener(onClickListener);
                }

                for (int id : ids) {
                    View v = foundParentView.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(onClickListener);
                    }
                }
            }
        }
    }

    /**
     * Sets the layout margins of the view passed in
     *
     * @param v     The view to be adjusted
     * @param left  The left margin
     * @param top   The top margin
     * @param right The right margin
     * @param bot   The bottom margin
     */
    public static void adjustLayoutMargins(View v, int left, int top, int right,
                                           int bot) {
        if (v != null) {
            try {
                // Any failure here, such as params that are not MarginLayoutParams or are null, is
                // rethrown as AssertionError.
                ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) v
                        .getLayoutParams();
                titleParams.setMargins(left, top, right, bot);
                // setLayoutParams requests a new layout. Changing the margins alone would not.
                v.setLayoutParams(titleParams);
            } catch (Throwable e) {
                throw new AssertionError("This view doesn't contain a margin layout");
            }
        }
    }

    /**
     * Sets the layout margins of the view with the id passed in
     *
     * @param parentView The parent view the id belongs to
     * @param id     The id to get the view to adjust
     * @param left   The left margin
     * @param top    The top margin
     * @param right  The right margin
     * @param bot    The bottom margin
     */
    public static void adjustLayoutMargins(View parentView, int id, int left, int top,
                                           int right, int bot) {
        if (parentView != null) {
            View view = parentView.findViewById(id);
            adjustLayoutMargins(view, left, top, right, bot);
        }
    }

    /**
     * Sets the alpha of the view on API 11 and above, or before that using an alpha animation
     *
     * @param value The alpha value
     * @param view  the view to set the alpha to
     */
    @SuppressLint("NewApi")
    public static void setViewAlpha(float value, View view) {
        // view must not be null.
        if (DeviceInfo.isAboveOrEqualToApiLevel(Build.VERSION_CODES.HONEYCOMB)) {
            view.setAlpha(value);
        } else {
            // Below API 11, a zero-length AlphaAnimation with fillAfter holds the alpha after it
            // ends. It also replaces any animation running on the view.
            AlphaAnimation alphaAnimation = new AlphaAnimation(value, value);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Returns the number of views that can fit between the min and the maximum number
     *
     * @param container   The viewgroup that we are determining how much can fit in it
     * @param maximum     The maximum number to be returned
     * @param minimum     The minimum number to be returned
     * @param layoutWidth The width of the view being put into the viewgroup
     */
    public static int getNumberThatFits(ViewGroup container, int maximum, int layoutWidth, int minimum) {
        // For example, measured width 1000 and layoutWidth 300 give floor(3.33) = 3, which a
        // maximum of 2 cuts to 2. Before measuring, the width is 0, so minimum is returned. A
        // layoutWidth of 0 divides to infinity, which the int cast turns into Integer.MAX_VALUE.
        int numberThatFit = (int) Math.floor((double) container.getMeasuredWidth() / (double) layoutWidth);
        if (numberThatFit > maximum && numberThatFit > minimum) {
            numberThatFit = maximum;
        } else if (numberThatFit < minimum) {
            // Double check the minimum
            numberThatFit = minimum;
        }

        return numberThatFit;
    }

    /**
     * Sets the text of the text view element
     *
     * @param parentView   The parent view
     * @param textViewId   The text view element to set the text on
     * @param text         The string to set the text view element with
     */
    public static void setText(View parentView, int textViewId, CharSequence text) {
        if (text != null && parentView != null) {
            // A view with this id that is not a TextView throws ClassCastException. Null text
            // leaves the current text untouched.
            TextView textview = (TextView) parentView.findViewById(textViewId);
            if (textview != null) {
                textview.setText(text);
            }
        }
    }

    /**
     * Sets the text of the text view
     *
     * @param parentView   The parent view
     * @param idOfTextView The text view element to set the text on
     * @param id           The string resource to set the text view element with
     */
    public static void setText(View parentView, int idOfTextView, int id) {
        if (parentView != null) {
            TextView textview = (TextView) parentView.findViewById(idOfTextView);
            if (textview != null) {
                textview.setText(id);
            }
        }
    }

    /**
     * Sets whether or not the compound buttons passed in are checked
     *
     * @param b                 Determines whether or not the checkbox is checked
     * @param compoundButtons The checkboxes to set
     */
    public static void setChecked(boolean b, CompoundButton... compoundButtons) {
        for (CompoundButton compoundButton : compoundButtons) {
            if (compoundButton != null) {
                compoundButton.setChecked(b);
            }
        }
    }

    /**
     * Sets the checked state of the compound buttons with ids of views passed in
     *
     * @param b        Determines whether or not the checkbox is checked
     * @param inParentView the parent view type object to get the compound buttons
     * @param ids      the ids of the compound buttons to set checked
     */
    public static void setChecked(Object inParentView, boolean b, int... ids) {
        if (inParentView != null) {
            View foundParentView = getParentView(inParentView);

            if (foundParentView != null) {
                for (int id : ids) {
                    View view = foundParentView.findViewById(id);
                    // Views that are not CompoundButtons are skipped.
                    if (view != null && view instanceof CompoundButton) {
                        ((CompoundButton) view).setChecked(b);
                    }
                }
            }
        }
    }

    /**
     * Fills a linear with views from a base adapter
     *
     * @param linearLayout The linear layout to fill with views from the adapter
     * @param baseAdapter  The adapter to use when creating views
     * @param layoutParams The layout params for each view added to the linear layout
     */
    public static void fillLinearLayout(final LinearLayout linearLayout,
                                        final BaseAdapter baseAdapter, final LinearLayout.LayoutParams layoutParams) {
        if (NullUtils.objectNull(linearLayout, baseAdapter)) {
            throw new RuntimeException("Both the linearLayout and baseAdapter were null when filling the linear layout");
        }

        fillLinearLayoutInternal(linearLayout, baseAdapter, layoutParams);
        // Each call registers another observer, so calling twice for the same adapter refills the
        // layout twice per change. The refill runs on whichever thread notifies the adapter, and
        // views must be touched on the UI thread.
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                fillLinearLayoutInternal(linearLayout, baseAdapter, layoutParams);
            }
        };
        baseAdapter.registerDataSetObserver(observer);
        // The observer is held only while the layout is attached to a window, and the layout is
        // refilled when it is attached again.
        linearLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean registered = true;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!registered) {
                    baseAdapter.registerDataSetObserver(observer);
                    registered = true;
                    fillLinearLayoutInternal(linearLayout, baseAdapter, layoutParams);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (registered) {
                    baseAdapter.unregisterDataSetObserver(observer);
                    registered = false;
                }
            }
        });
    }

    /**
     * Fills a linear with views from a base adapter
     *
     * @param linearLayout The linear layout to fill with views from the adapter
     * @param baseAdapter  The adapter to use when creating views
     * @param layoutParams The layout params for each view added to the linear layout
     */
    private static void fillLinearLayoutInternal(final LinearLayout linearLayout,
                                                 final BaseAdapter baseAdapter, final LinearLayout.LayoutParams layoutParams) {

        // Remove all views before refilling
        linearLayout.removeAllViews();

        for (int i = 0; i < baseAdapter.getCount(); i++) {
            // Sets width weight to 1 so all views are equal width
            layoutParams.weight = 1;
            // No convert view is passed, so every refill builds all child views anew. The caller's
            // layoutParams object is shared by every child, and its weight is changed in place.
            linearLayout.addView(baseAdapter.getView(i, null, linearLayout), layoutParams);
        }
    }

    /**
     * Creates a new ViewGroup.LayoutParams object and sets the width
     * and height to wrap_content
     *
     * @return the newly generated ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams newWrapContent() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates a new ViewGroup.LayoutParams object and sets the width
     * and height to match_parent
     *
     * @return the newly generated ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams newMatchParent() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Creates a new ViewGroup.LayoutParams object and sets the width
     * to match_parent and height to wrap_content
     *
     * @return the newly generated ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams newMatchWrap() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Creates a new ViewGroup.LayoutParams object and sets the width
     * to wrap_content and height to match_parent
     *
     * @return the newly generated ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams newWrapMatch() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Creates a new ViewGroup.LayoutParams object and sets the width
     * and height based on a ratio of the device resolution
     *
     * @return the newly generated ViewGroup.LayoutParams
     */
    public static ViewGroup.LayoutParams newLayoutParams(int widthRatio, int heightRatio) {

        // Only positive values are treated as ratios for DeviceInfo. Zero and negative values pass
        // through unchanged, so MATCH_PARENT and WRAP_CONTENT still work.
        widthRatio = (widthRatio > 0) ? DeviceInfo.getScreenWidth(widthRatio) : widthRatio;
        heightRatio = (heightRatio > 0) ? DeviceInfo.getScreenHeight(heightRatio) : heightRatio;

        return new ViewGroup.LayoutParams(widthRatio, heightRatio);
    }

    /**
     * Ellipsizes text based on the number of lines and the truncate at location passed in
     *
     * @param textView      the text view to ellipsize the text on
     * @param lines         the number of lines to ellipsize the text on
     * @param truncateAtLoc the truncate location of the text
     */
    public static void ellipsizeText(final TextView textView, final int lines, final TextUtils.TruncateAt truncateAtLoc) {
        // A lines value of 0 leaves the view untouched. Ellipsize and max lines are applied at
        // once, but the text is replaced only after the post.
        if (textView != null && lines != 0) {
            textView.setEllipsize(truncateAtLoc);
            textView.setMaxLines(lines);
            // Posting defers the measuring until after layout, when getWidth is no longer 0.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // The budget is the view width times the line count, e.g. 200 px over 3 lines
                    // allows 600 px of single-line text.
                    float width = textView.getWidth() * lines;
                    TextPaint paint = textView.getPaint();
                    String shortTextString = "";
                    // Blank or "null" text becomes "". toString drops any spans.
                    if (StringUtils.stringNotNullOrEmpty(String.valueOf(textView.getText()))) {
                        shortTextString = textView.getText().toString();
                    }
                    textView.setText(TextUtils.ellipsize(shortTextString, paint, width, truncateAtLoc));
                }
            });
        }
    }

    /**
     * Ellipsizes text based on the number of lines
     *
     * @param textView the text view to ellipsize the text on
     * @param lines    the number of lines to ellipsize the text on
     */
    public static void ellipsizeText(final TextView textView, final int lines) {
        ViewUtils.ellipsizeText(textView, lines, TextUtils.TruncateAt.END);
    }

    /**
     * Set views as visible or gone
     *
     * @param parentView The view parent
     * @param isVisible  Determines if View.Visibility is set to View.Visible or View.Gone
     * @param ids        The view(s) to change visibility
     */
    public static void setVisibleOrGone(Object parentView, boolean isVisible, int... ids) {
        // Each id goes through its own call, which resolves the parent again every time.
        if (isVisible) {
            for (int id : ids) {
                ViewUtils.setViewsVisible(parentView, id);
            }
        } else {
            for (int id : ids) {
                ViewUtils.setViewsGone(parentView, id);
            }
        }
    }
}
