/*
 * Looks up the fragment's grid list, pull-to-refresh container and load-more label by resource id
 * in the inflated layout, failing if one is missing, and casts each into its field; reset nulls
 * all three so the fragment keeps no view references after its view is gone.
 */
package com.braroro.android.hoppen.app.UI.photos.grid;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class FragmentPhotosGrid$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FragmentPhotosGrid target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rVPhotosGrid, "field 'rVPhotosGrid'");
    target.rVPhotosGrid = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.sRPhotoGrid, "field 'sRPhotoGrid'");
    target.sRPhotoGrid = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tVLoadMore, "field 'tVLoadMore'");
    target.tVLoadMore = (TextView) view;
  }

  public static void reset(FragmentPhotosGrid target) {
    target.rVPhotosGrid = null;
    target.sRPhotoGrid = null;
    target.tVLoadMore = null;
  }
}
