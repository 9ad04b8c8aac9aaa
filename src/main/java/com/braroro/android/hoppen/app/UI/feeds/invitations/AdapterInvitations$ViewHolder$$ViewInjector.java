/*
 * Connects an invitation row's views to an AdapterInvitations.ViewHolder. inject finds each
 * required view by id in source through the Finder and casts it into the matching holder field.
 * For the accept and decline buttons it also installs click listeners that call the holder's
 * handlers. reset sets the same fourteen fields back to null, but it leaves the click listeners on
 * the views.
 */
package com.braroro.android.hoppen.app.UI.feeds.invitations;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class AdapterInvitations$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.feeds.invitations.AdapterInvitations.ViewHolder target, Object source)
  {
    View view;
    // Each lookup names its field, and for the buttons also the method, in the error
    // findRequiredView raises when the id is absent. The cast that follows assumes the layout
    // declares that view type for the id.
    view = finder.findRequiredView(source, R.id.lLItemEventContent, "field 'lLContent'");
    target.lLContent = ((LinearLayout) view);
    view = finder.findRequiredView(source, R.id.iVItemEvent, "field 'image'");
    target.image = ((ImageView) view);
    view = finder.findRequiredView(source, R.id.tVItemEventDate, "field 'date'");
    target.date = ((TextView) view);
    view = finder.findRequiredView(source, R.id.tVItemEventTitle, "field 'title'");
    target.title = ((TextView) view);
    view = finder.findRequiredView(source, R.id.tVItemEventInfo, "field 'info'");
    target.info = ((TextView) view);
    view = finder.findRequiredView(source, R.id.tVItemEventParticipants, "field 'participants'");
    target.participants = ((TextView) view);
    view = finder.findRequiredView(source, R.id.tVItemEventAttenders, "field 'attenders'");
    target.attenders = ((TextView) view);
    view = finder.findRequiredView(source, R.id.tVItemEventComments, "field 'comments'");
    target.comments = ((TextView) view);
    view = finder.findRequiredView(source, R.id.lLItemEventFriends, "field 'friends'");
    target.friends = ((LinearLayout) view);
    view = finder.findRequiredView(source, R.id.iVItemEventStatus, "field 'status'");
    target.status = ((ImageView) view);
    view = finder.findRequiredView(source, R.id.vItemEventDivider, "field 'divider'");
    // divider is held as a plain View, so it needs no cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.lLEventInviteOptions, "field 'options'");
    target.options = ((LinearLayout) view);
    view = finder.findRequiredView(source, R.id.iBItemEventInviteAccept, "field 'iBAttend' and method 'onAttendEventClick'");
    target.iBAttend = ((ImageButton) view);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // its posted re-enable has run, so a quick double tap reaches onAttendEventClick once. After
    // that, the holder's sendingAttendance flag guards any later taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is a final parameter, so the anonymous listener can capture it and call the
          // holder after inject has returned.
          target.onAttendEventClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iBItemEventInviteDecline, "field 'iBNotAttend' and method 'onNotAttendEventClick'");
    target.iBNotAttend = ((ImageButton) view);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNotAttendEventClick();
        }
      });
  }

  /**
   * Only the holder's references are cleared. The views themselves, and the listeners attached to
   * them, are not touched.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.feeds.invitations.AdapterInvitations.ViewHolder target)
  {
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
    target.divider = null;
    target.options = null;
    target.iBAttend = null;
    target.iBNotAttend = null;
  }
}
