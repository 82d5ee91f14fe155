/*
 * Shows recommended goods from a list of Gson JsonObjects, one row per object. Each row has a
 * rounded thumbnail, a platform logo picked by type code, a title, prices, sales volume and a
 * coupon amount. Rows are recycled through a ViewHolder kept in the view tag, and every field is
 * rebound on each getView call. Values are read by key from each object. A missing key shows as
 * the text null, except type, which must be a number.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.base.ScreenTools;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 推荐
 */
public class HomeTuijianAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument. Its elements are cast to JsonObject in getView.
     */
    private ArrayList list = new ArrayList();
    private Context mContext;
    private LayoutInflater mInflater;

    public HomeTuijianAdapter(Context context, ArrayList list) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's layout attributes in the layout file are
            // ignored.
            view = mInflater.inflate(R.layout.home_tuijian_layout_items, null);
            holder.home_tuijian_sc_jiage = (TextView) view.findViewById(R.id.home_tuijian_sc_jiage);
            holder.goodsLogo = (ImageView) view.findViewById(R.id.goodsLogo);
            holder.form_shop_logo = (ImageView) view.findViewById(R.id.form_shop_logo);
            holder.goods_title = (TextView) view.findViewById(R.id.goods_title);
            holder.home_tuijian_jiage = (TextView) view.findViewById(R.id.home_tuijian_jiage);
            holder.good_yishou = (TextView) view.findViewById(R.id.good_yishou);
            holder.goods_share_zhuan = (TextView) view.findViewById(R.id.goods_share_zhuan);
            holder.goods_coupon_money = (TextView) view.findViewById(R.id.goods_coupon_money);
            holder.shengjizhuang = (TextView) view.findViewById(R.id.shengjizhuang);
            holder.yuguzhuang = (TextView) view.findViewById(R.id.yuguzhuang);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // setFlags adds strike-through to the paint's flags already set; it is reapplied on every
        // bind.
        holder.home_tuijian_sc_jiage.getPaint().setFlags(holder.home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 通过RoundedCorners实现图片圆角
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(3))).
                diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        // The same 3dp radius is passed to CenterCropRoundCornerTransform.
        requestOptions = requestOptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(3)));
        JsonElement thumb = ((JsonObject) list.get(i)).get("thumb");
        // A JSON string thumb is used without quotes through getAsString. Anything else, including
        // a missing key, goes through String.valueOf, so a missing thumb becomes the URL text
        // null. The empty header builder adds no extra headers.
        GlideUrl url = new GlideUrl(thumb != null && thumb.isJsonPrimitive() ? thumb.getAsString() : String.valueOf(thumb), new LazyHeaders.Builder().build());
        Glide.with(mContext).load(url).apply(requestOptions).into(holder.goodsLogo);

        // String.valueOf gives the element's JSON text. A number such as 12 parses, but a quoted
        // string or a missing key gives text that Integer.valueOf rejects with
        // NumberFormatException. Codes 11, 12, 21 and 31 each have their own logo, and any other
        // code gets the code-11 logo.
        switch (Integer.valueOf(String.valueOf(((JsonObject) list.get(i)).get("type")))) {
            case 11:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        // These fields also show the JSON text, so a string value keeps its quotation marks and a
        // missing value shows as null.
        holder.goods_title.setText(String.valueOf(((JsonObject) list.get(i)).get("title")));
        holder.home_tuijian_jiage.setText(String.valueOf(((JsonObject) list.get(i)).get("coupon_price")));
        holder.home_tuijian_sc_jiage.setText(String.valueOf(((JsonObject) list.get(i)).get("zk_final_price")));
        // String concatenation also uses the element's JSON text, followed by a fixed label.
        holder.good_yishou.setText("已售:" + ((JsonObject) list.get(i)).get("volume"));
        holder.goods_coupon_money.setText(((JsonObject) list.get(i)).get("coupon_money")+"元券");

        return view;
    }

    class ViewHolder {
        public ImageView form_shop_logo;
        public TextView shengjizhuang, home_tuijian_sc_jiage, goods_share_zhuan, good_yishou, goods_title, goods_coupon_money, yuguzhuang, home_tuijian_jiage;
        public ImageView goodsLogo;
    }
}
