/*
 * Shows a vertical list whose first row is a horizontal strip of shops and whose later rows are
 * brand cards, each holding a three-column grid of goods. getItemViewType picks the row kind from
 * the position alone, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it from the HashMap at that index. The strip's entries are copied into the shared headList,
 * which both SuperBrandGridAdapter and the strip's click handler read. Tapping a strip entry opens
 * its "url" through openUrl, and tapping a brand card opens BrandMainActivity with the brand id;
 * one lastClickTime field throttles all of these taps.
 */
package com.by.yuquan.app.classify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SuperBrandHaoAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    /**
     * Row maps in display order; index 0 is read for its "data" list, later indexes for
     * "fq_brand_name", "item", "brand_logo" and "id".
     */
    private List<HashMap> data;
    /**
     * View type codes returned by getItemViewType: 1 for position 0 and 2 for every other
     * position.
     */
    private int headViewType = 1;
    private int itemViewType = 2;

    private LayoutInflater inflater;
    /**
     * Backing list handed to each SuperBrandGridAdapter; it keeps its identity and is refilled in
     * place, so the grid and its click handler see the latest strip entries.
     */
    public ArrayList<HashMap> headList;
    private SuperBrandGridAdapter gridAdapter;
    private final LinearLayoutManager layoutManager;

    public SuperBrandHaoAdapter(Context context, List<HashMap> data) {
        this.context = context;
        this.data = data;
        headList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 gets the strip layout; any other value gets the brand card layout.
        if (headViewType == viewType) {
            View view = inflater.inflate(R.layout.layout_recycler_view, parent, false);
            return new ViewHolder(context, view);
        }
        View view = inflater.inflate(R.layout.item_super_brand_hao, parent, false);
        return new ViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // This local shadows the itemViewType field, so the brand branch below compares against
        // this.itemViewType.
        int itemViewType = getItemViewType(position);
        HashMap item = data.get(position);

        if (itemViewType == headViewType) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_view_head);
            recyclerView.setLayoutManager(layoutManager);
            // This local list shadows the headList field. The grid adapter and the click handler
            // read the field, which this bind refills.
            ArrayList headList = (ArrayList) item.get("data");
            // The grid adapter is built around the field before the refill and is notified once
            // the new entries are in; when "data" is missing, the field keeps the entries from the
            // previous bind.
            gridAdapter = new SuperBrandGridAdapter(context, this.headList);
            recyclerView.setAdapter(gridAdapter);
            recyclerView.setNestedScrollingEnabled(false);
            if (headList != null) {
                this.headList.clear();
                this.headList.addAll(headList);
                gridAdapter.notifyDataSetChanged();
            }
            gridAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    long currentTime = System.currentTimeMillis();
                    // Strictly more than 1000 ms must pass since the last accepted tap anywhere in
                    // this adapter: with a tap accepted at 5000, taps at 5800 or 6000 are dropped
                    // and one at 6001 goes through.
                    if ((currentTime - lastClickTime) > 1000) {
                        lastClickTime = currentTime;
                        // A missing "url" and a value whose string form is empty both lead to the
                        // toast; anything else is passed to openUrl as a string.
                        if (SuperBrandHaoAdapter.this.headList.get(position).get("url") != null && !TextUtils.isEmpty(String.valueOf(SuperBrandHaoAdapter.this.headList.get(position).get("url")))) {
                            openUrl("" + SuperBrandHaoAdapter.this.headList.get(position).get("url"));
                        } else {
                            Toast.makeText(context, "获取店铺地址失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else if (itemViewType == this.itemViewType) {

            holder.setText(R.id.tv_name, String.valueOf(item.get("fq_brand_name")));
            ArrayList itemList = (ArrayList) item.get("item");
            // The nested three-column grid is set up only when the brand has at least one goods
            // entry, and a new SuperBrandHaoSubAdapter is made on each such bind.
            if (itemList != null && itemList.size() > 0) {
                SuperBrandHaoSubAdapter superBrandHaoSubAdapter = new SuperBrandHaoSubAdapter(context, itemList);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_view);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(superBrandHaoSubAdapter);
            }
            Glide.with(context).load(item.get("brand_logo")).into(((ImageView) holder.getView(R.id.iv_img)));
            holder.getView(R.id.ll_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime) > 1000) {
                        lastClickTime = currentTime;
                        Intent intent = new Intent(context, BrandMainActivity.class);
                        intent.putExtra("id", String.valueOf(item.get("id")));
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Time of the last accepted tap, shared by the strip listener and every brand-card listener
     * this adapter creates.
     */
    private long lastClickTime = 0;

    // Taobao/Tmall links go through the Alibc SDK, everything else opens in the web view
    private void openUrl(String itemURL) {
        if (TextUtils.isEmpty(itemURL)) return;
        // The match is a case-sensitive substring test anywhere in the string, and this branch
        // needs the context to be an Activity because of the cast.
        if (itemURL.contains("taobao") || itemURL.contains("tmall")) {
            AlibcTradeSDKUtils.openUrl(itemURL, (Activity) context, false, false, AutoTitleWebViewActivity.class);
            return;
        }
        Intent mIntent = new Intent(context, AutoTitleWebViewActivity.class);
        mIntent.putExtra("url", itemURL);
        context.startActivity(mIntent);
    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        return data.size();
    }

    public List<HashMap> getData() {
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type, so the first element of data is treated as the strip
        // whatever it contains.
        if (position == 0) {
            return headViewType;
        } else {
            return itemViewType;
        }
    }
}
