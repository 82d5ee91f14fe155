/*
 * Runs a web page on BaseWebViewActivity1 and gives its scripts a DouquanJsBridge for Taobao
 * authorization, buying goods and sharing. albcAuth stores the page's ResultCallback in
 * authCallback and shows a prompt that can open the authorization page through AlibcTradeSDKUtils.
 * The answer reaches the page later, when onActivityResult sees request code 5 and reads the
 * TBAUTH preference. onCreate finds the web view and fits the top bar to the status bar height,
 * and sendDeviceType reports "android" to the page.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.shopinfo.ShareActivity_2;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import app.jsbridge3.JsBridge2;
import app.jsbridge3.ResultCallback;
import app.jsbridge3.JsCallback;
import app.util.JsonUtil;
import app.util.AppInstallUtil;
import app.util.SharedPrefs;
import app.dialog.VerifyPromptDialog;
import app.ui.webdialog.WebLauncher;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DouquanWebViewActivity extends BaseWebViewActivity1 {

    /**
     * Holds the callback from the latest albcAuth call; each new call replaces it, and
     * onActivityResult completes it.
     */
    private ResultCallback<String> authCallback;
    private LinearLayout topbarLayout;

    /**
     * Static accessors used from the bridge's anonymous listener to read and replace authCallback;
     * setAuthCallback returns the callback it stored.
     */
    public static ResultCallback getAuthCallback(DouquanWebViewActivity activity) {
        return activity.authCallback;
    }

    public static ResultCallback setAuthCallback(DouquanWebViewActivity activity, ResultCallback callback) {
        activity.authCallback = callback;
        return callback;
    }

    /**
     * createJsBridge and createWebHelper each return a new DouquanJsBridge bound to this activity.
     */
    @Override
    public JsBridge2 createJsBridge() {
        return new DouquanJsBridge(this);
    }
    /**
     * 对js暴露的功能，都在这里面
     */
    public class DouquanJsBridge extends JsBridge2 {

        /**
         * Set from the oauth object's "url" each time the albcAuth prompt is answered, and reset
         * to empty when that key is missing.
         */
        public String authUrl = "";

        public DouquanJsBridge(Context context) {
            super(context);
        }

        /**
         * Requires a stored TOKEN; otherwise it opens WxLoginActivity and stops. With no "rid" it
         * shows the authorization prompt and opens oauth_url only if the user accepts. Otherwise
         * it opens the coupon link in the shopping app when AppInstallUtil reports app 1
         * installed, or through a plain VIEW intent when it does not.
         */
        private void openWithAuth(HashMap hashMap) {
            String rid = hashMap.get("rid") == null ? "" : String.valueOf(hashMap.get("rid"));
            // String.valueOf turns a missing key into the text "null" rather than an empty string.
            String oath_url = String.valueOf(hashMap.get("oauth_url"));
            String coupon_url = String.valueOf(hashMap.get("coupon_url"));
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(DouquanWebViewActivity.this, "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(DouquanWebViewActivity.this, WxLoginActivity.class);
                DouquanWebViewActivity.this.startActivity(intent);
                return;
            }
            if (TextUtils.isEmpty(rid)) {
                new VerifyPromptDialog(DouquanWebViewActivity.this, R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～",
                        new VerifyPromptDialog.VerifyChoiceListener() {
                            @Override
                            public void onChoice(Dialog dialog, boolean choice) {
                                if (choice) {
                                    AlibcTradeSDKUtils.openUrl(oath_url, DouquanWebViewActivity.this, true, false, AutoTitleWebViewActivity.class);
                                }
                            }
                        }).setIconRes(R.mipmap.icon_auth_taobao).show();
                return;
            }
            if (AppInstallUtil.isShoppingAppInstalled(DouquanWebViewActivity.this, 1)) {
                if (coupon_url.startsWith("https://")) {
                    coupon_url = coupon_url.replaceFirst("https://", "taobao://");
                }
                if (coupon_url.startsWith("http://")) {
                    coupon_url = coupon_url.replaceFirst("http://", "taobao://");
                }
                String url = coupon_url;
                if (url.startsWith("tbopen://")) {
                    url = url.replaceFirst("tbopen://", "taobao://");
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");// 为Intent设置动作
                intent.setData(Uri.parse(url));// 为Intent设置数据
                // NEW_TASK lets the external app start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DouquanWebViewActivity.this.startActivity(intent);// 调用Activity
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(coupon_url));
                DouquanWebViewActivity.this.startActivity(intent);
            }
        }


        //打开优惠券链接
        private void openCouponUrl(HashMap hashMap) {
            // Applies the same login check as openWithAuth, then opens coupon_url with a default
            // VIEW intent; only an empty value skips the launch.
            String coupon_url = String.valueOf(hashMap.get("coupon_url"));
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(DouquanWebViewActivity.this, "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(DouquanWebViewActivity.this, WxLoginActivity.class);
                DouquanWebViewActivity.this.startActivity(intent);
                return;
            }
            if (!TextUtils.isEmpty(coupon_url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(coupon_url));
                DouquanWebViewActivity.this.startActivity(intent);
            }
        }

        /**
         * Applies the same login check, then opens shortURL through WebLauncher; an empty value
         * shows a toast instead.
         */
        private void openShortUrl(HashMap hashMap) {
            String short_url = String.valueOf(hashMap.get("shortURL"));
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(DouquanWebViewActivity.this, "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(DouquanWebViewActivity.this, WxLoginActivity.class);
                DouquanWebViewActivity.this.startActivity(intent);
                return;
            }
            if (!TextUtils.isEmpty(short_url)) {
                WebLauncher.getInstance(DouquanWebViewActivity.this).open(short_url);
            } else {
                Toast.makeText(DouquanWebViewActivity.this, "商品链接获取失败，请重新加载...", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Stores callback first so that onActivityResult can answer it later. When the prompt is
         * answered, oauth must be a JSONObject. A missing "url" completes "fail" whatever the
         * choice, and a declined prompt also completes "fail". An accepted prompt opens the URL
         * through AlibcTradeSDKUtils without completing the callback yet.
         */
        @JavascriptInterface
        public void albcAuth(final Object oauth, ResultCallback<String> callback) {
            setAuthCallback(DouquanWebViewActivity.this, callback);
            new VerifyPromptDialog(DouquanWebViewActivity.this, R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                @Override
                public void onChoice(Dialog dialog, boolean choice) {
                    try {
                        authUrl = ((JSONObject) oauth).getString("url");
                    } catch (JSONException e) {
                        authUrl = "";
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(authUrl)) {
                        getAuthCallback(DouquanWebViewActivity.this).complete("fail");
                        return;
                    }
                    if (choice) {
                        AlibcTradeSDKUtils.openUrl(authUrl, DouquanJsBridge.this.getActivity(), true, false, AutoTitleWebViewActivity.class);
                    } else {
                        getAuthCallback(DouquanWebViewActivity.this).complete("fail");
                    }
                }
            }).setIconRes(R.mipmap.icon_auth_taobao).show();

        }

        /**
         * Hands the page's goods object unchanged to openGood.
         */
        @JavascriptInterface
        public void buyGoods(Object goods) {
            openGood(goods);
        }


        /**
         * data must be a JSONObject. It is turned into a HashMap through its JSON text and passed
         * to ShareActivity_2 as the extra "obj", with "type" set to 1.
         */
        @JavascriptInterface
        public void toShare(Object data) {
            HashMap hashMap = (HashMap) JsonUtil.parseJson(((JSONObject) data).toString());
            Intent shareintent = new Intent(DouquanWebViewActivity.this, ShareActivity_2.class);
            shareintent.putExtra("obj", hashMap);
            shareintent.putExtra("type", 1);
            DouquanWebViewActivity.this.startActivity(shareintent);
        }

        /**
         * Gives the prompt listener the outer activity, since inside the listener this refers to
         * the listener.
         */
        final DouquanWebViewActivity getActivity() {
            return DouquanWebViewActivity.this;
        }
    }

    @Override
    public JsBridge2 createWebHelper() {
        return new DouquanJsBridge(this);
    }

    /**
     * Calls the page's "deviceType" handler with "android"; the reply and any exception are
     * ignored.
     */
    @Override
    public void sendDeviceType() {
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer data) {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the inherited webView field, which sendDeviceType uses, from the layout.
        webView = (DWebView) findViewById(R.id.webView);
        topbarLayout = (LinearLayout) findViewById(R.id.topbar_layout);
        // The top bar is resized only when the height is non-zero; it then takes the full width
        // and exactly that height, and is made visible.
        int statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            topbarLayout.setLayoutParams(layoutParams);
            topbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The returned layout must contain R.id.webView and R.id.topbar_layout, which onCreate looks
     * up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers only request code 5, and only when a callback is stored. TBAUTH read as 0
        // completes "success"; any other value, including the default 1 when the preference is
        // unset, completes "fail".
        if (requestCode == 5 && authCallback != null) {
            if ((((Integer) SharedPrefs.get(this, "TBAUTH", 1)) == 0)) {
                authCallback.complete("success");
            } else {
                authCallback.complete("fail");
            }
        }
    }


    @Override
    public void onClick(View view) {

    }
}
