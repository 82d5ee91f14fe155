/*
 * Shows one product passed in the intent under "good" and, below it, a list of comparable products
 * fetched by that product's title and filtered by four source tabs. onCreate binds the views,
 * reads the map, fills the header through showGoodInfo and starts the first load with source 0.
 * loadPrices asks GoodsApi for results, closes the loading dialog in both callbacks and posts the
 * result list to messageHandler as a message with what 1. The handler then refills goodList and
 * refreshes the adapter. Tapping the header or a row opens a detail activity chosen by the item's
 * numeric type.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.ui.adapter.RecommendAdapter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.common.RoundCornerCropTransform;
import app.dialog.LoadingDialog;
import app.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopPriceParityActivity extends BaseActivity  {


    @BindView(R.id.goodsLogo)
    public ImageView goodsLogo;
    @BindView(R.id.form_shop_logo)
    public ImageView form_shop_logo;
    @BindView(R.id.goods_title)
    public TextView goods_title;
    @BindView(R.id.home_tuijian_jiage)
    public TextView home_tuijian_jiage;
    @BindView(R.id.home_tuijian_sc_jiage)
    public TextView home_tuijian_sc_jiage;
    @BindView(R.id.good_yishou)
    public TextView good_yishou;
    @BindView(R.id.goods_share_zhuan)
    public TextView goods_share_zhuan;
    @BindView(R.id.yang_icon_text)
    public TextView yang_icon_text;
    @BindView(R.id.goods_coupon_money)
    public TextView goods_coupon_money;
    @BindView(R.id.shengjizhuang)
    public TextView shengjizhuang;
    @BindView(R.id.yuguzhuang)
    public TextView yuguzhuang;
    @BindView(R.id.ll_home_tj_item)
    public LinearLayout ll_home_tj_item;
    @BindView(R.id.lv_listView)
    public ListView lv_listView;
    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;

    private RecommendAdapter goodAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Raw product map from the intent; it fills the header and is forwarded unchanged when the
     * header is tapped.
     */
    private HashMap good;

    /**
     * The adapter keeps this same list object; the handler only clears and refills it, so the
     * adapter's reference stays valid.
     */
    private ArrayList goodList = new ArrayList();

    private Handler messageHandler;
    private Unbinder unbinder;

    /**
     * The tab currently highlighted; onViewClicked turns it back to grey before it selects the
     * tapped one.
     */
    private Button selectedTab;

    /**
     * Read once in onCreate and reused by every tab reload.
     */
    private String goodTitle;//标题

    /**
     * Order matters here: the adapter, the dialog and messageHandler must all exist before
     * loadPrices runs, because its callbacks dismiss the dialog and post to the handler. The
     * "good" extra is required; without it, good is null and the title lookup throws a
     * NullPointerException.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_parity_layout);


        unbinder = ButterKnife.bind(this);

        titleBar_title.setText("全网比价");

        good = (HashMap) getIntent().getSerializableExtra("good");

        goodTitle = String.valueOf(good.get("title"));//标题

        goodAdapter = new RecommendAdapter(this, goodList,true);
        lv_listView.setAdapter(goodAdapter);

        loadingDialog = new LoadingDialog(this, R.style.common_dialog);

        initMessageHandler();
        showGoodInfo(good);

        // btn_all starts highlighted in white to match the source 0 used by the first load below.
        selectedTab = findViewById(R.id.btn_all);
        selectedTab.setTextColor(Color.parseColor("#FFFFFFFF"));
        selectedTab.setSelected(true);

        loadPrices(goodTitle,0);//加载数据
    }

    private void initMessageHandler() {
        // Built with the Callback-only Handler constructor, so it attaches to the looper of the
        // calling thread. Called from onCreate, that is the main thread, which keeps the list
        // update on the UI thread whatever thread the API callback uses.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 收到比价结果后刷新列表
                if (msg.what == 1) {
                    ArrayList goodList = (ArrayList) msg.obj;
                    // A null or empty result hides the list without clearing it. For example, a
                    // tab that returns 3 rows replaces the list with those 3; a later tab that
                    // returns none leaves those 3 in goodList but sets the view to GONE.
                    if (goodList != null && goodList.size() > 0) {
                        getGoodList(ShopPriceParityActivity.this).clear();
                        getGoodList(ShopPriceParityActivity.this).addAll(goodList);
                        getGoodAdapter(ShopPriceParityActivity.this).notifyDataSetChanged();
                        lv_listView.setVisibility(View.VISIBLE);
                    }else{
                        lv_listView.setVisibility(View.GONE);
                    }
                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing by default.
                return false;
            }
        });
    }

    private void showGoodInfo(HashMap good) {
        // The strike-through flag is OR-ed into the existing paint flags, so the other flags stay
        // set.
        home_tuijian_sc_jiage.getPaint().setFlags(home_tuijian_sc_jiage.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Corner radius is 3 dp, converted to pixels by ScreenUtils. thumbnail(0.1f) shows a
        // tenth-size preview first, and override caps the decoded image at 200 by 200 pixels.
        RequestOptions _requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.getInstance(this).dp(3))).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).skipMemoryCache(false);
        _requestOptions = _requestOptions.transform(new RoundCornerCropTransform(ScreenUtils.getInstance(this).dp(3)));
        GlideUrl imageUrl = new GlideUrl(String.valueOf(good.get("thumb")), new LazyHeaders.Builder().build());
        Glide.with(this).load(imageUrl).apply(_requestOptions).thumbnail(0.1f).override(200, 200).into(goodsLogo);
        // Parsing through double accepts both "31" and "31.0" and truncates to 31. Codes not
        // listed fall back to taobao_icon.
        int type = (int) Double.parseDouble(String.valueOf(good.get("type")));
        switch (type) {
            case 11:
                form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                form_shop_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 31:
                form_shop_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            case 21:
                form_shop_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            default:
                form_shop_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        goods_title.setText(String.valueOf(good.get("title")));
        home_tuijian_jiage.setText(String.valueOf(good.get("coupon_price")));

        home_tuijian_sc_jiage.setText("￥" + good.get("origin_price"));

        good_yishou.setText("已售:" + good.get("volume"));

        goods_share_zhuan.setText("分享赚:" + good.get("commission_money"));
        goods_coupon_money.setText(good.get("coupon_money") + "元券");

        shengjizhuang.setText("升级赚￥"+good.get("level_commission_money"));
        yuguzhuang.setText("预估赚￥"+good.get("commission_money"));

        // type is captured from above. Codes 11 and 12 open the Taobao page, 31 opens Pdd, and 21
        // opens JD; other codes open nothing. The whole product map is forwarded as "good".
        ll_home_tj_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (type == 11 || type == 12) {
                    intent.setClass(ShopPriceParityActivity.this, ShopTaobaoInfoactivity.class);
                } else if (type == 31) {
                    intent.setClass(ShopPriceParityActivity.this, ShopPddInfoactivity.class);
                } else if (type == 21) {
                    intent.setClass(ShopPriceParityActivity.this, ShopJingDongInfoactivity.class);
                } else {
                    return;
                }
                intent.putExtra("good", good);
                startActivity(intent);
            }
        });

        // The row is read from goodList at click time, so a position maps to whatever the last
        // load put there.
        lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                HashMap data = (HashMap) getGoodList(ShopPriceParityActivity.this).get(position);
                // Unlike the header, this uses Integer.parseInt, so a row's type must be plain
                // digits. An empty string ends the click with no navigation.
                String str_type = String.valueOf(data.get("type"));
                if(TextUtils.isEmpty(str_type)){
                    return;
                }
                int type = Integer.parseInt(str_type);
                switch (type) {
                    case 11:
                    case 12:
                        intent.setClass(ShopPriceParityActivity.this, ShopTaobaoInfoactivity.class);
                        break;
                    case 21:
                        intent.setClass(ShopPriceParityActivity.this, ShopJingDongInfoactivity.class);
                        break;
                    case 31:
                        intent.setClass(ShopPriceParityActivity.this, ShopPddInfoactivity.class);
                        break;
                    default:
                        return;
                }
                intent.putExtra("good", data);
                startActivity(intent);
            }
        });
    }

    /**
     * The highlight swap runs only when the clicked view is a Button. The tab IDs map to source
     * codes 0 to 3 for loadPrices; for example, btn_jd passes 2. Tapping the tab that is already
     * selected still reloads it.
     */
    @OnClick({R.id.btn_all,R.id.btn_taobao,R.id.btn_jd,R.id.btn_pdd,R.id.titleBar_back})
    public void onViewClicked(View view) {
        if (view instanceof Button) {
            if (selectedTab != null) {
                selectedTab.setTextColor(Color.parseColor("#FF9A9A9A"));
                selectedTab.setSelected(false);
            }
            selectedTab = (Button) view;
            selectedTab.setTextColor(Color.parseColor("#FFFFFFFF"));
            view.setSelected(true);
        }
        switch (view.getId()){
            case R.id.btn_all:
                loadPrices(goodTitle,0);
                break;
            case R.id.btn_taobao:
                loadPrices(goodTitle,1);
                break;
            case R.id.btn_jd:
                loadPrices(goodTitle,2);
                break;
            case R.id.btn_pdd:
                loadPrices(goodTitle,3);
                break;
            case R.id.titleBar_back:
                finish();
                break;
        }
    }

    /**
     * These static accessors let the anonymous listeners and API callbacks reach the activity's
     * private list, adapter, handler and dialog.
     */
    public static ArrayList getGoodList(ShopPriceParityActivity activity) {
        return activity.goodList;
    }

    public static RecommendAdapter getGoodAdapter(ShopPriceParityActivity activity) {
        return activity.goodAdapter;
    }

    private void loadPrices(String title,int type) {
        // The dialog is shown only when it is not already up, so switching tabs quickly does not
        // stack dialogs.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        GoodsApi.getInstance(this).searchByTitle(title, type, new ApiCallback() {
            @Override
            public void onSuccess(HashMap data) {
                if (getLoadingDialog(ShopPriceParityActivity.this) != null && getLoadingDialog(ShopPriceParityActivity.this).isShowing()) {
                    getLoadingDialog(ShopPriceParityActivity.this).dismiss();
                }
                Message message = new Message();
                message.what = 1;
                message.obj = data.get("data");
                getMessageHandler(ShopPriceParityActivity.this).sendMessage(message);
            }

            @Override
            public void onFailure(HashMap data) {
                if (getLoadingDialog(ShopPriceParityActivity.this) != null && getLoadingDialog(ShopPriceParityActivity.this).isShowing()) {
                    getLoadingDialog(ShopPriceParityActivity.this).dismiss();
                }
                Message message = new Message();
                message.what = 1;
                message.obj = data.get("data");
                getMessageHandler(ShopPriceParityActivity.this).sendMessage(message);
            }
        });
    }

    public static Handler getMessageHandler(ShopPriceParityActivity activity) {
        return activity.messageHandler;
    }

    public static LoadingDialog getLoadingDialog(ShopPriceParityActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Clicks on this screen go through onViewClicked and the listeners set in showGoodInfo; this
     * override does nothing.
     */
    @Override
    public void onClick(View v) {

    }
}
