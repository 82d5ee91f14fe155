/*
 * Binds one goods tile per map inside a brand card, showing the price, the estimated commission,
 * the coupon amount and a rounded thumbnail. Tapping a tile parses its "type" code to pick
 * ShopTaobaoInfoactivity, ShopJingDongInfoactivity or ShopPddInfoactivity, and passes a copy of
 * the map as the "good" extra. Taps are throttled per adapter instance through lastClickTime.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class SuperBrandHaoSubAdapter extends CommonAdapter<HashMap> {

    private Context context;

    public SuperBrandHaoSubAdapter(Context context, List<HashMap> datas) {
        super(context, R.layout.item_super_brand_hao_sub, datas);
        this.context = context;
        this.data = datas;
    }

    private List<HashMap> data;

    @Override
    public void convert(ViewHolder holder, HashMap item, int position) {

        //绑定当前商品条目数据跟UI
        holder.setText(R.id.tv_price, String.valueOf(item.get("coupon_price")));
        // String concatenation prints a missing commission or coupon value as "null" in these
        // labels.
        holder.setText(R.id.yuguzhuang, "预估赚￥" + item.get("commission_money"));
        holder.setText(R.id.goods_coupon_money, item.get("coupon_money") + "元券");

        // The same converted value of 3 feeds both the rounded-corner transform and RoundCornerCropTransform.
        int radius = ScreenUtils.getInstance(context).dp2px(3);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        // Disk caching keeps both the source and the transformed image, and the memory cache stays
        // enabled.
        requestOptions = (RequestOptions) requestOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        requestOptions = (RequestOptions) requestOptions.skipMemoryCache(false);
        requestOptions = requestOptions.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
        Glide.with(context).load(item.get("thumb"))
                .apply(requestOptions)
                .into(((ImageView) holder.getView(R.id.iv_img)));

        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Taps 1000 ms or less after the last accepted one are ignored; the timestamp
                // belongs to this adapter, so tiles in different brand cards do not throttle each
                // other.
                if ((currentTime - lastClickTime) > 1000) {
                    lastClickTime = currentTime;

                    // 11 is the fallback when parsing fails: a missing "type" becomes the text
                    // "null", and a value such as "12.0" also fails, so both open
                    // ShopTaobaoInfoactivity.
                    int type = 11;
                    try {
                        type = Integer.valueOf(String.valueOf(item.get("type")));
                    } catch (Exception e) {

                    }

                    Intent intent =  new Intent();
                    // 11 and 12 share ShopTaobaoInfoactivity, 21 opens ShopJingDongInfoactivity
                    // and 31 opens ShopPddInfoactivity; any other code returns without starting
                    // anything.
                    switch (type){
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
                            return;
                    }
                    // The map is written to JSON and read back into a new HashMap, so the extra is
                    // detached from the list entry; Gson reads JSON numbers into Object slots as
                    // Double, so 12 comes back as 12.0.
                    intent.putExtra("good", new Gson().fromJson(new Gson().toJson(item), HashMap.class));
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Time of the last accepted tile tap for this adapter instance; it starts at 0, so the first
     * tap passes.
     */
    private long lastClickTime = 0;
}
