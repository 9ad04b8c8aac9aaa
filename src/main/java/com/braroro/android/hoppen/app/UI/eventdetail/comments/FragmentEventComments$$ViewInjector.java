/*
 * Binds the comments screen's views from a layout source. inject looks up each required view by
 * id, casts it, and stores it in the matching field of the target. It also routes the input box's
 * text changes to onTextChange and the post button's clicks to onPostClick. reset nulls the same
 * eight fields, and the fragment's network callbacks test those fields for null before they touch
 * any view.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.comments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braroro.android.hoppen.R;

public class FragmentEventComments$$ViewInjector {
  /**
   * The string passed to findRequiredView names the field, and the method where there is one, for
   * ButterKnife's error when an id is absent from the source. Each cast must match the view type
   * that the layout declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.braroro.android.hoppen.app.UI.eventdetail.comments.FragmentEventComments target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rVComments, "field 'rVComments'");
    target.rVComments = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sRComments, "field 'sRComments'");
    target.sRComments = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tVLoadMore, "field 'tVLoadMore'");
    target.tVLoadMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLCommentsNew, "field 'lLNew'");
    target.lLNew = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.eTCommentsNew, "field 'eTNew' and method 'onTextChange'");
    target.eTNew = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable s) {
        target.onTextChange();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    view = finder.findRequiredView(source, R.id.lLCommentsNewPost, "field 'lLNewPost' and method 'onPostClick'");
    target.lLNewPost = (LinearLayout) view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the post
    // button reaches onPostClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPostClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tVCommentsNewSize, "field 'tVNewSize'");
    target.tVNewSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.lLCommentsNotData, "field 'lLNotData'");
    target.lLNotData = (LinearLayout) view;
  }

  /**
   * Runs from the fragment's onDestroyView. After it runs, the fragment's checks such as
   * sRComments != null and lLNew != null report that the view no longer exists.
   */
  public static void reset(com.braroro.android.hoppen.app.UI.eventdetail.comments.FragmentEventComments target) {
    target.rVComments = null;
    target.sRComments = null;
    target.tVLoadMore = null;
    target.lLNew = null;
    target.eTNew = null;
    target.lLNewPost = null;
    target.tVNewSize = null;
    target.lLNotData = null;
  }
}
