package com.braroro.android.hoppen.app.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.braroro.android.hoppen.app.utils.animations.SettingsAnimationCollapse;
import com.braroro.android.hoppen.app.utils.animations.SettingsAnimationExpand;

/**
 * LinearLayout that can fold away to no height and unfold to the height of its content, animated.
 */
public class AnimationLinearLayout extends LinearLayout {

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Grows from the current height to the height its content needs.
     */
    public void expandAnimated() {
        clearAnimation();
        int currentHeight = getHeight();
        int widthSpec = getWidth() > 0
                ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int contentHeight = getMeasuredHeight();
        // The expand animation starts from the measured height, so it is set back to the current
        // one.
        measure(widthSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY));
        startAnimation(new SettingsAnimationExpand(this, contentHeight));
    }

    /**
     * Shrinks from the current height to none.
     */
    public void collapseAnimated() {
        clearAnimation();
        startAnimation(new SettingsAnimationCollapse(this, getMeasuredHeight()));
    }
}
