/*
 * Shows the user's saved items in a paged RecyclerView and lets them be checked and deleted in
 * edit mode. onViewCreated builds the Handler before the list, so any API reply can post to it.
 * The load-more wrapper's callback increments page and calls loadData. Its reply comes back as
 * message 0 (a page of rows) or 2 (failure), and a successful delete from delButton comes back as
 * message 1. The Handler is created on the calling thread's looper, so all changes to dataList and
 * the views happen on that thread. dataList is shared with CollectionAdapter, and delButton reads
 * the "isChecked" entry of each row map.
 */
package com.by.yuquan.app.myselft;

import android.graphics.Color;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionFragment extends BaseFragment {

  @BindView(R.id.right_text_layout)
  public LinearLayout right_text_layout;
  @BindView(R.id.right_text)
  public TextView right_text;
  @BindView(R.id.collection_listview)
  public RecyclerView collection_listview;
  @BindView(R.id.collection_bottom_layout)
  public RelativeLayout collection_bottom_layout;
  @BindView(R.id.collectiond_all_checkbox)
  public CheckBox collectiond_all_checkbox;
  @BindView(R.id.nomessage_layout)
  public LinearLayout nomessage_layout;

  /**
   * Passed by reference to CollectionAdapter, so edits here show on screen only after the matching
   * notify call.
   */
  private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
  private CollectionAdapter adapter;

  /**
   * Last page requested; starting at 0 makes the first load-more ask for page 1, the page that
   * resets the list.
   */
  private int page = 0;
  private LoadMoreAdapter loadMoreAdapter;
  /**
   * Captured in onLoadMore before each request, so it is set by the time any reply for a page is
   * handled.
   */
  private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
  private Handler handler;
  /**
   * Comma-joined ids of the checked rows, built by delButton and read by message 1 to drop those
   * rows locally.
   */
  private String selectedIds = "";

  /*
  获取收藏列表
   */
  private void loadData(int page) {
    // Stored before the request so that handleMessage can tell a first page (1) from a later one.
    this.page = page;
    UserApi.getInstance(getContext()).fetchStatusList("1", String.valueOf(page), new ApiCallback() {
      @Override
      public void onSuccess(HashMap map) {
        // A success with no "data" entry posts nothing, so the footer is left in its loading
        // state.
        if (map.get("data") != null) {
          Message msg = new Message();
          msg.what = 0;
          msg.obj = map.get("data");
          handler.sendMessage(msg);
        }
      }

      @Override
      public void onFailure(HashMap map) {
        handler.sendEmptyMessage(2);
      }
    });
  }

  /*
   * handleMessage
   */
  private void initHandler() throws Exception {
    handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        ArrayList<HashMap<String, String>> list;
        switch (msg.what) {
          case 0:
            list = (ArrayList<HashMap<String, String>>) msg.obj;
            // Page 1 replaces the list: old rows are cleared, and an empty reply shows the
            // empty-state layout instead of the list and stops there.
            if (page == 1) {
              dataList.clear();
              if (list.size() == 0) {
                nomessage_layout.setVisibility(View.VISIBLE);
                collection_listview.setVisibility(View.GONE);
                return false;
              } else {
                nomessage_layout.setVisibility(View.GONE);
                collection_listview.setVisibility(View.VISIBLE);
              }
            }
            // An empty later page means the end: load-more is disabled and the footer, at position
            // dataList.size() just past the last row, is redrawn as the no-more view.
            if (list.size() == 0 && page != 1) {
              loadMoreListener.setLoadMoreEnabled(false);
              loadMoreAdapter.setShowNoMore(true);
              loadMoreAdapter.setLoadFailed(false);
              adapter.notifyItemChanged(dataList.size());
            } else {
              int count = dataList.size();
              dataList.addAll(list);
              // Under 5 rows in total (say a first page of 3) counts as everything loaded, so
              // load-more stops without the no-more view. Otherwise the new rows are announced as
              // inserted from count, e.g. 10 existing plus 10 new gives positions 10 to 19, and
              // the select-all box is cleared.
              if (dataList.size() < 5) {
                loadMoreListener.setLoadMoreEnabled(false);
                loadMoreAdapter.setShowNoMore(false);
                adapter.notifyItemChanged(dataList.size());
              } else {
                adapter.notifyItemRangeInserted(count, list.size());
                collectiond_all_checkbox.setChecked(false);
              }
            }
            break;
          case 2:
            // A failed page request rolls the page back so the retry fetches it again.
            page--;
            // The footer just past the last row switches to the failed view.
            loadMoreAdapter.setLoadFailed(true);
            adapter.notifyItemChanged(dataList.size());
            break;
          case 1:
            // Every row whose "id" is in selectedIds is removed. On a match, i and count step back
            // one so the row that shifted into slot i is checked next. With ids "3,7" and rows 3,
            // 5, 7: removing index 0 brings i back to 0, which then checks 5.
            String[] ids = selectedIds.split(",");
            ArrayList<HashMap<String, String>> newDataList = new ArrayList<>();
            int count = dataList.size();
            for (int i = 0; i < count; i++) {
              for (int j = 0; j < ids.length; j++) {
                if (ids[j].equals(dataList.get(i).get("id"))) {
                  dataList.remove(i);
                  count--;
                  i--;
                  break;
                }
              }
            }
            // Removed rows can be scattered, so the whole list is refreshed rather than single
            // positions.
            adapter.notifyDataSetChanged();
            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
            break;
        }
        return false;
      }
    });
  }

  /*
  设置初始化recyclerview
   */
  private void initRecyclerView() {
    collection_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
    adapter = new CollectionAdapter(getContext(), dataList);
    collection_listview.setAdapter(adapter);

    // The adapter reports whether every row is checked, keeping the select-all box in step with
    // per-row toggles.
    adapter.setAllSelectListener(new CollectionAdapter.OnAllSelectListener() {
      @Override
      public void onSelectAllChanged(boolean allSelected) {
        collectiond_all_checkbox.setChecked(allSelected);
      }
    });
    loadMoreAdapter = LoadMoreWrapper.with(adapter)
        .setFooterView(R.layout.more_items_layout)
        .setCompleteView(R.layout.item_load_complete)
        .setFailedView(R.layout.item_load_failed)
        .setLoadMoreEnabled(true)
        .setListener(new LoadMoreAdapter.LoadMoreCallback() {
          @Override
          public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
            // Saved so that handleMessage can disable further loading once a short or empty page
            // arrives.
            loadMoreListener = listener;
            // Starts the footer spinner's frame animation when more_img has a background.
            ImageView moreImg = (ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img);
            AnimationDrawable animationDrawable = (AnimationDrawable) moreImg.getBackground();
            if (animationDrawable != null)
              animationDrawable.start();
            // Pre-increment: the first call moves page from 0 to 1.
            loadData(++page);
          }
        })
        .into(collection_listview);
  }

  /*
   *初始化View
   */
  private void initViews() {
    setTitle("我的收藏");
    right_text_layout.setVisibility(View.VISIBLE);
    initRecyclerView();
  }

  /*
   *编辑按钮点击监听
   */
  @OnClick(R.id.right_text_layout)
  public void onEditBtnClick() {
    // The label text is the only record of the mode. "编辑" (edit) switches to "完成" (done), shows
    // the bottom delete bar and puts the adapter into edit mode, and a second tap reverses all
    // three.
    if ("编辑".equals(right_text.getText().toString())) {
      right_text.setText("完成");
      right_text.setTextColor(Color.parseColor("#FF666666"));
      collection_bottom_layout.setVisibility(View.VISIBLE);
      adapter.setEditMode(true);
    } else {
      right_text.setText("编辑");
      right_text.setTextColor(Color.parseColor("#FFFF5847"));
      collection_bottom_layout.setVisibility(View.GONE);
      adapter.setEditMode(false);
    }
  }

  /*
   *全选
   */
  @OnClick(R.id.collectiond_all_checkbox)
  public void selectAllChanged() {
    // A CheckBox toggles itself before its click listener runs, so isChecked already holds the new
    // state here.
    if (collectiond_all_checkbox.isChecked()) {
      adapter.selectAll(true);
    } else {
      adapter.selectAll(false);
    }
  }

  /*
   * 删除按钮点击监听
   */
  @OnClick(R.id.delButton)
  public void delButton() {
    // Ids of rows whose "isChecked" is "1" are joined with commas and the trailing comma is cut,
    // e.g. rows 4 and 9 give "4,9".
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < dataList.size(); i++) {
      if ("1".equals(dataList.get(i).get("isChecked"))) {
        stringBuffer.append(dataList.get(i).get("id"));
        stringBuffer.append(",");
      }
    }
    if (stringBuffer.length() > 0) {
      selectedIds = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length()).toString();
    } else {
      selectedIds = "";
    }
    // With nothing checked only a toast asks the user to pick items, and no request is sent.
    if ("".equals(selectedIds))
      Toast.makeText(getContext(), "请选择删除对象", Toast.LENGTH_SHORT).show();
    else
      UserApi.getInstance(getContext()).fetchById(selectedIds, new ApiCallback() {
        @Override
        public void onSuccess(HashMap map) {
          // The server delete succeeded, so message 1 drops the same ids from the local list; a
          // failure leaves the list unchanged.
          handler.sendEmptyMessage(1);
        }

        @Override
        public void onFailure(HashMap map) {

        }
      });
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The layout is inflated without a parent, and the unbinder from ButterKnife is kept in the
    // inherited field.
    rootView = inflater.inflate(R.layout.mycollectionfragment_layout, null);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The Handler must exist before initViews attaches load-more, whose requests post their
    // replies to it. Any exception from initHandler is ignored.
    try {
      initHandler();
    } catch (Exception e) {
    }
    initViews();
  }
}
