/*
 * Hosts a web page in a DWebView that the activity builds at runtime and places inside the bound
 * FrameLayout, with a title bar whose back and share buttons drive the page. onCreate binds the
 * views, builds the web view and loads the "url" extra, then creates the message handler and the
 * pay helper, in that order. Page script calls the ShareBridge methods, which check that a given
 * package is installed and then start a share through doShare or a payment through payManager.
 * Share results come back as callbacks that send 1 or -1 to the handler, which shows a toast on
 * the thread that created it. onReceivedTitle switches the title and the share button depending on
 * which page is showing.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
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

public class DakaMoreWebViewActivity extends BaseActivity {

    /**
     * The activity builds this in initWebView because the layout supplies only the container, so
     * it stays null until then; onBackPressed and onDestroy check for that.
     */
    public DWebView webView;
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
     * The view with id webView is this container, not the web view itself.
     */
    @BindView(R.id.webView)
    public FrameLayout layout;
    /**
     * Assigned last in onCreate, and onWechatPayThreeDay calls pay on it.
     */
    public WxPayHelper payManager;
    private String url;
    /**
     * Created in initHandler on the thread running onCreate, so its callback runs there; doShare's
     * callbacks reach the UI only through it.
     */
    private Handler handler;

    /**
     * Message 1 shows the success toast and -1 shows the failure toast, and any other code is
     * ignored. Returning false lets the Handler's own handleMessage run as well.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        Toast.makeText(DakaMoreWebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(DakaMoreWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Maps platInt to the scene argument of shareWebpage: 1 passes 0 and 2 passes 1, while any
     * other value does nothing and sends no message. postId is not read here. Both branches pass
     * an empty fourth argument and report back through the handler.
     */
    private void doShare(int postId, int platInt, String sharePostUrl, String titleStr, String descStr) {

        switch (platInt) {
            case 1:
                WxShareHelper.getInstance(this).shareWebpage(sharePostUrl, titleStr, descStr, "", 0, new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;
            case 2:
                WxShareHelper.getInstance(this).shareWebpage(sharePostUrl, titleStr, descStr, "", 1, new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        handler.sendEmptyMessage(-1);
                    }
                });
                break;

        }
    }


    /**
     * Reads the page address from the "url" intent extra, for which getStringExtra returns null if
     * the caller left it out. Every setting is applied before loadUrl, so the first load already
     * uses them.
     */
    public void initWebView() {
        url = getIntent().getStringExtra("url");
        titleBarTitle.setText("三天红包挑战赛");
        titlebarLayout.setBackgroundColor(Color.parseColor("#9CB6EF"));
        // Built with this activity as its context and no attribute set, then sized to fill the
        // container.
        webView = new DWebView(DakaMoreWebViewActivity.this, null);
        layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true); // 开启DOM存储
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);  // 开始 Application 的缓存功能
        // The LOAD_DEFAULT call further down replaces this, because the last setting made before
        // loadUrl is the one in effect.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);   //开启js支持
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true); //设置此属性允许自适应屏幕
        // Page script reaches the ShareBridge methods through a global object named android, for
        // example android.onShareFriendThreeDays(42).
        webView.addJavascriptInterface(new ShareBridge(this), "android");

        // Created but never attached to the web view
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        };

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //    设置可以访问文件
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        settings.setGeolocationEnabled(true);
        webView.loadUrl(url);
        rightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting puts the call on the web view's message queue, so it runs after any
                // pending work. The page's threeTitleShare function does the share, and its return
                // value is discarded.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:threeTitleShare()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                });

            }
        });

        // Goes through onBackPressed, so the button walks back through web history before it
        // closes the screen.
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DakaMoreWebViewActivity.this.onBackPressed();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Uses the web view's current address, not the one loaded at start. For example,
                // an address containing threeDaysRule shows the page's own title and hides the
                // share button, while any other non-empty address shows the fixed title and the
                // button. An empty address changes nothing.
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("threeDaysRule") || url.contains("threeDaysChallengeDes")) {
                        titleBarTitle.setText(title);
                        rightTextLayout.setVisibility(View.GONE);
                    } else {
                        rightTextLayout.setVisibility(View.VISIBLE);
                        titleBarTitle.setText("三日红包挑战赛");
                    }
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
    }

    /**
     * These static accessors let code that holds an activity instance reach its private handler
     * and doShare.
     */
    public static Handler getHandler(DakaMoreWebViewActivity webViewActivity){
        return webViewActivity.handler;
    }



    /**
     * Returns false for a null or empty name without asking the PackageManager. Otherwise it
     * returns true only if getApplicationInfo finds the package, since a missing package throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareThreeDays(DakaMoreWebViewActivity webViewActivity, int postId, int platInt, String sharePostUrl, String titleStr, String descStr){
        webViewActivity.doShare(postId, platInt, sharePostUrl, titleStr,  descStr);
    }


    @Override
    public void onBackPressed() {
        // Goes back one page while the web view has history, and finishes the activity only when
        // there is no history or the view was never built.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    /**
     * Page script can call the methods marked JavascriptInterface. The stored activity is used
     * only for toasts; the other calls go through the enclosing instance, which is the same object
     * here.
     */
    public class ShareBridge {
        private DakaMoreWebViewActivity activity;

        public ShareBridge(DakaMoreWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onShareFriendThreeDays(final int clockMultiId) {
            // For example, clockMultiId 42 gives an address ending in clockMultiId=42.
            String sharePostUrl = "http://share.example/#/helpManyShare?clockMultiId=" + clockMultiId;
            if (isPackageInstalled(DakaMoreWebViewActivity.this,"com.tencent.mm")) {
                // Sends platInt 2, which doShare maps to scene 1; onShareWechatThreeDays below
                // sends 1, which maps to scene 0.
                shareThreeDays(DakaMoreWebViewActivity.this, clockMultiId, 2, sharePostUrl, "示例App一日打卡", "示例App一日打卡活动火热报名中");
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onShareWechatThreeDays(final int clockMultiId) {
            String sharePostUrl = "http://share.example/#/helpManyShare?clockMultiId=" + clockMultiId;
            if (isPackageInstalled(DakaMoreWebViewActivity.this,"com.tencent.mm")) {
                shareThreeDays(DakaMoreWebViewActivity.this, clockMultiId, 1, sharePostUrl, "示例App一日打卡", "示例App一日打卡活动火热报名中");
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void onWechatPayThreeDay(String payDataJson) {
            if (isPackageInstalled(DakaMoreWebViewActivity.this,"com.tencent.mm")) {
                Gson gson = new Gson();
                WxPayBean payBean = gson.fromJson(payDataJson, WxPayBean.class);
                String appId = payBean.getAppId();
                String partnerId = payBean.getPartnerId();
                String prepayId = payBean.getPrepayId();
                String nonceStr = payBean.getNonceStr();
                String timestamp = payBean.getTimestamp();
                String packageName = payBean.getPackageName();
                String sign = payBean.getSign();
                payManager.pay(appId, partnerId, prepayId, nonceStr, timestamp, packageName, sign);
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initWebView, which uses the bound title bar views and
        // container.
        setContentView(R.layout.activity_web_daka);
        unbinder = ButterKnife.bind(this);
        initWebView();
        // The handler and pay helper are created after the page starts loading, and bridge calls
        // that share or pay rely on both.
        initHandler();
        payManager = new WxPayHelper(this);
    }

    @Override
    @RequiresApi(api = 21)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Detaches the clients, clears stored data and removes the view from its parent, then
        // stops loading and destroys it. destroy comes last because the view cannot be used
        // afterwards.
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
}
