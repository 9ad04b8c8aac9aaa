/*
 * Drives a people search screen from a toolbar SearchView. The typed text goes to the network
 * search request, and the UserSearch results fill an AdapterNetworkFeed. Tapping a result copies
 * its id and names into a new User and opens that user's network profile. When the view is
 * rebuilt, the text of the earlier SearchView is saved in oldQuery and written into the new one as
 * the menu is created, which repeats the search. lastGoodQuery holds the latest query sent, and
 * only the response for that query updates the list. The @-word parsing and colouring follow the
 * event search, but this class never adds users to the filter's list.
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
import com.braroro.android.hoppen.app.UI.feeds.AdapterNetworkFeed;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.StringUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.models.UserSearch;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.NetworkRequestHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NetworkSearch extends BaseFragment implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {
    @InjectView(R.id.lVSearch)
    StickyListHeadersListView lVSearch;
    @InjectView(R.id.lLSearchNotData)
    LinearLayout lLNotData;

    //Data
    private List<Event> items;
    /**
     * The latest results shown in the list; initViews also hands this field to the adapter's
     * constructor.
     */
    private List<UserSearch> users;

    //Adapters
    private AdapterNetworkFeed mAdapter;
    //Vars
    private SearchView sView;
    private Filter searchFilter;

    /**
     * Text taken in onCreateView from the SearchView of an earlier menu and restored into the new
     * SearchView by onCreateOptionsMenu.
     */
    private String oldQuery = "";

    /**
     * Text last written by formatSearchView. It detects deletions (shorter text) and limits user
     * lookups in onQueryTextChange to growing text.
     */
    String lastText = "";

    /**
     * The query of the most recent findUserBy call; responses for any other query are dropped.
     */
    private String lastGoodQuery = "";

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

        System.out.println("OnCreate in Network Search aaaaaaaaaaaaaaaaaa");
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.inject(this, rootView);

        // The adapter must exist before the click listener and before any response updates it.
        initViews();
        initListeners();
        initData();


        // sView is set only in onCreateOptionsMenu, so it is non-null here only when this
        // fragment's view is rebuilt after a menu was already created.
        if (sView != null && sView.getQuery() != null)
        {
            System.out.println("sView.getQuery().toString() "+sView.getQuery
                    ().toString());
            oldQuery = sView.getQuery().toString();
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /*
     *****************************
     * Menu
     *****************************
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        System.out.println("QZZZZZZZZZZZZZQ Oncreateoptionsmenu");
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        sView = (SearchView) item.getActionView();

        sView.setOnQueryTextListener(this);
        sView.setOnCloseListener(this);
        sView.setQueryHint(getString(R.string.network_search_hint));

        // Expands both the menu item and the SearchView so the text field shows at once instead of
        // the collapsed icon.
        item.expandActionView();
        sView.setIconified(false);


        if (sView != null && sView.getQuery() != null)
        {
            System.out.println("22222 sView.getQuery().toString() "+sView.getQuery
                    ().toString());
        }
        // With a saved query, the list is emptied and the text put back. setQuery with submit
        // false still reports the text change to onQueryTextChange, which repeats the search.
        if (oldQuery != null && oldQuery.length() > 0)
        {
            users = new ArrayList<UserSearch>();
            mAdapter.updateNetworkFeed2(users);
            System.out.println("mAdapter.getCount() "+mAdapter.getCount());
            sView.setQuery(oldQuery, false);
        }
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

        mAdapter = new AdapterNetworkFeed(getActivity(), users);
        lVSearch.setAdapter(mAdapter);
    }

    //Init Listeners
    private void initListeners() {
        lVSearch.setOnItemClickListener((parent, view, position, id) -> {
            System.out.println("ZZZZZZZZZZZZZZZZZZZZZZNSearch: " + mAdapter.getItem
                    (position)
                    .toString());

            UserSearch userSearch = mAdapter.getItem(position);
            // The profile screen takes a User, so only the id and the three name fields carry over
            // from the result row.
            User user = new User();
            user.setId(userSearch.getId());
            user.setFirst_name(userSearch.getFirst_name());
            user.setLast_name(userSearch.getLast_name());
            user.setDisplay_name(userSearch.getDisplay_name());
            System.out.println("sView.getQuery().toString() "+sView.getQuery
                    ().toString());

            ((MainActivity)getView().getContext()).goToNetworkProfile(user);
        });
    }

    //Init Data
    private void initData() {
        System.out.println("XXXXXXXXXXXXXXX In initData XXXXXXXXXXXXXXXXXXXX");
        // An empty query sends no request, so the list stays empty until the user types.
        getUsersFiltered("");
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
                newKey += key;
            }
        }
        formatSearchView(newKey);


    }

    private void formatSearchView(String keys) {
        if (!lastText.equalsIgnoreCase(keys)) {
            String newKey = "";
            ArrayList<Pair<Integer, Integer>> sspPosition = new ArrayList<>();

            int countUsers = 0;
            boolean spaceNeeded = false;
            for (String key : keys.split(" ")) {
                boolean keyFind = false;
                for (User user : searchFilter.getUsers()) {
                    if (key.equals(user.getSearchName())) {
                        keyFind = true;
                        break;
                    }
                }
                if (keyFind) {
                    newKey += (spaceNeeded ? " " : "") + key + " ";
                    sspPosition.add(new Pair<>(newKey.length() - key.length() - 1, newKey.length() - 1));
                    countUsers++;
                    spaceNeeded = false;
                } else {
                    // While the text is shorter than lastText and fewer names have matched than
                    // users are chosen, each non-matching word, with or without @, is treated as
                    // the damaged name of the user at countUsers. That user is removed, and the
                    // word is dropped from the text.
                    if (lastText.length() > keys.length() && countUsers != searchFilter.getUsers().size()) {//Borrado de arrobas
                        searchFilter.getUsers().remove(countUsers);
                    } else {
                        newKey += (spaceNeeded ? " " : "") + key;
                        spaceNeeded = true;
                    }
                }
            }
            // split drops trailing empty strings, so one trailing space is restored here.
            newKey += keys.endsWith(" ") ? " " : "";

            // Stored before setQuery so it reflects the text now shown.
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
        return false;
    }



    @Override
    public boolean onQueryTextChange(String keys) {

        System.out.println("zzzzzzzzzzzzzzzzzzzzzz onquerytextchange "+keys);

            if (!keys.equals("")) {

                String userKey = "";

                // Only @words are examined. The last one that matches no chosen user supplies
                // userKey, the text after its @, so "@jo" gives "jo".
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
                    }
                }

                // With no pending @word, the whole text goes to getUsersFiltered. Otherwise only
                // the name part is searched, and only while the text grows.
                if (StringUtils.isBlank(userKey)) {
                    getUsersFiltered(keys);
                } else {
                    if (lastText.length() < keys.length()) {
                        findUserBy(userKey);
                    }
                }
                formatSearchView(keys);
            } else {
                // A cleared field empties the list at once; getUsersFiltered then sends nothing
                // for the empty text.
                mAdapter.updateNetworkFeed(new ArrayList<>());

                getUsersFiltered(keys);
            }

        return true;
    }

    /*
     *****************************
     * Request
     *****************************
     */

    public void findUserByOld(String query) {
    }
    public void findUserBy(String query) {
        // Set before the request, so a response from an earlier call with a different query fails
        // the check in onSuccess. Two calls with the same query both pass it.
        lastGoodQuery = query;
        System.out.println("query "+query);
        NetworkRequestHelper.getNetworkSearchResults(query, new HoppenCallback<ArrayList<UserSearch>>(UserSearch.class) {
            @Override
            public void onSuccess(ArrayList<UserSearch> response, Pagination pagination) {
                super.onSuccess(response, pagination);
                if (!query.equals(lastGoodQuery)) {
                    return;
                }
                ArrayList<UserSearch> searchResults;
                searchResults = response;
                for (UserSearch us: searchResults)
                {
                    System.out.println("---UserSearch: "+us.toString());
                }

                System.out.println("users "+users);
                users = response;
                mAdapter.updateNetworkFeed(users);

                if (lLNotData != null) {
                    // The empty state appears only when a non-empty query returns no users.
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

    public void getUsersFiltered(String query) {
        // The filter stores the trimmed text, but findUserBy is given the text as typed.
        searchFilter.setQuery(query.trim());
        System.out.println("XZXXXXXXXXXXXXX In getEvents Filtered " +
                "query "+"-"+query+"-");
        // Empty text and a bare @ send no request.
        if (query.length() > 0 && !query.equals("@"))
        {
            findUserBy(query);
        }

    }
}
