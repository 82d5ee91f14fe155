/*
 * Shows video-backed goods as fixed-width cards. Each card has a cover, a play icon and count, a
 * title carrying a platform icon, a price, a coupon amount and an estimated commission.
 * VideoHolder sizes each card to two fifths of the screen width when it is created.
 * onBindViewHolder then fills the card from the map at its position and hides cards without an
 * origin id. Clicks go to the AdapterView.OnItemClickListener given through setOnClickListener,
 * which must be set before a visible card is tapped, and all cards share one one-second click
 * guard.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeDouYinAdapter extends RecyclerView.Adapter<HomeDouYinAdapter.VideoHolder> {

    /**
     * Time of the last accepted card click in milliseconds, one value for all cards.
     */
    private long lastClickTime = 0;
    private LayoutInflater inflater;
    private ArrayList items;
    private int viewType;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;

    public HomeDouYinAdapter(Context context,ArrayList items){
        this.context = context;
        this.items =items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Maps a platform type code to its icon. The codes 11, 12, 21 and 31 each pick their own icon,
     * and any other code falls back to the icon used for 11.
     */
    public Drawable getPlatformIcon(int type){
        int iconRes = R.mipmap.taobao_icon;
        switch (type){
            case 11 :
                iconRes = R.mipmap.taobao_icon;
                break;
            case 12:
                iconRes = R.mipmap.tianmao_icon;
                break;
            case 21:
                iconRes = R.mipmap.jidong_icon;
                break;
            case 31:
                iconRes = R.mipmap.pinduoduo_icon;
                break;
            default:
                break;
        }
        return context.getResources().getDrawable(iconRes);
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.home_douyin_layout_items, parent, false);
        return new VideoHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        HashMap item = (HashMap) items.get(position);
        String originId = String.valueOf(item.get("origin_id"));
        // String.valueOf turns a missing origin_id into the text "null", so that text counts as
        // empty too. Such cards are set to GONE, and all the binding below is skipped.
        if(TextUtils.isEmpty(originId) || "null".equals(originId)){
            holder.itemView.setVisibility(View.GONE);
        }else {
            // Made visible again because a reused holder may have been hidden for an earlier item.
            holder.itemView.setVisibility(View.VISIBLE);
            // type must be an integer in text form; it picks the title icon through
            // getPlatformIcon.
            int type = Integer.valueOf(String.valueOf(item.get("type")));
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
            String thumb = String.valueOf(item.get("thumb"));
            if (!TextUtils.isEmpty(thumb) && !"null".equals(thumb)) {
                GlideUrl urlimg = new GlideUrl(thumb, new LazyHeaders.Builder()
                        .build());
                Glide.with(context).load(urlimg)
                        .apply(options).into(holder.getCover(holder));
            } else {
                // Clearing the cover keeps a reused holder from showing the previous item's image
                // when this item has no thumb.
                Glide.with(context).clear(holder.getCover(holder));
            }
            holder.getCommission(holder).setText("预估赚:¥" + item.get("commission_money"));
            int drawableWidth = ScreenUtils.getInstance(context).dp2px(15);
            Drawable drawable = getPlatformIcon(type);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
            // 15 dp square. Without them the icon would have no size.
            drawable.setBounds(0, 0, drawableWidth, drawableWidth);
            holder.getTitle(holder).setCompoundDrawables(drawable, null, null, null);
            holder.getTitle(holder).setCompoundDrawablePadding(ScreenUtils.getInstance(context).dp2px(2));
            holder.getTitle(holder).setText(String.valueOf(item.get("title")));
            holder.getPrice(holder).setText(String.valueOf(item.get("coupon_price")));
            holder.getCouponMoney(holder).setText(item.get("coupon_money") + "元券");
            Glide.with(context).asGif().load(R.drawable.ic_home_play).into(holder.getPlayIcon(holder));
            holder.getPlayCount(holder).setText((CharSequence) item.get("video_play_count") + "万");
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if ((currentTime - lastClickTime) > 1000) {
                        lastClickTime = currentTime;
                        // The listener gets no parent view, and the id passed is the clicked
                        // view's id. The position is the one captured when the card was bound.
                        itemClickListener.onItemClick(null, v, position, v.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickListener(AdapterView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    public class VideoHolder extends RecyclerView.ViewHolder{

        private TextView earningsView;

        private ImageView coverView;

        private ImageView playIconView;

        private TextView playCountView;

        //标题
        private TextView titleView;

        //价格
        private TextView priceView;

        //预估赚
        private TextView commissionView;

        //优惠券
        private TextView couponMoneyView;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            earningsView = itemView.findViewById(R.id.yujishouyi);
            coverView = itemView.findViewById(R.id.goods_logo);
            playIconView = itemView.findViewById(R.id.iv_play_img);
            titleView = itemView.findViewById(R.id.goods_title);
            playCountView = itemView.findViewById(R.id.tv_video_play_count);
            priceView = itemView.findViewById(R.id.home_tuijian_jiage);
            commissionView = itemView.findViewById(R.id.yuguzhuang);
            couponMoneyView = itemView.findViewById(R.id.goods_coupon_money);

            // Integer division comes first. On a 1080-pixel-wide screen, 1080 / 5 = 216 and 216 *
            // 2 = 432 pixels, and a 1081-pixel screen gives the same 432.
            int itemWidth = (ScreenUtils.getInstance(context).getScreenWidth() / 5) * 2;
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(itemParams);

            int marginRight = ScreenUtils.getInstance(context).dp2px(10);
            // The cover is a square of itemWidth minus dp2px(10), for example 432 - 30 = 402
            // pixels when dp2px(10) returns 30. New RelativeLayout params replace the ones from
            // the layout file, so rules and margins set there for the cover no longer apply.
            RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(itemWidth - marginRight, itemWidth - marginRight);
            coverView.setLayoutParams(coverParams);
        }

        /**
         * Each accessor returns the field of the holder passed in, not of this holder.
         */
        public ImageView getCover(VideoHolder holder){
            return holder.coverView;
        }

        public TextView getCommission(VideoHolder holder){
            return holder.commissionView;
        }

        public TextView getTitle(VideoHolder holder){
            return holder.titleView;
        }

        public TextView getPrice(VideoHolder holder){
            return holder.priceView;
        }

        public TextView getCouponMoney(VideoHolder holder){
            return holder.couponMoneyView;
        }

        public ImageView getPlayIcon(VideoHolder holder){
            return holder.playIconView;
        }

        public TextView getPlayCount(VideoHolder holder){
            return holder.playCountView;
        }
    }
}
