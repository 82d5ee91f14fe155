/*
 * Drives a search-result ListView whose first row is a header and whose other rows show products,
 * either one per row or two side by side. The backing list holds the header payload at index 0 (a
 * list holding icon data and banner data) and product HashMaps after it. getCount, getItemViewType
 * and getView map each row position onto that list, and the bind methods fill cached view holders
 * from the maps. Header tabs send sort codes to a SortListener, either directly or through a
 * GroupListPopup wired up in the constructor, and one tab flips grid mode, which redraws every
 * row. Tapping a product opens a detail Activity picked from the item's numeric type.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import app.common.RoundCornerCropTransform;
import app.ui.filter.GroupListPopup;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultAdapter2 extends BaseAdapter{

    /**
     * The constructor, the comprehensive tab handler and ShopOpenListener all cast this to
     * Activity, so it must be an Activity. It is also the scope of every Glide request and the
     * source of resources and the inflater.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy. Index 0 carries the header payload and later
     * indices carry product maps read by key ("thumb", "title", "type", "coupon_money" and
     * others). The adapter only redraws when notifyDataSetChanged runs.
     */
    private ArrayList items;
    /**
     * Built once in the constructor and reused for every tap on the comprehensive tab.
     */
    private GroupListPopup popupWindow;
    /**
     * False means one product per row. It changes only through setGridMode, which also triggers a
     * redraw.
     */
    private boolean gridMode = false;
    /**
     * Read only when a header view is inflated, so it does not affect a header that already
     * exists.
     */
    private boolean sortBarVisible = true;
    /**
     * Attached to the icon grid inside the header, not to the result rows.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private SearchResultAdapter2.SortListener sortListener;
    /**
     * Shared by every ShopOpenListener of this adapter, so the one-second guard spans all
     * products, not just the one tapped. Starting at 0 means the first tap always passes.
     */
    private long lastClickTime = 0;

    /**
     * Precondition: context must be an Activity, because the window manager is taken through a
     * cast.
     */
    public SearchResultAdapter2(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup is given the full screen width and height taken from the default display's
        // metrics.
        popupWindow = new GroupListPopup(context, dm.widthPixels, dm.heightPixels, 3);
        popupWindow.setListener(new GroupListPopup.GroupSelectListener() {
            @Override
            public void select(int sortType) {
                // The callback reads sortListener when a choice is made, not when it is created,
                // so a listener set after construction still receives popup selections.
                if (sortListener != null){
                    sortListener.onSortChanged(sortType);
                }
            }
        });
        }



    /**
     * In grid mode with more than one item, the row count is size / 2 + 1. For example, 7 items
     * give 4 rows and 6 give 4. Otherwise there is one row per item. Row 0 is always the header,
     * so this count includes it.
     */
    @Override
    public int getCount() {
        // With an empty list this returns 0 rows, and with only the header payload (size 1) it
        // returns 1 row, in either mode.
        if (items.size() <= 1 || !gridMode){
            return items.size();
        }
        // Both branches give the same formula. For example, 2 items (header plus one product) give
        // 2 rows, and the last row holds the single product.
        if (items.size() % 2 > 0){
            return (items.size() / 2)  + 1;
        }
        return (items.size() / 2) + 1;
    }

    /**
     * getItem always returns null and getItemId always returns 0, so row data is only reached
     * through items inside getView and the bind methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must stay in step with getItemViewType, which returns only 0, 1 or 2. ListView keeps one
     * recycle bin per type and expects every type to fall below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is type 0 in both modes. Product rows switch between 1 and 2 with gridMode,
        // so after a toggle ListView never hands a list-row view to a grid row.
        if (position == 0){
            return 0;
        }
        if (gridMode){
            return 2;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder matching this row's type is filled in on each call; the other two stay
        // null.
        ListItemHolder itme = null;
        GridItemHolder item2 = null;
        int type = getItemViewType(position);
        TopBarHolder topItem = null;
        // The grid branch is the only user of itemData. For other types the range computed below
        // is thrown away.
        List itemData = items;
        // in grid mode each row shows up to two items
        try{
            int n = 2;
            // For the header row, startIndex is -1. In list mode, high positions give a negative
            // left, so subList throws and itemData keeps its default. Under getCount's grid row
            // count, every grid row starts at or before the last index, so left is 1 or 2 there.
            int startIndex = position * n - 1;
            int left = items.size() - startIndex;
            if (left >= 2){
                n = 2;
            }else{
                n = left;
            }
            // The row at position p covers items[2p-1, 2p-1+n), where n is 2 or whatever is left. With
            // 7 items, position 3 gives startIndex 5 and left 2, so the row holds items[5, 7). If
            // startIndex is out of range, subList throws, the exception is swallowed and
            // itemData stays the whole list.
            itemData = items.subList(startIndex, startIndex + n);
        }catch (Exception e){}

        // A fresh view is inflated only when ListView has none to recycle. Its holder is stored on
        // the view so later calls skip the findViewById lookups.
        if (convertView == null){
            if (type == 0){
                topItem = new TopBarHolder();
                // Inflating with a null parent means the root's layout_* attributes in the XML are
                // not applied.
                convertView = inflater.inflate(R.layout.serarch_top_layout, null);
                topItem.comprehensiveLayout = (LinearLayout) convertView.findViewById(R.id.search_result_zh_layout);
                topItem.commissionRateLayout = (LinearLayout) convertView.findViewById(R.id.search_result_yjbl_layout);
                topItem.priceLayout = (LinearLayout) convertView.findViewById(R.id.search_result_qhj_layout);
                topItem.salesLayout = (LinearLayout) convertView.findViewById(R.id.search_result_xl_layout);
                topItem.changedLayout = (LinearLayout) convertView.findViewById(R.id.search_result_chenged_layout);

                topItem.comprehensiveText = (TextView) convertView.findViewById(R.id.search_result_zh_text);
                topItem.commissionRateText = (TextView) convertView.findViewById(R.id.search_result_yjbl_txt);
                topItem.priceText = (TextView) convertView.findViewById(R.id.search_result_qhj_txt);
                topItem.salesText = (TextView) convertView.findViewById(R.id.search_result_xl_txt);

                topItem.comprehensiveImg = (ImageView) convertView.findViewById(R.id.search_result_zh_img);
                topItem.changedImg = (ImageView) convertView.findViewById(R.id.search_result_chenged_img);

                topItem.categoryLayout = (LinearLayout) convertView.findViewById(R.id.fenlei_layout);

                topItem.bannerView = (BannerView) convertView.findViewById(R.id.bannerview);
                topItem.gridView = (GridView) convertView.findViewById(R.id.search_gridview);
                topItem.sortBarLayout = (LinearLayout) convertView.findViewById(R.id.paixu_layout_1);
                topItem.commissionArrowUp = (ImageView) convertView.findViewById(R.id.yongjin_1);
                topItem.commissionArrowDown = (ImageView) convertView.findViewById(R.id.yongjin_2);
                topItem.priceArrowUp = (ImageView) convertView.findViewById(R.id.youhuiquan_1);
                topItem.priceArrowDown = (ImageView) convertView.findViewById(R.id.youhuiquan_2);
                topItem.salesArrowUp = (ImageView) convertView.findViewById(R.id.xiaoliang_1);
                topItem.salesArrowDown = (ImageView) convertView.findViewById(R.id.xiaoliang_2);
                // This is the only place the sort bar's visibility is set. A recycled header keeps
                // whatever was chosen when it was first inflated.
                if (sortBarVisible){
                    topItem.sortBarLayout.setVisibility(View.VISIBLE);
                }else{
                    topItem.sortBarLayout.setVisibility(View.GONE);
                }
                // The tag key is the layout resource id, so each of the three row kinds stores its
                // holder under its own key. A resource id meets the key requirement of
                // View.setTag(int, Object).
                convertView.setTag(R.layout.serarch_top_layout,topItem);
            }else if (type == 1){
                itme = new ListItemHolder();
                convertView = inflater.inflate(R.layout.serachresult_layout_item_list, null);
                itme.originPrice = (TextView) convertView.findViewById(R.id.home_tuijian_sc_jiage);
                itme.thumb = (ImageView) convertView.findViewById(R.id.goodsLogo);
                itme.shopLogo = (ImageView) convertView.findViewById(R.id.form_shop_logo);
                itme.title = (TextView) convertView.findViewById(R.id.goods_title);
                itme.couponPrice = (TextView) convertView.findViewById(R.id.home_tuijian_jiage);
                itme.volume = (TextView) convertView.findViewById(R.id.good_yishou);
                itme.shareEarn = (TextView) convertView.findViewById(R.id.goods_share_zhuan);
                itme.couponMoney = (TextView) convertView.findViewById(R.id.goods_coupon_money);
                itme.upgradeText = (TextView) convertView.findViewById(R.id.shengjizhuang);
                itme.estimateText = (TextView) convertView.findViewById(R.id.yuguzhuang);
                itme.descriptionText = (TextView) convertView.findViewById(R.id.search_result_miaoshu);
                itme.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_Layout);
                convertView.setTag(R.layout.serachresult_layout_item_list,itme);
            }else if (type == 2){
                item2 = new GridItemHolder();
                convertView = inflater.inflate(R.layout.serachresult_layout_item_gride, null);

                item2.leftLayout = (LinearLayout) convertView.findViewById(R.id.search_result_left_layout);
                item2.rightLayout = (LinearLayout) convertView.findViewById(R.id.search_result_right_layout);

                item2.priceLeft = (TextView) convertView.findViewById(R.id.search_result_yj);
                item2.priceRight = (TextView) convertView.findViewById(R.id.search_result_yj_1);

                item2.thumbLeft = (ImageView) convertView.findViewById(R.id.thumb_1);
                item2.thumbRight = (ImageView) convertView.findViewById(R.id.thumb_2);

                item2.couponLeft = (TextView) convertView.findViewById(R.id.search_result_quan);
                item2.couponRight = (TextView) convertView.findViewById(R.id.search_result_quan_1);

                item2.shareEarnLeft = (TextView) convertView.findViewById(R.id.search_result_logo_fxz);
                item2.shareEarnRight = (TextView) convertView.findViewById(R.id.search_result_logo_fxz_1);

                item2.commissionLeft = (TextView) convertView.findViewById(R.id.search_result_yjsy);
                item2.commissionRight = (TextView) convertView.findViewById(R.id.search_result_yjsy_1);

                item2.shopLogoLeft = (ImageView) convertView.findViewById(R.id.shop_from);
                item2.shopLogoRight = (ImageView) convertView.findViewById(R.id.shop_from_1);

                item2.titleLeft = (TextView) convertView.findViewById(R.id.search_result_title);
                item2.titleRight = (TextView) convertView.findViewById(R.id.search_result_title_1);

                item2.descriptionLeft = (TextView) convertView.findViewById(R.id.search_result_miaoshu);
                item2.descriptionRight = (TextView) convertView.findViewById(R.id.search_result_miaoshu_1);

                item2.couponPriceLeft = (TextView) convertView.findViewById(R.id.search_result_qhj);
                item2.couponPriceRight = (TextView) convertView.findViewById(R.id.search_result_qhj_1);

                item2.volumeLeft = (TextView) convertView.findViewById(R.id.search_result_yh);
                item2.volumeRight = (TextView) convertView.findViewById(R.id.search_result_yh_1);

                // A row with a single item hides the right cell with INVISIBLE rather than GONE,
                // so the cell keeps its space and the left cell stays at half width. This
                // visibility is set again each time the row is bound.
                if (itemData.size() > 0){
                    if (itemData.size() > 1){
                        item2.rightLayout.setVisibility(View.VISIBLE);
                    }else{
                        item2.rightLayout.setVisibility(View.INVISIBLE);
                    }
                }
                // The holder is stored under the grid layout's id, which is the key the recycled
                // branch below reads.
                convertView.setTag(R.layout.serachresult_layout_item_gride,item2);
            }
        } else {
            // ListView only recycles a view into a row of the same type, so the tag read here is
            // the holder stored when that kind of view was inflated.
            if (type == 0) {
                topItem = (TopBarHolder) convertView.getTag(R.layout.serarch_top_layout);
            } else if (type == 1) {
                itme = (ListItemHolder) convertView.getTag(R.layout.serachresult_layout_item_list);
            } else if (type == 2) {
                item2 = (GridItemHolder) convertView.getTag(R.layout.serachresult_layout_item_gride);
            }
        }

        // Binding runs for both new and recycled views, so every field a row shows must be set
        // here or it keeps the previous row's content.
        if (type == 0){
            bindTopBar(topItem);
        }else if (type == 1){
            bindListItem(position, itme);
        }else if (type == 2){
            bindGridItem(itemData, position, item2);
        }

        return convertView;
    }

    /**
     * A new set of click listeners is created on every bind, each holding this holder so it can
     * restyle the tabs of the same header view.
     */
    private void bindTopBar(TopBarHolder item){
        item.comprehensiveLayout.setOnClickListener(new HeaderClickListener(item));
        item.commissionRateLayout.setOnClickListener(new HeaderClickListener(item));
        item.priceLayout.setOnClickListener(new HeaderClickListener(item));
        item.salesLayout.setOnClickListener(new HeaderClickListener(item));
        item.changedLayout.setOnClickListener(new HeaderClickListener(item));

        // The header expects items.get(0) to be a list of [iconData, bannerData]. If it is not a
        // list, or the list is empty, only the click listeners are set. If the list has a single
        // element, data.get(1) throws IndexOutOfBoundsException.
        if (items.get(0) instanceof ArrayList){
            ArrayList data = (ArrayList) items.get(0);
            if (data.size() > 0){
                ArrayList iconData = (ArrayList) data.get(0);
                ArrayList bannerData = (ArrayList) data.get(1);

                if (bannerData.size() > 0){
                    // The banner gets corner radius 0 and style "2", and is sized to full width
                    // with a fixed height of 180 dp converted to pixels. Its padding is cleared.
                    BannerModel bm = new BannerModel();
                    bm.setRoundcorners(0);
                    bm.setImgs(bannerData);
                    bm.setStyle("2");
                    item.bannerView.bindBanner(bm);
                    item.bannerView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(context).dp2px(180));
                    item.bannerView.bannerLayout.setLayoutParams(l);
                    item.bannerView.bannerLayout.setPadding(0,0,0,0);
                }else{
                    item.bannerView.setVisibility(View.GONE);
                }

                if (iconData.size() > 0){
                    // The row count is the icon count divided by 5, rounded up. For example, 7
                    // icons give 1 + 1 = 2 rows, and 10 icons give 0 + 2 = 2.
                    int row = ((iconData.size() % 5) > 0)?1:0;
                    row += iconData.size() / 5;
                    item.gridView.setOnItemClickListener(itemClickListener);
                    ImageTextAdapter imageTextAdapter = new ImageTextAdapter(context,iconData);
                    imageTextAdapter.setImageSize(40);
                    item.gridView.setNumColumns(5);
                    item.gridView.setAdapter(imageTextAdapter);
                    // A spare first cell is built and measured with both specs 0, which is
                    // MeasureSpec.UNSPECIFIED. Its height times the row count plus 5 px becomes
                    // the grid's fixed height. For example, a 60 px cell with 2 rows gives 125 px.
                    // This assumes every cell is as tall as the first.
                    View firstCell = imageTextAdapter.getView(0, null, item.gridView);
                    firstCell.measure(0,0);
                    ViewGroup.LayoutParams gridParams = item.gridView.getLayoutParams();
                    gridParams.height = (firstCell.getMeasuredHeight() * row) + 5;
                    item.gridView.setLayoutParams(gridParams);
                }else{
                    item.gridView.setVisibility(View.GONE);
                }
                item.categoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * In list mode, row positions map one-to-one onto items, so position indexes the list
     * directly.
     */
    private void bindListItem(int position, ListItemHolder item){
        // OR-ing the flag on each bind leaves it set, so repeating this on a recycled row changes
        // nothing.
        item.originPrice.getPaint().setFlags(item.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Entries that are not maps leave every view of the row as the previous bind left it.
        if (items.get(position) instanceof HashMap){
            BaseRequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            options = ((RequestOptions) options.skipMemoryCache(false))
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
            // String.valueOf turns a missing "thumb" into "null", hence that check. Clearing the
            // view on empty or "null" stops a recycled row from showing the previous product's
            // image.
            String url = String.valueOf(((HashMap) items.get(position)).get("thumb"));
            if (!TextUtils.isEmpty(url) && !"null".equals(url)){
                GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().build());
                Glide.with(context)
                        .load(glideUrl)
                        .apply(((RequestOptions)options))
                    .into(item.thumb);
            }else{
                Glide.with(context).clear(item.thumb);
            }
            int type = 0;
            try {
                // Parsing through Double accepts both "12" and "12.0" and gives 12. A missing or
                // non-numeric value throws, and the exception is swallowed, so type stays 0. Type
                // 0 falls to the default branches of setShopLogo and ShopOpenListener.
                type = Double.valueOf(String.valueOf(((HashMap) items.get(position)).get("type"))).intValue();
            }catch (Exception e){}
            setShopLogo(type,item.shopLogo);
            item.title.setText(String.valueOf(((HashMap) items.get(position)).get("title")));
            // String concatenation writes "null" for a missing key. The coupon price is padded
            // with four trailing spaces.
            item.couponPrice.setText(((HashMap) items.get(position)).get("coupon_price") + "    ");
            item.originPrice.setText("\u00a5" + ((HashMap) items.get(position)).get("origin_price"));
            item.volume.setText("已售:" + ((HashMap) items.get(position)).get("volume"));
            item.shareEarn.setText("分享赚:" + ((HashMap) items.get(position)).get("commission_money"));
            item.couponMoney.setText(((HashMap) items.get(position)).get("coupon_money") + "元券");

            String description = String.valueOf(((HashMap) items.get(position)).get("description"));
            // Uses the same "null" guard as the thumbnail, so a missing description shows as empty
            // text rather than the word null.
            if (!TextUtils.isEmpty(description) && !"null".equals(description)){
                item.descriptionText.setText(description);
            }else{
                item.descriptionText.setText("");
            }
            // The click handler receives this item's map and the type parsed above, so it opens
            // the same detail screen that matches the logo shown.
            item.itemLayout.setOnClickListener(new ShopOpenListener(((HashMap) items.get(position)),type));
        }
    }

    /**
     * itemData holds one or two product maps taken from the row's window in getView. The first map
     * fills the left cell and the second fills the right cell.
     */
    private void bindGridItem(List itemData,int position,GridItemHolder item){
        if (itemData.size() > 0){
            if (itemData.size() > 1){
                // Visibility is set again here because a recycled grid view may have had its right
                // cell hidden by an earlier one-item row.
                item.rightLayout.setVisibility(View.VISIBLE);
                item.priceLeft.setText("\u00a5" + ((HashMap) itemData.get(0)).get("zk_final_price"));
                item.priceRight.setText("\u00a5" + ((HashMap) itemData.get(1)).get("zk_final_price"));
                item.priceLeft.getPaint().setFlags(item.priceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                item.priceRight.getPaint().setFlags(item.priceRight.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Each thumbnail is loaded twice. Glide replaces any request already bound to a
                // target view, so the requests below, which carry the rounded-corner options, are
                // the ones that finish.
                Glide.with(context).load(String.valueOf(((HashMap) itemData.get(0)).get("thumb"))).into(item.thumbLeft);
                Glide.with(context).load(String.valueOf(((HashMap) itemData.get(1)).get("thumb"))).into(item.thumbRight);

                BaseRequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                options = ((RequestOptions) options.skipMemoryCache(false))
                        .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
                GlideUrl url1 = new GlideUrl(String.valueOf(((HashMap) itemData.get(0)).get("thumb")),new LazyHeaders.Builder().build());
                GlideUrl url2 = new GlideUrl(String.valueOf(((HashMap) itemData.get(1)).get("thumb")),new LazyHeaders.Builder().build());
                Glide.with(context).load(url1).apply(((RequestOptions)options)).into(item.thumbLeft);
                Glide.with(context).load(url2).apply(((RequestOptions)options)).into(item.thumbRight);

                item.couponLeft.setText(((HashMap) itemData.get(0)).get("coupon_money") + "元券");
                item.couponRight.setText(((HashMap) itemData.get(1)).get("coupon_money") + "元券");
                item.commissionLeft.setText("预估收益\u00a5" + ((HashMap) itemData.get(0)).get("commission_money"));
                item.commissionRight.setText("预估收益\u00a5" + ((HashMap) itemData.get(1)).get("commission_money"));
                item.shareEarnLeft.setText("分享赚:" + ((HashMap) itemData.get(0)).get("commission_money"));
                item.shareEarnRight.setText("分享赚:" + ((HashMap) itemData.get(1)).get("commission_money"));

                // Only the left item's "type" is read. It drives both logos and both click
                // handlers. If parsing fails, type stays 11 and neither logo is set, so recycled
                // logo views keep their earlier background.
                int type = 11;
                try {
                    type = Double.valueOf("" + ((HashMap) itemData.get(0)).get("type")).intValue();
                    setShopLogo(type,item.shopLogoLeft);
                    setShopLogo(type,item.shopLogoRight);
                }catch (Exception e){}

                item.titleLeft.setText(String.valueOf(((HashMap) itemData.get(0)).get("title")));
                item.titleRight.setText(String.valueOf(((HashMap) itemData.get(1)).get("title")));
                String description1 = String.valueOf(((HashMap) itemData.get(0)).get("description"));
                String description2 = String.valueOf(((HashMap) itemData.get(1)).get("description"));

                if(!TextUtils.isEmpty(description1) && !"null".equals(description1)){
                    item.descriptionLeft.setText(description1);
                }else{
                    item.descriptionLeft.setText("");
                }
                if(!TextUtils.isEmpty(description2) && !"null".equals(description2)){
                    item.descriptionRight.setText(description2);
                }else{
                    item.descriptionRight.setText("");
                }

                item.couponPriceLeft.setText(String.valueOf(((HashMap) itemData.get(0)).get("coupon_price")));
                item.couponPriceRight.setText(String.valueOf(((HashMap) itemData.get(1)).get("coupon_price")));
                item.volumeLeft.setText("已售:" + ((HashMap) itemData.get(0)).get("volume"));
                item.volumeRight.setText("已售:" + ((HashMap) itemData.get(1)).get("volume"));

                item.leftLayout.setOnClickListener(new ShopOpenListener(((HashMap) itemData.get(0)), type));
                item.rightLayout.setOnClickListener(new ShopOpenListener(((HashMap) itemData.get(1)),type));
            }else{
                // INVISIBLE keeps the right cell's space, so the single left cell stays at half
                // width. The right cell's old views and click handler remain but cannot be seen.
                item.rightLayout.setVisibility(View.INVISIBLE);
                item.priceLeft.setText("\u00a5" + ((HashMap) itemData.get(0)).get("zk_final_price"));
                item.priceLeft.getPaint().setFlags(item.priceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                BaseRequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                options = ((RequestOptions) options.skipMemoryCache(false)).transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));
                GlideUrl url1 = new GlideUrl(String.valueOf(((HashMap) itemData.get(0)).get("thumb")),new LazyHeaders.Builder().build());
                Glide.with(context).load(url1).apply(((RequestOptions)options)).into(item.thumbLeft);
                item.couponLeft.setText(((HashMap) itemData.get(0)).get("coupon_money") + "元券");
                item.commissionLeft.setText("预估收益\u00a5" + ((HashMap) itemData.get(0)).get("commission_money"));
                try {
                    // If parsing fails, the left logo is not set and keeps any earlier background.
                    setShopLogo(Double.valueOf("" + ((HashMap) itemData.get(0)).get("type")).intValue(),item.shopLogoLeft);
                }catch (Exception e){}
                item.titleLeft.setText(String.valueOf(((HashMap) itemData.get(0)).get("title")));
                String description1 = String.valueOf(((HashMap) itemData.get(0)).get("description"));
                if(!TextUtils.isEmpty(description1) && !"null".equals(description1)){
                    item.descriptionLeft.setText(description1);
                }else{
                    item.descriptionLeft.setText("");
                }
                item.couponPriceLeft.setText(String.valueOf(((HashMap) itemData.get(0)).get("coupon_price")));
                item.volumeLeft.setText("已售:" + ((HashMap) itemData.get(0)).get("volume"));
                item.shareEarnLeft.setText("分享赚:" + ((HashMap) itemData.get(0)).get("commission_money"));
                // This click handler is always given type 11, whatever the item's "type", so it
                // always takes the case 11 branch of ShopOpenListener.
                item.leftLayout.setOnClickListener(new ShopOpenListener(((HashMap) itemData.get(0)),11));
            }
        }

    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * notifyDataSetChanged makes ListView call getCount and getItemViewType again, so the row
     * count and row types switch to the new mode.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    public void setSortListener(SearchResultAdapter2.SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Sets the background rather than the image source. Types 11 and 12 give different icons, 21
     * and 31 give their own, and any other value, including 0 from a failed parse, gets the same
     * icon as 11.
     */
    public void setShopLogo(int type,ImageView logoView){
        switch (type){
            case 11:
                logoView.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                logoView.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                logoView.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                logoView.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                logoView.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * This does not trigger a redraw, and it only takes effect when a header view is next
     * inflated.
     */
    public void setSortBarVisible(boolean sortBarVisible) {
        this.sortBarVisible = sortBarVisible;
    }

    /**
     * The listener is passed to the header's icon GridView at each header bind, so set it before
     * the header is drawn.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    /**
     * The header tabs send codes 1 or 2 from the price tab, 4 or 7 from the sales tab, and 5 or 8
     * from the commission tab. The popup passes through whatever code it reports.
     */
    public interface SortListener {
        void onSortChanged(int type);
    }

    /**
     * Caches one list row's views, found once at inflation and reused on every bind of a recycled
     * row.
     */
    public class ListItemHolder {
        public TextView originPrice;
        public ImageView thumb;
        public ImageView shopLogo;
        public TextView title;
        public TextView couponPrice;
        public TextView volume;
        public TextView shareEarn;
        public TextView couponMoney;
        public TextView upgradeText;
        public TextView estimateText;
        public TextView descriptionText;
        public LinearLayout itemLayout;
    }

    /**
     * Caches the two cells of a grid row, with each field paired as Left for the first item and
     * Right for the second.
     */
    public class GridItemHolder {
        public LinearLayout leftLayout;
        public TextView priceLeft;
        public ImageView thumbLeft;
        public TextView couponLeft;
        public TextView shareEarnLeft;
        public TextView commissionLeft;
        public TextView couponRight;
        public TextView priceRight;
        public ImageView thumbRight;
        public TextView shareEarnRight;
        public TextView commissionRight;
        public LinearLayout rightLayout;
        public ImageView shopLogoLeft;
        public ImageView shopLogoRight;
        public TextView titleLeft;
        public TextView titleRight;
        public TextView descriptionLeft;
        public TextView descriptionRight;
        public TextView couponPriceLeft;
        public TextView couponPriceRight;
        public TextView volumeLeft;
        public TextView volumeRight;
    }

    /**
     * Caches the header's views. The tags on the three up-arrow ImageViews also hold each sort
     * tab's toggle state as "0" or "1".
     */
    public class TopBarHolder {
        public LinearLayout comprehensiveLayout;
        public LinearLayout commissionRateLayout;
        public LinearLayout priceLayout;
        public LinearLayout salesLayout;
        public LinearLayout changedLayout;

        public TextView comprehensiveText;
        public TextView commissionRateText;
        public TextView priceText;
        public TextView salesText;

        public ImageView comprehensiveImg;
        public ImageView changedImg;
        public ImageView commissionArrowUp;
        public ImageView commissionArrowDown;
        public ImageView priceArrowUp;
        public ImageView priceArrowDown;
        public ImageView salesArrowUp;
        public ImageView salesArrowDown;

        public LinearLayout sortBarLayout;
        public LinearLayout categoryLayout;
        public LinearLayout extraLayout;
        public BannerView bannerView;
        public GridView gridView;
    }

    /**
     * One instance is attached to each clickable header layout on every bind, and it dispatches on
     * the clicked view's id.
     */
    public class HeaderClickListener implements View.OnClickListener{

        private SearchResultAdapter2.TopBarHolder item;

        public HeaderClickListener(SearchResultAdapter2.TopBarHolder item) {
            this.item = item;
        }


        /**
         * Sets all four tab labels to the off color and every arrow to grey. The arrow tags are
         * left untouched, so each tab keeps its own toggle state across switches between tabs.
         */
        public void resetTabColors(){
            item.comprehensiveText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_off));
            item.commissionRateText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_off));
            item.priceText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_off));
            item.salesText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_off));
            item.comprehensiveImg.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

            item.commissionArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            item.commissionArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

            item.priceArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            item.priceArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downgray);

            item.salesArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
            item.salesArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
        }

        @Override
        public void onClick(View view) {
            // Every branch except the layout toggle first greys all tabs, then highlights the one
            // tapped.
            switch (view.getId()){
                case R.id.search_result_zh_layout:
                    resetTabColors();
                    item.comprehensiveText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_on));
                    item.comprehensiveImg.setBackgroundResource(R.mipmap.searchresultctrl_downorange);

                    // The keyboard is hidden only when the window already has a decor view. The
                    // token comes from the tapped view's window.
                    View v = ((Activity)context).getWindow().peekDecorView();
                    if (null != v) {
                        InputMethodManager imm = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The popup is anchored to the sort bar. Any choice made in it reaches
                    // sortListener through the select callback set in the constructor.
                    popupWindow.showIfAllowed(item.sortBarLayout);
                    break;
                case R.id.search_result_yjbl_layout:
                    resetTabColors();
                    if (sortListener != null){
                        // The tag starts unset, so the first tap takes the else branch and sends 8
                        // with the tag set to "0". The next tap sends 5 and sets "1", and after
                        // that the two alternate.
                        if("0".equals(item.commissionArrowUp.getTag())){
                            item.commissionArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            item.commissionArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            sortListener.onSortChanged(5);
                            item.commissionArrowUp.setTag("1");
                        }else{
                            item.commissionArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            item.commissionArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            sortListener.onSortChanged(8);
                            item.commissionArrowUp.setTag("0");
                        }
                    }

                    // The label is highlighted even when no sortListener is set, while the arrows
                    // stay grey from the reset.
                    item.commissionRateText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_qhj_layout:
                    resetTabColors();
                    if (sortListener != null) {
                        // The first tap (tag unset) sends 2 and stores "0". The next sends 1 and
                        // stores "1", and after that they alternate.
                        if ("0".equals(item.priceArrowUp.getTag())) {
                            item.priceArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            item.priceArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            sortListener.onSortChanged(1);
                            item.priceArrowUp.setTag("1");
                        } else {
                            item.priceArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            item.priceArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            sortListener.onSortChanged(2);
                            item.priceArrowUp.setTag("0");
                        }
                    }
                        item.priceText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_xl_layout:
                    resetTabColors();
                    if (sortListener != null){
                        // The first tap (tag unset) sends 4 and stores "0". The next sends 7 and
                        // stores "1", and after that they alternate.
                        if("0".equals(item.salesArrowUp.getTag())) {
                            item.salesArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                            item.salesArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                            item.salesArrowUp.setTag("1");
                            sortListener.onSortChanged(7);
                        }else{
                            item.salesArrowUp.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                            item.salesArrowDown.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                            item.salesArrowUp.setTag("0");
                            sortListener.onSortChanged(4);
                        }
                    }

                    item.salesText.setTextColor(context.getResources().getColor(R.color.searchResultTabColor_on));
                    break;
                case R.id.search_result_chenged_layout:
                    // Toggling the layout skips resetTabColors, so the current sort highlight
                    // stays. setGridMode redraws every row, and the icon shows the mode now in
                    // effect.
                    if (isGridMode()){
                        setGridMode(false);
                        item.changedImg.setBackgroundResource(R.mipmap.searchresultctrl_hengbtn);
                    }else{
                        setGridMode(true);
                        item.changedImg.setBackgroundResource(R.mipmap.searchresultctrl_shubtn);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the product map and shop type captured at bind time, so a tap opens the product that
     * was bound to the view when it was tapped.
     */
    public class ShopOpenListener implements View.OnClickListener{
        private HashMap goodData;
        private int shopType;

        public ShopOpenListener(HashMap goodData, int type) {
            this.goodData = goodData;
            this.shopType = type;
        }

        @Override
        public void onClick(View view) {
            // A tap is ignored unless more than 1000 ms have passed since the last accepted tap on
            // any product. For example, with the last tap at 10000, a tap at 10800 is dropped and
            // lastClickTime stays unchanged, while a tap at 11001 goes through.
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastClickTime > 1000){
                lastClickTime = currentTime;
            }else{
                return;
            }
            Intent i = new Intent();
            // Types 11 and 12 and any unlisted value open ShopTaobaoInfoactivity, 21 opens
            // ShopJingDongInfoactivity, and 31 opens ShopPddInfoactivity.
            switch (shopType){
                case 11:
                    i.setClass(context, ShopTaobaoInfoactivity.class);
                    break;
                case 12:
                    i.setClass(context, ShopTaobaoInfoactivity.class);
                    break;
                case 21:
                    i.setClass(context, ShopJingDongInfoactivity.class);
                    break;
                case 31:
                    i.setClass(context, ShopPddInfoactivity.class);
                    break;
                default:
                    i.setClass(context, ShopTaobaoInfoactivity.class);
                    break;
            }
            // The map is passed as the Serializable extra "good", which the detail screens read by
            // that key.
            i.putExtra("good", goodData);
            context.startActivity(i);
            // After launching, the current screen is closed only when it is itself a
            // ShopTaobaoInfoactivity, and a MainTabAcitivity is never closed. The cast runs before
            // the instanceof test, so a non-Activity context would throw ClassCastException here.
            if (!(((Activity)context) instanceof MainTabAcitivity)) {
                if (context instanceof ShopTaobaoInfoactivity) {
                    ((Activity) context).finish();
                }
            }
        }
    }
}
