/*
 * Binds a friend slot's views into a FriendViewHolder: inject looks up each required view by id in
 * source through the Finder and casts it into the holder's field, and reset nulls both fields
 * again.
 */
package com.braroro.android.hoppen.app.UI.feeds.invitations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterInvitations$FriendViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.invitations.AdapterInvitations.FriendViewHolder target, Object source)
  {
    View view;
    // The description string names the field in the error findRequiredView raises when no view
    // with this id exists in source.
    view = finder.findRequiredView(source, R.id.iVItemFriend, "field 'image'");
    target.image = ((ImageView) view);
    view = finder.findRequiredView(source, R.id.tVItemCount, "field 'count'");
    target.count = ((TextView) view);
  }

  public static void reset(com.braroro.android.hoppen.app.UI.feeds.invitations.AdapterInvitations.FriendViewHolder target)
  {
    target.image = null;
    target.count = null;
  }
}
