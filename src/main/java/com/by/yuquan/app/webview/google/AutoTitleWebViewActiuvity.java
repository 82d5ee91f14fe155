/*
 * Shows a DWebView that loads the url from the intent and catches links to Taobao, Tmall and JD
 * product pages. A UrlInterceptWebViewClient and a TitleWebChromeClient are installed with the
 * activity. The static accessors let such helpers read the final-url flag, dialog and handler and
 * call handleUrl. handleUrl maps a matched link to a numeric product type, and loadProduct shows
 * the dialog and calls the matching GoodsApi method with a callback carrying that type. Back
 * presses step through the web history before closing the screen.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base1.DWebView;

import app.api.goods.GoodsApi;
import app.dialog.LoadingDialog;
import app.jsbridge3.JsBridge2;
import lib.core.common.app.webview.autotitle.ItemCallback;
import lib.core.common.app.webview.autotitle.ProductCallback;
import lib.core.common.app.webview.autotitle.TitleWebChromeClient;
import lib.core.common.app.webview.autotitle.TypedProductCallback;
import lib.core.common.app.webview.autotitle.UrlHandlerCallback;
import lib.core.common.app.webview.autotitle.UrlInterceptWebViewClient;

public class AutoTitleWebViewActiuvity extends BaseActivity {

    @BindView(R.id.webView)
    public DWebView webView;

    /**
     * Set from the final_url intent extra in onCreate; false when the extra is absent.
     */
    public boolean finalUrl = false;
    public LoadingDialog loadingDialog;

    public static boolean isFinalUrl(AutoTitleWebViewActiuvity activity) {
        return activity.finalUrl;
    }

    public static LoadingDialog getLoadingDialog(AutoTitleWebViewActiuvity activity) {
        return activity.loadingDialog;
    }

    public static Handler getHandler(AutoTitleWebViewActiuvity activity) {
        return activity.mHandler;
    }

    public static boolean callHandleUrl(AutoTitleWebViewActiuvity activity, String url) {
        return activity.handleUrl(url);
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
        // Title-bar back: goes back one page if the web view has history, otherwise closes the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitlewebviewactiuvity_layout);
        unbinder = ButterKnife.bind(this);
        // Remote debugging of web contents is on only when the app is built debuggable.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The bridge is registered before the first loadUrl, so it is already attached when the
        // first page loads.
        webView.addJavascriptObject(new WebViewBridge(this), null);
        try {
            initHandler();
        } catch (Exception e) {
        }
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        webView.setWebViewClient(new UrlInterceptWebViewClient(this));
        webView.setWebChromeClient(new TitleWebChromeClient(this));
        String url = getIntent().getStringExtra("url");
        finalUrl = getIntent().getBooleanExtra("final_url", false);
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history goes back one page and consumes the key; otherwise back finishes
        // the activity and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 识别淘宝、天猫、京东商品链接并加载商品，已处理返回true
     */
    private boolean handleUrl(String url) {
        Log.e("===", "跳转URL=" + url);
        Uri uri = Uri.parse(url);

        String productId = "";
        try {
            // getQueryParameter throws for a non-hierarchical URI such as a mailto: link; that
            // case is treated as not a product link.
            productId = uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }

        // Plain substring tests on the whole url, tried in order. A url with an id and containing
        // taobao and detail gives type 11, and tmall plus detail gives 12. Example: a taobao
        // detail link with ?id=123 loads product 123 as type 11.
        if (!TextUtils.isEmpty(productId) && url.contains("taobao") && url.contains("detail")) {
            loadProduct(11, productId);
            return true;
        } else if (!TextUtils.isEmpty(productId) && url.contains("tmall") && url.contains("detail")) {
            loadProduct(12, productId);
            return true;
        } else if (url.contains("jd") && url.contains("product")) {

            int start = url.lastIndexOf("/") + 1;
            int end = url.indexOf(".html");
            // If .html is absent, end is -1, or if the last slash comes after .html, then end <
            // start and the link is not handled.
            if (end < start) {
                return false;
            }
            productId = url.substring(start, end);
            loadProduct(21, productId);
            return true;
        }
        return false;
    }

    /**
     * Set by initHandler with a UrlHandlerCallback and exposed through getHandler; it stays null
     * if initHandler throws.
     */
    public Handler mHandler;

    private void initHandler() throws Exception {
        mHandler = new Handler(new UrlHandlerCallback(this));
    }

    /**
     * Type 21 requests the goods relation with the type sent as a string, 31 fetches item info,
     * and any other type, such as 11 or 12, fetches the item record; each callback is given the
     * type.
     */
    private void loadProduct(int productType, String productId) {
        loadingDialog.show();
        switch (productType) {
            case 21:
                GoodsApi.getInstance(this).fetchGoodsRelation((String.valueOf(productType)), productId, new TypedProductCallback(this, productType));
                break;
            case 31:
                GoodsApi.getInstance(this).fetchItemInfoW(productId, new ProductCallback(this, productType));
                break;
            default:
                GoodsApi.getInstance(this).fetchItemRecord(productId, new ItemCallback(this, productType));
                break;
        }
    }

    /**
     * Subclass of JsBridge2 built with the activity as its context; onCreate registers an instance
     * on the web view.
     */
    class WebViewBridge extends JsBridge2 {
        public WebViewBridge(Context context) {
            super(context);
        }
    }
}
