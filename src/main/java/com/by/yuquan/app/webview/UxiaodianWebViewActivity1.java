/*
 * Hosts a web page in an activity and gives it QR scanning through ScannerBridge, while reporting
 * the device type, the app version and the stored location to it. FNScanner stores the page
 * callback, then either requests the camera permission (code 2) or opens CaptureActivity.
 * onRequestPermissionsResult and onActivityResult then complete that callback with the scanned
 * text or null. onCreate sizes the top bar and builds the message handler. It then starts location
 * at once if both location permissions are held, or otherwise requests the missing ones with code
 * 1, whose answer starts location. The handler forwards the stored coordinates to the page on
 * message 0.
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
import app.jsbridge3.JsBridge2;
import app.jsbridge3.JsCallback;
import app.jsbridge3.ResultCallback;
import app.util.AppInfo2;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class UxiaodianWebViewActivity1 extends BaseWebViewActivity1 {

    /**
     * 请求扫描二维码
     */
    private static final int REQUEST_CODE_SCAN = 1;

    /**
     * 请求相机权限
     */
    private static final int REQUEST_CODE_CAMERA = 2;

    // 扫描二维码返回
    private static final String KEY_CODED_CONTENT = "codedContent";
    private static final String KEY_CODED_BITMAP = "codedBitmap";

    
    private LinearLayout topbar;
    /**
     * Callback of the page's latest scan request, completed with the scanned text or null. Each
     * FNScanner call replaces it.
     */
    private ResultCallback<String> scanCallback; 
    private LocationHelper locationHelper;
    /**
     * Built in initMessageHandler on onCreate's thread and handed to startLocation, either from
     * onCreate or from the location permission answer.
     */
    private Handler handler;
    /**
     * These location permissions are checked in onCreate.
     */
    private String permissions[]={ Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Cleared before each check and then filled, in array order, with the entries of permissions
     * not yet granted. It becomes the request array.
     */
    private List<String> pendingPermissions = new ArrayList<String>();

    /**
     * Starts true and is set to false by any denied location grant. Nothing here sets it back.
     */
    private boolean permissionsGranted = true;

    private void  initMessageHandler() throws Exception{

        handler=new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Only what 0 is handled. lon, lat and street are read from SharedPrefs rather
                // than from the message, and "success" is sent without checking them.
                if(msg.what == 0) {
                    String lon = String.valueOf(SharedPrefs.get(UxiaodianWebViewActivity1.this, "lon", "0"));
                    String lat = String.valueOf(SharedPrefs.get(UxiaodianWebViewActivity1.this, "lat", "0"));
                    String street = String.valueOf(SharedPrefs.get(UxiaodianWebViewActivity1.this, "street", ""));

                    UxiaodianWebViewActivity1.this.webView.callHandler("getNameFromCoords", new Object[]{lon, lat,street,"success"}, new JsCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {

                        }
                    });

                }

                // Returning false passes the message on to Handler's own handleMessage, a no-op
                // for a plain Handler.
                return false;
            }
        });
    }
    /**
     * Stores the callback on the given activity and returns it, so the latest request wins.
     */
    public static ResultCallback setScanCallback(UxiaodianWebViewActivity1 activity,ResultCallback resultCallback){
        activity.scanCallback=resultCallback;
        return activity.scanCallback;
    }
    @Override
    public int getLayoutId() {
        return com.by.yuquan.app.R.layout.basewebviewactivity_layout1;
    }
    @Override
    public JsBridge2 getBridge(){

        // Builds a fresh bridge on each call, as createWebHelper does.
        return new UxiaodianWebViewActivity1.ScannerBridge(this);

    }
    @Override
    public void onClick(View v) {

    }

    public class ScannerBridge extends JsBridge2 {

        public ScannerBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void  FNScanner(Object data , ResultCallback<String> resultAdded){
            // The callback is stored in both branches before anything starts, so both result paths
            // can complete it.
            if ((ContextCompat.checkSelfPermission(UxiaodianWebViewActivity1.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)) {

                // The camera answer has its own request code and opens the scanner when granted.
                setScanCallback(UxiaodianWebViewActivity1.this,resultAdded);
                ActivityCompat.requestPermissions(UxiaodianWebViewActivity1.this, new String[]{
                        Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }else{
                // Permission held: the scanner opens directly and answers through
                // onActivityResult.
                setScanCallback(UxiaodianWebViewActivity1.this,resultAdded);
                Intent intent = new Intent(UxiaodianWebViewActivity1.this, CaptureActivity.class);
                UxiaodianWebViewActivity1.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    };
    @Override
    public   JsBridge2 createWebHelper() {
        return new UxiaodianWebViewActivity1.ScannerBridge(this);
    }
    @Override
    public void reload() {

        try {
            // The top bar is hidden when webConfig reports the safe area as enabled. Any exception
            // in this block is swallowed, and the remaining calls are skipped.
            if(webConfig!=null && webConfig.isSafeAreaEnabled()) {
                topbar.setVisibility(View.GONE);
            }
            webView.callHandler("deviceType", new Object[]{"android"}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer result) {

                }
            });
            webView.callHandler("getVersion", new Object[]{AppInfo2.getVersionName(this)}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer result) {

                }
            });

            // Example: stored lon "0" sends "fail". lon "116.4", lat "39.9" with street "Main St"
            // sends "success". A missing street sends "fail" even with real coordinates.
            String lon = String.valueOf(SharedPrefs.get(this, "lon", "0"));
            String lat = String.valueOf(SharedPrefs.get(this, "lat", "0"));

            String street = String.valueOf(SharedPrefs.get(this, "street", ""));
            if(!"0".equals(lon) && !"0".equals(lat) && !TextUtils.isEmpty(street)){
                webView.callHandler("getNameFromCoords", new Object[]{lon, lat,street,"success"}, new JsCallback<Integer>() {
                    @Override
                    public void onResult(Integer result) {

                    }
                });
            }else{
                webView.callHandler("getNameFromCoords", new Object[]{lon, lat,street,"fail"}, new JsCallback<Integer>() {
                    @Override
                    public void onResult(Integer result) {

                    }
                });
            }

        }catch (Exception e){

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with data completes the callback with codedContent. RESULT_OK with null data
        // completes nothing. Any other result shows a failure toast and completes with null.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    String content = data.getStringExtra(KEY_CODED_CONTENT);

                    if(scanCallback!=null){
                        scanCallback.complete(content);
                    }

                }

            }else{
                Toast.makeText(UxiaodianWebViewActivity1.this, "扫码失败", Toast.LENGTH_SHORT).show();
                if(scanCallback!=null){
                    scanCallback.complete(null);
                }
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is assigned here, before reload or the handler can use it.
        webView = (DWebView) findViewById(com.by.yuquan.app.R.id.webView);
        locationHelper = new LocationHelper();
        topbar = (LinearLayout)findViewById(R.id.topbar_layout);
        // A non-zero height turns the bar into a full-width spacer of that height; 0 leaves it as
        // inflated.
        int statusBarHeight= getStatusBarHeight(); //状态栏高度
        if(statusBarHeight!=0){
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
            topbar.setLayoutParams(params);
            topbar.setVisibility(View.VISIBLE);
        }

        // Evaluated after the sizing, so the immersive extra hides the bar regardless of the
        // status bar height.
        if(getIntent().getBooleanExtra("immersive", false)) {
            topbar.setVisibility(View.GONE);
        }
        // An exception from initMessageHandler is swallowed, and onCreate goes on to the
        // permission checks.
        try {
            initMessageHandler();
        }catch (Exception e){

        }

        // Example: fine location granted and coarse missing gives a request for [coarse] with code
        // 1. Both granted leaves the list empty, and location starts at once.
        pendingPermissions.clear();
        for (int i=0; i<permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
        if (pendingPermissions.isEmpty()) {
            locationHelper.startLocation(this, handler);
        } else {
            // Code 1 is the location request. REQUEST_CODE_SCAN also equals 1, but it belongs to
            // activity results, a separate channel.
            ActivityCompat.requestPermissions(this,
                    pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    1);
        }




    }

    /**
     * Runs the same scan as onCreate, but only asks. When nothing is missing, it does not start
     * location.
     */
    private void requestMissingPermissions() {
        pendingPermissions.clear();
        for (int i=0; i<permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    pendingPermissions.toArray(new String[pendingPermissions.size()]),
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                // An empty grantResults counts as a denial, so the page still receives null.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
                } else if (scanCallback != null) {
                    scanCallback.complete(null);
                }
                break;
            case 1:
                // Any single denial sets the flag. Example: grants [GRANTED, DENIED] end with
                // permissionsGranted false.
                for (int i=0; i<grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A denial is not asked again; location only starts with a granted
                        // permission (startLocation checks).
                        permissionsGranted = false;
                    }
                }
                // Called whatever the answer was, handing over the message handler.
                locationHelper.startLocation(this, handler);
                break;
        }
    }
}
