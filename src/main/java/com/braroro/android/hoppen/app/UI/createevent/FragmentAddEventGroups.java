/*
 * Shows a searchable list of groups to pick for an event, fed either by a list passed in at
 * creation or by a server request when none is passed. onCreate reads the arguments; onCreateView
 * binds the views, then installs an empty adapter, the search listener and finally the real data,
 * in that order because each step uses the views bound before it. The adapter is replaced when
 * data arrives, and the change listener is passed to every adapter built here.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.models.Group;
import com.braroro.android.hoppen.requests.GroupsRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;

import java.util.ArrayList;

public class FragmentAddEventGroups extends BaseFragment {

    /**
     * Bundle key for the group list; whether the key is present, not what the list holds, decides
     * if groups are fetched.
     */
    private final static String GROUPS = "GROUPS";

    @InjectView(R.id.pBAddGroups)
    ProgressBar pBAddGroups;

    @InjectView(R.id.rVAddGroups)
    RecyclerView rVAddGroups;

    @InjectView(R.id.tVAddGroupsNoGroup)
    TextView tVAddGroupsNoGroup;

    @InjectView(R.id.eTAddGroup)
    EditText eTAddGroup;

    /**
     * Set directly on the instance by newInstance rather than stored in the Bundle, and handed to
     * each adapter built here.
     */
    private AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener;

    /**
     * Null means no list was passed and groups must be fetched; an empty list means there are none
     * and no fetch happens.
     */
    private ArrayList<Group> groups = new ArrayList<>();

    private AdapterAddEventGroups mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    public static Fragment newInstance(ArrayList<Group> groups, AdapterEventAddFriendsGroups.OnEventAttendantsChange oEAC) {
        FragmentAddEventGroups fG = new FragmentAddEventGroups();

        Bundle args = new Bundle();
        args.putSerializable(GROUPS, groups);

        fG.setArguments(args);
        fG.setChangeListener(oEAC);
        return fG;
    }

    /**
     * Without the GROUPS key initVars sets groups to null, so this variant always loads groups
     * from the server.
     */
    public static Fragment newInstance(AdapterEventAddFriendsGroups.OnEventAttendantsChange oEAC) {
        FragmentAddEventGroups fG = new FragmentAddEventGroups();

        Bundle args = new Bundle();

        fG.setArguments(args);
        fG.setChangeListener(oEAC);
        return fG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_groups, container, false);
        // Must precede the init calls, which all read the bound views.
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void initVars(){
        // A passed empty list still counts as present: it is shown as no groups instead of
        // triggering a request.
        if (getArguments().containsKey(GROUPS)) {
            groups = (ArrayList<Group>) getArguments().getSerializable(GROUPS);
        } else {
            groups = null;
        }
    }

    private void initListeners() {
        eTAddGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mAdapter is swapped by initData and the request callback, so the field is read
                // on each change to filter the newest adapter.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });
    }

    private void initData() {
        if (groups != null) {
            mAdapter = new AdapterAddEventGroups(groups, changeListener);
            // Reapplies any text already in the search box so the new adapter starts out filtered
            // the same way.
            mAdapter.getFilter().filter(eTAddGroup.getText().toString());
            rVAddGroups.setAdapter(mAdapter);
            // With zero groups the search box is hidden and the no-groups text shown; any other
            // size shows the box and hides the text.
            if (groups.size() < 1) {
                tVAddGroupsNoGroup.setVisibility(View.VISIBLE);
                eTAddGroup.setVisibility(View.GONE);
            } else {
                eTAddGroup.setVisibility(View.VISIBLE);
                tVAddGroupsNoGroup.setVisibility(View.GONE);
            }
        } else {
            getGroups();
        }
    }

    private void getGroups() {
        // Both callbacks hide the spinner again, but only while the view still exists.
        pBAddGroups.setVisibility(View.VISIBLE);
        GroupsRequestHelper.getGroups(new HoppenCallback<ArrayList<Group>>(Group.class) {
            @Override
            public void onSuccess(ArrayList<Group> response) {
                super.onSuccess(response);
                groups = response;
                mAdapter = new AdapterAddEventGroups(groups, changeListener);
                // The response can arrive after onDestroyView has reset the bound views to null;
                // the new adapter is still stored, but no view is touched.
                if (rVAddGroups != null) {
                    mAdapter.getFilter().filter(eTAddGroup.getText().toString());
                    rVAddGroups.setAdapter(mAdapter);
                    if (groups.size() < 1) {
                        eTAddGroup.setVisibility(View.GONE);
                        tVAddGroupsNoGroup.setVisibility(View.VISIBLE);
                    } else {
                        eTAddGroup.setVisibility(View.VISIBLE);
                        tVAddGroupsNoGroup.setVisibility(View.GONE);
                    }
                    pBAddGroups.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
                if (pBAddGroups != null) {
                    pBAddGroups.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        // Gives the list a layout manager and an empty adapter so it has one while initData or the
        // request supplies the real data.
        if (getActivity() != null) {
            rVAddGroups.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rVAddGroups.setLayoutManager(mLinearLayoutManager);
            ArrayList<Group> data = new ArrayList<>();
            mAdapter = new AdapterAddEventGroups(data, changeListener);
            mAdapter.getFilter().filter(eTAddGroup.getText().toString());
            rVAddGroups.setAdapter(mAdapter);
        }
    }

    public AdapterEventAddFriendsGroups.OnEventAttendantsChange getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(AdapterEventAddFriendsGroups.OnEventAttendantsChange changeListener) {
        this.changeListener = changeListener;
    }

}
