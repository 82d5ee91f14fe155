/*
 * Shows a vertical RecyclerView that snaps to one item per screen, backed by a list of goods maps
 * from GoodsApi. onViewCreated reads cid, page and start position from the activity's intent and
 * calls load. The scroll listener calls load again once the last item is visible; the loading and
 * hasMore flags prevent overlapping or useless requests. Each non-empty reply is appended on the
 * main thread and advances page, while an empty reply stops further paging. Item clicks are routed
 * by view id through onItemAction, and onPause releases all Jzvd players.
 */
package com.by.yuquan.app.classify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ListVideoAdapter;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import cn.jzvd.Jzvd;

/**
 * The video goods of one Douyin category, one full-screen video per page (TikTokActivity's
 * content). It starts at the page and position the category list was tapped at (extras "cid",
 * "page", "position") and loads the next page when the last video comes into view.
 */
public class TikTokFragment extends Fragment {

    /**
     * Shared with the adapter; it is changed only inside main-thread runnables, each followed by a
     * notify call.
     */
    private final ArrayList<HashMap> items = new ArrayList<>();
    /**
     * Main-looper handler: API callbacks post their work here so the list, flags and adapter are
     * touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ListVideoAdapter adapter;
    private String cid = "";
    /**
     * Next page to request; it starts at the intent's page and advances only after a non-empty
     * reply.
     */
    private int page = 1;
    /**
     * loading blocks a second request while one is pending; hasMore turns false for good after an
     * empty page.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Applied only when the first non-empty page arrives.
     */
    private int startPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutManager = new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each fling settle on a single item.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new ListVideoAdapter(inflater.getContext(), items);
        adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemAction(view.getId(), position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Runs on every scroll callback; with 20 items, seeing index 19 loads the next
                // page. With no items the bound is -1, so any callback passes it.
                if (!loading && hasMore && layoutManager.findLastVisibleItemPosition() >= items.size() - 1) {
                    load();
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        if (intent != null) {
            // String.valueOf turns a missing extra into the text "null", not a null reference.
            cid = String.valueOf(intent.getStringExtra("cid"));
            // Page is clamped to at least 1 and position to at least 0.
            page = Math.max(1, intent.getIntExtra("page", 1));
            startPosition = Math.max(0, intent.getIntExtra("position", 0));
        }
        // The first page is requested directly here, before any scrolling.
        load();
    }

    private void load() {
        // Set before the request and cleared in the posted runnable of either outcome.
        loading = true;
        GoodsApi.getInstance(getContext()).fetchTikTokGoods(cid, page, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                ArrayList list = null;
                try {
                    // Expects result.data.goodsList; a missing level or a wrong type is caught and
                    // leaves list null, which is then treated as an empty page.
                    list = (ArrayList) ((HashMap) result.get("data")).get("goodsList");
                } catch (Exception e) {
                }
                final ArrayList goods = list == null ? new ArrayList() : list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // An unreadable reply counts as empty here, so it also stops paging.
                        if (goods.isEmpty()) {
                            hasMore = false;
                            return;
                        }
                        boolean first = items.isEmpty();
                        int start = items.size();
                        items.addAll(goods);
                        // Example: with 10 items and 10 new goods, start is 10 and positions 10 to
                        // 19 are announced as inserted.
                        adapter.notifyItemRangeInserted(start, goods.size());
                        page++;
                        // Jumps only on the first page; a start position of 25 with 20 items
                        // loaded leaves the list at the top.
                        if (first && startPosition < items.size()) {
                            recyclerView.scrollToPosition(startPosition);
                        }
                    }
                });
            }

            @Override
            public void onFailure(HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure only clears loading; hasMore stays true, so the next scroll
                        // retries the same page.
                        loading = false;
                    }
                });
            }
        });
    }

    /**
     * The clicks of a video page: the goods detail of its platform, hiding/showing its extras, or
     * sharing the goods.
     */
    private void onItemAction(int viewId, int position) {
        // Positions outside the list, such as stale ones, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        HashMap item = items.get(position);
        if (viewId == R.id.ll_good_details) {
            // Default used when "type" is missing or cannot be parsed; it falls to the default
            // branch, the Taobao detail.
            int type = 11;
            try {
                // Parsing through Double accepts both 21 and 21.0, whether stored as a number or
                // as text.
                type = Double.valueOf(String.valueOf(item.get("type"))).intValue();
            } catch (Exception e) {
            }
            Intent intent = new Intent();
            // Type 21 opens ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity; every other
            // value opens ShopTaobaoInfoactivity.
            switch (type) {
                case 21:
                    intent.setClass(getContext(), ShopJingDongInfoactivity.class);
                    break;
                case 31:
                    intent.setClass(getContext(), ShopPddInfoactivity.class);
                    break;
                default:
                    intent.setClass(getContext(), ShopTaobaoInfoactivity.class);
                    break;
            }
            intent.putExtra("good", item);
            startActivity(intent);
        } else if (viewId == R.id.ll_good_hide_show) {
            // Any value other than "1", including a missing one, becomes 1; "1" becomes 0. The
            // value is stored as an Integer, which String.valueOf still reads as "1" on the next
            // toggle.
            item.put("isshow", "1".equals(String.valueOf(item.get("isshow"))) ? 0 : 1);
            adapter.notifyItemChanged(position);
        } else if (viewId == R.id.ll_good_share || viewId == R.id.ll_good_share_wenan) {
            // The goods share screen, as the detail pages open it (its pictures and its text).
            Intent intent = new Intent(getContext(), ShareActivity_2.class);
            intent.putExtra("obj", item);
            intent.putExtra("type", 1);
            intent.putExtra("goodurl", String.valueOf(item.get("coupon_url")));
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All Jzvd players are released whenever the fragment pauses.
        Jzvd.releaseAllVideos();
    }
}
