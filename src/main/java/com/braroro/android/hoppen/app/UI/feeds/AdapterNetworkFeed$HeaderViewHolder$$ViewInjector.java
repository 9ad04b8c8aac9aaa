/*
 * Binds the header holder's title view by resource id from a view source, and reset sets it back
 * to null; a missing view makes findRequiredView fail.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterNetworkFeed$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterNetworkFeed.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(AdapterNetworkFeed.HeaderViewHolder target) {
    target.title = null;
  }
}
