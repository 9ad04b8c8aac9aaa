package com.braroro.android.hoppen.app.UI.feeds.plans;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.models.User;

/**
 * Hosts a tab strip over a user's upcoming and past plans.
 */
public class FragmentPlans extends BaseFragment {

    public static final String USER = "user";

    PagerSlidingTabStrip pSTabs;

    ViewPager vpPager;

    private User mUser;

    AdapterEventPlans adapterViewPager;

    /**
     * The user travels as a Serializable under USER and is read back in onCreate.
     */
    public static FragmentPlans newInstance(User user) {
        FragmentPlans frg = new FragmentPlans();
        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = (User) getArguments().getSerializable(USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tabs, container, false);
        pSTabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.pTTabs);
        vpPager = (ViewPager) rootView.findViewById(R.id.vpPager);

        initViews();

        return rootView;
    }

    private void initViews() {
        // The pages are nested inside this fragment, hence the child fragment manager.
        adapterViewPager = new AdapterEventPlans(getChildFragmentManager(), mUser);
        vpPager.setAdapter(adapterViewPager);
        // The adapter is set first, so the strip can read the page titles from the pager.
        pSTabs.setViewPager(vpPager);
        pSTabs.setTextColor(getResources().getColor(R.color.hoppen_new_green));
        pSTabs.setAllCaps(false);
        pSTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_subhead));
        pSTabs.setTypeface(((BraroRo) getActivity().getApplication()).getRobotoRegular(), Typeface.NORMAL);
    }
}
