/*
 * Shows a paged 4-column grid of photos belonging either to a user or to an event, chosen by
 * GalleryType, with pull-to-refresh and scroll-triggered loading of the next page. Arguments set
 * by newInstance are read in onCreateView, which then builds an empty adapter, requests page 0 and
 * installs listeners. Page responses go through photoAssignation, or the initData callbacks for
 * the first page, which update the adapter, currentPage and noMoreToLoad and then call
 * verifyBottom, so a screen that still is not full keeps fetching. An Otto event can replace the
 * adapter's list and paging state from elsewhere.
 */
package com.braroro.android.hoppen.app.UI.photos.grid;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.events.EventUpdatePhotos;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.Photo;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.HoppenCallback;
import com.braroro.android.hoppen.requests.PhotosRequestHelper;
import com.braroro.android.hoppen.requests.ProfileRequestHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FragmentPhotosGrid extends BaseFragment {

    public static final String TAG = FragmentPhotosGrid.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in initVars.
     */
    public static final String TYPE = "TYPE";
    public static final String OWNER_NAME = "OWNER_NAME";
    public static final String OWNER_ID = "OWNER_ID";
    public static final String IS_HOST = "ISHOST";
    private GalleryType galleryType;
    private String ownerName;
    private int ownerId;
    private boolean isHost;
    @InjectView(R.id.rVPhotosGrid)
    RecyclerView rVPhotosGrid;
    @InjectView(R.id.sRPhotoGrid)
    SwipeRefreshLayout sRPhotoGrid;
    @InjectView(R.id.tVLoadMore)
    TextView tVLoadMore;
    /**
     * Scratch values refreshed by verifyBottom from the layout manager; totalItemCount is also
     * overwritten by the update event.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private AdapterPhotoGrid mAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Stays true until verifyBottom reaches the end with nothing more to fetch; once false the
     * load-more label is always hidden until a restart sets it true again.
     */
    private boolean loading = true;
    private int currentPage;
    private Pagination mPagination;
    /**
     * loadingMore blocks a second next-page request while one is in flight; noMoreToLoad is set
     * when a page returns fewer items than its per-page size.
     */
    private boolean loadingMore;
    private boolean noMoreToLoad;

    /**
     * Packs the arguments into a Bundle so they are restored with the fragment; ownerId is stored
     * as a primitive int.
     */
    public static FragmentPhotosGrid newInstance(GalleryType type, String ownerName, Integer ownerId, boolean isHost) {
        Bundle args = new Bundle();
        args.putSerializable(TYPE, type);
        args.putString(OWNER_NAME, ownerName);
        args.putInt(OWNER_ID, ownerId);
        args.putBoolean(IS_HOST, isHost);
        FragmentPhotosGrid fPG = new FragmentPhotosGrid();
        fPG.setArguments(args);
        return fPG;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the edit action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photos_grid, container, false);
        ButterKnife.inject(this, rootView);
        // Order matters: initVars reads the arguments that initViews and initData use, and
        // initListeners needs the layout manager created in initViews.
        initVars();
        initViews();
        initData();
        initListeners();
        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_edit:
                //Go to profile edition
                ((MainActivity) getActivity()).goToMyProfileEdit();
                break;
        }

        // Returns true for every item, not only action_edit, so each selection counts as handled
        // here.
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected views are null; the async callbacks check rVPhotosGrid or
        // sRPhotoGrid against null to skip their work.
        ButterKnife.reset(this);
    }

    @Subscribe
    public void onUserUpdatePhoto(EventUpdatePhotos event) {
        // Skips the update when the view is gone; setData only swaps the list reference, so
        // notifyDataSetChanged is called explicitly afterwards.
        if (rVPhotosGrid != null) {
            currentPage = event.getCurrentPage();
            mAdapter.setCurrentPage(event.getCurrentPage());
            totalItemCount = event.getTotalCount();
            mAdapter.setTotalCount(event.getTotalCount());
            mAdapter.setData(event.getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        if (getActivity() != null) {
            rVPhotosGrid.setHasFixedSize(true);
            int spanCount = 4; // 4 columns
            mGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            rVPhotosGrid.setLayoutManager(mGridLayoutManager);

            //init the adapter
            ArrayList<Photo> data = new ArrayList<Photo>();
            mAdapter = new AdapterPhotoGrid(data, galleryType, ownerName, ownerId, isHost);
            rVPhotosGrid.setAdapter(mAdapter);

        }

        // Screen tracking happens only for user galleries and tells the current user's own gallery
        // from someone else's by comparing ids.
        if (galleryType == GalleryType.USER) {
            if (User.getCurrentUser().getId() == ownerId) {
                AnalyticsUtils.trackScreen(R.string.analytics_screen_my_gallery);
            } else {
                AnalyticsUtils.trackScreen(R.string.analytics_screen_friend_photos);

            }
        }
    }

    private void initVars() {
        // getSerializable returns the stored enum; isHost falls back to false when the key is
        // absent.
        galleryType = (GalleryType) getArguments().getSerializable(TYPE);
        ownerName = getArguments().getString(OWNER_NAME);
        ownerId = getArguments().getInt(OWNER_ID);
        isHost = getArguments().getBoolean(IS_HOST, false);
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
    }

    private void initListeners() {
        // Pull-to-refresh reloads page 0 with restart true, which makes photoAssignation discard
        // the existing adapter.
        sRPhotoGrid.setOnRefreshListener(() -> refreshItems(0, true));
        //init scroll listener
        rVPhotosGrid.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
               // Runs the bottom check whenever scrolling starts, settles or stops, not on each
               // change of scroll offset.
               verifyBottom();
            }
        });
    }

    /**
     * Decides whether the last grid item is on screen and, if so, requests the next page. Example:
     * 12 items with 8 children shown from position 4 gives 8 + 4 = 12, not below 12, so the next
     * page is fetched; from position 0 it gives 8 < 12 and the label is hidden.
     */
    private void verifyBottom() {
        visibleItemCount = mGridLayoutManager.getChildCount();
        totalItemCount = mGridLayoutManager.getItemCount();
        pastVisiblesItems = mGridLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // A first visible position of -1 while items exist counts as reaching the end; with an
            // empty list, 0 + -1 < 0 so the label is hidden and nothing is fetched.
            if ((visibleItemCount + pastVisiblesItems) < totalItemCount && !(pastVisiblesItems < 0 && totalItemCount > 0)) {
                tVLoadMore.setVisibility(View.GONE);
            } else {
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        // Set before the request so the next scroll callback cannot fire a
                        // duplicate; both the success and failure paths clear it.
                        loadingMore = true;
                        refreshItems(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Once the end is reached with nothing left, later calls only hide the label.
                    loading = false;
                }
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * page 0 with restart true is the refresh path, currentPage + 1 with restart false the
     * load-more path; restart is captured by both callbacks.
     */
    private void refreshItems(int page, boolean restart){
        if (galleryType == GalleryType.USER) {
            ProfileRequestHelper.getPhotos(ownerId, page, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                @Override
                public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                    super.onSuccess(response);
                    photoAssignation(response, pagination, restart);
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    // The swipe view may be null if the view was destroyed before the response
                    // came back.
                    if (sRPhotoGrid != null) {
                        sRPhotoGrid.setRefreshing(false);
                    }
                    loadingMore = false;
                    super.onFailure(t, error);
                }
            });
        } else {
            PhotosRequestHelper.getEventPhotos(ownerId, page, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                @Override
                public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                    super.onSuccess(response);
                    photoAssignation(response, pagination, restart);
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    if (sRPhotoGrid != null) {
                        sRPhotoGrid.setRefreshing(false);
                    }
                    loadingMore = false;
                    super.onFailure(t, error);
                }
            });
        }
    }

    /**
     * Applies a page result only while the fragment is attached and its views exist.
     */
    private void photoAssignation(ArrayList<Photo> response, Pagination pagination, boolean restart) {
        if (getActivity() != null && sRPhotoGrid != null) {
            loadingMore = false;

            // On restart all paging flags return to their initial values and a fresh empty adapter
            // replaces the old one, so the refreshed page 0 is not appended to the old items.
            if (restart) {
                currentPage = 0;
                loading = true;
                noMoreToLoad = false;
                mAdapter = new AdapterPhotoGrid(new ArrayList<Photo>(), galleryType, ownerName, ownerId, isHost);
                mGridLayoutManager.findFirstVisibleItemPosition();
                rVPhotosGrid.setAdapter(mAdapter);
            }

            mAdapter.addData(response);
            sRPhotoGrid.setRefreshing(false);

            // A short page marks the end. Example: per_page 20 with 13 items returned sets
            // noMoreToLoad and hides the label; exactly 20 keeps it visible, so a full final page
            // is detected only by the next, empty, response.
            if (response.size() < pagination.getPer_page()) {
                noMoreToLoad = true;
                tVLoadMore.setVisibility(View.GONE);
            } else {
                tVLoadMore.setVisibility(View.VISIBLE);
            }
            // currentPage follows the server's page number, so the next load-more asks for that
            // page plus one.
            currentPage = pagination.getPage();
            mAdapter.setTotalCount(pagination.getTotal());
            mAdapter.setCurrentPage(currentPage);

            //load more if you can see all elements
            verifyBottom();
        }
    }

    /**
     * Loads page 0 and installs a new adapter that holds the response list directly, replacing the
     * empty one from initViews.
     */
    private void initData() {

        if (galleryType == GalleryType.USER) {
            ProfileRequestHelper.getPhotos(ownerId, 0, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                @Override
                public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                    super.onSuccess(response);
                    if (getActivity() != null && rVPhotosGrid != null) {
                        mAdapter = new AdapterPhotoGrid(response, galleryType, ownerName, ownerId, isHost);
                        rVPhotosGrid.setAdapter(mAdapter);
                        mPagination = pagination;
                        // A short first page sets noMoreToLoad, so verifyBottom then ends loading
                        // instead of fetching page 1.
                        if (response.size() < pagination.getPer_page()) {
                            noMoreToLoad = true;
                        }
                        currentPage = pagination.getPage();
                        mAdapter.setTotalCount(pagination.getTotal());
                        mAdapter.setCurrentPage(currentPage);
                        // If the first page does not fill the screen, this requests the next page
                        // straight away.
                        verifyBottom();
                    }
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    super.onFailure(t, error);
                }
            });
        } else {
            PhotosRequestHelper.getEventPhotos(ownerId, 0, new HoppenCallback<ArrayList<Photo>>(Photo.class) {
                @Override
                public void onSuccess(ArrayList<Photo> response, Pagination pagination) {
                    super.onSuccess(response);
                    if (rVPhotosGrid != null) {
                        mAdapter = new AdapterPhotoGrid(response, galleryType, ownerName, ownerId, isHost);
                        rVPhotosGrid.setAdapter(mAdapter);
                        mPagination = pagination;
                        if (response.size() < pagination.getPer_page()) {
                            noMoreToLoad = true;
                        }
                        currentPage = pagination.getPage();
                        mAdapter.setTotalCount(pagination.getTotal());
                        mAdapter.setCurrentPage(currentPage);
                        verifyBottom();
                    }
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    if (sRPhotoGrid != null) {
                        sRPhotoGrid.setRefreshing(false);
                    }
                    loadingMore = false;
                    super.onFailure(t, error);
                }
            });
        }
    }

    /**
     * Selects which request helper supplies the photos: USER uses the profile photos request,
     * EVENT the event photos request.
     */
    public enum GalleryType {EVENT, USER}
}
