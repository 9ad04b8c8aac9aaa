/*
 * Binds the sticky-header list and the search field of FragmentAddPeopleGroups to its fields by
 * resource id, throwing if either view is missing from source. reset sets both fields back to
 * null; the fragment calls it from onDestroyView.
 */
package com.braroro.android.hoppen.app.UI.groups;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.braroro.android.hoppen.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentAddPeopleGroups$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FragmentAddPeopleGroups target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sLHLVAddPeople, "field 'sLHLVAddPeople'");
        target.sLHLVAddPeople = (StickyListHeadersListView) view;
        view = finder.findRequiredView(source, R.id.eTAddPeople, "field 'eTAddPeople'");
        target.eTAddPeople = (EditText) view;
    }

    public static void reset(FragmentAddPeopleGroups target) {
        target.sLHLVAddPeople = null;
        target.eTAddPeople = null;
    }
}
