/*
 * Binds and unbinds the views of an AdapterAddEventGroups.ViewHolder. inject finds the user image
 * and name views by id through ButterKnife's Finder and casts them into the holder's fields, and
 * reset sets both fields back to null.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterAddEventGroups$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterAddEventGroups.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iVItemUserImage, "field 'iVItemUserImage'");
    target.iVItemUserImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVItemUserName, "field 'tVItemUserName'");
    target.tVItemUserName = (TextView) view;
  }

  public static void reset(AdapterAddEventGroups.ViewHolder target) {
    target.iVItemUserImage = null;
    target.tVItemUserName = null;
  }
}
