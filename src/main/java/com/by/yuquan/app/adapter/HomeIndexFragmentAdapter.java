/*
 * Turns a list of product maps, read by string keys such as thumb, title, type and the price and
 * commission fields, into cards that all use one inflated layout. The constructor builds the Glide
 * image options once. onBindViewHolder fills an ItemHolder from the map at its position and sets a
 * click that opens the detail activity chosen by the numeric type, with the map attached. Position
 * 0 also gets a highlighted frame. All cards share the click throttle time and the button caption.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeIndexFragmentAdapter extends RecyclerView.Adapter<HomeIndexFragmentAdapter.HomeIndexViewHolder> {
    /**
     * Each element must be a HashMap keyed by strings, because binding casts every element that
     * way and the click passes it on as a Serializable extra.
     */
    private ArrayList dataList = new ArrayList(); // 数据

    private Context context; // 上下文
    private LayoutInflater inflater; // 布局管理者


    private RequestOptions requestOptions;
    /**
     * Millisecond time of the last click that opened a detail page; there is one value per
     * adapter, so a click on any card blocks clicks on every other card for the next second.
     */
    private long lastClickTime = 0;

    /*定义一个属性：唯一按钮的文字*/
    private String buttonText = "马上抢";



    /**
     * The list is stored by reference, so later changes by the caller appear after a notify call.
     * The image options are built once and reused for every bind: a 3 dp corner radius converted
     * by ScreenUtils, disk caching of the transformed resource, and skipMemoryCache(true), so each
     * bind reads from disk or network rather than memory.
     */
    public HomeIndexFragmentAdapter(Context context, ArrayList dataList) {
        this.dataList = dataList;
        this.context = context;
        inflater = LayoutInflater.from(context); // 获取布局文件
        // 使用RequestOptions对象
        RequestOptions normal = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).skipMemoryCache(true);
        // 如果需要单独对圆角矩形，则如下
        requestOptions = normal.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));
    }

    /**
     * 第0个item返回类型0，其余返回类型1
     */
    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores this type, so both types get the same ItemHolder; the split
        // only keeps the first card in its own RecyclerView recycling pool.
        if (position == 0) {
            return 0;
        }
        return 1;
    }
    /**
     * 所有类型都使用 ItemHolder
     */
    @NonNull
    @Override
    public HomeIndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return new ItemHolder(inflater.inflate(R.layout.home_tuijian_layout_items_new, parent, false));
    }

    /**
     * 注意position这里是当前holder对应的item的下标
     */
    @Override
    public void onBindViewHolder(@NonNull HomeIndexViewHolder holder, int position) {
        // onCreateViewHolder only ever returns an ItemHolder, so this cast holds for both view
        // types.
        final ItemHolder holder2 = (ItemHolder) holder;

        // Only the exact default caption keeps the gradient background; any other text passed to
        // setButtonText, null included, picks the other drawable.
        if("马上抢".equals(buttonText)){
            holder2.robButton.setBackgroundResource(R.drawable.shape_btn_gou_jianbian);
        }else {
            holder2.robButton.setBackgroundResource(R.drawable.mashangqiang);
        }
        holder2.robButton.setText(buttonText);

        // 中划线
        holder2.originPrice.getPaint().setFlags(holder2.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        GlideUrl imageUrl = null;
        /**加载图片并加载缓存*/
        imageUrl = new GlideUrl(String.valueOf(((HashMap)dataList.get(position)).get("thumb")), new LazyHeaders.Builder()
                .build()
        );

        // Glide shows a 10% scale thumbnail first, and override(200, 200) decodes at 200 by 200
        // pixels whatever the view size.
        Glide.with(context).load(imageUrl).apply(requestOptions).thumbnail(0.1f).override(200, 200).into(holder2.goodsLogo);

        // The type may arrive as a number or as text such as "11" or "11.0"; going through String
        // and Double turns both into the int 11, while non-numeric text throws
        // NumberFormatException. Any code other than 11, 12, 21 or 31 gets the same icon as 11.
        int type = Double.valueOf(String.valueOf(((HashMap)dataList.get(position)).get("type"))).intValue();
        switch (type){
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

        holder2.title.setText(String.valueOf(((HashMap)dataList.get(position)).get("title")));
        holder2.couponPrice.setText(String.valueOf(((HashMap)dataList.get(position)).get("coupon_price")));
        holder2.originPrice.setText("￥"+((HashMap)dataList.get(position)).get("origin_price"));
        holder2.soldCount.setText("已售:"+((HashMap)dataList.get(position)).get("volume"));
        holder2.shareEarn.setText("分享赚:"+((HashMap)dataList.get(position)).get("commission_money"));
        holder2.couponMoney.setText(((HashMap)dataList.get(position)).get("coupon_money") + "元券");
        String commissionMoney = String.valueOf(((HashMap)dataList.get(position)).get("commission_money"));
        holder2.estimateEarn.setText("预估赚￥" + commissionMoney);

        String levelCommissionMoney = String.valueOf(((HashMap)dataList.get(position)).get("level_commission_money"));
        // The upgrade line shows only when the text is non-empty and not "0", "0.0" or "0.00".
        // INVISIBLE rather than GONE keeps its space, so the row doesn't shift between cards.
        if(!TextUtils.isEmpty(levelCommissionMoney) && !"0".equals(levelCommissionMoney) && !"0.0".equals(levelCommissionMoney) && !"0.00".equals(levelCommissionMoney)) {
            holder2.upgradeEarn.setVisibility(View.VISIBLE);
            holder2.upgradeEarn.setText("升级赚￥" + levelCommissionMoney);
        }else {
            holder2.upgradeEarn.setVisibility(View.INVISIBLE);
        }

        // couponnum and couponreceive must be plain integer text, since Integer.parseInt throws on
        // "50.0". The maximum is set first so progress is measured against it: max 200 with 50
        // received fills a quarter.
        holder2.couponProgress.setMax(Integer.parseInt(String.valueOf(((HashMap)dataList.get(position)).get("couponnum"))));
        holder2.couponProgress.setProgress(Integer.parseInt(String.valueOf(((HashMap)dataList.get(position)).get("couponreceive"))));

        holder2.soldText.setText("已售:" + ((HashMap) dataList.get(position)).get("volume")  + "件");

        // 每个商品的点击事件
        holder2.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastClickTime) > 1 * 1000) {  // 判断两次点击时间是否大于1秒，是：不过滤本次点击事件；否：过滤本次点击事件
                    lastClickTime = currentTime; // 记录本次时间

                    Intent intent = new Intent();
                    // default is listed first but falls through into case 11, so unknown types
                    // open the Taobao page, matching the icon fallback above.
                    switch (type){
                        default:
                        case 11:
                        case 12:
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            break;
                        case 21:
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            break;
                        case 31:
                            intent.setClass(context, ShopPddInfoactivity.class);
                            break;
                    }
                    // The whole map goes under the key "good"; HashMap is Serializable, so the
                    // cast succeeds for these elements.
                    intent.putExtra("good",(java.io.Serializable)dataList.get(position));
                    context.startActivity(intent);
                }
            }
        });

        // Only the first card gets the gradient frame, 10 dp padding on every side, the top strip
        // shown and the divider hidden.
        if(position == 0){
            holder2.mainLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_btn_miaosha_jianbian_bg));
            holder2.subLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_home_item_bg_yuan));
            int padding = 10;
            holder2.mainLayout.setPadding(dp2px(padding), dp2px(padding), dp2px(padding), dp2px(padding));
            holder2.topFirstLayout.setVisibility(View.VISIBLE);
            holder2.partitionLine.setVisibility(View.GONE);
        }


    }

    /**
     * Scales by display density and rounds to nearest: at density 2.75, 10 dp gives 27.5 + 0.5 =
     * 28 px, where a plain cast would give 27.
     */
    public int dp2px(float dpValue) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * item的数量
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * holder基类
     * onCreateViewHolder中使用
     */
    public class HomeIndexViewHolder extends RecyclerView.ViewHolder {

        public HomeIndexViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The item view must be a LinearLayout, or the cast throws.
     */
    public class HeaderHolder extends HomeIndexViewHolder {
        public LinearLayout layout;
        public HeaderHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView;
        }
    }

    /**
     * Looks up every view once when a card is inflated, so binding never searches the view tree
     * again.
     */
    public class ItemHolder extends HomeIndexViewHolder {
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
        public TextView soldText, robButton;//已售:400件
        public LinearLayout mainLayout, subLayout,topFirstLayout,partitionLine;
        public ProgressBar couponProgress;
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
            couponProgress = itemView.findViewById(R.id.progressBar2);
            soldText = itemView.findViewById(R.id.tv_yishou);
            robButton = itemView.findViewById(R.id.tv_rob);
            subLayout = itemView.findViewById(R.id.ll_sub);
            mainLayout = itemView.findViewById(R.id.ll_main);
            topFirstLayout = itemView.findViewById(R.id.ll_top_first);
            partitionLine = itemView.findViewById(R.id.partition_line);

        }
    }

    public class SpareHolderA extends HomeIndexViewHolder {

        public SpareHolderA(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class SpareHolderB extends HomeIndexViewHolder {

        public SpareHolderB(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置唯一按钮的文字
     */
    public void setButtonText(String textStr) {
        // Only stores the text; cards already on screen keep the old caption until they are bound
        // again.
        buttonText = textStr;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the product in it.
        return position;
    }
}
