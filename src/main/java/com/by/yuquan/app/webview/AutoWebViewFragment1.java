/*
 * Hosts a web page in a fragment and lets the page's script ask the app for a gallery image, a
 * camera photo or an authorisation step, each through a method of the nested bridge class. Each
 * request stores its script callback in a fragment field and starts another activity. The answer
 * is sent back later from onActivityResult, chosen by request code. Pictures go back to the script
 * as compressed JPEG data URIs in base64, and a cancelled or failed pick answers an empty string.
 * View setup sizes or hides a status-bar spacer, and reload tells the page it runs on Android
 * before showing it.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AlibcTradeSDKUtils;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActivity;

import app.jsbridge3.JsBridge2;
import app.jsbridge3.JsCallback;
import app.jsbridge3.ResultCallback;
import app.util.FileUtil;
import app.common.core.util.ImageUtils;
import app.util.SharedPrefs;
import app.dialog.VerifyPromptDialog;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoWebViewFragment1 extends BaseWebViewFragment1 {

    /**
     * Pending callback for the authorisation request; a newer call replaces it. It is answered
     * either from the dialog choice or from onActivityResult under request code 5.
     */
    private ResultCallback<String> authCallback;
    /**
     * Callback of the latest gallery or camera request; each new call overwrites it, so only the
     * most recent request gets an answer.
     */
    private ResultCallback<String> pictureCallback;
    /**
     * Set on each openCamera call that reaches a camera; onActivityResult treats it as the sign
     * that a photo was requested, while the image itself is read from photoFile.
     */
    private File pendingFile;
    /**
     * File the camera writes to: the same object as pendingFile below Android N, and a newly
     * created temp file from N on.
     */
    private File photoFile;
    private  LinearLayout topBarLayout;
    /**
     * Both codes are compile-time constants, which lets onActivityResult use them as switch case
     * labels.
     */
    private final int cameraRequestCode = 51;
    private final int galleryRequestCode = 50;

    /**
     * Returns a fresh bridge on every call, bound to the fragment's current context.
     */
    @Override
    public JsBridge2 getBridge() {
        return new AutoJsBridge(getContext());
    }

    /**
     * Builds a new AutoJsBridge just as getBridge does, so the two methods never hand back the
     * same object.
     */
    @Override
    public JsBridge2 createJsBridge() {
        return new AutoJsBridge(getContext());
    }

    /**
     * Script-facing bridge; as an inner class its methods write straight into the fragment's
     * callback fields and start activities through the fragment.
     */
    public class AutoJsBridge extends JsBridge2{

        /**
         * Filled only when the user answers the dialog, from the url key of the call's data; it
         * lives on the bridge, so a later call overwrites it.
         */
        public String authUrl = "";

        public AutoJsBridge(Context context) {
            super(context);
            setShowBack("0");
        }

        // 调用原生方法获取照片
        @JavascriptInterface
        public void getPicture(Object data,final ResultCallback<String> jsCallback
        ) {
            // Storing the callback before opening the picker lets onActivityResult find it when
            // the gallery returns.
            pictureCallback = jsCallback;
            openGallery();
        }

        // 调用原生方法获取照片
        @JavascriptInterface
        public void getCamera(Object data,final ResultCallback<String> jsCallback
        ) {
            // The callback must be stored before openCamera runs, because openCamera may answer it
            // at once with an empty string if the temp file cannot be created.
            pictureCallback = jsCallback;
            openCamera();
        }

        // 调用原生方法
        @JavascriptInterface
        public void albcAuth(final Object data,final ResultCallback<String> jsCallback
        ) {
            // Kept on the fragment because the accept path below does not answer it; it is
            // completed later in onActivityResult.
            authCallback = jsCallback;

            VerifyPromptDialog dialog = new VerifyPromptDialog(AutoWebViewFragment1.this.getContext(),
                    R.style.dialog, "请完成淘宝授权",
                    "淘宝授权后下单或分享产品可获得收益哦～",
                    new VerifyPromptDialog.VerifyChoiceListener() {
                        @Override
                        public void onChoice(Dialog dialog, boolean isVerify) {
                            try {
                                // The url is read only once the user makes a choice, and data must
                                // be a JSONObject. If the key is missing, authUrl is emptied.
                                authUrl = ((JSONObject)data).getString("url");
                            } catch (JSONException e) {
                                authUrl = "";
                                e.printStackTrace();
                            }
                            // An empty url answers "fail" whatever the choice, and so does
                            // declining.
                            if (TextUtils.isEmpty(authUrl)) {
                                authCallback.complete("fail");
                                return;
                            }
                            // Accepting opens the url through the trade SDK in
                            // AutoTitleWebViewActivity and leaves authCallback open;
                            // onActivityResult under request code 5 is the only other place that
                            // completes it.
                            if (isVerify) {
                                //联盟授权
                                AlibcTradeSDKUtils.openUrl(authUrl,getOuter().getActivity(), true,false,
                                        AutoTitleWebViewActivity.class);
                            } else {
                                authCallback.complete("fail");
                            }
                        }
                    });
            // The dialog shows at once; nothing is sent to the script until the user chooses.
            dialog.setIconRes(R.mipmap.icon_auth_taobao).show();

        }

        /**
         * Gives the anonymous dialog listener a reference to the enclosing fragment, used to reach
         * its activity.
         */
        AutoWebViewFragment1 getOuter() {
            return AutoWebViewFragment1.this;
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the DATA column of the first row. It
     * returns null when the resolver gives no cursor or no row, and the finally block closes the
     * cursor in every case. getColumnIndexOrThrow throws if the provider has no such column.
     */
    public String getPathFromUri(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return path;
    }

    /**
     * Starts the camera with an output file under the public DCIM folder, named from
     * System.nanoTime() so repeated shots do not clash. On a device with no camera only a toast is
     * shown, and pictureCallback gets no answer.
     */
    public void openCamera() {
        //检测设备是否支持拍照
        if (getContext().getPackageManager().hasSystemFeature
                (PackageManager.FEATURE_CAMERA_ANY)) {
            String storePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 给相机指定存储路径
            pendingFile = new File(storePath, System.nanoTime() + ".jpg");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoFile = pendingFile;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, cameraRequestCode);
            } else {
                try {
                    // createTempFile adds its own random part between the prefix and .jpg and
                    // creates the empty file, which FileProvider then maps to a content Uri.
                    photoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg",
                            new File(storePath));
                    // The authority is the package name plus .provider; getUriForFile succeeds
                    // only if a FileProvider is declared with that authority.
                    Uri contentUri = FileProvider.getUriForFile(getContext(),
                            getContext().getPackageName() + ".provider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    // The grant flags let the camera app write the photo through the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, cameraRequestCode);
                } catch (IOException e) {
                    // If this fails, no camera opens and pictureCallback gets an empty answer.
                    e.printStackTrace();
                    if (pictureCallback != null) {
                        pictureCallback.complete("");
                    }
                }
            }
        } else {
            Toast.makeText(getContext(), "设备无摄像头", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Below KitKat it asks for any image content with GET_CONTENT; from KitKat on it picks from
     * the external image store through a chooser with no title. Either way the result arrives
     * under galleryRequestCode.
     */
    private void openGallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, galleryRequestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, null), galleryRequestCode);
        }
    }

    /**
     * Variant that writes to a fixed temp.jpg under the public Pictures folder, so each shot
     * replaces the last. It runs only when external storage is mounted; otherwise a toast asks for
     * a card. Its result arrives under cameraRequestCode and so goes through the camera case of
     * onActivityResult. Any exception is printed and dropped.
     */
    public void openCameraToPictures() {
        try{
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File cameraFile = new File(dir,"temp.jpg");
                Uri uri = Uri.fromFile(cameraFile);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),
                            getContext().getPackageName() + ".provider", cameraFile));
                }else
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // setFlags replaces every flag on the intent with just the two Uri grants.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, cameraRequestCode);
            }else{
                Toast.makeText(getContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Hides the top bar when the bridge reports the safe area as enabled, then calls the page's
     * deviceType handler with "android" and ignores the reply, then shows the web view. Any
     * exception skips the remaining steps without a message.
     */
    @Override
    public void reload(){
        try{
            if(bridge!=null&&bridge.isSafeAreaEnabled())
                topBarLayout.setVisibility(View.GONE);
            //通用deviceType
            webView.callHandler("deviceType", new Object[] { "android" }, new JsCallback<Integer>() {
                @Override
                public void onResult(Integer data) {
                }
            });
            webView.setVisibility(View.VISIBLE);
        }catch (Exception e){

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty unless a picture is read, so a cancelled result answers the script with an
        // empty string.
        String reply = "";
        switch (requestCode) {
            case cameraRequestCode:
                try{
                    if (resultCode == Activity.RESULT_OK) {
                        // Proceeds only after openCamera has run. The photo is compressed, the
                        // compressed file is announced to the media scanner so galleries list it,
                        // and the file is returned as a JPEG data URI.
                        if (pendingFile != null) {
                            String filePath = photoFile.getAbsolutePath();
                            File compressedFile = ImageUtils.compress(getContext(),filePath,100,100,100);
                            Uri uriForFile = Uri.fromFile(compressedFile);
                            //发送广播通知图库更新
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriForFile);
                            getContext().sendBroadcast(intent);
                            uriForFile = Uri.fromFile(compressedFile);
                            reply ="data:image/jpeg;base64,"+ FileUtil.fileToBase64String(compressedFile.getAbsolutePath());
                        }
                    }
                    // Runs for every result code, so a cancelled camera still gets an answer.
                    pictureCallback.complete(reply);
                }catch (Exception e){
                    // Any failure while compressing or encoding still answers the script, with an
                    // empty string.
                    if (pictureCallback != null) {
                        pictureCallback.complete("");
                    }
                }
                break;
            // Answers the authorisation request from the TBAUTH preference: 0 means success, and
            // any other value means fail, including the default 1 when the preference is unset.
            case 5:
                // No authorisation request is pending, so there is nothing to answer.
                if (authCallback == null) {
                    break;
                }
                if((int)SharedPrefs.get(getContext(),"TBAUTH",1) == 0){
                    authCallback.complete("success");
                }else{
                    authCallback.complete("fail");
                }
                break;
            case galleryRequestCode:
                try{
                    // Needs RESULT_OK and returned data. The item's Uri string is turned into a
                    // file path, compressed with larger values than the camera case uses, and
                    // encoded as a data URI.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            Uri uri = Uri.parse(dataString);
                            String filePath = getPathFromUri(uri);
                            File compressedFile = ImageUtils.compress(getContext(),filePath,200,200,150);
                            reply = "data:image/jpeg;base64," + FileUtil.fileToBase64(compressedFile);
                        }
                    }
                    pictureCallback.complete(reply);
                }catch (Exception e){
                    if (pictureCallback != null) {
                        pictureCallback.complete("");
                    }
                }
                break;
        }
    }

    @Override
    public int getCode() {
        return R.layout.basewebviewactivity_layout1;
    }

    /**
     * Looks up the web view and top bar after the base setup. The top bar takes the status bar's
     * height and is shown only when that height is non-zero. The immersive intent extra is checked
     * last, so when set it hides the bar in either case.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化
        webView = (DWebView) rootView.findViewById(R.id.webView);
        topBarLayout = (LinearLayout) rootView.findViewById(R.id.topbar_layout);
        int statusBarHeight = getStatusBarHeight();
        if(statusBarHeight!=0){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,statusBarHeight);
            topBarLayout.setLayoutParams(layoutParams);
            topBarLayout.setVisibility(View.VISIBLE);
        }
        if (getActivity().getIntent().getBooleanExtra("immersive", false)){
            topBarLayout.setVisibility(View.GONE);
        }
    }
}
