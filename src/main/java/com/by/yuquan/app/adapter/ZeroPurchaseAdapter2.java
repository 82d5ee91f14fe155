/*
 * Shows the same kind of goods records in one of two layouts, chosen by setGridMode. In list mode
 * each position is one record, bound by bindListItem. In grid mode, position i covers records 2i
 * and 2i+1, and bindPairRow fills the left and right halves of one row. getItemCount and
 * getItemViewType both read gridMode, so the count and the holder type always change together.
 * Each card shows the title, image, struck-through original price and red-packet amount
 * (free_money). It also shows zk_price minus free_money, the coupon amount, the remaining count
 * (num) and the share claimed out of number. Taps pass the record to OnHashMapClickListener,
 * throttled through one lastClickTime shared by every card.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZeroPurchaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This starts empty but is replaced by the caller's list in the constructor. Grid rows are
     * sliced from it on each bind.
     */
    private ArrayList items = new ArrayList();
    private static final int ITEM_TYPE_LIST = 0; //返回一个标记，是用来表示列表状态的
    private static final int ITEM_TYPE_GRID = 1; //返回一个标记，是用来表示网格状态的
    /**
     * Read by getItemCount and getItemViewType. Change it only through setGridMode so the
     * RecyclerView is told to rebind.
     */
    private boolean gridMode = false;//控制列表的状态
    private Context context;
    private LayoutInflater inflater;
    private OnHashMapClickListener clickListener;
    /**
     * One timestamp for the whole adapter: after any accepted tap, taps on any card within 1000 ms
     * are dropped.
     */
    private long lastClickTime;

    /**
     * The items field ends up as the caller's list, with no copy.
     */
    public ZeroPurchaseAdapter2(Context context, ArrayList items) {
        lastClickTime = 0L;
        this.items = new ArrayList();
        this.gridMode = false;
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public boolean isGridMode() {
        return gridMode;
    }

    @Override
    public int getItemCount() {
        // Rows hold two records, rounded up. For example, 5 records give 5/2 = 2, plus 1 for the
        // remainder, so 3 rows, with the last row holding a single record.
        if (gridMode){
            if(items.size()%2>0){
                return items.size() / 2 + 1;//列表的项数
            }else {
                return items.size() / 2;
            }
        }
        return items.size();
    }

    //项目显示的界面,注意这里要根据不同的模式来分别处理
    @Override
    public int getItemViewType(int position) {
        // Every position has the same type in a given mode, so switching modes gives every row a
        // new type. RecyclerView then creates holders from the other layout instead of reusing old
        // ones.
        return gridMode ? ITEM_TYPE_GRID : ITEM_TYPE_LIST;
    }

    /**
     * notifyDataSetChanged is required here because both the item count and the view types change
     * with the mode.
     */
    public void setGridMode(boolean isGridMode) {
        this.gridMode = isGridMode;
        notifyDataSetChanged();
    }

    //计算折扣 - 直接保留两位小数
    public double calculateDiscount(String zk, String hb) {
        // Both strings go through Double.valueOf, so a missing key ("null") or other non-numeric
        // text throws NumberFormatException. new BigDecimal(double) carries the exact binary
        // value, and the difference is then rounded half-up to 2 decimals. Example: zk "19.9" and
        // hb "5" give 14.90, which is returned as the double 14.9.
        BigDecimal a = new BigDecimal(Double.valueOf(zk));
        BigDecimal b = new BigDecimal(Double.valueOf(hb));
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

//    值得注意的是，每一个条目在绑定数据的时候都会调用 onBindViewHolder(),其中 holder 就是相对应的 RecyclerView.ViewHolder,该对象里面缓存了条目所包含的组件，然后将对应的数据
// 传递到组件中就可以完成了整个列表的绑定。
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The holder class, not the view type argument, decides which binder runs.
        if (viewHolder != null) {

            if (viewHolder instanceof GridViewHolder) {
                // 网格模式下每行从列表中截取两项，分别填充左右
                List list = items;
                try {
                    // j is the index of the row's first record. With 5 records and i = 2, j = 4:
                    // only 1 record remains, so itemNum becomes 1 and the slice is subList(4, 5).
                    int j = i * 2;
                    int itemNum = 2;
                    if (items.size() - j < 2) {
                        // 如果剩余项小于二
                        itemNum = items.size() - j;
                    }
                    // The slice is copied out of items, and the click listeners read the copy later.
                    list = new ArrayList(items.subList(i * 2, j + itemNum));
                } catch (Exception e) {
                }
                // A full pair shows both halves. A lone last record hides the right half with
                // INVISIBLE, which keeps its space in the layout.
                if (list.size() > 0) {
                    ((GridViewHolder) viewHolder).leftLayout.setVisibility(View.VISIBLE);
                    if (list.size() > 1) {
                        ((GridViewHolder) viewHolder).rightLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((GridViewHolder) viewHolder).rightLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // bindPairRow runs after the visibility above, so its GONE for a missing item_id
                // takes effect last.
                bindPairRow(list, ((GridViewHolder) viewHolder));
            }
            if (viewHolder instanceof ListViewHolder)
                bindListItem(i, (ListViewHolder) viewHolder);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the value from getItemViewType, which only returns ITEM_TYPE_LIST or
        // ITEM_TYPE_GRID, so the two cases cover every type it produces.
        switch (i) {
            //创建列表界面
            case ITEM_TYPE_LIST:
                return new ListViewHolder(inflater.inflate(R.layout.item_zero_purchase_layout_list, viewGroup, false));
            case ITEM_TYPE_GRID:
                return new GridViewHolder(inflater.inflate(R.layout.item_zero_purchase_layout_gride, viewGroup, false));
        }
        return null;
    }

    public void setOnItemClickListener(OnHashMapClickListener listener) {
        clickListener = listener;
    }

    
    /**
     * 网格列表的控制
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        //左右分开的控件，注意是分开的
        public ProgressBar leftProgress; //左边的进度条
        public ProgressBar rightProgress; //右边的进度条
        public TextView leftProgressText;
        public TextView rightProgressText;
        public TextView leftOriginalPrice;
        public TextView rightOriginalPrice;
        public TextView leftHongbao;
        public TextView rightHongbao;
        public TextView leftCoupon;
        public TextView rightCoupon;
        public ImageView leftThumb;
        public ImageView rightThumb;
        public ImageView leftShopIcon;
        public ImageView rightShopIcon;
        public TextView leftTitle;
        public TextView rightTitle;
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public TextView leftZkPrice;
        public TextView rightZkPrice;
        public TextView leftRemainText;
        public TextView rightRemainText;
        /**
         * Each half has its own view ids in the grid layout, but the suffixes are not consistent:
         * _1 marks the right title and price, yet the left red packet and progress. Pair the ids
         * and fields by name as written here.
         */
        public GridViewHolder(@NonNull View view) {
            super(view);
            this.leftLayout = (LinearLayout) view.findViewById(R.id.search_result_left_layout);
            this.rightLayout = (LinearLayout) view.findViewById(R.id.search_result_right_layout);
            this.leftThumb = (ImageView) view.findViewById(R.id.thumb_1);
            this.rightThumb = (ImageView) view.findViewById(R.id.thumb_2);
            this.leftShopIcon = (ImageView) view.findViewById(R.id.shop_from);
            this.rightShopIcon = (ImageView) view.findViewById(R.id.shop_from_1);
            this.leftTitle = (TextView) view.findViewById(R.id.search_result_title);
            this.rightTitle = (TextView) view.findViewById(R.id.search_result_title_1);
            this.leftCoupon = (TextView) view.findViewById(R.id.search_result_quan);
            this.rightCoupon = (TextView) view.findViewById(R.id.search_result_quan_1);
            this.rightHongbao = (TextView) view.findViewById(R.id.tv_zero_hongbao_2);
            this.leftHongbao = (TextView) view.findViewById(R.id.tv_zero_hongbao_1);
            this.leftZkPrice = (TextView) view.findViewById(R.id.search_result_qhj);
            this.rightZkPrice= (TextView) view.findViewById(R.id.search_result_qhj_1);
            this.leftOriginalPrice = (TextView) view.findViewById(R.id.search_result_yj);
            this.rightOriginalPrice = (TextView) view.findViewById(R.id.search_result_yj_1);
            this.leftProgressText = (TextView) view.findViewById(R.id.tv_progress_1);
            this.rightProgressText = (TextView) view.findViewById(R.id.tv_progress_2);
            this.leftRemainText = (TextView) view.findViewById(R.id.tv_zero_num_1);
            this.rightRemainText = (TextView) view.findViewById(R.id.tv_zero_num_2);
            this.leftProgress = (ProgressBar) view.findViewById(R.id.progress_direct_1);
            this.rightProgress = (ProgressBar) view.findViewById(R.id.progress_direct_2);
        }
    }


    /**
     * 网格列表样式
     */
    private void bindPairRow(List list, GridViewHolder mGridViewHolder) {
        // Two records fill both halves. One record takes the else branch and fills only the left
        // half.
        if (list.size() > 0) {
            if (list.size() > 1) {
                // Both records must be HashMaps. Otherwise nothing in the row is rebound and a
                // recycled holder keeps its old text and images.
                if(list.size()>0 && list.get(0) instanceof HashMap &&  list.size()>1 && list.get(1) instanceof HashMap){
                    // A record with no item_id has its half set to GONE. The other half is still
                    // bound normally.
                    String specId = String.valueOf((((HashMap) list.get(0)).get("item_id")));
                    if(TextUtils . isEmpty(specId) || "null".equals(specId)){
                        mGridViewHolder.leftLayout.setVisibility(View.GONE);
                    }
                    specId = String.valueOf((((HashMap) list.get(1)).get("item_id")));
                    if(TextUtils . isEmpty(specId) || "null".equals(specId)){
                        mGridViewHolder.rightLayout.setVisibility(View.GONE);
                    }

                    // Exceptions from reading the price are swallowed, so a bad price leaves the
                    // previous text in place.
                    try{
                        String originalPrice = String.valueOf(((HashMap) list.get(0)).get("price"));
                        if(!TextUtils.isEmpty(originalPrice) && !"null".equals(originalPrice)){
                            mGridViewHolder.leftOriginalPrice.setText("原价¥" + originalPrice);
                        }

                        originalPrice = String.valueOf(((HashMap) list.get(1)).get("price"));
                        if(!TextUtils.isEmpty(originalPrice) && !"null".equals(originalPrice)){
                            mGridViewHolder.rightOriginalPrice.setText("原价¥" + originalPrice);
                        }
                    }catch (Exception e){
                    }
                    // Strike-through is added to the existing paint flags.
                    mGridViewHolder.leftOriginalPrice.getPaint().setFlags(mGridViewHolder.leftOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    mGridViewHolder.rightOriginalPrice.getPaint().setFlags(mGridViewHolder.rightOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    mGridViewHolder.leftTitle.setText(String.valueOf((((HashMap) list.get(0)).get("title"))));
                    mGridViewHolder.rightTitle.setText(String.valueOf((((HashMap) list.get(1)).get("title"))));

                    // Both thumbnails are loaded twice. Glide cancels an earlier request when a
                    // new one targets the same ImageView, so the rounded-corner loads further down
                    // are the ones that end up shown.
                    Glide.with(context)
                            .load(String.valueOf((((HashMap) list.get(0)).get("img"))))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .thumbnail(0.1f)
                            .override(200, 200)
                            .into(mGridViewHolder.leftThumb);

                    Glide.with(context)
                            .load(String.valueOf((((HashMap) list.get(1)).get("img"))))
                            .thumbnail(0.1f)
                            .override(200, 200)
                            .into(mGridViewHolder.rightThumb);


                    // Same options as the single-record branch and the list binder: 3dp rounded
                    // corners, disk cache only, 200x200 cap. One instance serves both halves.
                    RequestOptions options = RequestOptions
                            .bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .override(200, 200);

                    //使用RoundCornerCropTransform工具类定制圆角
                    options = options.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));

                    String url=  String.valueOf(((HashMap) list.get(0)).get("img"));
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
                    Glide.with(context)
                            .load(glideUrl)
                            .apply(options)
                            .thumbnail(0.1f)
                            .override(200, 200)
                            .into(mGridViewHolder.leftThumb);

                    url=  String.valueOf(((HashMap) list.get(1)).get("img"));
                    glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
                    Glide.with(context)
                            .load(glideUrl)
                            .apply(options)
                            .thumbnail(0.1f)
                            .override(200, 200)
                            .into(mGridViewHolder.rightThumb);

                    // free_money is shown here and also subtracted from zk_price below.
                    String leftsubsidy = String.valueOf(((HashMap) list.get(0)).get("free_money"));
                    mGridViewHolder.leftHongbao.setText("红包 ¥" + leftsubsidy);
                    String rightsubsidy = String.valueOf(((HashMap) list.get(1)).get("free_money"));
                    mGridViewHolder.rightHongbao.setText("红包 ¥" + rightsubsidy);

                    String leftZkJg =  String.valueOf(((HashMap) list.get(0)).get("zk_price"));
                    // The price shown is zk_price minus free_money. For example, zk_price "29.9"
                    // and free_money "10" show "19.9".
                    mGridViewHolder.leftZkPrice.setText("" + calculateDiscount(leftZkJg, leftsubsidy));

                    String rightZkJg =  String.valueOf(((HashMap) list.get(1)).get("zk_price"));
                    mGridViewHolder.rightZkPrice.setText("" + calculateDiscount(rightZkJg, rightsubsidy));

                    mGridViewHolder.leftCoupon.setText(((HashMap) list.get(0)).get("coupon_price") + "元券");
                    mGridViewHolder.rightCoupon.setText(((HashMap) list.get(1)).get("coupon_price") + "元券");

                    // num is the remaining count and number is the total. Both must be integer
                    // strings for Integer.valueOf.
                    int leftRemain = Integer.valueOf(String.valueOf(((HashMap) list.get(0)).get("num")));
                    int rightRemain = Integer.valueOf(String.valueOf(((HashMap) list.get(1)).get("num")));
                    mGridViewHolder.leftRemainText.setText("剩余" + String.valueOf(leftRemain) + "件");
                    mGridViewHolder.rightRemainText.setText("剩余" + String.valueOf(rightRemain) + "件");

                    int leftNumber =Integer.valueOf(String.valueOf(((HashMap) list.get(0)).get("number")));
                    int rightNumber =Integer.valueOf(String.valueOf(((HashMap) list.get(1)).get("number")));

                    // The bar runs from 0 to number, and its progress is the claimed count number
                    // − num. For example, number 100 and num 25 give 75 out of 100.
                    mGridViewHolder.leftProgress.setMax(leftNumber);
                    mGridViewHolder.leftProgress.setProgress(leftNumber - leftRemain);
                    mGridViewHolder.rightProgress.setMax(rightNumber);
                    mGridViewHolder.rightProgress.setProgress(rightNumber - rightRemain);

                    //设置小数点  保留两位小数
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    // NumberFormat.getInstance uses the default locale, so grouping and the
                    // decimal mark follow it. At most 2 fraction digits are kept.
                    numberFormat.setMaximumFractionDigits(2);

                    // The float division gives the claimed share. For example, number 3 and num 2
                    // give 1/3 × 100, which is formatted as "33.33".
                    String leftProgressNum = numberFormat.format((float) ((leftNumber - leftRemain) / (float) leftNumber) * 100);
                    mGridViewHolder.leftProgressText.setText(leftProgressNum + "%");

                    String rightProgressNum = numberFormat.format((float) ((rightNumber - rightRemain) / (float) rightNumber) * 100);
                    mGridViewHolder.rightProgressText.setText(rightProgressNum + "%");

                    // The listener reads from the copied slice, so it reports the record that was
                    // bound to this half even if items changes later. clickListener must be set
                    // before the first tap.
                    mGridViewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long now = System.currentTimeMillis();
                            //设置不能快速点击校验 1秒以内
                            if (now - lastClickTime > 1000) {
                                lastClickTime = now;
                                clickListener.onItemClick((HashMap) list.get(0));
                            }
                        }
                    });

                    mGridViewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long now = System.currentTimeMillis();
                            //设置不能快速点击校验 1秒以内
                            if (now - lastClickTime > 1000) {
                                lastClickTime = now;
                                clickListener.onItemClick((HashMap) list.get(1));
                            }
                        }
                    });
                }

            } else {
                // The single-record path mirrors the left half of the pair path. The right half
                // has already been made INVISIBLE in onBindViewHolder.
                if(list.size() > 0 && list.get(0) instanceof HashMap){
                    String leftitemId = String.valueOf((((HashMap) list.get(0)).get("item_id")));
                    // A missing item_id hides the left half with GONE. With the right half
                    // INVISIBLE, the row shows no card.
                    if(TextUtils . isEmpty(leftitemId) || "null".equals(leftitemId)){
                        mGridViewHolder.leftLayout.setVisibility(View.GONE);
                    }

                    try{
                        String leftOriginalPrice = String.valueOf(((HashMap) list.get(0)).get("price"));
                        if(!TextUtils.isEmpty(leftOriginalPrice) && !"null".equals(leftOriginalPrice)){
                            mGridViewHolder.leftOriginalPrice.setText("原价¥" + leftOriginalPrice);
                        }
                    }catch (Exception e){
                    }
                    mGridViewHolder.leftOriginalPrice.getPaint().setFlags(mGridViewHolder.leftOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    mGridViewHolder.leftTitle.setText(String.valueOf((((HashMap) list.get(0)).get("title"))));

                    Glide.with(context)
                            .load(String.valueOf((((HashMap) list.get(0)).get("img"))))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .thumbnail(0.1f)
                            .override(200, 200)
                            .into(mGridViewHolder.leftThumb);


                    RequestOptions options = RequestOptions
                            .bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(true)
                            .override(200, 200);

                    //使用RoundCornerCropTransform工具类定制圆角
                    options = options.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));

                    String url=  String.valueOf(((HashMap) list.get(0)).get("img"));
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
                    Glide.with(context)
                            .load(glideUrl)
                            .apply(options)
                            .thumbnail(0.1f)
                            .override(200, 200)
                            .into(mGridViewHolder.leftThumb);

                    String leftsubsidy = String.valueOf(((HashMap) list.get(0)).get("free_money"));
                    mGridViewHolder.leftHongbao.setText("红包 ¥" + leftsubsidy);

                    String leftZkJg =  String.valueOf(((HashMap) list.get(0)).get("zk_price"));
                    mGridViewHolder.leftZkPrice.setText("" + calculateDiscount(leftZkJg, leftsubsidy));

                    mGridViewHolder.leftCoupon.setText(((HashMap) list.get(0)).get("coupon_price") + "元券");

                    int leftRemain = Integer.valueOf(String.valueOf(((HashMap) list.get(0)).get("num")));
                    mGridViewHolder.leftRemainText.setText("剩余" + String.valueOf(leftRemain) + "件");

                    int leftNumber =Integer.valueOf(String.valueOf(((HashMap) list.get(0)).get("number")));

                    mGridViewHolder.leftProgress.setMax(leftNumber);
                    mGridViewHolder.leftProgress.setProgress(leftNumber - leftRemain);

                    //设置小数点  保留两位小数
                    NumberFormat numberFormat = NumberFormat.getInstance();
                    numberFormat.setMaximumFractionDigits(2);

                    // Same formula as the pair path. For example, number 50 and num 10 give 80 × …
                    // = "80" percent.
                    String leftProgressNum = numberFormat.format((float) ((leftNumber - leftRemain) / (float) leftNumber) * 100);
                    mGridViewHolder.leftProgressText.setText(leftProgressNum + "%");


                    mGridViewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long now = System.currentTimeMillis();
                            //设置不能快速点击校验 1秒以内
                            if (now - lastClickTime > 1000) {
                                lastClickTime = now;
                                clickListener.onItemClick((HashMap) list.get(0));
                            }
                        }
                    });



                }

            }
        }
    }

    /**
     * 列表控件
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView progressText;
        public TextView originalPriceText;
        public TextView hongbaoText;
        public TextView couponText;
        public ImageView goodsLogo;
        public ImageView shopLogo;
        public TextView titleText;
        public TextView zkPriceText;
        public TextView remainText;
        public LinearLayout itemLayout;

        /**
         * These ids come from the list layout and several match the left half of the grid layout,
         * such as search_result_title and shop_from.
         */
        public ListViewHolder(@NonNull View view) {
            super(view);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.item_Layout);
            this.goodsLogo = (ImageView) view.findViewById(R.id.goodsLogo);
            this.shopLogo = (ImageView) view.findViewById(R.id.shop_from);
            this.titleText = (TextView) view.findViewById(R.id.search_result_title);
            this.couponText = (TextView) view.findViewById(R.id.search_result_quan);
            this.hongbaoText = (TextView) view.findViewById(R.id.tv_zero_hongbao);
            this.zkPriceText = (TextView) view.findViewById(R.id.search_result_qhj);
            this.originalPriceText = (TextView) view.findViewById(R.id.search_result_yj);
            this.progressText = (TextView) view.findViewById(R.id.tv_progress);
            this.remainText = (TextView) view.findViewById(R.id.tv_zero_num);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_direct);
        }
    }

    /**
     * 单个商品条目控件
     */
    public class GoodsItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsLogo;
        public ImageView shopLogo;
        public TextView titleText;
        public TextView freeMoneyText;
        public TextView subsidyText;
        public TextView originalPriceText;
        public LinearLayout itemLayout;

        /**
         * It uses the same view ids as ZeroPurchaseAdapter.GoodsViewHolder.
         */
        public GoodsItemViewHolder(@NonNull View view) {
            super(view);
            goodsLogo = (ImageView) view.findViewById(R.id.goodsLogo);
            shopLogo = (ImageView) view.findViewById(R.id.form_shop_logo);
            titleText = (TextView) view.findViewById(R.id.goods_title);
            freeMoneyText = (TextView) view.findViewById(R.id.home_tuijian_jiage);
            subsidyText = (TextView) view.findViewById(R.id.yuguzhuang);
            originalPriceText = (TextView) view.findViewById(R.id.home_tuijian_sc_jiage);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_Layout);
        }
    }

    /**
     * 列表样式
     */
    private void bindListItem(int position, ListViewHolder mListViewHolder) {
        // In list mode, the position indexes items directly. Non-HashMap entries are left unbound.
        if (items.get(position) instanceof HashMap) {
            try{
                String leftOriginalPrice = String.valueOf(((HashMap) items.get(position)).get("price"));
                if(!TextUtils.isEmpty(leftOriginalPrice) && !"null".equals(leftOriginalPrice)){
                    mListViewHolder.originalPriceText.setText("原价¥" + leftOriginalPrice);
                }
            }catch (Exception e){
            }
            mListViewHolder.originalPriceText.getPaint().setFlags(mListViewHolder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mListViewHolder.titleText.setText(String.valueOf(((HashMap) items.get(position)).get("title")));

            Glide.with(context)
                    .load(String.valueOf((((HashMap) items.get(position)).get("img"))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .into(mListViewHolder.goodsLogo);

            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .override(200, 200);

            //使用RoundCornerCropTransform工具类定制圆角
            options = options.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));

            String url=  String.valueOf(((HashMap) items.get(position)).get("img"));
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
            Glide.with(context)
                    .load(glideUrl)
                    .apply(options)
                    .thumbnail(0.1f)
                    .override(200, 200)
                    .into(mListViewHolder.goodsLogo);


            String subsidy = String.valueOf(((HashMap) items.get(position)).get("free_money"));
            mListViewHolder.hongbaoText.setText("红包 ¥" + subsidy);
            String zkJg = String.valueOf(((HashMap) items.get(position)).get("zk_price"));
            // The result of calculateDiscount is shown without the leading "" used in the grid
            // path. String.valueOf of the double gives the same text, such as "14.9".
            mListViewHolder.zkPriceText.setText(String.valueOf(calculateDiscount(zkJg, subsidy)));
            String hbSubsidy= String.valueOf(((HashMap) items.get(position)).get("coupon_price"));
            mListViewHolder.couponText.setText(hbSubsidy+ "元券");

            // num is the remaining count. Like number below, it is parsed as an integer string.
            int remainNum = Integer.valueOf(String.valueOf(((HashMap) items.get(position)).get("num")));
            mListViewHolder.remainText.setText("剩余" + String.valueOf(remainNum) + "件");

            //设置 剩余数量和进度条
            int sumNumber = Integer.valueOf(String.valueOf(((HashMap) items.get(position)).get("number")));
            mListViewHolder.progressBar.setMax(sumNumber);
            // Progress is the claimed count. For example, number 20 and num 5 give 15 of 20, shown
            // below as "75%".
            mListViewHolder.progressBar.setProgress(sumNumber - remainNum);

            //设置小数点  保留两位小数
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            String progressNum = numberFormat.format((float) ((sumNumber - remainNum) / (float) sumNumber) * 100);
            mListViewHolder.progressText.setText(progressNum + "%");

            mListViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    //设置不能快速点击校验 1秒以内
                    if (now - lastClickTime > 1000) {
                        lastClickTime = now;
                        // position is captured at bind, but items.get runs at tap time. The record
                        // sent is whatever sits at that index when the tap happens.
                        clickListener.onItemClick((HashMap) items.get(position));
                    }
                }
            });
        }
    }

    /**
     * The listener receives the whole record map rather than a position, in both grid and list
     * modes.
     */
    public interface OnHashMapClickListener {
        public void onItemClick(HashMap hashMap);
    }


    @Override
    public long getItemId(int i) {
        // The stable id is the position, which in grid mode is the row index rather than a record
        // index.
        return i;
    }


    /**
     * Same mapping as ZeroPurchaseAdapter.getPlatformIcon: type codes 2, 4 and 31 get their own
     * icons, and anything else gets the default.
     */
    public int getPlatformIcon(int platformType) {
        int icon;
        switch (platformType) {
            case 2:
                icon = R.mipmap.jidong_icon;
                break;
            case 4:
                icon = R.mipmap.tianmao_icon;
                break;
            case 31:
                icon = R.mipmap.pinduoduo_icon;
                break;
            default:
                icon = R.mipmap.taobao_icon;
                break;
        }
        return icon;
    }
}
