/*
 * Binds goods records, held as HashMap entries, into rows of the item_zero_purchase_layout layout.
 * onCreateViewHolder inflates a row and GoodsViewHolder looks up its views once. onBindViewHolder
 * then reads the record at that position and fills the row. It loads the rounded-corner image
 * through Glide and puts a platform icon before the title using Html.fromHtml with an ImageGetter.
 * It also shows the subsidy amount and the original price, which is struck through. A tap on a row
 * passes its position to the OnItemClickListener given through setOnItemClickListener.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ZeroPurchaseAdapter extends RecyclerView.Adapter<ZeroPurchaseAdapter.GoodsViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, with no copy. The
     * adapter then reads whatever that list holds at bind and click time.
     */
    private ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;
    private Context context;

    /**
     * The list may be null. getItemCount then reports 0, so no bind happens.
     */
    public ZeroPurchaseAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Entries that are not HashMaps are skipped entirely. Their row keeps whatever a recycled
        // holder last showed.
        if (items.get(position) instanceof HashMap) {

            // Corner radius is 3dp in pixels. Decoded images are capped at 200x200. Results are
            // cached on disk but not in memory.
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dp2px(3)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .override(200, 200);

            //使用RoundCornerCropTransform工具类定制圆角
            options = options.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dp2px(3)));

            // String.valueOf turns a missing "img" key into the text "null", which is why the next
            // check compares against "null" as well as empty.
            String url=  String.valueOf(((HashMap) items.get(position)).get("img"));
            if(!TextUtils.isEmpty(url) && !"null".equals(url)){
                // The GlideUrl is built with an empty LazyHeaders set, so the request carries no
                // extra headers.
                GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                        .build());
                Glide.with(context)
                        .load(glideUrl)
                        .apply(options)
                        .thumbnail(0.1f)
                        .override(200, 200)
                        .into(holder.goodsLogo);
            }else{
                // Clearing cancels any load still pending for this recycled ImageView, so an older
                // row's image cannot arrive after the drawable is removed.
                Glide.with(context).clear(holder.goodsLogo);
                holder.goodsLogo.setImageDrawable(null);
            }

            // The type is parsed through Double so that a value such as "4.0" (or a numeric 4.0 in
            // the map) becomes 4. A missing or non-numeric type leaves 0, which getPlatformIcon
            // maps to its default icon.
            int platformType = 0;
            try{
                Double dType = Double.valueOf(String.valueOf((((HashMap) items.get(position)).get("type"))));
                platformType = dType.intValue();
            }catch (Exception e){

            }
            // The drawable resource id is written as the img src in decimal. The ImageGetter below
            // parses it back, so the icon is drawn inline before the title text.
            String titleText="<img src='"+ getPlatformIcon(platformType) + "'/>"+((HashMap) items.get(position)).get("title");
            holder.titleText.setText(Html.fromHtml(titleText,new Html.ImageGetter() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public Drawable getDrawable(String source) {
                    // source is the decimal resource id from the img tag. The drawable is given
                    // 14dp square bounds; without bounds an inline span has zero size.
                    Integer i=Integer.parseInt(source);
                    Drawable drawable = getContext(ZeroPurchaseAdapter.this).getResources().getDrawable(i,null);
                    drawable.setBounds(0, 0, ScreenUtils.getInstance(getContext(ZeroPurchaseAdapter.this)).dp2px(14)
                            , ScreenUtils.getInstance(getContext(ZeroPurchaseAdapter.this)).dp2px(14));
                    return drawable;
                }
            },null));

            // The trailing space separates the amount from whatever follows in the layout. A
            // missing key shows as "null ".
            holder.freeMoneyText.setText(((HashMap) items.get(position)).get("free_money")+" ");

            // free_money is used twice: as the plain amount above and as the platform-subsidy
            // label here.
            String subsidy = String.valueOf(((HashMap) items.get(position)).get("free_money"));
            holder.subsidyText.setText("平台补贴 ¥" + subsidy);

            String originalPrice = String.valueOf(((HashMap) items.get(position)).get("price"));
            // When the price is missing, setText is not called and the view keeps its previous
            // text.
            if(!TextUtils.isEmpty(originalPrice) && !"null".equals(originalPrice)){
                holder.originalPriceText.setText("原价 ¥" + originalPrice);
            }

            // Strike-through is added to the existing paint flags.
            holder.originalPriceText.getPaint().setFlags(holder.originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            // position is captured at bind time. The listener is fetched at click time, so
            // setOnItemClickListener must have been called before any tap.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getClickListener(ZeroPurchaseAdapter.this).onItemClick(v, position);
                }
            });

        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        return new GoodsViewHolder(inflater.inflate(R.layout.item_zero_purchase_layout, parent, false));
    }

    @Override
    public long getItemId(int i) {
        // The stable id is simply the adapter position.
        return i;
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() != 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * shopLogo is looked up here along with the other views.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsLogo;
        public TextView titleText;
        public TextView subsidyText;
        public TextView freeMoneyText;
        public TextView originalPriceText;
        public ImageView shopLogo;
        public LinearLayout itemLayout;

        public GoodsViewHolder(@NonNull View view) {
            super(view);
            goodsLogo = (ImageView) view.findViewById(R.id.goodsLogo);
            shopLogo = (ImageView) view.findViewById(R.id.form_shop_logo);
            titleText = (TextView) view.findViewById(R.id.goods_title);
            freeMoneyText = (TextView) view.findViewById(R.id.home_tuijian_jiage);
            subsidyText = (TextView) view.findViewById(R.id.yuguzhuang);
            originalPriceText = (TextView) view.findViewById(R.id.home_tuijian_sc_jiage);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_Layout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * The anonymous classes in onBindViewHolder use these static accessors to reach the adapter's
     * context and listener.
     */
    public static Context getContext(ZeroPurchaseAdapter zeroPurchaseAdapter) {
        return zeroPurchaseAdapter.context;
    }

    public static OnItemClickListener getClickListener(ZeroPurchaseAdapter zeroPurchaseAdapter) {
        return zeroPurchaseAdapter.clickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Type codes 2, 4 and 31 each select their own mipmap icon. Every other value, including 0
     * from a failed parse, gets the default icon.
     */
    public int getPlatformIcon(int platformType){
        int icon;
        switch (platformType){
            case 2: icon= R.mipmap.jidong_icon;break;
            case 4: icon=R.mipmap.tianmao_icon;break;
            case 31:icon=R.mipmap.pinduoduo_icon;break;
            default:icon=R.mipmap.taobao_icon;break;
        }
        return icon;
    }

}
