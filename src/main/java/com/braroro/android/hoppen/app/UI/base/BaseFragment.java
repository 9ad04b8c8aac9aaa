package com.braroro.android.hoppen.app.UI.base;

import android.support.v4.app.Fragment;

import com.braroro.android.hoppen.app.busevents.BusProvider;

/**
 * Base of the app's fragments: it is registered on the bus while resumed, so the subclass's
 * {@code @Subscribe} methods get events only while it is on screen.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }
}
