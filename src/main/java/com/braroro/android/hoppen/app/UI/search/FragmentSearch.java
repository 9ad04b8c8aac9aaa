/*
 * Drives an event search screen from a toolbar SearchView. Each text change is split into
 * space-separated words: an @word that is not yet a chosen user's search name starts a friend
 * lookup, and the other words become the event query. Picking a user from the results adds it to
 * the shared Filter, rewrites that @word into the user's search name and reloads events, while
 * picking an event opens its detail screen. formatSearchView colours the chosen names and records
 * what it wrote in lastText, which onQueryTextChange compares against so that its own setQuery
 * echo is ignored. Both request methods bump requestCount, so only the newest response of either
 * kind reaches the adapter.
 */
package com.braroro.android.hoppen.app.UI.search;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.EventFeedRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.SocialRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentSearch extends BaseFragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {


    @InjectView(R.id.lVSearch)
    StickyListHeadersListView lVSearch;
    @InjectView(R.id.lLSearchNotData)
    LinearLayout lLNotData;

    //Data
    private List<Event> items;
    private List<User> users;

    //Adapters
    private AdapterSearch mAdapter;

    //Vars
    private SearchView sView;
    /**
     * Sent with every event request. Its user list holds the users picked from the results, and
     * formatSearchView treats a user's index there as matching the order of the chosen names in
     * the text.
     */
    private Filter searchFilter;
    /**
     * Incremented by every request. A callback whose captured id no longer equals it has been
     * overtaken by a newer findUserBy or getEventsFiltered call and is dropped.
     */
    private int requestCount;
    /**
     * Text this fragment last wrote or accepted. Equal text marks a SearchView echo to skip, and a
     * length comparison tells typing (longer) from deleting (shorter).
     */
    String lastText = "";

    /*
     *****************************
     * Initialization
     *****************************
     */

    private void initVars() {
        searchFilter = new Filter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and sView, which setNewSearch and
        // formatSearchView use, is never created.
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.inject(this, rootView);

        // The adapter must be attached before the click listener reads from it and before the
        // initial request's callback updates it.
        initViews();
        initListeners();
        initData();

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected views when the hierarchy goes away; the fragment, its filter and its
        // request counter outlive them.
        ButterKnife.reset(this);
    }

    /*
     *****************************
     * Menu
     *****************************
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        sView = (SearchView) item.getActionView();

        sView.setOnQueryTextListener(this);
        sView.setOnCloseListener(this);
        sView.setQueryHint(getString(R.string.search_hint));


        // Expands both the menu item and the SearchView so the text field shows at once instead of
        // the collapsed icon.
        item.expandActionView();
        sView.setIconified(false);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /*
     *****************************
     * init
     *****************************
     */

    //Init Views
    private void initViews() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_search);
        mAdapter = new AdapterSearch(getActivity());
        lVSearch.setAdapter(mAdapter);
    }

    //Init Listeners
    private void initListeners() {
        lVSearch.setOnItemClickListener((parent, view, position, id) -> {
            System.out.println("FS:: ZXXXXXXXXXXXYYYYYYYYYYYYYY"+mAdapter.getItem(position)
                    .toString());
            // The adapter mixes two row types. A user row refines the search, and an event row
            // navigates away.
            switch (mAdapter.getItemViewType(position)) {
                case AdapterSearch.VIEW_TYPE_USER:{
                    // The user is added before setNewSearch so that formatSearchView recognises
                    // and colours its name. initData then reloads events with an empty text query,
                    // so the chosen users alone filter the results.
                    searchFilter.getUsers().add((User)mAdapter.getItem(position));
                    setNewSearch((((User) mAdapter.getItem(position)).getSearchName()));
                    initData();
                    break;
                }
                case AdapterSearch.VIEW_TYPE_EVENT:{
                    ((MainActivity)getActivity()).goToEventDetail((Event)mAdapter.getItem(position),false);
                    break;
                }
            }
        });
    }

    //Init Data
    private void initData() {
        // An empty text query leaves only the users in searchFilter constraining the event
        // request.
        getEventsFiltered("");
    }

    private void setNewSearch(String newValue) {
        String keys = sView.getQuery().toString();
        String newKey = "";

        for (String key : keys.split(" ")) {
            boolean keyFind = false;
            if (key.contains("@")) {
                for (User user : searchFilter.getUsers()) {
                    if (key.equals(user.getSearchName())) {
                        keyFind = true;
                        break;
                    }
                }
                if (!keyFind) {
                    newKey += newValue + " ";
                } else {
                    newKey += key + " ";
                }
            } else {
                newKey += key + " ";
            }
        }
        formatSearchView(newKey);


    }

    /**
     * Rebuilds the text from its words, colours the name of each chosen user, and removes a chosen
     * user whose name has been partly deleted.
     */
    private void formatSearchView(String keys) {
        if (!lastText.equalsIgnoreCase(keys)) {
            String newKey = "";
            ArrayList<Pair<Integer, Integer>> sspPosition = new ArrayList<>();

            int countUsers = 0;
            for (String key : keys.split(" ")) {
                boolean keyFind = false;
                if (key.contains("@")) {
                    for (User user : searchFilter.getUsers()) {
                        if (key.equals(user.getSearchName())) {
                            keyFind = true;
                            break;
                        }
                    }
                    if (keyFind) {
                        newKey += (newKey.isEmpty() ? "" : " ") + key;
                        // The span covers the name just appended. For newKey "party @ann" and key
                        // "@ann", it runs from 10 - 4 = 6 to 10.
                        sspPosition.add(new Pair<>(newKey.length() - key.length(), newKey.length()));
                        countUsers++;
                    } else {
                        // This branch runs when the text shrank and fewer names have matched than
                        // users are chosen. The unmatched @word is then taken as the damaged name
                        // of the user at index countUsers, so that user is removed and the word is
                        // left out. With users [@ann, @bob], lastText "@ann @bob " and keys "@ann
                        // @bo", user @bob is dropped and the text becomes "@ann". While typing,
                        // the word is kept instead.
                        if (lastText.length() > keys.length() && countUsers != searchFilter.getUsers().size()) {//Borrado de arrobas
                            searchFilter.getUsers().remove(countUsers);
                        } else {
                            newKey += (newKey.isEmpty() ? "" : " ") + key;
                        }
                    }
                } else {
                    newKey += (newKey.isEmpty() ? "" : " ") + key;
                }
            }
            // split drops trailing empty strings, so one trailing space is restored here, which
            // lets the user go on to a new word.
            newKey += keys.endsWith(" ") ? " " : "";

            // Set before setQuery, so the onQueryTextChange fired by that call sees equal text and
            // returns at once.
            lastText = newKey;
            SpannableStringBuilder ssb = new SpannableStringBuilder(newKey);
            for (Pair<Integer, Integer> pp : sspPosition) {
                ssb.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.hoppen_blue)),
                    pp.first, pp.second, 0);
            }
            sView.setQuery(ssb, false);
        }
    }

    /*
     *****************************
     * Search SearchView
     *****************************
     */

    @Override
    public boolean onClose() {
        // Closing the search field leaves the screen. Returning false also lets the SearchView run
        // its default close handling.
        getActivity().onBackPressed();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit is left to the SearchView, because results already follow every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String keys) {
        // Skips the echo of formatSearchView's own setQuery.
        if (!lastText.equalsIgnoreCase(keys)) {

            if (!keys.equals("")) {

                String eventKey = "";
                String userKey = "";

                // Plain words join eventKey with a leading space. The last @word that matches no
                // chosen user supplies userKey, which is its text after the @. For "beach @an",
                // eventKey is " beach" and userKey is "an".
                for (String key : keys.split(" ")) {
                    boolean keyFind = false;
                    if (key.contains("@")) {
                        for (User user : searchFilter.getUsers()) {
                            if (key.equals(user.getSearchName())) {
                                keyFind = true;
                                break;
                            }
                        }
                        if (!keyFind) {
                            userKey = key.substring(key.indexOf("@") + 1);
                        }
                    } else {
                        eventKey += " " + key;
                    }
                }

                // With no pending @word, events are searched. Otherwise friends are looked up only
                // while the text grows, so deleting inside an @word starts no request.
                if (StringUtils.isBlank(userKey)) {
                    getEventsFiltered(eventKey);
                } else {
                    if (lastText.length() < keys.length()) {
                        findUserBy(userKey);
                    }
                }
                // Also brings lastText up to date, which keeps the next length comparison correct.
                formatSearchView(keys);
            } else {
                // A cleared field empties both lists at once, then reloads events filtered only by
                // any users still chosen.
                lastText = keys;
                mAdapter.updateUsers(new ArrayList<>());
                mAdapter.updateItems(new ArrayList<>());
                getEventsFiltered(keys);
            }
        }
        return true;
    }

    /*
     *****************************
     * Request
     *****************************
     */

    public void findUserBy(String query) {
        // The id captured here lets onSuccess ignore this response if any later request has
        // started.
        final int requestId = ++requestCount;
        SocialRequestHelper.getAllFriends(query, new HoppenCallback<ArrayList<User>>(User.class) {
            @Override
            public void onSuccess(ArrayList<User> response) {
                super.onSuccess(response);
                if (requestId != requestCount) {
                    return;
                }
                users = response;
                // Showing friends clears the events, and getEventsFiltered does the reverse, so
                // the list holds one kind at a time.
                mAdapter.updateUsers(users);
                mAdapter.updateItems(new ArrayList<>());

                // The response can arrive after onDestroyView has nulled the injected views.
                if (lLNotData != null) {
                    // The empty state appears only when a non-empty query returns no friends.
                    if (users.isEmpty() && !query.isEmpty()) {
                        lLNotData.setVisibility(View.VISIBLE);
                    } else {
                        lLNotData.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });
    }

    public void getEventsFiltered(String query) {
        // Trimmed because onQueryTextChange builds eventKey with a leading space.
        searchFilter.setQuery(query.trim());
        final int requestId = ++requestCount;
        EventFeedRequestHelper.getFilterEvents(searchFilter, new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> response, Pagination pagination) {

                super.onSuccess(response, pagination);
                if (requestId != requestCount) {
                    return;
                }
                items = response;
                mAdapter.updateItems(items);
                mAdapter.updateUsers(new ArrayList<>());

                if (lLNotData != null) {
                    // No events counts as "no data" only when text or chosen users constrained the
                    // search; an empty unfiltered feed just shows the empty list.
                    if (items.isEmpty() && (!query.isEmpty() || searchFilter.getUsers().size() > 0)) {
                        lLNotData.setVisibility(View.VISIBLE);
                    } else {
                        lLNotData.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
            }
        });

    }
}
