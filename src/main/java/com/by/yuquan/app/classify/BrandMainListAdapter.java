/*
 * Binds one product map per row of item_brand_main_list: rounded thumbnail, title, sold count,
 * coupon and struck-through original prices, coupon amount, estimated commission and a source icon
 * chosen from "type". CommonAdapter creates the view holders and calls convert for each position.
 * The list passed in is the activity's items list.
 */
package com.by.yuquan.app.classify;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

public class BrandMainListAdapter extends CommonAdapter<HashMap> {


    private Context context;
    /**
     * Kept as given; convert reads each row from its hs argument.
     */
    private List<HashMap> data;

    public BrandMainListAdapter(Context context, List<HashMap> data) {
        super(context, R.layout.item_brand_main_list, data);
        this.context = context;
        this.data = data;
    }


    @Override
    public void convert(ViewHolder holder, HashMap hs, int position) {
        // Corners are 3 dp converted to pixels. DiskCacheStrategy.ALL caches both the source image
        // and the transformed one.
        RoundedCorners roundedCorners = new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));
        Glide.with(context).load(hs.get("thumb")).apply(requestOptions).into((ImageView) holder.getView(R.id.goodsLogo));
        holder.setText(R.id.goods_title, String.valueOf(hs.get("title")));
        // String concatenation shows a missing "volume" as "null", as with the other keys below.
        holder.setText(R.id.good_yishou, "已售:" + hs.get("volume"));
        holder.setText(R.id.home_tuijian_jiage,  hs.get("coupon_price")+"");
        holder.setText(R.id.home_tuijian_sc_jiage,  hs.get("zk_final_price")+"");
        TextView tv = holder.getView(R.id.home_tuijian_sc_jiage);
        // Adds the strike-through flag to this TextView's paint, keeping its other
        // flags.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.setText(R.id.goods_title,  hs.get("title")+"");
        holder.setText(R.id.goods_coupon_money, hs.get("coupon_money") + "元券");
        holder.setText(R.id.yuguzhuang, "预估赚￥" + hs.get("commission_money"));


        // A missing or non-numeric "type" makes the parse throw; the empty catch keeps 11.
        int type = 11;
        try{
            type = Integer.valueOf(String.valueOf(hs.get("type")));
        }catch (Exception ex){
        }

        // Types 12, 21 and 31 each get their own icon. 11 and any other value, for example 13,
        // share the same icon, so a row never keeps a stale icon from a recycled view.
        switch (type){
            case 11:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.getView(R.id.form_shop_logo).setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }
}
