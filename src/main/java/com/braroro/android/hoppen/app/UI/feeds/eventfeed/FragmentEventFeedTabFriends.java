/*
 * Shows a sticky-header list of the user's and friends' events with pull-to-refresh, paging on
 * scroll and empty-state panels. onCreateView binds views, builds the adapter over the items list,
 * starts the first load and wires listeners. refreshEventsFiltered writes page and page size into
 * the shared current Filter, then chains two requests: the first only learns the total, the second
 * fetches the events, which are sorted, date-adjusted and handed to the adapter. checkNotData
 * picks the empty-state panel, and verifyBottom, run on scroll-state changes, requests more data
 * when the list end is visible.
 */
package com.braroro.android.hoppen.app.UI.feeds.eventfeed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.UI.feeds.AdapterEventFeed;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.app.utils.FacebookUtils;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Filter;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.requests.EventFeedRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentEventFeedTabFriends extends BaseFragment {

    /**
     * Bound in onCreateView and nulled in onDestroyView, so callbacks arriving after the view is
     * gone see nulls; the null checks on these fields below depend on that.
     */
    @InjectView(R.id.iVEventFeedLogo)
    ImageView iVNotData;
    @InjectView(R.id.lLEventFeedProgress)
    LinearLayout lLEventFeedProgress;
    @InjectView(R.id.lLEventFeedNotDataFriends)
    LinearLayout lLNotDataFriends;
    @InjectView(R.id.lLEventFeedNotDataFilter)
    LinearLayout lLNotDataFilter;
    @InjectView(R.id.lLEventFeedNotDataFacebook)
    LinearLayout lLNotDataFacebook;
    @InjectView(R.id.sREventFeed)
    SwipeRefreshLayout sREvents;
    @InjectView(R.id.lVEventFeed)
    StickyListHeadersListView lVEventFeed;
    @InjectView(R.id.tVEventFeedLoadMore)
    TextView tVLoadMore;


    private AdapterEventFeed mAdapter;
    /**
     * Static, so the location check in onResume runs once per process for all instances of this
     * fragment, not once per instance.
     */
    private static boolean hasShowLocationMessage = false;
    private int currentPage;
    /**
     * Set true only when a second-stage response arrives with the view bound, and cleared in
     * verifyBottom once nothing is left to load; while false, verifyBottom only hides the
     * load-more label.
     */
    private boolean loading;
    /**
     * Set by verifyBottom on the first end-of-list hit and reset to false only in initData.
     */
    private boolean loadingMore; //SI ENTRO A PEDIR EL SIGUIENTE PAQUETE DE EVENTOS POR QUE AUN NO HAY
    /**
     * Set when a second-stage response returns fewer events than per_page or at least the total.
     */
    private boolean noMoreToLoad;


    /**
     * The list the adapter is built over; it can be replaced by a new list object, which is why
     * the adapter also receives it through setData.
     */
    private ArrayList<Event> items;

    /**
     * Filled only by getTrendingEvents; initViews treats null as the first creation and shows the
     * progress panel.
     */
    private ArrayList<Event> trends;

    /**
     * Starts at 1 so the first request of a refresh fetches a single event; the reported total
     * then becomes the page size, e.g. total 37 makes the second request ask for 37 events.
     */
    private int pageSize = 1;

    /**
     * Scratch values rewritten on every verifyBottom call.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    private void initVars() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        initVars();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasShowLocationMessage) {
            hasShowLocationMessage = true;
            ((MainActivity) getActivity()).checkLocationEnabled();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_event_feed,
                container, false);
        // Must precede initViews, which dereferences the bound views.
        ButterKnife.inject(this, rootView);


        // Passing false skips the empty-state check, so the progress panel stays up until the
        // first response calls checkNotData.
        initViews(false);
        initData();
        initListeners();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; the asynchronous callbacks below test sREvents or
        // lVEventFeed before touching views.
        ButterKnife.reset(this);
    }


    /**
     * items and trends survive view re-creation as fields, while a new adapter is built over the
     * same items list each time; the progress panel appears only when trends was null and items is
     * empty, meaning nothing has loaded yet.
     */
    private void initViews(boolean check) {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_feed);
        if (items == null)
            items = new ArrayList<Event>();

        mAdapter = new AdapterEventFeed(getActivity(), items);

        if (trends == null) {
            trends = new ArrayList<Event>();
            if (items.isEmpty())
                lLEventFeedProgress.setVisibility(View.VISIBLE);
        }

        if (check)
            checkNotData();

        mAdapter.updateTrends(trends);
        lVEventFeed.setAdapter(mAdapter);
    }

    // Visibilidades de los diferentes mensajes de datos vacios
    private void checkNotData() {
        if (lLEventFeedProgress != null)
            lLEventFeedProgress.setVisibility(View.GONE);
        // Guards against callbacks arriving after the fragment detached or its views were reset.
        if (getActivity() != null && iVNotData != null) {
            // At most one of the three panels becomes visible: friends when the current filter is
            // empty, filter when a filter is set and Facebook is connected, Facebook otherwise.
            if (items.isEmpty() && trends.isEmpty()) {

                iVNotData.setVisibility(View.VISIBLE);

                if (Filter.getCurrentFilter().isEmpty()) {
                    lLNotDataFriends.setVisibility(View.VISIBLE);
                    lLNotDataFilter.setVisibility(View.GONE);
                    lLNotDataFacebook.setVisibility(View.GONE);
                } else {
                    if (FacebookUtils.isFacebookConnect()) {
                        lLNotDataFriends.setVisibility(View.GONE);
                        lLNotDataFilter.setVisibility(View.VISIBLE);
                        lLNotDataFacebook.setVisibility(View.GONE);
                    } else {
                        lLNotDataFriends.setVisibility(View.GONE);
                        lLNotDataFilter.setVisibility(View.GONE);
                        lLNotDataFacebook.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                iVNotData.setVisibility(View.GONE);
                lLNotDataFriends.setVisibility(View.GONE);
                lLNotDataFilter.setVisibility(View.GONE);
                lLNotDataFacebook.setVisibility(View.GONE);
            }
        }
    }


    private void initData() {
        // Paging state is reset before the page-0 refresh so verifyBottom starts from a clean
        // state.
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;

        refreshEventsFiltered(currentPage, true);
    }

    private void initListeners() {
        // Pull-to-refresh leaves currentPage and noMoreToLoad alone; the second-stage response
        // resets them when the view is still bound.
        sREvents.setOnRefreshListener(() -> refreshEventsFiltered(0, true));

        lVEventFeed.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Runs only on scroll-state changes, not every scroll frame, so the end check
                // happens when scrolling starts or stops.
                verifyBottom();
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        lVEventFeed.setOnItemClickListener((adapterView, view, i, l) -> ((MainActivity) getActivity()).goToEventDetail(mAdapter.getItem(i), true));

    }

    @OnClick(R.id.tVEventFeedNotDataFriends)
    public void onFriendClick() {
        ((MainActivity) getActivity()).goToInviteFriendsHoppen(true);
    }

    @OnClick(R.id.tVEventFeedNotDataFacebook)
    public void onFacebookClick() {
    }


    /**
     * Marks each returned event as a trend before handing the list to the adapter; on failure
     * trends keeps its previous value and only the panels are refreshed.
     */
    public void getTrendingEvents() {

        EventFeedRequestHelper.getTrendingEvents(new HoppenCallback<ArrayList<Event>>(Event.class) {

            @Override
            public void onSuccess(ArrayList<Event> events) {
                super.onSuccess(events);

                trends = events;

                for (Event event : trends)
                    event.setIsTrend(true);

                mAdapter.updateTrends(trends);
                checkNotData();
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                super.onFailure(throwable, message);

                checkNotData();
            }
        });
    }


    /**
     * Page and page size go into the shared current Filter, so its later readers see them;
     * verifyCharge controls only whether the spinner shows at the start.
     */
    public void refreshEventsFiltered(final int argPage, final boolean verifyCharge) {
        if (sREvents != null)
            sREvents.setRefreshing(verifyCharge);

        Filter.getCurrentFilter().setPage(argPage);
        Filter.getCurrentFilter().setPageSize(pageSize);

        // The events of this first response are ignored; only its pagination total is used.
        EventFeedRequestHelper.getFilterMyAndFriendsEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class) {
            @Override
            public void onSuccess(ArrayList<Event> events, Pagination pagination) {
                super.onSuccess(events, pagination);

                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXUUUUUUUUUUUUUUUUU");

                pageSize = pagination.getTotal();
                System.out.println("FEF ---- pageSize ----- " + pageSize);
                Filter.getCurrentFilter().setPageSize(pageSize);

                // Reuses the same filter, now holding page argPage and a page size equal to the
                // total.
                EventFeedRequestHelper.getFilterMyAndFriendsEvents(Filter.getCurrentFilter(), new HoppenCallback<ArrayList<Event>>(Event.class) {
                    @Override
                    public void onSuccess(ArrayList<Event> events, Pagination pagination) {
                        super.onSuccess(events, pagination);

                        // With the view bound, the results replace the list and paging state is
                        // reset. Without it, the results replace the contents of the existing list.
                        if (lVEventFeed != null) {
                            currentPage = 0;
                            loading = true;//cuando carga por primera vez es porque va acargar mas cosas
                            noMoreToLoad = false;
                            int position = lVEventFeed.getFirstVisiblePosition();
                            items = events;
                        } else {
                            items.clear();
                            items.addAll(events);
                        }
                        //sort array items
                        orderEvents();
                        // Runs after sorting, so any event starting today or earlier gets the
                        // current time but keeps its sorted place; e.g. yesterday's event now
                        // shows the current time.
                        for (int i = 0; i < items.size(); i++) {
                            Event ev = items.get(i);
                            if (!ev.getStarts_at().toLocalDate().isAfter(DateTime.now().toLocalDate()))
                                ev.setStarts_at(new DateTime());
                        }

                        // Needed because items may now be a different list object from the one the
                        // adapter was built with.
                        mAdapter.setData(items);


                        // Paging bookkeeping runs only while the view is still bound.
                        if (sREvents != null) {
                            sREvents.setRefreshing(false);

                            //verifica que todavia haya mas eventos por pedir
                            if (events.size() < pagination.getPer_page() || events.size() >= pagination.getTotal()) {
                                noMoreToLoad = true;
                                tVLoadMore.setVisibility(View.GONE);
                            } else {
                                tVLoadMore.setVisibility(View.VISIBLE);
                            }
                            // The page reported by the server becomes the page used by the next
                            // load-more request.
                            currentPage = pagination.getPage();
                            System.out.println("XXXXXXXXXXXpagination.gettotal: " + pagination.getTotal());
                            checkNotData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String message) { //FALLO EL SEGUNDO ENDPOINT
                        super.onFailure(throwable, message);
                        System.out.println("FEF ---- FAILURE");
                        if (sREvents != null)
                            sREvents.setRefreshing(false);
                        checkNotData();
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // The first-stage failure stops the spinner and updates the panels without
                // touching items.
                super.onFailure(throwable, message);

                if (sREvents != null)
                    sREvents.setRefreshing(false);
                checkNotData();
            }
        });
    }

    private void verifyBottom() {
        System.out.println("FEF-------- In Verify Bottom");
        // Both values are one less than the visible and total row counts, so the test compares
        // indices, e.g. first 10, last 19, count 20 gives 9 + 10 = 19 >= 19, meaning the end is
        // reached.
        visibleItemCount = lVEventFeed.getLastVisiblePosition() - lVEventFeed.getFirstVisiblePosition();
        totalItemCount = lVEventFeed.getCount() - 1;
        pastVisiblesItems = lVEventFeed.getFirstVisiblePosition();

        if (loading) {
            System.out.println("FEF-------- in verifybottom 0 visibleItemCount + pastVisiblesItems " + visibleItemCount + " : " + pastVisiblesItems + " = " + totalItemCount);
            // The second clause also treats a negative first position as the end when the list is
            // not empty.
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount || (pastVisiblesItems < 0 && totalItemCount > 0)) { //NOS ENCONTRAMOS AL FINAL DE NUESTROS ITEMS, CHECAR SI HAY QUE CARGAR OTROS

                System.out.println("FEF-------- noMoreToLoad: " + noMoreToLoad + " loadingMore " + loadingMore);

                if (!noMoreToLoad) {
                    // The first end hit requests currentPage again; later hits, with loadingMore
                    // still true, reset pageSize to 1 and reload from page 0, repeating the
                    // count-then-fetch sequence.
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshEventsFiltered(currentPage, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("FEF ----- In here");
                        pageSize = 1;
                        refreshEventsFiltered(0, false);
                    }
                } else {
                    // Stops further end checks until a second-stage response sets loading true
                    // again.
                    loading = false;
                }
            } else {
                tVLoadMore.setVisibility(View.GONE);
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * Order array correndig to date
     */
    public void orderEvents() {
        // Sorts ascending by start time in milliseconds; Collections.sort is stable, so events
        // with equal start times keep their order, and every event needs a start time.
        Collections.sort(items, new Comparator<Event>() {
            @Override
            public int compare(Event evn1, Event evn2) {
                return Long.compare(evn1.getStarts_at().getMillis(), evn2.getStarts_at().getMillis());
            }
        });
    }

}
