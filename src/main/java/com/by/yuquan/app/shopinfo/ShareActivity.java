/*
 * Builds a share screen for one goods record passed in the intent. The record's title, prices and
 * source logo fill the views, and its pictures fill a horizontal checkable list. Five buttons save
 * or share the checked pictures, and each first copies a text summary to the clipboard through
 * onFuzhiClick. Before saving or sharing, the first checked picture is swapped for the GoodsApi
 * goods url. Saving runs on a worker thread and sharing runs in helper callbacks; both report back
 * through one main-thread Handler, which shows toasts or closes the shared loading dialog. While
 * that dialog is showing, the share paths refuse to start another share.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShareAdapter;
import com.by.yuquan.app.adapter.ShareAdapter.ShareItem;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;

import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.api.goods.GoodsApi;
import app.util.SharedPrefs;
import share.media.ShareHelper;
import share.media.MediaSaver;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Views are injected by ButterKnife in onCreate. The ¥-prefixed prices and the tip text are filled
 * once in initData and are not refreshed afterwards.
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.fuzhi)
    public TextView fuzhi;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.home_tuijian_jiage)
    public TextView home_tuijian_jiage;
    private ShareAdapter shareAdapter;
    private LoadingDialog progressDialog;
    private Handler handler;
    /**
     * Raw map taken from the "obj" intent extra. Every screen, clipboard and share value is read
     * from it by string key. It must hold a numeric "type", or Integer.valueOf throws wherever the
     * type is parsed.
     */
    private HashMap goodsData;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.yang_icon_text)
    public TextView yang_icon_text;
    @BindView(R.id.from_logo)
    public ImageView from_logo;

    /**
     * Copies of goods fields that are passed to buildGoodsUrl. Each comes from String.valueOf, so
     * a missing key is stored as the text "null" rather than as Java null. couponUrl is
     * overwritten for type 21 in updateLogoAndTip.
     */
    private String originId, couponUrl, goodsType, goodsTitle, thumbUrl;
    private String couponMoney, couponPrice, finalPrice, volume, userId;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareactivity_layout);
        // Binding must come before initData, which writes to the bound views and attaches the
        // adapter to the bound RecyclerView.
        unbinder = ButterKnife.bind(this);
        setTitleText("分享");
        progressDialog = new LoadingDialog(this, R.style.common_dialog);
        // This is null when the extra is absent, and initData then closes the screen.
        goodsData = (HashMap) getIntent().getSerializableExtra("obj");
        initHandler();
        initData();
    }

    private void initData() {
        // Without the record there is nothing to show, so the activity toasts and finishes. The
        // return keeps the view setup below from reading the null map.
        if (null == goodsData) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ArrayList<ShareItem> data = new ArrayList<>();
        // The type is stored in the map as an object, so it is turned into text and then parsed.
        // For example, "31" becomes 31.
        int type = Integer.valueOf(String.valueOf(goodsData.get("type")));
        data.addAll(buildImageList(type));
        shareAdapter = new ShareAdapter(this, goodsData, data);
        // A horizontal row of picture cards. The adapter receives the whole record as well as the
        // built item list.
        LinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(ShareActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(shareAdapter);
        title.setText(String.valueOf(goodsData.get("title")));
        tv_before_price.setText("¥" + goodsData.get("zk_final_price"));
        tv_after_price.setText("¥" + goodsData.get("coupon_price"));
        yang_icon_text.setText("¥" + goodsData.get("coupon_price"));
        home_tuijian_jiage.setText("原价：¥" + goodsData.get("origin_price"));
        // This is set before updateLogoAndTip on purpose. For type 21 that method replaces it with
        // the "goodurl" extra, and swapping the two steps would let the coupon_url value win.
        couponUrl = String.valueOf(goodsData.get("coupon_url"));

        updateLogoAndTip(type);

        originId = String.valueOf(goodsData.get("origin_id"));
        goodsType = String.valueOf(goodsData.get("type"));
        goodsTitle = String.valueOf(goodsData.get("title"));
        thumbUrl = String.valueOf(goodsData.get("thumb"));
        couponMoney = String.valueOf(goodsData.get("coupon_money"));
        couponPrice = String.valueOf(goodsData.get("coupon_price"));
        finalPrice = String.valueOf(goodsData.get("zk_final_price"));
        volume = String.valueOf(goodsData.get("volume"));
        // Reads USERID from shared preferences, falling back to an empty default, and stores it as
        // text for the url builder.
        userId = String.valueOf(SharedPrefs.get(this, "USERID", ""));
    }

    private void initHandler() {
        // The Handler is created on the main thread. Messages sent from the save thread or from
        // share callbacks are therefore handled on the UI thread, where toasts and dialog
        // dismissal are allowed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // what 0 comes from saveImages, with the failure count in arg2. For
                        // example, three images with one failure shows "1张图片保存失败".
                        if (msg.arg2 == 0) {
                            Toast.makeText(ShareActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShareActivity.this, msg.arg2 + "张图片保存失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // 200 and 400 come from the share callbacks for success and failure; both only
                    // close the loading dialog.
                    case 200:
                        progressDialog.dismiss();
                        break;
                    case 400:
                        progressDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler fall through to its own handleMessage, which is
                // not overridden here.
                return false;
            }
        });
    }

    @OnClick({R.id.bc_layout, R.id.qq_layout, R.id.weinxin_layout, R.id.qqkongjian_layout, R.id.pyq_layout})
    public void shareLayoutClick(View view) {
        // All five buttons copy the summary text and show the copy toast first, even when nothing
        // is saved or shared afterwards.
        onFuzhiClick();
        ArrayList<ShareItem> items = shareAdapter.getItems();
        ArrayList<String> images = new ArrayList<>();
        boolean originAdd = false;
        // The first checked item is replaced by the goods url from buildGoodsUrl, and later
        // checked items keep their own urls. For example, items A checked, B unchecked and C
        // checked give [goods url, C's url]. With nothing checked, the list stays empty.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                if (!originAdd) {
                    images.add(GoodsApi.getInstance(this).buildGoodsUrl(
                            originId, couponUrl, goodsType, goodsTitle,
                            thumbUrl, couponMoney, couponPrice, finalPrice, volume, userId));
                    originAdd = true;
                } else {
                    images.add(items.get(i).getUrl());
                }
            }
        }

        switch (view.getId()) {
            case R.id.bc_layout:
                // Only saving checks for an empty list; the share buttons pass an empty list on to
                // the helpers.
                if (images.size() == 0) {
                    Toast.makeText(this, "未选择保存图片", Toast.LENGTH_SHORT).show();
                } else {
                    // Storage permission is requested before any file is written. The grant result
                    // goes to saveImages, which toasts on denial.
                    new RxPermissions(this)
                            .request("android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(granted -> saveImages(images, granted));

                }
                break;
            case R.id.qq_layout:
                // Scene 0 is used for the "qq" and "wchat" keys and scene 1 for "qq_zone". The key
                // tells ShareHelper which platform to use.
                requestSharePermission(0, String.valueOf(goodsData.get("title")), images, "qq");
                break;
            case R.id.weinxin_layout:
                requestSharePermission(0, String.valueOf(goodsData.get("title")), images, "wchat");
                break;
            case R.id.qqkongjian_layout:
                requestSharePermission(1, String.valueOf(goodsData.get("title")), images, "qq_zone");
                break;
            case R.id.pyq_layout:
                // The pyq button skips the checked list and the permission request and shares only
                // the built goods url with scene 1. It returns early while the dialog is showing,
                // so repeat taps do not start a second share.
                Dialog dialog = progressDialog;
                if (dialog != null && dialog.isShowing())
                    return;
                progressDialog.show();
                String goodsUrl = GoodsApi.getInstance(this).buildGoodsUrl(
                        originId, couponUrl, goodsType, goodsTitle,
                        thumbUrl, couponMoney, couponPrice, finalPrice, volume, userId);
                WxShareHelper.getInstance(this).shareImage(goodsUrl,
                        String.valueOf(goodsData.get("title")),
                        String.valueOf(goodsData.get("title")), 1, new ShareHelper.ShareCallback() {
                            // Both outcomes send 200, so either one simply closes the dialog.
                            @Override
                            public void onSuccess() {
                                handler.sendEmptyMessage(200);
                            }

                            @Override
                            public void onFailure() {
                                handler.sendEmptyMessage(200);
                            }
                        });
                break;
        }
    }

    @OnClick(R.id.fuzhi)
    public void onFuzhiClick() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Types 11 and 12 produce identical text. Type 21 ends with the "goodurl" intent extra,
        // 31 with "coupon_url" and 55 with the VIP url. Any other type leaves the clipboard as it
        // was, while the toast below still shows.
        switch (Integer.valueOf(String.valueOf(goodsData.get("type")))) {
            // When the config map holds a non-empty tbk_pwd_template, its first "@@--##" is
            // replaced by the password. String.valueOf turns a missing template into "null", which
            // is why that text is checked. quoteReplacement keeps any "$" or "\" in the password
            // literal. For example, template "open @@--## now" with password "$ab$" gives "open
            // $ab$ now".
            case 11:
                HashMap tmpConfigMap = AppApplication.configMap;;
                String pwd = String.valueOf(goodsData.get("tbk_pwd"));
                String pwdTip = String.valueOf(tmpConfigMap.get("tbk_pwd_template"));
                String text = "復製这条信息," + pwd + ",进入【Tao寶】即可查看";
                if (!"null".equals(pwdTip) && !TextUtils.isEmpty(pwdTip)) {
                    text = pwdTip.replaceFirst("@@--##", Matcher.quoteReplacement(pwd));
                }
                // The layout is: the title, the online price, the coupon price, the coupon price
                // again beside the original price, a dashed rule, and then the platform line.
                cmb.setPrimaryClip(ClipData.newPlainText("text",
                        goodsData.get("title")+
                                "\r\n【在线价】¥" + goodsData.get("zk_final_price") +
                                "\r\n【券后价】¥" + goodsData.get("coupon_price") +
                                "\r\n  ¥" + goodsData.get("coupon_price") +
                                "  原价：¥" + goodsData.get("origin_price") +
                                "\r\n-------------------\r\n" + text));
                break;
            case 12:
                HashMap configMap = AppApplication.configMap;
                String tbkPwd = String.valueOf(goodsData.get("tbk_pwd"));
                String tmpStr = String.valueOf(configMap.get("tbk_pwd_template"));
                String finalStr = "復製这条信息," + tbkPwd + ",进入【Tao寶】即可查看";
                if (!"null".equals(tmpStr) && !TextUtils.isEmpty(tmpStr)) {
                    finalStr = tmpStr.replaceFirst("@@--##", Matcher.quoteReplacement(tbkPwd));
                }
                cmb.setPrimaryClip(ClipData.newPlainText("text",
                        goodsData.get("title")+
                                "\r\n【在线价】¥" + goodsData.get("zk_final_price") +
                                "\r\n【券后价】¥" + goodsData.get("coupon_price") +
                                "\r\n  ¥" + goodsData.get("coupon_price") +
                                "  原价：¥" + goodsData.get("origin_price") +
                                "\r\n-------------------\r\n" + finalStr));
                break;
            case 21:
                // This reads the "goodurl" extra directly. If the extra is absent, string
                // concatenation writes "null" into the text.
                cmb.setPrimaryClip(ClipData.newPlainText("text",
                        goodsData.get("title")+
                                "\r\n【在线价】¥" + goodsData.get("zk_final_price") +
                                "\r\n【券后价】¥" + goodsData.get("coupon_price") +
                                "\r\n  ¥" + goodsData.get("coupon_price") +
                                "  原价：¥" + goodsData.get("origin_price") +
                                "\r\n-------------------\r\n" + "复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看"));
                break;
            case 31:
                cmb.setPrimaryClip(ClipData.newPlainText("text",
                        goodsData.get("title")+
                                "\r\n【在线价】¥" + goodsData.get("zk_final_price") +
                                "\r\n【券后价】¥" + goodsData.get("coupon_price") +
                                "\r\n  ¥" + goodsData.get("coupon_price") +
                                "  原价：¥" + goodsData.get("origin_price") +
                                 "\r\n-------------------\r\n" + "复制这条信息," + goodsData.get("coupon_url") + ",打开链接即可查看"));
                break;
            case 55:
                // The VIP goods url is a map holding its own "url" key.
                cmb.setPrimaryClip(ClipData.newPlainText("text",
                        goodsData.get("title")+
                                "\r\n【在线价】¥" + goodsData.get("zk_final_price") +
                                "\r\n【券后价】¥" + goodsData.get("coupon_price") +
                                "\r\n  ¥" + goodsData.get("coupon_price") +
                                "  原价：¥" + goodsData.get("origin_price") +
                                "\r\n-------------------\r\n" + "复制这条信息," + ((HashMap) goodsData.get("url")).get("url") + ",打开链接即可查看"));
                break;
        }
        // The centered toast shows for every type, including types with no case above.
        Toast toast = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Picks the source logo and tip line by type. The password text is built for every type, using
     * the same template substitution as the clipboard, but only 11 and 12 display it. Type 21 also
     * repoints couponUrl at the "goodurl" extra, so later buildGoodsUrl calls carry that link.
     * Unknown types get the default logo and leave the tip text as the layout set it.
     */
    public void updateLogoAndTip(int type) {
        HashMap configMap = AppApplication.configMap;
        String pwd = String.valueOf(goodsData.get("tbk_pwd"));
        String pwdTip = String.valueOf(configMap.get("tbk_pwd_template"));
        String tips = "復製这条信息," + pwd + ",进入【Tao寶】即可查看";
        if (!"null".equals(pwdTip) && !TextUtils.isEmpty(pwdTip)) {// 口令分享文案
            tips = pwdTip.replaceFirst("@@--##", Matcher.quoteReplacement(pwd));
        }
        switch (type) {
            case 11: //taobao
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                tishi.setText(tips);
                break;
            case 12: // 天猫 tmall
                from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                tishi.setText(tips);
                break;
            case 31://拼多多
                from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                tishi.setText("复制这条信息," + goodsData.get("coupon_url") + ",打开链接即可查看");
                break;
            case 21://京东
                from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                tishi.setText("复制这条信息," + getIntent().getStringExtra("goodurl") + ",打开链接即可查看");
                couponUrl = getIntent().getStringExtra("goodurl");
                break;
            case 55://唯品会
                from_logo.setBackgroundResource(R.mipmap.wph_logo_icon);
                // For type 55, "url" must hold a map, or the cast throws.
                tishi.setText("复制这条信息," + ((HashMap) goodsData.get("url")).get("url") + ",打开链接即可查看");
                break;
            default:
                from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * Runs on the RxPermissions result. When permission is granted, the dialog stays open until
     * ShareHelper reports 200 on success or 400 on failure, and requestSharePermission ignores new
     * taps in the meantime. The throws clause matches RxJava's Consumer, whose accept may throw.
     */
    private void shareToPlatform(int shareScene, ArrayList<String> images,
                                 String title, String key, Boolean granted) throws Exception {
        if (granted) {
            progressDialog.show();
            new ShareHelper(this).shareImages(shareScene, images, title, key, new ShareHelper.ShareCallback() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(200);
                }

                @Override
                public void onFailure() {
                    handler.sendEmptyMessage(400);
                }
            });
        } else {
            Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves each url through MediaSaver on a new thread so file work stays off the UI thread,
     * counting a non-null return as saved. The totals return to the handler as a single what-0
     * message, so the toast appears once, after the last image.
     */
    private void saveImages(ArrayList<String> images, Boolean granted) throws Exception {
        if (granted) {
            new Thread() {
                public final ArrayList<String> imageList;
                public int successCount, failCount;

                {
                    // The instance initializer keeps the list built for this click; nothing
                    // changes that list after it is handed over.
                    this.imageList = images;
                }

                @Override
                public void run() {
                    for (int i = 0; i < imageList.size(); i++) {
                        if (MediaSaver.saveImage(ShareActivity.this, String.valueOf(imageList.get(i))) != null) {
                            successCount++;
                        } else {
                            failCount++;
                        }
                    }
                    Message msg = new Message();
                    msg.what = 0;
                    msg.arg1 = successCount;
                    msg.arg2 = failCount;
                    handler.sendMessage(msg);
                    super.run();
                }
            }.start();
        } else {
            Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the checkable picture list for the given type. Type 21 yields one checked item from
     * "thumb". Every other type, including 55, reads "small_images" and checks only the first
     * entry. If that value is missing or is not an ArrayList, the cast or the size call throws
     * before any item is added. The catch swallows the error, so the adapter shows no pictures.
     */
    private ArrayList<ShareItem> buildImageList(int type) {
        ArrayList<ShareItem> result = new ArrayList<>();
        switch (type) {//商品类型 11=淘宝 12=天猫 21=京东 31=拼多多
            case 21://京东
                String goodImage = "";
                try {
                    goodImage = String.valueOf(goodsData.get("thumb"));
                } catch (Exception e) {
                    try {
                        goodImage = String.valueOf(goodsData.get("good_image"));
                    } catch (Exception e2) {}
                }
                try {
                    ShareItem image = new ShareItem();
                    image.setUrl(goodImage);
                    image.setChecked(true);
                    result.add(image);
                } catch (Exception e3) {}
                break;
            case 31://拼多多
                    try {
                        ArrayList<String> images = (ArrayList<String>) goodsData.get("small_images");
                        for (int i = 0; i < images.size(); i++) {
                            ShareItem image = new ShareItem();
                            image.setUrl(String.valueOf(images.get(i)));
                            if (i == 0)
                                image.setChecked(true);
                            result.add(image);
                        }
                    } catch (Exception e) {}
                    break;
                default:
                    try {
                        ArrayList<String> images = (ArrayList<String>) goodsData.get("small_images");
                        for (int i = 0; i < images.size(); i++) {
                            ShareItem image = new ShareItem();
                            image.setUrl(String.valueOf(images.get(i)));
                            if (i == 0)
                                image.setChecked(true);
                            result.add(image);
                        }
                    } catch (Exception e) {}
                    break;
                }
        return result;
    }

    /**
     * Returns early while an earlier share keeps the dialog open, so shares do not overlap.
     * Otherwise it requests storage permission and passes the grant result to shareToPlatform.
     */
    private void requestSharePermission(int shareScene, String title, ArrayList<String> images, String key) {
        if (progressDialog.isShowing())
            return;
        new RxPermissions(ShareActivity.this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> shareToPlatform(shareScene, images, title, key, granted));
    }

    // Clicks are bound through @OnClick, so the base click handler does nothing here.
    @Override
    public void onClick(View view) {}
}
