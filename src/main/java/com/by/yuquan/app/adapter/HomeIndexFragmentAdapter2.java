/*
 * Shows a header of rendered modules at position 0 and product cards for every later position of a
 * list of string-keyed maps. onCreateViewHolder builds the header once and keeps it in
 * headerHolder, returning that holder whenever type 0 is requested; other types inflate an
 * ItemHolder. onBindViewHolder leaves the header alone. For cards it loads the thumbnail, picks
 * the shop icon from the numeric type, fills the price and sales texts and sets a click that opens
 * the detail activity for that type.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.home.section.editor.ModuleRenderer;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Uses the same item maps as HomeIndexFragmentAdapter, but position 0 is a header rendered from
 * AppApplication.homeBodyModules. The first element of dataList is never bound, so it is only a
 * placeholder for the header slot.
 */
public class HomeIndexFragmentAdapter2 extends RecyclerView.Adapter<HomeIndexFragmentAdapter2.HomeIndexViewHolder2> {
    /**
     * getItemCount includes index 0, so products line up with positions 1 onward, and an empty
     * list shows no header either.
     */
    private ArrayList dataList = new ArrayList(); // 数据

    private Context context; // 上下文
    private LayoutInflater inflater; // 布局管理者

    /**
     * Set on the first request for view type 0 and returned for every later one.
     */
    private HeaderHolder headerHolder = null;


