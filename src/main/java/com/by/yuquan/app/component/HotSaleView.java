/*
 * Home-page hot-sale block: an animated counter fed by getBalance and a list of at most 10 items
 * fed by getHotList. Only the one-argument constructor inflates the layout and wires everything.
 * Network callbacks hand their results to a Handler: what=0 sets the counter and what=1 replaces
 * the list. The counter refreshes in a loop: each finished rolling animation starts a 5-second
 * CountDownTimer, whose onFinish fetches the balance again. A missing or unreadable balance
 * restarts the timer, but the fail callback does not, which ends the loop. Detaching cancels and
 * clears the timer.
 */
package com.by.yuquan.app.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HotSaleAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.internal.LinkedTreeMap;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 描述：首页热销模块代码
 */
public class HotSaleView extends LinearLayout implements View.OnClickListener {
    private TextView tvLookMore;         //更多按钮
    private RollingTextView rollingTextView;    //滚动总和
    private RecyclerView rvDataList;            //热销列表
    private ArrayList list;
    private HotSaleAdapter hotSaleAdapter;
    /**
     * Holds the time of the last accepted tap for the 1000 ms debounce below; because it starts at
     * 0, the first tap always passes.
     */
    private long mLastClickTime = 0;//防止点击事件多次触发(毫秒)

    private Handler handler;

    public HotSaleView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.hot_sale_layout, this);
        // The Handler and the list/adapter are set up before either request starts, because the
        // callbacks' messages use both.
        initHandler();
        initView();
        initDataBalance();
        initDataHotList();
    }

    /**
     * Only calls super, without inflating the layout, so every view field stays null.
     */
    public HotSaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HotSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        list = new ArrayList();
        rollingTextView = findViewById(R.id.alphaBetView);
        rvDataList = findViewById(R.id.rv_data_list);
        tvLookMore = findViewById(R.id.tv_look_more);

        tvLookMore.setOnClickListener(this);

        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        rvDataList.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        hotSaleAdapter = new HotSaleAdapter(getContext(), list);
        rvDataList.setAdapter(hotSaleAdapter);

        hotSaleAdapter.setOnClickListener((parent, itemView, position, rowId) -> {
            switch (itemView.getId()){
                case R.id.search_result_left_layout:        //左边
                case R.id.search_result_right_layout:       //右边
                    long currentTime = System.currentTimeMillis();
                    // Example: taps at 0 ms and 800 ms open one screen; a third tap at 1200 ms
                    // opens another.
                    if (currentTime - mLastClickTime > 1000) {
                        mLastClickTime = currentTime;
                        HashMap good = new HashMap<String, Object>();
                        HashMap hashMap = (HashMap)list.get(position);
                        String shopType = (String) hashMap.get("shoptype");
                        Intent intent = new Intent();

                        // Every shop type, including unlisted ones, opens ShopTaobaoInfoactivity.
                        switch (shopType) {
                            case "B":
                            case "C":
                            default:
                                intent.setClass(getContext(), ShopTaobaoInfoactivity.class);
                                break;
                        }
                        good.put("origin_id", hashMap.get("itemid"));
                        // "C" maps to type 11 and "B" to 12; any other shop type gets no type
                        // entry.
                        if (shopType.equals("C")) {
                            good.put("type", 11);
                        } else if(shopType.equals("B")) {
                            good.put("type", 12);
                        }
                        // Copies the list item's fields into the good map under the key names put
                        // here.
                        good.put("title", hashMap.get("itemtitle"));
                        good.put("commission_money", hashMap.get("tkmoney"));
                        good.put("thumb", hashMap.get("itempic"));
                        good.put("volume", hashMap.get("itemsale"));
                        good.put("description", hashMap.get("itemdesc"));
                        good.put("origin_price", hashMap.get("itemprice"));
                        good.put("coupon_money", hashMap.get("couponmoney"));
                        good.put("coupon_price", hashMap.get("itemendprice"));

                        intent.putExtra("good", good);
                        getContext().startActivity(intent);
                        // When the hosting screen is itself a ShopTaobaoInfoactivity, it finishes
                        // after opening the new one.
                        if (!((Activity)getContext() instanceof MainTabAcitivity)
                                && getContext() instanceof ShopTaobaoInfoactivity) {
                            ((Activity) getContext()).finish();
                        }

                    }
                    break;
            }
        });

        // The timer is created once per initView; it is cleared only in onDetachedFromWindow.
        if (timer == null) {
            // Runs for 5000 ms with 1000 ms ticks; only onFinish acts.
            timer = new CountDownTimer(5 * 1000, 1000)
            {
                public void onTick(long millisUntilFinished)
                {
                }

                public void onFinish()
                {

                    initDataBalance();
                }
            };
        }

        // A 750 ms scroll-up carry animation over the digits 0-9.
        rollingTextView.setAnimationDuration(750L);
        rollingTextView.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
        rollingTextView.addCharOrder("0123456789");
        AccelerateDecelerateInterpolator inno = new AccelerateDecelerateInterpolator();    //设置动画类型
        rollingTextView.setAnimationInterpolator(inno);
        rollingTextView.setLetterSpacingExtra(10);
        // Each completed animation starts the timer again, which keeps the polling loop going.
        rollingTextView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (timer != null) {
                    timer.start();
                }
            }
        });
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        HashMap data = (HashMap) msg.obj;
                        // A missing "num" shows the text "null".
                        String xx = String.valueOf(data.get("num"));
                        rollingTextView.setText(xx, true);
                        break;
                    case 1:
                        ArrayList arrayList = (ArrayList) msg.obj;
                        // The list is cleared before refilling; with 25 items returned, only the
                        // first 10 are kept.
                        list.clear();
                        //最多显示 10 条
                        if(arrayList != null && arrayList.size() > 0){
                            list.addAll(arrayList.size() > 10 ? arrayList.subList(0, 10) : arrayList);
                        }
                        hotSaleAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    private void initDataBalance() {
        //获取服务实例
        GoodService goodService = GoodService.getInstance(getContext());
        goodService.getBalance(new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                try {
                    HashMap data = (HashMap) map.get("data");
                    // A response without data restarts the timer, so polling continues instead of
                    // stopping.
                    if (data == null) {
                        restartBalanceTimer();
                        return;
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    restartBalanceTimer();
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    private void restartBalanceTimer() {
        // Posted to the Handler so the timer starts on the Handler's thread rather than on the
        // network callback's thread.
        handler.post(() -> {
            if (timer != null) {
                timer.start();
            }
        });
    }

    public void initDataHotList() {
        //获取服务实例
        GoodService goodService = GoodService.getInstance(getContext());
        goodService.getHotList(1, 1, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                try {
                    // Expects the list under data.data; any other shape is swallowed and the list
                    // keeps its current contents.
                    ArrayList arrayList = (ArrayList) ((HashMap)map.get("data")).get("data");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = arrayList;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        });
    }

    public CountDownTimer timer;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and clearing the timer stops the loop; later restart attempts see null and do
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void updateView(LinkedTreeMap linkedTreeMap) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look_more:     //更多
                Linked linked = new Linked();
                // The "more" button opens the fixed "/hot_list" route with the label "热销榜单".
                linked.setUrl("/hot_list");
                linked.setLabel("热销榜单");
                ActivityManager.getInstance().startActivity(getContext(), linked);
                break;
        }
    }
}
