package com.braroro.android.hoppen.app.UI.createevent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSelectInterests;
import com.braroro.android.hoppen.app.utils.views.SelectInterestsView;
import com.braroro.android.hoppen.models.Interest;
import com.braroro.android.hoppen.models.Meta;

import java.util.ArrayList;

/**
 * Picks the event's interests from those of the meta data, starting from the ones already chosen.
 * Done goes back and posts the choice on the bus.
 */
public class FragmentCreateEventInterests extends BaseFragment {

    public static final String INTERESTS = "interests";

    SelectInterestsView sIVInterests;

    private ArrayList<Interest> mInterests;

    /**
     * The chosen interests travel as a Serializable under INTERESTS; null means none yet.
     */
    public static FragmentCreateEventInterests newIntance(ArrayList<Interest> interests) {
        FragmentCreateEventInterests frg = new FragmentCreateEventInterests();
        Bundle args = new Bundle();
        args.putSerializable(INTERESTS, interests);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mInterests = (ArrayList<Interest>) getArguments().getSerializable(INTERESTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_event_interests, container, false);
        sIVInterests = (SelectInterestsView) rootView.findViewById(R.id.sIVCreateEventInterests);
        // An event has no "all" choice: only the interests themselves are offered.
        sIVInterests.setInterests(Meta.getMetaData().getInterests(), false);
        sIVInterests.setCheckedInterests(mInterests);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_done, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            ArrayList<Interest> selected = sIVInterests.getCheckedInterests();
            getActivity().onBackPressed();
            // Posted 200 ms after going back, so the create screen receives it once it is shown
            // again.
            BusProvider.getInstance().postOnUIThreadDelayed(new EventSelectInterests(selected), 200);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
