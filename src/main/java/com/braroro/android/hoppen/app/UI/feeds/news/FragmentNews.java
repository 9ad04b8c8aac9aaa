/*
 * Shows the news screen as tabbed pages. onCreateView inflates the layout, binds the tab strip and
 * the pager, then initViews attaches an AdapterEventNews to the pager and styles the tabs. The
 * bound views exist only after the inject call, so initViews must run after it.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.astuetz.PagerSlidingTabStrip;
import com.braroro.android.hoppen.BraroRo;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.models.Group;

import java.util.ArrayList;

public class FragmentNews extends BaseFragment {

    @InjectView(R.id.pTNewsTabs)
    PagerSlidingTabStrip pSTabs;

    @InjectView(R.id.vpNews)
    ViewPager vpPager;

    private ArrayList<Group> groups = new ArrayList<>();

    AdapterEventNews adapterViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container,
                false);

        // Fills pSTabs and vpPager; initViews dereferences both, so this call must stay before it.
        ButterKnife.inject(this, rootView);

        initViews();
        initListeners();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initVars() {

    }

    private void initListeners() {

    }

    private void initViews() {
        // Records the news screen view each time a view for this fragment is created.
        AnalyticsUtils.trackScreen(R.string.analytics_screen_news);

        // With the child fragment manager, the page fragments belong to this fragment rather than
        // to the activity.
        adapterViewPager = new AdapterEventNews(getChildFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        // The tab strip builds its tabs from the pager's adapter, so setAdapter has to come first.
        pSTabs.setViewPager(vpPager);
        pSTabs.setTextColor(getResources().getColor(R.color.hoppen_new_green));
        pSTabs.setAllCaps(false);
        // The size is given in pixels, which is what getDimensionPixelSize returns.
        pSTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_subhead));
        // The activity's application must be BraroRo for this cast.
        pSTabs.setTypeface(((BraroRo) getActivity().getApplication()).getRobotoRegular(), Typeface.NORMAL);
    }
}
