/*
 * Shows a list of goods maps two per RecyclerView row. getItemCount rounds the item count up to
 * whole pairs. onBindViewHolder cuts the one or two maps for a row out of items with subList, and
 * bindItems fills the left column from the first map and the right column from the second. Each
 * map is read by string keys such as origin_price, thumb, coupon_money, type and
 * level_commission_money, and each value is turned into text by string concatenation. A tap on
 * either column goes to GoodsClickListener, which uses the adapter's shared lastClickTime to
 * ignore taps within one second of the last accepted one, then starts a detail activity with the
 * map as the "good" extra.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TPMFListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Raw list of goods, each expected to be a HashMap. It is stored by reference, so changes the
     * caller makes to it show up on the next bind.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Half the screen width less dp2px(14), computed once at construction.
     */
    private int itemWidth;

    public TPMFListAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

        itemWidth = ScreenUtils.getInstance(context).getScreenWidth() / 2 - ScreenUtils.getInstance(context).dp2px(14);
    }

    /**
     * Fills one row from items, which holds one or two goods maps for this row. With two maps the
     * right column is filled too. With one map only the left column is written, and the right
     * views keep whatever an earlier bind left in them; onBindViewHolder hides that column. An
     * empty list leaves the holder untouched, and position is not read here.
     */
    private void bindItems(List<Object> items, TpmfViewHolder holder, final int position) {

        if ((items.size() > 0)) {
            // Every field is set twice: index 0 goes to the plain views and index 1 to the views
            // suffixed 2. setFlags on the price paint adds strike-through to the flags already set.
            if (items.size() > 1) {
                ((TpmfViewHolder) holder).priceView.setText("¥" + ((HashMap) items.get(0)).get("origin_price"));
                ((TpmfViewHolder) holder).priceView2.setText("¥" + ((HashMap) items.get(1)).get("origin_price"));

                ((TpmfViewHolder) holder).priceView.getPaint().setFlags(((TpmfViewHolder) holder).priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                ((TpmfViewHolder) holder).priceView2.getPaint().setFlags(((TpmfViewHolder) holder).priceView2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线

                // Plain loads without options. The requests below target the same ImageViews, and
                // Glide replaces an earlier request on a view with the newer one, so the
                // rounded-corner version is the one that stays.
                Glide.with(context)
                    .load("" + ((HashMap) items.get(0)).get("thumb"))
                    .into(((TpmfViewHolder) holder).thumbImage);
                Glide.with(context)
                    .load("" + ((HashMap) items.get(1)).get("thumb"))
                    .into(((TpmfViewHolder) holder).thumbImage2);

                // Corner radius of dp2px(3), with disk caching of both the original and the
                // transformed image (ALL) and the memory cache allowed. The later transform call
                // sets the transformation that is applied.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
                Glide.with(context)
                    .load(new GlideUrl("" + ((HashMap) items.get(0)).get("thumb"),
                        new LazyHeaders.Builder().build()))
                    .apply(options)
                    .into(((TpmfViewHolder) holder).thumbImage);
                Glide.with(context)
                    .load(new GlideUrl("" + ((HashMap) items.get(1)).get("thumb"),
                        new LazyHeaders.Builder().build()))
                    .apply(options)
                    .into(((TpmfViewHolder) holder).thumbImage2);

                ((TpmfViewHolder) holder).couponView.setText(((HashMap) items.get(0)).get("coupon_money") + "元券");
                ((TpmfViewHolder) holder).couponView2.setText(((HashMap) items.get(1)).get("coupon_money") + "元券");

                ((TpmfViewHolder) holder).commissionView.setText("预估收益¥" + ((HashMap) items.get(0)).get("commission_money"));
                ((TpmfViewHolder) holder).commissionView2.setText("预估收益¥" + ((HashMap) items.get(1)).get("commission_money"));

                ((TpmfViewHolder) holder).shareView.setText("分享赚:" + ((HashMap) items.get(0)).get("commission_money"));
                ((TpmfViewHolder) holder).shareView2.setText("分享赚:" + ((HashMap) items.get(1)).get("commission_money"));
                // type may arrive as a number or as text. Going through Double accepts both "11"
                // and "11.0", giving 11. A missing or non-numeric type throws and the exception is
                // swallowed, so the logo keeps its previous background; on a recycled holder that
                // is the background from an earlier row. A failure on the first map also skips the
                // second call.
                try {
                    setShopBackground(Double.valueOf(((HashMap) items.get(0)).get("type") + "").intValue(), ((TpmfViewHolder) holder).shopLogo);
                    setShopBackground(Double.valueOf(((HashMap) items.get(1)).get("type") + "").intValue(), ((TpmfViewHolder) holder).shopLogo2);
                } catch (Exception e) {

                }
                ((TpmfViewHolder) holder).titleView.setText(((HashMap) items.get(0)).get("title")+"");
                ((TpmfViewHolder) holder).titleView2.setText(((HashMap) items.get(1)).get("title")+"");

                // Concatenating a missing value with "" yields the text "null", so that text is
                // treated like an empty description and the view is cleared.
                String description = ((HashMap) items.get(0)).get("description") + "";
                String description2 = ((HashMap) items.get(1)).get("description") + "";
                if (!TextUtils.isEmpty(description) && !"null".equals(description)) {
                    ((TpmfViewHolder) holder).descView.setText(description);
                } else {
                    ((TpmfViewHolder) holder).descView.setText("");
                }
                if (!TextUtils.isEmpty(description2) && !"null".equals(description2)) {
                    ((TpmfViewHolder) holder).descView2.setText(description2);
                } else {
                    ((TpmfViewHolder) holder).descView2.setText("");
                }

                ((TpmfViewHolder) holder).couponPriceView.setText(((HashMap) items.get(0)).get("coupon_price")+"");
                ((TpmfViewHolder) holder).couponPriceView2.setText(((HashMap) items.get(1)).get("coupon_price")+"");

                ((TpmfViewHolder) holder).salesView.setText("已售:" + ((HashMap) items.get(0)).get("volume"));
                ((TpmfViewHolder) holder).salesView2.setText("已售:" + ((HashMap) items.get(1)).get("volume"));

                // Concatenation turns numbers into text. A value of 0.0 reads "0.0" and hides the
                // layout, as do empty text and the other two zero spellings. Any other text, such
                // as "2.5", shows "升级赚：￥2.5".
                String upgradeMoney = "" + ((HashMap) items.get(0)).get("level_commission_money");
                String upgradeMoney2 = "" + ((HashMap) items.get(1)).get("level_commission_money");
                if (TextUtils.isEmpty(upgradeMoney) || "0".equals(upgradeMoney) || "0.0".equals(upgradeMoney) || "0.00".equals(upgradeMoney)) {
                    ((TpmfViewHolder) holder).upgradeLayout.setVisibility(View.GONE);
                } else {
                    ((TpmfViewHolder) holder).upgradeLayout.setVisibility(View.VISIBLE);
                    ((TpmfViewHolder) holder).upgradeView.setText(String.format("升级赚：￥%s", upgradeMoney));
                }
                if (TextUtils.isEmpty(upgradeMoney2) || "0".equals(upgradeMoney2) || "0.0".equals(upgradeMoney2) || "0.00".equals(upgradeMoney2)) {
                    ((TpmfViewHolder) holder).upgradeLayout2.setVisibility(View.GONE);
                } else {
                    ((TpmfViewHolder) holder).upgradeLayout2.setVisibility(View.VISIBLE);
                    ((TpmfViewHolder) holder).upgradeView2.setText(String.format("升级赚：￥%s", upgradeMoney2));
                }
                ((TpmfViewHolder) holder).leftLayout.setOnClickListener(new GoodsClickListener((HashMap) items.get(0), 11));
                ((TpmfViewHolder) holder).rightLayout.setOnClickListener(new GoodsClickListener((HashMap) items.get(1), 11));
            } else {
                ((TpmfViewHolder) holder).priceView.setText("¥" + ((HashMap) items.get(0)).get("origin_price"));

                ((TpmfViewHolder) holder).priceView.getPaint().setFlags(((TpmfViewHolder) holder).priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线

                // In the one-map branch only the left column is set: the plain thumbnail load is
                // not made here, and priceView2 and the other right-column views are left as they
                // are while onBindViewHolder hides that column.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
                Glide.with(context)
                    .load(new GlideUrl("" + ((HashMap) items.get(0)).get("thumb"),
                        new LazyHeaders.Builder().build()))
                    .apply(options)
                    .into(((TpmfViewHolder) holder).thumbImage);

                ((TpmfViewHolder) holder).couponView.setText(((HashMap) items.get(0)).get("coupon_money") + "元券");

                ((TpmfViewHolder) holder).commissionView.setText("预估收益¥" + ((HashMap) items.get(0)).get("commission_money"));

                try {
                    setShopBackground(Double.valueOf(((HashMap) items.get(0)).get("type") + "").intValue(), ((TpmfViewHolder) holder).shopLogo);
                } catch (Exception e) {

                }
                ((TpmfViewHolder) holder).titleView.setText(((HashMap) items.get(0)).get("title")+"");

                String description = ((HashMap) items.get(0)).get("description") + "";
                if (!TextUtils.isEmpty(description) && !"null".equals(description)) {
                    ((TpmfViewHolder) holder).descView.setText(description);
                } else {
                    ((TpmfViewHolder) holder).descView.setText("");
                }

                ((TpmfViewHolder) holder).couponPriceView.setText(((HashMap) items.get(0)).get("coupon_price")+"");

                ((TpmfViewHolder) holder).salesView.setText("已售:" + ((HashMap) items.get(0)).get("volume"));
                ((TpmfViewHolder) holder).shareView.setText("分享赚:" + ((HashMap) items.get(0)).get("commission_money"));
                String upgradeMoney = "" + ((HashMap) items.get(0)).get("level_commission_money");
                if (TextUtils.isEmpty(upgradeMoney) || "0".equals(upgradeMoney) || "0.0".equals(upgradeMoney) || "0.00".equals(upgradeMoney)) {
                    ((TpmfViewHolder) holder).upgradeLayout.setVisibility(View.GONE);
                } else {
                    ((TpmfViewHolder) holder).upgradeLayout.setVisibility(View.VISIBLE);
                    ((TpmfViewHolder) holder).upgradeView.setText(String.format("升级赚：￥%s", upgradeMoney));
                }

                ((TpmfViewHolder) holder).leftLayout.setOnClickListener(new GoodsClickListener((HashMap) items.get(0), 11));
            }
        }
    }

    /**
     * Time in milliseconds of the last tap that opened a detail screen. Every GoodsClickListener
     * of this adapter shares it, so the one-second guard spans all rows and both columns.
     */
    private long lastClickTime = 0;

    /**
     * Holds one goods map and a shop type code. The code picks the detail activity, and the map is
     * sent along as the intent extra.
     */
    public class GoodsClickListener implements View.OnClickListener {
        private HashMap goods;

        private int shopType;

        public GoodsClickListener(HashMap goods, int shopType) {
            this.goods = goods;
            this.shopType = shopType;
        }

        @Override
        public void onClick(View v) {

            long time = System.currentTimeMillis();
            long timeInterval = time - lastClickTime;
            // Taps up to and including 1000 ms after the last accepted tap are dropped without
            // updating lastClickTime. For example, after a tap accepted at 10000, a tap at 10800
            // is ignored and one at 11001 opens a screen. lastClickTime starts at 0, so the first
            // tap passes.
            if(timeInterval > 1000){
                lastClickTime = time;
                Intent intent = new Intent();
                // Codes 11 and 12 and any unknown code open ShopTaobaoInfoactivity, 21 opens
                // ShopJingDongInfoactivity and 31 opens ShopPddInfoactivity.
                switch (shopType) {
                    case 11: {
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                    }
                    case 12: {
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                    }
                    case 21: {
                        intent.setClass(context, ShopJingDongInfoactivity.class);
                        break;
                    }
                    case 31: {
                        intent.setClass(context, ShopPddInfoactivity.class);
                        break;
                    }
                    default: {
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                    }
                }

                // The map is put as a Serializable extra under the key "good"; HashMap is
                // Serializable.
                intent.putExtra("good", goods);
                context.startActivity(intent);
                // When the adapter's context is a ShopTaobaoInfoactivity and not MainTabAcitivity,
                // that screen is finished after the new one starts. Opening goods from a detail
                // screen therefore leaves only the new screen on the back stack rather than both.
                if(!((Activity) context instanceof MainTabAcitivity)) {
                    if (context instanceof ShopTaobaoInfoactivity) {
                        ((Activity) context).finish();
                    }
                }
            }

        }
    }

    /**
     * Maps a type given as text to an icon: "12" gives tianmao_icon, and "11" or any other text
     * gives taobao_icon. A null type throws NullPointerException, because a switch on a null
     * String does.
     */
    public Drawable getShopIcon(String type) {
        Drawable dr;
        switch (type) {
            case "11": {
                dr = context.getResources().getDrawable(R.mipmap.taobao_icon);
                break;
            }
            case "12": {
                dr = context.getResources().getDrawable(R.mipmap.tianmao_icon);
                break;
            }
            default: {
                dr = context.getResources().getDrawable(R.mipmap.taobao_icon);
                break;
            }
        }
        return dr;
    }

    /**
     * Sets the logo as the view's background: 11 gives taobao_icon, 12 tianmao_icon, 21
     * jidong_icon, 31 pinduoduo_icon, and any other value taobao_icon.
     */
    public void setShopBackground(int type, ImageView imageView) {
        switch (type) {
            case 11: {
                imageView.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            }
            case 12: {
                imageView.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            }
            case 21: {
                imageView.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            }
            case 31: {
                imageView.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            }
            default: {
                imageView.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per pair of goods, rounded up: 5 goods give 5 / 2 + 1 = 3 rows, 4 give 2, and 0
        // give 0.
        int goodsCount = items.size();
        int remainder = goodsCount % 2;
        if(remainder > 0) {
            return items.size() / 2 + 1;
        } else {
            return items.size() / 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so onCreateViewHolder always inflates the same
        // two-column layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TpmfViewHolder) {
            List<Object> views = items;
            // If subList throws, views stays the whole items list, and the row is bound from its
            // first one or two entries.
            try {
                int goodsCount = items.size();
                // distance is how many goods remain from this row's first index. For example, 5
                // goods at position 2 give 5 - 4 = 1, so subList(4, 5) holds one map; at position
                // 1 distance is 3 and subList(2, 4) holds two.
                int distance = goodsCount - position * 2;
                if(distance < 2) {
                    views = items.subList(position * 2, position * 2 + distance);
                } else {
                    views = items.subList(position * 2, position * 2 + 2);
                }
            } catch (Exception e) {

            }
            // INVISIBLE rather than GONE keeps the space the right column takes in the layout, so
            // a lone last item stays in its own column.
            if(views.size()>0) {
                if (views.size()>1){
                    ((TpmfViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((TpmfViewHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
                }
            }
            bindItems(views, (TpmfViewHolder) holder, position);
        }
    }


    /**
     * Holds the views of both columns of one row. Names without a suffix belong to the left column
     * and names ending in 2 to the right column. Ids are matched by explicit lookups rather than a
     * fixed rule: thumbImage uses thumb_1 and thumbImage2 uses thumb_2, while priceView2 uses
     * search_result_yj_1.
     */
    public class TpmfViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout leftLayout;
        public LinearLayout rightLayout;

        public LinearLayout upgradeLayout;
        public LinearLayout upgradeLayout2;
        public LinearLayout extraLayout;
        public LinearLayout extraLayout2;

        public TextView priceView;
        public TextView priceView2;
        public TextView upgradeView;
        public TextView upgradeView2;
        public TextView extraTextView;
        public TextView extraTextView2;
        public ImageView thumbImage;
        public ImageView thumbImage2;
        public TextView couponView;
        public TextView couponView2;
        public TextView shareView;
        public TextView shareView2;
        public TextView commissionView;
        public TextView commissionView2;
        public ImageView shopLogo;
        public ImageView shopLogo2;
        public TextView titleView;
        public TextView titleView2;
        public TextView descView;
        public TextView descView2;
        public TextView couponPriceView;
        public TextView couponPriceView2;
        public TextView salesView;
        public TextView salesView2;

        public TpmfViewHolder(@NonNull View itemView) {
            super(itemView);
            // leftLayout and rightLayout are the tap targets that bindItems gives
            // GoodsClickListener instances to. onBindViewHolder sets rightLayout's visibility.
            leftLayout = itemView.findViewById(R.id.search_result_left_layout);

            rightLayout = itemView.findViewById(R.id.search_result_right_layout);

            upgradeLayout = itemView.findViewById(R.id.shengjizhuang_layout_1);
            upgradeLayout2 = itemView.findViewById(R.id.shengjizhuang_layout_2);

            priceView = (TextView) itemView.findViewById(R.id.search_result_yj);
            priceView2 = (TextView) itemView.findViewById(R.id.search_result_yj_1);

            upgradeView = (TextView) itemView.findViewById(R.id.shengjizhuang);
            upgradeView2 = (TextView) itemView.findViewById(R.id.shengjizhuang_1);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb_1);
            thumbImage2 = (ImageView) itemView.findViewById(R.id.thumb_2);
            couponView = (TextView) itemView.findViewById(R.id.search_result_quan);
            couponView2 = (TextView) itemView.findViewById(R.id.search_result_quan_1);
            shareView = (TextView) itemView.findViewById(R.id.search_result_logo_fxz);
            shareView2 = (TextView) itemView.findViewById(R.id.search_result_logo_fxz_1);
            commissionView = (TextView) itemView.findViewById(R.id.search_result_yjsy); // 预估收益
            commissionView2 = (TextView) itemView.findViewById(R.id.search_result_yjsy_1); // 预估收益
            shopLogo = (ImageView) itemView.findViewById(R.id.shop_from);
            shopLogo2 = (ImageView) itemView.findViewById(R.id.shop_from_1);
            titleView = (TextView) itemView.findViewById(R.id.search_result_title);
            titleView2 = (TextView) itemView.findViewById(R.id.search_result_title_1);
            descView = (TextView) itemView.findViewById(R.id.search_result_miaoshu);
            descView2 = (TextView) itemView.findViewById(R.id.search_result_miaoshu_1);
            couponPriceView = (TextView) itemView.findViewById(R.id.search_result_qhj); // 卷后价
            couponPriceView2 = (TextView) itemView.findViewById(R.id.search_result_qhj_1); // 卷后价
            salesView = (TextView) itemView.findViewById(R.id.search_result_yh);
            salesView2 = (TextView) itemView.findViewById(R.id.search_result_yh_1);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the layout's root layout parameters apply.
        return new TpmfViewHolder(inflater.inflate(R.layout.item_tpmf_list, viewGroup, false));
    }

    /**
     * Set by setOnClickListener. Taps on goods are handled by the GoodsClickListener instances set
     * in bindItems.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
