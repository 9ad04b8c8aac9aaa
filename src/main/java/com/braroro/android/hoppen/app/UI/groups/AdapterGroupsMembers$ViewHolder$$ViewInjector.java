/*
 * Binds the five views of a member row to the fields of AdapterGroupsMembers.ViewHolder by
 * resource id, and clears them again. inject looks up each view in source through the ButterKnife
 * finder, which throws with the quoted field description when a view is missing. It then casts the
 * view to the field's widget type. reset sets the same five fields back to null.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

public class AdapterGroupsMembers$ViewHolder$$ViewInjector {
    /**
     * Each cast must match the widget type the layout declares for that id, or binding fails with
     * a ClassCastException when the row is created.
     */
    public static void inject(ButterKnife.Finder finder, final AdapterGroupsMembers.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tVItemUserName, "field 'tVItemUserName'");
        target.tVItemUserName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemUserLabel, "field 'tVItemUserLabel'");
        target.tVItemUserLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tVItemUserInfo, "field 'tVItemUserInfo'");
        target.tVItemUserInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.iVItemUserStatus, "field 'iVItemUserStatus'");
        target.iVItemUserStatus = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iVItemUserImage, "field 'iVItemUserImage'");
        target.iVItemUserImage = (ImageView) view;
    }

    /**
     * Clears exactly the fields that inject assigned, so the holder drops its references to the
     * row's views.
     */
    public static void reset(AdapterGroupsMembers.ViewHolder target) {
        target.tVItemUserName = null;
        target.tVItemUserLabel = null;
        target.tVItemUserInfo = null;
        target.iVItemUserStatus = null;
        target.iVItemUserImage = null;
    }
}
