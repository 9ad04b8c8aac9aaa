/*
 * Binds the tab strip and the view pager of the news screen into FragmentNews by id, and reset
 * nulls both references. A missing id makes findRequiredView fail and quote the field description.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.braroro.android.hoppen.R;

public class FragmentNews$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FragmentNews target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pTNewsTabs, "field 'pSTabs'");
        target.pSTabs = (PagerSlidingTabStrip) view;
        view = finder.findRequiredView(source, R.id.vpNews, "field 'vpPager'");
        target.vpPager = (ViewPager) view;
    }

    public static void reset(FragmentNews target) {
        target.pSTabs = null;
        target.vpPager = null;
    }
}
