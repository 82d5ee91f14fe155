/*
 * Shows the user's footprint list in a paged RecyclerView. Paging matches the collection screen:
 * the load-more wrapper's callback increments page and calls loadData. loadData queries
 * fetchStatusList with "2" and posts the reply to the Handler as message 0 (data) or 2 (failure).
 * processData then merges each page into dataList, which the adapter shares. onViewCreated builds
 * the Handler before the list so that replies have somewhere to go.
 */
package com.by.yuquan.app.myselft;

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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyFoorPrintAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFootprintFragment extends BaseFragment {
  @BindView(R.id.myfootprint_listview)
  public RecyclerView myfootprint_listview;
  @BindView(R.id.nomessage_layout)
  public LinearLayout nomessage_layout;
  private MyFoorPrintAdapter adapter;
  private LoadMoreAdapter loadMoreAdapter;
  private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
  private Handler handler;
  private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
  /**
   * Last page requested; the first load-more raises it from 0 to 1, the page that clears and
   * replaces the list.
   */
  private int page = 0;

  /**
   * Page 1 clears the list and, if empty, swaps in the empty-state layout and stops. An empty
   * later page ends paging with the no-more footer. A running total under 5 rows also stops paging
   * but without that footer. Otherwise the new rows are announced as inserted from the old size,
   * e.g. 10 old plus 10 new gives positions 10 to 19.
   */
  private void processData(ArrayList<HashMap<String, String>> list) {
    if (page == 1) {
      dataList.clear();
      if (list.size() == 0) {
        nomessage_layout.setVisibility(View.VISIBLE);
        myfootprint_listview.setVisibility(View.GONE);
        return;
      } else {
        nomessage_layout.setVisibility(View.GONE);
        myfootprint_listview.setVisibility(View.VISIBLE);
      }
    }
    if (list.size() == 0 && page != 1) {
      loadMoreListener.setLoadMoreEnabled(false);
      loadMoreAdapter.setShowNoMore(true);
      loadMoreAdapter.setLoadFailed(false);
      // Position dataList.size() is the footer just past the last row, redrawn here as the no-more
      // view.
      adapter.notifyItemChanged(dataList.size());
    } else {
      int count = dataList.size();
      dataList.addAll(list);
      if (dataList.size() < 5) {
        loadMoreListener.setLoadMoreEnabled(false);
        loadMoreAdapter.setShowNoMore(false);
        adapter.notifyItemChanged(dataList.size());
      } else {
        adapter.notifyItemRangeInserted(count, list.size());
      }
    }
  }

  /**
   * Built on the calling thread's looper, so processData and the footer updates run on that thread
   * whatever thread the API replies on.
   */
  private void initHandler() {
    handler = new Handler(new Handler.Callback() {
      @SuppressWarnings("unchecked")
      @Override
      public boolean handleMessage(Message msg) {
        switch (msg.what) {
          case 0:
            ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) msg.obj;
            processData(list);
            break;
          case 2:
            // A failed page request rolls the page back so the retry fetches it again.
            page--;
            // The footer just past the last row switches to the failed view.
            loadMoreAdapter.setLoadFailed(true);
            adapter.notifyItemChanged(dataList.size());
            break;
        }
        return false;
      }
    });
  }

  /*
   * 初始数据
   */
  private void loadData(int page) {
    // Stored before the request so that processData can tell the first page from later ones.
    this.page = page;
    UserApi.getInstance(getContext()).fetchStatusList("2", String.valueOf(page), new ApiCallback() {
      @Override
      public void onSuccess(HashMap map) {
        Message msg = new Message();
        msg.what = 0;
        // Unlike the collection screen, the reply's "data" is posted even when missing.
        msg.obj = map.get("data");
        handler.sendMessage(msg);
      }

      @Override
      public void onFailure(HashMap map) {
        handler.sendEmptyMessage(2);
      }
    });
  }

  private void initViews() {
    setTitle("我的足迹");

    myfootprint_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
    adapter = new MyFoorPrintAdapter(getContext(), dataList);
    myfootprint_listview.setAdapter(adapter);

    loadMoreAdapter = LoadMoreWrapper.with(adapter)
        .setFooterView(R.layout.more_items_layout)
        .setCompleteView(R.layout.item_load_complete)
        .setFailedView(R.layout.item_load_failed)
        .setLoadMoreEnabled(true)
        .setListener(new LoadMoreAdapter.LoadMoreCallback() {
          @Override
          public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
            // Starts the footer spinner's frame animation when more_img has a background.
            ImageView moreImg = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
            AnimationDrawable animationDrawable = (AnimationDrawable) moreImg.getBackground();
            if (animationDrawable != null)
              animationDrawable.start();
            // Saved so that processData can turn off loading once a short or empty page arrives.
            loadMoreListener = listener;
            loadData(++page);
          }
        })
        .into(myfootprint_listview);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout is inflated without a parent, and the unbinder from ButterKnife is kept in the
    // inherited field.
    rootView = inflater.inflate(R.layout.myfootprintfragment_layout, null);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The Handler is created before initViews attaches load-more, whose requests post their
    // replies to it.
    initHandler();
    initViews();
  }
}
