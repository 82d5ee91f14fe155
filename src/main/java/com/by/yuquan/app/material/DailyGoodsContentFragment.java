/*
 * Shows one channel's goods feed as a vertical list with pull-to-refresh and load-more paging.
 * onActivityCreated builds the handler, then the list, adapter, refresh header and load-more
 * footer. Both a pull and a scroll to the footer call loadData, which asks FeedApi for a page and
 * posts the result to uiHandler. The handler replaces the shared items list when the page field is
 * 1 and appends otherwise, then stores the next value to request in that same field. The channel
 * and keyword held at the time of each load are sent with it.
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
import com.by.yuquan.app.adapter.DailyGoodsContentAdapter;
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
 * The ValidFragment check is silenced because of the two-argument constructor; when Android
 * recreates the fragment it calls the no-argument one, so channel stays null unless setChannel is
 * called.
 */
@SuppressLint("ValidFragment")
public class DailyGoodsContentFragment extends BaseFragment{
    private DailyGoodsContentAdapter adapter;
    private LoadMoreAdapter loadMoreAdapter;
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.dailgoods_content_list)
    public RecyclerView dailgoods_content_list;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private String TAG = "DailyGoodsContentFragment";
    /**
     * Passed to the adapter in initView; the handler clears and appends to this same list and then
     * notifies the adapter.
     */
    public ArrayList items = new ArrayList();
    private String channel;
    private int count = 0;
    private String keyword;

    public DailyGoodsContentFragment(ViewPager viewPager, String channel) {
        this.channel = channel;
    }

    public DailyGoodsContentFragment() {
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * keyword is read at each loadData call, so a new value takes effect from the next request;
     * setting it does not reload by itself.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * After the base class has handled the message, what 0 turns pulling back on and 1 turns it
     * off; other codes leave the refresh layout as it is.
     */
    @Override
    public void handleMessage2(Message msg) {
        super.handleMessage2(msg);
        switch (msg.what) {
            case 0:
                swiperefreshlayout.setEnabled(true);
                break;
            case 1:
                swiperefreshlayout.setEnabled(false);
                break;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView(){
        adapter = new DailyGoodsContentAdapter(getActivity(), items);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged, provided the
        // adapter's getItemId gives each item a distinct id.
        adapter.setHasStableIds(true);
        dailgoods_content_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        dailgoods_content_list.setAdapter(adapter);
        ((SimpleItemAnimator) dailgoods_content_list.getItemAnimator()).setSupportsChangeAnimations(false);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);

        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // While a refresh runs the arrow image is hidden and the progress view shown; the
                // handler hides the progress view again on both success and failure.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Setting page to 1 is what makes the handler clear items instead of appending.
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

        // Wraps the adapter with footer, no-more and failed views; the wrapper calls onLoadMore
        // with a holder that the handler later uses to switch paging off.
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener holder) {
                        // Kept so the handler can disable further loading once an empty page
                        // arrives.
                        loadMoreHolder = holder;
                        ImageView imageView = loadMoreAdapter.footerView.findViewById(R.id.more_img);
                        // The footer image's background must be an AnimationDrawable or null; a
                        // null background skips the animation, while any other drawable type makes
                        // this cast throw.
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();

                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // This reuses whatever the handler stored after the last page, either a
                        // min_id or an incremented number. Before any load it is still 0, so the
                        // first request asks for page 1; any page other than 1 is appended.
                        loadData(page == 0 ? 1 : page);
                    }
                })
                .attachTo(dailgoods_content_list);
    }


    /**
     * Holds either a page number or a min_id taken from the last response; the handler reads it
     * both to choose replace or append and as the next request's value.
     */
    private int page = 0;
    /**
     * The field is set first because the handler reads it to tell a first page from a later one.
     * Both callbacks post to uiHandler, so view updates run on the main thread that created it.
     */
    private void loadData(final int page) {
        this.page = page;
        FeedApi.getInstance(getContext()).fetchFeedList(page, channel,keyword, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                uiHandler.sendEmptyMessage(400);
            }
            @Override
            public void onSuccess(HashMap result) {
                try {
                    // Only the data entry is handed on, and the handler casts it to ArrayList; an
                    // exception while building the message is swallowed and no message is sent.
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
        // 0 carries a page of items, 400 only stops the refresh indicator
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 400:
                        try {
                            // Any exception from these view calls is caught and ignored, so the
                            // handler still goes on to the item update.
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        break;
                    case  0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList list = (ArrayList) msg.obj;
                        // Page 1 covers a pull refresh and the first load-more: old items are
                        // dropped, and an empty result shows the empty-state layout instead of the
                        // list.
                        if(page==1){
                            items.clear();
                            if(list.size()==0){
                                nomessage_layout.setVisibility(View.VISIBLE);
                                dailgoods_content_list.setVisibility(View.GONE);
                                return false;
                            }else{
                                nomessage_layout.setVisibility(View.GONE);
                                dailgoods_content_list.setVisibility(View.VISIBLE);
                            }

                        }
                        // An empty later page ends paging: the holder stops further onLoadMore
                        // calls, and the row just after the last item is redrawn so the footer
                        // shows the no-more view.
                        if (list.size() == 0 && page != 1) {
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
                            // Example: a first item with min_id "57" sets page to 57 for the next
                            // request; with no min_id, String.valueOf gives "null", parsing throws
                            // and page goes from 1 to 2. The list is never empty here, because
                            // both empty cases returned above.
                            page = Integer.valueOf(String.valueOf(((HashMap)list.get(0)).get("min_id"))) ;
                        } catch (Exception e) {
                            page++;
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing since this Handler is not subclassed.
                return false;
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initHandler runs first so uiHandler exists before any listener set up in initView can
        // start a load.
        initHandler();
        initView();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, no layout parameters from the container are applied to the inflated
        // root; ButterKnife then binds the annotated fields from this view and its Unbinder is
        // kept in unbinder.
        View view = inflater.inflate(R.layout.dailygoodscontentfragment_layout,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onResume() {
        super.onResume();
    }
}
