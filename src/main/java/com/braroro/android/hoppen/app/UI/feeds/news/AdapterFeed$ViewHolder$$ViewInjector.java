/*
 * Looks up the five views of a feed row by id, stores them in the ViewHolder fields, and wires the
 * user-name label so that a click on it reaches onUserClick; reset drops every reference again.
 * Each lookup fails, quoting the field description, when its id is missing from the row layout.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class AdapterFeed$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AdapterFeed.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iVItemFeed, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tVItemFeedInfo, "field 'info'");
        target.info = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemFeedUser, "field 'user' and method 'onUserClick'");
        target.user = (TextView) view;
        // The debouncing listener filters rapid repeated taps, so one tap opens the profile once.
        // Because the label handles its own click, a tap on the name does not also trigger the
        // row's click listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onUserClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tVItemFeedDate, "field 'date'");
        target.date = (TextView) view;
        view = finder.findRequiredView(source, R.id.lLItemFeedFriends, "field 'friends'");
        target.friends = (LinearLayout) view;
    }

    public static void reset(AdapterFeed.ViewHolder target) {
        target.image = null;
        target.info = null;
        target.user = null;
        target.date = null;
        target.friends = null;
    }
}
