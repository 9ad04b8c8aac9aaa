package com.braroro.android.hoppen.app.utils.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager page transformer: the page moving left slides out as usual, while the page moving
 * right stays in place, fading and shrinking as if it were below.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (position < -1) {
            // Off-screen to the left.
            page.setAlpha(0);
        } else if (position <= 0) {
            // Moving to the left, or in place: the default slide.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) {
            // Moving to the right: fade out, and undo the slide so it stays in place.
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            // Off-screen to the right.
            page.setAlpha(0);
        }
    }
}
