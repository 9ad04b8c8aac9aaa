/*
 * Copies views from a comment row into an AdapterComments.ViewHolder and clears them again. inject
 * looks up six views by id in the source and casts each into the matching holder field, while
 * reset sets the same six fields back to null.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterComments$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids fails here rather than
   * leaving a null field. The string passed with each id names the field it fills. Order does not
   * matter, since each field is set on its own.
   */
  public static void inject(ButterKnife.Finder finder, final AdapterComments.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iVItemComment, "field 'iVComment'");
    target.iVComment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tVItemCommentUser, "field 'tVUser'");
    target.tVUser = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemCommentDate, "field 'tVDate'");
    target.tVDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tVItemCommentContent, "field 'tVContent'");
    target.tVContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.iVItemCommentFlag, "field 'iVCommentsFlag'");
    target.iVCommentsFlag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iVItemCommentMenu, "field 'iVCommentsMenu'");
    target.iVCommentsMenu = (ImageView) view;
  }

  /**
   * Drops the holder's references to the views. A holder must be injected again before it can be
   * bound after this.
   */
  public static void reset(AdapterComments.ViewHolder target) {
    target.iVComment = null;
    target.tVUser = null;
    target.tVDate = null;
    target.tVContent = null;
    target.iVCommentsFlag = null;
    target.iVCommentsMenu = null;
  }
}
