/*
 * Shows a paged list of messages in a RecyclerView, and shows an empty-state layout instead when
 * the first page has nothing. The load-more wrapper asks for each next page. loadPage fetches that
 * page through ContentApi and posts the returned data list to pageHandler on the main thread,
 * which then appends it to messages and notifies the adapter. The page field links these steps:
 * onLoadMore pre-increments it, loadPage stores it, and the handler reads it to tell the first
 * page from later ones.
 */
package com.by.yuquan.app.myselft.mymessage;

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
import com.by.yuquan.app.adapter.MessageFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.bycc.loadmorewrapper.LoadMoreAdapter;

import app.api.goods.ApiCallback;
import app.api.goods.ContentApi;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMessageContentFragment extends BaseFragment {
    @BindView(R.id.listview)
    public RecyclerView listview;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    public MessageFragmentAdapter adapter;
    /**
     * Created in onCreateView without an explicit Looper, so it runs its messages on the main
     * thread that built it.
     */
    private Handler pageHandler;
    /**
     * Null until the wrapper first requests more items; the handler uses it to switch load-more
     * off.
     */
    private LoadMoreAdapter.OnLoadMoreListener loadMoreHelper;
    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Must run before any page loads, because loadPage posts to pageHandler.
     */
    private void initHandler() throws Exception {
        pageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 is handled; any other code does nothing and returns false.
                switch (msg.what) {
                    case 0:
                        ArrayList data = (ArrayList) msg.obj;
                        // Page 1 starts a fresh list: old items are dropped, and when page 1 is
                        // empty the empty-state view replaces the list.
                        if (page == 1) {
                            messages.clear();
                            if (data.size() == 0) {
                                nomessage_layout.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.GONE);
                                // Returning here skips both the append and the load-more shutdown
                                // below.
                                return false;
                            } else {
                                nomessage_layout.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging, so load-more is switched off and the
                        // footer stops requesting pages.
                        if (data.size() == 0 && page != 1) {
                            loadMoreHelper.setLoadMoreEnabled(false);
                            // With more than 8 items the footer shows the no-more view; with 8 or
                            // fewer it does not. For example, 5 items on page 1 followed by an
                            // empty page 2 shows no such view.
                            if (messages.size() > 8) {
                                loadMoreAdapter.setShowNoMoreEnabled(true);
                            } else {
                                loadMoreAdapter.setShowNoMoreEnabled(false);
                            }
                            // Notifies the position just past the last message so the footer
                            // redraws in its new state.
                            adapter.notifyItemChanged(messages.size());
                            return false;
                        }
                        // The insert range starts at the old size: with 10 items and a page of 10,
                        // positions 10 through 19 are reported as inserted.
                        int start = messages.size();
                        messages.addAll(data);
                        adapter.notifyItemRangeInserted(start, data.size());
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Stays 0 until the first load, because the wrapper's first onLoadMore raises it to 1 before
     * calling loadPage.
     */
    private int page = 0;
    /**
     * Handed to the adapter at construction; the handler changes it and then reports the changed
     * range to the adapter.
     */
    private ArrayList<String> messages = new ArrayList<String>();

    /**
     * 获取网上的json数据
     */
    public void loadPage(int page) {
        // Stored so the handler, which runs later, can apply first-page handling when the reply
        // arrives.
        this.page = page;
        // The response's data list is forwarded from the onFailure callback as a what=0 Message,
        // and onSuccess posts nothing.
        ContentApi.getInstance(getContext()).fetchHotPage(page, new ApiCallback() {
            @Override
            public void onFailure(HashMap result) {
                ArrayList<HashMap> data = (ArrayList<HashMap>) result.get("data");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = data;
                pageHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(final HashMap result) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.systemmessagecontentfragment_layout, null);
        // Binding comes before the adapter and layout-manager setup below, which need listview.
        unbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        adapter = new MessageFragmentAdapter(getActivity(), messages, 1);
        listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        listview.setAdapter(adapter);
        try {
            initHandler();
        } catch (Exception e) {

        }
        // Wraps the adapter with footer, no-more and load-failed views and attaches the wrapped
        // adapter to listview; onLoadMore is the wrapper's request for the next page.
        loadMoreAdapter = LoadMoreWrapper.with(adapter).setFooterView(R.layout.more_items_layout).setNoMoreView(R.layout.item_load_complete).setLoadFailedView(R.layout.item_load_failed).setShowNoMoreEnabled(true).setListener(new LoadMoreAdapter.LoadMoreCallback() {
            @Override
            public void onLoadMore(LoadMoreAdapter.OnLoadMoreListener loadMoreListener) {
                // Stored so the handler can disable load-more when a later page comes back empty.
                loadMoreHelper = loadMoreListener;
                // The cast expects the footer's more_img background to be an AnimationDrawable; a
                // null background just skips starting the animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) loadMoreAdapter.footerView.findViewById(R.id.more_img)).getBackground();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                // Pre-increment means the first request loads page 1, then 2, 3 and so on.
                loadPage(++page);
            }
        }).into(listview);
        return rootView;
    }
}
