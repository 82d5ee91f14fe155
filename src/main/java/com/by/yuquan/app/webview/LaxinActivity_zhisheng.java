/*
 * An invitation web view screen whose JavaScript bridge lets the page share an invite link to
 * WeChat friends, Moments or QQ, copy text to the clipboard, or save an image to the album. A URL
 * without "http" is turned into a full invite link built from the API base, the stored USERID and
 * the invite code taken from the USERINFO JSON parsed in onCreate. Results come back through a
 * main-thread handler: messages 1 and 2 show toasts, and message 3 dismisses loadingDialog3.
 * onCreate must set the handler, context, dialog and user info before any bridge call.
 * showSharePopup builds a bottom popup whose buttons reach the same share helpers through click
 * listeners.
 */
package com.by.yuquan.app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.jsbridge3.JsBridge;
import app.jsbridge3.ResultCallback;
import app.util.ApiEndpoints;
import app.util.ScreenUtils;
import app.util.SharedPrefs;

import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;

import share.media.MediaSaver;
import share.media.ShareHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class LaxinActivity_zhisheng extends BaseWebViewActivity1 implements IUiListener {
    private static final String TAG = "LaxinActivity_zhisheng";
    /**
     * Set to this activity in onCreate; getContext returns null until then.
     */
    private Context context;
    /**
     * Separate from the base class's loadingDialog. Only this one is shown by shareWebContent and
     * dismissed by message 3.
     */
    private LoadingDialog loadingDialog3;//加载框
    private LinearLayout topbarLayout;//顶部布局
    private RelativeLayout parentLayout;//顶级布局
    /**
     * Empty until setClipboard or copyLink stores the system clipboard service.
     */
    private ClipboardManager clipboardManager;//剪切板管理器
    /**
     * Parsed in onCreate. When the stored string is empty, Gson yields null, so later get calls
     * throw and the bridge methods report the error in a toast.
     */
    private JsonObject userInfo = null;//用户信息
    private Handler handler;

    @Override
    public JsBridge createJsBridge() {
        return new InviteJsBridge(LaxinActivity_zhisheng.this);
    }

    @Override
    public JsBridge createJsInterface() {
        return new InviteJsBridge(LaxinActivity_zhisheng.this);
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Does nothing while webView is null. Otherwise it steps back through web history and
            // finishes the screen only at the first page.
            if (webView != null) {
                if (!webView.canGoBack()) {
                    finish();
                } else {
                    webView.goBack();
                }
            }
        }
    }

    /**
     * 邀请分享
     */
    public class InviteJsBridge extends JsBridge {

        public InviteJsBridge(Context annotationContext) {
            super(annotationContext);
        }

        @JavascriptInterface
        public void inviteShare(Object paramsJson, ResultCallback<String> fileCallBack) {
            try {
                // paramsJson must be an org.json JSONObject with an int "type" from 1 to 4. A
                // wrong type or a missing key throws and ends in the toast in the catch below.
                int type = ((JSONObject) paramsJson).getInt("type");
                // Read for every type, even type 4, which does not use it. Gson prints a string
                // element with its quotes, so "AB12" becomes AB12 after the replace. A missing key
                // gives the text null.
                String invite_code = String.valueOf(getUserInfo(LaxinActivity_zhisheng.this).get("invite_code")).replace("\"", "");
                // Used only by case 3 to carry the single link into shareWebContent.
                ArrayList arrayList = new ArrayList();
                switch (type) {
                    //微信分享
                    case 1:
                        String friendUrl = ((JSONObject) paramsJson).getString("url");
                        //传过来的不是完整链接时生成邀请链接
                        if (!friendUrl.contains("http")) {
                            // For example, "a1" becomes baseUrl + basePath +
                            // "/amoy/user/invite?tpl=a1&uid=" + USERID + "&invite_code=" + code.
                            friendUrl = buildInviteUrl(friendUrl, invite_code);
                        }
                        // No dialog is shown on this path, so message 3 from either callback only
                        // closes loadingDialog3 if it happens to be open.
                        WxShareHelper.getInstance(getContext(LaxinActivity_zhisheng.this)).shareImage(friendUrl, "", "", 0,
                                new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
                                    }

                                    @Override
                                    public void onFailure() {
                                        getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
                                    }
                                });
                        break;
                    //朋友圈分享
                    case 2:
                        String url = ((JSONObject) paramsJson).getString("url");
                        //传过来的不是完整链接时生成邀请链接
                        if (!url.contains("http")) {
                            url = buildInviteUrl(url, invite_code);
                        }
                        // Same as case 1 but with 1 in place of 0.
                        WxShareHelper.getInstance(getContext(LaxinActivity_zhisheng.this)).shareImage(url, "", "", 1,
                                new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
                                    }

                                    @Override
                                    public void onFailure() {
                                        getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
                                    }
                                });
                        break;
                    //QQ分享
                    case 3:
                        String qqUrl = ((JSONObject) paramsJson).getString("url");
                        //传过来的不是完整链接时生成邀请链接
                        if (!qqUrl.contains("http")) {
                            qqUrl = buildInviteUrl(qqUrl, invite_code);
                        }
                        Toast.makeText(LaxinActivity_zhisheng.this, "请稍后", Toast.LENGTH_SHORT).show();
                        arrayList.add(qqUrl);
                        // QQ goes through shareWebContent, which posts to the handler and shows
                        // loadingDialog3. It passes postType 0, an empty text and "qq" as the
                        // share type.
                        shareWebContent(0, "", arrayList, "qq");
                        break;
                    //复制链接
                    case 4:
                        String content = ((JSONObject) paramsJson).getString("content");
                        Toast.makeText(getContext(LaxinActivity_zhisheng.this), "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                        // Stores the system clipboard in clipboardManager first, so getClipboard
                        // on the next line is non-null.
                        setClipboard(LaxinActivity_zhisheng.this, (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
                        // 将文本内容放到系统剪贴板里。
                        ClipData clipData = ClipData.newPlainText("text", content);
                        getClipboard(LaxinActivity_zhisheng.this).setPrimaryClip(clipData);
                        // Message 1 shows the copy-success toast on the main thread.
                        handler.sendEmptyMessage(1);
                        break;
                    // Unknown types do nothing, and fileCallBack is not called on any path of this
                    // method.
                    default:
                        break;
                }
            } catch (Exception e) {
                Toast.makeText(getContext(LaxinActivity_zhisheng.this), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void saveMediaToAlbum(Object data) {
            try {
                // Same invite code extraction and relative-URL rule as inviteShare.
                String invite_code = String.valueOf(getUserInfo(LaxinActivity_zhisheng.this).get("invite_code")).replace("\"", "");
                String url = ((JSONObject) data).getString("url");
                //传过来的不是完整链接时生成邀请链接
                if (!url.contains("http")) {
                    url = buildInviteUrl(url, invite_code);
                }
                // An effectively final copy is needed because url is reassigned above and the
                // anonymous Thread captures it.
                String finalUrl = url;
                // The save runs on its own thread. Only a non-null result from saveToAlbum posts
                // message 2, so a failed save shows no message.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        if (MediaSaver.saveToAlbum(getContext(LaxinActivity_zhisheng.this), finalUrl) != null) {
                            getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(2);
                        }
                    }
                }.start();
            } catch (Exception e) {
                Toast.makeText(getContext(LaxinActivity_zhisheng.this), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 生成邀请链接
     */
    private String buildInviteUrl(String qdCode, String invite_code) {
        // Parts are joined as they are, with no URL encoding. With no stored USERID, the uid
        // parameter is empty.
        String inviteUrl = ApiEndpoints.getInstance().baseUrl + ApiEndpoints.getInstance().basePath + "/amoy/user/invite?tpl=" + qdCode + "&uid="
                + SharedPrefs.get(LaxinActivity_zhisheng.this, "USERID", "") + "&invite_code=" + invite_code;
        return inviteUrl;
    }

    /**
     * Empty, so unlike LaxinActivity no parameters are passed to the page on reload.
     */
    @Override
    public void reload() {

    }

    /**
     * msg=1 复制链接成功提示
     * msg=2 图片下载成功提示
     * msg=3 关闭加载框
     */
    private void initMessageHandler() throws Exception {
        // Built in onCreate on the main thread. Returning false lets the Handler's own
        // handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(getContext(LaxinActivity_zhisheng.this), "复制链接成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getContext(LaxinActivity_zhisheng.this), "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Checks and dismisses loadingDialog3, not the base class's loadingDialog.
                        if (getLoadingDialog(LaxinActivity_zhisheng.this) != null) {
                            getLoadingDialog(LaxinActivity_zhisheng.this).dismiss();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * These static accessors let the inner and anonymous classes reach private state through an
     * activity reference. Each returns the field as it currently is, which is null before onCreate
     * sets it.
     */
    public static Context getContext(LaxinActivity_zhisheng laxinActivity_zhisheng) {
        return laxinActivity_zhisheng.context;
    }

    public static LoadingDialog getLoadingDialog(LaxinActivity_zhisheng laxinActivity_zhisheng) {
        return laxinActivity_zhisheng.loadingDialog3;
    }

    public static JsonObject getUserInfo(LaxinActivity_zhisheng laxinActivity_zhisheng) {
        return laxinActivity_zhisheng.userInfo;
    }

    public static String buildInviteUrlFor(LaxinActivity_zhisheng laxinActivity_zhisheng, String qdCode, String invite_code) {
        return laxinActivity_zhisheng.buildInviteUrl(qdCode, invite_code);
    }

    public static Handler getHandler(LaxinActivity_zhisheng laxinActivity_zhisheng) {
        return laxinActivity_zhisheng.handler;
    }

    public static void shareWebContentFor(LaxinActivity_zhisheng laxinActivity_zhisheng, int postType, String translate, ArrayList imageUrlList, String shareType) {
        laxinActivity_zhisheng.shareWebContent(postType, translate, imageUrlList, shareType);
    }

    public static ClipboardManager getClipboard(LaxinActivity_zhisheng laxinActivity_zhisheng) {
        return laxinActivity_zhisheng.clipboardManager;
    }

    /**
     * Stores the given manager on the activity and returns that same instance so the call can be
     * chained.
     */
    public static ClipboardManager setClipboard(LaxinActivity_zhisheng laxinActivity_zhisheng, ClipboardManager clipboardManager) {
        laxinActivity_zhisheng.clipboardManager = clipboardManager;
        return clipboardManager;
    }

    /**
     * 绑定点击事件
     */
    private void bindShareButtons(View inflate, Object paramsJson) {
        try {
            // A missing "url" or "type" throws before any listener is set. The exception is
            // swallowed, leaving the popup buttons without click handlers.
            String url = ((JSONObject) paramsJson).getString("url");
            int posterType = ((JSONObject) paramsJson).getInt("type");
            LinearLayout ll_wx_share = inflate.findViewById(R.id.ll_wx_share);
            LinearLayout ll_pyq_share = inflate.findViewById(R.id.ll_pyq_share);
            LinearLayout ll_qq_share = inflate.findViewById(R.id.ll_qq_share);
            LinearLayout ll_qqZone_share = inflate.findViewById(R.id.ll_qqZone_share);
            LinearLayout ll_bctp_share = inflate.findViewById(R.id.ll_bctp_share);
            //微信
            ll_wx_share.setOnClickListener(view -> shareToWechat(url, view));
            //朋友圈分享
            ll_pyq_share.setOnClickListener(view -> shareToMoments(url, view));
            //qq分享
            ll_qq_share.setOnClickListener(view -> shareToQq(url, view));
            //qq空间
            ll_qqZone_share.setOnClickListener(view -> shareToQzone(view));
            //复制内容
            ll_bctp_share.setTag(url);
            // The URL is kept in the view tag so that copyLink can read it from the clicked view.
            ll_bctp_share.setOnClickListener(this::copyLink);
        } catch (Exception e) {
        }
    }

    /**
     * 调用微信接口
     */
    private void shareToWechat(String url, View view) {
        Toast.makeText(context, "微信", Toast.LENGTH_SHORT).show();
        // url is passed as the first and fourth argument with scene 0. No dialog is shown, so
        // message 3 has nothing to close unless one is already open.
        WxShareHelper.getInstance(context).shareWebpage(url, "", "", url, 0, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
            }

            @Override
            public void onFailure() {
                getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
            }
        });
    }

    /**
     * 到朋友圈
     */
    private void shareToMoments(String url, View view) {
        Toast.makeText(context, "朋友圈", Toast.LENGTH_SHORT).show();
        // Same as shareToWechat with scene 1.
        WxShareHelper.getInstance(context).shareWebpage(url, "", "", url, 1, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
            }

            @Override
            public void onFailure() {
                getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
            }
        });
    }

    /**
     * 到qq
     */
    private void shareToQq(String url, View view) {
        Toast.makeText(context, "qq", Toast.LENGTH_SHORT).show();
        // url sits in the position where LaxinActivity passes image. A null listener is passed, so
        // no IUiListener is given for this share.
        app.share.qq.ShareHelper.getInstance(context).shareToQq(handler, "", "", url, "", "", null);
    }

    /**
     * 到qq空间
     */
    private void shareToQzone(View view) {
        // Shows only a toast and starts no share.
        Toast.makeText(context, "qq空间", Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制到剪切板
     */
    private void copyLink(View view) {
        Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
        // Fetched again on every click, which replaces any manager cached by setClipboard.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("text", String.valueOf(view.getTag()));
        clipboardManager.setPrimaryClip(clipData);
        handler.sendEmptyMessage(1);
    }

    /**
     * 分享
     */
    private void shareWebContent(int postType, String translate, ArrayList imageUrlList, String shareType) {
        // Posted so the dialog is shown on the main thread even when called from a bridge thread.
        // A dialog already showing causes the request to be dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getLoadingDialog(LaxinActivity_zhisheng.this) != null && getLoadingDialog(LaxinActivity_zhisheng.this).isShowing()) {
                    return;
                }
                getLoadingDialog(LaxinActivity_zhisheng.this).show();
                // A new share.media ShareHelper is made for each call. Both callbacks send message
                // 3 to close loadingDialog3.
                new ShareHelper(LaxinActivity_zhisheng.this).shareImages(postType, imageUrlList, translate, shareType, new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
                    }

                    @Override
                    public void onFailure() {
                        getHandler(LaxinActivity_zhisheng.this).sendEmptyMessage(3);
                    }
                });
            }
        });
    }

    /**
     * 内容分享
     */
    public void showSharePopup(Object paramsJson) {
        View inflate = getLayoutInflater().inflate(R.layout.share_popupwindow_layout, null);
        bindShareButtons(inflate, paramsJson);
        // The width is the full screen width and the height is a fixed 250 pixels; the last
        // argument makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(inflate, ScreenUtils.getInstance(context).getScreenWidth(), 250, true);
        // A background drawable is set so that touches outside the popup can dismiss it together
        // with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        // Anchored to parentLayout, which is found in onCreate, so this must run after onCreate.
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // An exception from initMessageHandler is dropped, leaving handler null.
            initMessageHandler();
        } catch (Exception e) {
        }
        // context and loadingDialog3 are set only after the handler exists.
        context = LaxinActivity_zhisheng.this;
        loadingDialog3 = new LoadingDialog(context, R.style.common_dialog);
        parentLayout = findViewById(R.id.rl_parent);
        topbarLayout = findViewById(R.id.topbar_layout);
        int statusBarHeight = getStatusBarHeight();
        // The top bar takes the status bar height and is made visible only when that height is
        // non-zero. Otherwise its layout is left unchanged.
        if (statusBarHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            topbarLayout.setLayoutParams(layoutParams);
            topbarLayout.setVisibility(View.VISIBLE);
        }
        String userInfoStr = String.valueOf(SharedPrefs.get(LaxinActivity_zhisheng.this, "USERINFO", ""));
        try {
            // Malformed JSON throws and closes the screen. An empty string does not throw: Gson
            // returns null, userInfo stays null, and the screen remains open.
            userInfo = new Gson().fromJson(userInfoStr, JsonObject.class);
        } catch (Exception e) {
            finish();
        }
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
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public int getLayoutId() {
        // Uses its own layout, which must contain rl_parent and topbar_layout for the lookups in
        // onCreate.
        return R.layout.basewebviewa_zhisheng_layout;
    }

    @Override
    public void onComplete(Object data) {

    }
}
