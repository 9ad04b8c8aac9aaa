/*
 * Binds the two image views of a photo-grid row holder from a source view and clears them again;
 * inject looks each up by resource id, fails if one is absent, and casts it into its field.
 */
package com.braroro.android.hoppen.app.UI.photos.grid;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterPhotoGrid$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdapterPhotoGrid.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iVPhotosGrid, "field 'iVPhotosGrid'");
    target.iVPhotosGrid = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iVPhotosGridFlag, "field 'iVPhotosGridFlag'");
    target.iVPhotosGridFlag = (ImageView) view;
  }

  /**
   * Dropping both references lets the views be collected while the holder object lives on.
   */
  public static void reset(AdapterPhotoGrid.ViewHolder target) {
    target.iVPhotosGrid = null;
    target.iVPhotosGridFlag = null;
  }
}
