/*
 * Feeds a RecyclerView of search results. The first row is a header with a banner carousel and a
 * five-column icon grid, and the goods follow either one per row or two per row. The backing list
 * holds header data at index 0 and one HashMap per item after it. getItemViewType and getItemCount
 * pick row kinds and the row count from gridMode, and onBindViewHolder hands each holder to
 * bindBanner, bindPair or bindListItem. Each goods card gets a ShopClickListener, throttled by an
 * adapter-wide last-click time, that opens the detail screen with the item's fields copied into a
 * map extra.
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
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.component.model.BannerModel;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.ui.adapter.ImageTextAdapter;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultListAdapter2 extends RecyclerView.Adapter {
    /**
     * Used for inflating, Glide loads, drawable lookups and starting the detail screen;
     * ShopClickListener also casts it to Activity to finish the current screen.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Element 0 is the header data read by bindBanner; later elements are expected to be HashMaps
     * of one item's fields, and the bind methods only fill views from entries of that type.
     */
    private ArrayList items;
    /**
     * Shared by every ShopClickListener, so the one-second throttle covers taps on any card, not
     * just repeat taps on the same one.
     */
    private long lastClickTime=0;
    /**
     * When true, every row after the header uses view type 2 (two items per row) instead of type
     * 1, and getItemCount switches to counting pairs.
     */
    private boolean gridMode =false;
    private boolean  showExtras = true;
    /**
     * Read when a ListHolder or GridHolder is created and again on each list-row bind, so a change
     * reaches rows created or bound afterwards.
     */
    private boolean  shopNameVisible=true;
    /**
     * Attached to the header's icon grid each time bindBanner runs, so it must be set before the
     * header binds to take effect.
     */
    private AdapterView.OnItemClickListener  itemClickListener;

    /**
     * Keeps the caller's list reference itself, so the caller's later changes to it show after a
     * notify call.
     */
    public SearchResultListAdapter2(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cases match the three values getItemViewType returns: 0 for the header, 1 for a list
        // row, 2 for a grid row of two.
        switch (viewType) {
            case 0:
                return new TopHolder(inflater.inflate(R.layout.serarch_top_layout, parent, false));

            case 1:
                return new ListHolder(inflater.inflate(R.layout.serachresult_layout_item_list, parent, false));

            case 2:
                return new GridHolder(inflater.inflate(R.layout.serachresult_layout_item_gride, parent, false));

        }
        // Reached only for a type outside 0 to 2, which getItemViewType never yields.
        return null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so an id names a row slot rather than a particular
        // item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header in both modes, which is why the bind methods skip index 0 of
        // items.
        if (position == 0) {
            return 0;
        }
        if (gridMode){
            return 2;
        }
        return  1;
    }
    public boolean isGridMode() {
        return gridMode;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        // A full refresh is needed because switching modes changes both the row count and the view
        // type of every goods row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // In grid mode the count is items.size()/2 + 1, covering the header row plus the
        // goods rows. Example: 5 items give 3 rows, the header plus two pairs. With one item or
        // fewer the plain size is returned, so the header alone still shows.
        if(items.size()>1&&gridMode ){
            // Both branches return size/2+1, which fits either parity because size counts the
            // header. For example, 6 entries hold 5 goods needing 3 pair rows, and 6/2+1 gives
            // those plus the header, 4.
            if(items.size()%2>0){
                return items.size()/2+1;
            }
            return items.size()/2+1;
        }
        return  items.size();
    }
    /**
     * Maps shop type "B" to the tianmao_icon mipmap and any other value, including the text "null"
     * that callers build from a missing key, to taobao_icon; callers embed the returned id in
     * title HTML.
     */
    public int getShopIcon(String shopType){
        switch ( shopType) {
            case "B":
                return  R.mipmap.tianmao_icon;
        }
        return   R.mipmap.taobao_icon;
    }

    /**
     * Does not call notify, so rows already on screen keep their shop-name visibility until they
     * are rebound or recreated.
     */
    public void setShopNameVisible(boolean shopNameVisible) {
        this.shopNameVisible = shopNameVisible;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        if (holder instanceof TopHolder) {
            bindBanner((TopHolder) holder);
        }
        if (holder instanceof GridHolder) {
            // Each grid row shows two items; index 0 holds the header data
            List pairs = items;
            // If the slice throws, pairs stays the whole items list, and bindPair binds nothing
            // unless that list's first entries are item maps.
            try {
                // Row p covers items 2p-1 and 2p. remaining counts the goods from index 2p-1 on
                // and is capped at 2. With 6 entries, row 3 gets remaining 7-6 = 1, so subList(5,
                // 6) holds the last item alone.
                int remaining = items.size() + 1 - position * 2;
                int count = remaining >= 2 ? 2 : remaining;
                pairs = items.subList(position * 2 - 1, position * 2 + count - 1);
            }catch (Exception e){

            }
            // A recycled row that now holds a pair gets its right cell shown again here before
            // bindPair runs. A lone last item makes the right cell INVISIBLE rather than GONE, so
            // its space stays reserved in the row.
            if(pairs.size()>0){
                if(pairs.size()>1){
                    ((GridHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }else {
                    ((GridHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
                }
            }
            String  ss ="计算网格错误"+pairs.size();
            bindPair(pairs,(GridHolder)holder);


        }
        if (holder instanceof ListHolder) {
            bindListItem(position,(ListHolder)holder);
        }

    }


    /**
     * Expects items[0] to be a list whose element 0 is the icon list for the grid and element 1
     * the banner image list; any other type at index 0 leaves the header unbound.
     */
    private void bindBanner(TopHolder holder) {
        if(items.get(0) instanceof  ArrayList ){
            ArrayList data= (ArrayList) items.get(0);
            if(data.size()> 0){
               ArrayList icons= (ArrayList) data.get(0);
                ArrayList banners= (ArrayList) data.get(1);
                // A non-empty banner list is shown with no corner rounding, style "2" and zero
                // padding; an empty one hides the carousel.
                if(banners.size()>0){
                    BannerModel  model=new BannerModel();
                    model.setRoundcorners(0);
                    model.setImgs(banners);
                    model.setStyle("2");
                    holder.banner.bindBanner(model);
                    holder.banner.setVisibility(View.VISIBLE);
                    holder.banner.bannerLayout.setPadding(0,0,0,0);
                 }else {
                    holder.banner.setVisibility(View.GONE);
                }
                if(icons.size()>0){
                    // Rows are icons/5 rounded up. For example, 7 icons give 7/5 = 1 plus 1 for
                    // the remainder of 2, so 2 rows.
                    int over =icons.size()%5>0?1:0;
                    int lines=icons.size()/5+over;
                    holder.gridView.setOnItemClickListener(itemClickListener);
                    ImageTextAdapter  adapter=new ImageTextAdapter(context,icons);
                    adapter.setImageSize(40);
                    holder.gridView.setNumColumns(5);
                    holder.gridView.setAdapter(adapter);
                    // Measures one cell from the new adapter with measure(0,0), an UNSPECIFIED
                    // spec, then fixes the grid height to rows times that cell height plus 5 px.
                    // For example, 2 rows of 120 px give 245.
                    View itemView= adapter.getView(0,null,holder.gridView);
                    itemView.measure(0,0);
                    ViewGroup.LayoutParams layoutParams=holder.gridView.getLayoutParams();
                    layoutParams.height=lines*itemView.getMeasuredHeight()+5;
                    holder.gridView.setLayoutParams(layoutParams);
                }else {
                    holder.gridView.setVisibility(View.GONE);
                }
                // Shown whenever the header data is non-empty, even when both the banner and the
                // icon grid end up hidden.
                holder.categoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Binds one grid row from a slice of one or two item maps. The pair branch fills both cells,
     * and the else branch fills only the left one. Slices whose entries are not HashMaps leave the
     * holder untouched.
     */
    private void bindPair(List  data,GridHolder holder) {
         if(data.size()>0){
             if(data.size()>1){
                 if(data.size()>0&&data.get(0) instanceof HashMap&&data.size()>1&&data.get(1) instanceof  HashMap ){
                     HashMap map = (HashMap) data.get(0);
                     // String.valueOf turns a missing key into the text "null", so both the empty
                     // check and the "null" comparison are needed to spot an item without an id.
                     if (TextUtils.isEmpty(String.valueOf(map.get("itemid")))||"null".equals(String.valueOf(map.get("itemid")))) {
                         holder.leftLayout.setVisibility(View.GONE);
                     } else {
                         holder.leftLayout.setVisibility(View.VISIBLE);
                     }
                     HashMap map1 = (HashMap) data.get(1);
                     // The right cell is only hidden here; making it visible again happens in
                     // onBindViewHolder before this call.
                     if (TextUtils.isEmpty(String.valueOf(map1.get("itemid")))||"null".equals(String.valueOf(map1.get("itemid")))) {
                         holder.rightLayout.setVisibility(View.GONE);
                     }

                     try {
                         if (!TextUtils.isEmpty(String.valueOf(map.get("itemprice")))&&!"null".equals(String.valueOf(map.get("itemprice")))) {
                             holder.commission1.setText("\u00a5" + map.get("itemprice"));
                         }
                         if (!TextUtils.isEmpty(String.valueOf(map1.get("itemprice")))&&!"null".equals(String.valueOf(map1.get("itemprice")))) {
                             holder.commission2.setText("\u00a5" + map1.get("itemprice"));
                         }
                     }catch (Exception e){

                     }
                     // Struck-through paint marks this as the pre-coupon price; OR-ing the flag in
                     // means rebinding a recycled row keeps it set once.
                     holder.commission1.setPaintFlags(holder.commission1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                     holder.commission2.setPaintFlags(holder.commission2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                     // These plain loads are superseded, because Glide's into() on the same
                     // ImageView cancels the earlier request. The rounded GlideUrl loads further
                     // down decide the final image.
                     Glide.with(context).load(String.valueOf(map.get("itempic")))
                         .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                         .skipMemoryCache(true)
                         .thumbnail(0.1F)
                         .override(200, 200)
                         .into(holder.thumb1);

                     Glide.with(context).load(String.valueOf(map1.get("itempic")))
                         .thumbnail(0.1F)
                         .override(200, 200)
                         .into(holder.thumb2);

                     // Shared by both thumbnails: 3dp rounded corners, full disk caching, no
                     // memory cache and a 200x200 target size.
                     com.bumptech.glide.request.RequestOptions placeHolderOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                         .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                         .skipMemoryCache(true)
                         .override(200, 200)
                         .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));



                     // Each GlideUrl is built with an empty LazyHeaders set, so no extra request
                     // headers are added.
                     com.bumptech.glide.load.model.GlideUrl uirl1 =new com.bumptech.glide.load.model.GlideUrl(String.valueOf(map.get("itempic")), new LazyHeaders.Builder().build());
                     com.bumptech.glide.load.model.GlideUrl  uirl2=new com.bumptech.glide.load.model.GlideUrl(String.valueOf(map1.get("itempic")), new LazyHeaders.Builder().build());
                     Glide.with(context).load(uirl1)
                         .apply(placeHolderOptions)
                         .thumbnail(0.1F)
                         .override(200, 200)
                         .into(holder.thumb1);

                     Glide.with(context).load(uirl2)
                         .apply(placeHolderOptions)
                         .thumbnail(0.1F)
                         .override(200, 200)
                         .into(holder.thumb2);

                     holder.coupon1.setText(map.get("couponmoney")+"元券");
                     holder.coupon2.setText(map1.get("couponmoney")+"元券");

                     String  tkmoney1=String.valueOf(map.get("tkmoney"));
                     String  tkmoney2=String.valueOf(map1.get("tkmoney"));
                     holder.earnings1.setText("预估赚¥ "+tkmoney1);
                     holder.earnings2.setText("预估赚¥ "+tkmoney2);

                     // Level commission counts as absent when empty or written as 0, 0.0 or 0.00;
                     // only a present, non-zero value sets the upgrade text.
                     String  lev1=String.valueOf(map.get("level_commission_money"));
                     String  lev2=String.valueOf(map1.get("level_commission_money"));
                     if (!TextUtils.isEmpty(lev1)&& !"0".equals(lev1)&&!"0.0".equals(lev1)&&!"0.00".equals(lev1))
                         holder.upgrade1.setText("升级赚¥ "+lev1);
                     // Without braces only the setText above is conditional; this layout is hidden
                     // on every bind, so the upgrade text stays out of view either way.
                     holder.commissionLayout1.setVisibility(View.GONE);

                     if (!TextUtils.isEmpty(lev2)&& !"0".equals(lev2)&&!"0.0".equals(lev2)&&!"0.00".equals(lev2)) {
                         holder.upgrade2.setText("升级赚¥ "+lev2);
                     }

                     holder.commissionLayout2.setVisibility(View.GONE);
                     holder.share1.setText("分享赚:"+map.get("tkmoney"));
                     holder.share2.setText("分享赚:"+map1.get("tkmoney"));

                     String shopType1="";
                     try {
                         shopType1="" +map.get("shoptype"); //  店铺类型，B-天猫，C-C店
                     }catch (Exception e){

                     }
                     String shopType2="";
                     try {
                         shopType2="" +map1.get("shoptype"); //  店铺类型，B-天猫，C-C店
                     }catch (Exception e){

                     }

                     // The shop icon's resource id goes in as an img src ahead of the title. The
                     // ImageGetter parses that id back with Integer.parseInt, loads the drawable
                     // and bounds it to 14dp square, so it sits inline with the text.
                     String tet1 = "<img src='" +getShopIcon(shopType1) + "'/>"  +map.get("itemtitle");
                     holder.title1.setText(Html.fromHtml(tet1, new Html.ImageGetter() {
                         // Resources.getDrawable(int, Theme) exists only from Lollipop, hence the
                         // API 21 requirement.
                         @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                         @Override
                         public Drawable getDrawable(String source) {
                             int id = Integer.parseInt(source);
                             Drawable drawable = context.getResources().getDrawable(id, null);
                             drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dp2px(14), ScreenUtils.getInstance(context).dp2px(14));
                             return drawable;
                         }
                     }, null));

                     // Same inline-icon title as the left cell, built from the right item's own
                     // shop type.
                     String tet2 = "<img src='" + getShopIcon(shopType2)+ "'/>" +map1.get("itemtitle");
                     holder.title2.setText(Html.fromHtml(tet2, new Html.ImageGetter() {
                         @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                         @Override
                         public Drawable getDrawable(String source) {
                             int id = Integer.parseInt(source);
                             Drawable drawable = context.getResources().getDrawable(id, null);
                             drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dp2px(14), ScreenUtils.getInstance(context).dp2px(14));
                             return drawable;
                         }
                     }, null));

                     // Descriptions are set only when present; a missing key arrives here as the
                     // text "null".
                     String miaoshu1=String.valueOf(map.get("description"));
                     String miaoshu2=String.valueOf(map1.get("description"));
                     if (!TextUtils.isEmpty(miaoshu1)&&!"null".equals(miaoshu1))
                         holder.description1.setText(miaoshu1);
                     if (!TextUtils.isEmpty(miaoshu2)&&!"null".equals(miaoshu2))
                         holder.description2.setText(miaoshu2);

                     holder.finalPrice1.setText(String.valueOf(map.get("itemendprice")));
                     holder.finalPrice2.setText(String.valueOf(map1.get("itemendprice")));
                     holder.sales1.setText("已售:"+map.get("itemsale"));
                     holder.sales2.setText("已售:"+map1.get("itemsale"));

                     // Each cell opens its own item, and the shop type passed along decides the
                     // type code in the detail extras.
                     holder.leftLayout.setOnClickListener(new ShopClickListener(map,shopType1));
                     holder.rightLayout.setOnClickListener(new ShopClickListener(map1,shopType2));
                 }
             }else {
                 // Single-item row: only the left cell is filled, since onBindViewHolder has
                 // already made the right cell INVISIBLE.
                 if(data.size()>0&&data.get(0) instanceof HashMap ) {
                     HashMap map = (HashMap) data.get(0);
                     if (TextUtils.isEmpty(String.valueOf(map.get("itemid"))) || "null".equals(String.valueOf(map.get("itemid")))) {
                         holder.leftLayout.setVisibility(View.GONE);
                     }
                     if (!TextUtils.isEmpty(String.valueOf(map.get("itemprice")))&&!"null".equals(String.valueOf(map.get("itemprice")))) {
                         holder.commission1.setText("¥ " + map.get("itemprice"));
                     }
                     holder.commission1.setPaintFlags(holder.commission1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                     com.bumptech.glide.request.RequestOptions placeHolderOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                         .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                         .skipMemoryCache(true)
                         .override(200, 200)
                         .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));

                     com.bumptech.glide.load.model.GlideUrl  gloUrl ;
                     gloUrl =new com.bumptech.glide.load.model.GlideUrl(String.valueOf(((HashMap) data.get(0)).get("itempic")), new LazyHeaders.Builder().build());
                     Glide.with(context).load(gloUrl)
                         .apply(placeHolderOptions)
                         .thumbnail(0.1F)
                         .override(200, 200)
                         .into(holder.thumb1);
                     holder.coupon1.setText(((HashMap) data.get(0)).get("couponmoney")+"元券");
                     // Unlike the pair branch, an empty or zero estimated earning hides earnings1
                     // here instead of showing the text.
                     String  tag=String.valueOf(map.get("tkmoney"));
                     if (!TextUtils.isEmpty(tag)&& !"0".equals(tag)&&!"0.0".equals(tag)&&!"0.00".equals(tag)) {
                         holder.earnings1.setText("预估赚¥ " + tag);
                     }else {
                         holder.earnings1.setVisibility(View.GONE);
                     }
                     String lev=String.valueOf(map.get("level_commission_money"));
                     if (!TextUtils.isEmpty(lev)&& !"0".equals(lev)&&!"0.0".equals(lev)&&!"0.00".equals(lev))
                         holder.upgrade1.setText("升级赚¥ "+ lev);
                     holder.commissionLayout1.setVisibility(View.GONE);

                     String shopType=String.valueOf(map.get("shoptype"));
                     // Defaults to the taobao icon, the same value getShopIcon returns for
                     // anything but "B".
                     int dingwei= R.mipmap.taobao_icon;
                     try {
                         dingwei=  getShopIcon(shopType);
                     }catch (Exception e){

                     }
                     String  tet1 = "<img src='" + dingwei + "'/>" + map.get("itemtitle");
                     holder.title1.setText(Html.fromHtml(tet1, new Html.ImageGetter() {
                         @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                         @Override
                         public Drawable getDrawable(String source) {
                             int id = Integer.parseInt(source);
                             Drawable drawable = context.getResources().getDrawable(id, null);
                             drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dp2px(14), ScreenUtils.getInstance(context).dp2px(14));
                             return drawable;
                         }
                     }, null));

                     String  miaoshu1=String.valueOf(map.get("description"));
                     if (!TextUtils.isEmpty(miaoshu1)&&!"null".equals(miaoshu1))
                         holder.description1.setText(miaoshu1);

                     holder.finalPrice1.setText(String.valueOf(map.get("itemendprice")));
                     holder.sales1.setText("已售:"+map.get("itemsale"));
                     holder.share1.setText("分享赚:"+map.get("tkmoney"));
                     holder.leftLayout.setOnClickListener(new ShopClickListener(map,shopType));
                     String  shopName="";
                     // A missing shop map throws on get and a non-map value throws on the cast.
                     // Either is caught and leaves shopName empty, which hides the label below, as
                     // does a shop with no title, whose text is "null".
                     try {
                         shopName="" +((HashMap) map.get("shop")).get("title");
                     }catch (Exception e){

                     }
                     if (!TextUtils.isEmpty(shopName) && !"null".equals(shopName)) {
                         holder.shopName1.setText(shopName);
                     }else  {
                         holder.shopName1.setVisibility(View.GONE);
                     }
                 }

             }

         }
    }
    /**
     * Click handler bound to one item map and its shop type. On a tap it copies the item's fields
     * under the detail screen's keys and starts ShopTaobaoInfoactivity.
     */
    public class ShopClickListener implements View.OnClickListener{

        private HashMap item;
        private String shopType;

        public ShopClickListener(HashMap itemI, String shopTypeI) {
            item= itemI;
            shopType=shopTypeI;
        }

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // A tap within one second of the last accepted tap on any card of this adapter is
            // ignored, which keeps a double tap from launching the screen twice.
            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime;
                Intent intent = new Intent();
                HashMap map = new HashMap();
                switch (shopType) {
                    case "B":
                        break;
                    case "C":
                        break;
                }
                intent.setClass(context, ShopTaobaoInfoactivity.class);
                // Keys are renamed for the detail screen. itemid becomes origin_id and
                // itemendprice becomes coupon_price. The description comes from itemdesc, not the
                // description key shown on the card.
                map.put("origin_id", item.get("itemid"));
                // Type 11 for shop type C and 12 for B; any other shop type sends no type entry at
                // all.
                if (shopType.equals("C")) {
                    map.put("type", 11);
                } else if (shopType.equals("B")) {
                    map.put("type", 12);
                }
                map.put("title", item.get("itemtitle"));
                map.put("commission_money", item.get("tkmoney"));
                map.put("thumb", item.get("itempic"));
                map.put("volume", item.get("itemsale"));
                map.put("description", item.get("itemdesc"));
                map.put("origin_price", item.get("itemprice"));
                map.put("coupon_money", item.get("couponmoney"));
                map.put("coupon_price", item.get("itemendprice"));
                // The HashMap travels in the intent as a Serializable extra under the key good.
                intent.putExtra("good", map);
                context.startActivity(intent);
                // When this adapter lives in a ShopTaobaoInfoactivity, that screen finishes after
                // starting the new one, so detail screens replace each other instead of stacking.
                if ((!(((Activity) context) instanceof MainTabAcitivity) && (context instanceof ShopTaobaoInfoactivity))) {
                    ((Activity) context).finish();
                }
            }
        }
    }
    /**
     * Binds one list row from items[position] directly. In list mode positions and item indices
     * match, with index 0 taken by the header row. Entries that are not HashMaps are not bound.
     */
    private void bindListItem(int position, ListHolder holder) {
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(items.get(position) instanceof  HashMap  ) {
            HashMap mapItem = (HashMap) items.get(position);
            // Rows without an id are hidden, and rows with one are made visible again, because
            // holders are reused across items.
            if (TextUtils.isEmpty(String.valueOf(mapItem.get("itemid"))) || "null".equals(String.valueOf(mapItem.get("itemid")))) {
                holder.itemLayout.setVisibility(View.GONE);
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
            }
            com.bumptech.glide.request.RequestOptions placeHolderOptions = com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .override(200, 200)
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));

            String  ss= String.valueOf(mapItem.get("itempic"));

            // The thumbnail is requested only when itempic is present, with the same rounded,
            // 200x200 options the grid uses.
            if (!TextUtils.isEmpty(String.valueOf(ss))&&!"null".equals(String.valueOf(ss)))
            {

                com.bumptech.glide.load.model.GlideUrl   gloUrl =new com.bumptech.glide.load.model.GlideUrl(String.valueOf(ss), new LazyHeaders.Builder().build());
                Glide.with(context).load(gloUrl)
                        .apply(placeHolderOptions)
                        .thumbnail(0.1F)
                        .override(200, 200)
                        .into(holder.thumb);

            }

            // Set from the shop's short title, but the shop-title block further down overwrites
            // this text when a title exists and otherwise hides the label, so that block decides
            // the final state.
            String  shopName="";
            try {
                shopName="" +((HashMap) mapItem.get("shop")).get("itemshorttitle");
            }catch (Exception e){

            }
            if (!TextUtils.isEmpty(shopName)) {
                holder.shopName.setText(shopName);
            }else {
                holder.shopName.setVisibility(View.GONE);
            }
            String shopType="";
            //  店铺类型，B-天猫，C-C店
            try {
                shopType=""+ mapItem.get("shoptype");
            }catch (Exception e){

            }
            String  tet1 = "<img src='" + getShopIcon(shopType) + "'/>"+ mapItem.get("itemtitle");
            holder.title.setText(Html.fromHtml(tet1, new Html.ImageGetter() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable drawable = context.getResources().getDrawable(id, null);
                    drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dp2px(14), ScreenUtils.getInstance(context).dp2px(14));
                    return drawable;
                }
            }, null));
            holder.endPrice.setText(mapItem.get("itemendprice")+" ");
             String  price=String.valueOf(mapItem.get("itemprice"));
            if (!TextUtils.isEmpty(price)&&!"null".equals(price))
            {
                holder.price.setText("¥"+ mapItem.get("itemprice") );
            }
            holder.sold.setText("已售:"+mapItem.get("itemsale") );
            holder.share.setText("分享赚:"+mapItem.get("tkmoney") );
            holder.coupon.setText(mapItem.get("couponmoney")+"元券");
            // Estimated earnings always show. The upgrade text is set only for a non-zero level
            // commission, and its layout is INVISIBLE on every bind, keeping its space without
            // showing it.
            String tag=String.valueOf(mapItem.get("tkmoney"));
            holder.estimate.setText("预估赚"+"¥"+tag);
            String  lev=String.valueOf(mapItem.get("level_commission_money"));
            if (!TextUtils.isEmpty(lev)&& !"0".equals(lev)&&!"0.0".equals(lev)&&!"0.00".equals(lev))
                holder.upgrade.setText("升级赚"+"¥"+  lev    );
            holder.upgradeLayout.setVisibility(View.INVISIBLE);
             String  des=String.valueOf(mapItem.get("description"));
            // Cleared to an empty string when absent, so a reused row does not keep another item's
            // description.
            if (!TextUtils.isEmpty(des)&&!"null".equals(des))
            {
                holder.description.setText(des);
            }else{
                holder.description.setText("");
            }
            String  shopName1="";
            try {
                shopName1="" +((HashMap) mapItem.get("shop")).get("title");
            }catch (Exception e){

            }
            if (!TextUtils.isEmpty(shopName1) && !"null".equals(shopName1)) {
                holder.shopName.setText(shopName1);
                // Visibility is set back from shopNameVisible here because a recycled row may have
                // had the label hidden.
                holder.shopName.setVisibility(shopNameVisible ? View.VISIBLE : View.GONE);
            } else {
                holder.shopName.setVisibility(View.GONE);
            }
            // The shop type read from shoptype, as text, picks the detail type code when the row
            // is tapped.
            holder.itemLayout.setOnClickListener(new ShopClickListener(mapItem,shopType));
        }
    }


    /**
     * Caches one list row's views. The shop-name label starts visible or gone from shopNameVisible
     * at creation, and bindListItem may change it per item afterwards.
     */
    public  class ListHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public ImageView shopLogo;
        public TextView title;
        public TextView endPrice;
        public TextView price;
        public TextView sold;
        public TextView share;
        public TextView coupon;
        public TextView upgrade;
        public TextView estimate;
        public TextView description;
        public TextView shopName;
        public LinearLayout itemLayout;
        public LinearLayout upgradeLayout;
        public ListHolder(@NonNull View itemView) {

            super(itemView);
            price = itemView.findViewById(R.id.home_tuijian_sc_jiage);
            thumb = itemView.findViewById(R.id.goodsLogo);
            shopLogo = itemView.findViewById(R.id.form_shop_logo);
            title = itemView.findViewById(R.id.goods_title);
            endPrice = itemView.findViewById(R.id.home_tuijian_jiage);
            sold = itemView.findViewById(R.id.good_yishou);
            share = itemView.findViewById(R.id.goods_share_zhuan);
            coupon = itemView.findViewById(R.id.goods_coupon_money);
            upgrade = itemView.findViewById(R.id.shengjizhuang);
            estimate = itemView.findViewById(R.id.yuguzhuang);
            description=itemView.findViewById(R.id.search_result_miaoshu);
            itemLayout=itemView.findViewById(R.id.item_Layout);
            upgradeLayout=itemView.findViewById(R.id.shengjizhuang_layout);
            shopName=itemView.findViewById(R.id.shopName);

            if(shopNameVisible){
                shopName.setVisibility(View.VISIBLE);
            }else {
                shopName.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Holds both cells of a grid row: bindPair fills fields ending in 1 from the left item in
     * leftLayout and those ending in 2 from the right item in rightLayout.
     */
    public  class GridHolder extends RecyclerView.ViewHolder {
        public ImageView thumb1;
        public ImageView shopIcon1;
        public TextView title1;
        public TextView commission1;
        public TextView earnings1;
        public TextView finalPrice1;
        public TextView sales1;
        public TextView share1;
        public TextView coupon1;
        public TextView upgrade1;
        public TextView description1;
        public TextView shopName1;
        public LinearLayout leftLayout;
        public LinearLayout commissionLayout1;

        public ImageView thumb2;
        public ImageView shopIcon2;
        public TextView title2;
        public TextView commission2;
        public TextView earnings2;
        public TextView finalPrice2;
        public TextView sales2;
        public TextView share2;
        public TextView coupon2;
        public TextView upgrade2;
        public TextView description2;
        public TextView shopName2;
        public LinearLayout rightLayout;
        public LinearLayout commissionLayout2;

        public GridHolder(@NonNull View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.search_result_left_layout);
            rightLayout = itemView.findViewById(R.id.search_result_right_layout);

            commissionLayout1 = itemView.findViewById(R.id.shengjizhuang_layout_1);
            commissionLayout2 = itemView.findViewById(R.id.shengjizhuang_layout_2);
            commission1 = itemView.findViewById(R.id.search_result_yj);
            commission2 = itemView.findViewById(R.id.search_result_yj_1);

            thumb1 = itemView.findViewById(R.id.thumb_1);
            thumb2 = itemView.findViewById(R.id.thumb_2);

            coupon1 = itemView.findViewById(R.id.search_result_quan);
            coupon2 = itemView.findViewById(R.id.search_result_quan_1);
            share1 = itemView.findViewById(R.id.search_result_logo_fxz);
            share2 = itemView.findViewById(R.id.search_result_logo_fxz_1);
            earnings1 = itemView.findViewById(R.id.search_result_yjsy);
            earnings2 = itemView.findViewById(R.id.search_result_yjsy_1);

            shopIcon1 = itemView.findViewById(R.id.shop_from);
            shopIcon2 = itemView.findViewById(R.id.shop_from_1);
            title1 = itemView.findViewById(R.id.search_result_title);
            title2 = itemView.findViewById(R.id.search_result_title_1);

            description1 = itemView.findViewById(R.id.search_result_miaoshu);
            description2 = itemView.findViewById(R.id.search_result_miaoshu_1);

            finalPrice1 = itemView.findViewById(R.id.search_result_qhj);
            finalPrice2 = itemView.findViewById(R.id.search_result_qhj_1);

            sales1 = itemView.findViewById(R.id.search_result_yh);
            sales2 = itemView.findViewById(R.id.search_result_yh_1);

            upgrade1 = itemView.findViewById(R.id.shengjizhuang);
            upgrade2 = itemView.findViewById(R.id.shengjizhuang_1);
            shopName1=itemView.findViewById(R.id.shopName_1);
            shopName2=itemView.findViewById(R.id.shopName_2);

            // Applied once at creation; on bind only shopName1 is touched again, and only in the
            // single-item branch of bindPair.
            if(shopNameVisible){
                shopName1.setVisibility(View.VISIBLE);
                shopName2.setVisibility(View.VISIBLE);
            }else {
                shopName1.setVisibility(View.GONE);
                shopName2.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Header row views: the banner carousel, the icon grid and the surrounding category layout
     * that bindBanner shows when header data exists.
     */
    public  class TopHolder extends RecyclerView.ViewHolder {
        public BannerView banner;
        public GridView gridView;
        public LinearLayout categoryLayout;
        public TopHolder(@NonNull View itemView) {
            super(itemView);
            categoryLayout=itemView.findViewById(R.id.fenlei_layout);
            banner=itemView.findViewById(R.id.bannerview);
            gridView=itemView.findViewById(R.id.search_gridview);
        }
    }
    /**
     * Stored for the header's icon grid and attached the next time bindBanner runs; this setter
     * does not trigger a rebind itself.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
