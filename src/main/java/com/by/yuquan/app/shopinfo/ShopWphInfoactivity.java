/*
 * Shows one goods item's detail page. It first binds the goods map passed in the "good" intent
 * extra, then requests fuller detail and commission ratios. The answers return through a
 * main-thread Handler keyed by message code: 0 for detail, 2 for collect status, 3 for ratios.
 * bindGoodData binds both the intent map and the detail answer, and it fills couponUrl, appUrl,
 * commissionRate and commissionMoney, which purchase, collect and the ratio message read later.
 * Scrolling drives the title bar colour, the back-to-top button and the two-tab indicator, while
 * tab taps scroll the page. Share, purchase and collect each need a saved TOKEN, or they open the
 * login screen instead.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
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
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import com.by.yuquan.app.base.banner.BannerTransformer;
import app.dialog.callback.ValueListener;
import app.util.MoneyUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * View.OnScrollChangeListener and View.setOnScrollChangeListener exist only from API 23, which is
 * why the whole class carries this level.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopWphInfoactivity extends BaseActivity implements View.OnScrollChangeListener {
    private String tag = "ShopPddInfoactivity";
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.description)
    public TextView description;
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;
    @BindView(R.id.shopName)
    public TextView shopName;

    @BindView(R.id.tv_commission_name)
    public TextView tv_commission_name;
    @BindView(R.id.tv_commission_1)
    public TextView tv_commission_1;
    @BindView(R.id.tv_commission_2)
    public TextView tv_commission_2;

    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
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
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;
    public ShopDetailsFragment detailsFragment;
    @BindView(R.id.volume)
    public TextView volume;

    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    /**
     * Time of the last accepted purchase tap, in epoch milliseconds; startApp updates it only when
     * a tap gets through its one-second gate.
     */
    private long lastClickTime = 0;
    /**
     * Banner image URLs and matching empty titles; setupBanner clears and refills both, so they
     * always have equal length.
     */
    private ArrayList<String> bannerUrls = new ArrayList<String>();
    private ArrayList<String> bannerTitles = new ArrayList<String>();

    /**
     * True only while onTabSelected is running, so scroll callbacks raised by its own scrolling do
     * not move the tab indicator back.
     */
    private boolean isTabSwitching = false;
    /**
     * Coupon link from the goods "url" map. It is built with String.valueOf, so it can hold the
     * text "null" when the key is missing.
     */
    private String couponUrl;
    private List<String> stringList = new ArrayList<>();
    /**
     * Starts empty and becomes String.valueOf(commission_rate) in bindGoodData; postGoodAction
     * refuses to submit while it is empty or "null".
     */
    private String commissionRate = "";
    private String originId = "";

    /**
     * App deep link from the goods "url" map; startApp prefers it over couponUrl when the external
     * app is installed.
     */
    private String appUrl;
    /**
     * Commission text from the most recent bindGoodData; message 3 parses it as the base amount
     * that the ratios multiply.
     */
    private String commissionMoney;

    /**
     * Preview entries rebuilt from bannerUrls in the same order, so a banner index maps straight
     * to a preview index.
     */
    private ArrayList<UserViewInfo> previewInfos = new ArrayList<>();

    /**
     * Created in initHandler on the thread running onCreate; every API callback in this class
     * posts to it instead of touching views directly.
     */
    private Handler handler;
    /**
     * The map most recently passed to bindGoodData, which is either the intent map or the detail
     * answer; share and reportView read it.
     */
    private HashMap goodInfo;

    /**
     * The map from the intent extra, kept unchanged; postGoodAction and the volume label read it
     * rather than goodInfo.
     */
    private HashMap goodData;
    /**
     * Set by bindGoodData; the coupon background loaded by Glide is applied only while this is
     * true, so a no-coupon background is not overwritten.
     */
    private boolean hasCoupon = true;
    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Any scroll past 5 px gives the title bar a solid white background and shows the tabs; at
        // the very top the bar is transparent and the tabs are hidden.
        if (scrollY > 5) {
            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);
        } else {
            superTitleLayout.setBackgroundColor(Color.TRANSPARENT);

            shopinfo_tablayout.setVisibility(View.GONE);
        }
        // The back-to-top button appears only after the page has scrolled more than 1000 px.
        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }
        // Picks the tab from the scroll position. Once the scroll passes the details fragment's
        // top edge, tab 1 is selected; otherwise tab 0 is.
        if (!isTabSwitching) {
            if (scrollY > detailsFragment.getView().getY()) {
                // 如果没有选中，才执行选中
                if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                    shopinfo_tablayout.setScrollPosition(1, 0f, true);
                }
            } else {
                // 如果没有选中，才执行选中
                if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                    shopinfo_tablayout.setScrollPosition(0, 0f, true);
                }
            }
        }
    }

    /**
     * setContentView and ButterKnife.bind must run before any bound view is used, including the
     * scroll listener registration on the next lines.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopwphinfoactivity_layout);
        unbinder = ButterKnife.bind(ShopWphInfoactivity.this);
        shopinfo_scrollView.setOnScrollChangeListener(ShopWphInfoactivity.this);
        // The handler must exist before initData, because initData starts requests whose callbacks
        // post to it. A failure here is swallowed, and the page still binds the intent data.
        try {
            initHandler();
        } catch (Exception ex) {

        }
        initData();

    }

    @OnClick(R.id.shareOnClick)
    public void shareOnClick() {
        // Without a TOKEN, a tap opens the login screen and nothing is shared. Otherwise
        // ShareActivity receives goodInfo with type 1, and any exception from starting it is
        // swallowed.
        Context context = this;
        String passWord = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
        if (TextUtils.isEmpty(passWord)) {
            Intent intent = new Intent(this, WxLoginActivity.class);
            startActivity(intent);
            return;
        }
        try {
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("obj", goodInfo);
            intent.putExtra("type", 1);
            startActivity(intent);

        } catch (Exception ex) {

        }


    }

    private void initData() {
        // Reads the goods map from the intent. Tabs are set up before views, but the tab listener
        // only reads detailsFragment on a tap, by which time initViews has set it.
        goodData = (HashMap) getIntent().getSerializableExtra("good");
        initTabs();
        initViews();
        // A goods map without a numeric type stops its binding (see bindGoodData); the detail
        // request below still runs and binds its answer.
        try {
            bindGoodData(goodData);
        } catch (NumberFormatException ex) {

        }
        loadGoodDetail();
        loadCommissionInfo();
        // Prefers "volume" over "sales_num" for the bought-count label; String.valueOf turns a
        // missing value into "null", which counts as absent. For example, volume 120 gives
        // "120人已购买". INVISIBLE keeps the label's space when neither count exists.
        if (goodData != null) {
            try {
                if (!TextUtils.isEmpty(String.valueOf(goodData.get("volume"))) && !"null".equals(String.valueOf(goodData.get("volume")))) {
                    if (goodData.get("volume") == null) {
                        volume.setVisibility(View.INVISIBLE);
                    } else {
                        volume.setVisibility(View.VISIBLE);
                        volume.setText(goodData.get("volume") + "人已购买");
                    }
                } else {
                    if (goodData.get("sales_num") == null) {
                        volume.setVisibility(View.INVISIBLE);
                    } else {
                        volume.setVisibility(View.VISIBLE);
                        volume.setText(goodData.get("sales_num") + "人已购买");
                    }
                }

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Stores origin_id as text (the text "null" if it is absent) and queries the detail with it
     * and an empty second argument. A reply without a "data" map posts nothing.
     */
    private void loadGoodDetail() {
        if (goodData != null) {
            originId = String.valueOf(goodData.get("origin_id"));
            // Only the onSuccess callback forwards data. Message 0 carries the detailed goods map
            // to the handler.
            GoodsApi.getInstance(this).queryItemByKeywords(originId, "", new ApiCallback() {

                @Override
                public void onFailure(HashMap data) {

                }

                @Override
                public void onSuccess(HashMap data) {
                    HashMap goodsDetail = (HashMap) data.get("data");
                    if (goodsDetail != null) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = goodsDetail;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    // 提交信息保存到服务器
    private void postGoodAction(final String collectType) {
        // Submits only when both commissionRate and couponUrl hold real text. Those come from the
        // latest bindGoodData, while the remaining fields come from the intent map goodData.
        if (!TextUtils.isEmpty(commissionRate) && !"null".equals(commissionRate)) {

            if (!TextUtils.isEmpty(couponUrl) && !"null".equals(couponUrl)) {
                String originId = String.valueOf(goodData.get("origin_id"));
                // An origin id longer than 16 characters ends the call without submitting.
                if (originId.length() > 16) return;
                String couponMoney;
                Object couponMoneyObj = goodData.get("coupon_money");
                if (couponMoneyObj == null) {
                    couponMoney = "0";
                } else {
                    couponMoney = String.valueOf(couponMoneyObj);
                }
                String pic_url = String.valueOf(goodData.get("thumb"));
                // Defaults to "0" and then tries volume, then sales_num. The catch falls back to
                // sales_num again if reading volume throws.
                String volume = "0";
                try {
                    if (goodData.get("volume") != null) {
                        volume = String.valueOf(goodData.get("volume"));
                    } else if (goodData.get("sales_num") != null) {
                        volume = String.valueOf(goodData.get("sales_num"));
                    }
                } catch (Exception ex) {
                    try {
                        if (goodData.get("sales_num") != null) {
                            volume = String.valueOf(goodData.get("sales_num"));
                        }
                    } catch (Exception ex2) {
                    }
                }

                String couponPrice = String.valueOf(goodData.get("coupon_price"));
                String origin_price = String.valueOf(goodData.get("origin_price"));

                String level_commission_money = String.valueOf(goodData.get("level_commission_money"));
                String commission_money = String.valueOf(goodData.get("commission_money"));

                String title = String.valueOf(goodData.get("title"));
                // Defaults to 31 when type does not parse. A value such as "55.0" goes through
                // Double, so it becomes 55.
                int type = 31;
                try {
                    type = Double.valueOf(String.valueOf(goodData.get("type"))).intValue();
                } catch (Exception ex) {

                }
                // collectType is "2" after a detail load and "1" on a collect tap; either reply
                // carrying "data" becomes message 2, which updates the collect label.
                GoodsApi.getInstance(this).submitCommission(originId, commissionRate, collectType, couponMoney, pic_url,
                        volume, couponUrl, couponPrice, origin_price, level_commission_money,
                        commission_money, title, String.valueOf(type), new ApiCallback() {

                            @Override
                            public void onFailure(HashMap data) {

                            }

                            @Override
                            public void onSuccess(HashMap data) {
                                if (data.get("data") != null) {
                                    Message message = new Message();
                                    message.obj = data.get("data");
                                    message.what = 2;
                                    handler.sendMessage(message);
                                }
                            }
                        });
            }

        }
    }


    /**
     * Every successful reply becomes message 3, even when "data" is null; the handler then fails
     * on the null map and drops the message in its catch.
     */
    private void loadCommissionInfo() {
        GoodsApi.getInstance(this).fetchFavorites(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

            }

            @Override
            public void onSuccess(HashMap data) {
                Message message = new Message();
                message.what = 3;
                message.obj = data.get("data");
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fills the URL lists before checking the banner, so they stay in step with the data even when
     * the banner view is absent.
     */
    private void setupBanner(ArrayList<String> pics) {
        bannerUrls.clear();
        bannerTitles.clear();
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                bannerUrls.add(String.valueOf(pics.get(i)));
                bannerTitles.add("");
            }
        }
        if (shopinfo_banner == null) return;
        // Sizes the banner as a square whose side is the screen width.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getInstance(this).getScreenWidth(), ScreenUtils.getInstance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams);
        //设置banner样式
        shopinfo_banner.setBannerStyle(2);
        //设置图片加载器
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        shopinfo_banner.setImages(bannerUrls);
        shopinfo_banner.setBannerAnimation(BannerTransformer.DEFAULT);
        //设置banner标题集合（与图片对应）
        shopinfo_banner.setBannerTitles(bannerTitles);
        //设置自动轮播
        shopinfo_banner.isAutoPlay(false);
        //设置轮播时间
        shopinfo_banner.setDelayTime(3000);
        shopinfo_banner.setIndicatorGravity(7);
        // Rebuilt on each call, so a later detail answer replaces the preview set rather than
        // adding to it.
        previewInfos.clear();
        // 放大图片预览
        for (int i = 0; i < bannerUrls.size(); i++) {
            previewInfos.add(new UserViewInfo(bannerUrls.get(i)));
        }
        shopinfo_banner.setOnBannerListener(new ValueListener() {

            @Override
            public void onValue(int index) {//监听用户点击banner并放大图片
                // Opens the preview screen at the tapped index over the whole image list, with a
                // number indicator.
                GPreviewBuilder.from(ShopWphInfoactivity.this)
                        .to(CustomImageActivity.class)
                        .setData(previewInfos)   // 数据
                        .setCurrentIndex(index)  // 默认预览第几个
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number) // 指示器类型
                        .start();
            }
        });
        //banner设置方法全部调用完毕时最后调用
        shopinfo_banner.start();
    }

    private void bindGoodData(final HashMap good) {
        // goodInfo must be set before reportView, which reads it for the view report.
        goodInfo = good;
        // A missing "url" map leaves couponUrl and appUrl at their previous values, so an earlier
        // bind's links survive.
        HashMap urls = (HashMap) good.get("url");
        if (urls != null) {
            couponUrl = String.valueOf(urls.get("url"));
            appUrl = String.valueOf(urls.get("appUrl"));
        }
        commissionRate = String.valueOf(good.get("commission_rate"));
        reportView();
        ArrayList<String> pics = new ArrayList<>();
        ArrayList images = new ArrayList<>();
        // Image sources are tried in order: small_images, then goodsDetailPictures, then the
        // single thumb. A value that is not a list throws ClassCastException, which is caught, and
        // the next source is tried.
        try {
            if (good.get("small_images") != null) {
                images = (ArrayList) good.get("small_images");
            }
        } catch (Exception ex) {

        }
        if (images.size() == 0) {
            try {
                if (good.get("goodsDetailPictures") != null) {
                    images = (ArrayList) good.get("goodsDetailPictures");
                }
            } catch (Exception ex) {

            }
        }
        if (images.size() == 0) {
            try {
                if (good.get("thumb") != null) {
                    images.add(String.valueOf(good.get("thumb")));
                }
            } catch (Exception ex) {

            }
        }
        for (int i = 0; i < images.size(); i++) {
            pics.add(String.valueOf(images.get(i)));
        }
        setupBanner(pics);
        // Parsing the type comes after the banner and report. A missing or non-numeric type
        // therefore throws NumberFormatException here and skips every step below, which leaves
        // prices, coupon and title unbound.
        Double type = Double.valueOf(String.valueOf(good.get("type")));
        // 根据商品来源设置平台图标
        switch (type.intValue()) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopIcon.setBackgroundResource(R.mipmap.tianmao_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopIcon.setBackgroundResource(R.mipmap.jidong_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopIcon.setBackgroundResource(R.mipmap.pinduoduo_big);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            case 55:
                good_from_logo.setBackgroundResource(R.mipmap.wph_logo_icon);
                shopIcon.setBackgroundResource(R.mipmap.wph_logo_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.wph_logo_icon);
                break;
            default:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopIcon.setBackgroundResource(R.mipmap.taobao_icon);
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
        shopinfo_jiage_x.setText(String.valueOf(good.get("coupon_price")));
        shopinfo_jiage_y.setText("¥" + good.get("zk_final_price"));
        // Adds the strike-through flag to the paint's existing flags, so the original price is
        // shown crossed out.
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        commissionMoney = String.valueOf(good.get("commission_money"));
        // Stays 0.0 when coupon_money is missing or not numeric, which then takes the no-coupon
        // branch below.
        double couponMoney = 0.0;
        try {
            couponMoney = Double.valueOf(String.valueOf(good.get("coupon_money")));
        } catch (Exception ex) {

        }
        MoneyUtils.format(String.valueOf(couponMoney));
        zigou_zhuan.setText("自购省¥" + commissionMoney);
        // A zero coupon hides the coupon amount, period and related text and switches to the
        // no_quan background. hasCoupon false keeps a later Glide load from replacing that
        // background.
        if (couponMoney == 0.0) {
            hasCoupon = false;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            zigou_zhuan.setText("自购省¥" + commissionMoney);
        } else {
            hasCoupon = true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }
        // The coupon amount passes through MoneyUtils.format before display; the period shows the
        // start and end values as they arrive, "null" included.
        shopinfo_yhq_num.setText(MoneyUtils.format(String.valueOf(couponMoney)));
        coupon_at_time.setText("使用期限：" + good.get("coupon_start_at") + "至"
                + good.get("coupon_end_at"));
        // An empty or missing description hides the view; otherwise the text is rendered as HTML.
        String desc = String.valueOf(good.get("description"));
        if (TextUtils.isEmpty(desc) || "null".equals(desc)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(Html.fromHtml(desc));
        }
        String levelName = String.valueOf(good.get("level_name"));
        shengjizhuan.setText("现在升级为" + levelName + "，立即赚"
                + good.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚¥" + good.get("commission_money"));
        // Picks the same logo mapping again, this time as the inline icon placed before the title.
        int iconRes;
        switch (type.intValue()) {
            case 11:
                iconRes = R.mipmap.taobao_icon;
                break;
            case 12:
                iconRes = R.mipmap.tianmao_icon;
                break;
            case 21:
                iconRes = R.mipmap.jidong_icon;
                break;
            case 31:
                iconRes = R.mipmap.pinduoduo_icon;
                break;
            case 55:
                iconRes = R.mipmap.wph_logo_icon;
                break;
            default:
                iconRes = R.mipmap.taobao_icon;
                break;
        }
        // 标题前插入平台图标，src 为图标资源 id
        String titleHtml = "<img src='" + iconRes + "'>  " + good.get("title");
        // The ImageGetter reads the img src as a resource id, loads that drawable and sizes it to
        // 17dp square so it sits in line with the title text.
        goodName.setText(Html.fromHtml(titleHtml, new Html.ImageGetter() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public Drawable getDrawable(String source) {
                int resId = Integer.parseInt(source);
                Drawable drawable = ShopWphInfoactivity.this.getResources().getDrawable(resId, null);
                drawable.setBounds(0, 0, ScreenUtils.getInstance(ShopWphInfoactivity.this).dip2px(17), ScreenUtils.getInstance(ShopWphInfoactivity.this).dip2px(17));
                return drawable;
            }
        }, null));
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the raw title to the clipboard. Returning false leaves the long press
                // unconsumed.
                String title = String.valueOf(good.get("title"));
                ClipboardManager clipboard = (ClipboardManager) ShopWphInfoactivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", title));
                Toast.makeText(ShopWphInfoactivity.this.getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // Shop name and the three scores are filled only when a "shop" map is present; otherwise
        // the previous texts stay.
        HashMap shop = (HashMap) good.get("shop");
        if (shop != null) {
            shopName.setText(String.valueOf(shop.get("name")));
            score_1.setText(String.valueOf(shop.get("desc")));
            score_2.setText(String.valueOf(shop.get("serv")));
            score_3.setText(String.valueOf(shop.get("lgst")));
        }
        if (pics.size() > 0) {
            pics.get(0).toString();
        }
        // The details fragment receives the same picture list as the banner.
        if (detailsFragment != null) {
            if (pics.size() > 0) {
                pics.get(0).toString();
            }
            detailsFragment.showImages(pics);
        }
        // Shows the upgrade row only when the level commission text differs from the commission,
        // parses to non-zero, and a level name exists. For example, "5.0" against "3.2" with a
        // name shows it; "3.2" against "3.2" hides it.
        String levelCommission = String.valueOf(good.get("level_commission_money"));
        String commission = String.valueOf(good.get("commission_money"));
        double levelCommissionValue = 0.0;
        try {
            levelCommissionValue = Double.valueOf(levelCommission);
        } catch (Exception ex) {

        }
        if (!levelCommission.equals(commission) && levelCommissionValue != 0.0 && !TextUtils.isEmpty(levelName) && !"null".equals(levelName)) {
            rl_shengji.setVisibility(View.VISIBLE);
        } else {
            rl_shengji.setVisibility(View.GONE);
        }
    }


    private void initHandler() throws Exception{
        // The callback always returns false. Any exception in a case, such as a bad cast or parse,
        // is swallowed, and that message is dropped.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            // Rebinds with the detail answer, then submits with collectType "2".
                            // The reply to that submission comes back as message 2 with the
                            // collect status.
                            bindGoodData((HashMap) msg.obj);
                            postGoodAction("2");
                            break;
                        case 2:
                            HashMap data = (HashMap) msg.obj;
                            // Stays 0 when collectStatus is missing or not an integer, so only an
                            // exact 1 shows the collected state.
                            int collectStatus = 0;
                            try {
                                collectStatus = Integer.valueOf(String.valueOf(data.get("collectStatus")));
                            } catch (Exception ex) {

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
                            // Each payout is ratio × commissionMoney rounded to 2 places half-up.
                            // For example, base 0.125 with commission "1" gives 0.125, shown as
                            // 0.13. A missing ratio or a non-numeric commission throws, and the
                            // message is dropped.
                            HashMap ratios = (HashMap) msg.obj;

                            double base = Double.valueOf(String.valueOf(ratios.get("base")));
                            double platform = Double.valueOf(String.valueOf(ratios.get("platform")));
                            String title = String.valueOf(ratios.get("title"));
                            tv_commission_name.setText(title + " (福利+奖励)");
                            double money = Double.valueOf(commissionMoney);
                            BigDecimal baseRatio = BigDecimal.valueOf(base);
                            BigDecimal platformRatio = BigDecimal.valueOf(platform);
                            BigDecimal moneyAmount = BigDecimal.valueOf(money);
                            double weiPrice = baseRatio.multiply(moneyAmount).divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            double pingPrice = platformRatio.multiply(moneyAmount).divide(new BigDecimal("1"), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_commission_2.setText(pingPrice + "");
                            tv_commission_1.setText(weiPrice + "");
                            break;
                    }
                } catch (Exception ex) {

                }
                return false;
            }
        });
    }

    private void initTabs() {
        // Tab 0 is the goods section and tab 1 is the details section; onScrollChange and this
        // listener both depend on these positions.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isTabSwitching = true;
                switch (tab.getPosition()) {
                    case 0:
                        // Tab 0 reuses the back-to-top button's click handler to scroll to the
                        // top.
                        gotoTop_btn.performClick();
                        break;
                    case 1:
                        //计算y
                        int y = (int) detailsFragment.getView().getY();
                        shopinfo_scrollView.scrollTo(0, y);
                        break;
                }
                isTabSwitching = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Re-tapping tab 0 scrolls to the top again, even though the selection does not
                // change.
                if (tab.getPosition() == 0) {
                    gotoTop_btn.performClick();
                }
            }
        });
    }


    private void initViews() {
        // Slides the bottom bar in from one screen height below to its current translation over
        // 500 ms.
        int height = ScreenUtils.getInstance(this).getScreenHeight();
        float fromY = height;
        float toY = shops_down_layout.getTranslationY();
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, fromY, toY);
        animation.setDuration(500);
        shops_down_layout.startAnimation(animation);
        shops_down_layout.setVisibility(View.VISIBLE);
        FragmentManager fmr = getSupportFragmentManager();
        //可以通过findFragment找到
        detailsFragment = (ShopDetailsFragment) fmr.findFragmentById(R.id.shopdetailsfragment_layout);

        purchase_btn.setOnClickListener(this);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NestedScrollView.fullScroll treats every direction except FOCUS_DOWN as upward,
                // so 0 scrolls to the top.
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);

            }
        });
        // With no configured background URL the default coupon drawable is used. Otherwise Glide
        // loads the URL without the memory cache and falls back to the same drawable on error or a
        // null URL.
        if (TextUtils.isEmpty(AppApplication.couponBackgroundUrl) ) {
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        } else {
            Glide.with(this).load(AppApplication.couponBackgroundUrl).skipMemoryCache(true).error(R.drawable.shopinfo_yhq).fallback(R.drawable.shopinfo_yhq).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                    // 当前商品有优惠券时才使用该背景
                    if(hasCoupon){
                        ongetyhqlayout.setBackground(resource);
                    }

                }
            });
        }
    }

    private void openFullImage(String url) {
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //---------------------------------------各大商城app启动模块------------------------------------------------//


    /**
     * 判断手机是否安装应用
     */
    static public boolean isAppInstalled(Context context, String uri) {
        // A null or empty package name counts as not installed.
        if (uri == null || "".equals(uri)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which the catch turns into false.
            pm.getApplicationInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
    @OnClick(R.id.gohome)
    public void gohome() {
        // Closes this page and opens the main tab screen with a "gohome" extra of "/home".
        finish();
        Intent intent = new Intent(this, MainTabAcitivity.class);
        intent.putExtra("gohome", "/home");
        startActivity(intent);
    }

    @OnClick(2131230808)
    public void onBackClick() {
        // Closes this page and does nothing else.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Routes a purchase_btn click, registered in initViews, to startApp.
        if (v.getId() == R.id.purchase_btn) {
            startApp();
        }
    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        // Opens the "/rightsConter" route through LinkRouter, labelled for the upgrade page.
        Linked action = new Linked();
        action.setUrl("/rightsConter");
        action.setLabel("升级运营商");
        LinkRouter.getInstance().openLink(this, action);
    }


    @OnClick({R.id.purchase_btn})
    public void startApp() {
        // Taps within one second of the last accepted tap are ignored. For example, with accepted
        // taps at 0 ms and 1200 ms, a tap at 600 ms does nothing, and the 1200 ms tap passes
        // because only accepted taps reset the clock.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime > 1000) {
            lastClickTime = curTime;
        } else {
            return;
        }

        // Without a TOKEN the login screen opens and no link is followed.
        String passWord = String.valueOf(SharedPrefs.get(this, "TOKEN", ""));
        if (TextUtils.isEmpty(passWord)) {
            Intent intent = new Intent();
            intent.setClass(this, WxLoginActivity.class);
            startActivity(intent);
            return;
        }
        //如果安装了唯品app
        if (isAppInstalled(this, "com.achievo.vipshop")) {

            // Prefers the app link and falls back to the coupon link. Both come from
            // String.valueOf, so a missing key yields the text "null"; that text counts as no
            // app link.
            if (!TextUtils.isEmpty(appUrl) && !"null".equals(appUrl)) {
                openVipshop(appUrl);
            } else if (!TextUtils.isEmpty(couponUrl)) {
                Intent _intent = new Intent();
                _intent.setAction(Intent.ACTION_VIEW);
                _intent.addCategory(Intent.CATEGORY_DEFAULT);
                _intent.setData(Uri.parse(couponUrl));
                startActivity(_intent);
            } else {
                Toast.makeText(getApplicationContext(), "优惠券链接不能为空", Toast.LENGTH_SHORT).show();
            }

            return;
        } else  {//交给手机系统选择跳转
            // Without the app, the coupon link goes to the system as an ACTION_VIEW intent so it
            // chooses the handler. An empty link shows a toast instead.
            if (!TextUtils.isEmpty(couponUrl)) {
                Intent _intent = new Intent();
                _intent.setAction(Intent.ACTION_VIEW);
                _intent.addCategory(Intent.CATEGORY_DEFAULT);
                _intent.setData(Uri.parse(couponUrl));
                startActivity(_intent);
            } else {
                Toast.makeText(getApplicationContext(), "优惠券链接不能为空", Toast.LENGTH_SHORT).show();
            }
            return;

        }

    }


    /**
     * Does nothing until goodInfo is set, and reads every field from it. The coupon URL falls back
     * to an empty string when there is no "url" map.
     */
    private void reportView() {
        if (goodInfo != null) {
            String reportCouponUrl = "";
            HashMap chan = (HashMap) goodInfo.get("url");
            try {
                if (chan != null) {
                    reportCouponUrl = String.valueOf(chan.get("url"));
                }
            } catch (Exception ex) {

            }
            String origin_id = String.valueOf(goodInfo.get("origin_id"));
            String title = String.valueOf(goodInfo.get("title"));
            String thumb = String.valueOf(goodInfo.get("thumb"));
            String couponPrice = String.valueOf(goodInfo.get("coupon_price"));
            String originPrice = String.valueOf(goodInfo.get("origin_price"));
            // The user id comes from saved preferences and becomes an empty string when none is
            // stored.
            String uid = String.valueOf(SharedPrefs.get(this, "USERID", ""));
            String goodsType = String.valueOf(goodInfo.get("type"));
            String discount = String.valueOf(goodInfo.get("discount"));
            GoodsApi.getInstance(this).buildGoodsUrlWithZk(origin_id, reportCouponUrl,
                    goodsType, title, thumb, couponPrice,
                    originPrice, origin_id, uid, discount);
            //先使用glide预加载图片
            RequestOptions options = new RequestOptions();
            // Preloads the thumbnail with a 10-second timeout and full disk caching, so later
            // loads of the same URL can be served from cache.
            options.timeout(10000);
            RequestBuilder<Drawable> requestBuilder =
                    Glide.with(this)
                            .applyDefaultRequestOptions(options)
                            .load(thumb)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            requestBuilder .preload();
        }
    }


    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {

        // Needs a TOKEN. With one, the tap submits with collectType "1", and the reply updates the
        // collect label through message 2.
        Context context = this;
        String passWord = String.valueOf(SharedPrefs.get(context, "TOKEN", ""));
        if (TextUtils.isEmpty(passWord)) {
            Intent intent = new Intent(ShopWphInfoactivity.this, WxLoginActivity.class);
            startActivity(intent);
        } else {
            postGoodAction("1");
        }
    }

    /**
     * Opens appUrl in an explicitly named activity of another package. startActivity throws
     * ActivityNotFoundException when that component is absent.
     */
    private void openPinduoduo() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(appUrl));
        intent.setClassName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.ui.activity.MainFrameActivity");
        startActivity(intent);
    }

    /**
     * 打开唯品app
     */
    public void openVipshop(String name) {
        // Opens the given link in an explicitly named activity of the package that startApp checks
        // first with isAppInstalled.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(name));

        intent.setClassName("com.achievo.vipshop", "com.achievo.vipshop.activity.QrActionActivity");

        startActivity(intent);
    }


}
