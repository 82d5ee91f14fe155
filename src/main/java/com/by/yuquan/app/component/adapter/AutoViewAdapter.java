/*
 * Renders a page description as RecyclerView rows, where each entry is a parsed map holding a
 * "name" and a "params" map. getItemViewType turns each name into an integer code, and
 * onBindViewHolder switches on that code to build a fresh widget from params inside the holder's
 * contentLayout. Codes without a case, including -1, leave the row empty. layoutMode, set from
 * outside, changes only the sizing and styling of the "edit-nav" grid. The floating menu is the
 * one widget attached outside the list, to the activity's content view, and a static flag shared
 * by all instances limits that to once.
 */
package com.by.yuquan.app.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.GridView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.component.model.GridViewNavModel;
import com.google.gson.internal.LinkedTreeMap;

import app.home.widget.BannerView2;
import app.home.widget.HomeDouyinView;
import app.home.widget.CenterGridView;
import app.home.widget.GridViewGroupView;
import app.home.widget.HorizontalNavView;
import app.home.widget.HotSaleView;
import app.home.widget.ListNavGroupView;
import app.home.widget.XfButtonMenu;
import app.home.widget.ScrollTextBannerView;
import app.home.widget.TitleBarView;
import app.home.widget.EntranceTitleBar;
import app.home.widget.HomeZixuanView;
import app.home.section.editor.HomeBannerBuilder;
import app.util.ColorUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AutoViewAdapter extends RecyclerView.Adapter<AutoViewAdapter.ItemViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replaced in the constructor by the caller's list, which is kept by reference and not copied.
     */
    private List items = new ArrayList();
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently created
     * holder.
     */
    private ItemViewHolder holder = null;
    /**
     * The value 1 gives "edit-nav" grids an icon size of 30, a white rounded background, a 70dp
     * height and 15dp side margins.
     */
    private int layoutMode = 0;

    /** Set once the last position has been bound. */
    private boolean bottomReached = false;

    /**
     * This flag is static and is reset by each new adapter. After that, only the first bound
     * "edit-xf-button" entry attaches the floating menu.
     */
    private static boolean moveMenuPending = true;
    private Context context;

    public AutoViewAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        moveMenuPending = true;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same container layout. The widget itself is added during
        // binding, so the view type only decides what gets built.
        holder = new ItemViewHolder(inflater.inflate(R.layout.autoviewadapter_layout, parent, false));
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        LinkedTreeMap map = (LinkedTreeMap) items.get(position);
        // Each bind gives contentLayout a new random tag and a new id, so a recycled holder does
        // not keep the values from its previous position.
        holder.contentLayout.setTag(UUID.randomUUID());

        // Current milliseconds plus a random 0–999. intValue keeps only the low 32 bits, so the
        // resulting id can be negative.
        Long id = new Date().getTime()+new Random().nextInt(1000);
        holder.contentLayout.setId(id.intValue());

        // A null entry returns here, before removeAllViews, so the container keeps any views it
        // already holds.
        if (map == null) {
            return;
        }

        // The flag records that the last position has been bound; every bind still builds its row.
        if (position == items.size()-1){
            bottomReached = true;
        }

        // Case numbers must match getItemViewType. contentLayout is cleared first, so a recycled
        // holder shows only the widget for its current position.
        holder.contentLayout.removeAllViews();
        switch (getItemViewType(position)) {
            case 19:
                ListNavGroupView listNavGroupView = new ListNavGroupView(context);
                listNavGroupView.fillGroups((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(listNavGroupView);
                break;
            case 3:
                TitleBarView titleBarView = new TitleBarView(context);
                titleBarView.applyStyle((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(titleBarView);
                break;
            case 20:
                EntranceTitleBar entranceTitleBar = new EntranceTitleBar(context);
                entranceTitleBar.bindLayout((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(entranceTitleBar);
                break;
            case 5:
                BannerModel bannerModel = new BannerModel((LinkedTreeMap) map.get("params"));
                // Chosen by image count: 2 images use BannerView with corner radius 8, while 3 or
                // more use BannerView2 with radius 20.
                if (bannerModel.getImgs().size() < 3) {
                    BannerView bannerView = new BannerView(context);
                    bannerModel.setRoundcorners(8);
                    bannerView.bindBanner(bannerModel);
                    holder.contentLayout.addView(bannerView);
                } else {
                    BannerView2 bannerView2 = new BannerView2(context);
                    bannerModel.setRoundcorners(20);
                    bannerView2.bindBanner(bannerModel);
                    holder.contentLayout.addView(bannerView2);
                }
                break;
            case 8:
                // This builder adds its views straight into contentLayout instead of returning a
                // single widget.
                HomeBannerBuilder.addImageItems(context,holder.contentLayout,(LinkedTreeMap) map.get("params"));
                break;
            case 6:
                HorizontalNavView horizontalNavView = new HorizontalNavView(context);
                horizontalNavView.bindData(new GridViewNavModel((LinkedTreeMap) map.get("params")));
                holder.contentLayout.addView(horizontalNavView);
                break;
            case 7:
                GridView gridView = new GridView(context);
                // The icon size must be set before bindMap, because bindMap builds the pages
                // immediately and reads the size while doing so.
                if(layoutMode ==1){
                    gridView.setItemImageWH(30);
                }
                gridView.bindMap((LinkedTreeMap) map.get("params"));
                // gridView.layout is assigned only inside bindMap, so this restyling must stay
                // after that call.
                if (layoutMode ==1){
                    gridView.layout.setBackground(context.getResources().getDrawable(R.drawable.white_shape_2));
                    LinearLayout.LayoutParams bannerPars = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(context).dp2px(70));
                    int bannerMar = ScreenUtils.getInstance(context).dp2px(15);
                    bannerPars.setMargins(bannerMar,0,bannerMar,0);
                    gridView.layout.setLayoutParams(bannerPars);
                }
                holder.contentLayout.addView(gridView);
                break;
            case 10:
                HomeZixuanView homeZixuanView = new HomeZixuanView(context);
                homeZixuanView.bindData((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(homeZixuanView);
                break;
            case 9:
                GridViewGroupView gridViewGroupView = new GridViewGroupView(context);
                gridViewGroupView.bindData((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(gridViewGroupView);
                break;
            case 24:
                HotSaleView hotSaleView = new HotSaleView(context);
                hotSaleView.updateCount((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(hotSaleView);
                break;
            case 16:
                ScrollTextBannerView scrollTextBannerView = new ScrollTextBannerView(context);
                scrollTextBannerView.applyStyle((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(scrollTextBannerView);
                break;
            case 13:
                LinearLayout line = new LinearLayout(context);
                // Quotes are stripped before parsing. A number such as "10.0" gives 10; a missing
                // key, which becomes "null", fails to parse and leaves the height at 0dp.
                String param = String.valueOf(((LinkedTreeMap)map.get("params")).get("height")).replace("\"","");
                int height = 0;
                try {
                    height = Double.valueOf(param).intValue();
                }catch (Exception E){
                    // 无法解析时高度保持为 0
                }
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(context).dp2px(height));
                line.setLayoutParams(lParams);
                // The colour string gets the same quote stripping as the height before it is
                // parsed.
                line.setBackgroundColor(ColorUtils.parseColor(String.valueOf(((LinkedTreeMap)map.get("params")).get("bgColor")).replace("\"","")));
                holder.contentLayout.addView(line);
                break;
            case 21:
                // Only the first "edit-xf-button" entry bound since the last adapter was
                // constructed reaches this point. Later binds of such rows leave their row empty.
                if (moveMenuPending) {
                    XfButtonMenu menu = XfButtonMenu.getInstance(context);
                    // The tag lets the findViewWithTag call below detect a menu that is already
                    // inside the content view.
                    menu.setTag("mmovemenu");
                    menu.initMenu();
                    menu.bindData((LinkedTreeMap) map.get("params"));
                    // context must be an Activity here. The menu goes on the activity's content
                    // root, not into contentLayout, so this row itself stays empty.
                    ViewGroup decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                    View has_nav = decorView.findViewWithTag("mmovemenu");
                    if (has_nav!=null){ //应该移除之前添加的view
                        decorView.removeView(menu);
                    }
                    menu.attachTo(decorView);
                    moveMenuPending = false;
                }
                break;
            case 22:
                HomeDouyinView homeDouyinView = new HomeDouyinView(context);
                homeDouyinView.bindData((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(homeDouyinView);
                break;
            case 23:
                CenterGridView centerGridView = new CenterGridView(context);
                centerGridView.bindData((LinkedTreeMap) map.get("params"));
                holder.contentLayout.addView(centerGridView);
                break;
        }
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 rows, so RecyclerView never asks for a view type or a
        // bind.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    /**
     * 根据条目的 name 返回视图类型，未知的 name 返回 -1
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {

        // Names are tested one after another with the literal on the left of equals, so a missing
        // or non-string name falls through to -1. A code only produces a widget if
        // onBindViewHolder has a matching case.
        LinkedTreeMap map = (LinkedTreeMap) items.get(position);
        if ("edit-mall-header".equals(map.get("name")))
            return 0;
        if ("edit-mall-hot-search".equals(map.get("name")))
            return 1;
        if ("edit-mall-notice".equals(map.get("name")))
            return 2;
        if ("edit-header".equals(map.get("name"))) {
            return 3;
        }
        if ("edit-header-category".equals(map.get("name"))) {
            return 4;
        }
        if ("edit-slide".equals(map.get("name"))) {
            return 5;
        }
        if ("edit-nav-slide".equals(map.get("name"))) {
            return 6;
        }
        if ("edit-nav".equals(map.get("name"))) {
            return 7;
        }
        if ("edit-img".equals(map.get("name"))) {
            return 8;
        }
        if ("edit-nav-group".equals(map.get("name"))) {
            return 9;
        }
        if ("edit-goods-slide".equals(map.get("name"))) {
            return 10;
        }
        if ("edit-cube".equals(map.get("name"))) {
            return 11;
        }
        if ("edit-line".equals(map.get("name"))) {
            return 12;
        }
        if ("edit-blank".equals(map.get("name"))) {
            return 13;
        }
        if ("edit-rich-text".equals(map.get("name"))) {
            return 14;
        }
        if ("edit-text".equals(map.get("name"))) {
            return 15;
        }
        if ("edit-bobao".equals(map.get("name"))) {
            return 16;
        }
        if ("edit-my-header".equals(map.get("name"))) {
            return 17;
        }
        if ("edit-my-earnings".equals(map.get("name"))) {
            return 18;
        }
        if ("edit-nav-group2".equals(map.get("name"))) {
            return 19;
        }
        if("edit-super-header".equals(map.get("name"))){
            return 20;
        }
        if("edit-xf-button".equals(map.get("name"))){
            return 21;
        }
        if("edit-goods-douyin".equals(map.get("name"))){
            return 22;
        }
        if("edit-nav-center".equals(map.get("name"))){
            return 23;
        }
        if("hot-list".equals(map.get("name"))){
            return 24;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the id identifies a slot in the list rather than the
        // entry in it.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // contentLayout is the autoview_items LinearLayout inside the inflated row. Every
            // widget built during binding is added to it.
            contentLayout = (LinearLayout) itemView.findViewById(R.id.autoview_items);
        }
    }


}
