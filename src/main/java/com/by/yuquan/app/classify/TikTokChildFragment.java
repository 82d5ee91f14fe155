/*
 * Shows one category's goods in a paged list with pull-to-refresh and a load-more footer. The
 * category id comes in through newInstance's argument. A pull resets the cursor page to 1, the
 * footer's onLoadMore keeps the current cursor, and both then call loadData. loadData asks
 * GoodsApi for goods, tags each row with the cursor it was fetched with, stores the server's next
 * min_id in page and posts the list to the handler, which replaces or extends items and sets the
 * footer state. A tap opens TikTokActivity with the category and the tapped row's cursor, and
 * initHandler runs before initView so the handler exists before any answer comes back.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TikTokChildAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类子页
 */
public class TikTokChildFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param1";
    /**
     * Rows shown by the list, each a goods map that loadData has tagged with a min_id key; cleared
     * only when a first-page answer (arg1 == 1) arrives, otherwise appended to.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Set by the wrapper in onLoadMore; the handler uses it to switch further loading off once an
     * empty later page arrives.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    private LoadMoreAdapter loadMoreAdapter;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    private TikTokChildAdapter goodsAdapter;
    private Unbinder viewUnbinder;
    private Handler handler;
    private String categoryId;
    /**
     * Cursor sent with the next request: 1 means the first page, and after each successful answer
     * it holds the min_id the server returned, so it is not a plain page counter. Example: a
     * request with 1 answers min_id 57, so the next load-more asks for 57.
     */
    private int page = 1;

    /**
     * Turns results from loadData into list updates on the main thread. what 0 carries a goods
     * list; what 400 stops refresh and marks the page failed.
     */
    private void initHandler() {
        // Handler(Callback) binds to the looper of the thread that creates it; onViewCreated runs
        // on the main thread, so messages posted from the API callbacks are handled there, where
        // views may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList<HashMap<String, Object>> pageItems = (ArrayList<HashMap<String, Object>>) msg.obj;
                        // arg1 is the page that was requested; page itself already holds the min_id
                        // returned with this result.
                        if (msg.arg1 == 1) {//初次刷新
                            items.clear();
                            // A first page pages on from it again, past an earlier end or failure.
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            loadMoreAdapter.setLoadFailed(false);
                            // An empty first page hides the list. A list view already unbound (a
                            // late answer) is left alone.
                            if (pageItems.size() == 0) {
                                if (search_result_listview != null) {
                                    search_result_listview.setVisibility(View.GONE);
                                }
                                return false;
                            } else if (search_result_listview != null) {
                                search_result_listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // A later page that comes back empty means the end: e.g. cursor 57 returns
                        // no goods, so further load-more is switched off and the footer row at
                        // index items.size() is redrawn as the no-more view.
                        if (pageItems.size() == 0 && msg.arg1 != 1) {//无更多数据
                            loadMoreListener.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadFailed(false);
                            goodsAdapter.notifyItemChanged(items.size());
                            return false;
                        }
                        // Non-empty pages are appended; for a first page items was cleared above,
                        // so the result replaces the old list.
                        items.addAll(pageItems);
                        goodsAdapter.notifyDataSetChanged();
                        break;
                    // Sent from onFailure. It ends refreshing and shows the failed footer, whose
                    // retry asks for the same cursor again, as a failure leaves page unchanged.
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                            loadMoreAdapter.setLoadFailed(true);
                            goodsAdapter.notifyItemChanged(items.size());
                        } catch (Exception e) {
                        }
                        break;

                }
                return false;
            }
        });
    }


    /**
     * Wires pull-to-refresh, builds the goods adapter, wraps it in the load-more adapter that owns
     * the footer, and ties the refresh gesture to the list's scroll position. It needs the bound
     * views, so it runs from onViewCreated.
     */
    private void initView() {
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // onRefresh swaps the header to its progress state, while onPullEnable switches
                // the hint text as the pull crosses the point where a release would refresh.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Resetting the cursor to 1 makes the answer arrive with arg1 == 1, so the handler
                // clears items and turns paging back on.
                page = 1;
                loadData();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean canRefresh) {
                headTextView.setText(canRefresh ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });

        // The adapter is given the items list, whose contents the handler changes before it calls
        // the notify methods.
        goodsAdapter = new TikTokChildAdapter(getContext(), (ArrayList) items);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(goodsAdapter);
        goodsAdapter.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only taps on the two row halves open the player; other view ids fall through.
                switch (view.getId()) {
                    case R.id.search_result_left_layout:
                    case R.id.search_result_right_layout:
                        Intent mIntent = new Intent(getContext(), TikTokActivity.class);
                        // min_id is the cursor this row was fetched with, written by loadData, and
                        // is passed on as the page extra.
                        int min_id = (int) items.get(position).get("min_id");
                        mIntent.putExtra("position", position % 10);
                        mIntent.putExtra("cid", categoryId);
                        mIntent.putExtra("page", min_id);
                        getContext().startActivity(mIntent);
                        break;
                }
                String tag = "==" + view.getTag();
            }
        });

        // The wrapper adds a footer row after the goods rows and swaps it between loading, no-more
        // and failed layouts; setShowNoMoreEnabled lets the handler's setShowNoMore show the end
        // view.
        loadMoreAdapter = LoadMoreWrapper.with(goodsAdapter).setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                        loadMoreListener = listener;
                        //加载操作
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }

                        loadData();
                    }
                })
                .into(search_result_listview);
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh may start only when the first visible child's top is at or below the
                // list's top: a top of -30 after scrolling disables it, a top of 0 enables it, and
                // an empty list counts as 0.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swiperefreshlayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * Passes categoryId through the argument bundle, which the platform keeps when it re-creates
     * the fragment.
     */
    public static TikTokChildFragment newInstance(String categoryId) {
        TikTokChildFragment fragment = new TikTokChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the goods for categoryId at the current cursor. Goods data arrives through
     * onSuccess; onFailure only posts the end state 400.
     */
    private void loadData() {
        // page is overwritten inside onSuccess before the handler runs, so the value sent is
        // captured here and passed as arg1.
        final int requestedPage = page;
        GoodsApi.getInstance(getContext()).fetchTikTokGoods(categoryId, page, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                handler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap object) {
                // An answer without data posts nothing, so the refresh header and footer keep
                // their current state.
                if (object.get("data") != null) {
                    try {
                        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
                        try {
                            // A missing or mistyped goodsList lands in the catch and counts as an
                            // empty page. The tag written below equals requestedPage, since page
                            // is reassigned only after this loop.
                            items = (ArrayList<HashMap<String, Object>>) ((HashMap) object.get("data")).get("goodsList");
                            // 记录每条数据所属的页码
                            for (Object item : items) {
                                if (item instanceof HashMap) {
                                    ((HashMap<String, Object>) item).put("min_id", page);
                                }
                            }
                        } catch (Exception e) {
                            items = new ArrayList<>();
                        }
                        // min_id is parsed from its string form; if it is absent or not a number,
                        // the NumberFormatException is caught below and no message is sent,
                        // leaving page unchanged.
                        int min_id = Integer.valueOf(String.valueOf(((HashMap) object.get("data")).get("min_id")));
                        page = min_id;
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = requestedPage;
                        message.obj = items;
                        handler.sendMessage(message);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // categoryId stays null if the fragment was made without newInstance.
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tik_tok_child, container, false);
        // ButterKnife fills the @BindView fields through TikTokChildFragment_ViewBinding, and the
        // returned Unbinder is kept for onDestroyView.
        viewUnbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_PARAM);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound fields. Handler messages arriving later rely on the try blocks
        // and null checks above.
        viewUnbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView();
    }
}
