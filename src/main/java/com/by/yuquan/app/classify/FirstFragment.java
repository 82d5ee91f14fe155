/*
 * Shows a paged product list in a RecyclerView and extends it as the user scrolls to the end.
 * onCreateView binds the views, wraps SuperBrandHaoAdapter in a load-more footer, creates the
 * handler and requests page 1. Each time the footer is reached, pageNum goes up and loadData runs
 * again. GoodsApi callbacks post messages to the handler, which either adds rows to dataList (the
 * list shared with the adapter) or marks the load as failed. initHandler must run before any
 * callback arrives, because the callbacks read the handler field.
 */
package com.by.yuquan.app.classify;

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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    private Handler handler;
    @BindView(R.id.rv_view)
    public RecyclerView rvView;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Given by the wrapper on the first onLoadMore call and null until then, which is why the
     * handler checks it before use.
     */
    public LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    /**
     * The same list instance the adapter holds, so changes made here appear after a notify call
     * without setting the adapter again.
     */
    private ArrayList<HashMap> dataList = new ArrayList<>();
    private SuperBrandHaoAdapter brandAdapter;
    /**
     * Page to request next. Starts at 1, goes up before each load-more request and goes back down
     * when that request fails.
     */
    public int pageNum = 1;

    /**
     * Message 0 carries a fetched page list in obj, and message 1 reports a failed request. The
     * Handler binds to the looper of the thread that calls this, here the thread running
     * onCreateView.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Page 1 replaces the list contents and later pages append to it. For
                        // example, after pages 1 and 2 of 10 rows each, dataList holds 20 rows.
                        if (pageNum == 1) {
                            dataList.clear();
                            ArrayList<HashMap> hList = (ArrayList<HashMap>) msg.obj;
                            dataList.addAll(hList);
                        } else {
                            ArrayList<HashMap> hList = (ArrayList<HashMap>) msg.obj;
                            dataList.addAll(hList);
                        }
                        //自己更新
                        brandAdapter.notifyDataSetChanged();
                        // An empty page ends paging: load-more is switched off, and the footer
                        // row, at index getData().size() just past the last data row, is redrawn.
                        if (((ArrayList<HashMap>) msg.obj).size() == 0 && loadMoreHolder != null) {
                            loadMoreHolder.setLoadMoreEnabled(false);
                            brandAdapter.notifyItemChanged(brandAdapter.getData().size());
                        }
                        break;
                    case 1:
                        // The failed page is requested again when the user retries.
                        if (pageNum > 1) {
                            // For example, a failed page 3 sets pageNum back to 2, and the next
                            // onLoadMore raises it to 3 again. A failed page 1 leaves pageNum at
                            // 1.
                            pageNum = pageNum - 1;
                        }
                        if (loadMoreHolder != null) {
                            loadMoreHolder.setLoadFailed(true);
                        }
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root is not measured against the container's
        // layout params.
        View view = inflater.inflate(R.layout.frg_super_item_first, null);
        unbinder = ButterKnife.bind(this, view);
        brandAdapter = new SuperBrandHaoAdapter(getActivity(), dataList);
        rvView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rvView.setAdapter(brandAdapter);
        // Wraps brandAdapter with footer, no-more and load-failed views. onLoadMore fires when the
        // footer is reached and hands over the holder that the handler uses later.
        loadMoreAdapter = LoadMoreWrapper.with(brandAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
                        FirstFragment.this.loadMoreHolder = loadMoreHolder;
                        // The footer image's background is cast to AnimationDrawable. The null
                        // check covers only a missing background.
                        ImageView imageView = (ImageView) getLoadMoreAdapter(FirstFragment.this).footerView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();//开始播放
                        }
                        // pageNum goes up before the request, so loadData sends the new page
                        // number.
                        FirstFragment.this.pageNum = FirstFragment.this.pageNum + 1;
                        triggerLoad(FirstFragment.this);
                    }
                }).into(rvView);

        try {
            //初始化handler
            initHandler();
        } catch (Exception e) {
        }
        // Reset right before the first request so that its result replaces dataList.
        pageNum = 1;
        loadData();
        return view;
    }

    private void loadData() {
        // The page is sent as a string, and 0 is passed where NewFirstFragment passes its typeId.
        GoodsApi.getInstance(getActivity()).loadGoods(pageNum + "", 0, new ApiCallback() {
            @Override
            public void onFailure(HashMap hashMap) {
                Message message = new Message();
                message.what = 1;
                getHandler(FirstFragment.this).sendMessage(message);
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                try {
                    // A "data" value that is not an ArrayList throws ClassCastException here. The
                    // catch below absorbs it, and nothing is posted.
                    ArrayList<HashMap> httpList = (ArrayList<HashMap>) hashMap.get("data");
                    // Any list, even an empty one, is posted. A missing "data" sends nothing to
                    // the handler, and a cast failure on "data" is caught below.
                    if (httpList != null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = httpList;
                        getHandler(FirstFragment.this).sendMessage(message);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. rvView stays null until onCreateView runs again.
        unbinder.unbind();
    }

    // 以下静态方法供内部类访问私有成员
    public static LoadMoreAdapter getLoadMoreAdapter(FirstFragment firstFragment) {
        return firstFragment.loadMoreAdapter;
    }

    public static void triggerLoad(FirstFragment firstFragment) {
        firstFragment.loadData();
    }

    public static Handler getHandler(FirstFragment firstFragment) {
        return firstFragment.handler;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it must notify brandAdapter.
     */
    public static ArrayList getDataList(FirstFragment firstFragment) {
        return firstFragment.dataList;
    }

    public static SuperBrandHaoAdapter getBrandAdapter(FirstFragment firstFragment) {
        return firstFragment.brandAdapter;
    }
}
