/*
 * Hosts a coupon web page in a DWebView inside a fragment and gives the page a JsBridge whose
 * methods open goods, ask for Taobao authorization and start sharing. The bridge's albcAuth stores
 * the page's ResultCallback in the fragment field authCallback. When a result with request code 5
 * returns, onActivityResult completes that callback with "success" or "fail", based on the stored
 * TBAUTH value. onViewCreated looks up the web view and the top bar and sizes the bar to the host
 * activity's status-bar height, so the host must be a BaseActivity.
 */
package com.by.yuquan.app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.shopinfo.ShareActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.DWebView;

import app.jsbridge3.JsCallback;
import app.jsbridge3.ResultCallback;
import app.jsbridge3.JsBridge2;
import app.dialog.VerifyPromptDialog;
import app.ui.webdialog.WebLauncher;
import app.util.AppInstallUtil;
import app.util.JsonUtil;
import app.util.SharedPrefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券-webview
 */

public class DouquanWebViewFragment extends BaseWebViewFragment1 {
    /**
     * Spacer bar above the page; it is resized and made visible only when the status-bar height is
     * non-zero.
     */
    private LinearLayout topbarLayout;
    /**
     * Callback handed in by the page through albcAuth and shared between the bridge's dialog
     * listener and onActivityResult; each new albcAuth call overwrites it.
     */
    private ResultCallback<String> authCallback;

    /**
     * Builds a fresh bridge on every call, just as createJsBridge does, so the two never hand back
     * the same instance.
     */
    public JsBridge2 getJsBridge() {
        return new JsBridge(getContext());
    }

    @Override
    public JsBridge2 createJsBridge() {
        return new JsBridge(getContext());
    }

