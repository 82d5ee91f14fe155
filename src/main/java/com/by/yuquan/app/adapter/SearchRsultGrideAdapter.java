/*
 * Shows search results two per row: row p binds the product maps at indices 2p and 2p+1 of
 * dataList. getCount rounds the product count up to whole rows, and getView slices out the pair
 * and hands it to initGrideData. Products are raw HashMaps whose keys (final price, thumbnail,
 * coupon, commission, source type, shop title, sales volume) are read directly and formatted into
 * the row's left and right halves. A tap on either half uses a MyGrideItemClick built around that
 * product's map, which opens ShopTaobaoInfoactivity with it and may finish the current screen.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRsultGrideAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Replaced by the constructor's list; every element must be a HashMap because initGrideData
     * casts each one.
     */
    private ArrayList dataList = new ArrayList();
    private ArrayList topImgs = new ArrayList();

    /**
     * Keeps the caller's list object itself, so later changes to it appear after
     * notifyDataSetChanged. The context must be an Activity because taps cast it to one.
     */
    public SearchRsultGrideAdapter(Context context, ArrayList data) {
        mContext = context;
        dataList = data;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 计算item数量，每行两个商品
     */
    @Override
    public int getCount() {
        // Rounds up to whole rows: 5 products give 5/2 + 1 = 3 rows, 4 give 2, and an empty list
        // gives 0.
        int count = 0;
        if (dataList.size() % 2 > 0) {
            count = dataList.size()/2 + 1;
        } else {
            count = dataList.size() / 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Counts the products left from this row's first index; the row takes at most two. For
        // example, 5 products at row 2 leave 5 - 4 = 1, so size is 1 and the slice is subList(4,
        // 5).
        int dataSize=dataList.size()-position*2;
        int size = dataSize>=2?2:dataSize;
        // subList is a view on dataList, so the maps taken from it are the same objects held in
        // dataList.
        final List list = dataList.subList(position * 2, size + position*2);
        getItemViewType(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.serachresult_layout_item_gride, null);

            holder.search_result_left_layout = (LinearLayout) convertView.findViewById(R.id.search_result_left_layout);
            holder.search_result_right_layout = (LinearLayout) convertView.findViewById(R.id.search_result_right_layout);

            holder.search_result_yj = (TextView) convertView.findViewById(R.id.search_result_yj);//原价
            holder.search_result_yj_1 = (TextView) convertView.findViewById(R.id.search_result_yj_1);//原价

            holder.thumb_1 = (ImageView) convertView.findViewById(R.id.thumb_1);//左--首页图
            holder.thumb_2 = (ImageView) convertView.findViewById(R.id.thumb_2);//右--首页图

            holder.search_result_quan = (TextView) convertView.findViewById(R.id.search_result_quan);
            holder.search_result_quan_1 = (TextView) convertView.findViewById(R.id.search_result_quan_1);
            holder.search_result_yjsy = (TextView) convertView.findViewById(R.id.search_result_yjsy);
            holder.search_result_yjsy_1 = (TextView) convertView.findViewById(R.id.search_result_yjsy_1);
            holder.search_result_logo_fxz = (TextView) convertView.findViewById(R.id.search_result_logo_fxz);//分享赚
            holder.search_result_logo_fxz_1 = (TextView) convertView.findViewById(R.id.search_result_logo_fxz_1);//分享赚_1
            holder.shop_from = (ImageView) convertView.findViewById(R.id.shop_from);//logo
            holder.shop_from_1 =(ImageView) convertView.findViewById(R.id.shop_from_1);//logo_1
            holder.search_result_title = (TextView) convertView.findViewById(R.id.search_result_title);//标题
            holder.search_result_title_1 = (TextView) convertView.findViewById(R.id.search_result_title_1);//标题_1
            holder.search_result_miaoshu = (TextView) convertView.findViewById(R.id.search_result_miaoshu);//商品描述
            holder.search_result_miaoshu_1 = (TextView) convertView.findViewById(R.id.search_result_miaoshu_1);//商品描述

            holder.search_result_qhj = (TextView) convertView.findViewById(R.id.search_result_qhj);//券后价
            holder.search_result_qhj_1 = (TextView) convertView.findViewById(R.id.search_result_qhj_1);//券后价_1
            holder.search_result_yh = (TextView) convertView.findViewById(R.id.search_result_yh);//销量
            holder.search_result_yh_1 = (TextView) convertView.findViewById(R.id.search_result_yh_1);//销量_1

            holder.shengjizhuang = (TextView) convertView.findViewById(R.id.shengjizhuang);
            holder.shengjizhuang_1 = (TextView) convertView.findViewById(R.id.shengjizhuang_1);

            holder.shopName_1 = (TextView) convertView.findViewById(R.id.shopName_1);
            holder.shopName_2 = (TextView) convertView.findViewById(R.id.shopName_2);

            // Stored under a key rather than as the plain tag. View.setTag(int, Object) requires
            // the key to be a resource id, which the layout id satisfies, and recycled rows are
            // read back with the same key.
            convertView.setTag(R.layout.serachresult_layout_item_gride,holder);
        }else {
            holder = (ViewHolder) convertView.getTag(R.layout.serachresult_layout_item_gride);
        }

        // Visibility is set on every bind because a recycled row may have hidden the right half
        // earlier. INVISIBLE rather than GONE keeps the empty right half's space in the row.
        if(list.size() > 0){
            if(list.size() > 1){
                holder.search_result_right_layout.setVisibility(View.VISIBLE);
            }else{
                holder.search_result_right_layout.setVisibility(View.INVISIBLE);
            }
        }

        // Binds text, images and click handlers for the one or two products in the slice.
        initGrideData(list,position,holder);

        return convertView;
    }

    class ViewHolder{
            public LinearLayout search_result_left_layout;
            public LinearLayout search_result_right_layout;
            public TextView search_result_yj,search_result_yj_1;
            public ImageView thumb_1,thumb_2;
            public TextView search_result_quan,search_result_quan_1;
            public TextView search_result_yjsy,search_result_yjsy_1;
            public TextView search_result_logo_fxz,search_result_logo_fxz_1;
            public ImageView shop_from,shop_from_1;
            public TextView search_result_title,search_result_title_1;
            public TextView search_result_miaoshu,search_result_miaoshu_1;
            public TextView search_result_qhj,search_result_qhj_1;
            public TextView search_result_yh,search_result_yh_1;
            public TextView shengjizhuang,shengjizhuang_1;
            public TextView shopName_1,shopName_2;
    }

    /**
     * Fills one row from list, which holds one or two product maps. The two-product branch fills
     * both halves. The one-product branch writes only the left half, and the right half's views
     * keep whatever an earlier bind put there.
     */
    private void initGrideData(final List list ,int i, ViewHolder holder){
        if(list.size() > 0){
            if(list.size() > 1){
                // zk_final_price is drawn with a strike-through. OR-ing the flag keeps the Paint's
                // other flags, and the flag stays on the recycled view.
                holder.search_result_yj.setText("¥" + ((HashMap)list.get(0)).get("zk_final_price"));//原价
                holder.search_result_yj_1.setText("¥" + ((HashMap)list.get(1)).get("zk_final_price"));//原价
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置价钱中间加横线
                holder.search_result_yj_1.getPaint().setFlags(holder.search_result_yj_1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // String.valueOf turns a missing value into the text "null". toText instead turns
                // it into an empty string, which the later visibility checks rely on.
                Glide.with(mContext).load(String.valueOf(((HashMap)list.get(0)).get("thumb"))).into(holder.thumb_1);
                Glide.with(mContext).load(String.valueOf(((HashMap)list.get(1)).get("thumb"))).into(holder.thumb_2);

                holder.search_result_quan.setText(((HashMap)list.get(0)).get("coupon_money")+"元券");
                holder.search_result_quan_1.setText(((HashMap)list.get(1)).get("coupon_money")+"元券");

                String commissionMoney = String.valueOf(((HashMap)list.get(0)).get("commission_money"));
                String commissionMoney_1 = String.valueOf(((HashMap)list.get(1)).get("commission_money"));
                // In the two-product branch the estimated-earnings labels are always filled.
                // Setting the left one VISIBLE undoes a GONE that a one-product bind of the same
                // recycled row may have left.
                holder.search_result_yjsy.setText("预估赚¥"+commissionMoney);
                holder.search_result_yjsy.setVisibility(View.VISIBLE);
                holder.search_result_yjsy_1.setText("预估赚¥"+commissionMoney_1);

//                升级赚
                String zjMonery = toText(((HashMap)list.get(0)).get("level_commission_money"));
                String zjMonery_1 = toText(((HashMap)list.get(1)).get("level_commission_money"));
                // The upgrade amount is hidden when missing or when its text is exactly "0", "0.0"
                // or "0.00"; "1.5" shows as 升级赚¥1.5.
                if(!TextUtils.isEmpty(zjMonery)&&!"0".equals(zjMonery)&&!"0.0".equals(zjMonery)&&!"0.00".equals(zjMonery)){
                    holder.shengjizhuang.setText("升级赚¥"+zjMonery);
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                }else{
                    holder.shengjizhuang.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(zjMonery_1)&&!"0".equals(zjMonery_1)&&!"0.0".equals(zjMonery_1)&&!"0.00".equals(zjMonery_1)){
                    holder.shengjizhuang_1.setText("升级赚¥"+zjMonery_1);
                    holder.shengjizhuang_1.setVisibility(View.VISIBLE);
                }else{
                    holder.shengjizhuang_1.setVisibility(View.GONE);
                }

//                分享赚
                holder.search_result_logo_fxz.setText("分享赚:¥"+((HashMap)list.get(0)).get("commission_money"));
                holder.search_result_logo_fxz_1.setText("分享赚:¥"+((HashMap)list.get(1)).get("commission_money"));

                // type may arrive as a number or as numeric text, and string concatenation plus
                // parsing as a double accepts both, so 12, 12.0 or "12" all become 12. A missing
                // or non-numeric type throws and is logged, and the icon keeps what the recycled
                // view had. A failure on the left also skips the right icon, since both share one
                // try.
                try{
                    setShoFormLogo(Double.valueOf(""+((HashMap)list.get(0)).get("type")).intValue(),holder.shop_from);
                    setShoFormLogo(Double.valueOf(""+((HashMap)list.get(1)).get("type")).intValue(),holder.shop_from_1);
                }catch (Exception e){
                    Log.e("=","--------error------");
                }

                // If the shop map is missing, the nested get throws and is swallowed; if its title
                // is missing, toText gives empty text. Either way the name stays empty and its
                // label is hidden.
                String shopName="";
                String shopName_1="";
                try{
                    shopName=toText(((HashMap)((HashMap)list.get(0)).get("shop")).get("title"));
                }catch (Exception e){

                }
                if(!TextUtils.isEmpty(shopName)){
                    holder.shopName_1.setText(shopName);
                    holder.shopName_1.setVisibility(View.VISIBLE);
                }else{
                    holder.shopName_1.setVisibility(View.GONE);
                }
                try{
                    shopName_1=toText(((HashMap)((HashMap)list.get(1)).get("shop")).get("title"));
                }catch (Exception e){

                }
                if(!TextUtils.isEmpty(shopName_1)){
                    holder.shopName_2.setText(shopName_1);
                    holder.shopName_2.setVisibility(View.VISIBLE);
                }else{
                    holder.shopName_2.setVisibility(View.GONE);
                }

                holder.search_result_title.setText(String.valueOf(((HashMap) list.get(0)).get("title")));
                holder.search_result_title_1.setText(String.valueOf(((HashMap) list.get(1)).get("title")));
                holder.search_result_miaoshu.setText(String.valueOf(((HashMap) list.get(0)).get("description")));
                holder.search_result_miaoshu_1.setText(String.valueOf(((HashMap) list.get(1)).get("description")));
                holder.search_result_qhj.setText(String.valueOf(((HashMap) list.get(0)).get("coupon_price")));
                holder.search_result_qhj_1.setText(String.valueOf(((HashMap) list.get(1)).get("coupon_price")));
                holder.search_result_yh.setText("已售:" + ((HashMap)list.get(0)).get("volume"));
                holder.search_result_yh_1.setText("已售:" + ((HashMap)list.get(1)).get("volume"));

                // Each half gets a new listener bound to its own product map, replacing the one
                // set on an earlier bind of this recycled row.
                holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick((HashMap)list.get(0)));
                holder.search_result_right_layout.setOnClickListener(new MyGrideItemClick((HashMap)list.get(1)));
            }else{
                // Fills only the left half; getView has already made the right half invisible.
                holder.search_result_yj.setText("¥" + ((HashMap)list.get(0)).get("zk_final_price"));//原价
                holder.search_result_yj.getPaint().setFlags(holder.search_result_yj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                Glide.with(mContext).load(String.valueOf(((HashMap)list.get(0)).get("thumb"))).into(holder.thumb_1);

                holder.search_result_quan.setText(((HashMap)list.get(0)).get("coupon_money")+"元券");

                String commissionMoney = String.valueOf(((HashMap)list.get(0)).get("commission_money"));
                // Unlike the two-product branch, the estimate here is hidden when its text is
                // empty or exactly "0".
                if(!TextUtils.isEmpty(commissionMoney) && !"0".equals(commissionMoney)){
                    holder.search_result_yjsy.setText("预估赚¥" + commissionMoney);
                    holder.search_result_yjsy.setVisibility(View.VISIBLE);
                }else{
                    holder.search_result_yjsy.setVisibility(View.GONE);
                }

                String shopName="";
                try{
                    shopName=toText(((HashMap)((HashMap)list.get(0)).get("shop")).get("title"));
                }catch (Exception e){

                }
                if(!TextUtils.isEmpty(shopName)){
                    holder.shopName_1.setText(shopName);
                    holder.shopName_1.setVisibility(View.VISIBLE);
                }else{
                    holder.shopName_1.setVisibility(View.GONE);
                }
//                升级赚
                String zjMonery = toText(((HashMap)list.get(0)).get("level_commission_money"));
                if(!TextUtils.isEmpty(zjMonery)&&!"0".equals(zjMonery)&&!"0.0".equals(zjMonery)&&!"0.00".equals(zjMonery)){
                    holder.shengjizhuang.setText("升级赚¥"+zjMonery);
                    holder.shengjizhuang.setVisibility(View.VISIBLE);
                }else{
                    holder.shengjizhuang.setVisibility(View.GONE);
                }

                try{
                    setShoFormLogo(Double.valueOf(""+((HashMap)list.get(0)).get("type")).intValue(),holder.shop_from);

                }catch (Exception e){
                    Log.e("=","--------error------");
                }

                holder.search_result_title.setText(String.valueOf(((HashMap)list.get(0)).get("title")));
                holder.search_result_miaoshu.setText(String.valueOf(((HashMap)list.get(0)).get("description")));
                holder.search_result_qhj.setText(String.valueOf(((HashMap)list.get(0)).get("coupon_price")));
                holder.search_result_yh.setText("已售:" + ((HashMap)list.get(0)).get("volume"));

//                分享赚
                holder.search_result_logo_fxz.setText("分享赚:¥"+((HashMap)list.get(0)).get("commission_money"));
                holder.search_result_left_layout.setOnClickListener(new MyGrideItemClick((HashMap)list.get(0)));
            }


        }
    }

    /**
     * Maps null to an empty string so TextUtils.isEmpty treats missing values as empty; any other
     * object goes through String.valueOf.
     */
    private static String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**设置LOGO*/
    public void setShoFormLogo(int num, ImageView shop_from) {
        switch (num){
            case 11:
                shop_from.setBackgroundResource(R.mipmap.taobao_icon);
                break;

            case 12:
                shop_from.setBackgroundResource(R.mipmap.tianmao_icon);
                break;

            case 21:
                shop_from.setBackgroundResource(R.mipmap.jidong_icon);
                break;

            case 31:
                shop_from.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;

            default:
                shop_from.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * Click handler for one half of a row, holding the product map it was built with.
     */
    public class MyGrideItemClick implements View.OnClickListener{

        private HashMap goodInfo;
        public MyGrideItemClick(HashMap good){
            this.goodInfo=good;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShopTaobaoInfoactivity.class);
            // HashMap is Serializable, so the map travels as a Serializable extra under the key
            // good.
            intent.putExtra("good",goodInfo);
            mContext.startActivity(intent);
            // mContext is cast to Activity, so the adapter must be built with an Activity. After
            // the detail screen starts, a host other than MainTabAcitivity is finished, while the
            // main tab screen stays open beneath it.
            if (!((Activity)mContext instanceof MainTabAcitivity)) {
                ((Activity)mContext).finish();
            }
        }
    }


}
