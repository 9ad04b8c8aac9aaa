/*
 * Wires a friend-chip holder to its layout: inject looks up the image and counter views in source
 * through the finder and casts them onto the holder, while reset clears both fields so the holder
 * no longer keeps those views.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterEventFeed$FriendViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AdapterEventFeed.FriendViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iVItemFriend, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tVItemCount, "field 'count'");
        target.count = (TextView) view;
    }

    public static void reset(AdapterEventFeed.FriendViewHolder target) {
        target.image = null;
        target.count = null;
    }
}