    @Override
    public void reload() {
        try {
            // Calls the page's deviceType handler with the single argument "android". The reply is
            // ignored, and any exception, such as one thrown before the page has loaded, is
            // swallowed so reload never fails.
            webView.callHandler("deviceType", new Object[]{"android"}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer param) {

                }
            });
        } catch (Exception e) {

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 5, and only while an auth callback is waiting; every other
        // result goes to the base class alone.
        if (requestCode == 5 && authCallback != null) {
            // TBAUTH defaults to 1 when unset, so a missing value counts as failure; only a stored
            // 0 reports success.
            int RESULT_CODE = (int) SharedPrefs.get(getContext(), "TBAUTH", 1);
            //根据授权回传值进⾏相应处理
            if (RESULT_CODE == 0) {
                authCallback.complete("success");
            } else {
                authCallback.complete("fail");
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes rootView is already inflated by the base class; the reference set here is the
        // one reload uses.
        webView = (DWebView) rootView.findViewById(R.id.webView);
        topbarLayout = (LinearLayout) rootView.findViewById(R.id.topbar_layout);
        // A height of 0 leaves the bar with the size and visibility its layout gives it.
        int statusBarHeight=((BaseActivity)getActivity()).getStatusBarHeight();
        if(statusBarHeight!=0){
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
            topbarLayout.setLayoutParams(layoutParams);
            topbarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout1;
    }

    public class JsBridge extends JsBridge2 {

        /**
         * Holds the url read from the last albcAuth argument when its dialog is answered; it is
         * reset to empty when that argument has no "url" key.
         */
        public String url = "";

        public JsBridge(Context context) {
            super(context);
            // Passes "0" as the back-button setting to the base bridge at construction.
            setShowBack("0");
        }

        /**
         * 打开商品短链接
         */
        private void openShortUrl(HashMap goods) {
            // String.valueOf turns a missing key into the text "null", which is not empty, so the
            // failure toast below appears only for an empty string value.
            String short_url = String.valueOf(goods.get("shortURL"));
            // Without a stored login token the login screen opens and no link is opened.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(DouquanWebViewFragment.this.getContext(), "TOKEN", "")))) {
                Intent gotoLoginIntent = new Intent();
                gotoLoginIntent.setClass(DouquanWebViewFragment.this.getContext(), WxLoginActivity.class);
                DouquanWebViewFragment.this.startActivity(gotoLoginIntent);
                return;
            }
            if (!TextUtils.isEmpty(short_url)) {
                WebLauncher launcher = WebLauncher.getInstance(DouquanWebViewFragment.this.getContext());
                launcher.open(short_url);
            } else {
                Toast.makeText(DouquanWebViewFragment.this.getContext(), "商品链接获取失败，请重新加载...", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * 用浏览器打开优惠券链接
         */
        private void openCouponUrl(HashMap goods) {
            String coupon_url = String.valueOf(goods.get("coupon_url"));
            // Same login gate as openShortUrl: with no token, the login screen opens instead of
            // the coupon.
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(DouquanWebViewFragment.this.getContext(), "TOKEN", "")))) {
                Intent gotoLoginIntent = new Intent();
                gotoLoginIntent.setClass(DouquanWebViewFragment.this.getContext(), WxLoginActivity.class);
                DouquanWebViewFragment.this.startActivity(gotoLoginIntent);
                return;
            }
            // An empty coupon url does nothing and shows no message; otherwise the link goes to
            // whatever app handles VIEW for it.
            if (!TextUtils.isEmpty(coupon_url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(android.net.Uri.parse(coupon_url));
                DouquanWebViewFragment.this.startActivity(intent);
            }
        }

        /**
         * 打开淘宝优惠券
         */
        private void openTaobaoCoupon(HashMap goods) {
            // A missing rid becomes an empty string rather than "null", so it falls into the
            // authorization branch below.
            String rid = goods.get("rid") == null ? "" : String.valueOf(goods.get("rid"));

            String oauth_url = String.valueOf(goods.get("oauth_url"));
            String coupon_url = String.valueOf(goods.get("coupon_url"));
            if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(DouquanWebViewFragment.this.getContext(), "TOKEN", "")))) {
                Intent gotoLoginIntent = new Intent();
                gotoLoginIntent.setClass(DouquanWebViewFragment.this.getContext(), WxLoginActivity.class);
                DouquanWebViewFragment.this.startActivity(gotoLoginIntent);
                return;
            }
            //没有授权id时，提示用户完成淘宝授权
            if (TextUtils.isEmpty(rid)) {
                // Choosing confirm opens oauth_url through AlibcTradeSDKUtils, while declining
                // only closes the dialog; the method returns either way, so no coupon opens until
                // a rid is present.
                VerifyPromptDialog dialog = new VerifyPromptDialog(DouquanWebViewFragment.this.getActivity(), R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                    @Override
                    public void onChoice(Dialog dialog, boolean isRight) {
                        if (isRight) {
                            AlibcTradeSDKUtils.openUrl(oauth_url, DouquanWebViewFragment.this.getActivity(), true, false, com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);
                        }
                    }
                });
                dialog.setIconRes(R.mipmap.icon_auth_taobao);
                dialog.show();
                return;
            }

            boolean isInstalled = AppInstallUtil.isShoppingAppInstalled(DouquanWebViewFragment.this.getContext(), 1);
            if (isInstalled) {
                if (coupon_url.startsWith("https://")) {
                    coupon_url = coupon_url.replaceFirst("https://", "taobao://");
                }
                if (coupon_url.startsWith("http://")) {
                    coupon_url = coupon_url.replaceFirst("http://", "taobao://");
                }
                if (coupon_url.startsWith("tbopen://")) {
                    coupon_url = coupon_url.replaceFirst("tbopen://", "taobao://");
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(android.net.Uri.parse(coupon_url));
                // NEW_TASK is set only on the app-scheme intent; the browser fallback below starts
                // in the current task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DouquanWebViewFragment.this.startActivity(intent);

            } else {
                // Without the app, the url goes to a browser with its original scheme unchanged.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(android.net.Uri.parse(coupon_url));
                DouquanWebViewFragment.this.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void albcAuth(Object data,ResultCallback<String> callback) {
            authCallback=callback;
            VerifyPromptDialog dialog = new VerifyPromptDialog(DouquanWebViewFragment.this.getContext(), R.style.dialog, "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                @Override
                public void onChoice(Dialog dialog, boolean isRight) {
                    try {
                        // data must be a JSONObject; getString throws when "url" is missing, and
                        // that is caught and treated as an empty url.
                        url = ((JSONObject) data).getString("url");
                    } catch (JSONException e) {
                        url = "";
                        e.printStackTrace();
                    }
                    // An empty url reports "fail" whichever button was chosen.
                    if(TextUtils.isEmpty(url)){
                        authCallback.complete("fail");
                        return;
                    }
                    if (isRight) {
                        // Confirm opens the authorization page without completing the callback;
                        // completion is left to onActivityResult.
                        AlibcTradeSDKUtils.openUrl(url, DouquanWebViewFragment.this.getActivity(), true, false,com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);
                    } else {
                        authCallback.complete("fail");
                    }
                }
            });
            dialog.setIconRes(R.mipmap.icon_auth_taobao);
            dialog.show();
        }

        @JavascriptInterface
        public void buyGoods(final Object goods) {
            // Passes the raw page argument straight to the base bridge's openGood.
            openGood(goods);
        }

        @JavascriptInterface
        public void toShare(Object data) {
            // Serializes the page's JSONObject and re-parses it with JsonUtil into a HashMap,
            // which can travel as a Serializable intent extra.
            String json = ((JSONObject) data).toString();
            HashMap shareData = (HashMap) JsonUtil.parseJson(json);
            Intent intent = new Intent(DouquanWebViewFragment.this.getContext(), ShareActivity.class);
            intent.putExtra("obj", shareData);
            intent.putExtra("type", 1);
            DouquanWebViewFragment.this.startActivity(intent);
        }

    }

}
