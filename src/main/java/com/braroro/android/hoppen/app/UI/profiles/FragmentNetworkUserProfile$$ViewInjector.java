/*
 * Binds the profile fragment to its inflated layout. inject looks up each view by id inside
 * source, casts it into the matching field of target, and attaches click listeners that pass taps
 * to the fragment's handler methods. reset clears those fields again. Every lookup uses
 * findRequiredView, so a layout missing any of these ids makes inject fail, and the quoted field
 * or method name appears in the failure message. inject must run after the layout exists and
 * before any field is read; reset belongs after the view tree is torn down.
 */
package com.braroro.android.hoppen.app.UI.profiles;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class FragmentNetworkUserProfile$$ViewInjector {
  /**
   * Each step reuses the local view, then assigns it to a field, adds a listener, or both. A cast
   * that does not match the widget in the layout throws ClassCastException. Some ids are looked up
   * more than once, as the photo slots are.
   */
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.profiles.FragmentNetworkUserProfile target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iVUserProfile, "field 'iVPhoto'");
    target.iVPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVUserProfileName, "field 'tVName'");
    target.tVName = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLUserProfileNotFriend, "field 'lLNotFriend'");
    target.lLNotFriend = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lLUserProfilePhotos, "field 'lLPhotos'");
    target.lLPhotos = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lLUserProfileMyUserOptions, "field 'lLMyUserOptions'");
    target.lLMyUserOptions = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lLUserProfileOtherUserOptions, "field 'lLOtherUserOptions'");
    target.lLOtherUserOptions = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tVUserProfileOtherPlans, "field 'tVOtherPlans'");
    target.tVOtherPlans = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVUserProfileOtherEvents, "field 'tVOtherEvents'");
    target.tVOtherEvents = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLUserProfileSignFacebook, "field 'lLSignFacebook'");
    target.lLSignFacebook = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lLUserProfileContacts, "field 'lLContacts'");
    target.lLContacts = (LinearLayout) view;
    // One lookup serves two bindings here: the view is stored as bManage and also gets a listener,
    // which calls onManageConnectionClick without the clicked view.
    view = finder.findRequiredView(source, R.id.bUserProfileManage, "field 'bManage' and method 'onManageConnectionClick'");
    target.bManage = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onManageConnectionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iBInviteAction, "field 'plusButton'");
    target.plusButton = (ImageView) view;
    view = finder.findRequiredView(source, R.id.bStatus, "field 'statusButton'");
    target.statusButton = (TextView) view;
    // Each of the four photo slots gets its own listener that passes the tapped view to
    // goToPhotoSlide, so the handler can read its id and pick position 0 to 3.
    view = finder.findRequiredView(source, R.id.vUserProfilePhoto1, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vUserProfilePhoto2, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vUserProfilePhoto3, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vUserProfilePhoto4, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    // Handlers declared without a parameter, like goToPhotoGrid, are called without the view.
    // goToGroups and goToMyEvents below receive it.
    view = finder.findRequiredView(source, R.id.bUserProfileAllPhotos, "method 'goToPhotoGrid'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToPhotoGrid();
        }
      });
    view = finder.findRequiredView(source, R.id.lLUserProfileMyGroupsInternal, "method 'goToGroups'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToGroups(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLUserProfileMyEventsInternal, "method 'goToMyEvents'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToMyEvents(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lLUserProfileOtherPlansInternal, "method 'goToOtherPlans'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToOtherPlans();
        }
      });
    view = finder.findRequiredView(source, R.id.lLUserProfileOtherEventsInternal, "method 'goToOtherEvents'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToOtherEvents();
        }
      });
    view = finder.findRequiredView(source, R.id.lLUserProfileMyHoppenConnectionsInternal, "method 'goToManageConnection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToManageConnection();
        }
      });
    view = finder.findRequiredView(source, R.id.tVUserProfileFacebookInvite, "method 'onInviteFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onInviteFriends();
        }
      });
    view = finder.findRequiredView(source, R.id.tVUserProfileContacts, "method 'onContactsClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContactsClick();
        }
      });
    // The four photo slots are found again and collected in id order, so photosViews.get(0) is
    // slot 1 and get(3) is slot 4. showPictures depends on this order when it fills them.
    target.photosViews = ButterKnife.Finder.listOf(
        finder.findRequiredView(source, R.id.vUserProfilePhoto1, "photosViews"), 
        finder.findRequiredView(source, R.id.vUserProfilePhoto2, "photosViews"), 
        finder.findRequiredView(source, R.id.vUserProfilePhoto3, "photosViews"), 
        finder.findRequiredView(source, R.id.vUserProfilePhoto4, "photosViews"));
  }

  /**
   * Only the field references are nulled; the click listeners stay on the old views. After this,
   * the fragment's checks on tVName being null treat the view as gone.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.profiles.FragmentNetworkUserProfile target) {
    target.iVPhoto = null;
    target.tVName = null;
    target.lLNotFriend = null;
    target.lLPhotos = null;
    target.lLMyUserOptions = null;
    target.lLOtherUserOptions = null;
    target.tVOtherPlans = null;
    target.tVOtherEvents = null;
    target.lLSignFacebook = null;
    target.lLContacts = null;
    target.bManage = null;
    target.plusButton = null;
    target.statusButton = null;
    target.photosViews = null;
  }
}
