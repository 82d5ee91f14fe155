/*
 * Shows one home-page module: a titled horizontal strip of goods with six category icons. bindData
 * styles the title bar from the params map, takes a link from the items and starts one of two
 * GoodsApi requests. The success callback posts the goods list to a Handler, which replaces the
 * contents of the list shared with HomeZixuanAdapter and notifies the adapter. Clicking the
 * title's right side or image opens that link through LinkRouter, and each icon opens
 * TupianMoFangActivity with a label and a type number. Only the one-argument constructor sets up
 * the handler and views that bindData needs.
 */
package app.home.widget;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.HomeZixuanAdapter;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.home.TupianMoFangActivity;
import com.bycc.recyclerpager.PageRecyclerView;
import com.google.gson.internal.LinkedTreeMap;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.config.LinkRouter;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class HomeZixuanView extends LinearLayout implements View.OnClickListener {

    /**
     * Inflation must come before bindViews, because findViewById only finds views of the inflated
     * layout. The handler is created first so it exists before any load can post to it.
     */
    public HomeZixuanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
        createHandler();
        bindViews();
    }

    private RelativeLayout titleLayout;
    private LinearLayout rightLayout;
    private TextView leftText;
    private TextView rightText;
    private ImageView haoHuoImage;
    /**
     * The same list instance is handed to the adapter in bindViews, so the handler edits it in
     * place instead of replacing the reference.
     */
    private ArrayList goodsItems = new ArrayList();
    private RecyclerView goodsRecycler;
    private HomeZixuanAdapter adapter;
    private View emptyView;

    private ImageView chiIcon;
    private ImageView meiIcon;
    private ImageView juIcon;
    private ImageView muIcon;
    private ImageView peiIcon;
    private ImageView numIcon;

    /**
     * Never changed in this class, so every touch dispatch tries the parent walk.
     */
    private boolean interceptTouch = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Walks up the parents to the nearest PageRecyclerView and asks it not to intercept this
        // gesture, so the strip keeps the touch. With no such ancestor the walk reaches a null
        // parent, and the exception is caught, leaving normal dispatch.
        if (interceptTouch) {
            try {
                ViewParent parent = getParent();
                while (!(parent instanceof PageRecyclerView)) {
                    parent = parent.getParent();
                }
                parent.requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                // ignore
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static accessors used by the API callbacks and the handler to reach this view's list,
     * adapter and handler.
     */
    public static ArrayList getGoodsItems(HomeZixuanView v) {
        return v.goodsItems;
    }

    public static HomeZixuanAdapter getZixuanAdapter(HomeZixuanView v) {
        return v.adapter;
    }

    public static Handler getMessageHandler(HomeZixuanView v) {
        return v.handler;
    }


    /**
     * Requests tab 1 sorted by keywords and order. A success reply must have data.goodsList as a
     * list, which is posted with what 0. Any cast or null error in the reply, and any failure, is
     * dropped, and the strip keeps its current goods.
     */
    private void loadGoodsList(int page, String keywords, String order) {
        int tabId = 1;
        GoodsApi.getInstance(getContext()).fetchByTypeSort(tabId, keywords, order, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                try {
                    HashMap data = (HashMap) result.get("data");
                    ArrayList goodsList = (ArrayList) data.get("goodsList");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = goodsList;
                    getMessageHandler(HomeZixuanView.this).sendMessage(message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HashMap map) {
            }
        });
    }

    private void loadDefaultGoods() {
        GoodsApi.getInstance(getContext()).fetchPageOnly(1, new ApiCallback() {
            @Override
            public void onSuccess(HashMap result) {
                // Unlike the sorted request, here data itself is the goods list. With no data the
                // method returns and nothing is posted.
                if (result.get("data") == null) {
                    return;
                }
                try {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = result.get("data");
                    getMessageHandler(HomeZixuanView.this).sendMessage(message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HashMap map) {
            }
        });
    }

    /**
     * Created by createHandler in the one-argument constructor and used to move API results into
     * the list.
     */
    private Handler handler;

    /**
     * A Handler built this way is bound to the constructing thread's looper, so the list change
     * and adapter notify run there, not on the API callback's thread. Each load replaces the items
     * in place, so each bindData shows only its own batch in the strip.
     */
    private void createHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages other than what 0 are ignored. Returning false lets
                // Handler.handleMessage run after this callback.
                if (msg.what == 0) {
                    getGoodsItems(HomeZixuanView.this).clear();
                    getGoodsItems(HomeZixuanView.this).addAll((ArrayList) msg.obj);
                    getZixuanAdapter(HomeZixuanView.this).notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    private void bindViews() {
        this.titleLayout = findViewById(R.id.title_layout);
        this.rightLayout = findViewById(R.id.right_layout);
        this.haoHuoImage = findViewById(R.id.iv_hao_huo);
        this.leftText = findViewById(R.id.leftText);
        this.rightText = findViewById(R.id.rightTxt);
        this.goodsRecycler = findViewById(R.id.listView);
        // The adapter is given the goodsItems list, and the layout manager is set to horizontal so
        // the goods scroll sideways.
        this.adapter = new HomeZixuanAdapter(getContext(), this.goodsItems);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
        goodsRecycler.setLayoutManager(layoutManager);
        goodsRecycler.setAdapter(this.adapter);

        this.chiIcon = findViewById(R.id.iv_chi);
        this.meiIcon = findViewById(R.id.mei);
        this.juIcon = findViewById(R.id.ju);
        this.muIcon = findViewById(R.id.mu);
        this.peiIcon = findViewById(R.id.iv_pei);
        this.numIcon = findViewById(R.id.iv_num);

        // All six icons share this view's onClick, which tells them apart by view id.
        this.chiIcon.setOnClickListener(this);
        this.meiIcon.setOnClickListener(this);
        this.juIcon.setOnClickListener(this);
        this.muIcon.setOnClickListener(this);
        this.peiIcon.setOnClickListener(this);
        this.numIcon.setOnClickListener(this);
    }

    public void bindData(LinkedTreeMap map) {
        // The params map must contain an items map; without it the key loop throws.
        titleLayout.setBackgroundColor(ColorUtils.parseColor(String.valueOf(map.get("bgColor"))));

        LinkedTreeMap items = (LinkedTreeMap) map.get("items");

        final Linked linked = new Linked();

        // Every item with a link overwrites url, label and type, so the last such item in map
        // order wins. With items a (link X), b (no link) and c (link Y), the Linked holds Y's
        // values.
        for (Object key : items.keySet()) {
            LinkedTreeMap m = (LinkedTreeMap) items.get(key);
            LinkedTreeMap link = (LinkedTreeMap) m.get("link");
            if (link != null) {
                linked.setUrl(String.valueOf(link.get("url")));
                linked.setLabel(String.valueOf(link.get("label")));
                linked.setType(String.valueOf(link.get("type")));
            }
        }

        // Both views carry the chosen Linked as a tag as well as the click listener set below.
        rightLayout.setTag(linked);
        haoHuoImage.setTag(linked);

        // String.valueOf turns a missing title into the text null.
        leftText.setText(String.valueOf(String.valueOf(map.get("leftTitle"))));
        rightText.setText(String.valueOf(String.valueOf(map.get("rightTitle"))));
        leftText.setTextColor(ColorUtils.parseColor(String.valueOf(map.get("leftColor"))));
        rightText.setTextColor(ColorUtils.parseColor(String.valueOf(map.get("rightColor"))));

        // Gson reads a JSON number 0 as the double 0.0, so both spellings pick the default goods
        // request. Any other type loads tab 1 goods, using the tag param as keywords and order 0.
        if ("0".equals(linked.getType()) || "0.0".equals(linked.getType())) {
            loadDefaultGoods();
        } else {
            loadGoodsList(1, String.valueOf(map.get("tag")), "0");
        }
        // Both listeners capture the same final Linked, so they open the link built by this call.
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.getInstance().openLink(getContext(), linked);
            }
        });

        haoHuoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkRouter.getInstance().openLink(getContext(), linked);

            }
        });
    }

    @Override
    public void onClick(View v) {
        String name = "";
        int type = 0;
        Intent intent = new Intent();
        intent.setClass(getContext(), TupianMoFangActivity.class);
        switch (v.getId()) {
            case R.id.iv_chi://吃
                name = "吃货清单";
                type = 11;
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
            case R.id.iv_pei:
                name = "女装配饰";
                type = 1;
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
            case R.id.ju:
                name = "居家生活";
                type = 10;
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
            case R.id.mei:
                name = "美妆洗护";
                type = 4;
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
            case R.id.mu:
                name = "母婴用品";
                type = 9;
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
            case R.id.iv_num:
                name = "数码用品";
                type = 12;
                intent.putExtra("name", name);
                intent.putExtra("type", type);
                getContext().startActivity(intent);
                break;
        }

    }


    /**
     * Only inflates the layout. The handler, view fields and adapter stay unset, because
     * createHandler and bindViews are not called.
     */
    public HomeZixuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    public HomeZixuanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomeZixuanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.home_zixuan_layout, this);
    }


}
