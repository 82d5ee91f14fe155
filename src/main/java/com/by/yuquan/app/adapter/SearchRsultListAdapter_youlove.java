/*
 * Feeds a RecyclerView of search results from one shared list of untyped maps. Position 0 is a
 * header built from entry 0, and the positions after it show products either one per row or two
 * side by side, depending on gridMode. getItemViewType picks the row kind from the position and
 * gridMode, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes each
 * holder to bindBanner, bindSingle or bindPair. In grid mode each adapter position is turned into
 * a pair of list indices, and getItemCount has to agree with that mapping. Product clicks go
 * through ItemClickListener, which either routes a parsed link through LinkRouter or opens a
 * detail activity chosen by the numeric type code.
 */
package com.by.yuquan.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.Gson;

import app.config.LinkRouter;
import app.ui.adapter.ImageTextAdapter;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference, so the caller's changes to that list show up
 * only after a notify call.
 */
public class SearchRsultListAdapter_youlove extends RecyclerView.Adapter {
    /**
     * Mixed list: entry 0 may be an ArrayList that holds the header data, and product entries are
     * read as HashMaps with keys such as "title", "thumb", "type" and "commission_money".
     */
    private ArrayList items;
    private Context context;
    /**
     * Only handed to the header's category GridView; product rows use ItemClickListener instead.
     * It stays null until setOnItemClickListener is called.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Starts true, so a new adapter shows paired rows until setGridMode(false) is called.
     */
    private boolean gridMode = true;
    private boolean showHeader = true;
    /**
     * Read only inside the holder constructors, so a change affects holders created after it and
     * not holders that already exist.
     */
    private boolean showShopName = false;

