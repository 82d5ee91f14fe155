/*
 * A web view screen whose JavaScript bridge lets the page close the screen and share a link to
 * WeChat friends, WeChat Moments or QQ. On reload it sends the app's bizId and the saved login
 * token to the page, or opens WeChat login if no token is saved. The WeChat shares are posted onto
 * a handler built in onCreate, show the base class's loadingDialog, and dismiss it through message
 * 1 when the share reports back. onActivityResult passes results to the Tencent SDK, which reports
 * QQ share outcomes to this activity's IUiListener methods, all of which are empty.
 */
package com.by.yuquan.app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

import app.common.WxPayHelper;
import app.common.WxShareHelper;
import app.jsbridge3.JsBridge;
import app.jsbridge3.JsResultCallback;
import app.util.SharedPrefs;
import share.media.ShareHelper;

import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

public class LaxinActivity extends BaseWebViewActivity1 implements IUiListener {
    /**
     * Built by initHandler during onCreate on the main thread, so its messages and posted
     * runnables run on the UI thread; it is null before onCreate.
     */
    private Handler handler;
    public WxPayHelper shareHelper;

    @Override
    public JsBridge createJsBridge() {
        // The returned bridge's @JavascriptInterface methods are the calls the loaded page can
        // make into this activity.
        return new JsShareBridge(LaxinActivity.this);
    }

    /**
     * 分享
     */
    public class JsShareBridge extends JsBridge {

        public JsShareBridge(Context annotationContext) {
            super(annotationContext);
        }


        @android.webkit.JavascriptInterface
        public void back() {
            LaxinActivity.this.finish();
        }

        @android.webkit.JavascriptInterface
        public void shareFriendUrl(final String title, final String content, final String image) {

            // JavascriptInterface methods are called on a WebView background thread, so the dialog
            // and share work are posted to the main-thread handler.
            getHandler(LaxinActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    // A dialog that is already showing means a share is still in progress, so this
                    // request is dropped.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                    loadingDialog.show();

                    // image is passed as both the first and the fourth argument. The 0 here,
                    // against 1 in shareCircleUrl, is the only difference between the two methods.
                    WxShareHelper.getInstance(LaxinActivity.this).shareWebpage(image, title, content, image, 0, new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            // Success and failure both send message 1, so the loading dialog is
                            // dismissed either way.
                            getHandler(LaxinActivity.this).sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure() {
                            getHandler(LaxinActivity.this).sendEmptyMessage(1);
                        }
                    });
                }
            });
        }


        @android.webkit.JavascriptInterface
        public void shareCircleUrl(final String title, final String content, final String image) {

            getHandler(LaxinActivity.this).post(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        return;
                    }
                    loadingDialog.show();

                    // Same flow as shareFriendUrl, with 1 in place of 0.
                    WxShareHelper.getInstance(LaxinActivity.this).shareWebpage(image, title, content, image, 1, new ShareHelper.ShareCallback() {
                        @Override
                        public void onSuccess() {
                            getHandler(LaxinActivity.this).sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure() {
                            getHandler(LaxinActivity.this).sendEmptyMessage(1);
                        }
                    });
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void shareQqUrl(final String title, final String content, final String image) {
            // Unlike the WeChat methods, this call is not posted to the handler and shows no
            // dialog. It passes the handler, two empty strings and this activity as the QQ result
            // listener.
            app.share.qq.ShareHelper.getInstance(LaxinActivity.this).shareToQq(LaxinActivity.this.getHandler(LaxinActivity.this), title, content, image, "", "", LaxinActivity.this);

        }

        @android.webkit.JavascriptInterface
        public void shareWeiboUrl(final String title, final String content, final String image) {

        }
    }


    @Override
    public void reload() {
        // Filled only when a token exists: bizId first, then the token.
        ArrayList param = new ArrayList<>();
        String token = String.valueOf(SharedPrefs.get(LaxinActivity.this, "TOKEN", ""));
        // With no saved token, the login screen is opened and the page receives nothing.
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, WxLoginActivity.class));
        } else {
            param.add(String.valueOf(AppApplication.bizId));
            param.add(String.valueOf(SharedPrefs.get(LaxinActivity.this, "TOKEN", "")));

            // The values go to the page under the name receiveParams, and any reply from the page
            // is ignored.
            uploadFiles("receiveParams", param, new JsResultCallback() {
                @Override
                public void onResult(String data) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Lets the Tencent SDK match this result to a pending QQ call and report it to this
        // activity's IUiListener methods.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);

        // 指定的请求码与结果码交给分享结果处理
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            // Runs only for request code 10100 with one of the three listed result codes. All
            // other results went only through onActivityResultData above.
            Tencent.handleResultData(data, this);
        }
    }

    public static Handler getHandler(LaxinActivity laxinActivity) {
        // Static access point for the bridge's inner classes; it returns null if onCreate has not
        // yet built the handler.
        return laxinActivity.handler;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If initHandler throws, the exception is dropped and the activity carries on with
            // handler still null.
            initHandler();
        } catch (Exception e) {

        }
        shareHelper = new WxPayHelper(LaxinActivity.this);
    }

    private void initHandler() throws Exception {
        // The callback returns false, so the Handler's own handleMessage also runs after each
        // message.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Message 1 is sent by both callbacks of every WeChat share, so this
                        // closes the dialog those methods showed.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public void onError(UiError shareContent) {

    }

    /**
     * 分享取消
     */
    @Override
    public void onCancel() {

    }
    @Override
    public int getLayoutId() {
        // Uses the shared base web view layout, while LaxinActivity_zhisheng uses its own.
        return R.layout.basewebviewactivity_layout;
    }

    @Override
    public void onComplete(Object data) {

    }
}
