/*
 * Looks up the title and date text views of a list header by id and stores them on a
 * HeaderViewHolder; reset nulls both again. A missing id makes inject fail instead of leaving a
 * field null.
 */
package com.braroro.android.hoppen.app.UI.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterSearch$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterSearch.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVHeaderTitle, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVHeaderDate, "field 'date'");
    target.date = (TextView) view;
  }

  public static void reset(AdapterSearch.HeaderViewHolder target) {
    target.title = null;
    target.date = null;
  }
}
