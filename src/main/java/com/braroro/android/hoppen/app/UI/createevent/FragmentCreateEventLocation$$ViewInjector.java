/*
 * Binds the location screen's sticky-header result list and its no-results panel to the fragment's
 * fields, and clears them again. inject finds each view by layout id in the source and casts it.
 * reset sets both fields to null, which the fragment's search callback checks to tell that the
 * view is gone.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentCreateEventLocation$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventLocation target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lVCreateLocation, "field 'lVSearch'");
        target.lVSearch = (StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.lLCreateLocationNotData, "field 'lLNotData'");
        target.lLNotData = (LinearLayout) view;
    }

    public static void reset(com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEventLocation target) {
        target.lVSearch = null;
        target.lLNotData = null;
    }
}
