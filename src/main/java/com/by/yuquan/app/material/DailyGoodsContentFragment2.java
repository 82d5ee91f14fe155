/*
 * Shows a recommended-goods list with pull-to-refresh and load-more paging, fetched through
 * fetchFeedRecommend; a refresh flag, not the page value, decides whether a result replaces or
 * extends the shared items list. A pull sets refresh and page 1; a scroll to the footer clears
 * refresh and sends the current page unchanged, so the first load-more sends 0. Results and
 * failures reach uiHandler, which re-enables paging after a refresh and marks the footer failed
 * when a load-more fails. onDestroy empties items and drops the adapter, after which the handler
 * ignores late responses.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.DailyGoodsContent2Adapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.FeedApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ValidFragment check is silenced because of the two-argument constructor; a fragment Android
 * recreates goes through the no-argument one and has a null channel until setChannel is called.
 */
@SuppressLint("ValidFragment")
public class DailyGoodsContentFragment2 extends BaseFragment{
    private DailyGoodsContent2Adapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;

    /**
     * Not bound by ButterKnife; initView looks it up from rootView, so it is null until initView
     * has run, and handleMessage2 dereferences it.
     */
    private SwipeRefreshLayoutHorizontal swipeRefresh;
    private String TAG = "DailyGoodsContentFragment";
    public ArrayList items = new ArrayList();
    private String channel;
    private int count = 0;
    private String keyword;

    public DailyGoodsContentFragment2(ViewPager viewPager, String channel) {
        this.channel = channel;
    }

    public DailyGoodsContentFragment2(){

    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * After the base class runs, what 0 enables pulling and 1 disables it; any other code changes
     * nothing here.
     */
    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 0:
                swipeRefresh.setEnabled(true);
                break;
            case 1:
                swipeRefresh.setEnabled(false);
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(){
        adapter = new DailyGoodsContent2Adapter(getActivity(), items);
        // Stable ids keep rows matched across notifyDataSetChanged, as long as the adapter's
        // getItemId returns a distinct id per item.
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);
        // rootView is assigned in onCreateView, which runs before onActivityCreated calls
        // initView, so this lookup searches the inflated layout.
        swipeRefresh = rootView.findViewById(R.id.swiperefreshlayout);
        swipeRefresh.setHeaderView(createHeaderView(swipeRefresh));
        swipeRefresh.setTargetScrollWithLayout(true);

        swipeRefresh.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // The progress view replaces the arrow image until the handler hides it on success
                // or failure.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // A pull always restarts at page 1 and is marked as a refresh, which the handler
                // treats as "replace the list".
                refresh = true;
                page = 1;
                loadData(page);
            }

            @Override
            public void onPullDistance(int progress) {

            }

            @Override
            public void onPullEnable(boolean ready) {
                headTextView.setText(ready ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });

        // The wrapper adds footer, no-more and failed views around the adapter and calls
        // onLoadMore with a holder the handler later uses to stop or resume paging.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener holder) {
                        loadMoreHolder = holder;
                        // Cleared so the handler appends this page and, if the request fails,
                        // shows the failed footer.
                        refresh = false;
                        ImageView imageView = loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        // The background has to be an AnimationDrawable or null; a null one skips
                        // the animation, another drawable type makes the cast throw.
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // Before any response page is still 0, so the first load-more requests 0;
                        // later calls send whatever the handler stored.
                        loadData(page);
                    }
                })
                .attachTo(dailgoods_content_list);
    }


    private int page = 0;
    /**
     * Default false, so every load starts as an append until a pull sets it; it stays true until
     * the next onLoadMore.
     */
    private boolean refresh;
    /**
     * Sets the page field. This list is fetched through fetchFeedRecommend,
     * and both callbacks post to uiHandler on the main thread.
     */
    private void loadData(final int page) {
        this.page = page;
        FeedApi.getInstance(getContext()).fetchFeedRecommend(page, channel,keyword, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                // This stops the refresh spinner or marks load-more failed; no items are added.
                uiHandler.sendEmptyMessage(400);
            }
            @Override
            public void onSuccess(HashMap result) {
                try {
                    Message m = new Message();
                    m.what = 0;
                    m.obj = result.get("data");
                    uiHandler.sendMessage(m);
                } catch (Exception e) {
                }
            }
        });
    }

    private Handler uiHandler;
    private void initHandler(){
        // 0 carries a page of items, 400 stops the refresh indicator or marks load-more failed
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 400:
                        try {
                            swipeRefresh.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // The failed footer is shown only for a load-more; once onDestroy has
                        // nulled the adapter, a late failure touches just the refresh views.
                        if (!refresh && adapter != null) {
                            loadMoreAdapter.setLoadFailed(true);
                            adapter.notifyItemChanged(items.size());
                        }
                        break;
                    case  0:
                        // A null adapter means onDestroy ran, so the response is dropped rather
                        // than written into the cleared list.
                        if (adapter == null) {
                            return false;
                        }
                        try {
                            swipeRefresh.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList list = (ArrayList) msg.obj;
                        // On a refresh the items are replaced and load-more is enabled again. An
                        // empty result switches to the empty-state layout.
                        if(refresh){
                            items.clear();
                            // loadMoreHolder is null until the wrapper has called onLoadMore once,
                            // which a refresh can precede.
                            if (loadMoreHolder != null) {
                                loadMoreHolder.setLoadMoreEnabled(true);
                            }
                            loadMoreAdapter.setShowNoMore(false);
                            if(list.size()==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                return false;
                            }else{
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }

                        }
                        // Loads with refresh false start only in onLoadMore, which has already
                        // stored loadMoreHolder, so the holder is set here; an empty page turns
                        // paging off and redraws the row after the items as the no-more view.
                        if (list.size() == 0 && !refresh) {
                            loadMoreHolder.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            adapter.notifyItemChanged(items.size());
                            return false;
                        }
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        // the next request continues from the first item's min_id, else from the next page number
                        try {
                            // Example: min_id "120" on the first item makes the next load-more
                            // send 120; without a parsable min_id, page is incremented, 0 becoming
                            // 1 or 1 becoming 2. The list is not empty here, since both empty
                            // cases returned.
                            page = Integer.valueOf(String.valueOf(((HashMap)list.get(0)).get("min_id"))) ;
                        } catch (Exception e) {
                            page++;
                        }
                        break;
                }
                // Returning false lets the plain Handler's handleMessage run too, which does
                // nothing.
                return false;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler comes first because both listeners installed by initView end in posts to
        // uiHandler.
        initHandler();
        initView();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in the inherited rootView field so initView can find the swipe layout;
        // super.onCreateView is called after binding and its return value is not used.
        rootView = inflater.inflate(R.layout.dailygoodscontentfragment_layout,null);
        unbinder = ButterKnife.bind(this,rootView);
        super.onCreateView(inflater,container,savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing items and nulling the adapter make the handler's null checks drop responses
        // that arrive later; System.gc only requests a collection.
        super.onDestroy();
        items.clear();
        adapter = null;
        System.gc();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }
}
