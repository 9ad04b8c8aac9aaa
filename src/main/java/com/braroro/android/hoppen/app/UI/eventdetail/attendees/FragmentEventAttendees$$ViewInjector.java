/*
 * Binds FragmentEventAttendees to its layout: inject finds the sticky-header list and the
 * swipe-refresh container by id and stores them in the fragment, and reset nulls both so the
 * fragment drops them when its view is destroyed.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.attendees;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Class that realize the injected binders of the views of the fragment.
 *
 */
public class FragmentEventAttendees$$ViewInjector {

    /**
     * View injector.
     */
    public static void inject(final ButterKnife.Finder finder, final FragmentEventAttendees target, Object source) {
        View view;
        // The view with id sLHLVAttendees is cast to StickyListHeadersListView, so that id must
        // belong to that widget type.
        view = finder.findRequiredView(source, R.id.sLHLVAttendees, "field 'rVAttendees'");
        target.rVAttendees = (StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.sRAttendees, "field 'sRAttendees'");
        target.sRAttendees = (SwipeRefreshLayout) view;
    }

    /**
     * View reseter.
     */
    public static void reset(FragmentEventAttendees target) {
        target.rVAttendees = null;
        target.sRAttendees = null;
    }
    
}
