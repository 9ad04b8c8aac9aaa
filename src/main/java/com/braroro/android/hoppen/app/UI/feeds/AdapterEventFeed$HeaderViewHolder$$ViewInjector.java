/*
 * Binds the sticky-header holder: inject fetches the title and date text views from source through
 * the finder, which fails with an error naming the field if one is missing, and reset sets both
 * fields back to null.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterEventFeed$HeaderViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AdapterEventFeed.HeaderViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVHeaderDate, "field 'date'");
        target.date = (TextView) view;
    }

    public static void reset(AdapterEventFeed.HeaderViewHolder target) {
        target.title = null;
        target.date = null;
    }
}
