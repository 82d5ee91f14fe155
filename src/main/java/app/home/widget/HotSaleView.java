/*
 * Shows a hot-sale panel with three parts: an animated counter, a list of up to ten hot goods, and
 * up to eight hot search keywords. Three GoodsApi requests, one per part, start in the
 * constructor. Each callback hands its result to a single Handler as a Message whose what code (0,
 * 1 or 2) selects which part to update. The counter keeps polling in a loop. When its roll
 * animation ends, a 5-second CountDownTimer starts, and when the timer finishes it fetches the
 * count again. Attaching and detaching the view restarts or stops that loop.
 */
package app.home.widget;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.LinkRouter;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HotSaleAdapter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;

import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.HashMap;

public class HotSaleView extends LinearLayout implements View.OnClickListener{
    /**
     * Backing list for the hot-goods RecyclerView, passed to HotSaleAdapter when it is built. The
     * handler's case 1 clears and refills this same instance before notifyDataSetChanged, so the
     * reference must never be replaced.
     */
    private ArrayList items;
    private HotSaleAdapter adapter;
    /**
     * Drives the count refresh loop. It is created in initViews but started only by the counter
     * animation's end listener or by onAttachedToWindow. Null means the loop is stopped.
     */
    public CountDownTimer scrollTimer;
    private RollingTextView numberView;
    private LinearLayout leftLayout,rightLayout;
    private ImageView hotImage;
    private TextView itemText1,itemText2,itemText3,itemText4,
            itemText5,itemText6,itemText7,itemText8;
    private TextView[] itemTexts;
    private TextView lookMoreView;
    private RecyclerView dataList;
    private Context context;
    /**
     * Receives results from the three API callbacks. It runs the view updates on the thread that
     * built this view, because it is created with the current thread's Looper.
     */
    private Handler handler;
    //上一次点击时间
    private long lastClickTime=0;

