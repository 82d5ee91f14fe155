/*
 * Shows a paged list of goods under a pull-to-refresh layout with a load-more footer. Pulling down
 * sets page to 1 and calls loadData, and reaching the footer calls loadData with the next page
 * number. loadData stores the page and asks GoodsApi for it, and its callback posts message 0 or
 * 400 to uiHandler. The handler then resets or appends to items and notifies the adapter. page is
 * shared between the request path and the handler, which reads it to choose between reset and
 * append, and items always keeps one empty string at index 0, so result rows start at index 1.
 */
package com.by.yuquan.app.home;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.RefreshLayoutEvents;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodGoodsFragment extends BaseFragment {


    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    public TextView title_left;
    @BindView(R.id.search_edit)
    public EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    public LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text;
    @BindView(R.id.title_center)
    public TextView title_center;
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.paixu_layout_2)
    public LinearLayout paixu_layout_2;

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.search_result_listview)
    public RecyclerView search_result_listview;
    /**
     * Wraps items directly, so any change to items must be followed by a notify call on this
     * adapter.
     */
    private SearchRsultListAdapter1 searchResultAdapter;
    /**
     * Raw list that mixes the empty-string placeholder at index 0 with the result rows; it is the
     * same list the adapter reads.
     */
    public ArrayList items = new ArrayList();
    private Handler uiHandler;
    /**
     * Last page requested. It is 0 until the first request, so the first ++page in onLoadMore asks
     * for page 1, which the handler treats as a new search.
     */
    private int page=0;
    /**
     * Set only inside onLoadMore, so it stays null until the wrapper first asks for more rows; the
     * page-1 branch checks for null before using it.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreView;
    private LoadMoreAdapter loadMoreAdapter;

    @OnClick({R.id.search_quxiao_btn, R.id.search_edit})
    public void onSearchClick() {
        startActivity(new Intent(getContext(), HomeMainSearchActivity.class));
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView and unbinder are not declared here, so they are inherited fields of
        // BaseFragment.
        rootView = inflater.inflate(R.layout.homesearchfragment_layout, null);
        // Fills every @BindView field; this has to run before onViewCreated touches those views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is built first so that any request started from the list setup has somewhere
        // to post its result.
        initHandler();
        initListViews();
        initTitleBar();
        if(getActivity() instanceof MainTabAcitivity){
            // INVISIBLE keeps the back button's space in the title bar, so the title does not
            // shift.
            titleBar_back.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * 设置handler
     */
    private void initHandler() {
        // Created on the thread running onViewCreated, so API callbacks are handled on the UI
        // thread. Message 400 stops the refresh indicators and marks a further page failed.
        // Message 0 carries the result ArrayList in obj.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 400:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // A failed further page is asked for again on retry.
                        if (page > 1) {
                            page--;
                            // The wrapper shows its load-failed view, and notifyItemChanged
                            // refreshes the position just after the last entry of items.
                            loadMoreAdapter.setLoadFailed(true);
                            searchResultAdapter.notifyItemChanged(items.size());
                        }
                        break;
                    case 0:

                        try {
                            swiperefreshlayout.setRefreshing(false);
                            headProgressView.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        ArrayList searchResultList = (ArrayList) msg.obj;
                        // A new search drops back to just the placeholder. An empty first page
                        // shows the empty-state layout and returns.
                        if(page==1){//新搜索
                            items.clear();
                            items.add("");
                            searchResultAdapter.notifyDataSetChanged();
                            // Reopens loading that an earlier empty page may have switched off.
                            if(loadMoreView!=null){
                                loadMoreView.setLoadMoreEnabled(true);
                            }
                            loadMoreAdapter.setShowNoMore(false);
                            loadMoreAdapter.setLoadMoreEnabled(true);
                            if(searchResultList.size()==0){
                                search_result_listview.setVisibility(View.GONE);
                                nomessage_layout.setVisibility(View.VISIBLE);
                                // Returning here skips the append, so items keeps only the
                                // placeholder.
                                return false;
                            }else{
                                search_result_listview.setVisibility(View.VISIBLE);
                                nomessage_layout.setVisibility(View.GONE);
                            }
                        }
                        if(searchResultList.size()==0&&page!=1){//加载更多，而且没数据
                            // An empty later page turns loading off in both the stored listener
                            // and the wrapper and switches on the no-more view.
                            loadMoreView.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMore(true);
                            loadMoreAdapter.setLoadMoreEnabled(false);//不可加载
                            searchResultAdapter.notifyItemChanged(items.size());
                            return false;
                        }

                        // Example: a placeholder plus 10 rows gives temp 11. After 10 more arrive,
                        // size is 21. The second argument is the count of new rows.
                        int temp = items.size();
                        items.addAll(searchResultList);
                        searchResultAdapter.notifyItemRangeInserted(temp, searchResultList.size());
                        break;
                }

                return false;
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initListViews() {
        // Placeholder at index 0, the same one the page-1 branch of the handler restores.
        items.add("");
        //隐藏 等功能
        paixu_layout_2.setVisibility(View.GONE);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setOnPullRefreshListener(new RefreshLayoutEvents.PullRefreshListener() {

            @Override
            public void onRefresh() {
                // The header shows a refreshing label and the progress view until the handler
                // hides it.
                headTextView.setText("正在刷新");
                headImageView.setVisibility(View.GONE);
                headProgressView.setVisibility(View.VISIBLE);
                // Set before loadData so that any result of an older request handled meanwhile is
                // already treated as page 1.
                page=1;
                loadData(1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // The label follows the enable flag, which tells whether releasing the pull now
                // would start a refresh.
                headTextView.setText(enable ? "松开刷新" : "下拉刷新");
                headImageView.setVisibility(View.VISIBLE);
            }
        });

        //商品
        searchResultAdapter = new SearchRsultListAdapter1(getContext(),items);
        // Stable ids only work if the adapter's getItemId returns a distinct id for each row.
        searchResultAdapter.setHasStableIds(true);
        search_result_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        search_result_listview.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            }
        });


        // Wraps the adapter with loading, no-more and load-failed footer layouts and attaches the
        // wrapper to the list through into().
        loadMoreAdapter=LoadMoreWrapper.with(searchResultAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback(){
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener onLoadMoreView) {
                        // Kept so that the handler can switch loading off when a later page comes
                        // back empty.
                        loadMoreView=onLoadMoreView;
                        // The footer image's background is cast to AnimationDrawable and started
                        // so the loading animation runs while the page is fetched.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView)loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                        if(animationDrawable!=null){
                            animationDrawable.start();
                        }
                        // Pre-increment, so the request uses the new number: page 0 asks for 1,
                        // and page 2 asks for 3.
                        loadData(++page);
                    }
                }).into(search_result_listview);

        //当RecyclerView已经滚动到第一个item的时候手指再滑动刷新才可以生效
        search_result_listview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the top of the first attached child. A negative top means the list is
                // scrolled past its start. For example, a top of -30 disables pull refresh, a top
                // of 0 enables it, and an empty list counts as 0.
                int top = 0;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    top = 0;
                } else {
                    View firstView = recyclerView.getChildAt(0);
                    top = firstView.getTop();
                }
                swiperefreshlayout.setEnabled(top >= 0);
            }
        });
    }


    /**
     * 初始化titlebar
     */
    private void initTitleBar() {
        title_left.setVisibility(View.GONE);
        search_quxiao_btn.setVisibility(View.GONE);
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        // The title comes from the "name" extra of the host activity's intent, not from fragment
        // arguments.
        title_center.setText(getActivity().getIntent().getStringExtra("name"));
    }


    @OnClick(R.id.titleBar_back)
    public void back() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Stores the page so the handler can decide between reset and append. Result rows arrive
     * through the "data" entry of onSuccess as message 0, while onFailure only sends 400. When
     * "data" is null, nothing is posted.
     */
    public void loadData(int page) {
        this.page=page;
        GoodsApi.getInstance(getContext()).fetchPageOnly(page, new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {
                // Only the message number is sent; the page rollback and indicator reset happen in
                // the handler.
                uiHandler.sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap map) {
                if (map.get("data") != null) {
                    try {
                        Message msgs = new Message();
                        msgs.what = 0;
                        // The handler casts this value to ArrayList, so the "data" entry must be a
                        // list.
                        msgs.obj = map.get("data");
                        uiHandler.sendMessage(msgs);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

}
