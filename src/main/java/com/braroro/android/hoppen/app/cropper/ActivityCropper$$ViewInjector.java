/*
 * Binds the cropper activity's toolbar and crop view from its layout into its fields through
 * ButterKnife, and clears them again.
 */
package com.braroro.android.hoppen.app.cropper;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.braroro.android.hoppen.R;

public class ActivityCropper$$ViewInjector
{
    /**
     * findRequiredView raises an error naming the quoted field if an id is missing, so both ids
     * must exist in the source before the casts run.
     */
    public static void inject(final ButterKnife.Finder finder, final ActivityCropper target, final Object source)
    {
        final View view = finder.findRequiredView(source, R.id.toolbar, "field 'drawerTool'");
        target.drawerTool = (Toolbar)view;

        final View view1 = finder.findRequiredView(source, R.id.CropImageView, "field 'cropImageView'");
        target.cropImageView = (CropImageView)view1;
    }

    /**
     * Nulls both view references so the activity stops holding them.
     */
    public static void reset(final ActivityCropper target)
    {
        target.drawerTool = null;
        target.cropImageView = null;
    }
}
