/*
 * Looks up the avatar image and count text of a friend chip by id in the source and stores them on
 * a FriendViewHolder; reset nulls both fields again. Both lookups are required, so a layout
 * missing either id makes inject fail.
 */
package com.braroro.android.hoppen.app.UI.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterSearch$FriendViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterSearch.FriendViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iVItemFriend, "field 'image'");
    target.image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVItemCount, "field 'count'");
    target.count = (TextView) view;
  }

  public static void reset(AdapterSearch.FriendViewHolder target) {
    target.image = null;
    target.count = null;
  }
}
