/*
 * Fills product cards a third of the screen wide from a list of string-keyed maps.
 * onBindViewHolder hides any entry without an origin_id. Otherwise it loads the thumbnail with
 * rounded corners, fills the earnings, title and two price texts, and sets a click that opens the
 * Taobao detail activity with the map attached. The last accepted click time is shared by all
 * cards, so a tap on one blocks taps on any other for one second.
 */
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

public class HomeZixuanAdapter extends RecyclerView.Adapter<HomeZixuanAdapter.ZixuanViewHolder> {

    private Context context;
    /**
     * Stored by reference and must not be null, because getItemCount reads its size without a
     * check.
     */
    private ArrayList dataList;
    private LayoutInflater inflater;
    /**
     * Millisecond time of the last click that went through, shared by every card of this adapter.
     */
    private long lastClickTime = 0;

    public HomeZixuanAdapter(Context context, ArrayList dataList){
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ZixuanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZixuanViewHolder(inflater.inflate(R.layout.home_zixuan_layout_items,parent,false));
    }

    public class ZixuanViewHolder extends RecyclerView.ViewHolder{
        private TextView estimateEarn;//预估收益
        private ImageView goodsLogo;//商品图片
        private TextView title;//标题
        private TextView originalPrice;//券后价
        private TextView couponPrice;//划线价

        /**
         * Each card's layout params are replaced with width = screen width / 3 minus 3 dp. On a
         * 1080 px screen that is 360 px less 3 dp in pixels. The new plain LayoutParams carries no
         * margins.
         */
        public ZixuanViewHolder(@NonNull View itemView) {
            super(itemView);
            estimateEarn = itemView.findViewById(R.id.yujishouyi);
            goodsLogo = itemView.findViewById(R.id.goods_logo);
            title = itemView.findViewById(R.id.goods_title);
            originalPrice = itemView.findViewById(R.id.qianhjia);
            couponPrice = itemView.findViewById(R.id.home_zixuan_jiage);

            // 宽度为屏幕宽度的三分之一减去间距
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getInstance(context).getScreenWidth()/3
                    - ScreenUtils.getInstance(context).dpToPx(3), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ZixuanViewHolder holder, int position) {
        // 中划线
        holder.couponPrice.getPaint().setFlags(holder.couponPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // 获取数据
        String originId = String.valueOf(((HashMap)dataList.get(position)).get("origin_id"));
        // String.valueOf turns a missing origin_id into the text "null", so both an empty and a
        // missing id hide the card. It still counts as an item, just GONE, and returning here
        // skips the image, text and click setup.
        if(TextUtils.isEmpty(originId) || "null".equals(originId)){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset on each bind because a recycled view may have been hidden for an
        // earlier entry.
        holder.itemView.setVisibility(View.VISIBLE);
        // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk, and
        // memory caching stays on.
        RequestOptions normal = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);
        // 如果需要单独对圆角矩形，则如下
        RequestOptions  requestOptions = normal.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));

        String thumb = String.valueOf(((HashMap)dataList.get(position)).get("thumb"));
        // An empty thumb string skips the image request.
        if(!TextUtils.isEmpty(thumb)) {
            GlideUrl imageUrl = new GlideUrl(thumb, new LazyHeaders.Builder()
                    .build());
            Glide.with(context).load(imageUrl).apply(requestOptions).into(holder.goodsLogo);
        }
        holder.estimateEarn.setText("预估收益:¥" + ((HashMap)dataList.get(position)).get("commission_money"));
        holder.title.setText(String.valueOf(((HashMap)dataList.get(position)).get("title")));
        // The plain price view gets coupon_price, and the struck-through view gets zk_final_price.
        holder.originalPrice.setText(String.valueOf(((HashMap)dataList.get(position)).get("coupon_price")));
        holder.couponPrice.setText(String.valueOf(((HashMap)dataList.get(position)).get("zk_final_price")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastClickTime) > 1*1000) {  // 判断两次点击时间是否大于1秒，是：不过滤本次点击事件；否：过滤本次点击事件
                    lastClickTime = currentTime; // 记录本次时间

                    //跳转
                    Intent intent = new Intent(context, ShopTaobaoInfoactivity.class);
                    // Every card opens the Taobao detail page whatever its type, with the map
                    // under the key "good".
                    intent.putExtra("good",(java.io.Serializable)dataList.get(position));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
