/*
 * Binds the views of the event detail layout into the fragment's fields and attaches click
 * handlers that forward taps to the fragment's methods. reset clears the same fields. inject has
 * to run once the layout is inflated, because every lookup is required. reset has to run when that
 * layout is torn down, so that the fragment stops holding its views. Ids, field names and handler
 * names match the annotations on the fragment, so renaming a layout id or a member means changing
 * both places.
 */
package com.braroro.android.hoppen.app.UI.eventdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;
import com.braroro.android.hoppen.R;

public class FragmentEventDetail$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so one missing id stops the binding with an error
   * built from the quoted text, which names the field or method that needed it. Fields are written
   * directly on target from this separate class, so they must stay non-private and in the same
   * package.
   */
  public static void inject(ButterKnife.Finder finder, final FragmentEventDetail target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tVEventDetailAlertConflict, "field 'tVAlertConflict' and method 'goToPlansScreen'");
    target.tVAlertConflict = (TextView) view;
    // Each anonymous listener holds target, which is why the parameter is final.
    // DebouncingOnClickListener passes a tap on to doClick but drops taps that follow the previous
    // one too quickly, so a double tap does not open the plans screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToPlansScreen();
        }
      });
    // The phantom conflict line is looked up and cast in one step and gets no listener, so only
    // the main conflict line opens the plans screen.
    target.tVAlertConflictPhantom = (TextView) finder.findRequiredView(source, R.id.tVEventDetailAlertConflictPhantom, "field 'tVAlertConflictPhantom'");
    view = finder.findRequiredView(source, R.id.iVEventDetailPhoto, "field 'iVPhoto'");
    target.iVPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iVEventDetailFlag, "field 'iVFlag'");
    target.iVFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vEventDetailPhantomPhoto, "field 'vPhantomPhoto'");
    // Kept as a plain View because the fragment only changes its visibility.
    target.vPhantomPhoto = view;
    target.lLTitle = (LinearLayout) finder.findRequiredView(source, R.id.lLEventDetailTitle, "field 'lLTitle'");
    view = finder.findRequiredView(source, R.id.tVEventDetailTitle, "field 'tVTitle'");
    target.tVTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailDate, "field 'tVDate'");
    target.tVDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailLocation, "field 'tVLocation'");
    target.tVLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLEventDetailPhotos, "field 'lLPhotos'");
    target.lLPhotos = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mVEventDetailMap, "field 'mapView'");
    target.mapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.lLEventDetailDetails, "field 'llDetails'");
    target.llDetails = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailDetails, "field 'tVDetails'");
    target.tVDetails = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLEventDetailUsers, "field 'lLUsers'");
    target.lLUsers = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.uLIEventDetailHost, "field 'uLIHost' and method 'goToHostProfile'");
    // The host and inviter rows are whole LinearLayouts, so a tap anywhere in the row runs the
    // profile handler.
    target.uLIHost = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToHostProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.uLIEventDetailInviter, "field 'uLIInviter' and method 'goToInviterProfile'");
    target.uLIInviter = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToInviterProfile();
        }
      });
    target.tVAttenders = (TextView) finder.findRequiredView(source, R.id.tVEventDetailAttenders, "field 'tVAttenders'");
    view = finder.findRequiredView(source, R.id.tVEventDetailAttendersSeeAll, "field 'tVAttendersSeeAll'");
    target.tVAttendersSeeAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailInvites, "field 'tVInvites'");
    target.tVInvites = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailInvitesSeeAll, "field 'tVInvitesSeeAll'");
    target.tVInvitesSeeAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailComments, "field 'tVComments'");
    target.tVComments = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailCommentsSeeAll, "field 'tVCommentsSeeAll'");
    target.tVCommentsSeeAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVEventDetailMore, "field 'tVMore' and method 'onMoreClick'");
    target.tVMore = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onMoreClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bEventDetailLeft, "field 'bLeft' and method 'onLeftClick'");
    target.bLeft = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onLeftClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bEventDetailRight, "field 'bRight' and method 'onRightClick'");
    target.bRight = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRightClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iBEventDetailAttend, "field 'iBAttend' and method 'onAttendEventClick'");
    target.iBAttend = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onAttendEventClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iBEventDetailNotAttend, "field 'iBNotAttend' and method 'onNotAttendEventClick'");
    target.iBNotAttend = (ImageButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onNotAttendEventClick();
        }
      });
    // The four photo cells are bound here only for clicks. Each cell passes the clicked view, p0,
    // to the same handler, which tells the cells apart by id to pick a start index from 0 to 3.
    view = finder.findRequiredView(source, R.id.vEventDetailPhoto1, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vEventDetailPhoto2, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vEventDetailPhoto3, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.vEventDetailPhoto4, "method 'goToPhotoSlide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToPhotoSlide(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tVEventDetailAllPhotos, "method 'goToPhotoGrid'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToPhotoGrid();
        }
      });
    // vEventDetailMap has a different id from the MapView field mVEventDetailMap. This separate
    // view is the one that receives the tap that opens an external map.
    view = finder.findRequiredView(source, R.id.vEventDetailMap, "method 'onMapClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onMapClick();
        }
      });
    // The attenders, invites and comments rows are clickable as whole layouts but are not kept as
    // fields.
    view = finder.findRequiredView(source, R.id.lLEventDetailAttenders, "method 'goToEventAttenders'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToEventAttenders();
        }
      });
    view = finder.findRequiredView(source, R.id.lLEventDetailInvites, "method 'goToEventInvitees'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToEventInvitees();
        }
      });
    view = finder.findRequiredView(source, R.id.lLEventDetailComments, "method 'goToEventComments'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.goToEventComments();
        }
      });
    // The photo cells are found a second time to build the list. Its order, Photo1 to Photo4, is
    // the index order the fragment uses when filling cells from the photo list, so reordering
    // these ids changes which photo lands in which cell.
    target.photosViews = ButterKnife.Finder.listOf(
      finder.findRequiredView(source, R.id.vEventDetailPhoto1, "photosViews"),
      finder.findRequiredView(source, R.id.vEventDetailPhoto2, "photosViews"),
      finder.findRequiredView(source, R.id.vEventDetailPhoto3, "photosViews"),
      finder.findRequiredView(source, R.id.vEventDetailPhoto4, "photosViews")    );
  }

  /**
   * Nulls every field that inject assigned, the photo list included. Listeners set during inject
   * are not removed from the views. Fragment code that runs after this, such as late network
   * callbacks, has to treat these fields as possibly null.
   */
  public static void reset(FragmentEventDetail target) {
    target.tVAlertConflict = null;
    target.tVAlertConflictPhantom = null;
    target.iVPhoto = null;
    target.iVFlag = null;
    target.vPhantomPhoto = null;
    target.lLTitle = null;
    target.tVTitle = null;
    target.tVDate = null;
    target.tVLocation = null;
    target.lLPhotos = null;
    target.mapView = null;
    target.llDetails = null;
    target.tVDetails = null;
    target.lLUsers = null;
    target.uLIHost = null;
    target.uLIInviter = null;
    target.tVAttenders = null;
    target.tVAttendersSeeAll = null;
    target.tVInvites = null;
    target.tVInvitesSeeAll = null;
    target.tVComments = null;
    target.tVCommentsSeeAll = null;
    target.tVMore = null;
    target.bLeft = null;
    target.bRight = null;
    target.iBAttend = null;
    target.iBNotAttend = null;
    target.photosViews = null;
  }
}
