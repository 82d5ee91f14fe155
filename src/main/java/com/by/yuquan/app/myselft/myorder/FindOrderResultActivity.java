/*
 * Shows the result of looking up the order number passed in the launching intent under "orderid".
 * onCreate binds views, builds the Handler, shows the empty-state layout and calls queryOrder. A
 * successful response's data map is posted as message 0, which swaps to the details layout and
 * fills it through fillOrderDetail. The retry button repeats the query with the same extra. The
 * other button sends the stored orderId to fetchOrderDetail and, on success, shows a toast via
 * message 1. The Handler is the one path from API callbacks to the views.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.common.RoundCornerCropTransform;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.util.DateUtils;
import app.util.ScreenUtils;

import java.util.HashMap;

/**
 * 订单找回结果
 */

public class FindOrderResultActivity  extends BaseActivity{
    @BindView(R.id.nomessage_layout_result)
    public LinearLayout nomessage_layout_result;
    @BindView(R.id.order_info_layout)
    public LinearLayout order_info_layout;

    @BindView(R.id.order_id_txt)
    public TextView order_id_txt;
    @BindView(R.id.order_state)
    public TextView order_state;
    @BindView(R.id.jiage)
    public TextView jiage;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.create_time)
    public TextView create_time;
    @BindView(R.id.goodName)
    public TextView goodName;

    @BindView(R.id.goodImg)
    public ImageView goodImg;
    /**
     * This is shared by both API callbacks through getHandler. It is null until initHandler runs
     * in onCreate.
     */
    private Handler handler;

    private static void showOrderDetail(FindOrderResultActivity findOrderResultActivity, HashMap data) {
        findOrderResultActivity.fillOrderDetail(data);
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    // The layouts are swapped before filling, so the details layout shows even if
                    // fillOrderDetail stops partway.
                    nomessage_layout_result.setVisibility(View.GONE);
                    order_info_layout.setVisibility(View.VISIBLE);
                    HashMap data = (HashMap) msg.obj;
                   showOrderDetail(FindOrderResultActivity.this, data);

                } else if (msg.what == 1) {

                    // On message 1 the toast says the binding succeeded. It carries no data from
                    // the response.
                    Toast toast = Toast.makeText(FindOrderResultActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return false;
            }


        });
    }

    private static Handler getHandler(FindOrderResultActivity findOrderResultActivity) {
        return findOrderResultActivity.handler;
    }

    /**
     * This is the state before any response arrives, and it stays if the query fails or returns no
     * data.
     */
    private void showEmptyState() {
        setTitle("订单找回");
        nomessage_layout_result.setVisibility(View.VISIBLE);
        order_info_layout.setVisibility(View.GONE);
    }

    /**
     * A null order changes nothing. Missing keys show as the text "null". Because the whole body
     * is inside one try, an exception stops filling at that point and leaves the fields already
     * set.
     */
    private void fillOrderDetail(HashMap order) {
        if(order!=null){
            try{
                String trade_id =String.valueOf( order.get("trade_id"));
                order_id_txt.setText(trade_id);
                String order_status = String.valueOf( order.get("order_status"));
                order_state.setText(order_status);
                // The status text is set but the view is then hidden, so it is never shown.
                order_state.setVisibility(View.GONE);
                String title = String.valueOf( order.get("title"));
                goodName.setText(title);
                String estimated_revenue = String.valueOf( order.get("estimated_revenue"));
                yujishouyi.setText("预估收益："+estimated_revenue);

                String created_at = String.valueOf( order.get("created_at"));
                // A missing or non-numeric created_at, such as the text "null", throws
                // NumberFormatException. That exception is swallowed, current stays 0, and the
                // time row is hidden.
                Long current = Long.valueOf(0);
                try {
                    current = Long.valueOf(created_at);
                }catch (Exception e){

                }
                if(current==0){
                    create_time.setVisibility(View.GONE);
                }else{
                    String format = DateUtils.format(current, "yyyy-MM-dd HH:mm:ss");
                    create_time.setText("创建时间："+format);
                }

                String product_price = String.valueOf( order.get("product_price"));
                jiage.setText( product_price);

                // A missing picUrl becomes the text "null", which is why the check below rejects
                // "null" as well as empty.
                String url = String.valueOf( order.get("picUrl"));
                // The image request uses 3dp rounded corners, caches on disk, skips the memory
                // cache and decodes at 200x200 pixels. It then also applies
                // RoundCornerCropTransform with the same radius.
                RequestOptions options = (RequestOptions) RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.from(this).dp(3)))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .override(200, 200);
                RequestOptions transform = options.transform(new RoundCornerCropTransform(ScreenUtils.from(this).dp(3)));
                if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
                    GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                            .build());
                    Glide.with(this)
                            .load(glideUrl)
                            .apply(transform)
                            .into(goodImg);
                    // With no usable URL this is skipped, and goodImg keeps whatever the layout
                    // gave it.
                    return;
                }
            }catch (Exception e){
                return;
            }

        }
    }

    /**
     * Written by queryOrder and read by getOrderBtn. It is empty until the first query, or null if
     * the intent had no "orderid" extra.
     */
    private String orderId = "";

    private void queryOrder(String orderid) {
        // The id is stored before the request, so getOrderBtn uses it even if this lookup fails.
        orderId = orderid;
        UserApi.getInstance(this).fetchOrderLogs(orderid,new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                if (data.get("data") != null) {
                    Message message  = new Message();
                    message.what=0;
                    message.obj =data.get("data");
                   getHandler(FindOrderResultActivity.this ).sendMessage( message);
                }
            }

            @Override
            public void onFailure(HashMap data) {

            }
        });
    }

    @OnClick(R.id.getOrderBtn)
    public void getOrderBtn(){
        // Any success callback shows the toast, whatever the response holds, and failures are
        // silent. A tap before the query returns still uses the stored orderId.
        UserApi.getInstance(this).fetchOrderDetail(orderId,new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                //绑定成功
                getHandler(FindOrderResultActivity.this).sendEmptyMessage(1);
            }

            @Override
            public void onFailure(HashMap data) {

            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findorderresultactivity_layout);
        unbinder = ButterKnife.bind(this);
        try {
            initHandler();
        }catch (Exception e){

        }

        // The empty state is set before querying, so it shows until a response with data arrives.
        showEmptyState();
        String stringExtra = getIntent().getStringExtra("orderid");
        queryOrder(stringExtra);

    }

    @OnClick(R.id.reGetOrder)
    public void reGetOrder(){
        // Re-reads the intent extra rather than orderId. Both hold the same value, since
        // queryOrder stores the extra it receives.
        String stringExtra = getIntent().getStringExtra("orderid");
        queryOrder(stringExtra);
    }
    @Override
    public void onClick(View v) {

    }
}