    public HomeIndexFragmentAdapter2(Context context, ArrayList dataList) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context); // 获取布局文件
    }

    /**
     * 第0个item返回类型0（头部），其余返回类型1
     */
    @Override
    public int getItemViewType(int position) {
          // Position 0 is the only header slot; all other positions are product cards.
          if (position == 0) {
            return 0;
        }else{
            return 1;
        }
    }
    /**
     * 用于声明不同的ViewType返回视图的类
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public HomeIndexViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // The view type is passed to getItemViewType as if it were a position; type 0 maps back to
        // 0 and type 1 to 1, so the switch still sees the requested type.
        switch (getItemViewType(type)){
            case 0:
                // The header content is rendered only here, on first creation. Later changes to
                // AppApplication.homeBodyModules don't reach it, and if the data was null at that
                // moment, the header stays an empty vertical LinearLayout.
                if (headerHolder == null){
                    LinearLayout header = new LinearLayout(context);
                    // Full width and wrapped height, so the header grows with whatever views
                    // ModuleRenderer adds to it.
                    header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    header.setOrientation(LinearLayout.VERTICAL);
                    if(AppApplication.homeBodyModules!=null){
                        ModuleRenderer renderer = new ModuleRenderer(context, header);
                        renderer.render(AppApplication.homeBodyModules);
                    }
                    headerHolder = new HeaderHolder(header);
                }
                return headerHolder;

            case 1:
                // Inflates home_tuijian_layout_items, whose holder binds fewer views than the card
                // in HomeIndexFragmentAdapter.
                View item = inflater.inflate(R.layout.home_tuijian_layout_items, parent, false);
                return new ItemHolder(item);

            default:
                return new ItemHolder(inflater.inflate(R.layout.home_tuijian_layout_items, parent, false));
        }

    }

    /**
     * 注意position这里是当前holder对应的item的下标
     */
    @Override
    public void onBindViewHolder(@NonNull HomeIndexViewHolder2 holder, int position) {

        // Position 0 binds nothing because the header's content is fixed when it is created.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 0:
                break;
            case 1:
                // Type 1 already means a non-zero position, so this check always passes here.
                if(position != 0) {
                    final ItemHolder holder2 = (ItemHolder) holder;
                    // 中划线
                    holder2.originPrice.getPaint().setFlags(holder2.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Options are rebuilt on every bind with a 3 dp corner radius;
                    // skipMemoryCache(false) lets Glide reuse decoded images held in memory when
                    // cards scroll back into view.
                    RequestOptions normal = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
                    // 如果需要单独对圆角矩形，则如下
                    RequestOptions requestOptions = normal.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));
                    GlideUrl imageUrl = null;

                    imageUrl = new GlideUrl
                            (String.valueOf(((HashMap) dataList.get(position)).get("thumb")),
                                    new LazyHeaders.Builder().build());

                    // The 10% scale thumbnail shows first, and override(200, 200) decodes at 200
                    // by 200 pixels.
                    Glide.with(context).load(imageUrl).apply(requestOptions).thumbnail(0.1f).override(200, 200).into(holder2.goodsLogo);

                    // Text such as "31.0" or a number 31 both become the int 31 through String and
                    // Double; non-numeric text throws NumberFormatException, and unknown codes get
                    // the icon used for 11.
                    int type = Double.valueOf(String.valueOf(((HashMap) dataList.get(position)).get("type"))).intValue();
                    switch (type) {
                        case 11:
                            holder2.shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                            break;
                        case 12:
                            holder2.shopLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                            break;
                        case 21:
                            holder2.shopLogo.setBackgroundResource(R.mipmap.jidong_icon);
                            break;
                        case 31:
                            holder2.shopLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                            break;
                        default:
                            holder2.shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                            break;
                    }

                    holder2.title.setText(String.valueOf(((HashMap) dataList.get(position)).get("title")));
                    holder2.couponPrice.setText(String.valueOf(((HashMap) dataList.get(position)).get("coupon_price")));
                    // The struck-through view gets zk_final_price as bare text, with no currency
                    // sign or label.
                    holder2.originPrice.setText(String.valueOf(((HashMap) dataList.get(position)).get("zk_final_price")));
                    holder2.soldCount.setText("已售:" + ((HashMap) dataList.get(position)).get("volume"));
                    holder2.shareEarn.setText("分享赚:" + ((HashMap) dataList.get(position)).get("commission_money"));
                    // upgradeEarn and estimateEarn are looked up by the holder but not set here,
                    // so they keep what the layout defines.
                    holder2.couponMoney.setText(((HashMap) dataList.get(position)).get("coupon_money") + "元券");

                    // 设置每个商品的点击事件
                    holder2.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent();
                            // There is no click throttle here, so each tap starts an activity;
                            // default sits with 11 and 12, so unknown types open the Taobao page.
                            switch (type){
                                case 11:
                                case 12:
                                default:
                                    intent.setClass(context, ShopTaobaoInfoactivity.class);
                                    break;
                                case 21:
                                    intent.setClass(context, ShopJingDongInfoactivity.class);
                                    break;
                                case 31:
                                    intent.setClass(context, ShopPddInfoactivity.class);
                                    break;
                            }
                            // The whole map is passed under the key "good", as in the other home
                            // adapter.
                            intent.putExtra("good",(java.io.Serializable)dataList.get(position));
                            context.startActivity(intent);
                        }
                    });
                }
                break;
        }

    }

    /**
     * item的数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, which also means no header.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the header always has id 0.
        return position;
    }

    /**
     * holder基类
     * onCreateViewHolder中使用
     */
    public class HomeIndexViewHolder2 extends RecyclerView.ViewHolder {

        public HomeIndexViewHolder2(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The item view must be a LinearLayout, or the cast throws.
     */
    public class HeaderHolder extends HomeIndexViewHolder2 {
        public LinearLayout layout;
        public HeaderHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView;
        }
    }

    /**
     * Finds its ten views once per inflated card; binding reuses these references.
     */
    public class ItemHolder extends HomeIndexViewHolder2 {
        //特卖列表一个item的界面控件
        public ImageView goodsLogo;        // 商品logo图
        public TextView originPrice;       // 商品原价
        public TextView couponPrice;       // 券后价
        public TextView title;             // 商品title
        public TextView  upgradeEarn;//升级赚
        public TextView estimateEarn;//预估赚
        public ImageView shopLogo; // 商铺logo图
        public TextView soldCount; // 已售
        public TextView shareEarn; // 分享赚
        public TextView couponMoney; // 优惠券钱
        public View root;

        public ItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            originPrice = itemView.findViewById(R.id.home_tuijian_sc_jiage);
            goodsLogo = itemView.findViewById(R.id.goodsLogo);
            shopLogo = itemView.findViewById(R.id.form_shop_logo);
            title = itemView.findViewById(R.id.goods_title);
            couponPrice = itemView.findViewById(R.id.home_tuijian_jiage);
            soldCount = itemView.findViewById(R.id.good_yishou);
            shareEarn = itemView.findViewById(R.id.goods_share_zhuan);
            couponMoney = itemView.findViewById(R.id.goods_coupon_money);
            upgradeEarn = itemView.findViewById(R.id.shengjizhuang);
            estimateEarn = itemView.findViewById(R.id.yuguzhuang);
        }
    }

    public class SpareHolderA extends HomeIndexViewHolder2 {

        public SpareHolderA(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class SpareHolderB extends HomeIndexViewHolder2 {

        public SpareHolderB(@NonNull View itemView) {
            super(itemView);
        }
    }
}
