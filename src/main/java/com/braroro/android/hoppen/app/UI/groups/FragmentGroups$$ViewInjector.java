/*
 * Binds the three views FragmentGroups uses from an inflated layout into its fields, and clears
 * them again. inject must run before the fragment touches those fields, and reset afterwards
 * leaves them null.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentGroups$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, so a missing id fails here rather than leaving a
     * field null.
     */
    public static void inject(ButterKnife.Finder finder, final FragmentGroups target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.rVGroups, "field 'rVGroups'");
        target.rVGroups = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.lLGroupsNoGroup, "field 'lLGroupsNoGroup'");
        target.lLGroupsNoGroup = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.sRGroups, "field 'sRGroups'");
        target.sRGroups = (SwipeRefreshLayout) view;
    }

    /**
     * Called when the view is torn down, so the fragment keeps no references to destroyed views.
     */
    public static void reset(FragmentGroups target)
    {
        target.rVGroups = null;
        target.lLGroupsNoGroup = null;
        target.sRGroups = null;
    }
}
