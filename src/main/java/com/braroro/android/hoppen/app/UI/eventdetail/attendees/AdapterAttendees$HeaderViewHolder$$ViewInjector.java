/*
 * Binds AdapterAttendees.HeaderViewHolder to its header layout: inject finds the title and date
 * TextViews by id in the source and stores them in the holder, and reset nulls both fields so the
 * holder no longer holds those views.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.attendees;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

/**
 * Class that realize the injected binders of the header viewholder of the adapter.
 *
 */
public class AdapterAttendees$HeaderViewHolder$$ViewInjector {

    /**
     * View injector.
     */
    public static void inject(final ButterKnife.Finder finder, final AdapterAttendees.HeaderViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVHeaderDate, "field 'date'");
        target.date = (TextView) view;
    }

    /**
     * View reseter.
     */
    public static void reset(AdapterAttendees.HeaderViewHolder target) {
        target.title = null;
        target.date = null;
    }
    
}
