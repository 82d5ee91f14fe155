/*
 * Binds product records to recommendation rows, each showing a rounded thumbnail, a platform icon,
 * the title, prices, sales, coupon and commission figures. Every item is either a HashMap or a
 * Gson JsonObject, chosen once by useMap, and each field read branches on that flag to turn the
 * value into text. Map values go through String.valueOf and JSON values through jsonText, so a
 * missing key shows as the text null in either case. Only the type field is parsed to a number, to
 * pick the platform icon.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list. Every element must match the type useMap selects, or the casts in getView throw
     * ClassCastException.
     */
    private ArrayList items = new ArrayList();
    private boolean useMap;

    public RecommendAdapter(Context context ,ArrayList dataSources,boolean useMap){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so changes to it show after
        // notifyDataSetChanged.
        this.items = dataSources;
        this.useMap = useMap;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        if (convertView == null) {
            holder = new RecommendHolder();
            convertView = inflater.inflate(R.layout.home_tuijian_layout_items, null);
            holder.originPrice =  convertView.findViewById(R.id.home_tuijian_sc_jiage);
            holder.goodsLogo =  convertView.findViewById(R.id.goodsLogo);
            holder.shopLogo =  convertView.findViewById(R.id.form_shop_logo);
            holder.title =  convertView.findViewById(R.id.goods_title);
            holder.couponPrice =  convertView.findViewById(R.id.home_tuijian_jiage);
            holder.sales =  convertView.findViewById(R.id.good_yishou);
            holder.shareEarn =  convertView.findViewById(R.id.goods_share_zhuan);
            holder.couponMoney = convertView.findViewById(R.id.goods_coupon_money);
            holder.levelCommission = convertView.findViewById(R.id.shengjizhuang);
            holder.commission = convertView.findViewById(R.id.yuguzhuang);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder) convertView.getTag();
        }

        // OR-ing the flag in is idempotent, so repeating it on every bind of a reused view does no
        // harm.
        holder.originPrice.getPaint().setFlags(holder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        String img;
        if(useMap){
            // With a map, a null or absent thumb becomes the text null, and that text is what the
            // image request is built from.
            img = String.valueOf(((HashMap) items.get(position)).get("thumb"));
        }else {
            // For a JsonObject, a primitive value is read as its plain text. A missing key gives
            // "null" in both branches.
            img = jsonText((JsonObject) items.get(position), "thumb");
        }
        // The corner radius is 3dp converted to pixels. Images are cached on disk, and the memory
        // cache is allowed.
        RequestOptions options = RequestOptions
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(app.util.ScreenUtils.getInstance(context).dp2px(3)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new RoundCornerCropTransform(app.util.ScreenUtils.getInstance(context).dp2px(3)));
        GlideUrl glideUrl = new GlideUrl(img, new LazyHeaders.Builder()
                .build());
        Glide.with(context).load(glideUrl).apply(options).into(holder.goodsLogo);

        // type must be integer text. A missing key ("null") or a decimal such as "11.0" throws
        // NumberFormatException out of getView, since nothing here catches it.
        int shopType;
        if(useMap){
            shopType = Integer.valueOf(String.valueOf(((HashMap) items.get(position)).get("type")));
        }else {
            shopType = Integer.valueOf(jsonText((JsonObject) items.get(position), "type"));
        }
        // Codes 11, 12, 21 and 31 each pick their own icon, and any other code falls back to the
        // icon used for 11.
        switch (shopType) {
            case 11: // 淘宝
                holder.shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12: // 天猫
                holder.shopLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21: // 京东
                holder.shopLogo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31: // 拼多多
                holder.shopLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                holder.shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

        String title;
        String couponPrice;
        String originPrice;
        String volume;
        String couponMoney;
        // All five values are read as text and shown unformatted, so a number keeps whatever form
        // the source gave it.
        if(useMap){
            title = String.valueOf(((HashMap) items.get(position)).get("title"));
            couponPrice = String.valueOf(((HashMap) items.get(position)).get("coupon_price"));
            originPrice = String.valueOf(((HashMap) items.get(position)).get("origin_price"));
            volume = String.valueOf(((HashMap) items.get(position)).get("volume"));
            couponMoney = String.valueOf(((HashMap) items.get(position)).get("coupon_money"));
        }else {
            title = jsonText((JsonObject) items.get(position), "title");
            couponPrice = jsonText((JsonObject) items.get(position), "coupon_price");
            originPrice = jsonText((JsonObject) items.get(position), "origin_price");
            volume = jsonText((JsonObject) items.get(position), "volume");
            couponMoney = jsonText((JsonObject) items.get(position), "coupon_money");
        }

        holder.title.setText(title);
        holder.couponPrice.setText(couponPrice);
        // Example: an origin_price of 39.9 becomes ￥39.9. The other fields get their own prefix or
        // suffix the same way.
        holder.originPrice.setText("￥" + originPrice);
        holder.sales.setText("已售:" + volume);
        holder.couponMoney.setText(couponMoney + "元券");

        String commission;
        String levelCommission;
        if(useMap){
            commission = String.valueOf(((HashMap) items.get(position)).get("commission_money"));
            levelCommission = String.valueOf(((HashMap) items.get(position)).get("level_commission_money"));
        }else {
            commission = jsonText((JsonObject) items.get(position), "commission_money");
            levelCommission = jsonText((JsonObject) items.get(position), "level_commission_money");
        }

        holder.levelCommission.setText("升级赚￥" + levelCommission);
        holder.commission.setText("预估赚￥" + commission);

        // Share earnings show the same commission value as the estimate line above, under a
        // different label.
        holder.shareEarn.setText("分享赚:" + commission);

        return convertView;
    }

    /**
     * Returns a primitive's plain text, so a JSON string "abc" gives abc without quotes, and a
     * number gives its digits. A missing key makes e null, and String.valueOf then gives null. A
     * JSON null, object or array is not primitive and falls back to its toString, which for JSON
     * null is also null.
     */
    private static String jsonText(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : String.valueOf(e);
    }

    /**
     * Row views are looked up once on inflate and reused through the view tag.
     */
    public class RecommendHolder {

        public TextView originPrice;
        public ImageView goodsLogo;
        public ImageView shopLogo;
        public TextView title;
        public TextView couponPrice;
        public TextView sales;
        public TextView shareEarn;
        public TextView couponMoney;
        public TextView levelCommission;
        public TextView commission;
    }
}
