/*
 * Gives page JavaScript a Taobao authorization prompt, gallery and camera image capture, and the
 * user's phone number. The requests that wait for another screen store their ResultCallback in
 * authCallback or pictureCallback and complete it later in onActivityResult. Image results come
 * back as a "data:image/jpeg;base64,..." string, or "" on cancel or error. onCreate registers
 * JsSourceBridge as window.java_obj and sizes the top bar to the status bar height.
 * loadInitialPage injects a link script, reports the device type, may hide the top bar, and sends
 * the page's HTML to java_obj.getSource.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.DWebView;

import app.jsbridge3.JsBridge2;
import app.jsbridge3.ResultCallback;
import app.jsbridge3.JsCallback;
import app.util.FileUtil;
import app.util.SharedPrefs;
import app.common.core.util.ImageUtils;
import app.util.AppInfo2;
import app.dialog.VerifyPromptDialog;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoWebViewActivity1 extends BaseWebViewActivity1 {

    /**
     * Request codes that let onActivityResult tell a camera result (51) from a gallery result
     * (50). Authorization results are matched on 5 instead.
     */
    private final int cameraRequestCode = 51;
    private final int pickRequestCode = 50;
    /**
     * The file the camera writes to. Below Android N it is the same file as photoFile; on N and
     * above it is a separate temp file created in DCIM.
     */
    private File tempFile;
    /**
     * Set by openCamera. onActivityResult checks that it is non-null before reading the image from
     * tempFile.
     */
    private File photoFile;

    /**
     * Only one request of each kind can be pending: a new albcAuth, getPicture or getCamera call
     * replaces the stored callback.
     */
    private ResultCallback<String> authCallback;
    private ResultCallback<String> pictureCallback;

    /**
     * Static setter used by the inner bridge; it returns the callback it stored.
     */
    public static ResultCallback setAuthCallback(AutoWebViewActivity1 autoWebViewActivity, ResultCallback<String> authCallback) {
        autoWebViewActivity.authCallback = authCallback;
        return authCallback;
    }

    public static ResultCallback getAuthCallback(AutoWebViewActivity1 autoWebViewActivity) {
        return autoWebViewActivity.authCallback;
    }

    public static ResultCallback setPictureCallback(AutoWebViewActivity1 autoWebViewActivity, ResultCallback<String> pictureCallback) {
        autoWebViewActivity.pictureCallback = pictureCallback;
        return pictureCallback;
    }

    @Override
    public JsBridge2 createJsBridge() {
        return new JsBridge(this);
    }

    @Override
    public JsBridge2 createWebHelper() {
        return new JsBridge(this);
    }

    public class JsBridge extends JsBridge2 {

        /**
         * Holds the url read by the most recent authorization choice, or "" when reading it
         * failed.
         */
        public String authUrl = "";

        public JsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void albcAuth(Object params, final ResultCallback<String> callback) {
            // Stored before the dialog is shown so that both the dialog choice and a later
            // activity result can complete it.
            setAuthCallback(AutoWebViewActivity1.this, callback);
            VerifyPromptDialog verifyPromptDialog = new VerifyPromptDialog(AutoWebViewActivity1.this, R.style.dialog,
                    "请完成淘宝授权", "淘宝授权后下单或分享产品可获得收益哦～", new VerifyPromptDialog.VerifyChoiceListener() {
                @Override
                public void onChoice(Dialog dlg, boolean isGranted) {
                    try {
                        // params must be a JSONObject with a "url" string. A JSONException leaves
                        // authUrl empty, which the next check answers with "fail".
                        authUrl = ((JSONObject) params).getString("url");
                    } catch (JSONException e) {
                        authUrl = "";
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(authUrl)) {
                        getAuthCallback(AutoWebViewActivity1.this).complete("fail");
                        return;
                    }
                    if (isGranted) { //去授权
                        // The user agreed, so the url is opened through AlibcTradeSDKUtils, which
                        // is given the google package's AutoTitleWebViewActivity class. The
                        // callback is not completed here; it waits for an activity result.
                        AlibcTradeSDKUtils.openUrl(authUrl, getOuterActivity(), true, false,
                                com.by.yuquan.app.webview.google.AutoTitleWebViewActivity.class);
                    } else {
                        getAuthCallback(AutoWebViewActivity1.this).complete("fail");
                    }
                }
            });
            verifyPromptDialog.setIconRes(R.mipmap.icon_auth_taobao).show();
        }

        /**
         * Lets the anonymous dialog listener reach the enclosing activity.
         */
        final AutoWebViewActivity1 getOuterActivity() {
            return AutoWebViewActivity1.this;
        }

        @JavascriptInterface
        public void getPicture(final Object params, final ResultCallback<String> callback) {
            // The result arrives later in onActivityResult's pickRequestCode branch.
            setPictureCallback(AutoWebViewActivity1.this, callback);
            launchPicker(AutoWebViewActivity1.this);
        }

        @JavascriptInterface
        public void getCamera(final Object params, final ResultCallback<String> callback) {
            setPictureCallback(AutoWebViewActivity1.this, callback);
            // The result arrives in the cameraRequestCode branch. When the device has no camera,
            // only a toast is shown and the callback is not completed.
            openCamera();
        }

        /**
         * 获取用户手机号。
         */
        @JavascriptInterface
        public void getUserPhone(final Object params, final ResultCallback<String> callback) {
            // Answers right away with AppInfo2's phone value; nothing is stored.
            callback.complete(AppInfo2.getUserPhone(AutoWebViewActivity1.this));
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column of the first
     * row. It returns null when the query yields no cursor or no rows, and the finally block
     * closes the cursor either way.
     */
    public String getRealPathFromUri(Uri contentUri) {

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

        String realPath = null;

        if (cursor == null) {
            return null;
        }

        try {
            if (cursor.moveToFirst()) {
                realPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            cursor.close();
        }

        return realPath;
    }

    public void openCamera() {
        // 判断是否有相机
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            String storage = file.getAbsolutePath();

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A name built from nanoTime, for example "123456789.jpg", keeps repeated shots from
            // overwriting each other.
            photoFile = new File(storage, System.nanoTime() + ".jpg");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                tempFile = photoFile;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(takePictureIntent, cameraRequestCode);
                return;
            }
            try {
                // The temp file gets a "Zp" + nanoTime prefix in the DCIM folder. It is shared
                // through the packageName + ".provider" authority with read and write grants so
                // the camera app can write to it.
                tempFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(storage));
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getPackageName() + ".provider", tempFile));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, cameraRequestCode);
            } catch (IOException e) {
                e.printStackTrace();
                // If the temp file cannot be created, the page gets "" at once instead of waiting
                // for a result.
                if (pictureCallback != null) {
                    pictureCallback.complete("");
                }
            }
        } else {
            Toast.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shoots into a fixed Pictures/temp.jpg when external storage is mounted, using FileProvider
     * from Android N on. Unlike openCamera it leaves photoFile and tempFile untouched, and any
     * exception is only printed.
     */
    public void openCameraWithTempFile() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 激活相机
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 生成Uri
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
                Uri cameraUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                        FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : cameraUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, cameraRequestCode);
            } else {
                Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that the bridge uses to start the gallery picker.
     */
    public static void launchPicker(AutoWebViewActivity1 autoWebViewActivity) {
        autoWebViewActivity.openGallery();
    }

    private void openGallery() {
        Intent photoPickerIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, pickRequestCode);
            return;
        }
        photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent = Intent.createChooser(photoPickerIntent, null);
        this.startActivityForResult(photoPickerIntent, pickRequestCode);
    }

    @Override
    public void loadInitialPage() {
        try {
            // Makes every link navigate to its href attribute on click. The "javascript:" prefix
            // runs this in the current page instead of loading a new one.
            String jsBrowserTypeCode = "javascript:";
            jsBrowserTypeCode += "var href=document.getElementsByTagName('a');\n" +
                    "\n" +
                    "for(var i=0;i<href.length;i++){\n" +
                    "href[i].onclick=function(){\n" +
                    "window.location.href=this.getAttribute(\"href\");\n" +
                    "}\n" +
                    "};";
            jsBrowserTypeCode += "";
            webView.loadUrl(jsBrowserTypeCode);

            // When the web config turns on the safe area, the status-bar-sized top bar is hidden
            // so the page can use that space.
            if(webConfig!=null&&webConfig.isSafeAreaEnabled()){
                topBarLayout.setVisibility(View.GONE);
            }

            // Tells the page's "deviceType" handler that it runs on "android"; the reply is
            // ignored.
            webView.callHandler("deviceType", new Object[]{"android"},
                    new JsCallback<Integer>() {
                        @Override
                        public void onResult(Integer data) {
                        }
                    });

            // 加载js获取页面源码
            webView.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An authorization result: a TBAUTH value of 0 in SharedPrefs completes authCallback with
        // "success", and anything else, including the default 1, with "fail". The return keeps it
        // out of the picture branches.
        if (requestCode == 5 && authCallback != null) {
            Integer tbAuthCode = (Integer) SharedPrefs.get(AutoWebViewActivity1.this, "TBAUTH", 1);
            if (tbAuthCode == 0) {
                authCallback.complete("success");
            } else {
                authCallback.complete("fail");
            }

            return;
        }

        if (requestCode == pickRequestCode) { // 如果是相册选取
            try {
                String jsonStr = "";
                // A cancelled pick or a missing Intent leaves jsonStr as "", so the page receives
                // an empty string.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String path = data.getDataString();
                    String realPath = null;
                    if (path != null) {
                        realPath = getRealPathFromUri(Uri.parse(path));
                        // The resolved path is compressed with the arguments 200, 200 and 150
                        // before encoding, which keeps the returned Base64 string from holding the
                        // full-size image.
                        File compressFile = ImageUtils.compress(this, realPath, 200, 200, 150); //压缩
                        // For example, a successful pick yields "data:image/jpeg;base64," followed
                        // by the Base64 text of the compressed file.
                        jsonStr = "data:image/jpeg;base64," + FileUtil.fileToBase64(compressFile); //组装jpeg的base64包
                    }
                }
                pictureCallback.complete(jsonStr);
            } catch (Exception e) {
                // On any exception the page still gets an answer, "", provided a callback is
                // stored.
                if (pictureCallback != null) {
                    pictureCallback.complete("");
                }
            }

        } else if (requestCode == cameraRequestCode) { // 如果是拍照
            try {
                String jsonStr = "";
                // Requires a successful result and a photoFile set by openCamera, then compresses
                // tempFile, the file the camera actually wrote to, with the arguments 100, 100 and
                // 100.
                if (resultCode == Activity.RESULT_OK && photoFile != null) {
                    File compressFile = ImageUtils.compress(this, tempFile.getAbsolutePath(), 100, 100, 100);
                    // Broadcasts a media scan of the compressed file so that gallery apps can list
                    // it.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(compressFile)));
                    jsonStr = "data:image/jpeg;base64," + FileUtil.fileToBase64String(compressFile.getAbsolutePath()); //组装base64压缩包
                }
                // Completes with "" when the shot was cancelled, or with the data URL when it
                // succeeded.
                pictureCallback.complete(jsonStr);
            } catch (Exception e) {
                if (pictureCallback != null) {
                    pictureCallback.complete("");
                }
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up after super.onCreate, which is expected to have set the layout named by
        // getLayoutId.
        webView = (DWebView) findViewById(R.id.webView); // 获取WebView

        // The name "java_obj" must match the window.java_obj call injected by loadInitialPage.
        this.webView.addJavascriptInterface(new JsSourceBridge(), "java_obj");

        //窗口像素格式设为半透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        topBarLayout = (LinearLayout) findViewById(R.id.topbar_layout);

        // When the reported status bar height is 0, the top bar keeps the size and visibility its
        // layout defines.
        int statusBarHeight = getStatusBarHeight();

        if(statusBarHeight!=0){
            // Sizes the top bar to exactly the status bar height, for example 72 px on a device
            // whose status bar is 72 px, and shows it.
            RelativeLayout.LayoutParams topBarLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            topBarLayout.setLayoutParams(topBarLayoutParams);
            topBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout1;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Set in onCreate and hidden in loadInitialPage when the safe area is enabled.
     */
    private LinearLayout topBarLayout;

    /**
     * Receives the page's HTML from the script injected by loadInitialPage. getSource keeps
     * nothing it is given.
     */
    public final class JsSourceBridge {

        @JavascriptInterface //API17以上需要
        public void getSource(String pwd) {
        }
    }


}
