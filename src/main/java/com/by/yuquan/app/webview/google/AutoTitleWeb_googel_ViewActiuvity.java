/*
 * Hosts a web view that loads the "url" intent extra, shows each page's title in the title bar,
 * and sends shopping item links to native item screens instead of loading them. Every navigation
 * goes through handleUrl, which picks a store by substrings of the URL. A "taobao" detail link is
 * looked up over the network, a "tmall" detail link opens the Taobao item screen straight away
 * with only its id, and a "jd" product link has its sku cut out and looked up. Lookup callbacks
 * post the first data entry to the shared handler, whose message code selects the screen to open.
 * initHandler runs in onCreate before the page loads, so the handler exists before any lookup can
 * finish.
 */
package com.by.yuquan.app.webview.google;

import com.by.yuquan.app.webview.base1.DWebView;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import app.api.goods.GoodsApi;
import app.api.goods.ApiCallback;
import app.jsbridge3.JsBridge2;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWeb_googel_ViewActiuvity extends BaseActivity{
    @BindView(R.id.webView)
    public DWebView webView;
    /**
     * Created in initHandler and read by lookup callbacks through getHandler.
     */
    private Handler handler;

    /**
     * Any code other than 21 or 31 uses fetchItemCollect and posts with message.what equal to that
     * code, so handleUrl's 11 leads to the Taobao screen. Code 21 uses fetchGoodsRelation with the
     * code passed as the string "21", and 31 does nothing. Failures are ignored, so the user
     * simply stays on the page.
     */
    private void fetchProduct(int common, String origin_id){
        switch (common) {
            default:{
                GoodsApi.getInstance(this).fetchItemCollect(origin_id, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap map) {
                    }

                    @Override
                    public void onSuccess(final HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                // Only a first entry with a non-empty origin_id is forwarded. An
                                // empty list or an entry of the wrong type throws here and the
                                // catch below swallows it, so nothing opens.
                                if (((HashMap) ((ArrayList) map.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) map.get("data")).get(0)).get("origin_id")))) {
                                    return;
                                }
                                Message message = new Message();
                                // The code travels in what so the handler can choose between the
                                // Taobao and JingDong screens.
                                message.what = Integer.valueOf(common);
                                message.obj = ((ArrayList) map.get("data")).get(0);
                                // sendMessage only queues the message, so the screen opens on the
                                // handler's thread whatever thread this callback runs on.
                                getHandler(AutoTitleWeb_googel_ViewActiuvity.this).sendMessage(message);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                break;
            }
            case 21:{
                // The JingDong lookup takes the sku from handleUrl as its origin_id.
                GoodsApi.getInstance(AutoTitleWeb_googel_ViewActiuvity.this).fetchGoodsRelation(String.valueOf(common), origin_id, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap map) {
                    }
                    @Override
                    public void onSuccess(final HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                if (((HashMap) ((ArrayList) map.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) map.get("data")).get(0)).get("origin_id")))) {
                                    return;
                                }
                                Message message = new Message();
                                message.what = Integer.valueOf(21);
                                message.obj = ((ArrayList) map.get("data")).get(0);
                                getHandler(AutoTitleWeb_googel_ViewActiuvity.this).sendMessage(message);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                break;
            }
            case 31:
                break;
        }
    }


    private void initHandler() throws Exception {
        // A Handler built without a Looper binds to the calling thread's looper, which is the main
        // thread because onCreate calls this.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Codes 2 and 11 open the Taobao item screen, 21 opens the JingDong screen,
                    // and any other code is dropped.
                    case 2:
                    case 11:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            AutoTitleWeb_googel_ViewActiuvity.this.startActivity(intent);
                        }
                        break;
                    case 21:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            AutoTitleWeb_googel_ViewActiuvity.this.startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing here.
                return false;
            }
        });
    }

    /**
     * Returns true when the URL was routed to a native screen, so the web view does not load it.
     * getQueryParameter throws on opaque URIs such as "mailto:x", and those return false. For
     * example, a URL containing "taobao", "detail" and "?id=123" calls fetchProduct(11, "123").
     */
    private boolean handleUrl(String url){
        String origin_id;
        Uri uri = Uri.parse(url);
        try {
            origin_id = uri.getQueryParameter("id");
        }catch (Exception e){
            return false;
        }
        // Taobao is tested first, so a URL that contains both "taobao" and "tmall" takes this
        // branch.
        if (!TextUtils.isEmpty(origin_id) && url.contains("taobao") && url.contains("detail")) {
            fetchProduct(11, origin_id);
            return true;
        } else if (!TextUtils.isEmpty(origin_id) && url.contains("tmall") && url.contains("detail")) {
            // Tmall needs no lookup: the item screen gets a map holding only origin_id.
            HashMap item = new HashMap();
            item.put("origin_id",origin_id);
            Intent intent = new Intent();
            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopTaobaoInfoactivity.class);
            intent.putExtra("good", item);
            AutoTitleWeb_googel_ViewActiuvity.this.startActivity(intent);
            return true;
        } else if (url.contains("jd") && url.contains("product")) {
            // For ".../product/100012.html" the sku runs from just after the last slash to
            // ".html", which gives "100012". With no ".html", skuEnd is -1 and no sku is taken.
            int skuStart = url.lastIndexOf("/") + 1;
            int skuEnd = url.indexOf(".html");
            // only product pages ending in "<sku>.html" carry a sku
            if (skuEnd >= skuStart) {
                String jingdongsku = url.substring(skuStart, skuEnd);
                fetchProduct(21,jingdongsku);
                return true;
            }
        }
        return false;
    }

    /**
     * Bound to the title bar's back button. It steps back through the web history first and closes
     * the screen only when none is left.
     */
    @OnClick(R.id.titleBar_back)
    public void back() {
        if(webView!=null && webView.canGoBack()){
            webView.goBack();
        }else {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitleweb_googel_viewactiuvity_layout);
        unbinder = ButterKnife.bind(this);
        // Remote debugging of page contents is turned on only in debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The bridge is registered with a null namespace, so page scripts reach it without a
        // prefix.
        webView.addJavascriptObject(new AutoTitleWebBridge(this), null);
        try {
            // Must run before loadUrl so the handler exists before any lookup callback. Exceptions
            // are swallowed.
            initHandler();
        } catch (Exception e) {
        }
        // Returning true keeps the web view from loading the URL. Handled URLs and non-http(s)
        // schemes both end there, and only http(s) URLs are left to the default loading.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //重定向
                if (tryHandleUrl(AutoTitleWeb_googel_ViewActiuvity.this,url)){
                }else if (url.contains("http://") || url.contains("https://")) {
                    return super.shouldOverrideUrlLoading(view,url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // setTitleText comes from BaseActivity and puts the page title in the title bar.
                AutoTitleWeb_googel_ViewActiuvity.this.setTitleText(title);
                super.onReceivedTitle(view, title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the web history, and consumes the key when it can.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(webView!=null && webView.canGoBack()){
                    webView.goBack();
                    return true;
                }
                break;
        }
        // With no history left, the activity finishes and still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Adds nothing to JsBridge2. Page scripts reach it as the object registered in onCreate.
     */
    public class AutoTitleWebBridge extends JsBridge2 {

        public AutoTitleWebBridge(Context context) {
            super(context);
        }

    }

    /**
     * Static accessors let the anonymous callbacks reach the private handler and handleUrl.
     */
    public static Handler getHandler(AutoTitleWeb_googel_ViewActiuvity activity) {
        return activity.handler;
    }

    public static boolean tryHandleUrl(AutoTitleWeb_googel_ViewActiuvity activity, String url) {
        return activity.handleUrl(url);
    }
}
