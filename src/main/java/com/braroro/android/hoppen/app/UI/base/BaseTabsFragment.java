package com.braroro.android.hoppen.app.UI.base;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.models.User;

/**
 * A tab strip over a pager of a user's lists, as FragmentNews lays out its tabs. Subclasses give
 * the pager's adapter.
 */
public abstract class BaseTabsFragment extends BaseFragment {

    public static final String USER = "user";

    PagerSlidingTabStrip pSTabs;

    ViewPager vpPager;

    protected User mUser;

    /**
     * The user travels as a Serializable under USER and is read back in onCreate.
     */
    protected static <T extends BaseTabsFragment> T withUser(T frg, User user) {
        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        frg.setArguments(args);
        return frg;
    }

    protected abstract FragmentPagerAdapter newAdapter();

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

        // The pages are nested inside this fragment, hence the child fragment manager in the
        // adapter. The adapter is set first, so the strip can read the page titles from the pager.
        vpPager.setAdapter(newAdapter());
        pSTabs.setViewPager(vpPager);
        pSTabs.setTextColor(getResources().getColor(R.color.hoppen_new_green));
        pSTabs.setAllCaps(false);
        pSTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_subhead));
        pSTabs.setTypeface(((BraroRo) getActivity().getApplication()).getRobotoRegular(), Typeface.NORMAL);
        return rootView;
    }
}
