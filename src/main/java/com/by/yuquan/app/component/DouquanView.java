/*
 * Shows a title bar above a horizontally scrolling list of video-style goods, inflated from
 * home_douquan_layout. Only the one-argument constructor creates the Handler and wires the views;
 * the other constructors just inflate. updateView applies titles and colors from a config map,
 * stores the right-side link and starts a getTikTokData request. A successful response is
 * forwarded as a what=0 message to the Handler, which appends the goods to the shared list and
 * refreshes the adapter. Touch dispatch asks the nearest PageRecyclerView ancestor not to
 * intercept, so horizontal swipes stay inside this list.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeDouYinAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.classify.TikTokActivity;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.ColorUtil;
import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@SuppressLint("AppCompatCustomView")
public class DouquanView extends LinearLayout implements View.OnClickListener {
    private View contentView;
    private RelativeLayout title_layout;
    private TextView leftText,rightTxt;
    private RecyclerView listView;
    private LinearLayout right_layout;
    private HomeDouYinAdapter adapter;
    /**
     * Shared by the adapter and the Handler; it is only appended to, so every updateView call adds
     * another batch after the existing items.
     */
    private ArrayList list = new ArrayList();
    /**
     * Only read in the code shown, so the ancestor lookup in dispatchTouchEvent runs on every
     * touch event.
     */
    private boolean interceptTouch=true;
    /**
     * Sent both to getTikTokData and, with the tapped position, to TikTokActivity.
     */
    private String cid = "0";
    private Handler handler;
    /**
     * The only constructor that calls initHandler and initView; an instance built by another
     * constructor has a null handler, adapter and views, so calling updateView on it fails.
     */
    public DouquanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate( R.layout.home_douquan_layout,this);
        initHandler();
        initView();

    }
    public DouquanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_douquan_layout,this);
    }

    public DouquanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_douquan_layout,this);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DouquanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.home_douquan_layout,this);
    }
    //滑动事件冲突解决
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(interceptTouch){
            // Walks up the parents until one is a PageRecyclerView; if none exists, getParent
            // eventually returns null, the next call throws, and the empty catch skips the
            // disallow request.
            ViewParent p = (ViewParent) this;
            try{
                do {
                    p = p.getParent();
                    if (p instanceof PageRecyclerView) {
                        break;
                    }
                } while(true);
                //禁止父控件拦截 Touch事件
                p.requestDisallowInterceptTouchEvent(true);
            }catch(Exception e){

            }
        }
        // The event is always passed on; the code above only changes whether the pager may
        // intercept it.
        return super.dispatchTouchEvent(ev);
    }
    private void initHandler(){
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Case 0 has no break and falls into default, which only breaks.
                    case 0: {
                        ArrayList goodsList = (ArrayList)msg.obj;
                        list.addAll(goodsList);
                        adapter.notifyDataSetChanged();
                    }
                    default:
                        break;
                }
                // The return value is false for both handled and unhandled messages.
                return false;
            }
        });
    }
    private void initView(){
        title_layout = findViewById(R.id.title_layout);
        right_layout = findViewById(R.id.right_layout);
        leftText = findViewById(R.id.leftText);
        rightTxt = findViewById(R.id.rightTxt);
        listView = findViewById(R.id.listView);
        adapter = new HomeDouYinAdapter(getContext(),list);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        recyclerViewNoBugLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        listView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        listView.setAdapter(adapter);
        adapter.setOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), TikTokActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("cid",cid);
                getContext().startActivity(intent);
            }
        });

    }
    /**
     * Requests page 1 of a goods list by url and key and sends the result through the same what=0
     * path as initDataFromGood; the type argument is not passed on.
     */
    private void initData(int type,String url,String key){
        GoodService goodSrevice = GoodService.getInstance(getContext());
        goodSrevice.getZixuanGoodsList(1, url, key, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                try{
                    // Expects data.goodsList in the response; any missing level or wrong type is
                    // swallowed and nothing is shown. The fail callback does nothing either.
                    ArrayList goodsList = (ArrayList)((HashMap) map.get("data")).get("goodsList");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = goodsList;
                    // Goes through the Handler so the list and adapter are changed on the looper
                    // thread that created the Handler, not on the callback's thread.
                    handler.sendMessage(msg);
                }catch (Exception e){}
            }
            @Override
            public void fail(HashMap map) {

            }
        });
    }
    private void initDataFromGood(){
        GoodService goodSrevice = GoodService.getInstance(getContext());
        // Always asks for page 1 of the current cid.
        goodSrevice.getTikTokData(cid, 1, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                try{
                    ArrayList goodsList = (ArrayList)((HashMap) map.get("data")).get("goodsList");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = goodsList;
                    handler.sendMessage(msg);
                }catch (Exception e){}
            }
            @Override
            public void fail(HashMap map) {

            }
        });
    }
    public void updateView(LinkedTreeMap linkedTreeMap){
        title_layout.setBackgroundColor(ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("bgColor"))));
        LinkedTreeMap<String,LinkedTreeMap> itemsMap = (LinkedTreeMap<String, LinkedTreeMap>) linkedTreeMap.get("items");
        Set<String> set = itemsMap.keySet();
        // A single Linked is reused for every item: each item that has a link overwrites it, so
        // the last such item wins. For example, items a (link X), b (no link), c (link Y) leave Y.
        Linked linked = new Linked();
        for (String key : set){
            LinkedTreeMap<String,LinkedTreeMap> intemsub = itemsMap.get(key);
            LinkedTreeMap linkedTreeMap1 = intemsub.get("link");
            if(linkedTreeMap1 != null){
                // A missing key becomes the text "null", and the quotes are kept.
                linked.setUrl(String.valueOf(linkedTreeMap1.get("url")));
                linked.setLabel(String.valueOf(linkedTreeMap1.get("label")));
                linked.setType(String.valueOf(linkedTreeMap1.get("type")));
            }
        }
        // The same Linked is stored as the view's tag and used by the click listener below.
        right_layout.setTag(linked);
        leftText.setText(String.valueOf(linkedTreeMap.get("leftTitle")));
        rightTxt.setText(String.valueOf(linkedTreeMap.get("rightTitle")));
        leftText.setTextColor(ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("leftColor"))));
        rightTxt.setTextColor(ColorUtil.formtColor(String.valueOf(linkedTreeMap.get("rightColor"))));
        // Each updateView call starts a new fetch whose results are appended to the existing list.
        initDataFromGood();
        right_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().startActivity(getContext(),linked);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
