/*
 * Shows one product's detail page. It reads a product map from the intent extra "good", binds its
 * prices, coupon, commission and title to views, and on every onResume fetches the item record,
 * shop data and recommendations through GoodsApi. Each callback wraps its payload in a Message, or
 * posts a Runnable, to the single messageHandler built in initHandler, which switches on msg.what
 * and updates the views and the comment, details and recommend fragments. Once loadGoodListInfo
 * runs, goodInfo and goodDetails are the same map. Message 1 fills rid, oauth_url, coupon_url and
 * commissionRate, which the collect, share and purchase handlers depend on; the tab bar and the
 * scroll position are kept in step through two boolean flags.
 */
package com.by.yuquan.app.shopinfo;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.GlideImageLoader;
import com.by.yuquan.app.base.banner.Banner;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.material.FullImageActivity;
import com.by.yuquan.app.shopinfo.img.CustomImageActivity;
import com.by.yuquan.app.shopinfo.img.UserViewInfo;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.AutoTitleWebViewFragment1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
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
import app.dialog.LoadingDialog;
import app.dialog.VerifyPromptDialog;
import app.util.AppInstallUtil;
import app.util.JsonUtil;
import app.util.MoneyUtils;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The API 23 requirement matches View.OnScrollChangeListener and setOnScrollChangeListener on the
 * scroll view, which this class relies on.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class ShopTaobaoInfoactivity  extends BaseActivity implements View.OnScrollChangeListener{

    private String tag = ShopTaobaoInfoactivity.class.getSimpleName();

    /**
     * Sized in setBanner to a square as wide as the screen.
     */
    @BindView(R.id.shopinfo_banner)
    public  Banner shopinfo_banner;

    @BindView(R.id.goodName)
    public TextView goodName;

    @BindView(R.id.shopinfo_jiage_x)
    public TextView shopinfo_jiage_x;

    @BindView(R.id.shopinfo_jiage_y)
    public TextView shopinfo_jiage_y;

    @BindView(R.id.zigou_zhuan)
    public TextView zigou_zhuan;

    /**
     * Its background comes from initFragment (default drawable or remote image) and is replaced by
     * the no-coupon image in bindGoodInfo when the coupon amount is zero.
     */
    @BindView(R.id.onGetYhqLayout)
    public LinearLayout ongetyhqlayout;

    @BindView(R.id.shopinfo_yhq_num)
    public TextView shopinfo_yhq_num;

    @BindView(R.id.yugushouyi_layout)
    public LinearLayout yugushouyi_layout;

    @BindView(R.id.yujishouyi)
    public TextView yujishouyi;

    @BindView(R.id.volume)
    public TextView volume;

    @BindView(R.id.coupon_at_time)
    public TextView coupon_at_time;

    @BindView(R.id.shengjizhuan)
    public TextView shengjizhuan;

    @BindView(R.id.shegnjiyunyingshang)
    public TextView shegnjiyunyingshang;

    @BindView(R.id.share_zhuan)
    public TextView share_zhuan;

    @BindView(R.id.titleBar_title)
    public TextView titleBar_title;

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBar_back;

    /**
     * Overlay holding the web view fragment. Both the title-bar back button and the hardware back
     * key hide it instead of leaving the screen.
     */
    @BindView(R.id.pl_webView_layout)
    public LinearLayout pl_webView_layout;

    @BindView(R.id.rl_shengji)
    public RelativeLayout rl_shengji;

    public AutoTitleWebViewFragment1 webViewFragment;
    private LoadingDialog loadingDialog;
    /**
     * Created in initHandler on the thread that runs onCreate, so every message and posted
     * Runnable runs on the main looper. It must exist before initData, because initData already
     * starts a request that sends to it.
     */
    private Handler messageHandler;


    @BindView(R.id.back_icon)
    public ImageView back_icon;

    @BindView(R.id.superTitleLayout)
    public RelativeLayout superTitleLayout;



    @BindView(R.id.shopinfo_scrollView)
    public NestedScrollView shopinfo_scrollView;

    @BindView(R.id.gotoTop_btn)
    public FloatingActionButton gotoTop_btn;

    @BindView(R.id.shopinfo_tablayout)
    public TabLayout shopinfo_tablayout;

    @BindView(R.id.shops_down_layout)
    public LinearLayout shops_down_layout;


    @BindView(R.id.purchase_btn)
    public LinearLayout purchase_btn;



    /**
     * Rebuilt on each setBanner call. bannarTitles receives one empty string per image, so both
     * lists always have the same size.
     */
    private ArrayList<String> bannarImages = new ArrayList<>();
    private ArrayList<String> bannarTitles = new ArrayList<>();

    //商品信息
    private HashMap goodInfo;
    /**
     * True only while onTabSelected scrolls the view. onScrollChange then skips its tab sync, so a
     * tab tap does not move the indicator back.
     */
    private boolean isScrolledByTabLayout = false;//是否通过tabLayout滑动的
    /**
     * True only while onScrollChange selects a tab itself. onTabSelected then returns at once
     * instead of scrolling again.
     */
    private boolean isSelectedByScroll = false;

    /**
     * These four start empty and are set by message 1 from the item record. An empty rid makes
     * share and purchase show the authorization prompt.
     */
    private String oauth_url = "";
    private String rid = "";
    private String coupon_url = "";
    private String commissionRate = "";
    /**
     * Null until loadGoodListInfo runs, so the goodDetails puts inside the first bindGoodInfo call
     * from initData are skipped. Passed whole to the share screen.
     */
    private HashMap goodDetails;

    private String shopUrl ="";
    /**
     * Set in bindGoodInfo from the bound map's commission_money and read as a number by message 8
     * to split the commission.
     */
    private String commissionMoney;

    @BindView(R.id.good_from_logo)
    public ImageView good_from_logo;

    @BindView(R.id.description)
    public TextView description;

    @BindView(R.id.baobei_content)
    public LinearLayout baobei_content;

    @BindView(R.id.copy_bu)
    public TextView copy_bu;

    @BindView(R.id.tv_commission_name)
    public TextView tv_commission_name;

    @BindView(R.id.tv_commission_1)
    public TextView tv_commission_1;

    @BindView(R.id.tv_commission_2)
    public TextView tv_commission_2;


    @BindView(R.id._colletion_img)
    public ImageView _colletion_img;

    @BindView(R.id._colletion_txt)
    public TextView _colletion_txt;

    /**
     * Looked up by container id in initFragment. The tab and scroll code uses their root views' Y
     * positions as section offsets.
     */
    public ShopTuijianFrafment recommendFragment;
    public ShopTaoBaoCommentFragment commentFragment;
    public ShopDetailsFragment detailsFragment;


    @BindView(R.id.noquna_txt)
    public TextView noquna_txt;

    private boolean couponExsited = true;


    /**
     * The order matters: views are bound before any listener is set, and the handler is created
     * before initData, because initData already calls loadCollectionStatus. Network loading itself
     * waits for onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        shopinfo_scrollView.setOnScrollChangeListener(this);
        // The comment web view is a fragment declared in the layout. Its own top bar is hidden
        // because the activity's title bar is used instead.
        webViewFragment = (AutoTitleWebViewFragment1) getSupportFragmentManager().findFragmentById(R.id.pl_webView);
        webViewFragment.setTopBarVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // Any exception while building the handler is swallowed. messageHandler would then stay
        // null and the later sendMessage calls would fail.
        try {
            initHandler();
        } catch (Exception e) {

        }
        initData();

    }

    /**
     * The result is read in onSuccess and forwarded as message 8, which fills the commission split
     * labels. onFailure does nothing.
     */
    private void loadCollectionStatus() {
        GoodsApi.getInstance(ShopTaobaoInfoactivity.this).fetchFavorites(new ApiCallback() {
            @Override
            public void onFailure(HashMap data) {

            }

            @Override
            public void onSuccess(HashMap data) {

                Message message = new Message();
                message.what = 8;
                // Case 8 casts this value to a map and reads base, platform and title. A missing
                // value makes that case throw inside the handler's catch, so the labels stay as
                // they were.
                message.obj = data.get("data");
                messageHandler.sendMessage(message);

            }
        });

    }

    /**
     * 提交商品操作，收藏按钮传入 "1"
     */
    private void submitGoodAction(String type) {

        // Returns until message 1 has stored the record's commission_rate, so a collect tap before
        // the record loads does nothing. String.valueOf turns a missing key into the text "null",
        // which is why that string is checked too.
        if (TextUtils.isEmpty(commissionRate)
                || "null".equals(commissionRate))
            return;

        String title = String.valueOf(goodInfo.get("title"));

        String finalType = type;
        String originId = String.valueOf(goodInfo.get("origin_id"));
        String couponMoney = String.valueOf(goodInfo.get("coupon_money"));
        String thumb = String.valueOf(goodInfo.get("thumb"));

        String volume = "0";

        // Sales count is taken from volume if it parses as an int, otherwise from sales_num,
        // otherwise it stays "0". For example volume "350" gives "350", but "350.0" fails
        // Integer.valueOf and falls through to sales_num.
        try {
            volume = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("volume"))));
        } catch (Exception e) {
            try {
                volume = String.valueOf(Integer.valueOf(String.valueOf(goodInfo.get("sales_num"))));
            } catch (Exception e1) {
            }
        }

        // Uses the coupon_url field filled by message 1, not a value from goodInfo.
        String coupon_url  = this.coupon_url;
        String couponPrice = String.valueOf(goodInfo.get("coupon_price"));

        // Empty or missing values are sent as "0", so the request always carries a number-like
        // string for each price and commission.
        couponPrice = (TextUtils.isEmpty(couponPrice)
                || "null".equals(couponPrice))
                ? "0"
                : couponPrice;
        String originPrice = String.valueOf(goodInfo.get("origin_price"));
        originPrice = (TextUtils.isEmpty(originPrice)
                || "null".equals(originPrice))
                ? "0"
                : originPrice;

        String levelCommission = String.valueOf(goodInfo.get("level_commission_money"));
        levelCommission = (TextUtils.isEmpty(levelCommission)
                        || "null".equals(levelCommission))
                ?
                "0"
                : levelCommission;

        String commissionMoney = String.valueOf(goodInfo.get("commission_money"));
        commissionMoney = (TextUtils.isEmpty(commissionMoney)
                || "null".equals(commissionMoney))
                ?
                "0"
                : commissionMoney;

        int goodType ;

        // Parsed through Double so values like "12.0" become 12. Anything that does not parse is
        // sent as 11, the same code bindGoodInfo maps to its default icon.
        try {
            goodType = Double.valueOf(String.valueOf(goodInfo.get("type"))).intValue();
        } catch (Exception e) {
            goodType = 11;
        }

        // finalType is "1" for a collect tap and "2" for the call message 1 makes after the record
        // loads.
        GoodsApi.getInstance(ShopTaobaoInfoactivity.this).submitCommission(originId,
                commissionRate,
                finalType,
                couponMoney,
                thumb,
                volume,
                coupon_url,
                couponPrice,
                originPrice,
                levelCommission,
                commissionMoney,
                title,
                String.valueOf(goodType),
                new ApiCallback() {
                    @Override
                    public void onFailure(HashMap data) {

                    }

                    // The payload arrives in onSuccess. Only a non-null data map reaches message
                    // 2, which updates the collect icon.
                    @Override
                    public void onSuccess(HashMap data) {

                        if (data.get("data")!=null) {

                            Message message = new Message();
                            message.obj = data.get("data");
                            message.what = 2;
                            messageHandler.sendMessage(message);
                        }
                    }
                });

    }

    /**
     * A null list leaves both banner lists empty. The lists are refilled before the null check on
     * the banner view, so they hold the new images even when the view is missing.
     */
    private void setBanner(ArrayList images) {

        bannarImages.clear();
        bannarTitles.clear();

        if (images!=null) {

            for (int i = 0;i<images.size();i++) {

                bannarImages.add(String.valueOf(images.get(i)));
                bannarTitles.add("");
            }

        }


        if (shopinfo_banner==null)
            return;

        // Width and height are both the screen width, so product images show as a full-width
        // square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getInstance(this).getScreenWidth(),ScreenUtils.getInstance(this).getScreenWidth());

        shopinfo_banner.setLayoutParams(layoutParams);
        shopinfo_banner.setBannerStyle(2);
        shopinfo_banner.setImageLoader(new GlideImageLoader());
        shopinfo_banner.setImages(bannarImages);
        shopinfo_banner.setBannerAnimation(BannerTransformer.DEFAULT);
        shopinfo_banner.setBannerTitles(bannarTitles);
        // Auto play is off, so the banner only moves when the user swipes.
        shopinfo_banner.setAutoPlay(false);
        shopinfo_banner.setDelayTime(3000);

        shopinfo_banner.setIndicatorGravity(7);
        // Rebuilt from the same bannarImages list, so a banner position maps directly to the
        // matching preview index.
        userViewInfos.clear();
        for (int i = 0; i < bannarImages.size(); i++) {
            userViewInfos.add(new UserViewInfo(bannarImages.get(i)));
        }
        // A tap opens the image preview at the tapped position with a numeric indicator.
        shopinfo_banner.setOnBannerListener(new ValueListener() {
            @Override
            public void onValue(int position) {
                GPreviewBuilder.from(ShopTaobaoInfoactivity.this)
                        .to(CustomImageActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });


        shopinfo_banner.start();

    }



    private ArrayList<UserViewInfo> userViewInfos = new ArrayList<>();



    /**
     * Runs once from onCreate. Tabs and fragments are set up before bindGoodInfo, and bindGoodInfo
     * runs here with the intent map before any network data arrives.
     */
    private void initData() {
        goodInfo = (HashMap) getIntent().getSerializableExtra("good");
        titleBar_title.setText("评论列表");
        // The back arrow in the overlay's title bar only hides the overlay and leaves the activity
        // open.
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl_webView_layout.setVisibility(View.GONE);
            }
        });

        setupTabLayout();
        addFragmentListener();
        initFragment();

        bindGoodInfo(goodInfo);

        if (goodInfo!=null) {
            // Shows the raw value followed by the purchase text, e.g. "1200人已购买"; a missing key
            // shows "null".
            volume.setText(goodInfo.get("volume")+"人已购买");
        }

        // Called here and again after every record load in message 1, so the commission split
        // labels refresh with each load.
        loadCollectionStatus();

    }

    /**
     * Expects a map shaped like {data: {rate: map}}. A null map, a missing rate or any cast
     * failure hides the comment detail. Cases 5 and 6 both call this, so whichever arrives last
     * decides that visibility.
     */
    private void loadSuccessView(HashMap data) {

        if (data!=null) {

            try {


                HashMap rate = (HashMap) ((HashMap)data.get("data")).get("rate");

                if (rate ==null || "null".equals(rate)) {
                    commentFragment.setPlDetailVisible(false);
                } else {
                    commentFragment.bindRateListInfo(rate);
                }

            } catch (Exception e) {
                commentFragment.setPlDetailVisible(false);
            }

        } else {

            commentFragment.setPlDetailVisible(false);
        }

    }

    /**
     * Called from every onResume, so returning to this screen shows the loading dialog again and
     * repeats each request below.
     */
    private void loadGoodListInfo() {

        if (goodInfo!=null) {

            ArrayList smallImages = new ArrayList();

            try {
                // A missing or non-list small_images entry is ignored, leaving the list empty.
                smallImages.addAll((ArrayList) goodInfo.get("small_images"));
            } catch (Exception e) {

            }

            // With no gallery images, the thumbnail is used with its size marker swapped, e.g.
            // "x_300x300.jpg" becomes "x_600x600.jpg".
            if (smallImages.size()==0) {
                String thumb = String.valueOf(goodInfo.get("thumb"));
                thumb = thumb.replaceAll("_300x300","_600x600");
                smallImages.add(thumb);
            }

            // From here on goodDetails and goodInfo are the same map, so the small_images put
            // below also updates goodInfo.
            goodDetails = goodInfo;

            if (smallImages.size() > 0)
                goodDetails.put("small_images", smallImages);

            setBanner(smallImages);
            String origin_id = "";
            try {
                origin_id = String.valueOf(goodInfo.get("origin_id"));
            } catch (Exception e) {

            }

            // An empty id shows a toast and closes the screen. The return stops the requests below
            // from starting.
            if (TextUtils.isEmpty(origin_id)) {

                Toast.makeText(this, "商品详情拉取失败...", Toast.LENGTH_SHORT).show();
                finish();

                return;
            }

            // Dismissed by message 1 on success or message -1 on failure. The shop and
            // recommendation requests do not touch it.
            if (loadingDialog!=null)
            loadingDialog.show();

            // Failure only closes the dialog through message -1. The record itself comes through
            // onSuccess as message 1.
            GoodsApi.getInstance(ShopTaobaoInfoactivity.this).fetchItemRecord(origin_id, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {

                    Message message = new Message();
                    message.what = -1;
                    messageHandler.sendMessage(message);

                }

                @Override
                public void onSuccess(HashMap data) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = data.get("data");
                    messageHandler.sendMessage(message);
                }
            });

            String shopTitle = "";

            // Any missing or non-map shop entry leaves the shop title empty, and the request goes
            // ahead with it.
            try {
                HashMap shop = (HashMap) goodInfo.get("shop");
                shopTitle = String.valueOf(shop.get("title"));
            } catch (Exception e) {

            }


            // The result goes to message 4, which reads three URLs from it and starts one request
            // per non-empty URL.
            GoodsApi.getInstance(ShopTaobaoInfoactivity.this).fetchShopItem(origin_id, shopTitle, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {

                }

                @Override
                public void onSuccess(HashMap data) {

                    HashMap hashMap = (HashMap) data.get("data");
                    Message message = new Message();
                    message.what = 4;
                    message.obj = hashMap;
                    messageHandler.sendMessage(message);
                }
            });


            // The recommend section loads independently with the same product id.
            if (recommendFragment!=null)
                recommendFragment.loadData(origin_id);

        }
    }

    /**
     * Message codes are -1 record failure, 1 record loaded, 2 collect state, 4 URL set, 5 shop
     * info, 6 rate info, 7 detail images and 8 commission split. Each case runs inside one try, so
     * a malformed payload is dropped without any view change. Returning false means the message
     * was not consumed.
     */
    private void initHandler() throws Exception{
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {

                        case -1:

                            if (loadingDialog!=null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            break;

                        case 1:
                            if (loadingDialog!=null && loadingDialog.isShowing())
                                loadingDialog.dismiss();

                            // The record's link, rate and commission values are copied into both
                            // the fields and goodDetails, so the share screen started later
                            // receives them.
                            final HashMap data = (HashMap) msg.obj;
                            oauth_url = String.valueOf(data.get("oauth_url"));
                            rid = String.valueOf(data.get("rid"));
                            coupon_url = String.valueOf(data.get("coupon_url"));
                            commissionRate = String.valueOf(data.get("commission_rate"));
                            String tbk_pwd = String.valueOf(data.get("tbk_pwd"));
                            String commission_money = String.valueOf(data.get("commission_money"));

                            goodDetails.put("oauth_url",oauth_url);
                            goodDetails.put("rid",rid);
                            goodDetails.put("coupon_url",coupon_url);
                            goodDetails.put("commission_rate",commissionRate);
                            goodDetails.put("tbk_pwd",tbk_pwd);
                            goodDetails.put("commission_money",commission_money);

                            // Must follow the puts above, because loadShareImage reads coupon_url
                            // and the other values from goodDetails.
                            loadShareImage();

                            // Rebinds the title, icon and commissions from the record. The prices
                            // inside bindGoodInfo are still read from goodInfo.
                            bindGoodInfo(data);


                            if (commentFragment!=null) {
                                // The type is read through Double so "11.0" and "11" both give 11.
                                commentFragment.setShopType(Double.valueOf(String.valueOf(data.get("type"))).intValue());
                                commentFragment.setAuctionId(String.valueOf(data.get("origin_id")));
                            }


                            // Only works after commissionRate is set above; an earlier call would
                            // return at once. Its result arrives as message 2.
                            submitGoodAction("2");

                            loadCollectionStatus();

                            break;

                        //设置收藏
                        case 2:

                            HashMap collectInfo = (HashMap) msg.obj;




                            // A missing or non-integer collectStatus stays 0 and shows the
                            // not-collected state. Only "1" shows collected.
                            int collectStatus = 0;

                            try {

                                collectStatus = Integer.valueOf(String.valueOf(collectInfo.get("collectStatus")));
                            } catch (Exception e) {

                            }

                            if (collectStatus == 1) {

                                // Only the text view is null-checked; the image is expected to be
                                // bound together with it.
                                if (_colletion_txt!=null) {
                                    _colletion_txt.setText("已收藏");
                                    //已收藏
                                    _colletion_img.setBackgroundResource(R.mipmap.collection2);
                                }

                            } else {

                                if (_colletion_txt!=null) {
                                    _colletion_txt.setText("收藏");

                                    //未收藏
                                    _colletion_img.setBackgroundResource(R.mipmap.collection1);
                                }
                            }

                            break;

                        case 4:
                            //加载评分和店铺数据
                            loadRateAndShopInfo((HashMap) msg.obj);

                            break;

                        // The shop-info map comes from the shopInfoUrl request in
                        // loadRateAndShopInfo.
                        case 5:

                            updateSellerInfo((HashMap) msg.obj);

                            // 店铺数据之后同样交给评价视图处理
                            loadSuccessView((HashMap) msg.obj);

                            break;

                        case 6:
                            loadSuccessView((HashMap) msg.obj);

                            break;

                        // The payload is the parsed JSON from goodsUrl. Images are shown only when
                        // data.wdescContent is present.
                        case 7:
                            if ( detailsFragment!=null) {

                                HashMap result = (HashMap) msg.obj;
                                HashMap wDescContent = (HashMap) ((HashMap) result.get("data")).get("wdescContent");

                                if (wDescContent!=null) {
                                    detailsFragment.showPageImages(wDescContent);
                                }
                            }

                            break;


                        // Each share is commissionMoney times its ratio, rounded HALF_UP to two
                        // places (dividing by 1 only sets the scale). For example, base 0.6,
                        // platform 0.4 and money 3.35 give 2.01 and 1.34, and a ratio of 0.35
                        // gives 1.1725, shown as 1.17.
                        case 8:

                            HashMap item = (HashMap) msg.obj;

                            double base = Double.valueOf(String.valueOf(item.get("base")));
                            double platform = Double.valueOf(String.valueOf(item.get("platform")));
                            String title = String.valueOf(item.get("title"));

                            tv_commission_name.setText(title+" (福利+奖励)");

                            // If no commission has been bound yet, the field is null and the parse
                            // throws. The name label set just above is then the only change.
                            double money = Double.valueOf(commissionMoney);

                            double baseShare = 0,platformShare = 0;

                            // 以 1 作为除数，保留两位小数并四舍五入
                            BigDecimal baseRatio = new BigDecimal(Double.toString(base));
                            // Double.toString is used so the BigDecimal holds the short decimal
                            // text, such as 0.4, rather than the full binary value of the double.
                            BigDecimal platformRatio = new BigDecimal(Double.toString(platform));
                            BigDecimal moneyAmount = new BigDecimal(Double.toString(money));
                            BigDecimal divisor = new BigDecimal("1");
                            baseShare = baseRatio.multiply(moneyAmount).divide(divisor ,2,BigDecimal.ROUND_HALF_UP).doubleValue();
                            platformShare = platformRatio.multiply(moneyAmount).divide(divisor ,2,BigDecimal.ROUND_HALF_UP).doubleValue();




                            // The double is turned into text directly, so 2.00 shows as "2.0" and
                            // trailing zeros are not kept.
                            tv_commission_2.setText(""+platformShare);
                            tv_commission_1.setText(""+baseShare);

                            break;
                    }

                } catch (Exception e) {

                }

                return false;
            }
        });
    }

    /**
     * Expects data.data holding url and a seller map with shopName and taoShopUrl. Any cast or
     * lookup failure hides the seller block.
     */
    private void updateSellerInfo(HashMap data) {

        if (commentFragment!=null) {

            if (data!=null) {

                try {

                    String url = String.valueOf(((HashMap) data.get("data")).get("url"));

                    if (TextUtils.isEmpty(url) && url.contains("login.m.taobao.com")) {
                        if (commentFragment != null)
                            commentFragment.setDpDetailVisible(false);

                        return;
                    }


                    HashMap sellerInfo = (HashMap) ((HashMap) data.get("data")).get("seller");

                    String shopname = String.valueOf(sellerInfo.get("shopName"));

                    shopUrl = String.valueOf(sellerInfo.get("taoShopUrl"));

                    // The stored shop URL has no scheme, so one is prepended before it is handed
                    // to the fragment.
                    if (commentFragment!=null)
                    commentFragment.setShopUrl("http://"+shopUrl);


                    // A non-empty shop name shows the seller block and binds the whole seller map
                    // to it; otherwise the block is hidden.
                    if (!TextUtils.isEmpty(shopname)) {

                        commentFragment.setDpDetailVisible(true);

                        commentFragment.bindEvaluateShopInfo(sellerInfo);
                    } else {
                        commentFragment.setDpDetailVisible(false);

                    }

                } catch (Exception e) {

                    commentFragment.setDpDetailVisible(false);

                }


            } else {

                commentFragment.setDpDetailVisible(false);

            }
        }
    }

    /**
     * Starts up to three independent requests, one per URL in the message-4 map. Fragment changes
     * are posted to messageHandler so they run on its looper, and data that needs more work goes
     * through messages 5, 6 and 7.
     */
    private void loadRateAndShopInfo(HashMap data) {

        if (data==null)
            return;

        String rateUrl  = String.valueOf(data.get("rateUrl"));
        String goodsUrl = String.valueOf(data.get("goodsUrl"));
        String shopInfoUrl=String.valueOf(data.get("shopInfoUrl"));



        if (!TextUtils.isEmpty(rateUrl)) {

            GoodsApi.getInstance(ShopTaobaoInfoactivity.this).fetchFromUrl(rateUrl, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (commentFragment!=null)
                            commentFragment.setPlDetailVisible(false);

                        }
                    });
                }

                @Override
                public void onSuccess(HashMap data) {

                    String json = String.valueOf(data.get("data"));

                    // Drops the first 11 characters and the last one before parsing. A reply
                    // shorter than 12 characters gives an empty string and hides the comment
                    // detail.
                    String innerJson = json.length() >= 12 ? json.substring(11,json.length()-1) : "";

                    if (!TextUtils.isEmpty(innerJson)) {

                        try {

                            HashMap result = (HashMap) JsonUtil.parseJson(innerJson);
                            HashMap map = (HashMap) result.get("data");
                            String url = String.valueOf(map.get("url"));

                            // A reply whose data.url contains the login host hides the comment
                            // detail, and no rate message is sent.
                            if (url.contains("login.m.taobao.com")) {

                                messageHandler.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (commentFragment!=null)
                                        commentFragment.setPlDetailVisible(false);
                                    }
                                });

                                return;
                            }

                            Message message = new Message();
                            message.what = 6;
                            message.obj = result;
                            messageHandler.sendMessage(message);


                            // Queued on the same handler right after message 6, so it runs after
                            // loadSuccessView and makes the comment detail visible.
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (commentFragment!=null)
                                    commentFragment.setPlDetailVisible(true);
                                }
                            });


                        } catch (Exception e) {
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (commentFragment!=null)
                                    commentFragment.setPlDetailVisible(false);
                                }
                            });
                        }

                    } else {


                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (commentFragment!=null)
                                commentFragment.setPlDetailVisible(false);
                            }
                        });
                    }

                }
            });

        } else {


            // With no rate URL the comment detail is hidden, again through the handler so the
            // fragment is changed on its looper.
            messageHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (commentFragment!=null)
                    commentFragment.setPlDetailVisible(false);
                }
            });
        }


        if (!TextUtils.isEmpty(goodsUrl)) {

            GoodsApi.getInstance(ShopTaobaoInfoactivity.this).fetchFromUrl(goodsUrl, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {

                }

                @Override
                public void onSuccess(HashMap data) {

                    // The whole reply is parsed as JSON. A parse failure returns quietly, and an
                    // empty reply hides the seller block.
                    if (!TextUtils.isEmpty(String.valueOf(data.get("data")))) {
                        try {
                            data = (HashMap) JsonUtil.parseJson(String.valueOf(data.get("data")));
                        } catch (Exception e) {
                            return;
                        }

                        Message message = new Message();
                        message.what = 7;
                        message.obj = data;
                        messageHandler.sendMessage(message);
                    } else {

                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (commentFragment!=null)
                                commentFragment.setDpDetailVisible(false);
                            }
                        });

                    }
                }
            });

        }


        if (!TextUtils.isEmpty(shopInfoUrl)) {

            GoodsApi.getInstance(ShopTaobaoInfoactivity.this).fetchFromUrl(shopInfoUrl, new ApiCallback() {
                @Override
                public void onFailure(HashMap data) {

                    // A failed result here hides both the seller block and the details title.
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (commentFragment!=null)
                            commentFragment.setDpDetailVisible(false);

                            if (detailsFragment!=null)
                                if (detailsFragment.gooddetails_title_layout!=null) {
                                    detailsFragment.gooddetails_title_layout.setVisibility(View.GONE);
                                }

                        }
                    });


                }

                @Override
                public void onSuccess(HashMap data) {

                    // On success the parsed map goes to message 5. A login redirect hides only the
                    // seller block, an empty reply also hides the details title, and any exception
                    // shows a toast.
                    try {

                        if (!TextUtils.isEmpty(String.valueOf(data.get("data")))) {
                            data = (HashMap) JsonUtil.parseJson(String.valueOf(data.get("data")));

                            if (data!=null) {

                                String url = String.valueOf(((HashMap) data.get("data")).get("url"));


                                if (url.contains("login.m.taobao.com")) {

                                    messageHandler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (commentFragment!=null)
                                            commentFragment.setDpDetailVisible(false);
                                        }
                                    });

                                    return;
                                }


                                Message message = new Message();
                                message.what = 5;
                                message.obj = data;
                                messageHandler.sendMessage(message);
                            }
                        } else {


                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (commentFragment!=null)
                                    commentFragment.setDpDetailVisible(false);

                                    if (detailsFragment!=null)
                                        if (detailsFragment.gooddetails_title_layout!=null) {
                                            detailsFragment.gooddetails_title_layout.setVisibility(View.GONE);
                                        }

                                }
                            });


                        }

                    } catch (Exception e) {
                        Toast.makeText(ShopTaobaoInfoactivity.this, "商品详情跳转失败...", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
    }

    //绑定主体数据
    private void bindGoodInfo(HashMap data) {

        double type = Double.valueOf(String.valueOf(data.get("type")));

        // Only a positive type is copied into goodDetails. This happens on the record call,
        // because goodDetails is still null during the first call.
        if (type > 0) {

            if (goodDetails!=null) {
                goodDetails.put("type", String.valueOf(data.get("type")));
            }
        }

        int imageId = R.mipmap.taobao_icon;


        // Known codes pick the platform icon, e.g. "12" becomes 12.0, then 12 and the second icon;
        // any other code keeps the default icon.
        switch ((int) type) {
            case 11:
                //淘宝
                imageId = R.mipmap.taobao_icon;

                break;

            case 12:
                //天猫
                imageId = R.mipmap.tianmao_icon; ;

                break;

            case 21:
                //京东
                imageId = R.mipmap.jidong_icon;

                break;

            case 31:
                //拼多多
                imageId = R.mipmap.pinduoduo_icon;
                break;
        }


        // The resource id is written as the img source, and the ImageGetter below parses it back
        // to an int and draws it 17dp square before the title text.
        String titleHtml = "<img src='" + imageId + "'>" + "  " + data.get("title");
        goodName.setText(Html.fromHtml(titleHtml,
                new Html.ImageGetter() {

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;

                        // source 为图片资源 id
                        int sourceId = Integer.parseInt(source);

                        // api 21以上
                            drawable = getResources().getDrawable(sourceId,null);

                        drawable.setBounds(0, 0, ScreenUtils.getInstance(ShopTaobaoInfoactivity.this).dp2px(17),
                                ScreenUtils.getInstance(ShopTaobaoInfoactivity.this).dp2px(17)); // 设置边界
                        return drawable;
                    }
                }, null));

        shopinfo_jiage_x.setText(String.valueOf(goodInfo.get("coupon_price")));

        String zk_price = String.valueOf(goodInfo.get("zk_final_price"));

        // formatPrice leaves "null" unchanged, so the missing-value check below still works and
        // the price falls back to origin_price.
        zk_price = formatPrice(zk_price);


        if (TextUtils.isEmpty(zk_price) || "null".equals(zk_price))
            zk_price =  formatPrice(String.valueOf(goodInfo.get("origin_price")));

        shopinfo_jiage_y.setText("¥" + zk_price);


        // The strike-through flag is ORed into the existing paint flags, so the others are kept.
        shopinfo_jiage_y.getPaint().setFlags(shopinfo_jiage_y.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        commissionMoney = (String) data.get("commission_money");
        String coupon_money = String.valueOf(goodInfo.get("coupon_money"));


        // Only the exact strings "0", "0.0" and "0.00" count as no coupon. In that case the coupon
        // amount, validity and hint are hidden and the no-coupon background is used.
        if ("0.0".equals(coupon_money)
                || "0".equals(coupon_money)
                || "0.00".equals(coupon_money)) {
            couponExsited = false;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            ongetyhqlayout.setBackgroundResource(R.mipmap.no_quan);
            shopinfo_yhq_num.setVisibility(View.GONE);
            coupon_at_time.setVisibility(View.GONE);
            noquna_txt.setVisibility(View.GONE);
            zigou_zhuan.setText("自购省¥" + commissionMoney);
        } else  {
            couponExsited = true;
            ongetyhqlayout.setVisibility(View.VISIBLE);
            zigou_zhuan.setText("自购省¥" + commissionMoney);
        }



        shopinfo_yhq_num.setText(MoneyUtils.format(coupon_money));
        coupon_at_time.setText("使用期限：" + data.get("coupon_start_at") + "至" + data.get("coupon_end_at"));

        String desc = String.valueOf(goodInfo.get("description"));

        if (!TextUtils.isEmpty(desc) && !"null".equals(desc)) {

            // The img source is a resource id read by the ImageGetter below and drawn 13dp square
            // before the red label.
            String str = "<img src='2131493356'>" + "<span style='color:#FF0036'>推荐理由:</span>"+desc+"</div>";

            description.setText(Html.fromHtml(str,
                    new Html.ImageGetter() {

                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            // source 为图片资源 id
                            int sourceId = Integer.parseInt(source);
                            // api 21以上

                                drawable = getResources().getDrawable(sourceId,null);

                            drawable.setBounds(0, 0, ScreenUtils.getInstance(ShopTaobaoInfoactivity.this).dp2px(13),
                                    ScreenUtils.getInstance(ShopTaobaoInfoactivity.this).dp2px(13)); // 设置边界
                            return drawable;
                        }
                    }, null));
            // The description is stored so the share screen receives it; the copy button shows
            // only when a description exists.
            if (goodDetails!=null)
                goodDetails.put("description",desc);

            copy_bu.setVisibility(View.VISIBLE);
        } else {
            description.setText(Html.fromHtml("暂无商品描述"));
            copy_bu.setVisibility(View.GONE);
        }


        // The listener captures this call's desc and is replaced on every bind, so the copy button
        // always copies the latest description.
        copy_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(ShopTaobaoInfoactivity.this.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", desc);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                Toast toast = Toast.makeText(ShopTaobaoInfoactivity.this, "复制成功",Toast.LENGTH_SHORT);

//调用 setGravity 方法设置显示位置
                toast.setGravity(Gravity.CENTER,0,0);

//显示
                toast.show();
            }
        });



        String goodNxLevelName = String.valueOf(data.get("level_name"));
        String goodNxCommissionMoney = String.valueOf(data.get("level_commission_money"));


        // The upgrade text is set only when both the level name and its commission are present.
        // Otherwise the earlier text stays.
        if (!TextUtils.isEmpty(goodNxLevelName)
                && !"null".equals(goodNxLevelName)
                && !TextUtils.isEmpty(goodNxCommissionMoney)
                && !"null".equals(goodNxCommissionMoney)) {

            //升级赚....
            shengjizhuan.setText("现在升级为" + goodNxLevelName + "，立即赚" + goodNxCommissionMoney + "佣金");
        }


        // Both texts use the passed map's commission_money, which replaces the self-buy text set
        // in the coupon branch above.
        String commission_money    = String.valueOf(data.get("commission_money"));

        //分享赚
        share_zhuan.setText("分享赚¥" + commission_money);

