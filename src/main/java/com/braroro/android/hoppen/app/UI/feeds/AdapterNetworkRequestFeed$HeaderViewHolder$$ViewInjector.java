/*
 * Binds the title field of AdapterNetworkRequestFeed.HeaderViewHolder to the tVHeaderTitle view
 * found in the source, failing if that view is missing, and reset sets the field back to null.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterNetworkRequestFeed$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterNetworkRequestFeed.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(AdapterNetworkRequestFeed.HeaderViewHolder target) {
    target.title = null;
  }
}
