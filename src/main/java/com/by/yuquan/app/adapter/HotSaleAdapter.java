/*
 * Feeds a RecyclerView whose row 0 is a header holding six shortcut entries plus the first
 * product, and whose later rows each show up to two products, all read from dataList as HashMaps
 * of string keys. getItemViewType and onCreateViewHolder give row 0 a HeaderViewHolder and every
 * other row a PairViewHolder. onBindViewHolder maps row p to the dataList slice starting at 2p - 1
 * and hands it to bindPairItems. Shortcut taps open fixed route paths through LinkRouter, while
 * product taps go to the listener from setOnClickListener with the product's dataList index.
 * columnWidth, computed once in the constructor, sizes every square thumbnail.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.config.LinkRouter;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotSaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Raw list shared with the caller: the constructor keeps this reference, so the caller's later
     * changes are what gets rendered once RecyclerView is notified. Elements must be HashMaps; the
     * header casts element 0 without an instanceof check, while bindPairItems checks first.
     */
    private ArrayList dataList;

    /**
     * View types from getItemViewType: row 0 gets headerType, row 1 firstItemType and every later
     * row pairType. onCreateViewHolder gives firstItemType and pairType the same PairViewHolder,
     * so those two differ only in being pooled separately by RecyclerView.
     */
    private int headerType = 0;

    private int firstItemType = 1;

    private int pairType = 2;

    /**
     * Receives every product tap as (null parent, tapped layout, dataList index, id 0); no handler
     * null-checks it, so setOnClickListener must be called before the user can tap a product.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Side length in pixels of each square product thumbnail, shared by header and pair rows.
     */
    private int columnWidth;


    public HotSaleAdapter(Context context, ArrayList dataList) {
        this.dataList = dataList;
        this.context = context;

        inflater = LayoutInflater.from(context);

        // Half the screen width less ScreenUtils.dp(14); if the width is 1080 and dp(14) returns
        // 42, this gives 540 - 42 = 498. It is computed only here, so a later change in screen
        // width is not picked up by this adapter.
        columnWidth = (ScreenUtils.get(context).getWidth() / 2) - ScreenUtils.get(context).dp(14);
    }

    /**
     * One header row with the first product, then two products per row: 5 items give 3 rows,
     * and 6 items give 4.
     */
    @Override
    public int getItemCount() {
        // Odd sizes: size / 2 rounds down and + 1 adds the header row, so 1 item gives a
        // header-only list with that item inside it, and 7 items give 4 rows.
        if (dataList.size() % 2 > 0) {
            return (dataList.size() / 2) + 1;
        }else  {
            // An empty list gives no rows at all, so the header and its shortcut links disappear
            // too; 2 items give 2 rows, the header and one single-item row.
            return dataList.isEmpty() ? 0 : (dataList.size() / 2) + 1;
        }

    }

    /**
     * Only row 0 is a header; firstItemType at row 1 is bound exactly like later rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else if (position == 1){
            return firstItemType;
        } else {
            return pairType;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Needs both the header view type and row 0. Listeners are set again on each bind, each
        // replacing the one from the previous bind.
        if (holder.getItemViewType() == headerType && position == 0) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // Each shortcut builds a fresh Linked holding a route path, sometimes with query
            // parameters, and lets LinkRouter open it with the adapter's context.
            headerViewHolder.drsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linked linked = new Linked();
                    linked.setUrl("/personSpeak");
                    LinkRouter.getInstance().openLink(HotSaleAdapter.this.context, linked);
                }
            });

            headerViewHolder.firstText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linked linked = new Linked();
                    linked.setUrl("/one");
                    LinkRouter.getInstance().openLink(HotSaleAdapter.this.context, linked);
                }
            });

            // Here the tappable view is the jhsLayout container, not a text view; the route passes
            // title and type as query parameters.
            headerViewHolder.jhsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linked linked = new Linked();
                    linked.setUrl("/classify" + "?title=聚划算" + "&type=" + "hdk_4");
                    LinkRouter.getInstance().openLink(HotSaleAdapter.this.context, linked);
                }
            });

            headerViewHolder.tqgText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linked linked = new Linked();
                    linked.setUrl("/taoqg" );
                    LinkRouter.getInstance().openLink(HotSaleAdapter.this.context, linked);
                }
            });

            headerViewHolder.nineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linked linked = new Linked();
                    linked.setUrl("/classify" + "?title=9块9" + "&type=" + "hdk_2");
                    LinkRouter.getInstance().openLink(HotSaleAdapter.this.context, linked);
                }
            });

            headerViewHolder.deqText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Linked linked = new Linked();
                    linked.setUrl("/dej");
                    LinkRouter.getInstance().openLink(HotSaleAdapter.this.context, linked);
                }
            });

            // Guards get(0); getItemCount returns 0 for an empty list, so row 0 is only bound with
            // at least one item.
            if (dataList.size() > 0) {
                HashMap maps = (HashMap) dataList.get(0);
                // String.valueOf turns a missing or null value into the text "null", hence that
                // literal is tested beside the empty string. The layout is set VISIBLE first
                // because holders are recycled: a layout hidden for one item must reappear for the
                // next.
                String itemid = String.valueOf(maps.get("itemid"));
                headerViewHolder.leftLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(itemid) || "null".equals(itemid)) {
                    // 隐藏当前item内容
                    headerViewHolder.leftLayout.setVisibility(View.GONE);

                }
                String shoptype = String.valueOf(maps.get("shoptype"));
                // setCompoundDrawables draws only inside bounds already set on the drawable,
                // unlike setCompoundDrawablesWithIntrinsicBounds, so the icon is given a 15 dp
                // square before it is attached.
                int drawableSize = ScreenUtils.get(context).dp(15);
                Drawable img_left = loadShopIcon(shoptype);
                img_left.setBounds(0, 0, drawableSize, drawableSize);
                headerViewHolder.title1.setCompoundDrawables(img_left,
                        null, null, null);
                headerViewHolder.title1.setCompoundDrawablePadding(ScreenUtils.get(context).dp(2));
                headerViewHolder.title1.setText(String.valueOf(maps.get("itemtitle")));

                RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.get(context).dp(3));


                // A new RelativeLayout.LayoutParams makes the thumbnail columnWidth square; being
                // new, it carries no layout rules, so any positioning rules the XML gave this view
                // are replaced.
                RelativeLayout.LayoutParams thumbImgParams = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
                headerViewHolder.thumb1Image.setLayoutParams(thumbImgParams);

                // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed image
                // on disk, and the memory cache stays enabled.
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);
                options = options.transform(new RoundCornerCropTransform(ScreenUtils.get(context).dp(3)));

                String itempic1=String.valueOf(maps.get("itempic"));
                // The image is requested only when the URL text is non-empty; the GlideUrl carries
                // an empty set of extra headers.
                if (!TextUtils.isEmpty(itempic1)){
                    GlideUrl imageUrl =new GlideUrl(itempic1, new LazyHeaders.Builder().build());
                    Glide.with(context).load(imageUrl).apply(options).into(headerViewHolder.thumb1Image);
                }

                // Money fields are shown as the map's raw values by string concatenation:
                // commission_money after the label, couponmoney before 元券, and itemendprice alone.
                headerViewHolder.commission1.setText("预估赚:¥" + maps.get("commission_money"));
                headerViewHolder.coupon1.setText(maps.get("couponmoney") + "元券");
                headerViewHolder.price1.setText(String.valueOf(maps.get("itemendprice")));

                // The header product reports index 0 (0 * 2) through onHeaderItemClick.
                headerViewHolder.leftLayout.setOnClickListener(v -> {
                    onHeaderItemClick(position, headerViewHolder, v);
                });
            }

        } else if (holder instanceof PairViewHolder) {
            // Row 0 is always a header, so in practice every PairViewHolder row passes this check.
            if (position >= 1) {

                // 第0行只显示首个商品，之后每行显示两个
                List<Object> pageItems = dataList;
                try {
                    int size = (dataList.size());
                    // Counts the items left from index 2 * position - 1, capped at 2 so the last row
                    // can hold a single item. With 6 items, row 1 takes subList(1, 3) and row 2
                    // takes subList(3, 5).
                    int distance = size - (position * 2 - 1);
                    int currendDistance = 2;
                    // With 5 items row 2 gets distance 2 and subList(3, 5); with 4 items row 2
                    // gets distance 1 and subList(3, 4), a single-item row.
                    if (distance < 2) {
                        currendDistance = distance;
                    }
                    // subList returns a view backed by dataList rather than a copy, and it is read
                    // during this same bind.
                    pageItems = dataList.subList(position * 2 - 1, position * 2 + currendDistance - 1);
                    String msg = currendDistance + "计算网格错误" + "distance" + distance;
                } catch (Exception ex) {
                }

                // The right half is shown only for two-item rows; INVISIBLE, not GONE, keeps its
                // space in the layout beside a lone left item.
                if (pageItems.size() > 0) {
                    if (pageItems.size() > 1) {
                        ((PairViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((PairViewHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // currentPosition is the row number; the click handlers turn it back into dataList
                // indexes.
                bindPairItems(pageItems, (PairViewHolder) holder,position);
            }
        }
    }

    /**
     * Binds a one- or two-item slice. The two-item branch binds only when both elements are
     * HashMaps and binds nothing otherwise; the one-item branch needs element 0 to be a HashMap;
     * an empty slice binds nothing.
     */
    private void bindPairItems(List<Object> pageItems, PairViewHolder holder, int currentPosition) {

        if (pageItems.size() > 0) {

            if (pageItems.size() > 1) {
                if (pageItems.size() > 0 && pageItems.get(0) instanceof HashMap &&
                        pageItems.size() > 1 && pageItems.get(1) instanceof HashMap) {
                    RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.get(context).dp(3));

                    RelativeLayout.LayoutParams thumbImgParams = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
                    HashMap leftItem = (HashMap) pageItems.get(0);
                    HashMap rightItem = (HashMap) pageItems.get(1);

                    // The left layout is reset to VISIBLE before its test; the right one is only
                    // ever hidden here, relying on onBindViewHolder having just set it VISIBLE for
                    // a two-item row.
                    String itemid = String.valueOf(leftItem.get("itemid"));
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(itemid) || "null".equals(itemid)) {
                        // 隐藏当前item内容
                        holder.leftLayout.setVisibility(View.GONE);

                    }

                    String itemid2 = String.valueOf(rightItem.get("itemid"));
                    if (TextUtils.isEmpty(itemid2) || "null".equals(itemid2)) {
                        // 隐藏当前item内容
                        holder.rightLayout.setVisibility(View.GONE);
                    }

                    String shoptype = String.valueOf(leftItem.get("shoptype"));
                    String shoptype2 = String.valueOf(rightItem.get("shoptype"));

                    // Both thumbnails share one LayoutParams instance, so each is a columnWidth
                    // square.
                    holder.thumb1Image.setLayoutParams(thumbImgParams);
                    holder.thumb2Image.setLayoutParams(thumbImgParams);

                    RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);
                    options = options.transform(new RoundCornerCropTransform(ScreenUtils.get(context).dp(3)));

                    String itempic1=String.valueOf(leftItem.get("itempic"));
                    if (!TextUtils.isEmpty(itempic1)){
                        GlideUrl imageUrl =new GlideUrl(itempic1, new LazyHeaders.Builder().build());
                        Glide.with(context).load(imageUrl).apply(options).into(holder.thumb1Image);
                    }
                    String itempic2=String.valueOf(rightItem.get("itempic"));
                    if (!TextUtils.isEmpty(itempic2)){
                        GlideUrl imageUrl1 =new GlideUrl(itempic2, new LazyHeaders.Builder().build());
                        Glide.with(context).load(imageUrl1).apply(options).into(holder.thumb2Image);
                    }


                    // asGif decodes the resource as an animated GIF, so ic_home_play must be GIF
                    // data for both play icons to show.
                    Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.playImage1);
                    Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.playImage2);


                    // Same icon sizing as the header: a 15 dp square drawable with a 2 dp gap
                    // before each title.
                    int drawableSize = ScreenUtils.get(context).dp(15);
                    Drawable img_left = loadShopIcon(shoptype);
                    img_left.setBounds(0, 0, drawableSize, drawableSize);
                    holder.title1.setCompoundDrawables(img_left,
                            null, null, null);
                    holder.title1.setCompoundDrawablePadding(ScreenUtils.get(context).dp(2));
                    holder.title1.setText(String.valueOf(leftItem.get("itemtitle")));

                    Drawable img_left2 = loadShopIcon(shoptype2);

                    img_left2.setBounds(0, 0, drawableSize, drawableSize);
                    holder.title2.setCompoundDrawables(img_left2,
                            null, null, null);
                    holder.title2.setCompoundDrawablePadding(ScreenUtils.get(context).dp(2));
                    holder.title2.setText(String.valueOf(rightItem.get("itemtitle")));


                    holder.yuguText1.setText("预估赚:¥" + leftItem.get("commission_money"));
                    holder.yuguText2.setText("预估赚:¥" + rightItem.get("commission_money"));

                    String levelText1 = String.valueOf(leftItem.get("level_commission_money"));

                    // Hidden only when missing, empty or when the value is exactly "0", "0.0" or
                    // "0.00". Any other text is shown after the label.
                    if (TextUtils.isEmpty(levelText1)
                            || "null".equals(levelText1)
                            || "0".equals(levelText1)
                            || "0.0".equals(levelText1)
                            || "0.00".equals(levelText1)) {
                        holder.shengjiText1.setVisibility(View.GONE);
                    } else {
                        // 升级赚大于0显示
                        holder.shengjiText1.setVisibility(View.VISIBLE);
                        holder.shengjiText1.setText("升级赚:¥" + levelText1);
                    }

                    // Same hide rule as levelText1, applied to the right product.
                    String levelText2 = String.valueOf(rightItem.get("level_commission_money"));

                    if (TextUtils.isEmpty(levelText2)
                            || "null".equals(levelText2)
                            || "0".equals(levelText2)
                            || "0.0".equals(levelText2)
                            || "0.00".equals(levelText2)) {
                        holder.shengjiText2.setVisibility(View.GONE);
                    } else {
                        // 升级赚大于0显示
                        holder.shengjiText2.setVisibility(View.VISIBLE);
                        holder.shengjiText2.setText("升级赚:¥" + levelText2);
                    }
                    // Coupon and price use the same keys as the header: couponmoney before 元券 and
                    // itemendprice shown alone.
                    holder.coupon1.setText(leftItem.get("couponmoney") + "元券");
                    holder.coupon2.setText(rightItem.get("couponmoney") + "元券");
                    holder.price1.setText(String.valueOf(leftItem.get("itemendprice")));
                    holder.price2.setText(String.valueOf(rightItem.get("itemendprice")));
                    // Left reports 2 * row - 1 and right 2 * row, matching the subList start: row
                    // 2's items are dataList[3] and dataList[4].
                    holder.leftLayout.setOnClickListener(view -> {
                        onLeftItemClick(currentPosition, holder, view);
                    });

                    holder.rightLayout.setOnClickListener(view -> {
                        onRightItemClick(currentPosition, holder, view);
                    });
                }
            } else if (pageItems.size() > 0 && pageItems.get(0) instanceof HashMap) {
                RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.get(context).dp(3));

                RelativeLayout.LayoutParams thumbImgParams = new RelativeLayout.LayoutParams(columnWidth, columnWidth);
                HashMap leftItem = (HashMap) pageItems.get(0);

                String itemid = String.valueOf(leftItem.get("product_id"));
                holder.leftLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(itemid) || "null".equals(itemid)) {
                    // 隐藏当前item内容
                    holder.leftLayout.setVisibility(View.GONE);

                }

                String shoptype = String.valueOf(leftItem.get("shoptype"));

                holder.thumb1Image.setLayoutParams(thumbImgParams);
                holder.thumb2Image.setLayoutParams(thumbImgParams);
                RequestOptions options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);
                options = options.transform(new RoundCornerCropTransform(ScreenUtils.get(context).dp(3)));

                String itempic1=String.valueOf(leftItem.get("itempic"));
                if (!TextUtils.isEmpty(itempic1)){
                    GlideUrl imageUrl =new GlideUrl(itempic1, new LazyHeaders.Builder().build());
                    Glide.with(context).load(imageUrl).apply(options).into(holder.thumb1Image);
                }
                // Only the left play icon is loaded; the right half of this row is INVISIBLE.
                Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.playImage1);


                int drawableSize = ScreenUtils.get(context).dp(15);
                Drawable img_left = loadShopIcon(shoptype);
                img_left.setBounds(0, 0, drawableSize, drawableSize);
                holder.title1.setCompoundDrawables(img_left,
                        null, null, null);
                holder.title1.setCompoundDrawablePadding(ScreenUtils.get(context).dp(2));
                holder.title1.setText(String.valueOf(leftItem.get("itemtitle")));


                holder.yuguText1.setText("预估赚:¥" + leftItem.get("tkmoney"));

                String levelText = String.valueOf(leftItem.get("level_commission_money"));

                if (TextUtils.isEmpty(levelText)
                        || "null".equals(levelText)
                        || "0".equals(levelText)
                        || "0.0".equals(levelText)
                        || "0.00".equals(levelText)) {
                    holder.shengjiText1.setVisibility(View.GONE);
                } else {
                    // 升级赚大于0显示
                    holder.shengjiText1.setVisibility(View.VISIBLE);
                    holder.shengjiText1.setText("升级赚:¥" + levelText);
                }
                holder.coupon1.setText(leftItem.get("couponmoney") + "元券");
                holder.price1.setText(String.valueOf(leftItem.get("itemprice")));
                // A lone item reports 2 * row - 1 like a left item; with 4 items, row 2's single
                // product reports index 3.
                holder.leftLayout.setOnClickListener(view -> {
                    onSingleItemClick(currentPosition, holder, view);
                });

            }
        }
    }

    private void onLeftItemClick(int currentPosition, PairViewHolder holder, View view) {


        // Row 1's left item reports index 1, the first product after the one shown in the header.
        itemClickListener.onItemClick(null,
                holder.leftLayout, currentPosition * 2 - 1, 0);
    }

    private void onRightItemClick(int currentPosition, PairViewHolder holder, View view) {

        // Row 1's right item reports index 2, and row 2's right item reports index 4.
        itemClickListener.onItemClick(null,
                holder.rightLayout, currentPosition * 2, 0);
    }

    // "B" 显示天猫图标，其余显示淘宝图标
    public Drawable loadShopIcon(String shopType) {
        // shopType must not be null, since a switch on a null String throws NullPointerException;
        // callers pass String.valueOf results, which never are.
        Drawable img_left = null;
        switch (shopType) {
            case "B":
                img_left = context.getResources().getDrawable(R.mipmap.tianmao_icon);
                break;
            case "C":
                img_left = context.getResources().getDrawable(R.mipmap.taobao_icon);
                break;
            default:
                img_left = context.getResources().getDrawable(R.mipmap.taobao_icon);
        }

        return img_left;
    }


    /**
     * The one-item row reports 2 * row - 1 as its position.
     */
    private void onSingleItemClick(int currentPosition, PairViewHolder holder, View view) {

        itemClickListener.onItemClick(null,
                holder.leftLayout, currentPosition * 2 - 1, 0);
    }



    private void onHeaderItemClick(int currentPosition, HeaderViewHolder holder, View view) {

        // Called only for row 0, so it reports 0 * 2 = 0, the dataList element shown in the
        // header.
        itemClickListener.onItemClick(null,
                holder.leftLayout, currentPosition * 2, 0);
    }

    // LayoutInflater的作用：将xml定义的表现层显示出来，就是把一个布局文件的内容填充的另一个布局文件内
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only headerType inflates item_home_hot_sale1; firstItemType and pairType both use
        // item_home_hot_sale. attachToRoot is false because RecyclerView attaches item views
        // itself.
        if (viewType == headerType) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_home_hot_sale1, viewGroup,
                    false));
        } else {
            return new PairViewHolder(inflater.inflate(R.layout.item_home_hot_sale, viewGroup, false));
        }
    }

    /**
     * Finds the header's views once per inflated header; an id missing from item_home_hot_sale1
     * leaves its field null.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title1, price1, coupon1, commission1, firstText, deqText,
                tqgText, nineText, drsText;
        public LinearLayout leftLayout;
        public ImageView thumb1Image;
        public RelativeLayout jhsLayout, nineLayout;

        public HeaderViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            thumb1Image = itemView.findViewById(R.id.thumb_1);
            drsText = itemView.findViewById(R.id.tv_drs);
            title1 = itemView.findViewById(R.id.goods_title_1);

            leftLayout = itemView.findViewById(R.id.search_result_left_layout);

            price1 = itemView.findViewById(R.id.home_tuijian_jiage_1);

            coupon1 = itemView.findViewById(R.id.goods_coupon_money_1);

            commission1 = itemView.findViewById(R.id.yuguzhuang_1);

            firstText = itemView.findViewById(R.id.tv_first);

            deqText = itemView.findViewById(R.id.tv_deq);

            jhsLayout = itemView.findViewById(R.id.rl_jhs);

            nineLayout = itemView.findViewById(R.id.rl_nine);

            tqgText = itemView.findViewById(R.id.tv_tqg);

            nineText = itemView.findViewById(R.id.tv_nine);

        }
    }

    /**
     * Views for one product row in item_home_hot_sale: fields ending in 1 belong to the left
     * product and those ending in 2 to the right.
     */
    public class PairViewHolder extends RecyclerView.ViewHolder {
        public TextView shengjiText1, shengjiText2, yuguText2, yuguText1,
                coupon1, coupon2, price1, price2, title1, title2, playCount1, playCount2;

        public LinearLayout leftLayout, rightLayout;

        public ImageView thumb1Image, thumb2Image, playImage1, playImage2;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);

            leftLayout = itemView.findViewById(R.id.search_result_left_layout);

            rightLayout = itemView.findViewById(R.id.search_result_right_layout);

            shengjiText1 = itemView.findViewById(R.id.shengjizhuang_1);
            shengjiText2 = itemView.findViewById(R.id.shengjizhuang_2);
            yuguText2 = itemView.findViewById(R.id.yuguzhuang_2);
            yuguText1 = itemView.findViewById(R.id.yuguzhuang_1);

            thumb1Image = itemView.findViewById(R.id.thumb_1);
            thumb2Image = itemView.findViewById(R.id.thumb_2);

            coupon1 = itemView.findViewById(R.id.goods_coupon_money_1);
            coupon2 = itemView.findViewById(R.id.goods_coupon_money_2);

            price1 = itemView.findViewById(R.id.home_tuijian_jiage_1);
            price2 = itemView.findViewById(R.id.home_tuijian_jiage_2);

            title1 = itemView.findViewById(R.id.goods_title_1);
            title2 = itemView.findViewById(R.id.goods_title_2);

            playCount1 = itemView.findViewById(R.id.tv_video_play_count_1);
            playCount2 = itemView.findViewById(R.id.tv_video_play_count_2);

            playImage1 = itemView.findViewById(R.id.iv_play_img_1);
            playImage2 = itemView.findViewById(R.id.iv_play_img_2);

        }
    }


    /**
     * Sets the listener used by all product taps; calling again replaces it.
     */
    public void setOnClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Static accessor that returns the context stored by the given adapter.
     */
    public static Context getContext(HotSaleAdapter hotSaleAdapter) {
        return hotSaleAdapter.context;
    }



}
