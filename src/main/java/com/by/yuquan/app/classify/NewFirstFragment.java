/*
 * Shows a paged product list for one category, typeId, in which dataList always begins with a
 * header row: a HashMap whose "data" key holds the headerItems given to the constructor.
 * onCreateView seeds that header row, wraps SuperBrandHaoAdapter in a load-more footer, creates
 * the handler and requests page 1. Each time the footer is reached, pageNum goes up and loadData
 * runs again. GoodsApi callbacks post message 0 for a non-empty page or 400 for a failure or empty
 * data, and the handler either adds rows or turns load-more off.
 */
package com.by.yuquan.app.classify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ValidFragment")
public class NewFirstFragment extends BaseFragment {
    public Unbinder unbinder;
    @BindView(R.id.rv_view_bottom)
    public RecyclerView rvView;
    private LoadMoreAdapter loadMoreAdapter;
    public LoadMoreAdapter.OnLoadMoreListener loadMoreHolder;
    private ArrayList<HashMap> dataList = new ArrayList<>();
    /**
     * Replaced by the list passed to the two-argument constructor, which is stored as the same
     * reference, not copied.
     */
    private ArrayList<HashMap> headerItems = new ArrayList<>();
    private SuperBrandHaoAdapter haoAdapter;
    private SuperBrandGridAdapter gridAdapter;
    private Handler handler;
    private long lastClickTime = 0;
    public int pageNum = 1;
    /**
     * Category id sent with each page request. It is 0 when the no-argument constructor is used.
     */
    private int typeId;

    /**
     * Null or empty URLs are ignored. A URL containing either marker substring opens in
     * AutoTitleWebViewActivity1, and any other URL opens in AutoTitleWebViewActivity, with the URL
     * passed as the "url" extra.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("taobao") || url.contains("tmall")) {
            Intent intent2 = new Intent(getContext(), AutoTitleWebViewActivity1.class);
            intent2.putExtra("url", url);
            startActivity(intent2);
        } else {
            Intent intent2 = new Intent(getContext(), AutoTitleWebViewActivity.class);
            intent2.putExtra("url", url);
            startActivity(intent2);
        }
    }

    /**
     * The SuppressLint on the class covers this constructor. When the system recreates the
     * fragment, it uses the no-argument constructor, so these arguments are not restored.
     */
    public NewFirstFragment(int typeId, ArrayList<HashMap> hashMap) {
        this.headerItems = hashMap;
        this.typeId = typeId;
    }

    public NewFirstFragment() {
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        //首次加载
                        if (pageNum == 1) {
                            // Page 1 rebuilds the list: it is cleared, the header row goes back to
                            // index 0, and the page is appended. After a page 1 of 10 rows,
                            // dataList holds 11 entries.
                            dataList.clear();
                            HashMap hashMap = new HashMap();
                            hashMap.put("data", NewFirstFragment.getHeaderItems(NewFirstFragment.this));
                            dataList.add(0, hashMap);
                            ArrayList<HashMap> hList = (ArrayList<HashMap>) msg.obj;
                            dataList.addAll(hList);
                        } else {
                            ArrayList<HashMap> hList = (ArrayList<HashMap>) msg.obj;
                            // Later pages are appended only when the list is non-empty.
                            if (hList != null && hList.size() > 0) {
                                dataList.addAll(hList);
                            }
                        }
                        //自己更新
                        haoAdapter.notifyDataSetChanged();
                        // Same end-of-data handling as case 400. The footer row sits at index
                        // getData().size(), one past the last data row.
                        if (((ArrayList<HashMap>) msg.obj).size() == 0) {
                            loadMoreHolder.setLoadMoreEnabled(false);
                            haoAdapter.notifyItemChanged(haoAdapter.getData().size());
                        }
                        break;
                    // A failure and an empty page both end paging. pageNum is left at the page
                    // that was requested, and load-more stays off until the view is created again.
                    case 400://请求失败或无数据
                        loadMoreHolder.setLoadMoreEnabled(false);
                        haoAdapter.notifyItemChanged(haoAdapter.getData().size());
                        break;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_super_item_first_new, null);
        unbinder = ButterKnife.bind(this, view);
        // dataList starts with one header row whose "data" value is headerItems, so product rows
        // begin at index 1.
        dataList.clear();
        HashMap hashMap = new HashMap();
        hashMap.put("data", headerItems);
        dataList.add(0, hashMap);
        haoAdapter = new SuperBrandHaoAdapter(getActivity(), dataList);

        // Vertical and not reversed.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvView.setLayoutManager(linearLayoutManager);
        rvView.setAdapter(haoAdapter);
        loadMoreAdapter = LoadMoreWrapper.with(haoAdapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreHolder) {
                        NewFirstFragment.this.loadMoreHolder = loadMoreHolder;
                        // The footer image's background is cast to AnimationDrawable. The null
                        // check covers only a missing background.
                        ImageView imageView = (ImageView) getLoadMoreAdapter(NewFirstFragment.this).footerView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();//开始播放
                        }
                        // pageNum goes up before the request, so loadData sends the new page
                        // number.
                        NewFirstFragment.this.pageNum = NewFirstFragment.this.pageNum + 1;
                        triggerLoad(NewFirstFragment.this);
                    }
                }).into(rvView);

        try {
            //初始化handler
            initHandler();
        } catch (Exception e) {
        }
        // Reset before the first request so the handler takes the page-1 branch and rebuilds the
        // header row.
        pageNum=1;
        loadData();
        return view;
    }

    private void loadData() {
        // The page is sent as a string, and typeId selects the category.
        GoodsApi.getInstance(getActivity()).loadGoods(pageNum + "", typeId, new ApiCallback() {
            @Override
            public void onFailure(HashMap hashMap) {
                // A failure is posted as 400, which the handler treats the same as an empty page.
                getHandler(NewFirstFragment.this).sendEmptyMessage(400);
            }

            @Override
            public void onSuccess(HashMap hashMap) {
                try {
                    // A null or empty "data" list is reported as 400. A "data" value that is not
                    // an ArrayList throws ClassCastException, the catch below absorbs it, and
                    // nothing is posted.
                    ArrayList<HashMap> httpList = (ArrayList<HashMap>) hashMap.get("data");
                    if (httpList != null && httpList.size() > 0) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = httpList;
                        getHandler(NewFirstFragment.this).sendMessage(message);
                    }else{
                        getHandler(NewFirstFragment.this).sendEmptyMessage(400);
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
    public static LoadMoreAdapter getLoadMoreAdapter(NewFirstFragment firstFragment) {
        return firstFragment.loadMoreAdapter;
    }

    public static void triggerLoad(NewFirstFragment firstFragment) {
        firstFragment.loadData();
    }

    public static Handler getHandler(NewFirstFragment firstFragment) {
        return firstFragment.handler;
    }

    public static ArrayList getDataList(NewFirstFragment firstFragment) {
        return firstFragment.dataList;
    }

    /**
     * Returns the live header list that handleMessage puts back into row 0 on every page-1 load.
     */
    public static ArrayList getHeaderItems(NewFirstFragment firstFragment) {
        return firstFragment.headerItems;
    }

    public static SuperBrandHaoAdapter getAdapter(NewFirstFragment firstFragment) {
        return firstFragment.haoAdapter;
    }
}
