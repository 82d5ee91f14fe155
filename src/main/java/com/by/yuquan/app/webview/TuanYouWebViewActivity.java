/*
 * Opens a web page for a third-party service after getting an auth code from a configured
 * endpoint. fetchTuanYouUrl reads the comma-separated "tuanyou_url" config, the stored user's
 * mobile number and signing keys from manifest metadata, then POSTs a signed form with OkHttp. The
 * reply's result becomes the authCode that loadPageWithAuthCode appends to the page URL. A failed
 * request or missing metadata still loads the page, with an empty code. A Handler shared with
 * LocationHelper either reloads the page with stored coordinates or closes the activity, and the
 * chrome client wires the title bar once a page reaches full progress.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.auth.third.core.storage.aes.MD5;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base1.DWebView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.core.base.module.feature.location.helper.LocationHelper;
import app.dialog.LoadingDialog;
import app.util.SharedPrefs;
import app.wxpay.callback.WxPayBridge;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

public class TuanYouWebViewActivity extends BaseActivity {
    public LoadingDialog loadingDialog;
    public LinearLayout topBarLayout;
    public DWebView webView;
    /**
     * Set by onReceivedTitle and applied to the title bar by setupViews once loading reaches 100.
     */
    public String pageTitle;
    /**
     * Filled from the TY_PTYPE metadata in fetchTuanYouUrl; loadPageWithAuthCode reads it, so it
     * stays null if the page loads before that point.
     */
    private String platformType;

    /**
     * Static entry used by the chrome client to run the private setupViews from inside the
     * anonymous callback.
     */
    public static void prepareLoadedPage(TuanYouWebViewActivity activity) {
        activity.setupViews();
    }

    private LocationHelper initHelper;
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private List<String> deniedPermissions = new ArrayList<>();
    /**
     * Cleared when any requested location permission is denied; location tracking is started
     * regardless.
     */
    private boolean permissionGranted = true;

    /**
     * Needs loadingDialog and messageHandler already set, as onCreate arranges. Without config or
     * signing keys it shows a toast and closes the activity one second later, so the toast can be
     * read first.
     */
    private void fetchTuanYouUrl() {
        // String.valueOf turns a missing entry into the text "null", hence the explicit "null"
        // comparison.
        String baseUrl = String.valueOf(AppApplication.configMap.get("tuanyou_url"));
        if ("null".equals(baseUrl) || TextUtils.isEmpty(baseUrl)) {
            Toast.makeText(this, "未获取到配置，请退出程序重新打开", Toast.LENGTH_SHORT).show();
            messageHandler.sendEmptyMessageDelayed(11, 1000);
        } else {
            // User info is stored as JSON; a parse failure or a missing "mobile" key leaves the
            // phone parameter empty rather than aborting.
            String midTuanYouJson = String.valueOf(SharedPrefs.get(this, "USERINFO", ""));
            HashMap userInfo = null;
            try {
                userInfo = new Gson().fromJson(midTuanYouJson, HashMap.class);
            } catch (Exception e) {
            }
            String mobile = "";
            if (userInfo != null && userInfo.get("mobile") != null) {
                mobile = String.valueOf(userInfo.get("mobile"));
            }
            try {
                ApplicationInfo appInfo = getPackageManager().
                        getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String appKey = appInfo.metaData.getString("TY_APPKEY");
                String keySecret = appInfo.metaData.getString("TY_KEYSECRET");
                // The first comma field is the auth-code endpoint; buildBaseUrl takes the second
                // field as the page address.
                baseUrl = baseUrl.split(",")[0];
                String ptype = String.valueOf(appInfo.metaData.get("TY_PTYPE"));
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(keySecret) || TextUtils.isEmpty(ptype)) {
                    Toast.makeText(this, "未获取到配置", Toast.LENGTH_SHORT).show();
                    messageHandler.sendEmptyMessageDelayed(11, 1000);
                } else {
                    platformType = ptype;
                    String currentTime = System.currentTimeMillis() + "";
                    // sign is the MD5 of the parameters wrapped by the key secret on both sides
                    String prefix = String.format("%sapp_key%sphone%splatformId%stimestamp%s%s", keySecret, appKey,
                            mobile, platformType, currentTime, keySecret);
                    // Example: secret "S", key "K", phone "138", platform "1", time "1700" give
                    // the signed text "Sapp_keyKphone138platformId1timestamp1700S".
                    String sign = MD5.getMD5(prefix);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    FormBody.Builder formBody = new FormBody.Builder();
                    formBody.add("platformId", platformType);
                    formBody.add("phone", mobile);
                    formBody.add("app_key", appKey);
                    formBody.add("timestamp", currentTime);
                    formBody.add("sign", sign);
                    Request request = new Request.Builder()
                            .url(baseUrl)
                            .post(formBody.build())
                            .build();

                    Call call = okHttpClient.newCall(request);
                    // The dialog is dismissed in both callbacks below before the page load starts.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // OkHttp runs these callbacks off the main thread, so both hand their UI work
                    // to runOnUiThread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    // A network failure still opens the page, just without an auth
                                    // code.
                                    loadPageWithAuthCode("");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the background thread, because reading it
                            // on the main thread would block the UI.
                            final String responseText = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    Gson gson = new Gson();
                                    TuanYouEntity entity = null;
                                    try {
                                        entity = gson.fromJson(responseText, TuanYouEntity.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Invalid JSON or a null result both become an empty auth
                                    // code, so the page always loads.
                                    loadPageWithAuthCode(entity != null && entity.getResult() != null ? entity.getResult() : "");
                                }
                            });
                        }
                    });
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Missing package metadata follows the same fallback as a network failure.
                loadPageWithAuthCode("");
            }
        }
    }
    /**
     * Created in initMessageHandler before location starts or fetchTuanYouUrl runs, both of which
     * hand messages to it.
     */
    private Handler messageHandler;
    private void initMessageHandler() throws Exception{
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    // Reloads the page with the stored phone and coordinates; coordinates default
                    // to "0" when none are saved.
                    case 0:
                        HashMap userInfo = null;
                        String midTuanYouJson = String.valueOf(SharedPrefs.get(TuanYouWebViewActivity.this, "USERINFO", ""));
                        try {
                            userInfo = new Gson().fromJson(midTuanYouJson, HashMap.class);
                        } catch (Exception e) {

                        }
                        String mobile = userInfo != null && userInfo.get("mobile") != null ? String.valueOf(userInfo.get("mobile")) : "";
                        String lon = String.valueOf(SharedPrefs.get(TuanYouWebViewActivity.this, "lon", "0"));
                        String lat = String.valueOf(SharedPrefs.get(TuanYouWebViewActivity.this, "lat", "0"));
                        String urlAppend = buildBaseUrl() + "&platformCode=" + mobile + "&latitude=" + lat + "&longitude=" + lon;
                        webView.loadUrl(urlAppend);
                        break;

                    // Sent with a one-second delay after a configuration toast, closing the
                    // activity.
                    case 11:
                        finish();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Must run before any loadUrl so JavaScript, DOM storage and geolocation are on for the first
     * page.
     */
    private void configureWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        String userAgent = "Mozilla/5.0 (Linux; U; Android 2.2.1; zh-cn; MB525 Build/3.4.2-117) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
        webSettings.setUserAgentString(userAgent);
        webSettings.setUserAgent("bdqAndroid");
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setPluginsEnabled(true);
        // Mixed-content mode only exists from KitKat on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        try {
            // The extension is null when the engine falls back to the system web view; the video
            // settings apply only otherwise.
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.requestFocus();
    }

    /**
     * The LOLLIPOP requirement matches setWebContentsDebuggingEnabled and the other newer web view
     * calls made here.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan_you_web_view);
        initHelper = new LocationHelper();
        webView = (DWebView) findViewById(R.id.webView);
        // Created before fetchTuanYouUrl, which calls isShowing on it without a null check.
        loadingDialog = new LoadingDialog(this, R.style.common_dialog);

        // Remote debugging of page content is turned on only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        try{
            // Must come before startLocation and fetchTuanYouUrl, which both use messageHandler.
            initMessageHandler();
        }catch (Exception e){
        }

        // Collects only the location permissions not yet held; tracking starts at once when none
        // are missing, otherwise after onRequestPermissionsResult.
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            initHelper.startLocation(this,messageHandler);
        } else {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
        }

        configureWebSettings();

        fetchTuanYouUrl();
    }

    public void loadPageWithAuthCode(String authCode) {
        String baseUrl = buildBaseUrl();
        String fullUrl = String.format("%splatformType=%s&authCode=%s", baseUrl, platformType, authCode);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registered under the name "czb"; the header name and value it may hold are added to
        // every later in-page navigation.
        final WxPayBridge wxJsb = new WxPayBridge(this);
        wxJsb.setAuthToken("");
        // 初始化微信H5支付完成后系统返回的域名
        wxJsb.setRedirectHost("https://www.wechatpay.com.cn");
        webView.addJavascriptInterface(wxJsb, "czb");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // App-scheme links cannot load in the web view, so the page steps back and the
                // link is handed to the system; a missing handler app shows a toast.
                if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
                    webView.goBack();//后退
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(TuanYouWebViewActivity.this, "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                // Here the whole URL is percent-encoded and any "alipays" text in it is replaced
                // by "bdq" before it is passed to the system.
                if (url.startsWith("alipay://")) {
                    webView.goBack();//后退
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String formatUrl = urlEncode(url);
                        formatUrl = formatUrl.replace("alipays", "bdq");
                        intent.setData(Uri.parse(formatUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(TuanYouWebViewActivity.this, "未安装相应的客户端", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                // Every other URL is reloaded manually and true is returned, so the web view never
                // handles navigation itself.
                if (wxJsb != null && wxJsb.getHeaderName() != null) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put(wxJsb.getHeaderName(), wxJsb.getHeaderValue());
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At full progress the dialog closes, the title bar is wired with the last
                // received title, and the page markup is passed to window.java_obj.getSource.
                if (newProgress == 100) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    webView.setVisibility(View.VISIBLE);
                    prepareLoadedPage(TuanYouWebViewActivity.this);

                    webView.loadUrl(
                            "javascript:window.java_obj.getSource('<head>'+" +
                                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                } else {
                    // Any progress below 100 reopens the loading dialog, so it reappears on each
                    // new navigation.
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                pageTitle = title;
            }

        });
        // Called through reflection so the call is only made when the settings class has the
        // method; any failure is only logged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 加载第三方H5页面
        if (!TextUtils.isEmpty(fullUrl)) {
            // The formatted string always contains the parameter names, so this check never skips
            // the load.
            webView.loadUrl(fullUrl);
        }
    }

    /**
     * Returns null if UTF-8 were unsupported, which Java guarantees it is not.
     */
    public String urlEncode(String url) {
        String urlStr = null;
        try {
            urlStr = URLEncoder.encode(url, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlStr;
    }

    public String buildBaseUrl() {
        String tuanUrl = String.valueOf(AppApplication.configMap.get("tuanyou_url"));
        String baseUrl = "";
        if ("null".equals(tuanUrl) || TextUtils.isEmpty(tuanUrl)) {
            baseUrl = getIntent().getStringExtra("url");
        } else {
            tuanUrl = tuanUrl.split(",")[1];
            baseUrl = tuanUrl;
        }
        boolean endQ = baseUrl.charAt(baseUrl.length() - 1) == '?';
        if(baseUrl.contains("?")){
            if(!endQ){
                baseUrl = baseUrl + "&";
            }
        }else {
            baseUrl = baseUrl + "?";
        }
        return baseUrl;
    }

    /**
     * Gson target for the auth-code reply; only result is read, and it becomes the authCode
     * parameter.
     */
    public class TuanYouEntity implements Serializable {
        private int code;
        private String message;
        private String result;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs again each time a page finishes, so the title follows the latest page.
     */
    private void setupViews() {
        setTitle(pageTitle);
        findViewById(R.id.titleBar_back).setOnClickListener(v-> handleBackClick(v));
    }

    /**
     * Steps back through web history first and closes the activity only when there is none.
     */
    private void handleBackClick(View v) {
        if (webView != null) {
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                    }
                }
                // Location starts even if every permission was denied.
                initHelper.startLocation(this,messageHandler);
                break;
        }
    }

    /**
     * Asks only for missing permissions and does not start location itself; that happens in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermissions() {
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
        }
    }
}
