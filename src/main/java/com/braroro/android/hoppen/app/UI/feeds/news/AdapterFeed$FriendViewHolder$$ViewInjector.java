/*
 * Binds the two views of a friend or photo tile, the image and the count label, into a
 * FriendViewHolder by id, and clears both references in reset; findRequiredView fails when an id
 * is absent from the inflated layout.
 */
package com.braroro.android.hoppen.app.UI.feeds.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterFeed$FriendViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AdapterFeed.FriendViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iVItemFriend, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tVItemCount, "field 'count'");
        target.count = (TextView) view;
    }

    public static void reset(AdapterFeed.FriendViewHolder target) {
        target.image = null;
        target.count = null;
    }
}
