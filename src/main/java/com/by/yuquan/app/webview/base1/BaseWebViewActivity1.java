/*
 * onCreate sets the layout, finds the views, applies the web settings and then calls initWebView.
 * initWebView picks the bridge, installs the clients and loads the intent's URL. The bridge chain
 * createJsBridge, createWebHelper, createJsInterface and getBridge ends in webConfig, which is
 * still null at that point unless a subclass overrides a link, so createBridge is the fallback.
 * When loading reaches 100, loadInitialPage starts a chain through setupViews, sendDeviceType and
 * reload to onInitData. A subclass that overrides one link without calling super cuts off the
 * later ones. onDestroy tears the web view down and nulls it, and the back handlers check for
 * null.
 */
package com.by.yuquan.app.webview.base1;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;

import app.dialog.LoadingDialog;
import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridgeHost;
import app.jsbridge3.JsResultCallback;

/**
 * 浏览器基类 (activity form of BaseWebViewFragment1): shows the page of the intent's "url" in a
 * DWebView whose page talks to the bridge the subclass makes, and shows the page's title.
 * Subclasses name the layout (getLayoutId / getCode), the bridge (createJsBridge / createWebHelper /
 * createJsInterface / getBridge, else createBridge) and what to do when the page has loaded
 * (loadInitialPage / setupViews / sendDeviceType / reload / onInitData).
 */
public abstract class BaseWebViewActivity1 extends BaseActivity implements JsBridgeHost {

    /** Extra flag: the page is a goods (coupon) page. */
    public static final String goodFlagExtraKey = "goodFlag";

    public DWebView webView;
    public LinearLayout webFrame;
    public ProgressBar progressBar;
    public View titleBarBack;
    /**
     * Another name for titleBarBack: both refer to the same view.
     */
    public View backView;
    public TextView titleView;
    public JsBridge webConfig;
    public String pageTitle;
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By default getLayoutId returns getCode, so a subclass can override either to change the
        // layout.
        setContentView(getLayoutId());
        webView = findViewById(R.id.webView);
        webFrame = findViewById(R.id.webFrameLayout);
        progressBar = findViewById(R.id.progressBar);
        titleBarBack = findViewById(R.id.titleBar_back);
        backView = titleBarBack;
        titleView = findViewById(R.id.titleBar_title);
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);
        // findViewById returns null when the layout has no such view, so the title bar, progress
        // bar and title are all optional.
        if (titleBarBack != null) {
            titleBarBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBackOrFinish();
                }
            });
        }
        // Remote debugging of page content is on only when the app's debuggable flag is set.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        configureWebSettings();
        // The settings go in before initWebView, because initWebView starts loading the URL.
        initWebView();
    }

    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE places no size limit on the app cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // Focus lets the page receive key input such as typing into form fields.
        webView.requestFocus();
    }

    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Unless a subclass overrides a link in the chain, this returns webConfig, which is still
        // null, and createBridge is used instead.
        webConfig = createJsBridge();
        if (webConfig == null) {
            webConfig = createBridge();
        }
        // The bridge object is registered with a null namespace.
        webView.addJavascriptObject(webConfig, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("http://") || url.contains("https://")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the progress bar is hidden, the web view shown, and the page-loaded chain
                // run; loadInitialPage runs every time 100 is reported.
                if (newProgress == 100) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    webView.setVisibility(View.VISIBLE);
                    loadInitialPage();
                } else if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is only stored; the title bar changes only through setPageTitle or
                // setTitle.
                pageTitle = title;
            }
        });
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** Shows the page's title in the title bar. */
    public void setPageTitle(String title) {
        // A null title, or a layout without a title view, leaves the title bar as it was.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the activity's own title into the title bar as well, passing null on when the
        // title is null.
        super.setTitle(title);
        setPageTitle(title == null ? null : title.toString());
    }

    private void goBackOrFinish() {
        // Steps back through the page history first and closes the activity only when there is
        // nothing to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public int getLayoutId() {
        return getCode();
    }

    @Override
    public int getCode() {
        return R.layout.basewebviewactivity_layout;
    }

    public JsBridge createJsBridge() {
        return createWebHelper();
    }

    public JsBridge createWebHelper() {
        return createJsInterface();
    }

    public JsBridge createJsInterface() {
        return getBridge();
    }

    /** The bridge the page talks to. */
    @Override
    public JsBridge getBridge() {
        return webConfig;
    }

    /** A bridge for pages whose subclass supplies none of the above. */
    public JsBridge createBridge() {
        return null;
    }

    /** Called each time the page has loaded. */
    public void loadInitialPage() {
        setupViews();
    }

    public void setupViews() {
        sendDeviceType();
    }

    public void sendDeviceType() {
        reload();
    }

    @Override
    public void reload() {
        onInitData();
    }

    public void onInitData() {
    }

    @Override
    public String getUrl() {
        // With no "url" extra, or an empty one, initWebView loads nothing.
        return getIntent().getStringExtra("url");
    }

    /**
     * Loads the starting URL from the intent again, not the page currently shown.
     */
    public void reloadUrl() {
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void uploadFiles(String callbackName, final ArrayList args, final JsResultCallback callback) {
        // Builds a call such as javascript:cb("1","a\"b") for arguments 1 and a"b. Each argument
        // goes through String.valueOf and then JSONObject.quote, so quotes and backslashes are
        // escaped and every value arrives as a JavaScript string. callbackName goes in as it is.
        // With no arguments the call is cb().
        StringBuilder url = new StringBuilder("javascript:");
        url.append(callbackName).append("(");
        for (int i = 0; i < args.size(); i++) {
            url.append(JSONObject.quote(String.valueOf(args.get(i))));
            if (i < args.size() - 1) {
                url.append(",");
            }
        }
        url.append(")");
        webView.evaluateJavascript(url.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    // The value is the script's result as a JSON string.
                    callback.onResult(value);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the page history, the same way as the title bar's back view.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is replaced with a blank one and the history cleared before the view is
            // removed and destroyed. webView is set to null afterwards, so the back handlers see
            // null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
