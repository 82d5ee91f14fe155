/*
 * Hosts a web page on the shared DWebView base activity, passing device type, app version and the
 * saved location into the page via callHandler once it is set up. Location tracking starts on
 * create, or after permission is granted, and a message with what 0 resends the stored coordinates
 * as "success". The page can call FNScanner through ScannerBridge, which asks for camera
 * permission if needed and opens CaptureActivity. The scanned text, or null on cancel or denial,
 * returns through the ResultCallback kept in scanCallback.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.DWebView;

import app.core.base.module.feature.location.helper.LocationHelper;
import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridge2;
import app.util.AppInfo2;
import app.util.SharedPrefs;
import app.jsbridge3.JsCallback;
import app.jsbridge3.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class UshangchengWebViewActivity extends BaseWebViewActivity1 {
    /**
     * Acts as a status-bar spacer: sized to the status bar height in onCreate and hidden in
     * immersive or safe-area mode.
     */
    private LinearLayout topBarLayout;

    private LocationHelper helper;
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private List<String> deniedPermissions = new ArrayList<>();
    private boolean permissionGranted = true;
    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout1;
    }

    private Handler jsHandler;
    private void initMessageHandler() throws Exception{
        jsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    // Sends the saved longitude, latitude and street to the page's
                    // getNameFromCoords handler; the JavaScript result is ignored.
                    case 0:
                        String lon = String.valueOf(SharedPrefs.get(UshangchengWebViewActivity.this, "lon", "0"));
                        String lat = String.valueOf(SharedPrefs.get(UshangchengWebViewActivity.this, "lat", "0"));
                        String addressDetail = String.valueOf(SharedPrefs.get(UshangchengWebViewActivity.this, "street", ""));
                        webView.callHandler("getNameFromCoords", new Object[]{lon, lat,addressDetail,"success"}, new JsCallback<Integer>() {
                            @Override
                            public void onResult(Integer resultMessage) {
                            }
                        });
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (DWebView)findViewById(R.id.webView);
        helper = new LocationHelper();
        try{
            initMessageHandler();
        }catch (Exception e){
        }
        topBarLayout = (LinearLayout) findViewById(R.id.topbar_layout);
        // A height of 0 leaves the spacer's layout unchanged; the "immersive" extra hides it even
        // when a height was found.
        int statusBarHeight = getStatusBarHeight();
        if(statusBarHeight!=0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            topBarLayout.setLayoutParams(params);
            topBarLayout.setVisibility(View.VISIBLE);
        }
        if(getIntent().getBooleanExtra("immersive",false)){
            topBarLayout.setVisibility(View.GONE);
        }
        // Starts location at once when both permissions are held; otherwise request code 1 leads
        // to onRequestPermissionsResult.
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            helper.startLocation(this,jsHandler);
        } else {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
        }
    }

    /**
     * Both factory methods return separate ScannerBridge instances, so either one exposes
     * FNScanner.
     */
    @Override
    public JsBridge2 createJsBridge() {
        return new ScannerBridge(this);
    }

    @Override
    public JsBridge2 createWebHelper() {
        return new ScannerBridge(this);
    }

    /**
     * Everything is in one try block, so an exception in any call skips the calls after it.
     */
    @Override
    public void setupViews() {
        try{
            JsBridge webConfig = this.webConfig;
            // With safe-area mode the page is assumed to handle the status bar itself, so the
            // spacer is hidden.
            if (webConfig!=null&&webConfig.isSafeAreaEnabled()) {
                topBarLayout.setVisibility(View.GONE);
            }

            webView.callHandler("deviceType", new Object[]{"android"}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer resultMessage) {
                }
            });
            webView.callHandler("getVersion", new Object[]{AppInfo2.getVersionName(this)}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer resultMessage) {

                }
            });
            String lon = String.valueOf(SharedPrefs.get(UshangchengWebViewActivity.this, "lon", "0"));
            String lat = String.valueOf(SharedPrefs.get(UshangchengWebViewActivity.this, "lat", "0"));
            String addressDetail = String.valueOf(SharedPrefs.get(UshangchengWebViewActivity.this, "street", ""));
            // The "0" defaults mean no fix was saved; a missing street also counts as failure,
            // though the values are still sent.
            if ("0".equals(lon) || "0".equals(lat) || TextUtils.isEmpty(addressDetail)) {
                webView.callHandler("getNameFromCoords", new Object[]{lon, lat, addressDetail, "fail"}, new JsCallback<Integer>() {
                    @Override
                    public void onResult(Integer resultMessage) {
                    }
                });
            }else {
                webView.callHandler("getNameFromCoords", new Object[]{lon, lat,addressDetail,"success"}, new JsCallback<Integer>() {
                    @Override
                    public void onResult(Integer resultMessage) {
                    }
                });
            }
        }catch (Exception e){
        }
    }

    /**
     * Activity-result code for the scanner; it shares the value 1 with the location permission
     * request, which arrives through a different callback.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2;
    /**
     * Intent extra from which onActivityResult reads the scanned text.
     */
    private static final String EXTRA_CODED_CONTENT = "codedContent";
    private static final String EXTRA_CODED_BITMAP = "codedBitmap";

    /**
     * Holds only the latest FNScanner callback; each new scan request replaces the previous one.
     */
    private ResultCallback<String> scanCallback;

    /**
     * Static setter that lets the inner bridge store the callback and returns that same callback.
     */
    public static ResultCallback bindScanCallback(UshangchengWebViewActivity ushangchengWebViewActivity,ResultCallback<String> resultCallback) {
        ushangchengWebViewActivity.scanCallback = resultCallback;
        return resultCallback;
    }

    public class ScannerBridge extends JsBridge2 {
        public ScannerBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void FNScanner(Object param, ResultCallback<String> callback) {
            bindScanCallback(UshangchengWebViewActivity.this, callback);
            if (ContextCompat.checkSelfPermission(UshangchengWebViewActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UshangchengWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
            } else {
                Intent intent = new Intent(UshangchengWebViewActivity.this, CaptureActivity.class);
                UshangchengWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan with no intent data completes nothing; a missing extra completes with
        // null.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra(EXTRA_CODED_CONTENT);
                if (scanCallback != null) {
                    scanCallback.complete(content);
                }
            }
        } else if (requestCode == REQUEST_CODE_SCAN) {
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
            if (scanCallback != null) {
                scanCallback.complete(null);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Location starts if at least one permission was granted, for example coarse
                // granted and fine denied.
                boolean anyGranted = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                    } else {
                        anyGranted = true;
                    }
                }
                if (anyGranted) {
                    helper.startLocation(this,jsHandler);
                }
                break;
            case REQUEST_CODE_CAMERA_PERMISSION:
                // An empty result array, as after a cancelled dialog, also answers the page with
                // null.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
                } else if (scanCallback != null) {
                    scanCallback.complete(null);
                }
                break;
        }
    }

    /**
     * Only asks for missing permissions; tracking starts later in onRequestPermissionsResult.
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
