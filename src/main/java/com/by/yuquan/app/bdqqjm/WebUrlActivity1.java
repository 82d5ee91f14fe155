/*
 * Shows a web page from the launching intent in an X5 web view, and adds a fixed title bar colour
 * and a script bridge that lets the page open a share screen. onCreate binds the title bar views.
 * The first onResume creates the web view, registers the bridge under the name "android", loads
 * the address and installs the clients, and onDestroy takes it apart. The web view client
 * intercepts every navigation: a custom scheme may close the screen, certain download links open
 * in another app, and the rest load in place. The chrome client swaps in a page's full-screen view
 * and sets the window flag while that view is shown.
 */
package com.by.yuquan.app.bdqqjm;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.ShareActivityOfInvitation;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.webview.base.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.TbsVideo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.ApiEndpoints;

import java.util.ArrayList;

public class WebUrlActivity1 extends BaseActivity {

    @BindView(R.id.titleBar_title)
    public TextView titleBarTitle;
    @BindView(R.id.titlebar_back_icon)
    public ImageView titlebarBackIcon;
    @BindView(R.id.titleBar_back)
    public LinearLayout titleBarBack;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.iv_withdrawal_log)
    public ImageView ivWithdrawalLog;
    @BindView(R.id.right_text_layout)
    public LinearLayout rightTextLayout;
    @BindView(R.id.titleBar_content)
    public RelativeLayout titleBarContent;
    @BindView(R.id.titlebar_layout)
    public LinearLayout titlebarLayout;
    /**
     * Container bound to the webView id. The actual web view is created in code and added to it.
     */
    @BindView(R.id.webView)
    public FrameLayout layout;
    /**
     * Null until the first onResume; the lifecycle methods below check it to see whether setup has
     * happened.
     */
    public X5WebView webView;
    private String url;

    /**
     * Called by the chrome client around a page's full-screen view.
     */
    public static void enterFullScreen(WebUrlActivity1 activity) {
        activity.setFullScreenFlag();
    }

    public static void exitFullScreen(WebUrlActivity1 activity) {
        activity.clearFullScreenFlag();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 清除全屏模式
     */
    private void clearFullScreenFlag() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the full-screen bit is removed from the current flags; FLAG_LAYOUT_NO_LIMITS is
        // cleared after it.
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 设置全屏模式
     */
    private void setFullScreenFlag() {
        // Passing the same value as flag and mask touches no other window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Empty; the back button has its own listener set in setupWebView.
     */
    @Override
    public void onClick(View v) {

    }

    //全屏播放配置
    public void configureVideoParams(){
        Bundle data = new Bundle();
        data.putBoolean("standardFullScreen", false);
        data.putBoolean("supportLiteWnd",true);
        data.putInt("DefaultVideoScreen", 1);

        // Needs webView to exist, so it can only be called after setupWebView.
        webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
    }

    public void setupWebView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // The fixed colour is applied on every setup. The title is replaced only when the extra is
        // present; otherwise the layout's own text stays.
        titlebarLayout.setBackgroundColor(Color.parseColor("#FB4A7E"));
        if (intent.getStringExtra("title") != null) {
            titleBarTitle.setText(intent.getStringExtra("title"));
        }

        //onclick
        titleBarBack.setOnClickListener(view ->{
                    onBackClick(view);
                }
        );

        // Created here, not inflated, and made to fill the container.
        webView = new X5WebView(this, null);
        layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page script reaches the bridge as window.android, for example android.onShare(true). It
        // is registered before the first loadUrl, so it is in place when the page runs.
        webView.addJavascriptInterface(new ShareJsBridge(this), "android");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setGeolocationEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("yzxbd://")) {
                    if(url.contains("goback")) {
                        WebUrlActivity1.this.finish();
                    }
                } else if (url.contains("download")&&url.contains("bdq")) {
                    Intent viewIntent = new Intent();
                    viewIntent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    viewIntent.setData(content_url);
                    WebUrlActivity1.this.startActivity(viewIntent);
                } else {
                    // All remaining addresses are reloaded into this same view.
                    WebUrlActivity1.this.webView.loadUrl(url);
                }

                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){

            private View fullScreenView;

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Restores the web view only if a full-screen view was recorded by
                // onShowCustomView.
                if(fullScreenView != null) {
                    ViewGroup container = (ViewGroup) fullScreenView.getParent();
                    container.removeView(fullScreenView);
                    container.addView(webView);
                    fullScreenView = null;
                    exitFullScreen(WebUrlActivity1.this);
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                // Swaps the web view out of its container for the page's view, with a transparent
                // background, then sets full screen.
                ViewGroup container = (ViewGroup) webView.getParent();
                container.removeView(webView);
                view.setBackgroundColor(0x00000000);
                container.addView(view);
                fullScreenView = view;
                enterFullScreen(WebUrlActivity1.this);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        // Setup happens on the first resume only.
        if (webView == null) {
            setupWebView();
        }
    }

    public boolean playVideo(String url) {
        // Returns true only when the player is usable and the video has been handed to it.
        if(TbsVideo.canUseTbsPlayer(this)) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenMode", 102);
            TbsVideo.openVideo(this, url, bundle);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Walks back through page history before leaving the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        // Skipped when no resume ever happened. Otherwise the clients are detached, the view is
        // removed from its parent, and the view is destroyed before the superclass cleanup.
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

    /**
     * Object exposed to page script. It builds a fixed share message and opens the share screen,
     * using the stored activity as the intent's context.
     */
    public class ShareJsBridge {
        private WebUrlActivity1 activity;

        public ShareJsBridge(WebUrlActivity1 activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void onShare(boolean isPool) {
            // The single image entry is an address built from the base URL held by ApiEndpoints
            // plus a fixed path. The shared content therefore follows whatever base URL is
            // configured.
            ArrayList<String> strings = new ArrayList<>();
            strings.add(ApiEndpoints.getInstance().baseUrl + "/wap/xsjc/#/index");
            ShareMessage message = new ShareMessage();
            message.setDesc("乐享购APP能领-淘宝/京东/拼多多/美团/饿了么平台优惠券和红包，下单还有返佣！");
            message.setImages(strings);
            message.setTitle("乐享购网购返佣超划算！");
            message.setType(2);

            // The message travels to ShareActivityOfInvitation as the "obj" extra. ShareMessage
            // must therefore be a type an Intent extra can carry.
            Intent intent = new Intent(activity, ShareActivityOfInvitation.class);
            intent.putExtra("obj", message);
            startActivity(intent);

        }
    }

}
