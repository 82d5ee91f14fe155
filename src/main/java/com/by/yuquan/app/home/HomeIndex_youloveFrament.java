/*
 * Shows a paged recommendation list under a one-item header, with pull-to-refresh for page 1 and
 * footer load-more for later pages. loadRecommendList posts a page from the JSON cache when one
 * exists, then asks GoodsApi for the same page. Every result reaches the UI as a Message to
 * messageHandler, with its page number in arg1. The handler shares pageNo with the load paths,
 * ignores stale pages, appends to or replaces dataList, and sets the LoadMoreAdapter's failed and
 * no-more states. onCreateView builds the handler before onViewCreated wires the views, and on
 * resume new clipboard text opens a search dialog.
 */
package com.by.yuquan.app.home;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeIndexFragmentAdapter2;
import com.by.yuquan.app.adapter.SearchRsultListAdapter_youlove;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.recyclerpager.PageRecyclerView;

import app.common.JsonPrefs;
import app.model.ToggleState;
import app.api.goods.GoodsApi;
import app.util.RefreshLayoutEvents;
import app.util.JsonUtil;
import app.util.SharedPrefs;
import app.api.goods.ApiCallback;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class HomeIndex_youloveFrament extends BaseFragment{
    public View rootView4;
    private RecyclerView headRecyclerView;
    private RecyclerView contentRecyclerView;
    private final String tag="HomeIndex_youloveFrament";
    private String recommendType ="0";

    private SearchRsultListAdapter_youlove resultAdapter;
    private LoadMoreAdapter loadMoreAdapter;
    public HomeIndexFragmentAdapter2 headAdapter;
    /**
     * The same list object is handed to resultAdapter, so the handler's edits followed by
     * notifyDataSetChanged are what the list view shows.
     */
    private ArrayList dataList =new ArrayList() ;
    private int pendingCount = 0;
    private ArrayList<ToggleState> recommendList = new ArrayList<>();
    private FloatingActionButton gotoTopButton;
    private AppBarLayout appBarLayout;
    /**
     * Page last requested: raised by load-more, set to 1 by refresh, lowered after a failed later
     * page, and compared with every message's arg1.
     */
    private int pageNo = 0;
    /**
     * Stays null until the first load-more; the handler uses it to switch off further load-more
     * requests.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreRequest;
    private SwipeRefreshLayoutHorizontal swipeRefreshLayout;
    private Handler messageHandler;
    /**
     * Reset at the start of each load and set only when a non-empty cached page was posted.
     */
    private boolean cacheLoaded =false;
    private PageRecyclerView pageRecyclerView;
    private RecyclerView.OnScrollListener contentScrollListener;
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    @SuppressLint("ValidFragment")
    public HomeIndex_youloveFrament(String recommendType, PageRecyclerView pageRecyclerView) {
        this.recommendType = recommendType;
        this.pageRecyclerView = pageRecyclerView;
    }

    public HomeIndex_youloveFrament() {
    }

    /**
     * Loads a page: any cached copy is shown first, then the network answer is written to the
     * cache. For page 2 the key is "getHomeRecommendList22".
     */
    private void loadRecommendList(int page) {
        this.cacheLoaded = false;
        this.pageNo = page;
        // The page number is appended twice, so page 1 uses "getHomeRecommendList11" and page 12
        // uses "getHomeRecommendList1212".
        String cacheKey = "getHomeRecommendList" + this.pageNo + String.valueOf(this.pageNo);

        // Show the cached page first, then refresh it from the network
        String cacheJson = JsonPrefs.getInstance().getString(getContext(), cacheKey);
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                ArrayList arrayList = (ArrayList) JsonUtil.parseJson(cacheJson);
                if (arrayList != null && arrayList.size() > 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = arrayList;
                    msg.arg1 = page;
                    messageHandler.sendMessage(msg);
                    // Tells the network callback that this page is already on screen and must not
                    // be posted a second time.
                    cacheLoaded = true;
                }
            } catch (Exception e) {
                // Cache parse failed, will load from network
            }
        }

        // A final copy is captured because the field is reset by any later load that starts before
        // this answer arrives.
        final boolean shownFromCache = cacheLoaded;
        GoodsApi.getInstance(getContext()).fetchRecommended(pageNo, new ApiCallback() {
            @Override
            public void onFailure(HashMap resultMap) {
                // This branch stops the refresh indicators and marks a further page as failed;
                // the list data is read in onSuccess below.
                messageHandler.sendMessage(messageHandler.obtainMessage(400, page, 0));
            }

            @Override
            public void onSuccess(HashMap resultMap) {
                ArrayList arrayList = new ArrayList();
                try {
                    arrayList = (ArrayList) resultMap.get("data");
                } catch (Exception e) {
                    // Failed to get data list
                }
                // An empty or missing "data" list is passed on as an empty page.
                if (arrayList == null || arrayList.size() <= 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = new ArrayList();
                    msg.arg1 = page;
                    messageHandler.sendMessage(msg);
                } else {
                    if (arrayList.size() > 0) {
                        // Only a non-empty answer overwrites the cache, so an empty one keeps the
                        // last good copy.
                        JsonPrefs.getInstance().putObject(getContext(), cacheKey, arrayList);
                    }
                    // When the cached page was shown, the fresh data only replaces the cache and
                    // appears the next time this page is loaded.
                    if (!shownFromCache) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = arrayList;
                        msg.arg1 = page;
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    private void initHandler() {
        // A Handler built without a Looper binds to the creating thread's looper, here the main
        // thread in onCreateView, so API results are applied on the UI thread.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Answers for a page other than the one last requested are dropped.
                if (msg.arg1 != pageNo) {
                    // For example, a refresh while page 3 is loading sets pageNo to 1, so the page
                    // 3 answer with arg1 3 is discarded.
                    return false;
                }
                switch(msg.what){
                    case 0:
                        try {
                            // Any exception from stopping the refresh indicators is swallowed so
                            // the list update still runs.
                            swipeRefreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){}
                        ArrayList now= (ArrayList) msg.obj;
                        // Page 1 replaces the list; an empty page 1 leaves it empty.
                        if (pageNo == 1) {
                            dataList.clear();
                            // A refresh turns load-more back on and clears a failed footer left by
                            // earlier pages.
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            if (now.size() == 0) {
                                resultAdapter.notifyDataSetChanged();
                                return false;
                            }
                        } else if (now.size() == 0&&pageNo!=1) {
                            // An empty later page ends paging: load-more is switched off and the
                            // no-more footer is shown.
                            loadMoreRequest.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            resultAdapter.notifyDataSetChanged();
                            return false;
                        }
                        dataList.addAll(now);
                        // Fewer than five rows in total means no further pages are asked for; a
                        // first page of 3 items switches load-more off without the no-more footer.
                        if (dataList.size() < 5) {
                            loadMoreRequest.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(false);
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            resultAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 400:
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        }catch (Exception e){}
                        // A failed later page rolls pageNo back so the next load-more asks for the
                        // same page: failing page 3 leaves pageNo at 2 and the retry requests 3. A
                        // failed page 1 only stops the indicators.
                        if (pageNo > 1) {
                            pageNo--;
                            loadMoreAdapter.setLoadFailed(true);
                            resultAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void initTitleViews() {
        // Both views are looked up only once, because rootView4 is kept and reused when the
        // fragment's view is recreated.
        if (appBarLayout == null) {
            appBarLayout = rootView4.findViewById(R.id.titleBarLayout);
        }
        if (gotoTopButton == null) {
            gotoTopButton = rootView4.findViewById(R.id.gotoTop_btn);
            gotoTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentRecyclerView != null) {
                        contentRecyclerView.scrollToPosition(0);
                    }
                }
            });
        }
    }

    private void initViews() {
        initTitleViews();
        ArrayList headItems =new ArrayList();
        // A single placeholder item gives the header adapter exactly one row.
        headItems.add("1");
        headRecyclerView = (RecyclerView) rootView4.findViewById(R.id.rv_view_head);
        headAdapter = new HomeIndexFragmentAdapter2(getActivity(),headItems);
        RecyclerViewNoBugLinearLayoutManager headLayoutManager =new RecyclerViewNoBugLinearLayoutManager(this.getActivity());
        headRecyclerView.setLayoutManager(headLayoutManager);
        headRecyclerView.setAdapter(headAdapter);

        contentRecyclerView = (RecyclerView) rootView4.findViewById(R.id.home_conten_listView);
        resultAdapter = new SearchRsultListAdapter_youlove(getActivity(),dataList);
        final RecyclerViewNoBugLinearLayoutManager layoutManager =new RecyclerViewNoBugLinearLayoutManager(this.getActivity());
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentRecyclerView.setAdapter(resultAdapter);
        contentRecyclerView.addOnScrollListener(contentScrollListener = new RecyclerView.OnScrollListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                super.onScrolled(recycler, dx, dy);
                try{
                    int top = layoutManager.findFirstVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(top);
                    // Estimates the scroll distance by assuming every row is as tall as the first
                    // visible one: position 20 with 220 px rows and a top of -40 gives 20*220+40 =
                    // 4440.
                    int nowTop = top*view.getHeight()-view.getTop();
                    // Past 4000 px the back-to-top button appears; 4440 shows it and 3960 hides
                    // it.
                    if (nowTop> 4000) {
                        gotoTopButton.setVisibility(View.VISIBLE);
                    } else {
                        gotoTopButton.setVisibility(View.GONE);
                    }
                }catch (Exception e){}
            }
        });

        ((AppBarLayout.Behavior)((CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            // Returning true lets the app bar be dragged by touch whatever the list's scroll
            // state.
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
        //**********Android SwipeRefreshLayout 实现下拉刷新***************
        swipeRefreshLayout = rootView4.findViewById(R.id.swiperefreshlayout);
        // The pull listener below switches this header's text, arrow and progress views as the
        // pull goes on.
        swipeRefreshLayout.setHeaderView(this.createHeaderView(swipeRefreshLayout));
        swipeRefreshLayout.setFooterView(this.createFooterView(swipeRefreshLayout));
        // 设置下拉刷新
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {

            @Override
            public void onPullEnable(boolean canRefresh) {
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefresh() {
                // 刷新操作
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // A refresh always restarts at page 1, which makes the handler clear dataList
                // before filling it.
                loadRecommendList(1);
            }

            @Override
            public void onPullDistance(int newState) {

            }
        });
        // Wraps resultAdapter with loading, no-more and failed footer layouts and attaches the
        // wrapper to contentRecyclerView, so it becomes the list's adapter.
        loadMoreAdapter = LoadMoreWrapper.with(resultAdapter).setFooterView(R.layout.more_items_layout).
                setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setLoadMoreEnabled(true).
                setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener config) {
                        // 加载动画
                        ImageView imageView = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
                        if (drawable != null) {
                            drawable.start();
                        }
                        // Kept so the handler can switch off load-more once paging ends.
                        loadMoreRequest = config;
                        // The pre-increment advances the shared counter, and loadRecommendList
                        // then sets it to that same value.
                        loadRecommendList(++pageNo);
                    }
                }).into(contentRecyclerView);

        appBarLayout.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only while the app bar is fully expanded (offset 0); any
                // collapse gives a negative offset and disables it.
                if(verticalOffset>=0){
                    if(swipeRefreshLayout!=null) swipeRefreshLayout.setEnabled(true);
                }else{
                    if(swipeRefreshLayout!=null) swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shows the search dialog for the first clipboard item whenever it is non-empty and differs
     * from the text last stored under "CLIPBOARD_CONTENT", and stores
     * that text under "CLIPBOARD_CONTENT". Any failure, such as an empty clipboard, ends silently
     * in the catch.
     */
    private void checkClipboard(){
        try {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item is read, converted to text.
                String txt = cmb.getPrimaryClip().getItemAt(0).getText().toString();
                if(TextUtils.isEmpty(txt)){
                    return;
                }

                String clipboardtext = String.valueOf(SharedPrefs.get(getActivity(), "CLIPBOARD_CONTENT",""));
                // The same text as last time shows no dialog, so each copied text prompts at most
                // once.
                if (txt.equals(clipboardtext)) {
                    return;
                }
                // The text is stored before the dialog opens, so it is recorded even if showing
                // the dialog throws.
                SharedPrefs.put(getActivity(),"CLIPBOARD_CONTENT", txt);
                showIntelligentSearchDialog(getActivity(), txt, null, IntelligentSearchDialog.DialogType.SELECTPLATFORM);
        }catch(Exception e){

        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused, so initViews runs again on the same views
        // each time onViewCreated is called.
        if (rootView4 == null) {
            rootView4 = inflater.inflate(R.layout.homeindex_youloveframent, null);
        }
        // The handler is built here, before onViewCreated calls initViews, so it exists before any
        // refresh or load-more can post to it.
        initHandler();
        return rootView4;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listeners added in initViews, because the kept root view outlives the
        // fragment's view and initViews adds them again.
        if (contentScrollListener != null) contentRecyclerView.removeOnScrollListener(contentScrollListener);
        if (offsetListener != null) appBarLayout.removeOnOffsetChangedListener(offsetListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the decor view runs checkClipboard on a later main-thread pass, after
        // onResume has returned.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                checkClipboard();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
