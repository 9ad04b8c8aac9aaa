/*
 * Picks an event location from a search screen. A list shows recent places, places near the
 * device, and geocoder matches for the text typed in the toolbar search field. Each text change
 * and the initial nearby lookup run the platform Geocoder on a background AsyncTask and pass up to
 * ten results that have a first address line to the adapter on the UI thread. Tapping a row adds
 * it to the recents, leaves the screen and, 200 ms later, posts the choice on the event bus.
 */
package com.braroro.android.hoppen.app.UI.createevent;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lorretor.android.common.GlobalContext;
import com.lorretor.android.util.StringUtils;
import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventSelectLocation;
import com.braroro.android.hoppen.app.busevents.events.EventSnackbarMessage;
import com.braroro.android.hoppen.app.utils.InternetUtils;
import com.braroro.android.hoppen.models.LocationAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentCreateEventLocation extends BaseFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Search field from the options menu, set and wired to this fragment in onCreateOptionsMenu.
     */
    private SearchView sView;

    /**
     * Number of results to return
     */
    public final static int NUMBER_RESULTS = 10;

    /**
     * Created in onCreate with the device's default locale and shared by the search and nearby
     * lookups.
     */
    private Geocoder geocoder;

    @InjectView(R.id.lVCreateLocation)
    StickyListHeadersListView lVSearch;

    @InjectView(R.id.lLCreateLocationNotData)
    LinearLayout lLNotData;

    private AdapterLocation mAdapter;

    /**
     * Both lists are rebuilt from scratch on every result and passed whole to the adapter.
     */
    private List<LocationAddress> nearby;
    private List<LocationAddress> suggested;

    private void initVars() {
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_event_location, container, false);
        ButterKnife.inject(this, rootView);
        initViews();
        initListeners();
        // initData runs after initViews because the nearby result is delivered to mAdapter.
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        sView = (SearchView) item.getActionView();
        sView.setOnQueryTextListener(this);
        sView.setOnCloseListener(this);
        sView.setQueryHint(getString(R.string.search_hint));
        // Opens the search field at once, expanded and not iconified, so the user can type without
        // tapping it first.
        item.expandActionView();
        sView.setIconified(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initViews() {
        // The list starts with the saved recent places; nearby and suggested results are added as
        // they arrive.
        mAdapter = new AdapterLocation(LocationAddress.getCurrentRecents());
        lVSearch.setAdapter(mAdapter);
    }

    private void initListeners() {
        lVSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                LocationAddress selectLocation = mAdapter.getItem(position);
                // The choice is stored in recents before leaving, and the selection event is
                // posted 200 ms after the back press.
                LocationAddress.addAddressToRecents(selectLocation);
                getActivity().onBackPressed();
                BusProvider.getInstance().postOnUIThreadDelayed(new EventSelectLocation(selectLocation), 200);
            }
        });
    }

    private void initData() {
        getNearby();
    }

    @Override
    public boolean onClose() {
        // Closing the search field leaves the screen; returning false lets the SearchView also run
        // its own close handling.
        getActivity().onBackPressed();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, since results
        // already follow each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String keys) {
        // Every text change, including clearing the field, starts a new background lookup.
        getAddressQuerry(keys);
        return true;
    }

    public void getAddressQuerry(final String query) {
        AsyncTask<Void, Void, List<Address>> task = new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                List<Address> addresses = null;
                try {
                    // An IOException leaves addresses null, which onPostExecute handles the same
                    // way as an empty result.
                    addresses = geocoder.getFromLocationName(query, NUMBER_RESULTS);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                // lLNotData is nulled by ButterKnife.reset, so a lookup that finishes after the
                // view is destroyed changes nothing.
                if(lLNotData!=null) {
                    lLNotData.setVisibility(View.GONE);
                    suggested = new ArrayList<>();
                    // Only addresses with a non-empty first line are kept. With null or empty
                    // results and a non-empty query, the no-data panel is shown, plus a snackbar
                    // when offline. With an empty query, the suggestions are simply cleared,
                    // because the empty list is still sent to the adapter.
                    if (addresses != null && !addresses.isEmpty()) {
                        for (Address address : addresses) {
                            if (!StringUtils.stringNullOrEmpty(address.getAddressLine(0))) {
                                suggested.add(new LocationAddress(address, address.getLatitude(), address.getLongitude()));
                            }
                        }
                    } else {
                        if (!StringUtils.stringNullOrEmpty(query)) {
                            lLNotData.setVisibility(View.VISIBLE);
                            if (!InternetUtils.isNetworkConnected()) {
                                EventSnackbarMessage event = new EventSnackbarMessage();
                                event.setText(GlobalContext.getString(R.string.hoppen_not_internet));
                                BusProvider.getInstance().postOnUIThread(event, getActivity());
                            }
                        }
                    }
                    mAdapter.updateSuggested(suggested);
                }
            }


        };

        task.execute();
    }

    private void getNearby() {
        AsyncTask<Void, Void, List<Address>> task = new AsyncTask<Void, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(Void... params) {
                List<Address> addresses = null;
                try {
                    // Requires the host to be MainActivity; the NullPointerException catch covers
                    // a detached fragment whose getActivity returns null, leaving addresses null.
                    Location loc = ((MainActivity) getActivity()).getLastKnownLocation();
                    // Without a last known location, no lookup is made and the result stays null.
                    if (loc != null) {
                        addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), NUMBER_RESULTS);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                nearby = new ArrayList<>();
                // When the lookup failed or had no location, the adapter's nearby section is left
                // as it was.
                if (addresses != null) {
                    for (Address address : addresses) {
                        if (!StringUtils.stringNullOrEmpty(address.getAddressLine(0))) {
                            nearby.add(new LocationAddress(address, address.getLatitude(), address.getLongitude()));
                        }
                    }
                    mAdapter.updateNearby(nearby);
                }
            }


        };

        task.execute();

    }

}
