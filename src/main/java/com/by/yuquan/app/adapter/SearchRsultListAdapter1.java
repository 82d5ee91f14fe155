/*
 * Feeds a RecyclerView of search results in which position 0 is a header and every later position
 * shows goods, either one item per row or two per row. The header is built from the first element
 * of dataList, a list holding category entries and banner images; the remaining elements are goods
 * maps. getItemViewType and getItemCount both depend on isGridModel. In grid mode onBindViewHolder
 * slices two goods out of dataList for each row and hands them to bindGridItems; in list mode
 * bindListItem uses the position directly as the index. Each goods cell shows a platform icon from
 * getPlatformIcon inside its title, and gets a ShopClickListener that opens the matching detail
 * screen. All listeners share lastClickTime, so any click within one second of the last accepted
 * one is ignored.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.shopinfo.ShopWphInfoactivity;

import app.ui.adapter.ImageTextAdapter;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRsultListAdapter1 extends RecyclerView.Adapter {


    private Context context;
    /**
     * Element 0 is the header data read by bindBannerHeader (an ArrayList); each later element is
     * expected to be a HashMap for one goods item. The adapter keeps this reference and reads it
     * on every bind, so changes the caller makes to the list appear only after a notify call.
     */
    private ArrayList dataList;
    private LayoutInflater inflater;
    /**
     * Passed to the header's category GridView in bindBannerHeader, not to goods rows. Set it
     * before the header is bound: a later call does not reach a header already on screen until
     * that header is bound again.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Time in milliseconds of the last click a ShopClickListener accepted. Every listener this
     * adapter creates shares it, so the one-second debounce covers the whole list rather than each
     * cell. Starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    /**
     * Selects both the view type of non-header rows and the row count, so change it through
     * setGridMode, which also refreshes the list.
     */
    private boolean isGridModel =false;
    private boolean showExtra = true;
    /**
     * Read when a holder is constructed, and again when a grid row with a shop name is bound. In
     * list mode, changing it later has no effect on holders that already exist.
     */
    private boolean showShopName =true;
    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder; the
     * header type applies only to position 0.
     */
    private static final  int TYPE_HEADER =0;
    private static final  int TYPE_LIST_ITEM =1;
    private static final  int TYPE_GRID_ITEM =2;

    /**
     * The inflater comes from this context, and the same context loads images, resolves icon
     * drawables and starts activities. ShopClickListener casts it to Activity, so it has to be the
     * Activity hosting the list.
     */
    public SearchRsultListAdapter1(Context context , ArrayList dataList){
        this.context =context;
        this.dataList =dataList;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header in both modes, which is why list-mode position n reads dataList
        // index n.
        if(position ==0){
            return TYPE_HEADER;
        }
        if(isGridModel){
            return TYPE_GRID_ITEM;
        }else {
            return TYPE_LIST_ITEM;
        }
    }

    @Override
    public int getItemCount() {

            // Grid mode packs two goods per row after the header. With 5 elements (header plus 4
            // goods), 5 / 2 + 1 = 3 rows: the header, items 1–2 and items 3–4. With 4 elements it
            // is also 3 rows, the last holding item 3 alone. With one element or fewer, the raw
            // size is used, which is just the header.
            if(dataList.size() >1 && isGridModel){
                return  dataList.size() /2+1;
            }else {
                return dataList.size();
            }

    }

    public boolean isGridMode(){
        return isGridModel;
    }

    /**
     * Item count and view types both change with the mode, so a full refresh follows. Without it
     * the RecyclerView would keep rows of the old type and the old count.
     */
    public void setGridMode(boolean isGridMode){
        this.isGridModel =isGridMode;
        this.notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here. List holders created after this call read the new value, and
     * grid rows read it when next bound.
     */
    public void setShowShopName(boolean showShopName){
        this.showShopName = showShopName;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder ==null) return;
        // The three instanceof checks are independent, and each holder type matches exactly one of
        // them.
        if(viewHolder  instanceof BannerHeaderHolder){
            bindBannerHeader((BannerHeaderHolder)viewHolder);
        }
        if(viewHolder  instanceof GridGoodsHolder){
            List subData = dataList;
            try{
                // Row i (i ≥ 1) covers dataList indices 2i−1 and 2i. With 5 elements and i = 2:
                // begin = 4, maxIndex = 6 − 4 = 2, span = 2, so subList(3, 5) gives items 3 and 4.
                // With 4 elements and i = 2: maxIndex = 1, span = 1, so subList(3, 4) gives item 3
                // alone.
                int begin =  i * 2;
                int maxIndex = (dataList.size() + 1) - begin;
                int span = Math.min(2, maxIndex);
                subData = dataList.subList(begin -1,begin + span -1);
            }catch (Exception ee){
            }
            // A one-item row makes the right cell INVISIBLE rather than GONE, so the cell still
            // takes up its space. Making it VISIBLE here before bindGridItems matters: that method
            // can only hide the right cell, so a recycled row that had it hidden gets it back from
            // this step.
            if(subData.size()>0){
                if(subData.size() >1){
                    ((GridGoodsHolder) viewHolder).rightLayout.setVisibility(View.VISIBLE);
                }else {
                    ((GridGoodsHolder) viewHolder).rightLayout.setVisibility(View.INVISIBLE);
                }
            }
            String msg = "计算网格错误"+subData.size();
            bindGridItems(subData, (GridGoodsHolder)viewHolder);
        }
        if(viewHolder instanceof ListGoodsHolder){
            // In list mode the adapter position is the dataList index directly, because the header
            // occupies index 0.
            bindListItem(i, (ListGoodsHolder)viewHolder);
        }



    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder =null;
        // Each holder constructor reads showShopName, so the flag's value at creation sets the
        // initial shop-name visibility.
        switch (i){
            case TYPE_HEADER:{
                // Inflated with the parent for its layout params but not attached; the
                // RecyclerView attaches the view itself.
                holder =new BannerHeaderHolder(inflater.inflate(R.layout.serarch_top_layout,viewGroup,false));
            }break;
            case TYPE_LIST_ITEM:{
                holder =new ListGoodsHolder(inflater.inflate(R.layout.serachresult_layout_item_list,viewGroup,false));
            }break;
            case TYPE_GRID_ITEM:{
                holder =new GridGoodsHolder(inflater.inflate(R.layout.serachresult_layout_item_gride,viewGroup,false));
            }break;

        }
        // holder stays null only for a view type that getItemViewType never returns.
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
        this.itemClickListener =itemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views for one goods item in list mode, filled by bindListItem. There, priceNow is the
     * struck-through field and shows zk_final_price, while originalPrice shows coupon_price.
     */
    public class ListGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        public ImageView shopLogo;
        public TextView goodsTitle;
        public TextView originalPrice;
        public TextView priceNow;
        public TextView soldCount;
        public TextView shareEarn;
        public RelativeLayout couponLayout;
        public TextView couponAmount;
        public TextView estimatedEarn;
        public TextView upgradeEarn;
        public TextView descriptionText;
        public LinearLayout itemLayout;
        public LinearLayout upgradeLayout;
        public TextView shopName;

        public ListGoodsHolder(@NonNull View view) {
            super(view);
            couponLayout = view.findViewById(R.id.rl_goods_coupon_money);
            priceNow = view.findViewById(R.id.home_tuijian_sc_jiage);
            goodsImage = view.findViewById(R.id.goodsLogo);
            shopLogo = view.findViewById(R.id.form_shop_logo);
            goodsTitle = view.findViewById(R.id.goods_title);
            originalPrice =  view.findViewById(R.id.home_tuijian_jiage);
            soldCount =  view.findViewById(R.id.good_yishou);
            shareEarn =  view.findViewById(R.id.goods_share_zhuan);
            couponAmount =  view.findViewById(R.id.goods_coupon_money);
            upgradeEarn =  view.findViewById(R.id.shengjizhuang);
            estimatedEarn =  view.findViewById(R.id.yuguzhuang);
            descriptionText = view.findViewById(R.id.search_result_miaoshu);
            itemLayout = view.findViewById(R.id.item_Layout);
            upgradeLayout =  view.findViewById(R.id.shengjizhuang_layout);
            shopName = view.findViewById(R.id.shopName);
            // Sets only the initial visibility; bindListItem sets it again from the data on every
            // bind.
            if(showShopName){
                shopName.setVisibility(View.VISIBLE);
            }else{
                shopName.setVisibility(View.GONE);
            }

        }
    }

    /**
     * One grid row with two goods cells: the Left views take the row's first item and the Right
     * views its second. originalPriceLeft and originalPriceRight are struck through and show
     * zk_final_price; couponPriceLeft and couponPriceRight show coupon_price.
     */
    public class GridGoodsHolder extends  RecyclerView.ViewHolder{
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;

        public LinearLayout upgradeLayoutRight;
        public TextView originalPriceLeft;
        public TextView originalPriceRight;
        public ImageView thumbLeft;
        public ImageView thumbRight;
        public LinearLayout upgradeLayoutLeft;
        public TextView couponLeft;
        public TextView couponRight;
        public LinearLayout couponLayoutLeft;
        public LinearLayout couponLayoutRight;
        public TextView commissionLeft;
        public TextView commissionRight;
        public TextView estimatedProfitLeft;
        public TextView estimatedProfitRight;
        public ImageView shopIconLeft;
        public ImageView shopIconRight;
        public TextView titleLeft;
        public TextView titleRight;
        public TextView descriptionLeft;
        public TextView descriptionRight;
        public TextView couponPriceLeft;
        public TextView couponPriceRight;
        public TextView salesLeft;
        public TextView salesRight;
        public TextView upgradeTextLeft;
        public TextView upgradeTextRight;
        public TextView shopNameLeft;
        public TextView shopNameRight;

        public GridGoodsHolder(@NonNull View view) {
            super(view);
            leftLayout =  view.findViewById(R.id.search_result_left_layout);
            rightLayout =  view.findViewById(R.id.search_result_right_layout);
            upgradeLayoutLeft = view.findViewById(R.id.shengjizhuang_layout_1);
            upgradeLayoutRight = view.findViewById(R.id.shengjizhuang_layout_2);

            originalPriceLeft = view.findViewById(R.id.search_result_yj);
            originalPriceRight = view.findViewById(R.id.search_result_yj_1);
            thumbLeft = view.findViewById(R.id.thumb_1);
            thumbRight = view.findViewById(R.id.thumb_2);
            couponLeft = view.findViewById(R.id.search_result_quan);
            couponRight  = view.findViewById(R.id.search_result_quan_1);
            couponLayoutLeft = view.findViewById(R.id.ll_search_result_quan);
            couponLayoutRight = view.findViewById(R.id.ll_search_result_quan1);
            commissionLeft = view.findViewById(R.id.search_result_logo_fxz);
            commissionRight = view.findViewById(R.id.search_result_logo_fxz_1);
            estimatedProfitLeft = view.findViewById(R.id.search_result_yjsy);
            estimatedProfitRight = view.findViewById(R.id.search_result_yjsy_1);
            shopIconLeft = view.findViewById(R.id.shop_from);
            shopIconRight = view.findViewById(R.id.shop_from_1);
            titleLeft = view.findViewById(R.id.search_result_title);
            titleRight = view.findViewById(R.id.search_result_title_1);
            descriptionLeft = view.findViewById(R.id.search_result_miaoshu);
            descriptionRight = view.findViewById(R.id.search_result_miaoshu_1);
            couponPriceLeft = view.findViewById(R.id.search_result_qhj);
            couponPriceRight = view.findViewById(R.id.search_result_qhj_1);
            salesLeft  = view.findViewById(R.id.search_result_yh);
            salesRight = view.findViewById(R.id.search_result_yh_1);
            upgradeTextLeft  = view.findViewById(R.id.shengjizhuang);
            upgradeTextRight =  view.findViewById(R.id.shengjizhuang_1);
            shopNameLeft = view.findViewById(R.id.shopName_1);
            shopNameRight = view.findViewById(R.id.shopName_2);
            // Sets only the initial visibility; bindGridItems checks it again per cell and hides a
            // name that the data lacks even when the flag is on.
            if(showShopName){
                shopNameLeft.setVisibility(View.VISIBLE);
                shopNameRight.setVisibility(View.VISIBLE);
            }else{
                shopNameLeft.setVisibility(View.GONE);
                shopNameRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The row at position 0: a banner, and a category GridView inside categoryLayout that
     * bindBannerHeader shows and sizes.
     */
    public class BannerHeaderHolder extends  RecyclerView.ViewHolder{
        public BannerView banner;
        public GridView categoryGrid;
        public LinearLayout categoryLayout;

        public BannerHeaderHolder(@NonNull View view) {
            super(view);
            categoryLayout = view.findViewById(R.id.fenlei_layout);
            banner =  view.findViewById(R.id.bannerview);
            categoryGrid =  view.findViewById(R.id.search_gridview);
        }
    }


    private void bindListItem(int index,ListGoodsHolder holder) {

        // The strike-through flag is OR'ed into the paint on every bind, so it stays set on a
        // recycled view and is never cleared here.
        holder.priceNow.getPaint().setFlags(holder.priceNow.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
       // Only a HashMap element is bound; for any other element the holder's views are not
       // touched.
       if(dataList.get(index) instanceof  HashMap){
            HashMap goodsData = (HashMap) dataList.get(index);
            // String.valueOf turns a missing key into the text "null", which is why that string is
            // checked next to the empty case. Without an origin_id the item layout is hidden.
            String orginId = String.valueOf(((HashMap) dataList.get(index)).get("origin_id"));
            if(TextUtils.isEmpty(orginId) ||"null".equals(orginId)){
                holder.itemLayout.setVisibility(View.GONE);
            }else {
                holder.itemLayout.setVisibility(View.VISIBLE);
            }
           //加载缩略图
           com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.from(context).dp(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200)).transform(new RoundCornerCropTransform(ScreenUtils.from(context).dp(3)));
           // The options use 3dp rounded corners, full disk caching, no memory cache and a 200×200
           // target. thumbnail(0.1f) first shows a tenth-size copy while the full image loads. No
           // request is made when thumb is missing or empty.
           String thumbrl =String.valueOf(((HashMap) dataList.get(index)).get("thumb"));
           if(!TextUtils.isEmpty(thumbrl) && !"null".equals(thumbrl)) {
               // A GlideUrl built with an empty LazyHeaders set, so the request carries no extra
               // headers.
               com.bumptech.glide.load.model.GlideUrl imageUrl = new com.bumptech.glide.load.model.GlideUrl(thumbrl,  new LazyHeaders.Builder().build());
               ((RequestBuilder) Glide.with(context).load(imageUrl).apply(options).thumbnail(0.1f).override(200,200)).into(holder.goodsImage);
           }
           String shopName ="";
           try{
               // A missing shop, or a shop that is not a map, throws inside the try and leaves
               // shopName empty, which hides the view. The shop-name block further down sets this
               // view again, and its result is the one that stays.
               shopName = String.valueOf(((HashMap)((HashMap)dataList.get(index)).get("shop")).get("title"));
           }catch(Exception mee){}
           if(!TextUtils.isEmpty(shopName)){
               holder.shopName.setText(shopName);
           }else {
               holder.shopName.setVisibility(View.GONE);
           }

           int type = 0;
           try {
               // type may arrive as a number or a string. Parsing through double accepts forms
               // like "21.0" and truncates them to 21. A missing or unparsable type leaves 0,
               // which gives the default Taobao icon and the default Taobao detail screen.
               type = (int) Double.parseDouble(String.valueOf(((HashMap) dataList.get(index)).get("type")));
           } catch (Exception me) {
           }
           int icon = getPlatformIcon(type);
           //icon ,商品标题
           String htmlTitle = "<img src='"+icon+"'/>"+((HashMap) dataList.get(index)).get("title");

           // The icon's resource id is written into the img src, and the ImageGetter below turns
           // it back into an int with Integer.parseInt to load that drawable in front of the title
           // text.
           holder.goodsTitle.setText(Html.fromHtml(htmlTitle,  new Html.ImageGetter() {
               // getDrawable(int, Theme) needs API 21, hence the annotation. Bounding the drawable
               // to 14dp square keeps it in line with the text.
               @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
               @Override
               public Drawable getDrawable(String id) {
                    int rid = Integer.parseInt(id);

                   Drawable drawable = context.getResources().getDrawable(rid, null);
                   drawable.setBounds(0, 0,ScreenUtils.from(context).dp(14), ScreenUtils.from(context).dp(14));
                   return drawable;
               }
           }, null));

           //琦惠价
           holder.originalPrice.setText(((HashMap) dataList.get(index)).get("coupon_price")+" ");
           // The struck-through price is set only when zk_final_price is present, and it is shown
           // with a ¥ prefix.
           String nowPricestr =  String.valueOf(((HashMap) dataList.get(index)).get("zk_final_price"));
           if(!TextUtils.isEmpty(nowPricestr) &&!"null".equals(nowPricestr)){
               holder.priceNow.setText("¥"+nowPricestr);
           }
           //已售
           Object volumObj = ((HashMap) dataList.get(index)).get("volume");

           // Only a null volume hides the sold count; any other value, including 0, is shown as it
           // is.
           if(volumObj ==null) {
               holder.soldCount.setVisibility(View.GONE);
           }else {
               holder.soldCount.setVisibility(View.VISIBLE);
               holder.soldCount.setText("已售:" + volumObj);
           } //分享赚
           holder.shareEarn.setText("分享赚:"+((HashMap) dataList.get(index)).get("commission_money")+"");
           //优惠券额
           Object couponlObj = ((HashMap)dataList.get(index)).get("coupon_money");
           // The coupon badge depends only on whether coupon_money is null, so an amount of 0
           // still shows as 0元券.
           if(couponlObj ==null) {
               holder.couponLayout.setVisibility(View.GONE);
           }else {
               holder.couponLayout.setVisibility(View.VISIBLE);
               holder.couponAmount.setText(couponlObj+"元券");
           }
           //预估赚
           String estimatedStr = String.valueOf(((HashMap) dataList.get(index)).get("commission_money"));
           // Uses the same commission_money value as the share-earn line above.
           holder.estimatedEarn.setText("预估赚¥"+estimatedStr+"");

           //升级赚
           String levelStr = String.valueOf(((HashMap) dataList.get(index)).get("level_commission_money"));
           // Hidden as INVISIBLE, which keeps its space, when level_commission_money is missing,
           // empty or written as 0, 0.0 or 0.00. Any other text is shown; for example, 1.5 gives
           // 升级赚¥1.5.
           if(TextUtils.isEmpty(levelStr) || "null".equals(levelStr) || "0".equals(levelStr)|| "0.0".equals(levelStr)||"0.00".equals(levelStr)){
               holder.upgradeLayout.setVisibility(View.INVISIBLE);
           }else {
               holder.upgradeLayout.setVisibility(View.VISIBLE);
               holder.upgradeEarn.setText("升级赚¥"+levelStr);
           }
           //描述
           String description = String.valueOf(((HashMap) dataList.get(index)).get("description"));

           // A missing description clears the text so a recycled row does not keep the previous
           // item's description.
           if(!TextUtils.isEmpty(description) && !"null".equals(description)){
               holder.descriptionText.setText(description);
           }else{
               holder.descriptionText.setText("");
           }

           //店铺名称
           String shopStr="";
           try {
               // Unlike the block above, this one checks for a null shop first and makes the view
               // VISIBLE again when a name exists. In list mode, binding therefore sets visibility
               // from the data, whatever showShopName says.
               Object shopInfoObj =  ((HashMap)dataList.get(index)).get("shop");
               if(shopInfoObj !=null){
                   shopStr= String.valueOf(((HashMap)shopInfoObj).get("title"));
               }
           }catch(Exception ee){}
           if(!TextUtils.isEmpty(shopStr)){
               holder.shopName.setText(shopStr);
               holder.shopName.setVisibility(View.VISIBLE);
           }else{
               holder.shopName.setVisibility(View.GONE);
           }

           // A new listener is made on every bind and captures this item's map and parsed type.
           ShopClickListener listener = new ShopClickListener(goodsData,type);
           holder.itemLayout.setOnClickListener(listener);


       }
       

    }


    /**
     * Binds one grid row from the one- or two-element slice made in onBindViewHolder. The two-item
     * path fills both cells, but only when both elements are HashMaps. The one-item path fills the
     * left cell only and leaves the right cell's views as they were, relying on onBindViewHolder
     * having made that cell INVISIBLE.
     */
    private void bindGridItems(List<Object> data , GridGoodsHolder holder ){
        if(data.size()>0){
            if(data.size() >1){
                // The size checks repeat what the enclosing ifs already know. If either slot is
                // not a map, the whole row is left unbound.
                if (data.size()>0&&data.get(0) instanceof  HashMap && data.size()>1&&data.get(1) instanceof  HashMap ){
                    String orginId0 = String.valueOf(((HashMap) data.get(0)).get("origin_id"));
                    if(TextUtils.isEmpty(orginId0) ||"null".equals(orginId0)){
                        holder.leftLayout.setVisibility(View.GONE);
                    }else {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    }
                    String orginId1 = String.valueOf(((HashMap) data.get(1)).get("origin_id"));
                    // This only ever hides the right cell; making it visible again is done by
                    // onBindViewHolder before this method runs.
                    if(TextUtils.isEmpty(orginId1) ||"null".equals(orginId1)){
                        holder.rightLayout.setVisibility(View.GONE);
                    }

                    //原价
                    try{
                        // Inside a try, so a failure while reading the right item leaves the left
                        // price, which is already set, in place.
                        String orginPrice =   String.valueOf(((HashMap) data.get(0)).get("zk_final_price"));
                        if(!TextUtils.isEmpty(orginPrice) && !"null".equals(orginPrice) ){
                            holder.originalPriceLeft.setText("¥"+orginPrice);
                        }else {
                            holder.originalPriceLeft.setText("");
                        }
                        orginPrice =   String.valueOf(((HashMap) data.get(1)).get("zk_final_price"));
                        if(!TextUtils.isEmpty(orginPrice) && !"null".equals(orginPrice) ){
                            holder.originalPriceRight.setText("¥"+orginPrice);
                        }else {
                            holder.originalPriceRight.setText("");
                        }
                    }catch (Exception ee){}
                    // OR'ed into each paint on every bind, so the strike-through stays on reused
                    // views.
                    holder.originalPriceLeft.getPaint().setFlags(holder.originalPriceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.originalPriceRight.getPaint().setFlags(holder.originalPriceRight.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    //加载缩略图
                    BaseRequestOptions builderLeft = Glide.with(context).load(String.valueOf(((HashMap) data.get(0)).get("thumb")));
                    // Two requests are started for each thumbnail: a plain string load, then a
                    // GlideUrl load with the rounded-corner options. Glide clears a view's earlier
                    // request when into() is called on it again, so the GlideUrl request is the
                    // one that fills thumbLeft and thumbRight.
                    com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
                    RequestBuilder builderLeftOption = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) builderLeft.diskCacheStrategy(diskCacheStrategy)).skipMemoryCache(true)).thumbnail(0.1f).override(200,200);
                    builderLeftOption.into(holder.thumbLeft);
                    RequestBuilder builderRight = Glide.with(context).load(String.valueOf(((HashMap)  data.get(1)).get("thumb")));
                    ((RequestBuilder) builderRight.thumbnail(0.1f).override(200, 200)).into(holder.thumbRight);

                    com.bumptech.glide.request.RequestOptions requestOptions = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.from(context).dp(3))).diskCacheStrategy(diskCacheStrategy).skipMemoryCache(true).override(200,200)).transform(new RoundCornerCropTransform(ScreenUtils.from(context).dp(3)));

                    com.bumptech.glide.load.model.GlideUrl urlLeft=new com.bumptech.glide.load.model.GlideUrl(String.valueOf(((HashMap) data.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                    com.bumptech.glide.load.model.GlideUrl urlRight=new com.bumptech.glide.load.model.GlideUrl(String.valueOf(((HashMap)  data.get(1)).get("thumb")), new LazyHeaders.Builder().build());
                    ((RequestBuilder) Glide.with(context).load(urlLeft).apply(requestOptions).thumbnail(0.1f).override(200,200)).into(holder.thumbLeft);
                    ((RequestBuilder) Glide.with(context).load(urlRight).apply(requestOptions).thumbnail(0.1f).override(200,200)).into(holder.thumbRight);

                    //优惠券
                    Object couponlObjLeft = ((HashMap)data.get(0)).get("coupon_money");
                    // As in list mode, only a null coupon_money hides a cell's coupon badge.
                    if(couponlObjLeft ==null) {
                        holder.couponLayoutLeft.setVisibility(View.GONE);
                    }else {
                        holder.couponLayoutLeft.setVisibility(View.VISIBLE);
                        holder.couponLeft.setText(couponlObjLeft+"元券");
                    }
                    Object couponObjRight = ((HashMap)data.get(1)).get("coupon_money");
                    if(couponObjRight ==null) {
                        holder.couponLayoutRight.setVisibility(View.GONE);
                    }else {
                        holder.couponLayoutRight.setVisibility(View.VISIBLE);
                        holder.couponRight.setText(couponObjRight+"元券");
                    }

                    // In this path commission is shown for both cells with no empty or zero check,
                    // unlike the one-item path, which hides a zero.
                    String commissionMoneyLeft =    String.valueOf(((HashMap) data.get(0)).get("commission_money"));
                    String commissionMoneyRight =String.valueOf(((HashMap) data.get(1)).get("commission_money"));

                    //预估赚
                    holder.estimatedProfitLeft.setVisibility(View.VISIBLE);
                    // The left estimate was made VISIBLE just above because the one-item path
                    // hides it for a zero commission, and this holder may last have been bound
                    // that way.
                    holder.estimatedProfitLeft.setText("预估赚¥ "+commissionMoneyLeft);
                    holder.estimatedProfitRight.setText("预估赚¥ "+commissionMoneyRight);
                    //升级赚
                    String originLevelNumObjLeft =    String.valueOf(((HashMap) data.get(0)).get("level_commission_money"));
                    String originLevelNumObjRight =String.valueOf(((HashMap) data.get(1)).get("level_commission_money"));
                    // Hidden when the text is empty or is 0, 0.0 or 0.00. Here it uses GONE, so
                    // the layout closes the gap, unlike list mode's INVISIBLE.
                    if(TextUtils.isEmpty(originLevelNumObjLeft) ||"0".equals(originLevelNumObjLeft)||"0.0".equals(originLevelNumObjLeft) ||"0.00".equals(originLevelNumObjLeft))
                    {
                        holder.upgradeLayoutLeft.setVisibility(View.GONE);
                    }else {
                        holder.upgradeLayoutLeft.setVisibility(View.VISIBLE);
                        holder.upgradeTextLeft.setText("升级赚¥ "+originLevelNumObjLeft);
                    }
                    if(TextUtils.isEmpty(originLevelNumObjRight) || "0".equals(originLevelNumObjRight)||"0.0".equals(originLevelNumObjRight)||"0.00".equals(originLevelNumObjRight))
                    {
                        holder.upgradeLayoutRight.setVisibility(View.GONE);
                    }else {
                        holder.upgradeLayoutRight.setVisibility(View.VISIBLE);
                        holder.upgradeTextRight.setText("升级赚¥ " + originLevelNumObjRight);
                    }

                    //分享赚
                    holder.commissionLeft.setText("分享赚:"+  (((HashMap) data.get(0)).get("commission_money")) );
                    holder.commissionRight.setText("分享赚:"+  (((HashMap) data.get(1)).get("commission_money")));

                    //icon
                    int leftType =11;
                    try{
                       leftType = (int)Double.parseDouble(((HashMap) data.get(0)).get("type")+"" );
                    }catch (Exception e){}
                    int rightType =11;
                    try{
                        rightType = (int)Double.parseDouble(((HashMap) data.get(1)).get("type")+"" );
                    }catch (Exception e){}
                    int leftIcon =  getPlatformIcon(leftType);
                    int rightIcon =  getPlatformIcon(rightType);


                    //icon ,商品标题
                    String htmlTitleLeft = "<img src='"+leftIcon+"'/>"+((HashMap) data.get(0)).get("title");
                    // The same img-src round trip as in list mode: the resource id goes out as
                    // text and the ImageGetter parses it back to a 14dp drawable.
                    holder.titleLeft.setText(Html.fromHtml(htmlTitleLeft,  new Html.ImageGetter() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String id) {
                            int rid = Integer.parseInt(id);

                            Drawable drawable = context.getResources().getDrawable(rid, null);
                            drawable.setBounds(0, 0, ScreenUtils.from(context).dp(14),  ScreenUtils.from(context).dp(14));
                            return drawable;
                        }
                    }, null));

                    String htmlTitleRight = "<img src='"+rightIcon+"'/>"+((HashMap) data.get(1)).get("title");
                    holder.titleRight.setText(Html.fromHtml(htmlTitleRight,  new Html.ImageGetter() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String id) {
                            int rid = Integer.parseInt(id);
                            Drawable drawable = context.getResources().getDrawable(rid, null);
                            drawable.setBounds(0, 0, ScreenUtils.from(context).dp(14), ScreenUtils.from(context).dp(14));
                            return drawable;
                        }
                    }, null));

                    //描述
                    String description0 =    String.valueOf(((HashMap) data.get(0)).get("description"));
                    String description1 =String.valueOf(((HashMap) data.get(1)).get("description"));

                    // A missing description clears the text rather than leaving the previous
                    // item's.
                    if(!TextUtils.isEmpty(description0) && !"null".equals(description0)){
                        holder.descriptionLeft.setText(description0);
                    }else {
                        holder.descriptionLeft.setText("");
                    }
                    if(!TextUtils.isEmpty(description1) && !"null".equals(description1)){
                        holder.descriptionRight.setText(description1);
                    }else {
                        holder.descriptionRight.setText("");
                    }
                    //折后价格
                    holder.couponPriceLeft.setText(String.valueOf(((HashMap) data.get(0)).get("coupon_price")));
                    holder.couponPriceRight.setText(String.valueOf(((HashMap) data.get(1)).get("coupon_price")));
                    //已售
                    Object volumObjLeft = ((HashMap) data.get(0)).get("volume");
                    // As in list mode, only a null volume hides a cell's sold count.
                    if(volumObjLeft ==null) {
                        holder.salesLeft.setVisibility(View.GONE);
                    }else {
                        holder.salesLeft.setVisibility(View.VISIBLE);
                        holder.salesLeft.setText("已售:" + volumObjLeft);
                    }

                    Object volumObjRight = ((HashMap) data.get(1)).get("volume");
                    if(volumObjRight ==null) {
                        holder.salesRight.setVisibility(View.GONE);
                    }else {
                        holder.salesRight.setVisibility(View.VISIBLE);
                        holder.salesRight.setText("已售:" + volumObjRight);
                    }

                    //店铺名称
                    String shopNameLeft  ="";
                    try{
                        // A shop that is null or not a map throws, which leaves the name empty and
                        // the view GONE. Otherwise the name shows only when showShopName is true.
                        shopNameLeft  =  String.valueOf(((HashMap)((HashMap) data.get(0)).get("shop")).get("title"));
                    }catch (Exception ee){

                    }
                    if(!TextUtils.isEmpty(shopNameLeft)){
                            holder.shopNameLeft .setText(shopNameLeft);
                            holder.shopNameLeft .setVisibility(showShopName ? View.VISIBLE : View.GONE);
                        }else{
                            holder.shopNameLeft .setVisibility(View.GONE);
                        }
                    String shopNameRight  ="";
                    try{
                        shopNameRight  =  String.valueOf(((HashMap)((HashMap) data.get(1)).get("shop")).get("title"));
                    }catch (Exception ee){

                    }
                    if(!TextUtils.isEmpty(shopNameRight)){
                        holder.shopNameRight .setText(shopNameRight);
                        holder.shopNameRight .setVisibility(showShopName ? View.VISIBLE : View.GONE);
                    }else{
                        holder.shopNameRight .setVisibility(View.GONE);
                    }


                    // The click type is parsed again, this time with a default of 0 rather than
                    // 11. Both defaults open the Taobao detail screen.
                    int typeLeft =0;
                    try{
                        typeLeft = (int)Double.parseDouble(String.valueOf(((HashMap) data.get(0)).get("type")) );
                    }catch (Exception e){}
                    holder.leftLayout.setOnClickListener(new SearchRsultListAdapter1.ShopClickListener((HashMap) data.get(0),typeLeft));
                    // if the right type can't be parsed, the left one is reused
                    int typeRight =typeLeft;
                    try{
                        typeRight = (int)Double.parseDouble(String.valueOf(((HashMap) data.get(1)).get("type")) );
                    }catch (Exception e){}
                    holder.rightLayout.setOnClickListener(new SearchRsultListAdapter1.ShopClickListener((HashMap) data.get(1),typeRight));

                }

            }else {

                // One-item row: only the left cell is bound here.
                if (data.size()>0&&data.get(0) instanceof  HashMap ){
                    String orginId0 = String.valueOf(((HashMap) data.get(0)).get("origin_id"));
                    if(TextUtils.isEmpty(orginId0) ||"null".equals(orginId0)){
                        holder.leftLayout.setVisibility(View.GONE);
                    }else {
                        holder.leftLayout.setVisibility(View.VISIBLE);
                    }
                    //原价
                    String orginPrice =   String.valueOf(((HashMap) data.get(0)).get("zk_final_price"));
                    if(!TextUtils.isEmpty(orginPrice) && !"null".equals(orginPrice) ){
                        // This path writes a space after ¥, where the two-item path writes none.
                        holder.originalPriceLeft.setText("¥ "+orginPrice);
                    }else {
                        holder.originalPriceLeft.setText("");
                    }
                    holder.originalPriceLeft.getPaint().setFlags(holder.originalPriceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    com.bumptech.glide.request.RequestOptions requestOptionsLeft = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.from(context).dp(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(true).override(200,200)).transform(new RoundCornerCropTransform(ScreenUtils.from(context).dp(3)));
                    // The same rounded-corner GlideUrl request as the two-item path, made once
                    // with no plain string load before it.
                    com.bumptech.glide.load.model.GlideUrl urlLeft=new com.bumptech.glide.load.model.GlideUrl(String.valueOf(((HashMap) data.get(0)).get("thumb")), new LazyHeaders.Builder().build());
                    ((RequestBuilder) Glide.with(context).load(urlLeft).apply(requestOptionsLeft).thumbnail(0.1f).override(200,200)).into(holder.thumbLeft);
                    //优惠券
                    Object couponlObjLeft = ((HashMap)data.get(0)).get("coupon_money");
                    if(couponlObjLeft ==null) {
                        holder.couponLayoutLeft.setVisibility(View.GONE);
                    }else {
                        holder.couponLayoutLeft.setVisibility(View.VISIBLE);
                        holder.couponLeft.setText(couponlObjLeft+"元券");
                    }

                    // In this path an empty or zero commission hides the estimate. For example,
                    // 0.00 makes it GONE and 3.2 shows 预估赚¥ 3.2.
                    String commissionMoneyLeft =    String.valueOf(((HashMap) data.get(0)).get("commission_money"));
                    //预估赚
                    if(TextUtils.isEmpty(commissionMoneyLeft) ||"0".equals(commissionMoneyLeft)||"0.0".equals(commissionMoneyLeft) ||"0.00".equals(commissionMoneyLeft))
                    {
                        holder.estimatedProfitLeft.setVisibility(View.GONE);
                    } else {
                        holder.estimatedProfitLeft.setVisibility(View.VISIBLE);
                        holder.estimatedProfitLeft.setText("预估赚¥ " + commissionMoneyLeft);
                    }
                    //升级赚
                    String originLevelNumObjLeft = String.valueOf(((HashMap) data.get(0)).get("level_commission_money"));
                    if(TextUtils.isEmpty(originLevelNumObjLeft) ||"0".equals(originLevelNumObjLeft)||"0.0".equals(originLevelNumObjLeft) ||"0.00".equals(originLevelNumObjLeft))
                    {
                        holder.upgradeLayoutLeft.setVisibility(View.GONE);
                    }else {
                        holder.upgradeLayoutLeft.setVisibility(View.VISIBLE);
                        holder.upgradeTextLeft.setText("升级赚¥ "+originLevelNumObjLeft);
                    }

                    //icon
                    int  leftIcon =R.mipmap.taobao_icon;
                    // getPlatformIcon is called inside the try, so a parse failure keeps the
                    // Taobao icon set just above. That matches the two-item path's default.
                    try{
                        leftIcon =   getPlatformIcon(   (int)Double.parseDouble(((HashMap) data.get(0)).get("type") +"") );
                    }catch (Exception e){}

                    //icon ,商品标题
                    String htmlTitleLeft = "<img src='"+leftIcon+"'/>"+((HashMap) data.get(0)).get("title");
                    holder.titleLeft.setText(Html.fromHtml(htmlTitleLeft,  new Html.ImageGetter() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String id) {
                            int rid = Integer.parseInt(id);

                            Drawable drawable = context.getResources().getDrawable(rid, null);
                            drawable.setBounds(0, 0, ScreenUtils.from(context).dp(14),  ScreenUtils.from(context).dp(14));
                            return drawable;
                        }
                    }, null));

                    //描述
                    String description0 =    String.valueOf(((HashMap) data.get(0)).get("description"));

                    if(!TextUtils.isEmpty(description0) && !"null".equals(description0)){
                        holder.descriptionLeft.setText(description0);
                    }else {
                        holder.descriptionLeft.setText("");
                    }

                    //折后价格
                    holder.couponPriceLeft.setText(String.valueOf(((HashMap) data.get(0)).get("coupon_price")));
                    //已售
                    Object volumObjLeft = ((HashMap) data.get(0)).get("volume");
                    if(volumObjLeft ==null) {
                        holder.salesLeft.setVisibility(View.GONE);
                    }else {
                        holder.salesLeft.setVisibility(View.VISIBLE);
                        holder.salesLeft.setText("已售:" + volumObjLeft);
                    }

                    //分享赚
                    holder.commissionLeft.setText("分享赚:"+  (((HashMap) data.get(0)).get("commission_money")) );

                    // The click type defaults to 0, which ShopClickListener sends to the Taobao
                    // detail screen.
                    int typeLeft =0;
                    try{
                        typeLeft = (int)Double.parseDouble(String.valueOf(((HashMap) data.get(0)).get("type")) );
                    }catch (Exception e){}
                    holder.leftLayout.setOnClickListener(new SearchRsultListAdapter1.ShopClickListener((HashMap) data.get(0),typeLeft));

                    //店铺名称
                    String shopNameLeft  ="";
                    try{
                        shopNameLeft  =  String.valueOf(((HashMap)((HashMap) data.get(0)).get("shop")).get("title"));
                    }catch (Exception ee){

                    }
                    // The name shows only when it is non-empty and showShopName is true at bind
                    // time.
                    if(!TextUtils.isEmpty(shopNameLeft)){
                        holder.shopNameLeft .setText(shopNameLeft);
                        holder.shopNameLeft .setVisibility(showShopName ? View.VISIBLE : View.GONE);
                    }else{
                        holder.shopNameLeft .setVisibility(View.GONE);
                    }

                }
            }
        }
    }



    /**
     * Reads dataList[0] as a list whose entry 0 is the category list and entry 1 the banner image
     * list. get(1) is read whenever that list is non-empty, so a header list with a single entry
     * throws IndexOutOfBoundsException. If dataList[0] is not an ArrayList, or is empty, nothing
     * in the header is changed.
     */
    private void bindBannerHeader(BannerHeaderHolder holder){
        if(dataList.get(0) instanceof  ArrayList){
            ArrayList  list = (ArrayList)dataList.get(0);
            if(list.size()>0){
                //分类数据
                ArrayList list_gridview = (ArrayList)list.get(0);

                ArrayList bannerImges =(ArrayList)list.get(1);
                // The banner is shown only when there are images and is GONE otherwise.
                if(bannerImges.size() > 0){
                    BannerModel bandModel =new BannerModel();
                    bandModel.setRoundcorners(0);
                    bandModel.setImgs(bannerImges);
                    bandModel.setStyle("2");
                    holder.banner.bindBanner(bandModel);
                    holder.banner.setVisibility(View.VISIBLE);
                    holder.banner.bannerLayout.setPadding(0,0,0,0);
                }else{
                    holder.banner.setVisibility(View.GONE);
                }

                if(list_gridview.size()>0){
                    // 适配器
                    int addLine =list_gridview.size()%5>0?1:0;
                    int line = list_gridview.size()/5+addLine;

                    // The listener is reattached on every bind, so the current itemClickListener
                    // takes effect whenever the header is rebound.
                    holder.categoryGrid.setOnItemClickListener(itemClickListener);
                    ImageTextAdapter adapter_head = new ImageTextAdapter(context, list_gridview);
                    adapter_head.setImageSize(40);
                    holder.categoryGrid.setNumColumns(5);
                    holder.categoryGrid.setAdapter(adapter_head);
                    // The first cell is built and measured with 0,0 specs, which mean
                    // MeasureSpec.UNSPECIFIED, to get one row's natural height. The grid is then
                    // given rows × that height + 5 px, so its fixed height fits every row,
                    // assuming all cells are as tall as the first.
                    View item = adapter_head.getView(0, null, holder.categoryGrid);
                    item.measure(0, 0);

                    ViewGroup.LayoutParams params2 = holder.categoryGrid.getLayoutParams();
                    params2.height=line*item.getMeasuredHeight()+5;
                    holder.categoryGrid.setLayoutParams(params2);

                }else{
                    holder.categoryGrid.setVisibility(View.GONE);
                }
                // The category section is made visible whenever the header list is non-empty, even
                // if the grid inside it was hidden.
                holder.categoryLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Maps the numeric platform type to an icon resource. 12, 21, 31 and 55 have their own icons,
     * and any other value, including the 0 and 11 defaults the callers use, gets the Taobao icon.
     * ShopClickListener switches on the same numbers, so adding a platform means changing both.
     */
    public int getPlatformIcon(int type ){
        switch (type){
            case 12:
                //天猫
                return R.mipmap.tianmao_icon;
            case 21:
                //京东
                return R.mipmap.jidong_icon;
            case 31:
                //拼多多
                return R.mipmap.pinduoduo_icon;
            case 55:
                //唯品会
                return R.mipmap.wph_logo_icon;
            default:
                //淘宝
                return R.mipmap.taobao_icon;
        }
    }

    /**
     * Opens the detail screen for one goods map. The whole map goes into the Intent under "good"
     * as a Serializable, so its values must be serializable too when the Intent is delivered.
     */
    public class ShopClickListener implements View.OnClickListener{
        private HashMap goodsData;
        private  int platformType;

        public ShopClickListener(HashMap data,int platformType){
            this.goodsData =data;
            this.platformType =platformType;
        }
        @Override
        public void onClick(View view) {
            long nowTime = System.currentTimeMillis();

            // Example: if the last accepted click was at 4500 ms, a click at 5000 ms (diff 500) is
            // dropped and lastClickTime stays 4500, so a click at 5600 ms (diff 1100) goes
            // through.
            if(nowTime - lastClickTime >1000){
                lastClickTime = nowTime;
            }else {
                return ;
            }

            Intent intent = new Intent();
            // 11 and 12 open the Taobao screen, as do all unlisted types, including the 0 default;
            // 21, 31 and 55 each open their own platform screen.
            switch (platformType){
                case 11:
                case 12:{
                    intent.setClass(context, ShopTaobaoInfoactivity.class);
                }break;
                case 21:{
                    intent.setClass(context, ShopJingDongInfoactivity.class);
                }break;
                case 31:{
                    intent.setClass(context, ShopPddInfoactivity.class);
                }break;
                case 55:{
                    intent.setClass(context, ShopWphInfoactivity.class);
                }break;
                default:{
                    intent.setClass(context, ShopTaobaoInfoactivity.class);
                }break;
            }

            intent.putExtra("good",goodsData);
            context.startActivity(intent);
            // The cast here requires context to be an Activity and runs after startActivity has
            // already been called. When the host screen is itself a ShopTaobaoInfoactivity it
            // finishes, so the new detail page replaces it rather than stacking on top of it.
            if(!((Activity)context instanceof MainTabAcitivity)){
                if(context instanceof ShopTaobaoInfoactivity){
                    ((Activity)context).finish();
                }
            }

        }
    }
}
