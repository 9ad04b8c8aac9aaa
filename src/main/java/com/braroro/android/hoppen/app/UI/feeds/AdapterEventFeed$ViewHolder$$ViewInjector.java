/*
 * Binds every view of an event row onto the event row holder and later releases them. inject looks
 * up each id in source with findRequiredView and casts the result to the field's type, so the row
 * layout must hold all ten ids with matching widget types. reset nulls the same ten fields.
 */
package com.braroro.android.hoppen.app.UI.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterEventFeed$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AdapterEventFeed.ViewHolder target, Object source) {
        View view;
        // findRequiredView reports a missing id using the quoted field description, so a layout
        // change that drops one of these ids fails at bind time rather than later as a null field.
        view = finder.findRequiredView(source, R.id.lLItemEventContent, "field 'lLContent'");
        target.lLContent = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iVItemEvent, "field 'image'");
        target.image = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tVItemEventDate, "field 'date'");
        target.date = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemEventTitle, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemEventInfo, "field 'info'");
        target.info = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemEventParticipants, "field 'participants'");
        target.participants = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemEventAttenders, "field 'attenders'");
        target.attenders = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemEventComments, "field 'comments'");
        target.comments = (TextView) view;
        view = finder.findRequiredView(source, R.id.lLItemEventFriends, "field 'friends'");
        target.friends = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.iVItemEventStatus, "field 'status'");
        target.status = (ImageView) view;
    }

    /**
     * Each field set in inject is cleared here, so a field added to one method needs the matching
     * line in the other.
     */
    public static void reset(AdapterEventFeed.ViewHolder target) {
        target.lLContent = null;
        target.image = null;
        target.date = null;
        target.title = null;
        target.info = null;
        target.participants = null;
        target.attenders = null;
        target.comments = null;
        target.friends = null;
        target.status = null;
    }
}
