/*
 * Binds the two views of the invite-friends screen to the fragment's fields and clears them again.
 * inject looks up each view by its layout id through the finder and casts it to the field's type.
 * reset sets both fields to null so the destroyed view hierarchy is not held.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.braroro.android.hoppen.R;

public class FragmentCreateEventFriends$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventFriends target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pTFriendsTabs, "field 'pSTabs'");
        target.pSTabs = (PagerSlidingTabStrip) view;
        view = finder.findRequiredView(source, R.id.vpPager, "field 'vpPager'");
        target.vpPager = (ViewPager) view;
    }

    public static void reset(com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventFriends target) {
        target.pSTabs = null;
        target.vpPager = null;
    }
}
