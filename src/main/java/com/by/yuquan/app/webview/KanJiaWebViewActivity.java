/*
 * Shows a bargain web page in a DWebView built in code, added to a bound FrameLayout and loaded
 * from the intent's "url" extra. The page reaches native code through ShareJsBridge, registered as
 * "android". Its share call checks that WeChat is installed, then shares a help link through
 * WxShareHelper. Share results come back as callbacks that post 1 or -1 to the activity's handler,
 * which shows them as toasts. Tapping the title bar's right-hand text runs the page's ruleShow
 * function, back steps through web history before closing, and onDestroy takes the web view apart.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

import app.common.WxPayHelper;
import app.common.WxShareHelper;
import share.media.ShareHelper;

public class KanJiaWebViewActivity extends BaseActivity {

    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    @BindView(R.id.iv_option)
    public ImageView ivOption;
    /**
     * Bound under the id webView but is only the container; the real web view is created in
     * initWebView and added into it.
     */
    @BindView(R.id.webView)
    public FrameLayout layout;

    /**
     * Created in initWebView and null until then, which is why onBackPressed and onDestroy check
     * it.
     */
    public DWebView webView;

    private String url;
    public WxPayHelper shareHelper;
    /**
     * Set by initHandler in onCreate and read by the share callbacks through getHandler.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_daka);
        // Binding must come before initWebView, which uses the bound title bar and container
        // views.
        unbinder = ButterKnife.bind(this);
        initWebView();
        initHandler();
        shareHelper = new WxPayHelper(this);
    }

    @Override
    public void onClick(View view) {

    }

    public void initWebView() {
        // A missing extra gives a null url, which is passed to loadUrl as is.
        url = getIntent().getStringExtra("url");
        setTitle("砍价免费拿");
        rightText.setText("规则");
        ivOption.setVisibility(View.GONE);
        titlebarLayout.setBackgroundColor(Color.parseColor("#F83D05"));
        webView = new DWebView(this,null);
        layout.addView(webView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 设置与Js交互的权限
        final WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // LOAD_DEFAULT set further down in this method overrides this LOAD_NO_CACHE, since the
        // last setCacheMode call wins.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // 与js交互
        webView.addJavascriptInterface(new ShareJsBridge(this), "android");
        new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        };
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //缩放操作
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView
        //不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        //其他细节操作
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setAllowFileAccess(true);  //允许WebView使用File协议
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);  //使用默认缓存模式
        settings.setGeolocationEnabled(true);  //启用地理定位
        // Loading starts only after every setting above has been applied, so they all take effect
        // for the first page.
        webView.loadUrl(url);

        rightTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Queues the script call on the web view's message queue instead of running it
                // inside the click handler; the script's return value is ignored.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                            webView.evaluateJavascript("javascript:ruleShow()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                    }
                });
            }
        });
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is nothing
        // left to go back to; the title-bar back button also goes through here.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public class ShareJsBridge {
        /**
         * The same instance as the enclosing activity, used only as the Context for the toast.
         */
        private KanJiaWebViewActivity activity;

        public ShareJsBridge(KanJiaWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onShareWechatBargain(int goodReceiveId) {
            // Appends the numeric id to the fixed help page address; for example, id 42 ends the
            // link with goodReceiveId=42.
            String url = "http://bargain.example/#/helpBargain?goodReceiveId=" + goodReceiveId;
            // Checks for WeChat's package first; flag 1 then selects the shareBargain branch that
            // passes 0 to shareWebpage.
            if (isAppInstalled(KanJiaWebViewActivity.this,"com.tencent.mm")) {
                shareBargainWithFriends(KanJiaWebViewActivity.this,goodReceiveId, 1, url, "优选一日打卡", "优选一日打卡活动火热报名中");
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 是否安装某软件
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names return false without asking the PackageManager.
        if (null == packageName || "".equals(packageName)) {
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false; any normal return means installed.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //分享砍价
    public static void shareBargainWithFriends(KanJiaWebViewActivity activity ,int goodReceiveId, int flag, String url, String sharetitle, String sharedescribe) {
        // Static wrapper that lets the bridge reach the private shareBargain through an activity
        // reference.
        activity.shareBargain(goodReceiveId, flag, url, sharetitle, sharedescribe);
    }

    public static Handler getHandler(KanJiaWebViewActivity activity) {
        return activity.handler;
    }

    private void initHandler() {
        // Built in onCreate on the main thread, so the toasts below show on that thread even if
        // share callbacks arrive on another one.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(KanJiaWebViewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(KanJiaWebViewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run too; codes other than 1
                // and -1 are ignored.
                return false;
            }
        });
    }

    /**
     * @param url        分享链接
     * @param sharetitle 分享标题
     */
    private void shareBargain(int goodReceiveId, int flag, String url, String sharetitle, String sharedescribe) {
        // Flag 1 calls shareWebpage with 0 as its fifth argument and flag 2 with 1; any other flag
        // shares nothing and posts no message. Both branches report back through the same 1 and -1
        // messages.
        switch (flag) {
            case 1:
                WxShareHelper.getInstance(this).shareWebpage(url, sharetitle, sharedescribe, "", 0,
                        new ShareHelper.ShareCallback() {
                            @Override
                            public void onSuccess() {
                                getHandler(KanJiaWebViewActivity.this).sendEmptyMessage(1);
                            }

                            @Override
                            public void onFailure() {
                                getHandler(KanJiaWebViewActivity.this).sendEmptyMessage(-1);
                            }
                        });
                break;
            case 2:
                WxShareHelper.getInstance(this).shareWebpage(url, sharetitle, sharedescribe, "", 1,
                        new ShareHelper.ShareCallback() {
                            @Override
                            public void onSuccess() {
                                getHandler(KanJiaWebViewActivity.this).sendEmptyMessage(1);
                            }

                            @Override
                            public void onFailure() {
                                getHandler(KanJiaWebViewActivity.this).sendEmptyMessage(-1);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Detaches the clients first so that no page callbacks reach this activity while the
            // view is being taken apart.
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            ViewParent parent = webView.getParent();
            // Removes the view from its container before destroy, so the layout keeps no reference
            // to a destroyed view.
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        // super.onDestroy runs last, after the web view has been fully released.
        super.onDestroy();
    }
}
