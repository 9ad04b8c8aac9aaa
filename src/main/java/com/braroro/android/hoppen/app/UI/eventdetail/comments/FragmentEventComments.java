/*
 * Shows one event's comments as a paged, pull-to-refresh list and lets the user post a new comment
 * of up to 240 characters. The event arrives through the arguments Bundle from newInstance and is
 * read in onCreate. When the view is built, page 0 loads with restart set. Each successful
 * response appends items to the adapter and then calls verifyBottom. verifyBottom requests the
 * next page while the last row is on screen, until a response returns fewer items than the page
 * size. Posting a comment hides the input box and reloads the list from page 0.
 */
package com.braroro.android.hoppen.app.UI.eventdetail.comments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.braroro.android.hoppen.R;
import com.braroro.android.hoppen.app.UI.MainActivity;
import com.braroro.android.hoppen.app.UI.base.BaseFragment;
import com.braroro.android.hoppen.app.busevents.BusProvider;
import com.braroro.android.hoppen.app.busevents.events.EventProgressDialog;
import com.braroro.android.hoppen.app.utils.AnalyticsUtils;
import com.braroro.android.hoppen.models.Comment;
import com.braroro.android.hoppen.models.Event;
import com.braroro.android.hoppen.models.Pagination;
import com.braroro.android.hoppen.models.User;
import com.braroro.android.hoppen.requests.CommentRequestHelper;
import com.braroro.android.hoppen.requests.HoppenCallback;

import java.util.ArrayList;

public class FragmentEventComments extends BaseFragment {
    @InjectView(R.id.sRComments)
    SwipeRefreshLayout sRComments;
    @InjectView(R.id.rVComments)
    RecyclerView rVComments;
    @InjectView(R.id.tVLoadMore)
    TextView tVLoadMore;

    /**
     * These hold a snapshot of the layout manager's counts, which verifyBottom refreshes on each
     * call.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Set to false once the last page has been reached. After that, verifyBottom only hides the
     * load-more label. A restart reload sets it back to true.
     */
    private boolean loading = true;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set to true while a next-page request is in flight, so that scroll events do not start a
     * second one. Both success and failure clear it.
     */
    private boolean loadingMore;
    private boolean noMoreToLoad;

    /**
     * Holds the last page number the server reported. The next request asks for currentPage + 1.
     */
    private int currentPage;

    private AdapterComments mAdapter;

    @InjectView(R.id.lLCommentsNew)
    LinearLayout lLNew;

    @InjectView(R.id.eTCommentsNew)
    EditText eTNew;

    @InjectView(R.id.lLCommentsNewPost)
    LinearLayout lLNewPost;

    @InjectView(R.id.tVCommentsNewSize)
    TextView tVNewSize;

    @InjectView(R.id.lLCommentsNotData)
    LinearLayout lLNotData;

    private Event mEvent;

    private boolean isHost;

    private static final String EVENT = "event";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param event Event
     * @return A new instance of fragment FragmentEventComments.
     */
    public static FragmentEventComments newInstance(Event event) {
        FragmentEventComments frg = new FragmentEventComments();
        Bundle args = new Bundle();
        args.putSerializable(EVENT, event);
        frg.setArguments(args);
        return frg;
    }

    private void initVars() {
        mEvent = (Event) getArguments().getSerializable(EVENT);
        // Compares the signed-in user's id with the event creator's id. The result is passed to
        // every adapter this fragment builds.
        isHost = User.getCurrentUser().getId() == mEvent.getCreator().getId();
        currentPage = 0;
        loadingMore = false;
        noMoreToLoad = false;
    }

