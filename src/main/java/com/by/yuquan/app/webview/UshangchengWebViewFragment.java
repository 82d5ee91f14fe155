/*
 * Hosts a web page in a fragment and gives it two native services through a bridge: QR scanning
 * and stored location. A page call to FNScanner stores its callback in scanCallback, then either
 * asks for the camera permission or opens CaptureActivity. onRequestPermissionsResult and
 * onActivityResult later complete that same callback with the scanned text or null. reload pushes
 * the device type, the app version and the stored coordinates and street to the page's handlers.
 * onViewCreated sizes the top bar to the status bar, builds the location handler and starts
 * location; the handler then forwards the stored coordinates to the page on each message 0.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.DWebView;

import app.core.base.module.feature.location.helper.LocationHelper;
import app.jsbridge3.JsBridge2;
import app.jsbridge3.JsCallback;
import app.jsbridge3.ResultCallback;
import app.util.AppInfo2;
import app.util.SharedPrefs;

public class UshangchengWebViewFragment extends BaseWebViewFragment1 {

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
     * Callback of the page's latest scan request. It is set before the permission request or the
     * scanner starts, and later completed with the scanned text or null. A newer FNScanner call
     * replaces it.
     */
    private ResultCallback<String> scanCallback; 
    private LocationHelper locationHelper;
    
    /**
     * Created in initHandler on the thread running onViewCreated, so its messages are handled on
     * that thread's looper.
     */
    private Handler locationHandler;

    private void  initHandler(){

        locationHandler=new Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Only messages with what 0 are acted on. The values come from SharedPrefs, not
                // from the message, with "0" and an empty string as defaults. Unlike reload, this
                // path sends "success" without checking them.
                if(msg.what == 0) {
                    String lon = String.valueOf(SharedPrefs.get(getContext(), "lon", "0"));
                    String lat = String.valueOf(SharedPrefs.get(getContext(), "lat", "0"));
                    String street = String.valueOf(SharedPrefs.get(getContext(), "street", ""));

                    UshangchengWebViewFragment.this.webView.callHandler("getNameFromCoords", new Object[]{lon, lat,street,"success"}, new JsCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {

                        }
                    });

                }

                // Returning false lets Handler's own handleMessage run afterwards, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }
    
    @Override
    public int getLayoutId() {
        return com.by.yuquan.app.R.layout.basewebviewactivity_layout1;
    }
    @Override
    public JsBridge2 getBridge(){

        // Each call builds a new ScannerBridge bound to the current context, as createJsBridge
        // does.
        return new UshangchengWebViewFragment.ScannerBridge(getContext());

    }
    public class ScannerBridge extends JsBridge2 {

        public ScannerBridge(Context context) {
            super(context);
            this.setShowBack("0");
        }

        @JavascriptInterface
        public void  FNScanner(Object data , ResultCallback<String> resultAdded){
            // Without camera permission this asks for it; the answer opens the scanner or answers
            // the page.
            if ((ContextCompat.checkSelfPermission(UshangchengWebViewFragment.this.getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)) {

                // Stored before the request, so onRequestPermissionsResult can answer this
                // callback with null on denial.
                setScanCallback(UshangchengWebViewFragment.this,resultAdded);
                UshangchengWebViewFragment.this.requestPermissions(new String[]{
                        Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
            }else{
                setScanCallback(UshangchengWebViewFragment.this,resultAdded);
                // Permission already held: the scanner opens at once, and its result arrives in
                // onActivityResult under REQUEST_CODE_SCAN.
                Intent intent = new Intent(UshangchengWebViewFragment.this.getContext(), CaptureActivity.class);
                UshangchengWebViewFragment.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    };
    @Override
    public   JsBridge2 createJsBridge() {
        return new UshangchengWebViewFragment.ScannerBridge(getContext());
    }
    @Override
    public void reload() {
        try {
            // Hides the top bar when the bridge reports the safe area as enabled. Any exception in
            // this block, such as topbar not yet found, is swallowed by the catch and skips every
            // later call.
            if(bridge!=null && bridge.isSafeAreaEnabled()) {
                topbar.setVisibility(View.GONE);
            }
            webView.callHandler("deviceType", new Object[]{"android"}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer result) {

                }
            });
            webView.callHandler("getVersion", new Object[]{AppInfo2.getVersionName(getContext())}, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer result) {

                }
            });

            // Coordinates are read as strings with "0" as the default. Example: lon "0" sends
            // "fail"; lon "116.4", lat "39.9" and street "" also send "fail"; all three set sends
            // "success".
            String lon = String.valueOf(SharedPrefs.get(getContext(), "lon", "0"));
            String lat = String.valueOf(SharedPrefs.get(getContext(), "lat", "0"));


            String street = String.valueOf(SharedPrefs.get(getContext(), "street", ""));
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
    /**
     * Stores the callback on the given fragment and returns it. Each fragment holds one pending
     * callback, and the latest one wins.
     */
    public static ResultCallback setScanCallback(UshangchengWebViewFragment activity,ResultCallback resultCallback){
        activity.scanCallback=resultCallback;
        return activity.scanCallback;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // An empty grantResults, as when the request is interrupted, counts as a denial, so
            // the page still gets null.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQUEST_CODE_SCAN);
            } else if (scanCallback != null) {
                scanCallback.complete(null);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with data completes the callback with the codedContent extra, which is null if
        // the extra is absent. RESULT_OK with null data completes nothing.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == getActivity().RESULT_OK) {
            if (data != null) {

                String content = data.getStringExtra(KEY_CODED_CONTENT);

                if(scanCallback!=null){
                    scanCallback.complete(content);
                }

            }
            return;
        }else if (requestCode == REQUEST_CODE_SCAN){
            Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
            if(scanCallback!=null){
                scanCallback.complete(null);
            }
            return;
        }
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // webView is assigned here, so reload and the handler depend on this step having run.
        webView = (DWebView) rootView.findViewById(com.by.yuquan.app.R.id.webView);
        locationHelper = new LocationHelper();
        
        // The handler must exist before startLocation below receives it.
        initHandler();
        topbar = (LinearLayout)rootView.findViewById(R.id.topbar_layout);
        // The cast needs the host activity to be a BaseActivity. A height of 0 leaves the bar as
        // inflated. A height of 72, for example, makes it full width, 72 pixels high and visible.
        int statusBarHeight= ((BaseActivity)getActivity()).getStatusBarHeight(); //状态栏高度
        if(statusBarHeight!=0){
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusBarHeight);
            topbar.setLayoutParams(params);
            topbar.setVisibility(View.VISIBLE);
        }

        // Checked after the sizing, so the immersive extra wins and hides the bar even when a
        // status bar height was found.
        if(getActivity().getIntent().getBooleanExtra("immersive", false)) {
            topbar.setVisibility(View.GONE);
        }
       
        // Location results come back through locationHandler, where message 0 pushes the stored
        // coordinates to the page.
        locationHelper.startLocation(getContext(), locationHandler);

    }
}
