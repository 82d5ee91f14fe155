package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows recommended goods as fixed-width cards, each sized in its holder constructor to a third of
 * the screen width minus 3 dp. onBindViewHolder hides cards that have no origin_id. Other cards
 * get a rounded thumbnail, their price, coupon and commission fields, and a click handler that
 * opens ShopTaobaoInfoactivity with the whole goods map. lastClickTime is one field shared by
 * every card's listener, so the one-second tap throttle applies across the whole list, not per
 * card.
 */
public class RecommendGoodsAdapter extends RecyclerView.Adapter<RecommendGoodsAdapter.GoodsViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList goods;
    /**
     * Holds the time of the last accepted tap in milliseconds; 0 means the first tap is always
     * accepted.
     */
    private long lastClickTime =0;

    public RecommendGoodsAdapter(Context context, ArrayList goods) {
        this.context = context;
        this.goods = goods;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, final int position) {

        // The strike-through flag is ORed into the existing paint flags, so binding again keeps it
        // set; the field named salePrice, which shows zk_final_price, is the one struck through.
        holder.getSalePrice().getPaint().setFlags(holder.getSalePrice().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String originId = String.valueOf(((HashMap) goods.get(position)).get("origin_id"));

        // Both an empty origin_id and the "null" text from a missing key hide the card and skip
        // all other binding.
        if (TextUtils.isEmpty(originId) || "null".equals(originId)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        // a recycled holder may have been hidden for an invalid item
        holder.itemView.setVisibility(View.VISIBLE);

        // The same 3 dp radius feeds both corner transforms, so the thumbnail corners match.
        RequestOptions transform = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));

        String pic_url = String.valueOf(((HashMap) goods.get(position)).get("thumb"));

        // Glide only runs for a non-empty URL; a missing thumb becomes the text "null", which
        // passes this check and is still sent to Glide.
        if (!TextUtils.isEmpty(pic_url)) {
            GlideUrl glideUrl = new GlideUrl(pic_url, new LazyHeaders.Builder().build());

            Glide.with(context)
                    .load(glideUrl)
                    .apply(transform)
                    .into(holder.getLogo());
        }

        // commission_money is joined into the text without String.valueOf, so the estimated-income
        // and earn labels both show the same raw value.
        holder.getEstimatedIncome().setText("预估收益:¥" + ((HashMap) goods.get(position)).get("commission_money"));

        holder.getTitle().setText(String.valueOf(((HashMap) goods.get(position)).get("title")));

        // The field named originalPrice shows coupon_price, and the struck-through salePrice field
        // shows zk_final_price.
        holder.getOriginalPrice().setText(String.valueOf(((HashMap) goods.get(position)).get("coupon_price")));

        holder.getSalePrice().setText(String.valueOf(((HashMap) goods.get(position)).get("zk_final_price")));

        holder.getCommission().setText("赚:¥" + ((HashMap) goods.get(position)).get("commission_money"));

        holder.getCouponMoney().setText(String.valueOf(((HashMap) goods.get(position)).get("coupon_money")));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                // A tap counts only if more than 1000 ms have passed since the last accepted one.
                // For example, taps at t and t+800 open once, and a third tap at t+1200 opens
                // again.
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    Intent i = new Intent(context, ShopTaobaoInfoactivity.class);
                    // The full goods map is passed as a Serializable extra, since HashMap is
                    // Serializable. position comes from this bind, so the item is the one bound at
                    // that time.
                    i.putExtra("good", (HashMap) goods.get(position));
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public @NonNull
    GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new GoodsViewHolder(inflater.inflate(R.layout.recommendgoodsadapter_layout_items, parent, false));
    }

    @Override
    public int getItemCount() {
        // goods must not be null here, because there is no null check before size.
        return goods.size();
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        private TextView estimatedIncome;
        private ImageView logo;
        private TextView title;
        private TextView originalPrice;
        private TextView salePrice;
        private TextView couponMoney;
        private TextView commission;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            estimatedIncome = itemView.findViewById(R.id.yujishouyi);
            logo = itemView.findViewById(R.id.goods_logo);
            title = itemView.findViewById(R.id.goods_title);
            originalPrice = itemView.findViewById(R.id.qianhjia);
            salePrice = itemView.findViewById(R.id.home_zixuan_jiage);
            couponMoney = itemView.findViewById(R.id.coupon_money);
            commission = itemView.findViewById(R.id.commission_money);

            // The card width is a third of the screen width minus 3 dp. For example, a 1080 px
            // screen where dpToPx(3) gives 9 px yields 360 − 9 = 351 px, and the height wraps its
            // content.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getInstance(context).getScreenWidth() / 3 - ScreenUtils.getInstance(context).dpToPx(3), ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public TextView getSalePrice() {
            return salePrice;
        }

        public ImageView getLogo() {
            return logo;
        }

        public TextView getEstimatedIncome() {
            return estimatedIncome;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getOriginalPrice() {
            return originalPrice;
        }

        public TextView getCommission() {
            return commission;
        }

        public TextView getCouponMoney() {
            return couponMoney;
        }
    }
}