    public FragmentEventComments() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Must run before onCreateView, because refreshData and saveComment use mEvent and the
        // adapter needs isHost.
        initVars();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_comments, container, false);
        // The injection must come first, because initViews, initListeners and initData all use the
        // bound fields. initData comes last because its callback needs the adapter and layout
        // manager.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_comment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_event_create_comment:
                showAddComment();
                break;
        }
        // Returns true for every item, including ids that this switch does not handle.
        return true;
    }

    private void initViews() {
        AnalyticsUtils.trackScreen(R.string.analytics_screen_event_comments);
        // The adapter and layout manager are created only here. checkNoData, verifyBottom and the
        // response callback all assume both exist.
        if (getActivity() != null) {
            rVComments.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            rVComments.setLayoutManager(mLinearLayoutManager);
            ArrayList<Comment> data = new ArrayList<>();
            mAdapter = new AdapterComments(data, isHost);
            rVComments.setAdapter(mAdapter);
        }
    }

    private void initListeners() {
        sRComments.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull gesture reloads from page 0 with restart, which replaces the adapter and
                // clears the paging flags.
                refreshData(0, true);
            }
        });
        rVComments.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll re-checks whether the last row is visible, which is how the next
                // pages get requested.
                verifyBottom();
            }
        });
    }

    @OnClick(R.id.lLCommentsNewPost)
    void onPostClick() {
        String newText = eTNew.getText().toString();
        // Empty input is ignored. Exactly 240 characters is accepted; 241 is silently skipped
        // here, and onTextChange shows the error for it instead.
        if (!newText.isEmpty() && newText.length() <= 240) {
            saveComment(newText);
            eTNew.setText("");
        }
    }

    @OnTextChanged(value = {R.id.eTCommentsNew}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChange() {
        int size = eTNew.getText().length();
        // For example, typing the 241st character sets the error and the counter shows 241.
        // Deleting back to 240 clears the error.
        if (size > 240) {
            eTNew.setError(getString(R.string.event_comments_alert_size));
        } else {
            eTNew.setError(null);
            // When the box is emptied, the no-data panel reappears only if the list itself is also
            // empty.
            if (size == 0) {
                checkNoData();
            } else {
                lLNotData.setVisibility(View.GONE);
            }
        }
        tVNewSize.setText(size + "");
    }


    private void initData() {
        // currentPage is 0 here, from initVars, so the first load requests page 0 with a progress
        // dialog.
        refreshData(currentPage, true);
    }

    private void showAddComment() {
        lLNew.setVisibility(View.VISIBLE);
        eTNew.requestFocus();
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(eTNew, 0);
    }

    /**
     * Page 0 with restart rebuilds the list from scratch. Any other page with restart false is
     * appended to the existing adapter. The request is skipped when the fragment has no activity.
     */
    private void refreshData(int page, final boolean restart) {
        if (getActivity() != null){
            if (restart) {
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)), getActivity());
            }
            CommentRequestHelper.getComments(mEvent.getId(), page, new HoppenCallback<ArrayList<Comment>>(Comment.class) {
                @Override
                public void onSuccess(ArrayList<Comment> response, Pagination pagination) {
                    super.onSuccess(response);
                    // Guards against a response that arrives after the view was destroyed, when
                    // reset has nulled sRComments.
                    if (getActivity() != null && sRComments!= null) {
                        loadingMore = false;
                        if (restart){
                            BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                            currentPage = 0;
                            loading = true;
                            noMoreToLoad = false;
                            // A fresh adapter drops the earlier pages, so a reload does not
                            // duplicate comments.
                            mAdapter = new AdapterComments(new ArrayList<Comment>(), isHost);
                            int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                            rVComments.setAdapter(mAdapter);
                        }
                        mAdapter.addData(response);
                        sRComments.setRefreshing(false);
                        // For example, with per_page 20, a response of 12 items marks the last
                        // page and hides the label. A response of exactly 20 keeps paging.
                        if (response.size() < pagination.getPer_page()) {
                            noMoreToLoad = true;
                            tVLoadMore.setVisibility(View.GONE);
                        }else{
                            tVLoadMore.setVisibility(View.VISIBLE);
                        }
                        currentPage = pagination.getPage();
                        // If the new rows still fit on screen, this check immediately requests the
                        // following page.
                        verifyBottom();
                        // An event with no comments opens the input box straight away.
                        if (restart && response.isEmpty()){
                            showAddComment();
                        }
                        checkNoData();
                    }
                }

                @Override
                public void onFailure(Throwable t, String error) {
                    if (sRComments != null) {
                        sRComments.setRefreshing(false);
                    }
                    // Clearing this flag lets the next scroll retry the same page.
                    loadingMore = false;
                    super.onFailure(t, error);
                    // Views are gone once the fragment's view has been destroyed
                    if (lLNotData != null) {
                        checkNoData();
                    }
                }
            });
        }
    }

    private void checkNoData(){
        if (mAdapter.getData().isEmpty()){
            lLNotData.setVisibility(View.VISIBLE);
        }else{
            lLNotData.setVisibility(View.GONE);
        }
    }

    private void verifyBottom() {
        visibleItemCount = mLinearLayoutManager.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        // findFirstVisibleItemPosition returns a negative value when no row is laid out. The
        // second test below uses that case to start loading even before any row is visible.
        pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // The condition holds when the last item is visible. For example, 5 visible rows
            // starting at position 15 with 20 items gives 5 + 15 = 20, which is not below 20, so
            // page currentPage + 1 is requested.
            if (!((visibleItemCount + pastVisiblesItems) < totalItemCount) || (pastVisiblesItems < 0 && totalItemCount > 0)) {
                if (!noMoreToLoad) {
                    if (!loadingMore) {
                        loadingMore = true;
                        refreshData(currentPage + 1, false);
                        tVLoadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Once every page is loaded, this turns off further checks, and later calls
                    // take the outer else branch.
                    loading = false;
                }
            } else {
                tVLoadMore.setVisibility(View.GONE);
            }
        } else {
            tVLoadMore.setVisibility(View.GONE);
        }
    }

    private void saveComment(String newText){
        AnalyticsUtils.trackEvent(R.string.analytics_event_category_post_comment,
                R.string.analytics_event_action_post_comment,
                R.string.analytics_event_label_post_comment);
        Comment newComment = new Comment();
        newComment.setBody(newText);
        newComment.setEvent_id(mEvent.getId());
        // The progress dialog stays up until one of the callbacks below closes it.
        BusProvider.getInstance().postOnUIThread(new EventProgressDialog(true, getString(R.string.hoppen_loading)),getActivity());
        CommentRequestHelper.createComment(newComment, new HoppenCallback<Comment>(Comment.class) {
            @Override
            public void onSuccess(Comment response) {
                super.onSuccess(response);
                Log.v("Create Comment ", response.toString());
                // lLNew is null once the view is destroyed, so a late reply does nothing to the
                // screen.
                if (getActivity() != null && lLNew != null) {
                    BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
                    ((MainActivity) getActivity()).hideKeyboard();
                    lLNew.setVisibility(View.GONE);
                    // Reloads from page 0 so that the new comment appears in the order the server
                    // returns.
                    refreshData(0, true);
                }
            }
            @Override
            public void onFailure(Throwable t, String error) {
                super.onFailure(t, error);
                BusProvider.getInstance().postOnUIThread(new EventProgressDialog(false), getActivity());
            }
        });
    }
}
