/*
 * Shows a product detail page built from a HashMap passed as the "good" intent extra, then fills
 * it in further from GoodsApi calls. Their callbacks post Messages with what codes 0 to 4 to one
 * Handler, which updates the views. loadData runs on each onStart, and requestShopInfo,
 * bindGoodInfo and loadCommissionInfo run again on each onResume, so the requests repeat whenever
 * the screen returns to the foreground. The coupon reply sets shortUrl, which the buy, share,
 * click-record and share-image paths all read. A scroll listener and a TabLayout keep the "宝贝" and
 * "详情" tabs in step with the scroll position, using tabSwitching so neither re-triggers the other.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;
import com.previewlibrary.GPreviewBuilder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import com.by.yuquan.app.base.banner.BannerTransformer;
import app.dialog.callback.ValueListener;
import app.ui.webdialog.WebLauncher;
import app.util.MoneyUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 京东商品详情
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopJingDongInfoactivity extends BaseActivity implements View.OnScrollChangeListener  {

    private String logTag = "ShopTaobaoInfoactivity";
    //记录上一次有效点击的时间
    private long lastClickTime = 0;
    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;
    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;//标题布局
    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;//跳转TableLayout
    @BindView(R.id.shopinfo_banner)
    public Banner shopinfo_banner;
    @BindView(R.id.goodName)
    public TextView goodName;
    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;
    @BindView(R.id.volume)
    public TextView volume;
    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;//实际价格
    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;//原价
    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;//优惠券面额
    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;//预估收益
    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;//预估收益金额
    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;//自购赚
    @BindView(R.id.description)
    public TextView description;//描述
    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;//店铺图标
    @BindView(R.id.shopName_layout)
    public RelativeLayout shopName_layout;//店铺名称布局
    @BindView(R.id.shopName)
    public TextView shopName_txt;//店铺名称
    @BindView(R.id.gotoShop)
    public TextView gotoShop;//去看看
    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;
    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;//立即购买
    /**
     * Not bound by ButterKnife; initViews looks it up by fragment id. The tab listener and
     * onScrollChange use its view's Y and height as the bounds of the details section, so it must
     * be set before any scroll or tab event.
     */
    public ShopDetailsFragment detailsFragment;//详情图fragment
    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;//底部的按钮布局
    @BindView(R.id.shopLogo)
    public ImageView shopLogo;//底部的平台logo
    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;//分享赚
    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;//升级赚
    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;//升级运营商
    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;//升级布局
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;
    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;//没有卷显示的文字
    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;
    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;
    @BindView(R.id.tv_commission_1)
    public TextView tv_commission_1;//基础收益
    @BindView(R.id.tv_commission_2)
    public TextView tv_commission_2;//平台收益
    @BindView(R.id.tv_commission_name)
    public TextView tv_commission_name;//标题

    /**
     * Rebuilt by setupBanner on each call; bannerTitles gets one empty title per image so the two
     * lists always have the same length.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();
    private ArrayList<String> bannerTitles = new ArrayList<>();

    /**
     * True while a tab change is being made in code. onTabSelected then returns early and
     * onScrollChange skips its tab sync, so a scroll-driven selection never scrolls the page and a
     * tab-driven scroll never reselects a tab.
     */
    private boolean tabSwitching = false;

    /**
     * The product map from the intent extra; it is null when the extra is absent, and
     * requestShopInfo and updateUpgradeInfo then do nothing.
     */
    private HashMap goodInfo;
    private String originId = "";
    private String extraText = "";
    /**
     * Empty until the coupon reply (message 2) brings a shortURL; buying, sharing, the share image
     * and the click record all read it.
     */
    private String shortUrl = "";
    private String shopUrl = "";//店铺地址
    /**
     * Taken from the product map only while it is empty or the text "null"; sendClickRecord sends
     * nothing until it holds a real value.
     */
    private String commissionRate = "";//佣金比例
    /**
     * bindGoodInfo sets this to the same map object as goodInfo, so shareOnClick's put of
     * coupon_url is visible through both fields.
     */
    private HashMap goodData;
    /**
     * The product's commission_money as text. Message 4 parses it to compute the base and platform
     * amounts; the text "null" makes that parse throw, which leaves those views unchanged.
     */
    private String commissionMoney;
    /**
     * Created in onCreate with the constructor that takes no Looper, so it uses the main thread's
     * Looper and every API callback's Message is handled on the UI thread.
     */
    private Handler handler;

    /**
     * Kept parallel to bannerImages so a banner position is also the index into this list for the
     * preview screen.
     */
    private ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();

    /**
     * Cleared when coupon_money is zero. The coupon background image loaded in initViews is
     * applied only while this is true, so it cannot replace the no_quan background.
     */
    private boolean couponAvailable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopjingdonginfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        // Registered after ButterKnife.bind because onScrollChange reads the bound views.
        shopinfo_scrollView.setOnScrollChangeListener(this);
        // The handler must exist before onStart, since the API callbacks started there post to it.
        createHandler();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the requests made in loadData; on first launch onStart and onResume both run, so
        // each request is sent twice.
        requestShopInfo();
        bindGoodInfo(goodInfo);
        loadCommissionInfo();
    }

    /**
     * 读取数据
     */
    private void loadData() {
        // getSerializableExtra returns null when the activity was started without a "good" extra.
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        // setupTabs and initViews attach listeners and find detailsFragment. The requests below
        // answer asynchronously through the handler, so their results land after this method
        // returns.
        setupTabs();
        initViews();
        requestShopInfo();
        bindGoodInfo(goodInfo);
        loadCommissionInfo();
    }

    private void requestShopInfo() {
        // The three requests share originId, and each success posts its data with its own what
        // code: 2 for the coupon link, 0 for the detail images and 1 for the shop info. Failures
        // are ignored, leaving the views as bindGoodInfo set them.
        if (goodInfo != null) {
            originId = String.valueOf(goodInfo.get("origin_id"));
            String extraUrl = "";
            // When extras is missing, the cast result is null, get throws, and extraUrl stays
            // empty. When extras exists without coupon_url, String.valueOf yields the text "null".
            try {
                extraUrl = String.valueOf(((HashMap) goodInfo.get("extras")).get("coupon_url"));
            } catch (Exception ignored) {
            }
            GoodsApi.getInstance(this).requestCoupon(originId, extraUrl, new ApiCallback() {
                @Override
                public void onSuccess(HashMap response) {
                    HashMap data = (HashMap) response.get("data");
                    Message message = new Message();
                    message.what = 2;
                    message.obj = data;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(HashMap response) {
                }
            });
            GoodsApi.getInstance(this).fetchItemInfoM(originId, new ApiCallback() {

                @Override
                public void onSuccess(HashMap response) {
                    HashMap data = (HashMap) response.get("data");
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(HashMap response) {
                }
            });
            GoodsApi.getInstance(this).fetchItemStats(originId, new ApiCallback() {

                @Override
                public void onSuccess(HashMap response) {
                    HashMap data = (HashMap) response.get("data");
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(HashMap response) {
                }
            });
        }
    }

    /**
     * 填充界面--转链前
     *
     * @param good
     */
    private void bindGoodInfo(HashMap good) {
        // Precondition: good must be non-null, since every get below would otherwise throw.
        goodData = good;
        // Filled only while still empty or "null", so calls on later resumes keep the first rate.
        if (TextUtils.isEmpty(commissionRate) || "null".equals(commissionRate)) {
            commissionRate = String.valueOf(good.get("commission_rate"));
        }

        ArrayList imgs = new ArrayList();

        String imgUrl = "";
        try {
            imgUrl = String.valueOf(good.get("thumb"));
        } catch (Exception e) {
            try {
                imgUrl = String.valueOf(good.get("good_image"));
            } catch (Exception e2) {

            }
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            imgs.add(imgUrl);
            // The banner gets a single-image list here; the detail images from message 0 go to the
            // fragment, not the banner.
            setupBanner(imgs);
        }

        // The type may arrive as a decimal such as "21.0", so it is parsed as Double and
        // truncated. A missing or non-numeric type is treated as an unknown code.
        Double platForm = 0d;
        try {
            platForm = Double.valueOf(String.valueOf(good.get("type")));
        } catch (NumberFormatException ignored) {
        }
        // Worked case: type "21.0" parses to 21.0 and intValue gives 21, selecting jidong_icon for
        // both the header logo and the bottom bar logo. An unknown code, or a failed parse that
        // leaves 0, falls to the taobao_icon default.
        switch (platForm.intValue()) {
            case 11:
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                good_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                shopLogo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21: {
                good_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                shopLogo.setBackgroundResource(R.mipmap.jidong_icon);
            }
            break;
            case 31:
                good_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                shopLogo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;

            default: {
                good_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                shopLogo.setBackgroundResource(R.mipmap.taobao_icon);
            }
            break;
        }

        String sales = "0";
        try {
            // Prefers volume and uses sales_num only when volume is absent; when both are missing
            // the text reads "null人已购买".
            sales = String.valueOf(good.get("volume") != null ? good.get("volume") : good.get("sales_num"));
        } catch (Exception e) {
            try {
                sales = String.valueOf(good.get("sales_num"));
            } catch (Exception e2) {

            }
        }
        volume.setText(sales + "人已购买");

        // coupon_price is shown as the raw text, with no formatting or currency sign.
        shopinfo_jiage_x.setText(String.valueOf(good.get("coupon_price")));
        //产品原价
        String originPrice = "0";
        try {
            originPrice = String.valueOf(good.get("zk_final_price"));
        } catch (Exception e) {
            try {
                originPrice = String.valueOf(good.get("zk_final_price"));
            } catch (Exception e2) {

            }
        }

        // The "¥" sign is added here. The strike-through flag is ORed into the existing paint
        // flags so the other flags are kept.
        shopinfo_jiage_y.setText("¥" + originPrice);
        //删除线
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both yujishouyi and zigou_zhuan show commission_money; coupon_money only decides how the
        // coupon area looks.
        commissionMoney = String.valueOf(good.get("commission_money"));
        yujishouyi.setText("预估收益：¥" + commissionMoney);
        String coupon_money_2 = String.valueOf(good.get("coupon_money"));
        zigou_zhuan.setText("自购省¥" + commissionMoney);

        // Only the exact texts "0", "0.0" and "0.00" count as no coupon. For example, "0.00" hides
        // the amount, the validity dates and the no-coupon text and swaps in the no_quan
        // background. A value such as "5" keeps the coupon layout and sets couponAvailable to
        // true.
        if ("0.0".equals(coupon_money_2) || "0".equals(coupon_money_2) || "0.00".equals(coupon_money_2)) {
            couponAvailable = false;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            zigou_zhuan.setText("自购省¥" + commissionMoney);
        } else {
            couponAvailable = true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
        }
        shopinfo_yhq_num.setText(MoneyUtils.format(coupon_money_2));//优惠卷

        String coupon_start_at = String.valueOf(good.get("coupon_start_at"));
        // A missing coupon_start_at gives the text "null", which is treated like empty and clears
        // the period. Otherwise start and end are joined as "使用期限：start至end".
        if (TextUtils.isEmpty(coupon_start_at) || "null".equals(coupon_start_at)) {
            coupon_at_time.setText("");
        } else {
            coupon_at_time.setText("使用期限：" + good.get("coupon_start_at") + "至" + good.get("coupon_end_at"));
        }

        String description_1 = String.valueOf(good.get("description"));
        // description is rendered as HTML, so tags in the text format it rather than appear
        // literally.
        if (TextUtils.isEmpty(description_1) || "null".equals(description_1)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(Html.fromHtml(description_1));
        }
        int good_from_logo_url = 0;
        // Repeats the platform mapping to get only the resource id, which is embedded as text in
        // the img tag below.
        switch (platForm.intValue()) {
            case 11:
                good_from_logo_url = R.mipmap.taobao_icon;
                break;
            case 12:
                good_from_logo_url = R.mipmap.tianmao_icon;
                break;
            case 21: {
                good_from_logo_url = R.mipmap.jidong_icon;
            }
            break;
            case 31:
                good_from_logo_url = R.mipmap.pinduoduo_icon;
                break;
            default: {
                good_from_logo_url  = R.mipmap.taobao_icon;
            }
            break;
        }


        // The img src holds the drawable resource id as decimal text. The ImageGetter parses it
        // back with Integer.parseInt and loads that drawable, so the platform icon appears inline
        // before the title.
        String goodNameStr = "<img src='" + good_from_logo_url + "'>  " + good.get("title");
        goodName.setText(Html.fromHtml(goodNameStr, new Html.ImageGetter() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public Drawable getDrawable(String source) {
                int img_id = Integer.parseInt(source);
                Drawable d = getResources().getDrawable(img_id, null);
                // Explicit bounds of 17 dp square are needed because a Drawable's bounds start
                // empty, and an image in the text would otherwise take no space.
                d.setBounds(0, 0, ScreenUtils.getInstance(ShopJingDongInfoactivity.this).dp2px(17), ScreenUtils.getInstance(ShopJingDongInfoactivity.this).dp2px(17));
                return d;
            }

        }, null));
        // The listener captures the good map passed to this call, so it copies the title of the
        // most recently bound map.
        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                String title = String.valueOf(good.get("title"));
                ClipData mClipData = ClipData.newPlainText("text", title);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                // Returning false reports the long click as not consumed.
                return false;
            }
        });
        // A missing level_name gives the text "null", which updateUpgradeInfo treats as no upgrade
        // and hides the upgrade row.
        String userType = String.valueOf(good.get("level_name"));
        shengjizhuan.setText("现在升级为" + userType +  "，立即赚" + good.get("level_commission_money") + "佣金");
        share_zhuan.setText("分享赚¥" + good.get("commission_money")) ;

        updateUpgradeInfo(userType);
    }


    private void createHandler() {
        // Single dispatch point for all asynchronous results. The whole switch sits in a try, so a
        // malformed reply, such as a null map or a non-numeric amount, stops at the failing step
        // and is dropped. Returning false lets the Handler fall through to its own empty
        // handleMessage.
        handler = new Handler(new Handler.Callback() {
            @SuppressLint("LongLogTag")
            @Override
            public boolean handleMessage(Message msg) {

                try {
                    switch (msg.what) {
                        case 0:
                            HashMap resultHashMap = (HashMap) msg.obj;
                            ArrayList imgs = new ArrayList<>();
                            try {
                                // A missing or non-list "img" leaves imgs empty, which hides the
                                // fragment's title layout instead of showing images.
                                imgs.addAll((ArrayList<String>) resultHashMap.get("img"));
                            } catch (Exception e) {

                            }

                            if (detailsFragment != null) {
                                if (imgs.size() > 0) {
                                    detailsFragment.showImages(imgs);
                                } else {
                                    detailsFragment.gooddetails_title_layout.setVisibility(View.GONE);
                                }
                            }
                            // Rechecks the upgrade row against the level_name from the detail
                            // reply; the money values still come from goodInfo.
                            updateUpgradeInfo(String.valueOf(resultHashMap.get("level_name")));
                            break;
                        case 1:
                            HashMap senduserinfo = (HashMap) msg.obj;

                            String shopName = String.valueOf(senduserinfo.get("shop"));
                            // A null url becomes "" so the "去看看" button is hidden; shopName_txt
                            // also carries the url as its tag.
                            shopUrl = senduserinfo.get("url") == null ? "" : String.valueOf(senduserinfo.get("url"));
                            if (TextUtils.isEmpty(shopUrl)) {
                                gotoShop.setVisibility(View.GONE);
                            } else {
                                gotoShop.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(shopName)) {
                                shopName_layout.setVisibility(View.VISIBLE);
                                shopName_txt.setText(shopName);
                                shopName_txt.setTag(shopUrl);
                            }
                            break;
                        case 2:
                            HashMap resultHashMap_2 = (HashMap) msg.obj;
                            // An empty shortURL keeps the bottom purchase bar hidden, since buying
                            // needs the link.
                            shortUrl = resultHashMap_2.get("shortURL") == null ? "" : String.valueOf(resultHashMap_2.get("shortURL"));
                            if (TextUtils.isEmpty(shortUrl)) {
                                shops_down_layout.setVisibility(View.GONE);
                            } else {
                                // The bar slides in over 500 ms from one screen height below to
                                // its current translation; it is made visible right after the
                                // animation starts.
                                TranslateAnimation animation = new TranslateAnimation(0, 0, ScreenUtils.getInstance(ShopJingDongInfoactivity.this).getScreenHeight(), shops_down_layout.getTranslationY());
                                animation.setDuration(500);
                                shops_down_layout.startAnimation(animation);
                                shops_down_layout.setVisibility(View.VISIBLE);
                                // loadShareImage uses shortUrl, assigned just above, as its
                                // coupon_id.
                                loadShareImage();
                            }
                            // Sent with type "2" whether or not a link came back; sendClickRecord
                            // reads shortUrl, so this call must follow the assignment above.
                            sendClickRecord("2");
                            break;
                        case 3://收藏状态
                            HashMap collectInfo = (HashMap) msg.obj;
                            boolean flag = false;
                            try {
                                // Only a collectStatus that parses to 1 marks the item as
                                // collected; a missing or non-numeric status shows the uncollected
                                // state.
                                flag = Integer.valueOf(String.valueOf(collectInfo.get("collectStatus"))) == 1;
                            } catch (Exception e) {

                            }
                            if (flag) {
                                _colletion_txt.setText("已收藏");
                                _colletion_img.setBackgroundResource(R.mipmap.collection2);
                            } else {
                                _colletion_txt.setText("收藏");
                                _colletion_img.setBackgroundResource(R.mipmap.collection1);
                            }
                            break;
                        case 4://收益比例
                            HashMap data = (HashMap) msg.obj;
                            // Worked case: base 0.6, platform 0.4 and commissionMoney "3.25" give
                            // 0.6×3.25 = 1.950 and 0.4×3.25 = 1.300, rounded to two places. They
                            // display as "1.95" and "1.3" because doubles print without trailing
                            // zeros.
                            double sub = Double.valueOf(String.valueOf(data.get("base")));
                            double sup = Double.valueOf(String.valueOf(data.get("platform")));
                            String title  = String.valueOf(data.get("title"));
                            tv_commission_name.setText(title+" (福利+奖励)");
                            double money = Double.valueOf(commissionMoney);

                            // BigDecimal.valueOf takes the double's decimal text, so a half cent
                            // rounds up.
                            BigDecimal baseRatio = BigDecimal.valueOf(sub);
                            BigDecimal platformRatio = BigDecimal.valueOf(sup);
                            BigDecimal moneyAmount = BigDecimal.valueOf(money);
                            // Dividing by 1 changes no value; it only applies the scale of 2 and
                            // the half-up rounding.
                            BigDecimal divisor = new BigDecimal("1");
                            sub = baseRatio.multiply(moneyAmount).divide(divisor, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            sup = platformRatio.multiply(moneyAmount).divide(divisor, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_commission_1.setText(sub + "");
                            tv_commission_2.setText(sup + "");

                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });
    }

    /**
     * 提交商品点击记录，返回收藏状态
     *
     * @param clickType  1 收藏，2 转链后提交
     */
    private void sendClickRecord(String clickType) {
        // Nothing is sent until commissionRate holds a real value. The fields are read from
        // goodInfo, so goodInfo must be non-null here.
        if (!TextUtils.isEmpty(commissionRate) && !"null".equals(commissionRate)) {
            String origin_id = String.valueOf(goodInfo.get("origin_id"));
            String coupon_money = String.valueOf(goodInfo.get("coupon_money"));
            String good_image = String.valueOf(goodInfo.get("thumb"));
            String sales_num;
            // Sales must parse as an integer. For example, volume "1200" is sent as "1200"; a
            // non-integer volume such as "1.2k" falls back to sales_num; if that also fails, "0"
            // is sent.
            try {
                sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
            } catch (Exception e) {
                try {
                    sales_num = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
                } catch (Exception e1) {
                    sales_num = "0";
                }
            }
            // The server receives the text "null" when no short link is known yet.
            String couponUrl = !TextUtils.isEmpty(shortUrl) ? shortUrl : "null";
            String coupon_price = String.valueOf(goodInfo.get("coupon_price"));
            String origin_price = String.valueOf(goodInfo.get("origin_price"));
            String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
            String commission_money = String.valueOf(goodInfo.get("commission_money"));
            String title = String.valueOf(goodInfo.get("title"));
            // Stays 21 only if the type text fails to parse; otherwise a value such as "31.0" is
            // truncated to "31", as in bindGoodInfo.
            Double type = 21.0d;
            try {
                type = Double.valueOf(String.valueOf(goodInfo.get("type")));
            } catch (Exception ignored) {

            }
            GoodsApi.getInstance(this).submitCommission(origin_id, commissionRate, clickType, coupon_money,
                    good_image, sales_num, couponUrl, coupon_price, origin_price,
                    level_commission_money, commission_money, title, String.valueOf(type.intValue()),
                    new ApiCallback() {

                        @Override
                        public void onSuccess(HashMap response) {
                            Object data = response.get("data");
                            // Only a non-null data posts message 3, so the collect icon keeps its
                            // state on an empty reply.
                            if (data != null) {
                                Message message = new Message();
                                message.obj = data;
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onFailure(HashMap response) {
                        }
                    });
        }
    }

    private void loadCommissionInfo() {
        // The reply is handled as the commission split (message 4), which needs commissionMoney;
        // loadData and onResume both call this after bindGoodInfo has set it.
        GoodsApi.getInstance(this).fetchFavorites(new ApiCallback() {

            @Override
            public void onSuccess(HashMap response) {
                Message message = new Message();
                message.what = 4;
                message.obj = response.get("data");
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HashMap response) {
            }
        });
    }

    private void setupBanner(ArrayList imgs) {
        // Both lists are cleared and refilled in place, and the same list objects are then handed
        // to the banner.
        bannerImages.clear();
        bannerTitles.clear();
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                bannerImages.add(String.valueOf(imgs.get(i)));
                bannerTitles.add("");
            }
        }

        if(shopinfo_banner == null){
            return ;
        }

        ViewGroup.LayoutParams layoutParams ;
        // The banner is sized as a square, screen width by screen width.
        layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getInstance(this).getScreenWidth(), ScreenUtils.getInstance(this).getScreenWidth());
        shopinfo_banner.setLayoutParams(layoutParams);

        shopinfo_banner.setBannerStyle(2);
        //设置图片加载器
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        shopinfo_banner.setImages(bannerImages);
        //设置banner动画效果
        shopinfo_banner.setBannerAnimation(BannerTransformer.DEFAULT);
        //设置标题集合（当banner样式有显示title时）
        shopinfo_banner.setBannerTitles(bannerTitles);
        //设置自动轮播
        shopinfo_banner.isAutoPlay(false);
        //设置轮播时间
        shopinfo_banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        shopinfo_banner.setIndicatorGravity(7);

        // Rebuilt from bannerImages so that preview indexes match banner positions.
        userViewInfos.clear();
        for (int i = 0; i < bannerImages.size(); i++) {
            userViewInfos.add(new UserViewInfo(bannerImages.get(i)));
        }

        shopinfo_banner.setOnBannerListener(new ValueListener() {
            @Override
            public void onValue(int position) {
                // Opens the preview at the tapped position, with a numeric page indicator.
                GPreviewBuilder.from(ShopJingDongInfoactivity.this)
                        .to(CustomImageActivity.class)
                        .setData(userViewInfos)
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
     * 初始化tablayout
     */

    private void setupTabs() {
        // Tabs are added only on the first call because loadData runs on every onStart;
        // setOnTabSelectedListener replaces the listener set by the previous call.
        if (shopinfo_tablayout.getTabCount() == 0) {
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
            shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 1);
        }

        shopinfo_tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection made from onScrollChange already has the flag set and does not scroll.
                if (tabSwitching) {
                    return;
                }
                tabSwitching = true;
                switch (tab.getPosition()) {
                    case 0:
                        // Tab 0 reuses the go-to-top button's click handler rather than scrolling
                        // here.
                        gotoTop_btn.performClick();
                        break;
                    case 1:
                        // Tab 1 scrolls to the top edge of the details fragment's view.
                        shopinfo_scrollView.scrollTo(0, (int) detailsFragment.getView().getY());
                        break;
                    default:
                        break;
                }
                tabSwitching = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting tab 0 scrolls to the top again; reselecting tab 1 does nothing.
                if (tab.getPosition() == 0) {
                    gotoTop_btn.performClick();
                }
            }
        });
    }

    private void initViews() {
        detailsFragment = (ShopDetailsFragment) this.getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);
        // Clicks on purchase_btn go to onClick below, which calls startApp.
        purchase_btn.setOnClickListener(this);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });
        // With no configured background URL, the bundled shopinfo_yhq drawable is used. Otherwise
        // Glide loads the URL, bypassing the memory cache, with shopinfo_yhq given as its error
        // and fallback image.
        if (TextUtils.isEmpty(AppApplication.couponBackgroundUrl)) {
            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        } else {
            Glide.with(this)
                    .load(AppApplication.couponBackgroundUrl)
                    .skipMemoryCache(true)
                    .error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The load can finish after bindGoodInfo has set the no_quan
                            // background, so this check keeps that background when there is no
                            // coupon.
                            if(couponAvailable) {
                                ongetyhqlayout.setBackground(resource);
                            }
                        }
                    });
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Past 5 px the title bar turns white and the tabs appear, and at 5 px or less the bar is
        // transparent and the tabs are hidden. Past 1000 px the go-to-top button shows.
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

        if (!tabSwitching) {
            // The details section spans from the fragment view's Y to Y plus its height. A scrollY
            // inside that span selects tab 1, and anything else selects tab 0. For example, with
            // the view at Y 1500 and height 3000, scrollY 2000 selects tab 1 and scrollY 800
            // selects tab 0.
            if (scrollY > detailsFragment.getView().getY() && scrollY < detailsFragment.getView().getY() + detailsFragment.getView().getHeight()) {
                if (shopinfo_tablayout.getSelectedTabPosition() != 1) {
                    // select() fires onTabSelected, which skips its scroll while tabSwitching is set.
                    // The check on the current selection keeps it from firing on every scroll
                    // event.
                    tabSwitching = true;
                    shopinfo_tablayout.getTabAt(1).select();
                    tabSwitching = false;
                }
            } else {
                if (shopinfo_tablayout.getSelectedTabPosition() != 0) {
                    tabSwitching = true;
                    shopinfo_tablayout.getTabAt(0).select();
                    tabSwitching = false;
                }
            }
        }
    }

    @OnClick(R.id.onBackClickLayou)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.gohome)
    public void gohome() {
        finish();
        // Opens the main tab screen with the "gohome" extra set to "/home", after this activity
        // has been finished.
        Intent intent = new Intent(this, MainTabAcitivity.class);
        intent.putExtra("gohome", "/home");
        startActivity(intent);
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        long currentTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are ignored; only accepted clicks update
        // lastClickTime.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime;
            if (TextUtils.isEmpty(shopUrl)) {
                Toast.makeText(this, "获取店铺地址失败", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                // An empty TOKEN preference counts as not logged in, so the login screen opens
                // instead of the shop page.
                if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this, "TOKEN", "")))) {
                    intent.setClass(this, WxLoginActivity.class);
                } else {
                    intent.setClass(this, AutoTitleWebViewActivity.class);
                    intent.putExtra("url", shopUrl.contains("http") ? shopUrl : ("https://" + shopUrl));
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_btn:
                startApp();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_share)
    public void shareOnClick() {
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, WxLoginActivity.class));
            return;
        }
        try{
            Intent sendIntent = new Intent(this, ShareActivity_2.class);
            // Writes coupon_url into goodData, the same map as goodInfo, before passing it to the
            // share screen. An exception here is swallowed, and nothing opens.
            goodData.put("coupon_url", shortUrl);
            sendIntent.putExtra("obj", goodData);
            sendIntent.putExtra("type", 1);
            sendIntent.putExtra("goodurl", shortUrl);
            startActivity(sendIntent);
        }catch (Exception e){

        }

    }

    /**
     * Opens the in-app route "/rightsConter" through LinkRouter, with the label "升级运营商".
     */
    @OnClick(2131231964)
    public void shegnjiyunyingshang() {
        Linked linked = new Linked();
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        LinkRouter.getInstance().openLink(this, linked);
    }

    @OnClick(R.id._colletion_layout)
    public void _colletion_layout() {
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this, "TOKEN", "")))) {
            startActivity(new Intent(this, WxLoginActivity.class));
            return;
        } else {
            // Click type "1" records a collect action; the reply's collectStatus updates the icon
            // through message 3.
            sendClickRecord("1");
        }
    }

    /**
     * 打开商品链接，未登录时先跳转登录
     * */
    @OnClick(R.id.shopjingdong_insertcard)
    public void startApp() {
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this, "TOKEN", "")))) {
            Intent intent = new Intent();
            intent.setClass(this, WxLoginActivity.class);
            startActivity(intent);
        } else {
            // shortUrl is empty until the coupon reply arrives, so a tap before then only shows
            // the retry toast.
            if (!TextUtils.isEmpty(shortUrl)) {
                WebLauncher.getInstance(this).open(shortUrl);
            } else {
                Toast.makeText(this, "商品链接获取失败，请重新加载...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 大图浏览
     *
     * @param imageUrl
     */
    private void openFullImage(String imageUrl) {
        // Opens FullImageActivity with the image URL as the "url" extra.
        Intent intent = new Intent(this, FullImageActivity.class);
        intent.putExtra("url", imageUrl);
        startActivity(intent);
    }

    /**
     * 加载分享图
     */
    private void loadShareImage() {
        if (goodData != null) {
            // The short link is passed as coupon_id; this method is called only from handler case
            // 2, after shortUrl is set.
            String coupon_id = shortUrl;
            String origin_id = String.valueOf(goodData.get("origin_id"));
            String title = String.valueOf(goodData.get("title"));
            String good_image = String.valueOf(goodData.get(("thumb")));
            String yhq_dao_num = String.valueOf(goodData.get(("coupon_money")));
            String coupon_price = String.valueOf(goodData.get("coupon_price"));
            String origin_price = String.valueOf(goodData.get("origin_price"));

            String userId = String.valueOf(SharedPrefs.get(this, "USERID", ""));

            String type = String.valueOf(goodData.get("type"));

            String volume = String.valueOf(goodData.get("volume"));

            // buildGoodsUrl assembles the share-image URL from the product fields and the stored
            // USERID.
            String shareGoodImg = GoodsApi.getInstance(this).buildGoodsUrl(origin_id, coupon_id, type, title, good_image, yhq_dao_num, coupon_price, origin_price, volume, userId);

            RequestOptions requestOptions = new RequestOptions();
            // The 10-second timeout applies through the default request options; preload stores
            // the result in Glide's disk cache, so a later load of the same URL can be served from
            // there.
            requestOptions.timeout(10000);
            Glide.with(this)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(shareGoodImg)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .preload();
        }
    }

    private void updateUpgradeInfo(String userType ) {
        // Called from bindGoodInfo and handler case 0; with no goodInfo it returns before touching
        // the upgrade row.
        if(goodInfo == null){
            return;
        }

        if(TextUtils.isEmpty(userType) || "null".equals(userType)){
            rl_shengji.setVisibility(View.GONE);
        }else {
            rl_shengji.setVisibility(View.VISIBLE);
            String level_commission_money = String.valueOf(goodInfo.get("level_commission_money"));
            String commission_money = String.valueOf(goodInfo.get("commission_money"));
            double levelValue = 0.0;

            try {
                levelValue = Double.valueOf(level_commission_money);
            } catch (Exception ignored) {
            }

            // The row shows only when level_commission_money differs as text from commission_money
            // and parses to a non-zero number. For example, "5.20" against "3.10" shows it, while
            // "3.10" against "3.10", "0" or an unparsable value hides it.
            if (!level_commission_money.equals(commission_money)
                    && (levelValue != 0.0)
                    && (!TextUtils.isEmpty(userType))) {
                rl_shengji.setVisibility(View.VISIBLE);
            } else {
                rl_shengji.setVisibility(View.GONE);
            }
            // The upgrade text is refreshed even when the row ends up hidden.
            shengjizhuan.setText("现在升级为" + userType  + "，立即赚" + level_commission_money + "佣金");
        }
    }
}
