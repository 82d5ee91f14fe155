/*
 * Lays out a flat list of product maps two per row, so row p shows items 2p and 2p+1. getView
 * slices that pair out of the list with subList, shows or hides the right half by the slice size,
 * and hands the slice to bindRow. bindRow fills the left half from the first map and the right
 * half from the second. Each filled half gets a ShopClickListener that opens the product detail
 * screen with that map. The context must be an Activity, since the click handler casts it to one,
 * and every item must be a HashMap.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items = new ArrayList();
    private ArrayList pairList = new ArrayList();

    public SearchResultAdapter(Context context ,ArrayList dataSources){
        this.context = context;
        this.items = dataSources;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Every row reports id 0. Rows are bound straight from items rather than through ids or
     * getItem.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The row count is the item count divided by two, rounded up. Example: 5 items give 5 / 2 + 1
     * = 3 rows, 4 give 2, and 0 give 0.
     */
    public int getCount() {
        int count;
        if (items.size() % 2 > 0) {
            count = (items.size() / 2) + 1;
        } else {
            count = items.size() / 2;
        }
        return count;
    }

    /**
     * A row can hold two products, so there is no single object to return, and null is given.
     */
    public Object getItem(int position) {
        return null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultHolder holder;

        int loopSize=items.size();
        int countBase = position * 2;
        // countNow is how many items remain from this row's start, and count caps it at 2. Example
        // with 5 items: row 1 starts at 2 with 3 left, so count is 2; row 2 starts at 4 with 1
        // left, so count is 1.
        int countNow = loopSize - countBase;
        int count;
        if (countNow >= 2) {
            count = 2;
        } else {
            count = countNow;
        }
        // The slice is a view backed by items, not a copy. bindRow reads from it, and the
        // listeners keep the maps themselves rather than the slice.
        List list = items.subList(countBase, (count + countBase));

        getItemViewType(position);

        if (convertView == null) {
            // A new row looks up every view once, so later binds of a reused row skip
            // findViewById.
            holder = new SearchResultHolder();
            convertView = inflater.inflate(R.layout.serachresult_layout_item_gride, null);
            holder.leftLayout =  convertView.findViewById(R.id.search_result_left_layout);
            holder.rightLayout =  convertView.findViewById(R.id.search_result_right_layout);
            holder.priceLeft =  convertView.findViewById(R.id.search_result_yj);
            holder.priceRight =  convertView.findViewById(R.id.search_result_yj_1);
            holder.thumbLeft =  convertView.findViewById(R.id.thumb_1);
            holder.thumbRight =  convertView.findViewById(R.id.thumb_2);
            holder.couponLeft =  convertView.findViewById(R.id.search_result_quan);
            holder.couponRight =  convertView.findViewById(R.id.search_result_quan_1);
            holder.commissionLeft =  convertView.findViewById(R.id.search_result_yjsy);
            holder.commissionRight =  convertView.findViewById(R.id.search_result_yjsy_1);
            holder.shareEarnLeft =  convertView.findViewById(R.id.search_result_logo_fxz);
            holder.shareEarnRight =  convertView.findViewById(R.id.search_result_logo_fxz_1);
            holder.shopIconLeft =  convertView.findViewById(R.id.shop_from);
            holder.shopIconRight =  convertView.findViewById(R.id.shop_from_1);
            holder.titleLeft =  convertView.findViewById(R.id.search_result_title);
            holder.titleRight =  convertView.findViewById(R.id.search_result_title_1);
            holder.descLeft =  convertView.findViewById(R.id.search_result_miaoshu);
            holder.descRight =  convertView.findViewById(R.id.search_result_miaoshu_1);
            holder.couponPriceLeft =  convertView.findViewById(R.id.search_result_qhj);
            holder.couponPriceRight =  convertView.findViewById(R.id.search_result_qhj_1);
            holder.salesLeft =  convertView.findViewById(R.id.search_result_yh);
            holder.salesRight =  convertView.findViewById(R.id.search_result_yh_1);
            holder.levelCommissionLeft = convertView.findViewById(R.id.shengjizhuang);
            holder.levelCommissionRight = convertView.findViewById(R.id.shengjizhuang_1);
            holder.shopNameLeft = convertView.findViewById(R.id.shopName_1);
            holder.shopNameRight = convertView.findViewById(R.id.shopName_2);
            // The holder is stored under the layout id as the tag key and read back below with the
            // same key. A keyed tag needs an app resource id, which a layout id is.
            convertView.setTag(R.layout.serachresult_layout_item_gride, holder);
        } else {
            holder = (SearchResultHolder) convertView.getTag(R.layout.serachresult_layout_item_gride);
        }
        // The right half is set both ways because a reused row may have shown two items before.
        // INVISIBLE keeps the half's space in the layout, unlike GONE.
        if (list.size() > 0) {
            if (list.size() > 1) {
                holder.rightLayout.setVisibility(View.VISIBLE);
            } else {
                holder.rightLayout.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * 绑定数据
         */
        bindRow(list, position, holder);
        return convertView;

    }

    /**
     * Holds the product map for one half of a row. The map is passed whole to the detail screen.
     */
    public class ShopClickListener implements View.OnClickListener {
        private HashMap good;

        public ShopClickListener(HashMap good) {
            this.good = good;
        }

        @Override
        public void onClick(View v) {
            Intent newIntent = new Intent(context, ShopTaobaoInfoactivity.class);

            // Goes in as a Serializable extra, since HashMap is Serializable.
            newIntent.putExtra("good", good);
            context.startActivity(newIntent);
            // Casts the adapter's context to Activity, so a context that is not an Activity throws
            // ClassCastException here.
            if (!(((Activity) context) instanceof MainTabAcitivity)) {//非主Tab页面时关闭当前Activity
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Each field comes in a Left and Right pair for the two halves of a row.
     */
    public class SearchResultHolder {

        public LinearLayout leftLayout;  /*左侧布局*/
        public LinearLayout rightLayout; /*右侧布局*/
        public TextView priceLeft;             /*物品价格*/
        public TextView priceRight;
        public TextView levelCommissionLeft; /*升级赚佣金*/
        public TextView levelCommissionRight;
        public ImageView thumbLeft;            /*物品图片*/
        public ImageView thumbRight;
        public TextView commissionLeft;        /*预估赚*/
        public TextView commissionRight;
        public TextView couponLeft;
        public TextView couponRight;
        public ImageView shopIconLeft;         /*店铺标志*/
        public ImageView shopIconRight;
        public TextView titleLeft;             /*物品标题*/
        public TextView titleRight;
        public TextView descLeft;              /*物品描述*/
        public TextView descRight;
        public TextView couponPriceLeft;       /*物品券后价*/
        public TextView couponPriceRight;
        public TextView salesLeft;             /*物品销量*/
        public TextView salesRight;
        public TextView shareEarnLeft;         /*物品分享赚*/
        public TextView shareEarnRight;
        public TextView shopNameLeft;        /*店铺名称*/
        public TextView shopNameRight;

    }

    /**
     * Fills a row from a slice of one or two maps, and an empty slice binds nothing. The two-item
     * branch writes both halves. The one-item branch writes only the left half and leaves the
     * right half's views holding whatever an earlier bind put there, hidden by getView. The two
     * branches do not match field for field, for example in when the estimated commission is
     * hidden.
     */
    private void bindRow(List<Object> list, int position, SearchResultHolder holder) {
        if (list.size() > 0) {
            if (list.size() > 1) {
                // Each price reads "¥" plus the map value as text, so a missing key shows ¥null.
                holder.priceLeft.setText("¥"+(((HashMap) list.get(0)).get("zk_final_price")));
                holder.priceRight.setText("¥"+(((HashMap) list.get(1)).get("zk_final_price")));
                // OR-ing in the strike-through flag on each bind is idempotent on a reused view.
                holder.priceLeft.getPaint().setFlags(holder.priceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holder.priceRight.getPaint().setFlags(holder.priceRight.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                Glide.with(context).load(String.valueOf(((HashMap) list.get(0)).get("thumb"))).into(holder.thumbLeft);
                Glide.with(context).load(String.valueOf(((HashMap) list.get(1)).get("thumb"))).into(holder.thumbRight);
                holder.couponLeft.setText((((HashMap) list.get(0)).get("coupon_money")) + "元券");
                holder.couponRight.setText((((HashMap) list.get(1)).get("coupon_money")) + "元券");
                String commissionLeft = String.valueOf(((HashMap) list.get(0)).get("commission_money"));
                String commissionRight = String.valueOf(((HashMap) list.get(1)).get("commission_money"));
                // Always made visible here, which undoes a GONE set by an earlier one-item bind of
                // this reused view. The right commission is never hidden by this code.
                holder.commissionLeft.setVisibility(View.VISIBLE);
                holder.commissionLeft.setText("预估赚¥"+commissionLeft);
                holder.commissionRight.setText("预估赚¥"+commissionRight);
                String levelCommissionLeft = String.valueOf(((HashMap) list.get(0)).get("level_commission_money"));
                String levelCommissionRight = String.valueOf(((HashMap) list.get(1)).get("level_commission_money"));
                // Hidden when the text is empty or a zero written as 0, 0.0 or 0.00. Example: a
                // Double 0.0 gives "0.0" and hides the line, while 1.5 shows 升级赚¥1.5.
                if (TextUtils.isEmpty(levelCommissionLeft)||"0".equals(levelCommissionLeft)||"0.0".equals(levelCommissionLeft)||"0.00".equals(levelCommissionLeft)) {
                    holder.levelCommissionLeft.setVisibility(View.GONE);
                } else {
                    holder.levelCommissionLeft.setVisibility(View.VISIBLE);
                    holder.levelCommissionLeft.setText("升级赚¥" + levelCommissionLeft);
                }

                if (TextUtils.isEmpty(levelCommissionRight)||"0".equals(levelCommissionRight)||"0.0".equals(levelCommissionRight)||"0.00".equals(levelCommissionRight)) {
                    holder.levelCommissionRight.setVisibility(View.GONE);
                } else {
                    holder.levelCommissionRight.setVisibility(View.VISIBLE);
                    holder.levelCommissionRight.setText("升级赚¥" + levelCommissionRight);
                }

                // Share earnings use the same commission_money value as the estimate line.
                holder.shareEarnLeft.setText("分享赚:¥" + ((HashMap) list.get(0)).get("commission_money"));
                holder.shareEarnRight.setText("分享赚:¥" + ((HashMap) list.get(1)).get("commission_money"));
                try {
                    // Parsing through Double accepts both "11" and "11.0". If a parse fails, that
                    // icon shows the same icon as any other unknown type.
                    setShopIcon(Double.valueOf(((HashMap) list.get(0)).get("type")+"").intValue(),holder.shopIconLeft);
                } catch (Exception e) {
                    holder.shopIconLeft.setBackgroundResource(R.mipmap.taobao_icon);
                }
                try {
                    // The right-hand icon uses the same parse and fallback as the left.
                    setShopIcon(Double.valueOf(((HashMap) list.get(1)).get("type")+"").intValue(),holder.shopIconRight);
                } catch (Exception e) {
                    holder.shopIconRight.setBackgroundResource(R.mipmap.taobao_icon);
                }

                String shopNameLeft = "";
                // Reads title from the nested shop map. If shop is absent, calling get on null
                // throws, and if shop is not a HashMap, the cast throws. Either exception is
                // swallowed, shopNameLeft stays empty, and the name view is hidden.
                try {
                    shopNameLeft = String.valueOf(((HashMap) ((HashMap) list.get(0)).get("shop")).get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shopNameLeft)) {
                    holder.shopNameLeft.setVisibility(View.VISIBLE);
                    holder.shopNameLeft.setText(shopNameLeft);
                } else {
                    holder.shopNameLeft.setVisibility(View.GONE);
                }
                String shopNameRight = "";
                try {
                    // Same lookup and fallback as the left shop name.
                    shopNameRight = String.valueOf(((HashMap) ((HashMap) list.get(1)).get("shop")).get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shopNameRight)) {
                    holder.shopNameRight.setVisibility(View.VISIBLE);
                    holder.shopNameRight.setText(shopNameRight);
                } else {
                    holder.shopNameRight.setVisibility(View.GONE);
                }
                // String.valueOf turns a missing title, description or coupon price into the text
                // null.
                holder.titleLeft.setText(String.valueOf(((HashMap) list.get(0)).get("title"))); //标题
                holder.titleRight.setText(String.valueOf(((HashMap) list.get(1)).get("title"))); //标题
                holder.descLeft.setText(String.valueOf(((HashMap) list.get(0)).get("description")));
                holder.descRight.setText(String.valueOf(((HashMap) list.get(1)).get("description")));

                holder.couponPriceLeft.setText(String.valueOf(((HashMap) list.get(0)).get("coupon_price"))); //券后价
                holder.couponPriceRight.setText(String.valueOf(((HashMap) list.get(1)).get("coupon_price")));//券后价

                holder.salesLeft.setText("已售:" + ((HashMap) list.get(0)).get("volume"));
                holder.salesRight.setText("已售:" + ((HashMap) list.get(1)).get("volume"));
                // Listeners are replaced on every bind because a reused row may now show different
                // products.
                holder.leftLayout.setOnClickListener(new ShopClickListener((HashMap) list.get(0)));
                holder.rightLayout.setOnClickListener(new ShopClickListener((HashMap) list.get(1)));
            } else {
                // Single-item row: only the left half is written, and getView has already made the
                // right half invisible.
                holder.priceLeft.setText("¥"+(((HashMap) list.get(0)).get("zk_final_price"))); //价格
                holder.priceLeft.getPaint().setFlags(holder.priceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                Glide.with(context).load(String.valueOf(((HashMap) list.get(0)).get("thumb"))).into(holder.thumbLeft);
                holder.couponLeft.setText((((HashMap) list.get(0)).get("coupon_money")) + "元券");

                String commissionLeft = String.valueOf(((HashMap) list.get(0)).get("commission_money"));
                // Unlike the level commission check, only an exact "0" counts as zero here, so
                // "0.0" still shows as 预估赚¥0.0.
                if (TextUtils.isEmpty(commissionLeft) || "0".equals(commissionLeft)) {
                    holder.commissionLeft.setVisibility(View.GONE);
                } else {
                    holder.commissionLeft.setVisibility(View.VISIBLE);
                    holder.commissionLeft.setText("预估赚¥"+commissionLeft);
                }

                String shopNameLeft = "";
                try {
                    shopNameLeft = String.valueOf(((HashMap) ((HashMap) list.get(0)).get("shop")).get("title"));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(shopNameLeft)) {
                    holder.shopNameLeft.setVisibility(View.VISIBLE);
                    holder.shopNameLeft.setText(shopNameLeft);
                } else {
                    holder.shopNameLeft.setVisibility(View.GONE);
                }


                String levelCommissionLeft = String.valueOf(((HashMap) list.get(0)).get("level_commission_money"));
                if (TextUtils.isEmpty(levelCommissionLeft)||"0".equals(levelCommissionLeft)||"0.0".equals(levelCommissionLeft)||"0.00".equals(levelCommissionLeft)) {
                    holder.levelCommissionLeft.setVisibility(View.GONE);
                } else {
                    holder.levelCommissionLeft.setVisibility(View.VISIBLE);
                    holder.levelCommissionLeft.setText("升级赚¥" + levelCommissionLeft);
                }


                try {
                    // The string is built in the other order from the two-item branch but gives
                    // the same text. A parse failure falls back to the icon used for unknown
                    // types.
                    setShopIcon(Double.valueOf(""+((HashMap) list.get(0)).get("type")).intValue(),holder.shopIconLeft);
                } catch (Exception e) {
                    holder.shopIconLeft.setBackgroundResource(R.mipmap.taobao_icon);
                }

                holder.titleLeft.setText(String.valueOf(((HashMap) list.get(0)).get("title"))); //标题
                holder.descLeft.setText(String.valueOf(((HashMap) list.get(0)).get("description")));
                holder.couponPriceLeft.setText(String.valueOf(((HashMap) list.get(0)).get("coupon_price"))); //券后价
                holder.salesLeft.setText("已售:" + ((HashMap) list.get(0)).get("volume"));
                // Share earnings repeat commission_money even when the estimate line above is
                // hidden for a zero value.
                holder.shareEarnLeft.setText("分享赚:¥" + ((HashMap) list.get(0)).get("commission_money"));
                holder.leftLayout.setOnClickListener(new ShopClickListener((HashMap) list.get(0)));
            }
        }
    }

    /**
     * Maps a platform code to its background icon. Codes 11, 12, 21 and 31 each have their own,
     * and any other code gets the icon for 11. Callers that fail to parse a code set that same
     * icon themselves.
     */
    public void setShopIcon(int shopType,ImageView shopIcon) {
        switch (shopType) {
            case 11: // 淘宝
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12: // 天猫
                shopIcon.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21: // 京东
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31: // 拼多多
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }
}
