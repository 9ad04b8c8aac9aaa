/*
 * Binds the create-event fragment's fields to views in an inflated layout, wires its click
 * handlers, and later clears those fields. inject looks up each view by resource id with
 * findRequiredView, casts it to the field's declared type and stores it on the target. For
 * clickable views it also attaches a DebouncingOnClickListener that forwards to a no-argument
 * handler on the target. reset nulls every field that inject assigned, including the hideViews
 * list. The fragment reaches these two methods through ButterKnife.inject in onCreateView and
 * ButterKnife.reset in onDestroyView.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class FragmentCreateEvent$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails when source has no view with that id, and the
   * string argument names the field or method so the failure points at the broken binding. One
   * local variable is reused for each lookup, so the cast and the listener for a view must come
   * before the next assignment to it.
   */
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEvent target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sVCreateEvent, "field 'sVScroll'");
    target.sVScroll = (ScrollView) view;
    // The photo view is both stored in a field and made clickable, which is why its description
    // string names both bindings.
    view = finder.findRequiredView(source, R.id.iVCreateEventPhoto, "field 'iVPhoto' and method 'onPhotoClick'");
    target.iVPhoto = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a rapid double tap reaches onPhotoClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is not passed on, because the fragment's handlers take no
          // parameters.
          target.onPhotoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.eTCreateEventTitle, "field 'eTTitle'");
    target.eTTitle = (EditText) view;
    // The start-date EditText acts as a button: a click opens the fragment's date picker instead
    // of relying on typed text.
    view = finder.findRequiredView(source, R.id.eTCreateEventStartDate, "field 'eTStartDate' and method 'onStartDateClick'");
    target.eTStartDate = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onStartDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVCreateEventStartDate, "field 'tVStartDate'");
    target.tVStartDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.eTCreateEventEndDate, "field 'eTEndDate' and method 'onEndDateClick'");
    target.eTEndDate = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEndDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVCreateEventEndDate, "field 'tVEndDate'");
    target.tVEndDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVCreateHoppenSuggestedEvent, "field 'tVHoppenSuggestedEvent'");
    target.tVHoppenSuggestedEvent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVCreateCompanyEvent, "field 'tVCompanyEvent'");
    target.tVCompanyEvent = (TextView) view;
    // Each of the three visibility rows binds a label, a description and a check-mark button, and
    // the three clicks of a row all lead to the same visibility setter in the fragment.
    view = finder.findRequiredView(source, R.id.tVFriends, "field 'tVFriends' and method 'onFriendsClick'");
    target.tVFriends = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFriendsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVPrivate, "field 'tVPrivate' and method 'onPrivateClick'");
    target.tVPrivate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPrivateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVPublic, "field 'tVPublic' and method 'onPublicClick'");
    target.tVPublic = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPublicClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVFriendsDescription, "field 'tVFriendsDescription' and method 'onFriendsDescriptionClick'");
    target.tVFriendsDescription = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFriendsDescriptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVPrivateDescription, "field 'tVPrivateDescription' and method 'onPrivateDescriptionClick'");
    target.tVPrivateDescription = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPrivateDescriptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVPublicDescription, "field 'tVPublicDescription' and method 'onPublicDescriptionClick'");
    target.tVPublicDescription = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPublicDescriptionClick();
        }
      });
    // The check-mark ids are cast to ImageButton here, so the layout must declare an ImageButton
    // or a subclass under these ids or the cast fails during injection.
    view = finder.findRequiredView(source, R.id.bCheckMarkFriends, "field 'iBFriends' and method 'onFriendsButtonClick'");
    target.iBFriends = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFriendsButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bCheckMarkPrivate, "field 'iBPrivate' and method 'onPrivateButtonClick'");
    target.iBPrivate = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPrivateButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bCheckMarkPublic, "field 'iBPublic' and method 'onPublicButtonClick'");
    target.iBPublic = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPublicButtonClick();
        }
      });
    // The dividers are stored as plain View, so no cast applies; the fragment only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.VHoppenSuggestedEventDivider, "field 'vHoppenSuggestedEventDivider'");
    target.vHoppenSuggestedEventDivider = view;
    view = finder.findRequiredView(source, R.id.VCompanyEventDivider, "field 'vCompanyEventDivider'");
    target.vCompanyEventDivider = view;
    // The three switches get no listener; the fragment reads their checked state only when it
    // copies form values into the event.
    view = finder.findRequiredView(source, R.id.sCCreateHoppenSuggestedEvent, "field 'sCSuggestedEvent'");
    target.sCSuggestedEvent = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.sCCreateCompanyEvent, "field 'sCCompanyEvent'");
    target.sCCompanyEvent = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.sCCreateEventAllowInvite, "field 'sCAllowInvite'");
    target.sCAllowInvite = (SwitchCompat) view;
    view = finder.findRequiredView(source, R.id.eTCreateEventLocation, "field 'eTLocation' and method 'onLocationClick'");
    target.eTLocation = (EditText) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocationClick();
        }
      });
    view = finder.findRequiredView(source, R.id.eTCreateEventDetails, "field 'eTDetails'");
    target.eTDetails = (EditText) view;
    view = finder.findRequiredView(source, R.id.tVCreateEventInterests, "field 'tVInterests' and method 'onInterestsClick'");
    target.tVInterests = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onInterestsClick();
        }
      });
    // The bottom button's click goes to onSaveClick, which either saves an event or converts a
    // proposed activity.
    view = finder.findRequiredView(source, R.id.bCreateEvent, "field 'bEvent' and method 'onSaveClick'");
    target.bEvent = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSaveClick();
        }
      });
    // hideViews collects four required section containers into one list, in this order, so the
    // fragment can hide or show them together.
    target.hideViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.rLCreateEventPhoto, "hideViews"), 
        finder.findRequiredView(source, R.id.lLCreateEventPrivateAllowInvite, "hideViews"), 
        finder.findRequiredView(source, R.id.lLCreateEventDetails, "hideViews"), 
        finder.findRequiredView(source, R.id.lLCreateEventInterests, "hideViews")    );
  }

  /**
   * Clears exactly the set of fields that inject assigned. The listeners stay on the views and are
   * discarded with the layout. Any field added to inject must also be nulled here, or the fragment
   * keeps a reference to a destroyed view.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.createevent.FragmentCreateEvent target) {
    target.sVScroll = null;
    target.iVPhoto = null;
    target.eTTitle = null;
    target.eTStartDate = null;
    target.tVStartDate = null;
    target.eTEndDate = null;
    target.tVEndDate = null;
    target.tVHoppenSuggestedEvent = null;
    target.tVCompanyEvent = null;
    target.tVFriends = null;
    target.tVPrivate = null;
    target.tVPublic = null;
    target.tVFriendsDescription = null;
    target.tVPrivateDescription = null;
    target.tVPublicDescription = null;
    target.iBFriends = null;
    target.iBPrivate = null;
    target.iBPublic = null;
    target.vHoppenSuggestedEventDivider = null;
    target.vCompanyEventDivider = null;
    target.sCSuggestedEvent = null;
    target.sCCompanyEvent = null;
    target.sCAllowInvite = null;
    target.eTLocation = null;
    target.eTDetails = null;
    target.tVInterests = null;
    target.bEvent = null;
    target.hideViews = null;
  }
}
