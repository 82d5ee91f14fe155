/*
 * Searches a user's fans by keyword and shows the results in a paged RecyclerView. Pressing the
 * keyboard's search action resets the page to 1, bumps searchSeq and stores the trimmed key. The
 * first search wraps the adapter in a LoadMoreWrapper whose onLoadMore callback calls loadFans;
 * later searches call loadFans directly. Each reply is posted to the main-thread handler and
 * checked against the sequence and page captured at request time. It then goes to bindFans, which
 * replaces or appends rows and advances page.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.view.MyItemDecoration;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchFansActivity extends BaseActivity {
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.rv_view)
    public RecyclerView rvView;
    @BindView(R.id.search_edit)
    public EditText searchEdit;
    /**
     * Next page to request; starts at 1, is reset to 1 by each search and grows by one only when
     * bindFans receives a non-empty page.
     */
    private int page = 1;
    private MyCommonAdapter adapter;
    private Handler handler;
    /**
     * Handle from the load-more wrapper, captured on the first onLoadMore call; it stays null
     * until then, so every use checks for null first.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * True until the first search runs, so the LoadMoreWrapper is attached to the adapter only
     * once.
     */
    private boolean firstSearch = true;
    /**
     * Counts searches so replies to requests of an earlier search can be recognised.
     */
    private int searchSeq;
    /**
     * Key of the current search, read from the field when the search action runs.
     */
    private String searchKey = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fans);
        // Views must be bound before initSearchView, which sets listeners on titleBarBack and
        // searchEdit.
        unbinder = ButterKnife.bind(this);
        initSearchView();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Created here during onCreate on the main thread, so Runnables posted from API callbacks
        // run where the adapter may be changed.
        handler = new Handler();
        List<HashMap> data = new ArrayList<>();
        rvView.setLayoutManager(new LinearLayoutManager(this));
        rvView.addItemDecoration(new MyItemDecoration(this));
        adapter = new MyCommonAdapter(this, R.layout.item_exclusive_team_fans, data, new MyCommonAdapter.OnItemBindListener() {
            @Override
            public void onItemBind(ViewHolder viewHolder, Object model, int pos) {
                // Any failed cast or lookup, such as a row without levelInfo, is caught here and
                // the rest of that row's setup is skipped.
                try{
                    if (model instanceof HashMap){
                        HashMap item = (HashMap) model;
                        String uid = (String)item.get("uid");
                        String nickname = (String)item.get("nickname");
                        String avatar_image = (String)item.get("avatar");
                        String team1Count = (String)item.get("team1Count");
                        HashMap levelInfo = (HashMap)item.get("levelInfo");
                        String levelName = (String)levelInfo.get("title");
                        String invitation_people = "";
                        // The inviter stays empty unless referrerInfo is present and its text form
                        // is non-empty, so an empty-string value is never cast to HashMap.
                        if (item.get("referrerInfo") != null && !TextUtils.isEmpty(String.valueOf(item.get("referrerInfo")))){
                            HashMap referrerInfo = (HashMap)item.get("referrerInfo");
                            invitation_people = (String)referrerInfo.get("nickname");
                        }

                        RoundImageView imageview = viewHolder.getView(R.id.riv_imageview);
                        viewHolder.setText(R.id.tv_name, nickname);
                        viewHolder.setText(R.id.tv_fansNum, "粉丝数:" + team1Count);
                        viewHolder.setText(R.id.tv_level, levelName);
                        viewHolder.setText(R.id.tv_inviter, "邀请人:" + invitation_people);

                        // Shows the logo while loading and on error, requests the avatar at 200 by
                        // 200 pixels and loads a one-tenth size thumbnail first.
                        RequestBuilder avatarRequest= Glide.with(SearchFansActivity.this).load(avatar_image)
                                .placeholder(R.mipmap.logo)
                                .error(R.mipmap.logo)
                                .override(200,200)
                                .thumbnail(0.1f);
                        avatarRequest.into(imageview);

                        // The lambda captures this row's uid, and each bind sets a new listener,
                        // so a recycled holder opens the fan it was last bound to.
                        viewHolder.getView(R.id.rl_item).setOnClickListener(v -> {
                           openFanDetail(uid, v);
                        });
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            private void openFanDetail(String uid, View view) {
                //打开我的粉丝详情
                Intent intent = new Intent(SearchFansActivity.this, MyFanDetailActivity.class);
                Bundle aBundle = new Bundle();
                aBundle.putInt("uid", Integer.valueOf(uid));
                intent.putExtras(aBundle);
                startActivity(intent);
            }
        });

        rvView.setAdapter(adapter);
    }

    private void bindFans(List<HashMap> hashMapList) {
        // Page 1 means a new search, so its results replace the list; later pages are appended
        // after the current rows.
        if (page == 1) {
            adapter.replaceData(hashMapList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(hashMapList);
        }
        // For example, ten rows on page 1 set page to 2, so the next load-more asks for page 2. An
        // empty page leaves page unchanged, turns load-more off and refreshes the position just
        // past the last data row.
        if (hashMapList.size() > 0) {
            page++;
            adapter.notifyDataSetChanged();
        } else {
            if (loadMoreListener != null) {
                loadMoreListener.setLoadMoreEnabled(false);
            }
            adapter.notifyItemChanged(adapter.getData().size());
        }
    }

    private void initSearchView() {
        titleBarBack.setOnClickListener(this::onBackClicked);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; other editor actions return
                // false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();

                    // Page, sequence and key are all updated before any request, so loadFans
                    // captures the new values and replies from older searches are dropped.
                    page = 1;
                    searchSeq++;
                    searchKey = searchEdit.getText().toString().trim();
                    if (firstSearch) {
                        firstSearch = !firstSearch;
                        // This branch does not call loadFans itself; the first page is loaded
                        // through the onLoadMore callback, which also records the listener.
                        LoadMoreWrapper.with(adapter)
                                .setFooterView(R.layout.more_items_layout)
                                .setNoMoreView(R.layout.item_load_complete)
                                .setLoadFailedView(R.layout.item_load_failed)
                                .setShowNoMoreEnabled(true)
                                .setListener(new LoadMoreAdapter.LoadMoreCallback() {
                                    @Override
                                    public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener listener) {
                                        loadMoreListener = listener;
                                        loadFans();
                                    }
                                })
                                .into(rvView);
                    } else {
                        // An earlier search may have ended with load-more disabled by an empty
                        // page or marked as failed, so both are reset before the new query.
                        if (loadMoreListener != null) {
                            loadMoreListener.setLoadFailed(false);
                            loadMoreListener.setLoadMoreEnabled(true);
                        }
                        loadFans();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void onBackClicked(View view) {
        finish();
    }

    private void loadFans() {
        // The key stored by the last search is used, so every page belongs to the same query.
        final int seq = searchSeq;
        // The page is captured with the sequence so a late reply can be matched to the request
        // that asked for it.
        final int requestPage = page;
        UserApi.getInstance(SearchFansActivity.this).searchRecords("", page, "", "", "", searchKey, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply is dropped if a newer search has started or page has moved on
                        // since the request. For example, searching for a and then b before a's
                        // reply arrives leaves seq 1 against searchSeq 2, so a's rows are never
                        // shown.
                        if (seq != searchSeq || requestPage != page) {
                            return;
                        }
                        try {
                            // Expects result.data.list to be a list of maps; a reply of another
                            // shape throws here and is caught and printed.
                            HashMap data = (HashMap) result.get("data");
                            List<HashMap> fans = (List) data.get("list");
                            bindFans(fans);
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onFailure(HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure is shown only for the current request and once the wrapper
                        // listener exists; the position past the last row is refreshed to display
                        // it.
                        if (seq == searchSeq && requestPage == page && loadMoreListener != null) {
                            loadMoreListener.setLoadFailed(true);
                            adapter.notifyItemChanged(adapter.getData().size());
                        }
                    }
                });
            }
        });
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
