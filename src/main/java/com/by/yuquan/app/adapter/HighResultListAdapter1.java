/*
 * Shows a goods search result as a RecyclerView: row 0 is a header with a banner and a category
 * grid, and the rows after it show goods either one per row or two per row. The caller hands over
 * a list whose index 0 holds header data and whose later entries are HashMaps describing goods.
 * onBindViewHolder sends each holder to bindHeader, bindPairItems or bindListItem. In paired mode
 * it first cuts a two-item window out of the list. Tapping a goods card starts a detail activity
 * chosen by the goods "type" code. All cards share one click timestamp, so rapid taps on any card
 * open at most one page per second.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.ui.adapter.ImageTextAdapter;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Type names are Chinese-language UI text strings; the adapter itself holds no data beyond a
 * reference to the caller's list, so the caller must call a notify method after changing that
 * list.
 */
public class HighResultListAdapter1 extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list: index 0 is the header entry (an ArrayList of [categories, banners] when present)
     * and every later index is one goods HashMap keyed by "origin_id", "thumb", "title", "type"
     * and similar.
     */
    private ArrayList dataList;
    /**
     * Not used for goods rows; bindHeader hands it to the category GridView, so it fires for
     * category taps only.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * One value for the whole adapter, read and written by every ShopClickListener, so the
     * one-second gate spans all cards rather than each card separately.
     */
    private long lastClickTime = 0;
    /**
     * Chooses between one goods per row (view type 1) and two per row (view type 2); it changes
     * both the row count and the view types.
     */
    private boolean pairedMode = false;
    private boolean showDetails = true;
    /**
     * Read only in the GridItemHolder constructor, never during binding.
     */
    private boolean shopNameVisible = false;

    /**
     * Stores the caller's list reference as is, so later edits by the caller show up once the
     * adapter is notified.
     */
    public HighResultListAdapter1(Context context, ArrayList dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * In paired mode the count is the header row plus ceil((size - 1) / 2) goods rows. Example: a
     * size of 5 (header plus 4 goods) gives 5 / 2 + 1 = 3 rows. A size of 0 or 1 falls through to
     * the plain size.
     */
    @Override
    public int getItemCount() {

        // Both branches compute size / 2 + 1 with integer division. Example: size 4 (header plus 3
        // goods) gives 4 / 2 + 1 = 3 rows, namely the header, a row of two and a row of one.
        if (dataList.size() > 1 && pairedMode) {
            if (dataList.size() % 2 > 0) {
                return dataList.size() / 2 + 1;
            } else {
                return dataList.size() / 2 + 1;
            }
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 must match the cases in onCreateViewHolder. The header is always at
        // position 0 in either mode.
        if (position == 0) {
            return 0;
        }
        if (pairedMode) {

            return 2;
        }
        return 1;
    }

    public boolean isPairedMode() {
        return pairedMode;
    }

    /**
     * The notify call is required because switching modes changes getItemCount and every
     * non-header view type; without it the RecyclerView would keep holders of the wrong layout.
     */
    public void setPairedMode(boolean pairedMode) {
        this.pairedMode = pairedMode;
        this.notifyDataSetChanged();
    }

    /**
     * Does not notify or touch existing holders, so the flag only reaches grid holders created
     * after the call. List holders always hide their shop name anyway.
     */
    public void setShopNameVisible(boolean visible){
        shopNameVisible =  visible;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // The three holder classes are unrelated, so at most one of these branches runs for a
        // given holder.
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        }
        if (holder instanceof GridItemHolder) {
            // If the window below cannot be cut, goodsData stays the whole list. bindPairItems
            // then returns early unless index 0 is itself a HashMap.
            List goodsData = dataList;
            // For row p the window starts at 2p - 1 and takes two items, or only what is left.
            // Example: size 4, p = 2 leaves 4 - 4 + 1 = 1 item, so the end is 4 + 1 - 1 = 4 and
            // the window is subList(3, 4), a single goods.
            try {
                // each grid row after the header shows up to two goods
                goodsData = dataList.subList(position * 2 - 1, position * 2 + (dataList.size() - position * 2 + 1 >= 2 ? 2 : dataList.size() - position * 2 + 1) - 1);
            } catch (Exception e) {

            }
            // INVISIBLE keeps the right half's space so a lone left card keeps its half width.
            // This must run before bindPairItems, which may then set the right side to GONE when
            // its "origin_id" is missing.
            if (goodsData.size() > 0) {
                if (goodsData.size() > 1) {
                    ((GridItemHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((GridItemHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
                }
            }
            bindPairItems(goodsData, (GridItemHolder) holder);
        }
        if (holder instanceof ListItemHolder) {
            bindListItem(position, (ListItemHolder) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // An unknown view type leaves vh null; getItemViewType only produces 0, 1 and 2.
        switch (viewType) {
            case 0:
                vh = new HeaderHolder(inflater.inflate(R.layout.serarch_top_layout, parent, false));
                break;
            case 1:
                vh = new ListItemHolder(inflater.inflate(R.layout.high_commission_layout_item_list, parent, false));
                break;
            case 2:
                vh = new GridItemHolder(inflater.inflate(R.layout.high_commission_layout_item_gride_2, parent, false));
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * The same listener object is attached to the header's category grid on every header bind.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the header views; categoryLayout wraps the banner and category grid and is made
     * visible only once header data is found.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        public LinearLayout categoryLayout;
        public BannerView banner;
        public GridView categoryGrid;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            categoryLayout = (LinearLayout) itemView.findViewById(R.id.fenlei_layout);
            banner = (BannerView) itemView.findViewById(R.id.bannerview);
            categoryGrid = (GridView) itemView.findViewById(R.id.search_gridview);
        }
    }

    /**
     * Holds the views of a two-card row as left/right pairs. upgradeLayout1 belongs to the left
     * card and upgradeLayout2 to the right; binding only ever changes the visibility of
     * upgradeLayout1.
     */
    public class GridItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public LinearLayout upgradeLayout1;
        public LinearLayout upgradeLayout2;
        public TextView leftOriginalPrice;
        public TextView rightOriginalPrice;
        public ImageView leftThumb;
        public ImageView rightThumb;
        public TextView leftCouponText;
        public TextView rightCouponText;
        public TextView leftShareText;
        public TextView rightShareText;
        public TextView leftEstimateText;
        public TextView rightEstimateText;
        public ImageView leftShopFrom;
        public ImageView rightShopFrom;
        public TextView leftTitle;
        public TextView rightTitle;
        public TextView leftDescription;
        public TextView rightDescription;
        public TextView leftCouponPrice;
        public TextView rightCouponPrice;
        public TextView rightVolume;
        public TextView leftVolume;
        public TextView leftUpgradeText;
        public TextView rightUpgradeText;
        public TextView leftShopName;
        public TextView rightShopName;


        public GridItemHolder(@NonNull View itemView) {
            super(itemView);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.search_result_left_layout);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.search_result_right_layout);
            upgradeLayout1 = (LinearLayout) itemView.findViewById(R.id.shengjizhuang_layout_1);
            upgradeLayout2 = (LinearLayout) itemView.findViewById(R.id.shengjizhuang_layout_2);
            leftOriginalPrice = (TextView) itemView.findViewById(R.id.search_result_yj);
            rightOriginalPrice = (TextView) itemView.findViewById(R.id.search_result_yj_1);
            leftThumb = (ImageView) itemView.findViewById(R.id.thumb_1);
            rightThumb = (ImageView) itemView.findViewById(R.id.thumb_2);
            leftCouponText = (TextView) itemView.findViewById(R.id.search_result_quan);
            rightCouponText = (TextView) itemView.findViewById(R.id.search_result_quan_1);
            leftShareText = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);
            rightShareText = (TextView) itemView.findViewById(R.id.search_result_logo_fxz_1);
            leftEstimateText = (TextView) itemView.findViewById(R.id.search_result_yjsy);
            rightEstimateText = (TextView) itemView.findViewById(R.id.search_result_yjsy_1);
            leftShopFrom = (ImageView) itemView.findViewById(R.id.shop_from);
            rightShopFrom = (ImageView) itemView.findViewById(R.id.shop_from_1);
            leftTitle = (TextView) itemView.findViewById(R.id.search_result_title);
            rightTitle = (TextView) itemView.findViewById(R.id.search_result_title_1);
            leftDescription = (TextView) itemView.findViewById(R.id.search_result_miaoshu);
            rightDescription = (TextView) itemView.findViewById(R.id.search_result_miaoshu_1);
            leftCouponPrice = (TextView) itemView.findViewById(R.id.search_result_qhj);
            rightCouponPrice = (TextView) itemView.findViewById(R.id.search_result_qhj_1);
            leftVolume = (TextView) itemView.findViewById(R.id.search_result_yh);
            rightVolume = (TextView) itemView.findViewById(R.id.search_result_yh_1);
            leftUpgradeText = (TextView)itemView.findViewById(R.id.shengjizhuang);
            rightUpgradeText = (TextView)itemView.findViewById(R.id.shengjizhuang_1);
            leftShopName = (TextView)itemView.findViewById(R.id.shopName_1);
            rightShopName = (TextView)itemView.findViewById(R.id.shopName_2);
            // An inner class, so it reads the adapter's current flag at construction time.
            // Recycled holders keep the visibility they were built with unless binding later hides
            // the name.
            if(shopNameVisible){
               leftShopName.setVisibility(View.VISIBLE);
               rightShopName.setVisibility(View.VISIBLE);
            }else{
                leftShopName.setVisibility(View.GONE);
                rightShopName.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Expects dataList.get(0) to be an ArrayList whose element 0 is the category list and element
     * 1 is the banner list. A non-empty entry with only one element would throw on get(1). Any
     * other header value leaves the header views untouched.
     */
    private void bindHeader(HeaderHolder holder) {
        if (dataList.get(0) instanceof ArrayList) {
            ArrayList categoryData = (ArrayList) dataList.get(0);
            if (categoryData.size() > 0) {
                ArrayList categoryList = (ArrayList) categoryData.get(0);
                ArrayList bannerList = (ArrayList) categoryData.get(1);
                // An empty banner list removes the banner entirely (GONE) instead of showing an
                // empty pager.
                if (bannerList.size() > 0) {
                    BannerModel model = new BannerModel();
                    model.setRoundcorners(0);
                    model.setImgs(bannerList);
                    model.setStyle("2");
                    holder.banner.bindBanner(model);
                    holder.banner.setVisibility(View.VISIBLE);
                    holder.banner.bannerLayout.setPadding(0, 0, 0, 0);
                } else {
                    holder.banner.setVisibility(View.GONE);
                }
                if (categoryList.size() > 0) {
                    // Computes the ceiling of count / 5 for a five-column grid. Example: 12
                    // categories give 12 / 5 = 2 plus 1 for the remainder, so 3 rows.
                    int spinc = 0;
                    if (categoryList.size() % 5 > 0) {
                        spinc = 1;
                    }
                    int gridLineCount = categoryList.size() / 5 + spinc;
                    holder.categoryGrid.setOnItemClickListener(itemClickListener);
                    ImageTextAdapter adapter = new ImageTextAdapter(context, categoryList);
                    adapter.setImageSize(40);
                    holder.categoryGrid.setNumColumns(5);
                    holder.categoryGrid.setAdapter(adapter);
                    // Builds a throwaway first cell and measures it with unspecified specs (0, 0)
                    // to learn one row's height before the grid is laid out.
                    View childView = adapter.getView(0, null, holder.categoryGrid);
                    childView.measure(0, 0);
                    ViewGroup.LayoutParams layoutParams = holder.categoryGrid.getLayoutParams();
                    // Fixes the grid height to fit every row, plus 5 px. With 3 rows of 60 px this
                    // gives 185 px.
                    layoutParams.height = childView.getMeasuredHeight() * gridLineCount + 5;
                    holder.categoryGrid.setLayoutParams(layoutParams);
                } else {
                    holder.categoryGrid.setVisibility(View.GONE);
                }
                // Reached only when the header entry has at least one element; otherwise the
                // wrapper keeps its layout-defined visibility.
                holder.categoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the views of a one-goods row. Binding never shows the shop name: it is hidden here
     * and again at the end of bindListItem.
     */
    public class ListItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public LinearLayout upgradeLayout;
        public TextView priceText;
        public ImageView logoImage;
        public ImageView shopLogo;
        public TextView titleText;
        public TextView couponPriceText;
        public TextView soldText;
        public TextView shareText;
        public TextView upgradeText;
        public TextView estimateText;
        public TextView couponMoneyText;
        public TextView descriptionText;
        public TextView shopNameText;

        public ListItemHolder(@NonNull View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.home_tuijian_sc_jiage);
            logoImage = (ImageView) itemView.findViewById(R.id.goodsLogo);
            shopLogo = (ImageView) itemView.findViewById(R.id.form_shop_logo);
            titleText = (TextView) itemView.findViewById(R.id.goods_title);
            couponPriceText = (TextView) itemView.findViewById(R.id.home_tuijian_jiage);
            soldText = (TextView) itemView.findViewById(R.id.good_yishou);
            shareText = (TextView) itemView.findViewById(R.id.goods_share_zhuan);
            couponMoneyText = (TextView) itemView.findViewById(R.id.goods_coupon_money);
            upgradeText = (TextView) itemView.findViewById(R.id.shengjizhuang);
            estimateText = (TextView) itemView.findViewById(R.id.yuguzhuang);
            descriptionText = (TextView) itemView.findViewById(R.id.search_result_miaoshu);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_Layout);
            upgradeLayout = (LinearLayout) itemView.findViewById(R.id.shengjizhuang_layout);
            shopNameText = (TextView)itemView.findViewById(R.id.shopName);
            shopNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives the one- or two-item window cut in onBindViewHolder and fills the left card, and
     * the right card when there are two items. Every item must be a HashMap or the method returns
     * without binding, leaving whatever a previous bind put in the recycled views.
     */
    private void bindPairItems(List<Object> goodsData, GridItemHolder holder) {
        if (goodsData.size() > 0) {
            if (goodsData.size() > 1) {
                // The inner size checks repeat the outer ones; only the instanceof test can cause
                // the early return here.
                if (goodsData.size() > 0 && goodsData.get(0) instanceof HashMap) {
                } else {
                    return;
                }
                if (goodsData.size() > 1 && goodsData.get(1) instanceof HashMap) {
                } else {
                    return;
                }
                String originalId = String.valueOf(((HashMap) goodsData.get(0)).get("origin_id"));
                // String.valueOf on a missing key yields the four-character text "null", so that
                // text counts as absent alongside the empty string.
                if (TextUtils.isEmpty(originalId) || "null".equals(originalId)) {
                    holder.leftLayout.setVisibility(View.GONE);
                } else {
                    holder.leftLayout.setVisibility(View.VISIBLE);
                }
                String originalId1 = String.valueOf(((HashMap) goodsData.get(1)).get("origin_id"));
                if (TextUtils.isEmpty(originalId1) || "null".equals(originalId1)) {
                    // Only hides the right card here. Making it visible again is left to
                    // onBindViewHolder, which sets it VISIBLE when the window has two items.
                    holder.rightLayout.setVisibility(View.GONE);
                }
                // Anything thrown while reading or setting the prices is swallowed, so the rest of
                // the row still binds.
                try {
                    String zkPrice1 = String.valueOf(((HashMap) goodsData.get(0)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(zkPrice1) && !"null".equals(zkPrice1)) {
                        holder.leftOriginalPrice.setText("原价¥" + zkPrice1);
                    }
                    String zkPrice2 = String.valueOf(((HashMap) goodsData.get(1)).get("zk_final_price"));
                    if (!TextUtils.isEmpty(zkPrice2) && !"null".equals(zkPrice2)) {
                        holder.rightOriginalPrice.setText("原价¥" + zkPrice2);
                    }
                } catch (Exception e) {

                }
                // setFlags adds strike-through to the flags the paint already has.
                holder.leftOriginalPrice.getPaint().setFlags(holder.leftOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.rightOriginalPrice.getPaint().setFlags(holder.rightOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // These first loads are followed by a second load into the same ImageViews below.
                // Glide clears the pending request on a target when a new one starts, so the later
                // rounded-corner loads are the ones that settle.
                Glide.with(context).load(String.valueOf(((HashMap) goodsData.get(0)).get("thumb"))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).thumbnail(0.1f).override(200, 200).into(holder.leftThumb);

                Glide.with(context).load(String.valueOf(((HashMap) goodsData.get(1)).get("thumb"))).thumbnail(0.1f).override(200, 200).into(holder.rightThumb);

                // Shared request options for both thumbnails: a 3 dp rounded-corner bitmap
                // transform, full disk caching, no memory cache and a 200×200 target size.
                com.bumptech.glide.request.RequestOptions options = (com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200);
                RoundCornerCropTransform transform = new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3));
                options.transform(transform);
                GlideUrl urlModel = new GlideUrl(String.valueOf(((HashMap) goodsData.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                Glide.with(context).load(urlModel).apply(options).thumbnail(0.1f).override(200, 200).into(holder.leftThumb);
                GlideUrl urlModel1 = new GlideUrl(String.valueOf(((HashMap) goodsData.get(1)).get("thumb")), new LazyHeaders.Builder().build());
                Glide.with(context).load(urlModel1).apply(options).thumbnail(0.1f).override(200, 200).into(holder.rightThumb);

                // Concatenation turns a missing value into the text "null", as in "null元券".
                holder.leftCouponText.setText(((HashMap) goodsData.get(0)).get("coupon_money") + "元券");
                holder.rightCouponText.setText(((HashMap) goodsData.get(1)).get("coupon_money") + "元券");
                String commission1 = String.valueOf(((HashMap) goodsData.get(0)).get("commission_money"));
                String commission2 = String.valueOf(((HashMap) goodsData.get(1)).get("commission_money"));
                holder.leftEstimateText.setText("预估赚:¥" + commission1);
                holder.rightEstimateText.setText("预估赚:¥" + commission2);
                // These are set visible on every two-item bind because a holder last bound as a
                // single-item row may have had them hidden.
                holder.leftEstimateText.setVisibility(View.VISIBLE);
                holder.upgradeLayout1.setVisibility(View.VISIBLE);
                String upgradeText1 = String.valueOf(((HashMap) goodsData.get(0)).get("level_commission_money"));
                String upgradeText2 = String.valueOf(((HashMap) goodsData.get(1)).get("level_commission_money"));
                // Hides the upgrade line when the text is empty or one of the zero spellings "0",
                // "0.0" or "0.00". A value such as "1.5" shows as "升级赚:¥ 1.5".
                if (!TextUtils.isEmpty(upgradeText1) && !"0".equals(upgradeText1) && !"0.0".equals(upgradeText1) && !"0.00".equals(upgradeText1)) {
                    holder.leftUpgradeText.setText("升级赚:¥ " + upgradeText1);
                    holder.leftUpgradeText.setVisibility(View.VISIBLE);
                } else {
                    holder.leftUpgradeText.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(upgradeText2) && !"0".equals(upgradeText2) && !"0.0".equals(upgradeText2) && !"0.00".equals(upgradeText2)) {
                    holder.rightUpgradeText.setText("升级赚:¥ " + upgradeText2);
                    holder.rightUpgradeText.setVisibility(View.VISIBLE);
                } else {
                    holder.rightUpgradeText.setVisibility(View.GONE);
                }
                holder.leftShareText.setText("分享赚:" + ((HashMap) goodsData.get(0)).get("commission_money"));
                holder.rightShareText.setText("分享赚:" + ((HashMap) goodsData.get(1)).get("commission_money"));
                // 11 is the fallback type when "type" is missing or not numeric. It selects the
                // first icon and the first detail activity.
                int type1 = 11;
                int type2 = 11;
                try {
                    // Parsing through Double accepts decimal text. Example: "21.0" becomes 21. A
                    // missing key gives the text "null", which throws, so the value stays 11.
                    type1 = Double.valueOf(((HashMap) goodsData.get(0)).get("type") + "").intValue();
                } catch (Exception e) {

                }
                try {
                    type2 = Double.valueOf(((HashMap) goodsData.get(1)).get("type") + "").intValue();
                } catch (Exception e) {

                }
                int shopIcon1 = getShopIcon(type1);
                int shopIcon2 = getShopIcon(type2);
                // The drawable resource id is written as the img src so that the ImageGetter below
                // can turn it back into an icon placed before the title.
                String titleWithImage1 = "<img src='" + shopIcon1 + "'/>" + ((HashMap) goodsData.get(0)).get("title");
                String titleWithImage2 = "<img src='" + shopIcon2 + "'/>" + ((HashMap) goodsData.get(1)).get("title");
                holder.leftTitle.setText(Html.fromHtml(titleWithImage1, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        // source is the integer resource id embedded above. The icon is scaled to
                        // 14 dp square so it sits inline with the text.
                        int rId = Integer.parseInt(source);
                        Drawable drawable = context.getResources().getDrawable(rId, null);
                        drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dpToPx(14), ScreenUtils.getInstance(context).dpToPx(14));
                        return drawable;
                    }
                }, null));
                holder.rightTitle.setText(Html.fromHtml(titleWithImage2, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        int rId = Integer.parseInt(source);
                        Drawable drawable = context.getResources().getDrawable(rId, null);
                        drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dpToPx(14), ScreenUtils.getInstance(context).dpToPx(14));
                        return drawable;
                    }
                }, null));
                String description1 = String.valueOf(((HashMap) goodsData.get(0)).get("description"));
                String description2 = String.valueOf(((HashMap) goodsData.get(1)).get("description"));
                if (!TextUtils.isEmpty(description1) && !"null".equals(description1)) {
                    holder.leftDescription.setText(description1);
                }
                if (!TextUtils.isEmpty(description2) && !"null".equals(description2)) {
                    holder.rightDescription.setText(description2);
                }
                // Unlike the original price, the coupon price is set without a "null" check and
                // can show the text "null".
                holder.leftCouponPrice.setText(String.valueOf(((HashMap) goodsData.get(0)).get("coupon_price")));
                holder.rightCouponPrice.setText(String.valueOf(((HashMap) goodsData.get(1)).get("coupon_price")));
                holder.leftVolume.setText("已售:" + ((HashMap) goodsData.get(0)).get("volume") + "件");
                holder.rightVolume.setText("已售:" + ((HashMap) goodsData.get(1)).get("volume") + "件");
                String shopName1 = "";
                String shopName2 = "";
                // A missing or non-map "shop" value throws inside the try, leaving the name empty
                // so the view is hidden. A shop map without "title" yields the text "null".
                try {
                    HashMap shop = (HashMap) ((HashMap) goodsData.get(0)).get("shop");
                    shopName1 = String.valueOf(shop.get("title"));
                }catch (Exception e){

                }
                if (!TextUtils.isEmpty(shopName1)) {
                    holder.leftShopName.setText(shopName1);
                } else {
                    holder.leftShopName.setVisibility(View.GONE);
                }
                try {
                    HashMap shop = (HashMap) ((HashMap) goodsData.get(1)).get("shop");
                    shopName2 = String.valueOf(shop.get("title"));
                }catch (Exception e){

                }
                if (!TextUtils.isEmpty(shopName2)) {
                    holder.rightShopName.setText(shopName2);
                } else {
                    holder.rightShopName.setVisibility(View.GONE);
                }
                // Each card gets its own listener holding that goods map and its parsed type,
                // which later selects the detail activity.
                holder.leftLayout.setOnClickListener(new ShopClickListener((HashMap) goodsData.get(0), type1));
                holder.rightLayout.setOnClickListener(new ShopClickListener((HashMap) goodsData.get(1), type2));
            } else {
                // Single-goods window (last row with an odd goods count): binds only the left
                // card. The right card was already made INVISIBLE by onBindViewHolder.
                if (goodsData.size() > 0 && goodsData.get(0) instanceof HashMap) {
                } else {
                    return;
                }
                String originalId = String.valueOf(((HashMap) goodsData.get(0)).get("origin_id"));
                if (TextUtils.isEmpty(originalId) || "null".equals(originalId)) {
                    holder.leftLayout.setVisibility(View.GONE);
                } else {
                    holder.leftLayout.setVisibility(View.VISIBLE);
                }
                String zkPrice = String.valueOf(((HashMap) goodsData.get(0)).get("zk_final_price"));
                if (!TextUtils.isEmpty(zkPrice) && !"null".equals(zkPrice)) {
                    holder.leftOriginalPrice.setText("原价¥ " + zkPrice);
                }
                holder.leftOriginalPrice.getPaint().setFlags(holder.leftOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                com.bumptech.glide.request.RequestOptions options = (com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200);
                RoundCornerCropTransform transform = new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3));
                options.transform(transform);
                GlideUrl urlModel = new GlideUrl(String.valueOf(((HashMap) goodsData.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                Glide.with(context).load(urlModel).apply(options).thumbnail(0.1f).override(200, 200).into(holder.leftThumb);
                holder.leftCouponText.setText(((HashMap) goodsData.get(0)).get("coupon_money") + "元券");
                String commission1 = String.valueOf(((HashMap) goodsData.get(0)).get("commission_money"));
                // Unlike the two-item branch, this branch hides the estimate text when the
                // commission is empty or zero.
                if (!TextUtils.isEmpty(commission1) && !"0".equals(commission1) && !"0.0".equals(commission1) && !"0.00".equals(commission1)) {
                    holder.leftEstimateText.setText("预估赚:¥" + commission1);
                    holder.leftEstimateText.setVisibility(View.VISIBLE);
                } else {
                    holder.leftEstimateText.setVisibility(View.GONE);
                }
                String upgradeText1 = String.valueOf(((HashMap) goodsData.get(0)).get("level_commission_money"));
                if (!TextUtils.isEmpty(upgradeText1) && !"0".equals(upgradeText1) && !"0.0".equals(upgradeText1) && !"0.00".equals(upgradeText1)) {
                    holder.leftUpgradeText.setText("升级赚:¥" + upgradeText1);
                    holder.leftUpgradeText.setVisibility(View.VISIBLE);
                    // upgradeLayout1 is toggled here together with the text, so the two-item
                    // branch has to set it visible again on reuse.
                    holder.upgradeLayout1.setVisibility(View.VISIBLE);
                } else {
                    holder.upgradeLayout1.setVisibility(View.GONE);
                }
                // Starts from the default icon so the title still gets an icon if the lookup below
                // fails.
                int type = R.mipmap.taobao_icon;
                int type1 = 11;
                try {
                    type1 = Double.valueOf(((HashMap) goodsData.get(0)).get("type") + "").intValue();
                } catch (Exception e) {

                }
                try {
                    type = getShopIcon(type1);
                } catch (Exception e) {

                }
                String titleWithImage1 = "<img src='" + type + "'/>" + ((HashMap) goodsData.get(0)).get("title");
                holder.leftTitle.setText(Html.fromHtml(titleWithImage1, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        int rId = Integer.parseInt(source);
                        Drawable drawable = context.getResources().getDrawable(rId, null);
                        drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dpToPx(14), ScreenUtils.getInstance(context).dpToPx(14));
                        return drawable;
                    }
                }, null));
                String description1 = String.valueOf(((HashMap) goodsData.get(0)).get("description"));
                if (!TextUtils.isEmpty(description1) && !"null".equals(description1)) {
                    holder.leftDescription.setText(description1);
                }
                holder.leftCouponPrice.setText(String.valueOf(((HashMap) goodsData.get(0)).get("coupon_price")));
                holder.leftVolume.setText("已售:" + ((HashMap) goodsData.get(0)).get("volume") + "件");
                holder.leftShareText.setText("分享赚:" + ((HashMap) goodsData.get(0)).get("commission_money"));
                // type1 keeps the fallback 11 when parsing failed, so the tap opens the default
                // detail activity.
                holder.leftLayout.setOnClickListener(new ShopClickListener((HashMap) goodsData.get(0), type1));
                String shopName1 = "";
                try {
                    HashMap shopMap = (HashMap) ((HashMap) goodsData.get(0)).get("shop");
                    shopName1 = String.valueOf(shopMap.get("title"));
                }catch (Exception e){

                }
                if (!TextUtils.isEmpty(shopName1)) {
                    holder.leftShopName.setText(shopName1);
                } else {
                    holder.leftShopName.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds a single-goods row straight from dataList at the adapter position. In non-paired mode
     * adapter positions and list indexes line up one to one.
     */
    private void bindListItem(int position, ListItemHolder holder) {
        // Applied before the type check, so the original-price view is struck through even when
        // the method returns early.
        holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (dataList.get(position) instanceof HashMap) {
        } else {
            return;
        }
        String originalId = String.valueOf(((HashMap) dataList.get(position)).get("origin_id"));
        // A row without "origin_id" is hidden but still takes a slot in the list.
        if (TextUtils.isEmpty(originalId) || "null".equals(originalId)) {
            holder.itemLayout.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
        }
        com.bumptech.glide.request.RequestOptions options = (com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).override(200, 200);
        RoundCornerCropTransform transform = new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3));
        options.transform(transform);
        String logo = String.valueOf(((HashMap) dataList.get(position)).get("thumb"));
        // The thumbnail is skipped when "thumb" is missing, so a recycled row keeps its previous
        // image.
        if (!TextUtils.isEmpty(logo) && !"null".equals(logo)) {
            GlideUrl urlModel = new GlideUrl(String.valueOf(((HashMap) dataList.get(position)).get("thumb")), new LazyHeaders.Builder().build());
            Glide.with(context).load(urlModel).apply(options).thumbnail(0.1f).override(200, 200).into(holder.logoImage);
        }
        String shopName = "";
        try {
            HashMap shopMap = (HashMap) ((HashMap) dataList.get(position)).get("shop");
            shopName = String.valueOf(shopMap.get("title"));
        }catch (Exception e){

        }
        if (!TextUtils.isEmpty(shopName)) {
            holder.shopNameText.setText(shopName);
        } else {
            holder.shopNameText.setVisibility(View.GONE);
        }
        // The fallback here is 0 rather than 11. getShopIcon and ShopClickListener both treat 0
        // through their default branch, so the result is the same as type 11.
        int type = 0;
        try {
            String typeText = String.valueOf(((HashMap) dataList.get(position)).get("type"));
            type = Double.valueOf(typeText).intValue();
        } catch (Exception e) {

        }
        int imgRid = getShopIcon(type);
        String titleWithImage = "<img src='" + imgRid + "'/>" + ((HashMap) dataList.get(position)).get("title");
        holder.titleText.setText(Html.fromHtml(titleWithImage, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {
                int rId = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(rId, null);
                drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dpToPx(14), ScreenUtils.getInstance(context).dpToPx(14));
                return drawable;
            }
        }, null));
        // The trailing space is part of the displayed text.
        holder.couponPriceText.setText(((HashMap) dataList.get(position)).get("coupon_price") + " ");
        String zkPrice = String.valueOf(((HashMap) dataList.get(position)).get("zk_final_price"));
        if (!TextUtils.isEmpty(zkPrice) && !"null".equals(zkPrice)) {
            holder.priceText.setText("¥" + zkPrice);
        }
        holder.soldText.setText("已售:" + ((HashMap) dataList.get(position)).get("volume"));
        holder.shareText.setText("分享赚:" + ((HashMap) dataList.get(position)).get("commission_money"));
        holder.couponMoneyText.setText(((HashMap) dataList.get(position)).get("coupon_money") + "元券");
        String commission = String.valueOf(((HashMap) dataList.get(position)).get("commission_money"));
        holder.estimateText.setText("预估赚:¥" + commission);
        String upgradeText = String.valueOf(((HashMap) dataList.get(position)).get("level_commission_money"));
        if (!TextUtils.isEmpty(upgradeText) && !"0".equals(upgradeText) && !"0.0".equals(upgradeText) && !"0.00".equals(upgradeText)) {
            holder.upgradeText.setText("升级赚:¥" + upgradeText);
            holder.upgradeText.setVisibility(View.VISIBLE);
        } else {
            holder.upgradeText.setVisibility(View.GONE);
        }
        String description = String.valueOf(((HashMap) dataList.get(position)).get("description"));
        if (!TextUtils.isEmpty(description) && !"null".equals(description)) {
            holder.descriptionText.setText(description);
        } else {
            // Cleared explicitly so a recycled row does not show the previous goods' description.
            holder.descriptionText.setText("");
        }
        try {
            HashMap shop = (HashMap) ((HashMap) dataList.get(position)).get("shop");
            String shopName2 = String.valueOf(shop.get("title"));
        }catch (Exception e){

        }
        // Every list row ends with the shop name hidden, whatever the shop lookups above found.
        holder.shopNameText.setVisibility(View.GONE);
        holder.itemLayout.setOnClickListener(new ShopClickListener((HashMap) dataList.get(position), type));
    }

    /**
     * Opens the detail page for one goods map. shopType must be one of the codes that getShopIcon
     * understands; unknown codes fall back to the first activity.
     */
    public class ShopClickListener implements View.OnClickListener {
        private HashMap item;
        private int shopType;


        public ShopClickListener(HashMap item, int shopType) {
            this.item = item;
            this.shopType = shopType;
        }

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // ignore repeated clicks within one second
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                Intent intent = new Intent();
                // 11 and 12 share one detail activity even though they get different title icons.
                // 21 and 31 have their own activities.
                switch (shopType) {
                    case 11:
                    case 12:
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                    case 21:
                        intent.setClass(context, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(context, ShopPddInfoactivity.class);
                        break;
                    default:
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                }
                // The goods map is passed as a Serializable extra under "good".
                intent.putExtra("good", item);
                context.startActivity(intent);
                // The cast requires the adapter's context to be an Activity. When the adapter
                // lives inside a ShopTaobaoInfoactivity, that page is finished after the new one
                // starts, so Back skips it.
                if (!(((Activity) context) instanceof MainTabAcitivity)) {
                    if (context instanceof ShopTaobaoInfoactivity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }

    /**
     * Maps a goods type code to the title icon: 11 and any unknown code (including the fallbacks 0
     * and 11) give the first icon, while 12, 21 and 31 each have their own.
     */
    public int getShopIcon(int type) {
        switch (type) {
            case 11:
                return R.mipmap.taobao_icon;
            case 12:
                return R.mipmap.tianmao_icon;
            case 21:
                return R.mipmap.jidong_icon;
            case 31:
                return R.mipmap.pinduoduo_icon;
            default:
                return R.mipmap.taobao_icon;
        }
    }
}
