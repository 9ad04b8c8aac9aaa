package com.braroro.android.hoppen.app.UI.feeds.plans;

import android.support.v4.app.FragmentPagerAdapter;

import com.braroro.android.hoppen.app.UI.base.BaseTabsFragment;
import com.braroro.android.hoppen.models.User;

/**
 * Hosts a tab strip over a user's upcoming and past plans.
 */
public class FragmentPlans extends BaseTabsFragment {

    public static FragmentPlans newInstance(User user) {
        return withUser(new FragmentPlans(), user);
    }

    @Override
    protected FragmentPagerAdapter newAdapter() {
        return new AdapterEventPlans(getChildFragmentManager(), mUser);
    }
}
