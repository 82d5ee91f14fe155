/*
 * Shows a paged list of videos fetched through UserApi.fetchVideoList, with pull-to-refresh at the
 * top and a load-more footer at the bottom; tapping an item's play view opens VideoPlayerActivity
 * with that item's map. Every request goes through loadVideos, which records the requested number
 * in page. The API callbacks post message 0 or 400 to the Handler, which updates videoList, the
 * adapters and the refresh header. onViewCreated creates the Handler before the views that post to
 * it, and onResume then loads page 1.
 */
package com.by.yuquan.app.myselft.novice;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.VideoListAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.myselft.video.VideoPlayerActivity;
import com.by.yuquan.app.view.MyItemDecoration1;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class NoviceVideoFragment extends BaseFragment {

    @BindView(R.id.rv_recyclerView)
    public RecyclerView rvRecyclerView;

    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;

    private VideoListAdapter adapter;

    /**
     * Raw list of item maps shared with the adapter; it is changed in place so the adapter keeps
     * seeing the same list.
     */
    private ArrayList videoList = new ArrayList();
    public Unbinder unbinder;
    /**
     * Built in initHandler with no explicit Looper, so it uses the thread that calls onViewCreated
     * and delivers API results there.
     */
    private Handler handler;

    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;

    private LoadMoreAdapter loadMoreAdapter;
    /**
     * The listener last handed to onLoadMore; it stays null until the first load-more.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * Number of the page last requested, starting at 1; results in the Handler are read against
     * it.
     */
    private int page = 1;

    private void initViews() {
        adapter = new VideoListAdapter(getContext(), videoList);
        rvRecyclerView.addItemDecoration(new MyItemDecoration1(getContext()));
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (view.getId()) {
                    case R.id.iv_look_video:
                        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                        // The position indexes videoList directly, and the map is passed as a
                        // serializable extra.
                        HashMap hashMap = (HashMap) videoList.get(position);
                        intent.putExtra("hash", hashMap);
                        startActivity(intent);
                        break;
                }

            }
        });


        swiperefreshlayout.setHeaderView((createHeaderView(swiperefreshlayout)));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows the progress view and reloads page 1, which the Handler treats
                // as a fresh list.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                loadVideos(1);
            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int range) {

            }
        });

        // The wrapper adds a footer row that switches between loading, no-more and failed layouts
        // as the Handler sets its state.
        loadMoreAdapter = LoadMoreWrapper.wrap(adapter).setLoadingView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
                        // Kept so the Handler can switch further loads off when a page comes back
                        // empty.
                        NoviceVideoFragment.this.loadMoreListener = loadMoreListener;
                        // The footer image's background animation is started only if it has one;
                        // the cast assumes it is an AnimationDrawable.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // nextPage raises page before the request, so after page 2 this asks for
                        // page 3.
                        loadVideos(nextPage(NoviceVideoFragment.this));

                    }
                }).into(this.rvRecyclerView);

    }


    public static int nextPage(NoviceVideoFragment homeDseparkSingleFragment) {
        return ++homeDseparkSingleFragment.page;
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 carries a page of items in obj. Message 400 stops the refresh
                // indicator and marks a further page failed.
                switch (msg.what) {

                    case 0:
                        try {
                            // Any exception while stopping the indicator is ignored, so the list
                            // update below still runs.
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        ArrayList goodsList;
                        // obj holds the response's data value, expected to be a list of item maps.
                        goodsList = (ArrayList) msg.obj;
                        // Page 1 replaces the list and pages on from it again, past an earlier
                        // failed page; later pages append to it.
                        if (page == 1) {
                            videoList.clear();
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                        }
                        // An empty later page means the end: the footer, which sits at index
                        // videoList.size(), switches to the no-more view. An empty page 1 instead
                        // leaves the list cleared.
                        if (goodsList.size() == 0 && page != 1) {
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            adapter.notifyItemChanged(videoList.size());
                        } else {
                            // For example, 20 items plus 10 new ones notify an insert of 10 at
                            // position 20.
                            int start = videoList.size();
                            videoList.addAll(goodsList);
                            if (page == 1) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(start, goodsList.size());
                            }
                        }
                        break;
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {

                        }
                        // A failed further page is asked for again on retry.
                        if (page > 1) {
                            page--;
                            loadMoreAdapter.setLoadFailed(true);
                            // The failed view appears in the footer at index videoList.size(); a
                            // failed page 1 only stops the indicator.
                            adapter.notifyItemChanged(videoList.size());
                        }
                        break;
                }

                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }


    private void loadVideos(int page) {
        // Stored before the request, so when the result arrives the Handler reads it as belonging
        // to this page.
        this.page = page;
        UserApi.getInstance(getContext()).fetchVideoList(page, new ApiCallback() {
            @Override
            public void onFailure(HashMap hashMap) {
                // Both callbacks only post to the Handler, which then changes views and lists on
                // its own thread.
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                Message msg = new Message();
                msg.what = 0;
                msg.obj = hashMap.get("data");
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_novice_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The indicator stays on until the first result or failure reaches the Handler.
        swiperefreshlayout.setRefreshing(true);
        setTitle("新手攻略");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, page 1 is loaded again, replacing the list and
        // restarting paging.
        loadVideos(1);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Handler must exist before initViews attaches listeners that load pages.
        initHandler();
        initViews();
        initData();
    }

    public void initData() {


    }


}
