/*
 * Shows a product detail screen for the item map passed in the "good" intent extra, binds it at
 * once, and then refreshes it from the server on every resume. Network callbacks from GoodsApi
 * never touch views directly: they post to the Handler built in initHandler, which dispatches by
 * message code (0 rebinds item data, 2 updates the collect icon, 3 fills in the commission split).
 * Fields written by bindGoodData (pid, the coupon and auth URLs, commissionRate, commissionMoney,
 * haveQuan) control the later actions. Purchase and share require a stored token and a non-empty
 * pid, and otherwise send the user to login or to the authorization dialog. Scroll position drives
 * the title bar, the tabs and the go-to-top button.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.GlideImageLoader;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
import com.previewlibrary.GPreviewBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.config.LinkRouter;
import com.by.yuquan.app.base.banner.BannerTransformer;
import app.dialog.callback.ValueListener;
import app.dialog.LoadingDialog;
import app.dialog.VerifyPromptDialog;
import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import app.util.MoneyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopPddInfoactivity extends BaseActivity implements View.OnScrollChangeListener {

    private String tag = "ShopPddInfoactivity";

    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    /**
     * Looked up from the layout in initShopViews; bindGoodData, the tab listener and
     * onScrollChange all read it, so it must be set before those run.
     */
    public ShopDetailsFragment detailsFragment;
    /**
     * Time of the last accepted purchase click in milliseconds; startApp ignores clicks that come
     * within 1000 ms of it.
     */
    private long lastClickTime = 0;

    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;

    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;
    @BindView(R.id.volume)
    public TextView volume;

    private ArrayList<String> bannerTitles = new ArrayList<>();
    /**
     * True only while a tab selection is scrolling the page, so that onScrollChange calls caused
     * by that scroll do not move the tab indicator back.
     */
    private boolean isClicking = false;
    /**
     * Filled with String.valueOf, so a missing key becomes the text "null"; updateCollectStatus
     * checks for both empty and "null".
     */
    private String commissionRate = "";
    private String originId = "";

    /**
     * Preview entries kept in the same order as the banner slides; setupBanner rebuilds it and the
     * banner click listener passes it to the preview screen.
     */
    private ArrayList<UserViewInfo> infos = new ArrayList<>();

    private String commissionMoney;
    /**
     * Starts true; bindGoodData sets it from the coupon amount, and the Glide callback in
     * initShopViews reads it to decide whether a downloaded coupon background may be applied.
     */
    private boolean haveQuan = true;

    //预估收益
    @BindView(R.id.tv_commission_name)
    public TextView tv_commission_name;
    @BindView(R.id.tv_commission_1)
    public TextView tv_commission_1;
    @BindView(R.id.tv_commission_2)
    public TextView tv_commission_2;

    /**
     * goodData is the map from the intent and is never replaced; goodMap is the most recently
     * bound map (intent or server) and is what sharing reads.
     */
    private HashMap goodData;
    private HashMap goodMap;
    private Handler handler;


    /**
     * Set to "" when the item has no pid, so TextUtils.isEmpty(pid) means the user still has to
     * authorize and triggers the auth dialog.
     */
    private String pid;
    private String couponUrl,webCouponUrl,webOauthUrl;
    private LoadingDialog loadingDialog;

    /**
     * These static accessors take the activity explicitly; the anonymous callbacks below read the
     * handler, loading dialog, commission money and coupon flag through them.
     */
    public static Handler getHandler(ShopPddInfoactivity activity) {
        return activity.handler;
    }


    public static ArrayList getPreviewInfos(ShopPddInfoactivity activity) {
        return activity.infos;
    }

    public static LoadingDialog getLoadingDialog(ShopPddInfoactivity activity) {
        return activity.loadingDialog;
    }

    public static String getCommissionMoney(ShopPddInfoactivity activity) {
        return activity.commissionMoney;
    }

    public static boolean hasCoupon(ShopPddInfoactivity activity) {
        return activity.haveQuan;
    }

    public static String getWebOauthUrl(ShopPddInfoactivity activity) {
        return activity.webOauthUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
        }
    }

    /**
     * Status "1" comes from the collect button and "2" from a finished detail load; for "1" an
     * unauthorized user gets the auth dialog instead of a request. The server's answer comes back
     * as message 2.
     */
    private void updateCollectStatus(String collectStatus) {
        if("1".equals(collectStatus) && TextUtils.isEmpty(pid)){
            showPddAuthDialog();
            return;
        }
        // Nothing is sent until the server-bound item has supplied a commission rate and a coupon
        // URL, so an early call made with the intent data alone does nothing.
        if (TextUtils.isEmpty(commissionRate) || "null".equals(commissionRate) || TextUtils.isEmpty(webCouponUrl) || "null".equals(webCouponUrl))
            return;
        // The item fields are read from the original intent map, while the rate and coupon URL
        // come from the latest bind.
        String originId = String.valueOf(goodData.get("origin_id"));
        String coupon_money = String.valueOf(goodData.get("coupon_money"));
        String thumb = String.valueOf(goodData.get("thumb"));
        String volumeS = "0";
        try {
            volumeS = String.valueOf(goodData.get("volume"));
        }catch (Exception e){
            try {
                volumeS = String.valueOf(goodData.get("sales_num"));
            }catch (Exception ee){
                volumeS = "0";
            }
        }
        String couponUrl = webCouponUrl;
        String couponPrice = String.valueOf(goodData.get("coupon_price"));
        String originPrice = String.valueOf(goodData.get("origin_price"));
        String levelCommissionMoney = String.valueOf(goodData.get("level_commission_money"));
        String commissionMoney = String.valueOf(goodData.get("commission_money"));
        String title = String.valueOf(goodData.get("title"));
        // Parsing through Double accepts both "31" and "31.0"; a missing or non-numeric type keeps
        // the default 31.
        int type = 31;
        try {
            type = Double.valueOf(String.valueOf(goodData.get("type"))).intValue();
        }catch (Exception e){

        }
        GoodsApi.getInstance(ShopPddInfoactivity.this).submitCommission(originId, commissionRate, collectStatus, coupon_money, thumb, volumeS, couponUrl, couponPrice, originPrice, levelCommissionMoney, commissionMoney, title, String.valueOf(type), new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                // The current collect status comes back through onSuccess. It is forwarded as
                // message 2, and only when a "data" entry exists.
                if (map.get("data") != null) {
                    Message message = new Message();
                    message.obj = map.get("data");
                    message.what = 2;
                    getHandler(ShopPddInfoactivity.this).sendMessage(message);
                }
            }
        });
    }


    /**
     * Sharing needs a stored token and a pid. prepareShare runs first, then ShareActivity_2
     * receives the current goodMap with type 1; any exception abandons the share silently.
     */
    @OnClick(R.id.shareOnClick)
    public void shareOnClick() {
        String tokenValue = String.valueOf(SharedPrefs.get(ShopPddInfoactivity.this, "TOKEN", ""));
        if (TextUtils.isEmpty(tokenValue)) {
            Intent intent = new Intent(ShopPddInfoactivity.this, WxLoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(pid)){
            showPddAuthDialog();
            return;
        }
        try {
            prepareShare();
            Intent intent = new Intent(ShopPddInfoactivity.this, ShareActivity_2.class);
            intent.putExtra("obj", goodMap);
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {
        }
    }


    /**
     * Opens the in-app route "/rightsConter" through LinkRouter, with the label shown on the
     * destination.
     */
    @OnClick(R.id.shop_cash_layout)
    public void shegnjiyunyingshang() {
        Linked linked = new Linked();
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        LinkRouter.getInstance().openLink(ShopPddInfoactivity.this, linked);
    }

    /**
     * Debounce example: a click at time 5000 with lastClickTime 0 passes and stores 5000, and a
     * second click at 5600 (600 ms later) returns at once. The time is stored before the login
     * check, so a click that ends on the login screen also starts the window.
     */
    @OnClick(R.id.startApp)
    public void startApp() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > 1000) {
            lastClickTime = nowTime;
        } else {
            return;
        }
        String tokenValue = String.valueOf(SharedPrefs.get(ShopPddInfoactivity.this, "TOKEN", ""));
        if (TextUtils.isEmpty(tokenValue)) {
            Intent intent = new Intent();
            intent.setClass(ShopPddInfoactivity.this, WxLoginActivity.class);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(pid)){
            showPddAuthDialog();
            return;
        }
        // Opens the coupon URL as a VIEW intent. When the hard-coded package is installed, the
        // intent is pinned to one of its activities; otherwise the system picks a handler for the
        // URL.
        if (!TextUtils.isEmpty(webCouponUrl) && !"null".equals(webCouponUrl)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(webCouponUrl));
            if(isPackageInstalled(this,"com.xunmeng.pinduoduo"))
                intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "优惠券链接不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On confirmation, opens webOauthUrl from the last bind in the same way as the coupon link.
     * After the user returns, onResume reloads the item and can pick up a pid.
     */
    private void showPddAuthDialog() {
        new VerifyPromptDialog(ShopPddInfoactivity.this, R.style.dialog,"请完成拼多多授权", "拼多多授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
            @Override
            public void onChoice(Dialog dialog, boolean isOk) {
                if (isOk) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(webOauthUrl));
                    if (isPackageInstalled(dialog.getContext(), "com.xunmeng.pinduoduo"))
                        intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
                    startActivity(intent);
                }
            }
        }).setIconRes(R.mipmap.icon_auth_pdd).show();
    }

    /**
     * Returns false for a null or empty name without querying the package manager. Only
     * packages that are installed now count.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        if (packagename == null || "".equals(packagename)) {
            return false;
        }
        try {
            // With flags 0 only presence is checked; an absent package throws
            // NameNotFoundException, which is reported as false.
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /**
     * Without a stored token the login screen opens and no collect request is made.
     */
    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        String tokenValue = String.valueOf(SharedPrefs.get(ShopPddInfoactivity.this, "TOKEN", ""));
        if (TextUtils.isEmpty(tokenValue)) {
            Intent intent = new Intent(this, WxLoginActivity.class);
            startActivity(intent);
            return;
        }
        updateCollectStatus("1");
    }

    /**
     * Views are bound before the scroll listener and dialog are used. The handler is created
     * before initData, because the callbacks started there post through getHandler and need it to
     * exist; a failure in initHandler is swallowed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppddinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        shopinfo_scrollView.setOnScrollChangeListener(this);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        try {
            initHandler();
        } catch (Exception e) {
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the item, pid and collect status are fetched
        // again each time, for example after coming back from authorization.
        loadGoodDetail();
    }

    /**
     * Does nothing when no item came in the intent. The request is keyed by the intent's
     * origin_id, and the loading dialog covers it until either callback dismisses it.
     */
    private void loadGoodDetail() {
        if (goodData != null) {
            originId = String.valueOf(goodData.get("origin_id"));
            if (loadingDialog != null)
                loadingDialog.show();
            GoodsApi.getInstance(ShopPddInfoactivity.this).fetchItemInfoW(originId, new ApiCallback() {
                @Override
                public void onFailure(HashMap map) {
                    // On failure the dialog is only dismissed. The item data is delivered through
                    // onSuccess and rebound as message 0.
                    if (getLoadingDialog(ShopPddInfoactivity.this) != null && getLoadingDialog(ShopPddInfoactivity.this).isShowing())
                        getLoadingDialog(ShopPddInfoactivity.this).dismiss();
                }

                @Override
                public void onSuccess(HashMap map) {
                    if (getLoadingDialog(ShopPddInfoactivity.this) != null && getLoadingDialog(ShopPddInfoactivity.this).isShowing())
                        getLoadingDialog(ShopPddInfoactivity.this).dismiss();
                    HashMap item = (HashMap) map.get("data");
                    if (item != null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = item;
                        getHandler(ShopPddInfoactivity.this).sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Called with the intent map first and then with each server result, so every view and field
     * here is overwritten on each refresh.
     */
    private void bindGoodData(HashMap good) {
        goodMap = good;
        couponUrl = String.valueOf(good.get("coupon_url"));
        webCouponUrl = String.valueOf(good.get("web_coupon_url"));
        webOauthUrl = String.valueOf(good.get("web_oauth_url"));
        // Only pid is turned into "" when absent; the other string fields become the text "null",
        // which later checks compare against.
        pid = good.get("pid") == null ? "" : String.valueOf(good.get("pid"));
        commissionRate = String.valueOf(good.get("commission_rate"));
        final ArrayList<String> banners = new ArrayList<>();
        ArrayList smallimages = new ArrayList();
        // Banner image fallback: use small_images when it is present and non-empty, else thumb,
        // else good_image. For example, an empty small_images with thumb "a.jpg" gives a single
        // slide "a.jpg".
        try {
            if (good.get("small_images") != null) {
                smallimages = (ArrayList) good.get("small_images");
            }
        } catch (Exception e) {
        }
        if (smallimages.size() == 0) {
            try {
                if (good.get("thumb") != null) {
                    smallimages.add(String.valueOf(good.get("thumb")));
                }
            } catch (Exception e) {
            }
        }
        if (smallimages.size() == 0) {
            try {
                if (good.get("good_image") != null) {
                    smallimages.add(String.valueOf(good.get("good_image")));
                }
            } catch (Exception e) {
            }
        }
        for (int i = 0; i < smallimages.size(); i++) {
            banners.add(String.valueOf(smallimages.get(i)));
        }

        setupBanner(banners);
        // Unlike in updateCollectStatus, this parse is not guarded, so the type key has to hold a
        // number.
        Double myType = Double.valueOf(String.valueOf(good.get("type")));
        // Codes 11, 12, 21 and 31 each select their own logo set; any other code reuses the set
        // for 11.
        switch (myType.intValue()) {
            case 11:
                this.good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                this.good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                this.good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                this.good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                this.good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        // Plain concatenation, so a missing price shows as "null".
        shopinfo_jiage_x.setText("" + good.get("coupon_price"));
        shopinfo_jiage_y.setText("¥" + good.get("zk_final_price"));
        // OR-ing keeps the paint's existing flags and adds strike-through for the original price.
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        String couon_money = String.valueOf(good.get("coupon_money"));
        commissionMoney = String.valueOf(good.get("commission_money"));
        double couponMoney = 0.0;
        // A missing or non-numeric coupon_money leaves 0.0, which the check below treats as having
        // no coupon.
        try {
            couponMoney = Double.valueOf(String.valueOf(good.get("coupon_money")));
        } catch (Exception e) {

        }
        couon_money = MoneyUtils.format(String.valueOf(couponMoney));
        zigou_zhuan.setText("自购省¥" + commissionMoney);
        // For example, coupon_money "0" or "null" shows the no-coupon background with the amount,
        // dates and label hidden, while "5" shows all three.
        if (couponMoney == 0.0) {
            haveQuan = false;
            //没有优惠券
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            zigou_zhuan.setText("自购省¥" + commissionMoney);
        } else {
            // The background is reset only when a bind moves from no coupon to coupon, because the
            // no-coupon branch replaced it. Since haveQuan starts true, the first bind keeps
            // whatever background initShopViews set.
            if (!haveQuan)
                ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
            haveQuan = true;
            //有优惠券
            ongetyhqlayout.setVisibility(View.VISIBLE);
            shopinfo_yhq_num.setVisibility(View.VISIBLE);
            coupon_at_time.setVisibility(View.VISIBLE);
            noquna_txt.setVisibility(View.VISIBLE);
        }
        shopinfo_yhq_num.setText(couon_money);
        coupon_at_time.setText("使用期限：" + good.get("coupon_start_at") + "至" + good.get("coupon_end_at"));
        String desc = String.valueOf(good.get("description"));
        if (TextUtils.isEmpty(desc) || "null".equals(desc)) {
            this.description.setVisibility(View.GONE);
        } else {
            this.description.setVisibility(View.VISIBLE);
            this.description.setText(Html.fromHtml(desc));
        }

        String levelName = String.valueOf(good.get("level_name"));
        shengjizhuan.setText("现在升级为" + levelName + "，立即赚" + good.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚¥" + good.get("commission_money"));
        int platformIcon = R.mipmap.tianmao_icon;
        String title = "";
        switch (myType.intValue()) {
            case 11:
                platformIcon = R.mipmap.taobao_icon;
                break;
            case 12:
                platformIcon = R.mipmap.tianmao_icon;
                break;
            case 21:
                platformIcon = R.mipmap.jidong_icon;
                break;
            case 31:
                platformIcon = R.mipmap.pinduoduo_icon;
                break;
            default:
                platformIcon = R.mipmap.taobao_icon;
                break;
        }
        // The img source is the drawable resource id written as a decimal string; the ImageGetter
        // parses it back with Integer.parseInt and sizes the icon to 17 dp square in front of the
        // title.
        title = "<img src='" + platformIcon + "'>" + "  " + good.get("title");
        this.goodName.setText(Html.fromHtml(title, new Html.ImageGetter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public Drawable getDrawable(String source) {

                int rId = Integer.parseInt(source);

                Drawable d = getResources().getDrawable(rId, null);

                d.setBounds(0, 0, ScreenUtils.getInstance(ShopPddInfoactivity.this).dp2px(17), ScreenUtils.getInstance(ShopPddInfoactivity.this).dp2px(17));

                return d;
            }

        }, null));
        // Long press copies the raw title, without the icon markup, to the clipboard. Returning
        // false leaves the event unconsumed.
        this.goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String label = String.valueOf(good.get("title"));
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", label));
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();

                return false;
            }
        });

        // Shop name and the three scores are set only when the item has a "shop" map; otherwise
        // the previous values stay.
        HashMap shop = (HashMap) good.get("shop");
        if (shop != null) {
            this.shopName.setText(String.valueOf(shop.get("name")));
            this.score_1.setText(String.valueOf(shop.get("desc")));
            this.score_2.setText(String.valueOf(shop.get("serv")));
            this.score_3.setText(String.valueOf(shop.get("lgst")));
        }

        // The details fragment receives the same image list as the banner.
        if (this.detailsFragment != null)
            this.detailsFragment.showImages(banners);

        String levelCommissionMoney = String.valueOf(good.get("level_commission_money"));
        String commissionMoney = String.valueOf(good.get("commission_money"));
        double levelCommissionMoneyD = 0.0;
        try {
            levelCommissionMoneyD = Double.valueOf(levelCommissionMoney);
        } catch (Exception e) {
        }
        // The upgrade row is hidden when the level commission equals the normal commission as
        // text, parses to 0 or fails to parse, or the level name is missing. Example: level "5.2",
        // commission "3.1" and a level name shows it.
        if (levelCommissionMoney.equals(commissionMoney) || levelCommissionMoneyD == 0.0 || TextUtils.isEmpty(levelName) || "null".equals(levelName)) {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the goods URL from the bound item and the stored USERID, then preloads it through
     * Glide with a 10 s timeout and full disk caching before the share screen opens. Missing keys
     * are passed as "null".
     */
    private void prepareShare() {
        if (goodMap != null) {
            String coupon_url = String.valueOf(goodMap.get("web_coupon_url"));
            String origin_id = String.valueOf(goodMap.get("origin_id"));
            String title = String.valueOf(goodMap.get("title"));
            String pic_url = String.valueOf(goodMap.get("thumb"));
            String couponMoney = String.valueOf(goodMap.get("coupon_money"));
            String couponPrice = String.valueOf(goodMap.get("coupon_price"));
            String origin_price = String.valueOf(goodMap.get("origin_price"));
            String userid = String.valueOf(SharedPrefs.get(ShopPddInfoactivity.this, "USERID", ""));
            String type = String.valueOf(goodMap.get("type"));
            String originVolume = String.valueOf(goodMap.get("volume"));
            String url = GoodsApi.getInstance(this).buildGoodsUrl(origin_id, coupon_url, type, title, pic_url, couponMoney, couponPrice, origin_price, originVolume, userid);
            RequestOptions options = new RequestOptions();
            options.timeout(10000);
            Glide.with(ShopPddInfoactivity.this)
                    .applyDefaultRequestOptions(options)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        }
    }


    /**
     * Current slide URLs, cleared and refilled by setupBanner and handed to the banner as its
     * image list.
     */
    private ArrayList<String> bannesS = new ArrayList<>();

    /**
     * Each slide gets an empty title so the title list matches the image list in length. The
     * banner is sized square to the screen width, and start() is called after all settings.
     */
    private void setupBanner(ArrayList slides) {
        bannesS.clear();
        bannerTitles.clear();
        if (slides != null) {
            for (int i = 0; i < slides.size(); i++) {
                bannesS.add("" + String.valueOf(slides.get(i)));
                bannerTitles.add("");
            }
        }

        // The slide and title lists are still refreshed when the banner view is missing; only the
        // banner setup and the preview list are skipped.
        if (shopinfo_banner == null) return;

        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(ScreenUtils.getInstance(this).getScreenWidth(),
                ScreenUtils.getInstance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(LP_WW);
        //设置banner样式
        shopinfo_banner.setBannerStyle(2);
//设置图片加载器
        shopinfo_banner.setImageLoader(new GlideImageLoader());
//设置图片集合
        shopinfo_banner.setImages(bannesS);
        shopinfo_banner.setBannerAnimation(BannerTransformer.DEFAULT);
//设置图片标题
        shopinfo_banner.setBannerTitles(bannerTitles);
        shopinfo_banner.setAutoPlay(false);
        shopinfo_banner.setDelayTime(3000);
        shopinfo_banner.setIndicatorGravity(7);

        // Rebuilt in slide order so that the clicked position passed to the preview screen points
        // to the same image.
        infos.clear();
        for (int i = 0; i < bannesS.size(); i++) {
            infos.add(new UserViewInfo(bannesS.get(i)));
        }

        shopinfo_banner.setOnBannerListener(new ValueListener() {
            @Override
            public void onValue(int position) {

                GPreviewBuilder.from(ShopPddInfoactivity.this)
                        .to(CustomImageActivity.class)
                        .setData(infos)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
//banner设置方法全部调用完毕时最后调用
        shopinfo_banner.start();
    }

    /**
     * Order matters: tabs and views (including the details fragment lookup) are set up before the
     * first bind, which shows the intent data before the server refresh in onResume.
     * loadCommissionInfo then fetches the split shown as message 3.
     */
    private void initData() {
        goodData = (HashMap) getIntent().getSerializableExtra("good");
        initTabs();
        initShopViews();
        bindGoodData(goodData);
        loadCommissionInfo();
        try {
            if (goodData != null) {
                // The sales count falls back to sales_num when volume is empty or the text "null";
                // any exception leaves the count unset.
                if (!TextUtils.isEmpty(String.valueOf(goodData.get("volume"))) && !"null".equals(String.valueOf(goodData.get("volume")))) {
                    volume.setText(goodData.get("volume") + "人已购买");
                } else {
                    volume.setText(goodData.get("sales_num") + "人已购买");
                }
            }
        } catch (Exception e) {
        }
    }

    private void loadCommissionInfo() {
        // The commission split arrives through onSuccess and is handled as message 3.
        GoodsApi.getInstance(ShopPddInfoactivity.this).fetchFavorites(new ApiCallback() {
            @Override
            public void onFailure(HashMap map) {

            }

            @Override
            public void onSuccess(HashMap map) {
                Message message = new Message();
                message.what = 3;
                message.obj = map.get("data");
                getHandler(ShopPddInfoactivity.this).sendMessage(message);
            }
        });
    }

    /**
     * Created during onCreate, so messages run on the main thread and can update views. The whole
     * switch sits in one try, so a parsing error drops only the rest of that message; returning
     * false leaves the message unmarked as handled.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            HashMap data = (HashMap) msg.obj;
                            // Server data replaces the intent data, and the collect status is
                            // queried with "2" only after the coupon URL and rate have been bound.
                            bindGoodData(data);
                            updateCollectStatus("2");
                            break;
                        case 2:
                            HashMap collect = (HashMap) msg.obj;
                            int collectStatus = 0;
                            try {
                                // A missing or non-numeric status counts as 0, so only an exact 1
                                // shows the collected text and icon.
                                collectStatus = Integer.valueOf(String.valueOf(collect.get("collectStatus")));
                            } catch (Exception e) {
                            }
                            if (collectStatus != 1) {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                }
                            } else {
                                if (_colletion_txt != null) {
                                    _colletion_txt.setText("已收藏");
                                    _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                }
                            }
                            break;
                        case 3:
                            HashMap simpleCommission = (HashMap) msg.obj;
                            // Example: base 0.6, platform 0.2 and commission money "10.25" give
                            // 0.6 × 10.25 = 6.15 and 0.2 × 10.25 = 2.05, each rounded half-up to 2
                            // decimals. If the commission money is not numeric, the exception ends
                            // this case after the title has been set.
                            double base = Double.valueOf(String.valueOf(simpleCommission.get("base")));
                            double platform = Double.valueOf(String.valueOf(simpleCommission.get("platform")));
                            String title = String.valueOf(simpleCommission.get("title"));
                            tv_commission_name.setText(title + " (福利+奖励)");
                            double commission = Double.valueOf(ShopPddInfoactivity.getCommissionMoney(ShopPddInfoactivity.this));
                            BigDecimal companyD = BigDecimal.valueOf(base);
                            BigDecimal platformD = BigDecimal.valueOf(platform);
                            BigDecimal commissionD = BigDecimal.valueOf(commission);
                            // Dividing by 1 with scale 2 and ROUND_HALF_UP only rounds the
                            // product; BigDecimal.valueOf(double) keeps decimals such as 0.6 as
                            // written.
                            double companyDouble = companyD.multiply(commissionD).divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            double platformDouble = platformD.multiply(commissionD).divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_commission_2.setText(platformDouble + "");
                            tv_commission_1.setText(companyDouble + "");

                            break;
                    }
                } catch (Exception e) {

                }

                return false;
            }
        });
    }


    /**
     * Tab 0 goes to the top through the go-to-top button's click handler, and tab 1 scrolls to the
     * details fragment's Y position. Reselecting tab 0 goes to the top again.
     */
    private void initTabs() {

        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isClicking = true;
                switch (tab.getPosition()) {
                    case 0:
                        gotoTop_btn.performClick();
                        break;
                    case 1:
                        shopinfo_scrollView.scrollTo(0, (int) detailsFragment.getView().getY());
                        break;
                }
                isClicking = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    gotoTop_btn.performClick();
                }
            }
        });

    }

    /**
     * The bottom bar slides in from one screen height below over 500 ms. The coupon background
     * uses a global URL when one is set, loaded without the memory cache and with the default
     * drawable on error or fallback.
     */
    private void initShopViews() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(0.0f, 0.0f, ScreenUtils.getInstance(this).getScreenHeight(), shops_down_layout.getTranslationY());
        mHiddenAction.setDuration(500);
        shops_down_layout.startAnimation(mHiddenAction);
        shops_down_layout.setVisibility(View.VISIBLE);


        detailsFragment = (ShopDetailsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.shopdetailsfragment_layout);

        purchase_btn.setOnClickListener(this);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopinfo_scrollView.fullScroll(0);

                //置顶并且获取焦点
                shopinfo_scrollView.fullScroll(0);
            }
        });
        if (TextUtils.isEmpty(AppApplication.couponBackgroundUrl)) {
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        } else {

            final RequestBuilder requestBuilder = Glide
                    .with(ShopPddInfoactivity.this)
                    .load(AppApplication.couponBackgroundUrl)
                    .skipMemoryCache(true)
                    .error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq);
            requestBuilder.into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // A downloaded image is applied only while the item has a coupon, so it does
                    // not cover the no-coupon background set by bindGoodData.
                    if (hasCoupon(ShopPddInfoactivity.this)) {
                        ongetyhqlayout.setBackground(resource);
                    }
                }

            });
        }
    }

    /**
     * Thresholds: past 5 px the title bar turns white and the tabs appear; past 1000 px the
     * go-to-top button shows. Example: scrollY 1200 with the details fragment at Y 900 moves the
     * indicator to tab 1, unless a tab click is scrolling.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);
        } else {
            superTitleLayout.setBackgroundColor(Color.TRANSPARENT);
            shopinfo_tablayout.setVisibility(View.GONE);
        }
        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }
        if (!isClicking) {
            if (scrollY > (detailsFragment.getView().getY())) {
                if (shopinfo_tablayout.getSelectedTabPosition() != 1)
                    shopinfo_tablayout.setScrollPosition(1, 0, true);
            } else {
                if (shopinfo_tablayout.getSelectedTabPosition() != 0)
                    shopinfo_tablayout.setScrollPosition(0, 0, true);
            }
        }

    }


    /**
     * Closes this screen and opens the main tab activity with the "gohome" extra set to "/home".
     */
    @OnClick(R.id.gohome)
    public void gohome() {
        this.finish();
        Intent intent = new Intent(this, MainTabAcitivity.class);
        intent.putExtra("gohome", "/home");
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        this.finish();
    }

    /**
     * Passes the image URL to FullImageActivity in the "url" extra.
     */
    private void openFullImage(String imgUrl) {
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", imgUrl);
        startActivity(intent);
    }
}
