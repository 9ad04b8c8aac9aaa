/*
 * Binds AdapterAttendees.ViewHolder to a user row layout: inject looks up five views by id in the
 * source, casts three to TextView and two to ImageView, and stores them in the holder's fields,
 * while reset sets the same five fields back to null.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.attendees;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

/**
 * Class that realize the injected binders of the item viewholder of the adapter.
 *
 */
public class AdapterAttendees$ViewHolder$$ViewInjector {

    /**
     * View injector.
     */
    public static void inject(final ButterKnife.Finder finder, final AdapterAttendees.ViewHolder target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from the source, so every one of these ids
        // must exist in the inflated row layout; the quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.tVItemUserName, "field 'tVItemUserName'");
        target.tVItemUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemUserLabel, "field 'tVItemUserLabel'");
        target.tVItemUserLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemUserInfo, "field 'tVItemUserInfo'");
        target.tVItemUserInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.iVItemUserStatus, "field 'iVItemUserStatus'");
        target.iVItemUserStatus = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iVItemUserImage, "field 'iVItemUserImage'");
        target.iVItemUserImage = (ImageView) view;
    }

    /**
     * View reseter.
     */
    public static void reset(AdapterAttendees.ViewHolder target) {
        target.tVItemUserName = null;
        target.tVItemUserLabel = null;
        target.tVItemUserInfo = null;
        target.iVItemUserStatus = null;
        target.iVItemUserImage = null;
    }
    
}
