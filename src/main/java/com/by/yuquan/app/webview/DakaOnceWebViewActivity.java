/*
 * Hosts the page named by the launching Intent's "url" extra in a DWebView built at runtime, and
 * lets that page call native WeChat sharing and payment. onCreate sets the content view and binds
 * the views. initWebView then configures and loads the page and wires the title bar, after which
 * the share handler and pay helper are created. The page reaches DakaJsBridge under the name
 * "android". Sharing runs through startShare into shareWithScene, whose callbacks post 1 or -1 to
 * shareHandler for a toast. Back presses walk the web history before finishing, and onDestroy
 * tears the web view down before the base class.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base1.DWebView;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import app.common.WxPayHelper;
import app.common.WxShareHelper;
import app.wxpay.WxPayBean;
import share.media.ShareHelper;

public class DakaOnceWebViewActivity extends BaseActivity {

    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.iv_option)
    public ImageView ivOption;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    /**
     * The layout's webView id is a FrameLayout container here, not the web view itself;
     * initWebView adds the DWebView to it as a full-size child.
     */
    @BindView(R.id.webView)
    public FrameLayout layout;
    /**
     * Read once from the Intent's "url" extra in initWebView and passed straight to loadUrl.
     */
    private String pageUrl;
    public DWebView webView;
    public WxPayHelper payHelper;
    /**
     * Created in initShareHandler on the thread running onCreate. Share callbacks send it 1 for
     * success or -1 for failure, so the toast is shown through this handler rather than on the
     * callback's thread.
     */
    private Handler shareHandler;

    @Override
    public void onClick(View v) {
    }

    /**
     * Must run after ButterKnife.bind because it writes to the bound title views and container.
     * Several settings are applied twice; for a repeated setter the later call wins, so the cache
     * mode ends as LOAD_DEFAULT rather than LOAD_NO_CACHE.
     */
    public void initWebView() {
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("url");
        titleBarTitle.setText("红包挑战赛");
        titlebarLayout.setBackgroundColor(Color.parseColor("#FE637A"));
        //创建WebView对象
        webView = new DWebView(this, null);
        layout.addView(webView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Exposes the @JavascriptInterface methods of DakaJsBridge to page scripts under the name
        // "android".
        webView.addJavascriptInterface(new DakaJsBridge(this), "android");

        //WebViewClient主要用来辅助WebView处理各种通知、请求事件的（此处创建后未设置到WebView上）
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //表示在当前WebView中加载url
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);   //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setGeolocationEnabled(true);//支持地理定位

        // The chrome client set just below handles the title updates for this load and for later
        // navigations.
        webView.loadUrl(pageUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Picks the title by URL text. A URL containing "rule" or "challengeDes" shows the
                // page's own title and hides the share button. Any other non-empty URL restores
                // the fixed title and shows the button. An empty URL leaves the bar unchanged.
                String url = view.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("rule") || url.contains("challengeDes")) {
                        titleBarTitle.setText(title);
                        rightTextLayout.setVisibility(View.GONE);
                    } else {
                        rightTextLayout.setVisibility(View.VISIBLE);
                        titleBarTitle.setText("红包挑战赛");
                    }
                }

            }
        });
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DakaOnceWebViewActivity.this.onBackPressed();
            }
        });
        rightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to the web view's queue so the script runs from there; it calls the
                // page's global titleShare function, and the value it returns is ignored.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:titleShare()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, so the activity finishes only when no history
        // is left or the web view was never created.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Inner class, so its methods can reach the activity's static helpers and its instance. Each
     * entry point checks for the WeChat package first and shows a "not installed" toast instead
     * when it is absent.
     */
    public class DakaJsBridge {
        private DakaOnceWebViewActivity activity;

        public DakaJsBridge(DakaOnceWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onShareWechatOneDay(int id) {
            boolean isWxInstalled = isPackageInstalled(DakaOnceWebViewActivity.this, "com.tencent.mm");
            // The daily id is appended as the clockDailyId query value; for example, id 42 makes
            // the link end with clockDailyId=42.
            String url = "http://share.example/#/helpShare?clockDailyId=" + id;
            if (isWxInstalled) {
                // Type 1 selects scene 0 in shareWithScene; onShareFriendOneDay sends the same
                // link and texts with type 2, which selects scene 1.
                startShare(DakaOnceWebViewActivity.this, id, 1, url, "乐享一日打卡", "乐享一日打卡活动火热报名中");
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onShareFriendOneDay(int id) {
            boolean isWxInstalled = isPackageInstalled(DakaOnceWebViewActivity.this, "com.tencent.mm");
            String url = "http://share.example/#/helpShare?clockDailyId=" + id;
            if (isWxInstalled) {
                startShare(DakaOnceWebViewActivity.this, id, 2, url, "乐享一日打卡", "乐享一日打卡活动火热报名中");
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onWechatPayOneDay(String rsp) {
            boolean isWxInstalled = isPackageInstalled(DakaOnceWebViewActivity.this, "com.tencent.mm");
            if (isWxInstalled) {
                Gson gson = new Gson();
                // rsp must be JSON matching WxPayBean. Its seven fields go to WxPayHelper.pay in
                // the order appId, partnerId, prepayId, nonceStr, timestamp, package and sign.
                WxPayBean wxPayBean = gson.fromJson(rsp, WxPayBean.class);
                String appId = wxPayBean.getAppId();
                String partnerId = wxPayBean.getPartnerId();
                String prepayId = wxPayBean.getPrepayId();
                String nonceStr = wxPayBean.getNonceStr();
                String timeStamp = wxPayBean.getTimestamp();
                String packageValue = wxPayBean.getPackageName();
                String sign = wxPayBean.getSign();
                payHelper.pay(appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign);
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static entry used by the bridge that delegates to the given activity's private
     * shareWithScene.
     */
    public static void startShare(DakaOnceWebViewActivity webActivity, int id, int type, String url, String title, String description) {
        webActivity.shareWithScene(id, type, url, title, description);
    }

    public static Handler getShareHandler(DakaOnceWebViewActivity activity) {
        return activity.shareHandler;
    }


    /**
     * Returns false for a null or empty name and for any package the PackageManager cannot find,
     * and true otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void initShareHandler() {
        shareHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what values 1 and -1 show a toast; any other value is ignored. Returning
                // false lets Handler also run its own handleMessage.
                switch (msg.what) {
                    case 1:
                        Toast.makeText(DakaOnceWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(DakaOnceWebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });

    }


    /**
     * Type 1 passes scene 0 and type 2 passes scene 1 to WxShareHelper.shareWebpage; any other
     * type does nothing. Both callbacks need shareHandler, which onCreate creates right after
     * initWebView.
     */
    private void shareWithScene(int id, int type, String url, String title, String description) {
        switch (type) {
            case 1: {
                WxShareHelper.getInstance(this).shareWebpage(url, title, description, "", 0, new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        getShareHandler(DakaOnceWebViewActivity.this).sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        getShareHandler(DakaOnceWebViewActivity.this).sendEmptyMessage(-1);
                    }
                });
            }
            break;
            case 2: {
                WxShareHelper.getInstance(this).shareWebpage(url, title, description, "", 1, new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        getShareHandler(DakaOnceWebViewActivity.this).sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        getShareHandler(DakaOnceWebViewActivity.this).sendEmptyMessage(-1);
                    }
                });
            }
            break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_daka);
        // Binding must follow setContentView and come before initWebView, which uses the bound
        // views; the binder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        initWebView();
        initShareHandler();
        payHelper = new WxPayHelper(this);
    }

    @Override
    public void onDestroy() {
        // Detaches the clients, clears cache, history and form data, and removes the view from its
        // parent before stopping and destroying it. All of this happens before the base onDestroy
        // runs.
        if (webView != null) {


            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
    }

}