    /**
     * The same context is later cast to Activity in ItemClickListener, so an Activity is expected
     * here.
     */
    public SearchRsultListAdapter_youlove(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * notifyDataSetChanged is needed because both getItemViewType and getItemCount depend on this
     * flag; without it the RecyclerView would keep the old row kinds and the old count.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view types come from getItemViewType: 0 is the header, 1 a single product row and 2
        // a paired row. No other value is produced there.
        switch (viewType) {
            case 0:
                return new BannerViewHolder(inflater.inflate(R.layout.serarch_top_layout, parent, false));
            case 1:
                return new SingleViewHolder(inflater.inflate(R.layout.serachresult_layout_item_list, parent, false));
            case 2:
                return new PairViewHolder((inflater.inflate(R.layout.serachresult_youlove_layout_item_gride, parent, false)));
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder == null) {
            return;
        }
        // Each holder class is distinct, so at most one of these separate if blocks runs for a
        // given holder.
        if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder);
        }
        if (holder instanceof PairViewHolder) {

            // indexList starts as the whole list. If subList throws below, the row falls back to
            // binding the list's first entries.
            List<Object> indexList = items;
            try {

                // Grid row p (p >= 1) takes items at indices 2p-2 and 2p-1, and temp is what
                // remains from index 2p-2. For example, with 6 items, row 3 gives temp 2 and
                // subList(4, 6); with 5 items, row 3 gives temp 1 and subList(4, 5).
                int temp = items.size() - (position * 2 - 2);
                if (temp >= 2) {
                    indexList = items.subList(position * 2 - 2, position * 2 - 2 + 2);
                }else{
                    // A temp of 0 gives an empty sublist. A negative temp makes subList throw, and
                    // the catch leaves indexList as the whole list.
                    indexList = items.subList(position * 2 - 2, position * 2 - 2 + temp);
                }

            } catch (Exception e) {

            }

            // With one item the right half is set INVISIBLE rather than GONE, so it keeps its
            // space in the layout. An empty sublist changes no visibility, and bindPair then
            // writes nothing.
            if(indexList.size()>0) {
                if (indexList.size() > 1) {
                    ((PairViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                else{
                    ((PairViewHolder) holder).rightLayout.setVisibility(View.INVISIBLE);
                }
            }
            bindPair(indexList, (PairViewHolder) holder);
        }
        if (holder instanceof SingleViewHolder) {
            // List mode uses the adapter position directly as the list index.
            bindSingle(position, (SingleViewHolder) holder);

        }
    }

    /**
     * Reads the product at items.get(position). An entry that is not a HashMap is skipped, and the
     * holder keeps whatever an earlier bind put in its views.
     */
    private void bindSingle(int position, SingleViewHolder holder) {


        // The strike-through bit is OR-ed into the current paint flags on each bind, and OR-ing it
        // again has no further effect.
        holder.priceView.getPaint().setFlags(holder.priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (items.get(position) instanceof HashMap) {

            // The options ask for 3 dp corners, disk caching of every variant, no memory cache and
            // a 200x200 size. The later transform call sets RoundCornerCropTransform for bitmaps
            // at the same radius, and in Glide it takes the place of the RoundedCorners set first.
            com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .override(200, 200))
                    .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));

            // String.valueOf turns a missing "thumb" into the text "null", which is why that
            // spelling is tested. When either test fails, no load starts and the ImageView keeps
            // its previous image.
            if (!TextUtils.isEmpty(String.valueOf(((HashMap) items.get(position)).get("thumb")))
                    &&!"null".equals(String.valueOf(((HashMap) items.get(position)).get("thumb")))
                    ) {
                // The empty LazyHeaders builder adds no extra request headers.
                GlideUrl url = new GlideUrl(String.valueOf(((HashMap) items.get(position)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                ((RequestBuilder) Glide.with(context)
                        .load(url)
                        .apply(options)
                        .thumbnail(0.1f)
                        .override(200, 200))
                        .into(holder.thumb);
            }


            // The value stays 0 when "type" is missing or not numeric. setShopIcon then uses its
            // default icon, and a click opens the default detail activity.
            int productType = 0;

            try {
                // Parsing goes through Double, so a value stored as 21.0 and the text "21" both
                // give 21. A fractional value is truncated, so 31.7 gives 31.
                productType = Double.valueOf(String.valueOf(((HashMap) items.get(position)).get("type"))).intValue();
            } catch (Exception e) {

            }
            setShopIcon(productType, holder.shopLogo);

            // Missing values show as the text "null" here and in the labels below, because each
            // one passes through String.valueOf or string concatenation.
            holder.title.setText(String.valueOf(((HashMap) items.get(position)).get("title")));
            holder.finalPrice.setText(((HashMap) items.get(position)).get("coupon_price") + "    ");
            holder.priceView.setText("¥" + ((HashMap) items.get(position)).get("zk_final_price"));
            holder.soldCount.setText("已售:" + ((HashMap) items.get(position)).get("volume"));
            holder.shareEarn.setText("分享赚:" + ((HashMap) items.get(position)).get("commission_money"));
            ((SingleViewHolder) holder).couponAmount.setText(((HashMap) items.get(position)).get("coupon_money") + "元券");

            // The estimate label reads commission_money, the same value as the share label above,
            // and is shown with no zero check.
            String upgradeEarn = String.valueOf(((HashMap) items.get(position)).get("commission_money"));
            ((SingleViewHolder) holder).estimatedEarn.setText("预估赚" + "¥" + upgradeEarn);

            String upgradeStr = String.valueOf(((HashMap) items.get(position)).get("level_commission_money"));
            // Only an empty or missing value or the spellings "0", "0.0" and "0.00" count as zero;
            // any other text, such as "0.000", is shown.
            if (!TextUtils.isEmpty(upgradeStr) && !"null".equals(upgradeStr)
                    && !"0".equals(upgradeStr) && !"0.0".equals(upgradeStr) && !"0.00".equals(upgradeStr)) {
                holder.upgradeEarn.setText("升级赚" + "¥" + upgradeStr);
                holder.upgradeEarn.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the row when there is no
                // upgrade amount.
                holder.upgradeEarn.setVisibility(View.INVISIBLE);
            }

            String description = String.valueOf(((HashMap) items.get(position)).get("description"));
            if (TextUtils.isEmpty(description)
                    ||"null".equals(description)
            ) {
                holder.description.setText("");
            } else {
                holder.description.setText(description);
            }

            // If there is no "shop" map, the cast or get throws and shopName stays empty. A shop
            // map without "title" gives the text "null", which is not empty and is shown.
            String shopName = "";
            try {
                shopName = String.valueOf(((HashMap) ((HashMap) items.get(position)).get("shop")).get("title"));
            } catch (Exception e) {

            }
            if (!TextUtils.isEmpty(shopName)) {
                holder.shopNameView.setText(shopName);
            } else {
                // This branch only hides the view. The other branch sets text but not visibility,
                // so whether the name is visible comes from showShopName in the constructor or
                // from an earlier GONE on a recycled holder.
                holder.shopNameView.setVisibility(View.GONE);
            }


            // Each bind creates a new listener that captures this row's map and its parsed type
            // code.
            holder.itemLayout.setOnClickListener(new ItemClickListener((HashMap) items.get(position), productType));

        }


    }


    /**
     * Fills one grid row from one or two product maps. The two-item branch writes both halves. The
     * one-item branch writes only the left half and leaves the right-side views as they were,
     * since onBindViewHolder hides that half. An empty list binds nothing.
     */
    private void bindPair(List<Object> object, PairViewHolder holder2) {
        if (object.size() > 0) {
            if (object.size() > 1) {
                // Only the two price labels are guarded here. An entry that is not a map still
                // throws at the image loads below.
                try {
                    holder2.priceLeft.setText("¥" + ((HashMap) object.get(0)).get("zk_final_price"));
                    holder2.priceRight.setText("¥" + ((HashMap) object.get(1)).get("zk_final_price"));
                } catch (Exception e) {

                }

                holder2.priceLeft.getPaint().setFlags(holder2.priceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder2.priceRight.getPaint().setFlags(holder2.priceRight.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(String.valueOf(((HashMap) object.get(0)).get("thumb")))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).skipMemoryCache(true)).thumbnail(0.1f).override(200, 200)).into(holder2.thumbLeft);
                ((RequestBuilder) Glide.with(context)
                        .load(String.valueOf(((HashMap) object.get(1)).get("thumb")))
                        .thumbnail(0.1f)
                        .override(200, 200)).into(holder2.thumbRight);

                // These options match the ones bindSingle uses: 3 dp corners, cropped rounding, no
                // memory cache, 200x200.
                com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .override(200, 200))
                        .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));


                GlideUrl url1 = new GlideUrl(String.valueOf(((HashMap) object.get(0)).get("thumb")), new LazyHeaders.Builder()
                        .build());
                GlideUrl url2 = new GlideUrl(String.valueOf(((HashMap) object.get(1)).get("thumb")), new LazyHeaders.Builder()
                        .build());

                ((RequestBuilder) Glide.with(context)
                        .load(url1)
                        .apply(options)
                        .thumbnail(0.1f)
                        .override(200, 200)).into(holder2.thumbLeft);

                ((RequestBuilder) Glide.with(context)
                        .load(url2)
                        .apply(options)
                        .thumbnail(0.1f)
                        .override(200, 200)).into(holder2.thumbRight);

                holder2.couponLeft.setText(((HashMap) object.get(0)).get("coupon_money") + "元券");
                holder2.couponRight.setText(((HashMap) object.get(1)).get("coupon_money") + "元券");

                // These read commission_money for the estimate labels on both sides, with no zero
                // check. The left label is set VISIBLE to undo a GONE the one-item branch may have
                // left on a recycled holder. The right label's visibility is not changed in this
                // adapter.
                String lUpgrade = String.valueOf(((HashMap) object.get(0)).get("commission_money"));
                String rUpgrade = String.valueOf(((HashMap) object.get(1)).get("commission_money"));

                holder2.earnLeft.setText("预估赚" + "¥" + lUpgrade);
                holder2.earnLeft.setVisibility(View.VISIBLE);
                holder2.earnRight.setText("预估赚" + "¥" + rUpgrade);

                String lUpgradeStr = String.valueOf(((HashMap) object.get(0)).get("level_commission_money"));
                String rUpgradeStr = String.valueOf(((HashMap) object.get(1)).get("level_commission_money"));

                // A missing value arrives as "null", which passes these tests, so the label shows
                // that text. The zero spellings hide the label with GONE, not INVISIBLE as in
                // bindSingle.
                if (!TextUtils.isEmpty(lUpgradeStr)
                        && !"0".equals(lUpgradeStr)
                        && !"0.0".equals(lUpgradeStr)
                        && !"0.00".equals(lUpgradeStr)) {
                    holder2.upgradeLeft.setText("升级赚" + "¥" + lUpgradeStr);
                    holder2.upgradeLeft.setVisibility(View.VISIBLE);
                } else {
                    holder2.upgradeLeft.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(rUpgradeStr)
                        && !"0".equals(rUpgradeStr)
                        && !"0.0".equals(rUpgradeStr)
                        && !"0.00".equals(rUpgradeStr)) {
                    holder2.upgradeRight.setText("升级赚" + "¥" + rUpgradeStr);
                    holder2.upgradeRight.setVisibility(View.VISIBLE);
                } else {
                    holder2.upgradeRight.setVisibility(View.GONE);
                }


                holder2.shareLeft.setText("分享赚:" + ((HashMap) object.get(0)).get("commission_money"));
                holder2.shareRight.setText("分享赚:" + ((HashMap) object.get(1)).get("commission_money"));


                // 11 is the code used when "type" does not parse, and ItemClickListener sends 11
                // to the same detail activity as its default case.
                int productTypeLeft = 11;
                int productTypeRight = 11;

                try {
                    // If "type" does not parse, that item's code keeps 11 and its icon is not set
                    // on this bind.
                    productTypeLeft = Double.valueOf(String.valueOf(((HashMap) object.get(0)).get("type")) + "").intValue();
                    setShopIcon(productTypeLeft, holder2.shopIconLeft);
                } catch (Exception e) {

                }
                try {
                    productTypeRight = Double.valueOf(String.valueOf(((HashMap) object.get(1)).get("type")) + "").intValue();
                    setShopIcon(productTypeRight, holder2.shopIconRight);
                } catch (Exception e) {

                }

                holder2.titleLeft.setText(String.valueOf(((HashMap) object.get(0)).get("title")));
                holder2.titleRight.setText(String.valueOf(((HashMap) object.get(1)).get("title")));

                String lDescription = String.valueOf(((HashMap) object.get(0)).get("description"));
                String rDescription = String.valueOf(((HashMap) object.get(1)).get("description"));

                if (!TextUtils.isEmpty(lDescription)
                        && !"null".equals(lDescription)
                ) {
                    holder2.descLeft.setText(lDescription);
                } else {
                    holder2.descLeft.setText("");
                }

                if (!TextUtils.isEmpty(rDescription)
                        && !"null".equals(rDescription)
                ) {
                    holder2.descRight.setText(rDescription);
                } else {
                    holder2.descRight.setText("");
                }

                holder2.afterCouponLeft.setText(String.valueOf(((HashMap) object.get(0)).get("coupon_price")));
                holder2.afterCouponRight.setText(String.valueOf(((HashMap) object.get(1)).get("coupon_price")));

                holder2.volumeLeft.setText("已售:" + ((HashMap) object.get(0)).get("volume"));
                holder2.volumeRight.setText("已售:" + ((HashMap) object.get(1)).get("volume"));

                // Each half gets its own listener with its own map and code, so the two products
                // open separately.
                holder2.leftLayout.setOnClickListener(new ItemClickListener((HashMap) object.get(0), productTypeLeft));
                holder2.rightLayout.setOnClickListener(new ItemClickListener((HashMap) object.get(1), productTypeRight));


                String shopNameLeft = "";
                try {
                    shopNameLeft = String.valueOf(((HashMap) ((HashMap) object.get(0)).get("shop")).get("title"));
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(shopNameLeft)) {
                    holder2.shopNameLeft.setText(shopNameLeft);
                } else {
                    holder2.shopNameLeft.setVisibility(View.GONE);
                }
                String shopNameRight = "";
                try {
                    shopNameRight = String.valueOf(((HashMap) ((HashMap) object.get(1)).get("shop")).get("title"));
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(shopNameRight)) {
                    holder2.shopNameRight.setText(shopNameRight);
                } else {
                    holder2.shopNameRight.setVisibility(View.GONE);
                }

                // A "design" entry is shown as one image: the design ImageView takes the place of
                // the product's top and bottom layouts. Each else branch switches the views back,
                // so a recycled holder does not stay in the other mode.
                try {

                    String leftType = String.valueOf(((HashMap) object.get(0)).get("type"));
                    String rightType = String.valueOf(((HashMap) object.get(1)).get("type"));
                    // These string checks read the same "type" value that the numeric parse above
                    // rejects. A design item therefore keeps code 11, and its click is handled by
                    // the "design" branch in ItemClickListener.
                    if ("design".equals(leftType)) {
                        ((PairViewHolder) holder2).designImgLeft.setVisibility(View.VISIBLE);
                        ((PairViewHolder) holder2).topLeftLayout.setVisibility(View.GONE);
                        ((PairViewHolder) holder2).bottomLeftLayout.setVisibility(View.GONE);

                        // The time query makes the URL different on each bind, so no earlier
                        // cached copy matches it. Together with skipMemoryCache, the image is
                        // fetched again each time the row is bound.
                        String url = ((HashMap) object.get(0)).get("img") + "?time=" + new Date().getTime();
                        ((RequestBuilder) Glide
                                .with(context)
                                .load(url)
                                .skipMemoryCache(true))
                                .into(((PairViewHolder) holder2).designImgLeft);
                    } else {
                        ((PairViewHolder) holder2).designImgLeft.setVisibility(View.GONE);
                        ((PairViewHolder) holder2).topLeftLayout.setVisibility(View.VISIBLE);
                        ((PairViewHolder) holder2).bottomLeftLayout.setVisibility(View.VISIBLE);
                    }
                    if ("design".equals(rightType)) {
                        ((PairViewHolder) holder2).designImgRight.setVisibility(View.VISIBLE);
                        ((PairViewHolder) holder2).topRightLayout.setVisibility(View.GONE);
                        ((PairViewHolder) holder2).bottomRightLayout.setVisibility(View.GONE);

                        String url = ((HashMap) object.get(1)).get("img") + "?time=" + new Date().getTime();
                        ((RequestBuilder) Glide
                                .with(context)
                                .load(url)
                                .skipMemoryCache(true))
                                .into(((PairViewHolder) holder2).designImgRight);
                    } else {
                        ((PairViewHolder) holder2).designImgRight.setVisibility(View.GONE);
                        ((PairViewHolder) holder2).topRightLayout.setVisibility(View.VISIBLE);
                        ((PairViewHolder) holder2).bottomRightLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            } else {
                // One-item row: only left-side views are written. Unlike the paired branch, this
                // price line is not inside a try.
                holder2.priceLeft.setText("¥" + ((HashMap) object.get(0)).get("zk_final_price"));
                holder2.priceLeft.getPaint().setFlags(holder2.priceLeft.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                com.bumptech.glide.request.RequestOptions options = ((com.bumptech.glide.request.RequestOptions) com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .override(200, 200))
                        .transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));

                GlideUrl url1 = new GlideUrl(String.valueOf(((HashMap) object.get(0)).get("thumb")), new LazyHeaders.Builder()
                        .build());

                ((RequestBuilder) Glide.with(context)
                        .load(url1)
                        .apply(options)
                        .thumbnail(0.1f)
                        .override(200, 200)).into(holder2.thumbLeft);

                holder2.couponLeft.setText(((HashMap) object.get(0)).get("coupon_money") + "元券");

                String lEarn = String.valueOf(((HashMap) object.get(0)).get("commission_money"));
                // Unlike the paired branch, this branch hides the estimate label with GONE when
                // the commission is empty or spelled as zero.
                if (!TextUtils.isEmpty(lEarn)
                        && !"0".equals(lEarn)
                        && !"0.0".equals(lEarn)
                        && !"0.00".equals(lEarn)) {
                    holder2.earnLeft.setText("预估赚" + "¥" + lEarn);
                    holder2.earnLeft.setVisibility(View.VISIBLE);
                } else {
                    holder2.earnLeft.setVisibility(View.GONE);
                }

                // Missing values become "null" and pass these tests, so the upgrade label then
                // shows that text.
                String lUpgradeStr = String.valueOf(((HashMap) object.get(0)).get("level_commission_money"));
                if (!TextUtils.isEmpty(lUpgradeStr)
                        && !"0".equals(lUpgradeStr)
                        && !"0.0".equals(lUpgradeStr)
                        && !"0.00".equals(lUpgradeStr)) {
                    holder2.upgradeLeft.setText("升级赚" + "¥" + lUpgradeStr);
                    holder2.upgradeLeft.setVisibility(View.VISIBLE);
                } else {
                    holder2.upgradeLeft.setVisibility(View.GONE);
                }

                int productTypeLeft = 11;
                try {
                    productTypeLeft = Double.valueOf(String.valueOf(((HashMap) object.get(0)).get("type")) + "").intValue();
                    setShopIcon(productTypeLeft, holder2.shopIconLeft);
                } catch (Exception e) {

                }

                holder2.titleLeft.setText(String.valueOf(((HashMap) object.get(0)).get("title")));

                String lDescription = String.valueOf(((HashMap) object.get(0)).get("description"));
                if (!TextUtils.isEmpty(lDescription)
                        && !"null".equals(lDescription)
                ) {
                    holder2.descLeft.setText(lDescription);
                } else {
                    holder2.descLeft.setText("");
                }

                holder2.afterCouponLeft.setText(String.valueOf(((HashMap) object.get(0)).get("coupon_price")));
                holder2.volumeLeft.setText("已售:" + ((HashMap) object.get(0)).get("volume"));
                holder2.shareLeft.setText("分享赚:" + ((HashMap) object.get(0)).get("commission_money"));

                // The click target uses the item's "type" code, or 11 when it does not parse.
                holder2.leftLayout.setOnClickListener(new ItemClickListener((HashMap) object.get(0), productTypeLeft));

                String shopNameLeft = "";
                try {
                    shopNameLeft = String.valueOf(((HashMap) ((HashMap) object.get(0)).get("shop")).get("title"));
                } catch (Exception e) {

                }
                if (!TextUtils.isEmpty(shopNameLeft)) {
                    holder2.shopNameLeft.setText(shopNameLeft);
                } else {
                    holder2.shopNameLeft.setVisibility(View.GONE);
                }

                // This is the same design switch as in the paired branch, limited to the left
                // half.
                if ("design".equals(String.valueOf(((HashMap) object.get(0)).get("type")))) {
                    holder2.designImgLeft.setVisibility(View.VISIBLE);
                    holder2.topLeftLayout.setVisibility(View.GONE);
                    holder2.bottomLeftLayout.setVisibility(View.GONE);

                    String url = ((HashMap) object.get(0)).get("img") + "?time=" + new Date().getTime();
                    ((RequestBuilder) Glide
                            .with(context)
                            .load(url)
                            .skipMemoryCache(true))
                            .into(holder2.designImgLeft);

                    // 设计类条目的跳转信息存放在图片的 tag 中
                    Linked linked = new Linked();
                    // The link may arrive as a JSON string, which Gson parses into a map, or as a
                    // map that is already parsed. Any other form leaves the Linked object with no
                    // fields set, and missing keys become the text "null".
                    Object linkData = (((HashMap) object.get(0)).get("link"));
                    if (linkData instanceof String) {
                        String linkObjStr = String.valueOf(linkData);
                        HashMap linkObject = new Gson().fromJson(linkObjStr, HashMap.class);
                        linked.setUrl(String.valueOf(linkObject.get("url")));
                        linked.setType(String.valueOf(linkObject.get("type")));
                        linked.setLabel(String.valueOf(linkObject.get("label")));
                    } else if (linkData instanceof HashMap) {
                        HashMap map = ((HashMap) linkData);
                        linked.setUrl(String.valueOf(map.get("url")));
                        linked.setType(String.valueOf(map.get("type")));
                        linked.setLabel(String.valueOf(map.get("label")));
                    }
                    holder2.designImgLeft.setTag(linked);
                } else {
                    holder2.designImgLeft.setVisibility(View.GONE);
                    holder2.topLeftLayout.setVisibility(View.VISIBLE);
                    holder2.bottomLeftLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Builds the header from items.get(0): a banner fed with the image list and a five-column
     * category GridView. getItemCount returns 0 for an empty list, so get(0) is reached only when
     * there is an entry. If entry 0 is not an ArrayList, or is an empty one, the header views keep
     * their inflated state.
     */
    private void bindBanner(BannerViewHolder holder) {
        // Entry 0 is read as the header only when it is an ArrayList. Its element 0 must be the
        // category maps and element 1 the banner image list. A header list with exactly one
        // element throws at get(1).
        if (items.get(0) instanceof ArrayList) {
            // This local shadows the field, which is why this.items is used on the right-hand
            // side.
            ArrayList items = (ArrayList) this.items.get(0);
            ArrayList<HashMap> category = null;
            ArrayList<String> imgs = null;
            BannerModel bannerModel = null;
            if (items.size() > 0) {
                category = (ArrayList<HashMap>) items.get(0);
                imgs = (ArrayList<String>) items.get(1);
                // With no images the banner is hidden with GONE and takes no header space.
                if (imgs.size() > 0) {
                    bannerModel = new BannerModel();
                    bannerModel.setRoundcorners(0);
                    bannerModel.setImgs(imgs);
                    bannerModel.setStyle("2");
                    holder.banner.bindBanner(bannerModel);
                    holder.banner.setVisibility(View.VISIBLE);
                    // The inner banner layout is given full width and a fixed height of 180 dp
                    // converted to pixels, with its padding cleared on the next line.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance(context).dpToPx(180));
                    holder.banner.bannerLayout.setLayoutParams(layoutParams);
                    holder.banner.bannerLayout.setPadding(0, 0, 0, 0);
                } else {
                    holder.banner.setVisibility(View.GONE);
                }
                if (category.size() > 0) {
                    int yushu = category.size() % 5;//一行5个

                    // Rows are rounded up for five columns. For example, 12 categories give 12 / 5
                    // = 2, plus 1 for the remainder of 2, so 3 rows; 10 categories give exactly 2.
                    int hangShu = 0;
                    if (yushu > 0) {
                        hangShu = category.size() / 5 + 1;
                    } else {
                        hangShu = category.size() / 5;
                    }

                    holder.categoryGrid.setOnItemClickListener(itemClickListener);
                    // A new ImageTextAdapter is built on each header bind, so a rebind picks up
                    // the current category list.
                    ImageTextAdapter adapter = new ImageTextAdapter(context, category);
                    adapter.setImageSize(40);
                    holder.categoryGrid.setNumColumns(5);
                    holder.categoryGrid.setAdapter(adapter);

                    //手动测量高度，按行数设置GridView高度并加上5个像素
                    View listItem = adapter.getView(0, null, holder.categoryGrid);
                    listItem.measure(0, 0);  //计算子项View 的宽高
                    ViewGroup.LayoutParams params = holder.categoryGrid.getLayoutParams();
                    // The height assumes every cell is as tall as the first one. For example, a
                    // measured cell of 100 px and 3 rows set the grid to 305 px.
                    params.height = listItem.getMeasuredHeight() * hangShu + 5;
                    holder.categoryGrid.setLayoutParams(params);
                } else {
                    holder.categoryGrid.setVisibility(View.GONE);
                }
                // The category container is made visible whenever the header list is non-empty,
                // even if the grid inside it was just hidden.
                holder.categoryLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {

        // Position 0 is the header row in both modes. Every other position depends only on
        // gridMode, not on the data.
        if (position == 0) {
            return 0;
        }
        if (gridMode) {
            return 2;
        }
        return 1;


    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        // Returning the position means an id follows the row slot rather than the product in it.
        return position;
    }

    @Override
    public int getItemCount() {

        // In grid mode the header takes one row and each row after it holds two items, so the
        // count is size/2 rounded up, plus one. For example, 7 items give 5 and 6 give 4.
        if (this.items.size() > 0 && gridMode) {

            if (items.size() % 2 > 0) {
                return items.size() / 2 +2;
            }
            return items.size() / 2 + 1;
        }

        // In list mode, and for an empty list in either mode, the count is the list size, so
        // position n binds items.get(n).
        return items.size();


    }

    /**
     * This must be called before the header is bound, because bindBanner copies the current
     * listener onto the grid at bind time.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds the header's banner, category grid and the container that bindBanner shows.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerView banner;
        public GridView categoryGrid;
        public LinearLayout categoryLayout;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryLayout = itemView.findViewById(R.id.fenlei_layout);

            banner = itemView.findViewById(R.id.bannerview);
            categoryGrid = itemView.findViewById(R.id.search_gridview);
        }
    }

    /**
     * Views for one product per row, bound by bindSingle.
     */
    public class SingleViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public ImageView thumb;
        public ImageView shopLogo;
        public TextView title;
        public TextView finalPrice;
        public TextView soldCount;
        public TextView shareEarn;
        public TextView couponAmount;
        public TextView upgradeEarn;
        public TextView estimatedEarn;
        public TextView description;
        public LinearLayout itemLayout;
        public TextView shopNameView;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.home_tuijian_sc_jiage);
            thumb = itemView.findViewById(R.id.goodsLogo);
            shopLogo = itemView.findViewById(R.id.form_shop_logo);
            title = itemView.findViewById(R.id.goods_title);
            finalPrice = itemView.findViewById(R.id.home_tuijian_jiage);
            soldCount = itemView.findViewById(R.id.good_yishou);
            shareEarn = itemView.findViewById(R.id.goods_share_zhuan);
            couponAmount = itemView.findViewById(R.id.goods_coupon_money);
            upgradeEarn = itemView.findViewById(R.id.shengjizhuang);
            estimatedEarn = itemView.findViewById(R.id.yuguzhuang);
            description = itemView.findViewById(R.id.search_result_miaoshu);
            itemLayout = itemView.findViewById(R.id.item_Layout);
            shopNameView = itemView.findViewById(R.id.shopName);

            // Reading the adapter's showShopName here is possible because this holder is an inner
            // class. The value is fixed when the holder is created.
            if (showShopName) {
                shopNameView.setVisibility(View.VISIBLE);
            } else {
                shopNameView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds the two halves of a grid row. Most right-side ids are the left id with a "_1" suffix,
     * but the shop-name views use _1 for the left and _2 for the right.
     */
    public class PairViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout leftLayout;
        public LinearLayout rightLayout;
        public TextView priceLeft;
        public TextView priceRight;
        public ImageView thumbLeft;
        public ImageView thumbRight;

        public TextView couponLeft;
        public TextView couponRight;
        public TextView shareLeft;
        public TextView shareRight;
        public TextView earnLeft;
        public TextView earnRight;
        public ImageView shopIconLeft;
        public ImageView shopIconRight;
        public TextView titleLeft;
        public TextView titleRight;
        public TextView descLeft;
        public TextView descRight;
        public TextView afterCouponLeft;
        public TextView afterCouponRight;
        public TextView volumeLeft;
        public TextView volumeRight;
        public TextView upgradeLeft;
        public TextView upgradeRight;
        public TextView shopNameLeft;
        public TextView shopNameRight;
        public LinearLayout bottomLeftLayout;
        public LinearLayout bottomRightLayout;
        public RelativeLayout topLeftLayout;
        public RelativeLayout topRightLayout;
        public ImageView designImgLeft;
        public ImageView designImgRight;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.search_result_left_layout);
            rightLayout = itemView.findViewById(R.id.search_result_right_layout);
            priceLeft = itemView.findViewById(R.id.search_result_yj);
            priceRight = itemView.findViewById(R.id.search_result_yj_1);
            thumbLeft = itemView.findViewById(R.id.thumb_1);
            thumbRight = itemView.findViewById(R.id.thumb_2);
            couponLeft = itemView.findViewById(R.id.search_result_quan);
            couponRight = itemView.findViewById(R.id.search_result_quan_1);
            shareLeft = itemView.findViewById(R.id.search_result_logo_fxz);
            shareRight = itemView.findViewById(R.id.search_result_logo_fxz_1);
            earnLeft = itemView.findViewById(R.id.search_result_yjsy);
            earnRight = itemView.findViewById(R.id.search_result_yjsy_1);
            shopIconLeft = itemView.findViewById(R.id.shop_from);
            shopIconRight = itemView.findViewById(R.id.shop_from_1);
            titleLeft = itemView.findViewById(R.id.search_result_title);
            titleRight = itemView.findViewById(R.id.search_result_title_1);
            descLeft = itemView.findViewById(R.id.search_result_miaoshu);
            descRight = itemView.findViewById(R.id.search_result_miaoshu_1);
            afterCouponLeft = itemView.findViewById(R.id.search_result_qhj);
            afterCouponRight = itemView.findViewById(R.id.search_result_qhj_1);
            volumeLeft = itemView.findViewById(R.id.search_result_yh);
            volumeRight = itemView.findViewById(R.id.search_result_yh_1);
            upgradeLeft = itemView.findViewById(R.id.shengjizhuang);
            upgradeRight = itemView.findViewById(R.id.shengjizhuang_1);
            shopNameLeft = itemView.findViewById(R.id.shopName_1);
            shopNameRight = itemView.findViewById(R.id.shopName_2);

            designImgLeft = itemView.findViewById(R.id.left_img);
            designImgRight = itemView.findViewById(R.id.right_img);
            topLeftLayout = itemView.findViewById(R.id.left_top_layout);
            topRightLayout = itemView.findViewById(R.id.right_top_layout);
            bottomLeftLayout = itemView.findViewById(R.id.left_down_layout);
            bottomRightLayout = itemView.findViewById(R.id.right_down_layout);


            // As in SingleViewHolder, the flag is read once at construction, and bindPair may
            // later hide these views but never shows them.
            if (showShopName) {
                shopNameLeft.setVisibility(View.VISIBLE);
                shopNameRight.setVisibility(View.VISIBLE);
            } else {
                shopNameLeft.setVisibility(View.GONE);
                shopNameRight.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds one product map and its parsed type code, captured when the row was bound.
     */
    public class ItemClickListener implements View.OnClickListener {
        /*
        type 商品类型:11淘宝,12天猫,21京东,31拼多多
         */
        private int goodsType;
        private HashMap goods;

        public ItemClickListener(HashMap goods, int type) {
            this.goods = goods;
            this.goodsType = type;
        }

        @Override
        public void onClick(View view) {

            // The "design" test reads the raw "type" text, so goodsType plays no part for these
            // items.
            if ("design".equals(String.valueOf(goods.get("type")))) {
                Linked linked = new Linked();
                Object linkData = (goods.get("link"));
                if (linkData instanceof String) {
                    String linkObjStr = String.valueOf(linkData);
                    Gson gson = new Gson();
                    HashMap<String, String> linkObject = gson.fromJson(linkObjStr, HashMap.class);
                    linked.setUrl(String.valueOf(linkObject.get("url")));
                    linked.setType(String.valueOf(linkObject.get("type")));
                    linked.setLabel(String.valueOf(linkObject.get("label")));

                } else if (linkData instanceof HashMap) {
                    HashMap map = ((HashMap) linkData);
                    linked.setUrl(String.valueOf(map.get("url")));
                    linked.setType(String.valueOf(map.get("type")));
                    linked.setLabel(String.valueOf(map.get("label")));
                }
                LinkRouter.getInstance().openLink(context, linked);
            } else {
                // The intent is built with an explicit class, so the activity is chosen here and
                // not by intent resolution.
                Intent intent = new Intent();

                switch (goodsType) {/*type 商品类型:11淘宝,12天猫,21京东,31拼多多*/
                    case 21:
                        intent.setClass(context, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(context, ShopPddInfoactivity.class);
                        break;
                    case 11:
                    case 12:
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                    default:
                        // Codes 11 and 12, and any other value including the 0 fallback from
                        // bindSingle, open the same activity.
                        intent.setClass(context, ShopTaobaoInfoactivity.class);
                        break;
                }

                // The whole product map is passed as a Serializable extra under "good". HashMap is
                // Serializable, and the values it holds must be serializable too for the extra to
                // be written.
                intent.putExtra("good",
                        (HashMap) this.goods
                );
                context.startActivity(intent);
                // context is cast to Activity before the instanceof checks, so a non-Activity
                // context throws ClassCastException on click. When the current screen is that
                // detail activity and not the main tab screen, it finishes after starting the new
                // one, so detail pages replace each other instead of stacking.
                if ((!(((Activity) context) instanceof MainTabAcitivity))) {
                    if (context instanceof ShopTaobaoInfoactivity) {
                        ((Activity) context).finish();
                    }
                }
            }

        }
    }


    /**
     * The icon is set as the view's background, not its image source. Unknown codes, including 0,
     * get the same icon as code 11.
     */
    public void setShopIcon(int productType, ImageView shopIcon) {

        /*type 商品类型（11淘宝,12天猫,21京东,31拼多多）*/

        switch (productType) {
            case 11:
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopIcon.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }

    }

    /**
     * This takes effect only for holders constructed after the call, because the flag is read in
     * their constructors.
     */
    public void setShowShopName(boolean showShopName) {
        this.showShopName = showShopName;
    }

    /**
     * Static accessor that reads the flag from a given adapter instance.
     */
    public static boolean isShowShopName(SearchRsultListAdapter_youlove adapter) {
        return adapter.showShopName;

    }

    /**
     * Static accessor that returns the context the adapter was built with.
     */
    public static Context getContext(SearchRsultListAdapter_youlove adapter) {
        return adapter.context;

    }
}
