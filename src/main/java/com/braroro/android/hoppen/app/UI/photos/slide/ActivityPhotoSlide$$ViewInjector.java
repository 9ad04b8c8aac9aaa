/*
 * Binds the photo-slide activity's view fields and callbacks. inject looks up each view by id in
 * the given source through the finder, casts it to the field's type, and attaches a page-change
 * listener and a click listener that call back into the activity. reset clears the same six
 * fields.
 */
package com.braroro.android.hoppen.app.UI.photos.slide;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class ActivityPhotoSlide$$ViewInjector {
    /**
     * Every lookup uses findRequiredView, so a missing id fails at that lookup with the
     * description string naming the field, and no later view is bound.
     */
    public static void inject(ButterKnife.Finder finder, final ActivityPhotoSlide target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tVPhotoSlideToolBarTitle, "field 'tVPhotoSlideToolBarTitle'");
        target.tVPhotoSlideToolBarTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tBPhotoSlide, "field 'tBPhotoSlide'");
        target.tBPhotoSlide = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.vPPhotoSlide, "field 'vPPhotoSlide' and method 'onPageSelected'");
        target.vPPhotoSlide = (ViewPager) view;
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int p0) {
                target.onPageSelected(p0);
            }

            public void onPageScrolled(int p0, float p1, int p2) {
            }

            public void onPageScrollStateChanged(int p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.lLPhotoSlideOptions, "field 'lLPhotoSlideFooter' and method 'onOptionsClick'");
        target.lLPhotoSlideFooter = (LinearLayout) view;
        // The debouncing listener drops repeat taps that come in quick succession, so one burst of
        // taps calls onOptionsClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {

                    public void doClick(android.view.View p0) {
                        target.onOptionsClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.tVSlideLabel, "field 'tVSlideLabel'");
        target.tVSlideLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.iVPhotoSlideFlag, "field 'iVPhotoSlideFlag'");
        target.iVPhotoSlideFlag = (ImageView) view;
    }

    /**
     * Nulling the fields drops the activity's references to the views; the listeners attached in
     * inject stay on the views.
     */
    public static void reset(ActivityPhotoSlide target) {
        target.tVPhotoSlideToolBarTitle = null;
        target.tBPhotoSlide = null;
        target.vPPhotoSlide = null;
        target.lLPhotoSlideFooter = null;
        target.tVSlideLabel = null;
        target.iVPhotoSlideFlag = null;
    }
}