    public HotSaleView(Context context) {
        super(context,null);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.hot_sale_layout, this);
        // The handler and views must exist before the three loads start, since each callback posts
        // to the handler and the handler writes straight into those views.
        initHandler();
        initViews();
        loadCount();
        loadHotList();
        loadKeywords();
    }

    public HotSaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public HotSaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定数据
     * @param textView
     * @param keyword
     */
    private void bindSearchItem(TextView textView,String keyword){
        textView.setText(keyword);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra key is spelled "keywork". The search screen must read the same
                // spelling to receive the word.
                Intent searchIntent = new Intent(getContext(), HomeMainSearchActivity.class);
                searchIntent.putExtra("keywork", keyword);
                getContext().startActivity(searchIntent);
            }
        });
    }

    /**
     * Fetches the counter number. Each success posts a what=0 message, whose animation end
     * restarts the timer and keeps the polling loop going. On failure nothing is posted, so the
     * loop stops until the view is reattached.
     */
    private void loadCount(){
        GoodsApi.getInstance(getContext()).fetchNotices(new ApiCallback() {
            @Override
            public void onSuccess(HashMap results) {
                try {
                    // If data is not a HashMap the cast throws, the exception is swallowed, and no
                    // message is sent.
                    HashMap data= (HashMap) results.get("data");
                    Message msg=new Message();
                    msg.what=0;
                    msg.obj=data;
                    handler.sendMessage(msg);
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(HashMap results) {

            }
        });
    }

    private void initHandler(){
        this.handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 sets the counter from data["num"], 1 refills the goods list, and 2 fills the
                // keyword slots.
                switch (msg.what){
                    case 0:
                        HashMap map= (HashMap) msg.obj;
                        // String.valueOf also turns numeric JSON values into text that the rolling
                        // view can animate.
                        String count=String.valueOf(map.get("num"));
                        numberView.setText(count,true);
                        break;
                    case 1:
                        ArrayList dataList= (ArrayList) msg.obj;
                        items.clear();
                        if(dataList!=null&&dataList.size()>0) {
                            // The list is capped at ten entries. For example, a response with 25
                            // goods shows only items 0 to 9. A null or empty response leaves the
                            // list empty after the clear.
                            if (dataList.size()>10){
                                items.addAll(dataList.subList(0,10));
                            }else{
                                items.addAll(dataList);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        ArrayList<String> data= (ArrayList) msg.obj;
                        if(data.size()>0){
                            // Fills at most 8 slots, one per TextView in itemTexts. Slots 0 to 3
                            // sit in the left column and 4 to 7 in the right, and each column is
                            // made visible only when a keyword reaches it. For example, 5 keywords
                            // show both columns, with tv1 to tv5 bound and tv6 to tv8 untouched.
                            for (int i = 0; i < data.size() && i < itemTexts.length; i++) {
                                if(i<4){
                                    leftLayout.setVisibility(View.VISIBLE);
                                }else{
                                    rightLayout.setVisibility(View.VISIBLE);
                                }
                                itemTexts[i].setVisibility(View.VISIBLE);
                                bindSearchItem(itemTexts[i],String.valueOf(data.get(i)));
                            }
                        }
                        break;
                }
                // Returning false tells Handler the message was not fully consumed, so
                // Handler.handleMessage is also invoked. That is a no-op on a plain Handler.
                return false;
            }
        });
    }

    private void initViews(){
        items=new  ArrayList();
        numberView= (RollingTextView) findViewById(R.id.alphaBetView);
        leftLayout= (LinearLayout) findViewById(R.id.hot_content_layout1);
        rightLayout= (LinearLayout) findViewById(R.id.hot_content_layout2);
        hotImage= findViewById(R.id.iv_hao_huo);
        itemText1= (TextView) findViewById(R.id.tv1);
        itemText2= (TextView) findViewById(R.id.tv2);
        itemText3= (TextView) findViewById(R.id.tv3);
        itemText4= (TextView) findViewById(R.id.tv4);
        itemText5= (TextView) findViewById(R.id.tv5);
        itemText6= (TextView) findViewById(R.id.tv6);
        itemText7= (TextView) findViewById(R.id.tv7);
        itemText8= (TextView) findViewById(R.id.tv8);
        itemTexts=new TextView[]{itemText1,itemText2,itemText3,itemText4,itemText5,
                itemText6,itemText7,itemText8};
        dataList= (RecyclerView) findViewById(R.id.rv_data_list);
        lookMoreView= (TextView) findViewById(R.id.tv_look_more);
        lookMoreView= (TextView) findViewById(R.id.tv_look_more);
        lookMoreView.setOnClickListener(this);
        hotImage.setOnClickListener(this);
        dataList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        adapter=new HotSaleAdapter(getContext(),items);
        dataList.setAdapter(adapter);
        // The adapter reports taps with AdapterView-style arguments, which are forwarded unchanged
        // to onItemClick.
        adapter.setOnClickListener((parent, view, position, id) -> onItemClick(parent, view, position,id));
        // The timer is only created here, not started. The first start comes from the animation
        // listener below after the initial count arrives.
        if (scrollTimer==null){
            scrollTimer=newScrollTimer();
        }
        // The counter rolls each digit upward over 750 ms. The char order limits the rolling
        // alphabet to the digits 0 to 9.
        numberView.setAnimationDuration(750L);
        numberView.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
        numberView.addCharOrder("0123456789");
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        numberView.setAnimationInterpolator(interpolator);
        numberView.setLetterSpacingExtra(10);
        // Closes the polling loop. Each finished count animation starts the 5-second timer, whose
        // onFinish calls loadCount again.
        numberView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (scrollTimer!=null) {
                    scrollTimer.start();
                }
            }
        });
    }

    public void updateCount(LinkedTreeMap jsonObject){

    }

    /**
     * 列表item点击
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only taps on the item's left or right layout open the goods page. Other view ids are
        // ignored.
        switch (view.getId()) {
            case R.id.search_result_left_layout:
            case R.id.search_result_right_layout:
                // Debounce: a tap is accepted only if more than 1000 ms have passed since the last
                // accepted tap. The first tap always passes because lastClickTime starts at 0.
                long currentTime=System.currentTimeMillis();
                if (currentTime-lastClickTime>1000){
                    lastClickTime=currentTime;
                }else{
                    return;
                }
                HashMap map=new HashMap();
                HashMap item= (HashMap) items.get(position);
                String type= (String) item.get("shoptype");
                Intent intent1 = null;
                //淘宝
                switch (type){
                    case "B":
                    case "C":
                        intent1 = new Intent(getContext(), ShopTaobaoInfoactivity.class);
                        break;
                    default:
                        intent1 = new Intent(getContext(), ShopTaobaoInfoactivity.class);
                        break;
                }
                // Renames the list item's keys to the keys the goods detail screen reads from the
                // "good" extra.
                map.put("origin_id",item.get("itemid"));
                // Shop type C maps to type 11 and B to 12. Any other type puts no "type" entry in
                // the map.
                if (type.equals("C")){
                    map.put("type",11);
                }else if (type.equals("B")){
                    map.put("type",12);
                }
                map.put("title",item.get("itemtitle"));
                map.put("commission_money",item.get("tkmoney"));
                map.put("thumb",item.get("itempic"));
                map.put("volume",item.get("itemsale"));
                map.put("description",item.get("itemdesc"));
                map.put("origin_price",item.get("itemprice"));
                map.put("coupon_money",item.get("couponmoney"));
                map.put("coupon_price",item.get("itemendprice"));
                intent1.putExtra("good", map);
                getContext().startActivity(intent1);

                // When this view sits inside a ShopTaobaoInfoactivity, that screen is finished
                // after the new one starts. This replaces the detail page instead of stacking
                // another on top.
                if (!(((Activity) getContext()) instanceof MainTabAcitivity)){
                    if (getContext() instanceof ShopTaobaoInfoactivity){
                        ((Activity) getContext()).finish();
                    }
                }
                break;
        }
    }

    public void loadHotList(){
        // Requests the hot goods list with the two int arguments 1, 1. The goods array is nested
        // under data.data in the response.
        GoodsApi.getInstance(getContext()).fetchGoodsByType(1, 1, new ApiCallback() {
            @Override
            public void onFailure(HashMap results) {

            }

            @Override
            public void onSuccess(HashMap results) {
                try {
                    HashMap data= (HashMap) results.get("data");
                    ArrayList contents= (ArrayList) data.get("data");
                    Message msg=new Message();
                    msg.what=1;
                    msg.obj=contents;
                    handler.sendMessage(msg);
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * 热门搜索词数据
     */
    public void loadKeywords(){
        GoodsApi.getInstance(getContext()).fetchWeeklyGoods(new ApiCallback() {
            @Override
            public void onFailure(HashMap results) {

            }

            @Override
            public void onSuccess(HashMap results) {
                // The data value is turned into a string and parsed again with Gson into a
                // HashMap. The keywords value then goes through the same string round-trip to
                // become a list.
                HashMap data = new Gson().fromJson(results.get("data").toString(), HashMap.class);
                ArrayList<String> keywords = new ArrayList();
                // An empty data map sends an empty list. The handler's case 2 then leaves every
                // keyword slot as it was.
                if (data.size() > 0) {
                    String keywordStr = data.get("keywords").toString();
                    keywords = new Gson().fromJson(keywordStr, ArrayList.class);
                }
                Message msg=new Message();
                msg.what=2;
                msg.obj=keywords;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_hao_huo:
            case R.id.tv_look_more:
                // Both the hot image and the "look more" text open the /hot_list route through
                // LinkRouter.
                Linked linked=new Linked();
                linked.setUrl("/hot_list");
                linked.setLabel("热销榜单");
                LinkRouter.getInstance().openLink(getContext(), linked);
                break;
        }
    }

    private CountDownTimer newScrollTimer(){
        // Runs 5000 ms in total. The 1000 ms ticks do nothing; only onFinish matters, and it
        // triggers the next count fetch.
        return new CountDownTimer(1000*5,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                loadCount();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach scrollTimer already exists from initViews, so nothing happens here.
        // After a detach has nulled it, reattaching builds a new timer and starts it at once. The
        // handler check skips this when the view was built without initHandler.
        if (scrollTimer==null && handler!=null){
            scrollTimer=newScrollTimer();
            scrollTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and nulling ends the polling loop; onAttachedToWindow builds and starts a new
        // timer, so the count refreshes again after reattachment.
        if(scrollTimer!=null){
            scrollTimer.cancel();
            scrollTimer=null;
        }
    }
}
