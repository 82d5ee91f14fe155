/*
 * Lists goods, each a HashMap of strings, as rows showing a struck-through original price, the
 * coupon price, sales, the coupon, a title led by a platform icon, a rounded image and commission
 * lines. A tap is first throttled by isFastClick. Platform type 31 then opens its detail page at
 * once with the row map, while every other type goes through fetchGoodInfo. That call shows the
 * loading dialog and asks GoodsApi for the matching good. On success it hands the first result to
 * the Handler as a Message whose what is the type code, and the Handler opens the detail page for
 * that platform.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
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
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.common.RoundCornerCropTransform;
import app.dialog.LoadingDialog;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFoorPrintAdapter extends RecyclerView.Adapter<MyFoorPrintAdapter.GoodViewHolder> {

    private LoadingDialog loadingDialog;
    private Handler handler;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    /**
     * The Handler made by initHandler binds to the constructing thread's Looper, so the adapter
     * must be built on a thread that has one, such as the main thread; any exception there is
     * swallowed and handler stays null.
     */
    public MyFoorPrintAdapter(Context context, ArrayList<HashMap<String, String>> col) {
        this.items = col;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        try {
            initHandler();
        } catch (Exception e) {
        }
    }

    /**
     * 防抖
     */
    private static long lastClickTime = 0;

    /**
     * The timestamp is static, so all instances share one 500 ms window, and it moves only when a
     * click is accepted. For example, after a click accepted at 1000 ms, a click at 1400 gives
     * 1000 >= 900 and is ignored. One at 1600 gives 1000 >= 1100, which is false, so it is
     * accepted and the time becomes 1600.
     */
    public static boolean isFastClick() {
        long currentTimestampMills = SystemClock.uptimeMillis();
        if (lastClickTime >= currentTimestampMills - 500) {
            return true;
        }
        lastClickTime = currentTimestampMills;
        return false;
    }

    @Override
    public int getItemCount() {

        if (items == null || items.size() == 0)
            return 0;

        return items.size();

    }

    @Override
    public void onBindViewHolder(@NonNull GoodViewHolder holder, int position) {

        // Or-ing in the flag keeps the paint's other flags, and repeating it on a recycled holder
        // changes nothing.
        holder.originPriceView.getPaint().setFlags(holder.originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originPriceView.setText(items.get(position).get("origin_price"));

        // The tag is cleared on every bind so that a recycled row never keeps an earlier tag.
        holder.tagView.setText("");

        int type = 0;
        try {
            // Parsing through Double turns 31.0 into 31; on failure type stays 0, which gives the
            // default icon and the default tap path.
            type = Double.valueOf(String.valueOf(items.get(position).get("type"))).intValue();
        } catch (Exception e) {
        }
        String titleNormal = String.valueOf(items.get(position).get("title"));
        // As in ListVideoAdapter, the img src is the icon's resource id as text, which the
        // ImageGetter turns back into a drawable.
        String title = "<img src='" + getPlatformIcon(type) + "'/>" + titleNormal;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                int rId = Integer.parseInt(source);

                //转Drawable
                drawable = context.getResources().getDrawable(rId, null);
                //设置图片宽高，否则不显示图片
                drawable.setBounds(0, 0, ScreenUtils.getInstance(context).dpToPx(14),
                        ScreenUtils.getInstance(context).dpToPx(14));
                return drawable;
            }
        };
        CharSequence charSequence = Html.fromHtml(title, imageGetter, null);
        holder.titleView.setText(charSequence);

        holder.priceView.setText(items.get(position).get("coupon_price"));
        holder.salesView.setText("已售:" + items.get(position).get("sales_num"));
        holder.couponMoneyView.setText(items.get(position).get("coupon_money") + "元券");
        // Images are cached both on disk and in memory, and their corners are rounded by 3 dp
        // converted to px.
        RequestOptions options = RequestOptions
                .bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(context).dpToPx(3)))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false);
        options = options.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(context).dpToPx(3)));
        GlideUrl glideUrl = new GlideUrl(items.get(position).get("good_image"), new LazyHeaders.Builder().build());
        Glide.with(context).load(glideUrl).apply(options).into(holder.goodImageView);

        String commissionStr = String.valueOf(items.get(position).get("commission_money"));
        // String.valueOf turns a missing value into the text null, so both an empty value and null
        // become 0; for example, no commission shows 预估赚¥0.
        if (TextUtils.isEmpty(commissionStr) || "null".equals(commissionStr))
            commissionStr = "0";
        holder.commissionView.setText("预估赚¥" + commissionStr);

        String upgradeStr = String.valueOf(items.get(position).get("level_commission_money"));
        // The upgrade line appears only when the level amount is non-empty, is not a zero spelling
        // (0, 0.0 or 0.00), is not null, and differs as text from the commission. For example, a
        // commission of 1.5 with a level of 1.5 hides it, while a level of 2.3 shows 升级赚¥2.3. The
        // comparison is textual, so 1.5 and 1.50 count as different.
        if (!TextUtils.isEmpty(upgradeStr) && !"0".equals(upgradeStr) && !"null".equals(upgradeStr) &&
                !commissionStr.equals(upgradeStr) && !"0.0".equals(upgradeStr) && !"0.00".equals(upgradeStr)) {
            holder.upgradeLayout.setVisibility(View.VISIBLE);
            holder.upgradeView.setText("升级赚¥" + upgradeStr);
        } else {
            holder.upgradeLayout.setVisibility(View.GONE);
        }

        // This final copy lets the click listener read the parsed type.
        final int platformType = type;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isFastClick()) {
                    return;
                }

                Intent intent = new Intent();
                // Type 21 and the default path both ask the server for the good by origin_id; the
                // default passes the code as text, so 12 becomes "12" and a failed parse sends
                // "0".
                switch (platformType) {
                    case 31:
                        // pdd
                        intent.setClass(context, ShopPddInfoactivity.class);
                        intent.putExtra("good", items.get(position));
                        context.startActivity(intent);
                        break;
                    case 21:
                        // jd
                        fetchGoodInfo("21", items.get(position).get("origin_id"));
                        break;
                    default:
                        // taobao
                        fetchGoodInfo(String.valueOf(platformType), items.get(position).get("origin_id"));
                        break;
                }
            }

        });

    }

    @NonNull
    @Override
    public GoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodViewHolder(inflater.inflate(R.layout.collectionadapter_layout_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class GoodViewHolder extends RecyclerView.ViewHolder {

        public TextView originPriceView;
        public ImageView goodImageView;
        public ImageView typeImageView;
        private TextView tagView;
        private TextView titleView;
        private TextView priceView;
        private TextView salesView;
        private TextView couponMoneyView;
        private TextView commissionView;
        private TextView upgradeView;
        private LinearLayout upgradeLayout;

        public GoodViewHolder(View itemView) {
            super(itemView);
            this.originPriceView = itemView.findViewById(R.id.collection_yj);
            this.goodImageView = itemView.findViewById(R.id.good_image);
            this.typeImageView = itemView.findViewById(R.id.typeImage);
            this.tagView = itemView.findViewById(R.id.search_result_logo_fxz);
            this.titleView = itemView.findViewById(R.id.collection_title);
            this.priceView = itemView.findViewById(R.id.collection_qhj);
            this.salesView = itemView.findViewById(R.id.collection_yh);
            this.couponMoneyView = itemView.findViewById(R.id.collection_quan);
            this.commissionView = itemView.findViewById(R.id.collection_yjsy);
            this.upgradeLayout = itemView.findViewById(R.id.shengjizhuang_layout);
            this.upgradeView = itemView.findViewById(R.id.shengjizhuang);
        }
    }

    /**
     * 根据id访问服务器获取商品信息
     */
    private void fetchGoodInfo(String type, String originId) {
        // Shown before the request. It is dismissed on the handler's thread once the request
        // answers or fails, whether or not a detail page opens.
        if (loadingDialog != null)
            loadingDialog.show();
        GoodsApi.getInstance(context).fetchGoodsRelation(type, originId,
                new ApiCallback() {
                    @Override
                    public void onSuccess(HashMap resultMap) {
                        handler.post(() -> loadingDialog.dismiss());
                        // Without data nothing opens, and only the dismiss already posted takes
                        // effect.
                        if (resultMap.get("data") == null) {
                            return;
                        }
                        try {
                            // Only the first element of data is used, and it must carry a
                            // non-empty origin_id; an empty data list makes get(0) throw, which
                            // the empty catch below swallows, so nothing opens.
                            if (((HashMap) ((ArrayList) resultMap.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) resultMap.get("data")).get(0)).get("origin_id")))) {
                                return;
                            }
                            Message message = new Message();
                            // what carries the same platform code, parsed back from text to int
                            // (for example 21), so the Handler can pick the matching detail page.
                            message.what = Integer.valueOf(type);
                            message.obj = ((ArrayList) resultMap.get("data")).get(0);
                            // The message queues behind the dismiss posted above on the same
                            // Handler, so when it runs the dialog is already dismissed, and the
                            // isShowing checks prevent a second dismiss.
                            handler.sendMessage(message);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(HashMap resultMap) {
                        handler.post(() -> loadingDialog.dismiss());
                    }
                });
    }

    /**
     * 处理handler
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Code 21 opens ShopJingDongInfoactivity, and any code other than 21 and 31 opens
                // ShopTaobaoInfoactivity, each with the fetched map as the good extra. Code 31
                // does nothing, and taps on type 31 rows never come here because those rows open
                // their page directly.
                switch (message.what) {
                    case 21:
                        //京东
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (!TextUtils.isEmpty(String.valueOf(message.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }
                        break;
                    case 31:
                        break;
                    default:
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        if (!TextUtils.isEmpty(String.valueOf(message.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) message.obj);
                            context.startActivity(intent);
                        }
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing here.
                return false;
            }


        });

    }

    /**
     * This is the same mapping as in ListVideoAdapter: 12, 21 and 31 get their own mipmap icons,
     * and every other code, including the 0 from a failed parse, gets the default one.
     */
    public int getPlatformIcon(int platformType) {
        switch (platformType) {
            case 12:
                return R.mipmap.tianmao_icon;
            case 21:
                return R.mipmap.jidong_icon;
            case 31:
//                 拼多多
                return R.mipmap.pinduoduo_icon;
            default:
//                 淘宝联盟
                return R.mipmap.taobao_icon;
        }
    }

}