//自购省
        zigou_zhuan.setText("自购省¥" + data.get("commission_money"));

        goodName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the title of the map bound most recently. Returning false leaves the long
                // click unconsumed.
                String title = String.valueOf(data.get("title"));
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", title);
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(getApplicationContext(), "复制了标题", Toast.LENGTH_SHORT).show();
                return false;
            }
        });


        String levelCommissionMoney = String.valueOf(data.get("level_commission_money"));
        String ownCommissionMoney = String.valueOf(data.get("commission_money"));
        double level_commission_money = 0;

        try {
            level_commission_money = Double.valueOf(levelCommissionMoney);
        } catch (Exception e) {

        }


        // The upgrade row is hidden when the level commission text equals the own commission, when
        // it parses to 0 or does not parse, or when there is no level name. For example, level
        // "5.20" against own "3.10" shows the row, while equal strings hide it.
        if (levelCommissionMoney.equals(ownCommissionMoney)
                || level_commission_money==0
                || TextUtils.isEmpty(goodNxLevelName)
                || "null".equals(goodNxLevelName))  {
            rl_shengji.setVisibility(View.GONE);
        } else {
            rl_shengji.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The four tab indexes match the page order: banner top, comments, details, recommendations.
     */
    private void setupTabLayout() {
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("宝贝"), 0);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("评价"), 1);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("详情"), 2);
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText("推荐"), 3);

        shopinfo_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Skips the scroll when onScrollChange selected the tab itself, which avoids
                // jumping back to the top of a section during a manual scroll.
                if (isSelectedByScroll)
                    return;

                // Scrolling triggers onScrollChange synchronously, so this flag makes that
                // callback skip its tab sync until the reset below.
                isScrolledByTabLayout = true;

                int position = tab.getPosition();

                switch (position) {
                    case 0:

                        gotoTop_btn.performClick();

                        break;
                    case 1:


                        // Each section scroll targets the fragment view's Y position, its offset
                        // inside its parent.
                        shopinfo_scrollView.scrollTo(0,(int)commentFragment.getView().getY());

                        break;

                    case 2:

                        shopinfo_scrollView.scrollTo(0,(int)detailsFragment.getView().getY());
                        break;

                    case 3:

                        shopinfo_scrollView.scrollTo(0,(int)recommendFragment.getView().getY());
                        break;
                }

                isScrolledByTabLayout = false;

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting the first tab scrolls back to the top; reselecting the others does
                // nothing.
                if (tab.getPosition()==0) {

                    gotoTop_btn.performClick();
                }

            }
        });
    }


    private void addFragmentListener() {


        // Slides the bottom bar up from one screen height below to its current translation over
        // 500 ms, then shows it.
        TranslateAnimation translateAnimation  = new TranslateAnimation(0,0,ScreenUtils.getInstance(this).getScreenHeight(), shops_down_layout.getTranslationY());

        translateAnimation.setDuration(500);

        shops_down_layout.startAnimation(translateAnimation);
        shops_down_layout.setVisibility(View.VISIBLE);

    }

    private void initFragment() {

        // The fragments are declared in the layout and looked up by their container ids.
        commentFragment  = (ShopTaoBaoCommentFragment) getSupportFragmentManager().findFragmentById(R.id.shopcommentfragment_layout);
        detailsFragment = (ShopDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.shopdetailsfragment_layout);

        recommendFragment = (ShopTuijianFrafment) getSupportFragmentManager().findFragmentById(R.id.shoptuijianfrafment_layout);

        // Set after ButterKnife binding, so this listener replaces the one bound for startApp, and
        // taps reach startApp through onClick.
        purchase_btn.setOnClickListener(this);


        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shopinfo_scrollView.fullScroll(0);
                shopinfo_scrollView.fullScroll(0);
            }
        });

        // Without a configured URL the default coupon background is used. Otherwise the image is
        // loaded with no memory cache and the same default on error or null.
        if (TextUtils.isEmpty(AppApplication.couponBackgroundUrl)) {


            ongetyhqlayout.setBackgroundResource(R.drawable.shopinfo_yhq);
        } else {

            Glide.with(this).load(AppApplication.couponBackgroundUrl)
                    .skipMemoryCache(true)
                    .error(R.drawable.shopinfo_yhq)
                    .fallback(R.drawable.shopinfo_yhq)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ongetyhqlayout.setBackground(resource);
                        }
                    });

        }

    }

    /**
     * 打开大图
     *
     * @param albumId
     */
    private void openFullImage(String albumId) {
        Intent intent = new Intent(ShopTaobaoInfoactivity.this, FullImageActivity.class);
        intent.putExtra("url", albumId);
        startActivity(intent);
    }

    /**
     * Builds the share image URL from goodDetails and the stored user id, then preloads it into
     * the disk cache with a 10 second timeout. Nothing is shown here.
     */
    private void loadShareImage() {


        if( goodDetails!=null){


            String coupon_url    = String.valueOf(goodDetails.get("coupon_url"));
            String origin_id     = String.valueOf(goodDetails.get("origin_id"));
            String title         = String.valueOf(goodDetails.get("title"));
            String thumb         = String.valueOf(goodDetails.get("thumb"));
            String coupon_money  = String.valueOf(goodDetails.get("coupon_money"));
            String coupon_price  = String.valueOf(goodDetails.get("coupon_price"));
            String origin_price  = String.valueOf(goodDetails.get("origin_price"));
            String vlume         = String.valueOf(goodDetails.get("volume"));
            String user_id       = String.valueOf(SharedPrefs.getString(ShopTaobaoInfoactivity.this,"USERID",""));
            String type          = String.valueOf(goodDetails.get("type"));

            String url = GoodsApi.getInstance(ShopTaobaoInfoactivity.this).buildGoodsUrl(origin_id,coupon_url,type,title,thumb,coupon_money,coupon_price,origin_price,vlume,user_id);

            RequestOptions options=new RequestOptions();
            options.timeout(10000);
            Glide.with(ShopTaobaoInfoactivity.this)
                    .applyDefaultRequestOptions(options)
                    .load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .preload();

        }
    }



    @OnClick(R.id.back_icon)
    public void onBackClick(){
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back first closes the comment overlay if it is open, and only leaves the screen when it
        // is already hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK && pl_webView_layout.getVisibility() == View.VISIBLE) {

            pl_webView_layout.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // More than 5 pixels of scroll makes the title bar white and shows the tabs; otherwise the
        // title bar is transparent with the light back icon. At scrollY 600 the tabs show but the
        // top button stays hidden.
        if (scrollY > 5) {

            superTitleLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            shopinfo_tablayout.setVisibility(View.VISIBLE);
            back_icon.setBackgroundResource(R.mipmap.shopback_icon_1);

        } else {

            superTitleLayout.setBackgroundColor(Color.parseColor("#00000000"));
            shopinfo_tablayout.setVisibility(View.GONE);
            back_icon.setBackgroundResource(R.mipmap.shopinfo_back);
        }



        if (scrollY > 1000) {
            gotoTop_btn.setVisibility(View.VISIBLE);
        } else {
            gotoTop_btn.setVisibility(View.GONE);
        }


        // The section is found by comparing scrollY with each fragment's Y from the bottom up.
        // Only tab 3 is selected through select(), wrapped in isSelectedByScroll; tabs 0 to 2 only
        // move the indicator with setScrollPosition.
        if (!isScrolledByTabLayout) {

            if (recommendFragment!=null && recommendFragment.getView()!=null) {

                if (scrollY>recommendFragment.getView().getY()) {

                    if (shopinfo_tablayout.getSelectedTabPosition()!=3) {
                        isSelectedByScroll = true;
                        shopinfo_tablayout.getTabAt(3).select();
                        isSelectedByScroll = false;

                        shopinfo_tablayout.setScrollPosition(3,0,true);


                    }

                } else if (scrollY>detailsFragment.getView().getY()) {

                    if (shopinfo_tablayout.getSelectedTabPosition()!=2) {

                        shopinfo_tablayout.setScrollPosition(2,0,true);
                    }


                } else if (scrollY>commentFragment.getView().getY()) {

                    if (shopinfo_tablayout.getSelectedTabPosition()!=1) {

                        shopinfo_tablayout.setScrollPosition(1,0,true);

                    }

                } else {

                    if (shopinfo_tablayout.getSelectedTabPosition()!=0) {
                        shopinfo_tablayout.setScrollPosition(0,0,true);
                    }

                }
            }


        }


    }

    /**
     * Drops zero decimals: "12.00" becomes "12", "12.50" becomes "12.5", "12.0" becomes "12", and
     * "100" or "null" stay as they are because they have no dot.
     */
    public String formatPrice(String price) {

        if (price.endsWith(".00")) {
             price = price.replace(".00","");
        } else if (price.contains(".")){

            if (price.endsWith("0")) {
                price = price.substring(0,price.length()-1);
                if (price.endsWith("."))
                    price = price.substring(0,price.length()-1);
            }


        }

        return price;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the record, shop data and recommendations, so the view refreshes
        // after returning from login, authorization or purchase.
        loadGoodListInfo();


    }

    @OnClick(R.id._colletion_layout)
    public void _colletion_layout(){


        // An empty stored token sends the user to login instead. A collect tap before the record
        // loads returns inside submitGoodAction; otherwise message 2 refreshes the icon.
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.getString(this, "TOKEN", "")))) {
            startActivity(new Intent(this, WxLoginActivity.class));
            return;
        }

        submitGoodAction("1");

    }

    @OnClick(R.id.share_layout)
    public void shareOnClick() {
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.getString(this,"TOKEN","")))) {
            //到登录页面
            startActivity(new Intent(ShopTaobaoInfoactivity.this, WxLoginActivity.class));


            return;
        }


        // An empty rid means the record carried no authorization id. The prompt then opens
        // oauth_url, and sharing waits until a later resume reloads the record.
        if (TextUtils.isEmpty(rid)) {

            new VerifyPromptDialog(ShopTaobaoInfoactivity.this, R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                @Override
                public void onChoice(Dialog dialog, boolean choice) {
                    if (choice) {
                        //跳转到淘宝授权

                        AlibcTradeSDKUtils.openUrl(oauth_url, ShopTaobaoInfoactivity.this, true, false, AutoTitleWebViewActivity.class);

                    }
                }
            }).setIconRes(R.mipmap.icon_auth_taobao).show();

            return;
        }

        // Passes the whole goodDetails map, including the record fields added by message 1 and
        // loadGoodListInfo.
        Intent intent = new Intent(ShopTaobaoInfoactivity.this,ShareActivity_2.class);
        intent.putExtra("obj",goodDetails);
        intent.putExtra("type",1);
        startActivity(intent);

    }

    @OnClick(R.id.shegnjiyunyingshang)
    public void shegnjiyunyingshang() {
        //升级运营商
        Linked linked = new Linked();
        // Opens the upgrade page through the app's link router, using a relative route and a
        // label.
        linked.setUrl("/rightsConter");
        linked.setLabel("升级运营商");
        LinkRouter.getInstance().openLink(this, linked);
    }



    /**
     * Same login and authorization gates as sharing. With the shopping app installed (app code 1),
     * coupon_url opens through AlibcTradeSDKUtils; otherwise it opens in the in-app web view with
     * the goods flag set.
     */
    @OnClick(R.id.purchase_btn)
    public void startApp(){

        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.getString(this,"TOKEN","")))) {

            Intent intent = new Intent();
            intent.setClass(this, WxLoginActivity.class);
            startActivity(intent);
            return;
        }

        if (TextUtils.isEmpty(rid)) {

            new VerifyPromptDialog(ShopTaobaoInfoactivity.this, R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                @Override
                public void onChoice(Dialog dialog, boolean choice) {
                    if (choice) {
                        //跳转到淘宝授权

                        AlibcTradeSDKUtils.openUrl(oauth_url, ShopTaobaoInfoactivity.this, true, false, AutoTitleWebViewActivity1.class);


                    }
                }
            }).setIconRes(R.mipmap.icon_auth_taobao).show();

            return;
        }

        if (AppInstallUtil.isShoppingAppInstalled(this,1)){
            AlibcTradeSDKUtils.openUrl(coupon_url, this, false, false, AutoTitleWebViewActivity.class);
        }else{
            Intent intent = new Intent(this,AutoTitleWebViewActivity1.class);
            intent.putExtra(BaseWebViewActivity1.goodFlagExtraKey,true);
            intent.putExtra("url",coupon_url);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        // purchase_btn is the only view registered with this listener, in initFragment.
        if (v.getId()==R.id.purchase_btn) {
            startApp();
        }

    }

    @OnClick(R.id.gohome)
    public void gohome() {
        // This screen finishes before the main tab activity starts with the "/home" target in its
        // "gohome" extra.
        this.finish();
        Intent intent = new Intent(this, MainTabAcitivity.class);
        intent.putExtra("gohome", "/home");
        startActivity(intent);
    }

}
