/*
 * Binds the friend holder's image and count views by resource id from a view source, and reset
 * nulls both fields so the holder drops its view references.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterNetworkFeed$FriendViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterNetworkFeed.FriendViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.iVItemFriend, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVItemCount, "field 'count'");
    target.count = (TextView) view;
  }

  public static void reset(AdapterNetworkFeed.FriendViewHolder target) {
    target.image = null;
    target.count = null;
  }
}
