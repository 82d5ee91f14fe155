/*
 * Hosts a web page in a fragment and gives it a bridge whose inviteShare and saveMediaToAlbum
 * calls build an invite link from three parts: a template sent by the page, the stored user id,
 * and the invite code in the cached user info. onViewCreated must run first. It creates the
 * handler, captures the context, builds the loading dialog and parses userInfo, and the bridge
 * reads all of these through the static accessors. On the handler, message 1 and message 2 each
 * show a toast, and message 3 dismisses the loading dialog. showSharePopup wires the buttons of an
 * inflated layout to the same share helpers and to the clipboard.
 */
package com.by.yuquan.app.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.jsbridge3.ResultCallback;
import app.util.ApiEndpoints;
import app.util.ScreenUtils;
import app.util.SharedPrefs;
import share.media.MediaSaver;
import share.media.ShareHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Web-view fragment whose JS bridge shares or saves invite links; share results come back to the
 * main thread as handler messages 1, 2 and 3.
 */
public class LaxinFragment_zhisheng extends BaseWebViewFragment1 implements IUiListener {

    private static final String LOG_TAG = "LaxinActivity_zhisheng";
    private Handler handler;
    private LoadingDialog loadingDialog;
    /**
     * Captured in onViewCreated and read by bridge code through getFragmentContext; it stays null
     * until then.
     */
    private Context context;
    /**
     * Parsed from the USERINFO preference. The bridge reads its invite_code member, whose text
     * form keeps JSON quotes, so callers strip them.
     */
    private JsonObject userInfo = null;
    /**
     * Fetched again on every copy, then kept here; getClipboard and setClipboard read and replace
     * it.
     */
    private ClipboardManager clipboardManager;
    private RelativeLayout parentLayout;
    private LinearLayout topbarLayout;


    /**
     * This factory and createBridge each return a new inner JsBridge, so the base fragment gets
     * the invite bridge from either one.
     */
    @Override
    public app.jsbridge3.JsBridge createJsBridge() {
        return new JsBridge(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // handler is created here, on the main thread, so that bridge callbacks and the download
        // thread can post toasts and dialog dismissal to it.
        initHandler();
        context = getContext();
        loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
        topbarLayout = (LinearLayout) rootView.findViewById(R.id.topbar_layout);
        // The cast requires a BaseActivity host. When the status bar height is 0, the top bar
        // keeps the size and visibility set in the layout.
        int height = ((BaseActivity) getActivity()).getStatusBarHeight();
        if (height != 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            topbarLayout.setLayoutParams(layoutParams);
            topbarLayout.setVisibility(View.VISIBLE);
        }
        // With the "" default, an absent preference gives Gson an empty string, and fromJson then
        // returns null instead of throwing. Only malformed text reaches the catch and closes the
        // activity.
        String info = String.valueOf(SharedPrefs.getString(getContext(), "USERINFO", ""));
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(info, JsonObject.class);
        } catch (Exception e) {
            getActivity().finish();
        }
    }

    /**
     * Joins the base URL, the web path, the invite route, the template as tpl, the stored USERID
     * and the code, appending each value as given, without encoding. Example: url "a" and code
     * "X1" give ...invite?tpl=a&uid=<USERID>&invite_code=X1.
     */
    private String getInviteUrl(String url, String code) {
        return ApiEndpoints.getInstance().baseUrl + ApiEndpoints.getInstance().webPath + "/amoy/user/invite?tpl=" + url
                + "&uid=" + SharedPrefs.getString(getContext(), "USERID", "") + "&invite_code=" + code;
    }


    /**
     * These IUiListener callbacks, like onCancel and onError, are left empty; the fragment does
     * not react to them.
     */
    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public app.jsbridge3.JsBridge createBridge() {
        return new JsBridge(getContext());
    }

    /**
     * Steps back through the web history when it can, and otherwise finishes the host activity.
     */
    public class WebViewBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (webView != null && !webView.canGoBack()) {
                getActivity().finish();
            } else {
                webView.goBack();
            }
        }
    }

    @Override
    public void onInitData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewa_zhisheng_layout;
    }


    public class JsBridge extends app.jsbridge3.JsBridge {

        public JsBridge(Context context) {
            super(context);
            setShowBack("0");
        }

        /**
         * Reads type from the page's JSONObject. Types 1 and 2 pass the built invite URL to the Wx
         * helper's shareImage with scene 0 or 1, type 3 hands it to shareMedia, and type 4 copies
         * the given content as it is. Any other type does nothing. A missing key, a non-JSONObject
         * argument or a null userInfo lands in the catch and shows the exception message as a
         * toast.
         */
        @JavascriptInterface
        public void inviteShare(Object object, ResultCallback<String> back) {
            try {
                int type = ((JSONObject) object).getInt("type");
                String inviteCode = String.valueOf(getUserInfo(LaxinFragment_zhisheng.this).get("invite_code"));
                // The text form of a JSON string member keeps its quotes, so "\"X1\"" becomes X1.
                // An absent invite_code makes String.valueOf yield the text "null".
                inviteCode = inviteCode.replace("\"", "");
                switch (type) {
                    //1 微信好友 url
                    case 1:
                        String url = ((JSONObject) object).getString("url");
                        url = getInviteUrl(url, inviteCode);
                        // Success and failure both post 3, so the loading dialog is dismissed
                        // whatever the outcome.
                        WxShareHelper.getInstance(getFragmentContext(LaxinFragment_zhisheng.this)).shareImage(url, "", "", 0, new ShareHelper.ShareCallback() {
                            @Override
                            public void onSuccess() {
                                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
                            }

                            @Override
                            public void onFailure() {
                                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
                            }
                        });
                        break;

                    //2 朋友圈 url
                    case 2:
                        String timelineUrl = ((JSONObject) object).getString("url");
                        timelineUrl = getInviteUrl(timelineUrl, inviteCode);
                        // Same call as type 1 with scene 1; neither callback posts anything here.
                        WxShareHelper.getInstance(getFragmentContext(LaxinFragment_zhisheng.this)).shareImage(timelineUrl, "", "", 1, new ShareHelper.ShareCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                        break;
                    //3 qq url
                    case 3:
                        String qqUrl = ((JSONObject) object).getString("url");
                        qqUrl = getInviteUrl(qqUrl, inviteCode);
                        // The toast appears before shareMedia, which returns without sharing if
                        // the loading dialog is already showing.
                        Toast.makeText(LaxinFragment_zhisheng.this.getActivity(), "请稍后", Toast.LENGTH_SHORT).show();
                        ArrayList<String> strings = new ArrayList<>();
                        strings.add(qqUrl);
                        // Sends the one-element list as subtitles, with type 0, an empty url and
                        // "qq" in the md5 slot.
                        shareMedia(0, "", strings, "qq");
                        break;
                    //4 复制链接 content
                    case 4:
                        String content = ((JSONObject) object).getString("content");
                        Toast.makeText(getFragmentContext(LaxinFragment_zhisheng.this), "复制链接到剪切板", Toast.LENGTH_SHORT).show();
                        clipboardManager = (ClipboardManager) LaxinFragment_zhisheng.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", content);
                        clipboardManager.setPrimaryClip(clipData);
                        // Message 1 shows its confirming toast on the handler's thread, after the
                        // toast above.
                        getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(1);
                        break;


                }

            } catch (Exception e) {
                Toast.makeText(getFragmentContext(LaxinFragment_zhisheng.this), e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * The download runs off the main thread. Message 2 is posted only when saveImage returns
         * non-null, so a failed save passes without notice. An exception here (no url, no user info)
         * is shown as a toast.
         */
        @JavascriptInterface
        public void saveMediaToAlbum(Object data) {
            try {
                String inviteCode = String.valueOf(getUserInfo(LaxinFragment_zhisheng.this).get("invite_code"));
                inviteCode = inviteCode.replace("\"", "");
                String url = ((JSONObject) data).getString("url");
                String inviteUrl = getInviteUrl(url, inviteCode);
                // The captured inviteUrl is effectively final, which lets this anonymous thread
                // use it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // saveImage blocks on this worker thread. Only a non-null result posts 2,
                        // and the handler carries it to its own thread for the toast.
                        if (MediaSaver.saveImage(getFragmentContext(LaxinFragment_zhisheng.this), inviteUrl) != null) {
                            getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(2);
                        }
                    }
                }.start();
            } catch (Exception e) {
                Toast.makeText(getFragmentContext(LaxinFragment_zhisheng.this), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The Handler is bound to the looper of the thread running onViewCreated. Returning false lets
     * the Handler's own handleMessage run next, and that method does nothing by default. Other
     * message codes fall through with no effect.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        Toast.makeText(getFragmentContext(LaxinFragment_zhisheng.this), "复制链接成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getFragmentContext(LaxinFragment_zhisheng.this), "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        // Guards against a 3 arriving before onViewCreated has built the dialog,
                        // since the handler is created first.
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The static accessors read fields of the given instance, so they return null for any field
     * not yet set by onViewCreated.
     */
    public static Context getFragmentContext(LaxinFragment_zhisheng fragment) {
        return fragment.context;
    }

    public static LoadingDialog getLoadingDialog(LaxinFragment_zhisheng fragment) {
        return fragment.loadingDialog;
    }

    public static JsonObject getUserInfo(LaxinFragment_zhisheng fragment) {
        return fragment.userInfo;
    }

    /**
     * Delegates to the private instance method of the same name.
     */
    public static String getInviteUrl(LaxinFragment_zhisheng fragment, String url, String code) {
        return fragment.getInviteUrl(url, code);
    }

    public static Handler getHandler(LaxinFragment_zhisheng fragment) {
        return fragment.handler;
    }

    /**
     * Delegates to shareMedia, which shows the loading dialog and starts the image share.
     */
    public static void showShareDialog(LaxinFragment_zhisheng fragment, int type, String url, ArrayList list, String title) {
        fragment.shareMedia(type, url, list, title);
    }


    /**
     * Reads url and type before wiring any button, so a JSON error leaves all five buttons without
     * listeners. showSharePopup detects this through the copy button. type is read only so that a
     * missing or non-integer value throws.
     */
    private void bindShareButtons(View view, final Object object) {
        try {
            String url = ((JSONObject) object).getString("url");
            ((JSONObject) object).getInt("type");
            LinearLayout ll_wx_share = (LinearLayout) view.findViewById(R.id.ll_wx_share);
            LinearLayout ll_pyq_share = (LinearLayout) view.findViewById(R.id.ll_pyq_share);
            LinearLayout ll_qq_share = (LinearLayout) view.findViewById(R.id.ll_qq_share);
            LinearLayout ll_qqZone_share = (LinearLayout) view.findViewById(R.id.ll_qqZone_share);
            LinearLayout ll_bctp_share = (LinearLayout) view.findViewById(R.id.ll_bctp_share);
            ll_wx_share.setOnClickListener(v -> shareToWechat(url, v));
            ll_pyq_share.setOnClickListener(v -> shareToWechatMoments(url, v));
            ll_qq_share.setOnClickListener(v -> shareToQq(url, v));
            ll_qqZone_share.setOnClickListener(v -> shareToQzone(v));
            // The copy button carries the url in its tag, and copyLinkToClipboard reads it back
            // from there.
            ll_bctp_share.setTag(url);
            ll_bctp_share.setOnClickListener(v -> copyLinkToClipboard(v));
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // 分享到微信
    private void shareToWechat(final String url, final View v) {
        // Shares url as a web page, passing it in both the first and fourth argument slots, with
        // scene 0. Both callbacks post 3.
        WxShareHelper.getInstance(context).shareWebpage(url, "", "", url, 0, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
            }

            @Override
            public void onFailure() {
                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
            }
        });
    }

    // 分享到朋友圈
    private void shareToWechatMoments(final String url, final View v) {
        // Same as shareToWechat except for scene 1.
        WxShareHelper.getInstance(context).shareWebpage(url, "", "", url, 1, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
            }

            @Override
            public void onFailure() {
                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
            }
        });
    }

    // 分享到QQ
    private void shareToQq(String url, View v) {
        // handler is handed to the QQ helper, so its messages reach the same switch as the
        // bridge's.
        app.share.qq.ShareHelper.getInstance(context).shareToQq(handler, "", "", url, "", "", null);
    }

    // 分享到QQ空间
    private void shareToQzone(View v) {
        // Only shows a toast; nothing is shared.
        Toast.makeText(context, "qq空间", Toast.LENGTH_SHORT).show();
    }

    // 复制链接
    private void copyLinkToClipboard(View v) {
        // Same steps as bridge type 4, but the text comes from the button's tag rather than from
        // page JSON.
        Toast.makeText(context, "复制链接到剪切板", Toast.LENGTH_SHORT).show();
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", (String) v.getTag());
        clipboardManager.setPrimaryClip(clipData);
        handler.sendEmptyMessage(1);
    }

    public static ClipboardManager getClipboard(LaxinFragment_zhisheng fragment) {
        return fragment.clipboardManager;
    }

    /**
     * Stores the given manager on the fragment and returns that same manager.
     */
    public static ClipboardManager setClipboard(LaxinFragment_zhisheng fragment, ClipboardManager clipboardManager) {
        fragment.clipboardManager = clipboardManager;
        return clipboardManager;
    }

    /**
     * The isShowing guard turns a second request into a no-op while one share is pending. Message
     * 3 from either callback dismisses the dialog again. Example: bridge type 3 calls this with
     * (0, "", [qqUrl], "qq").
     */
    private void shareMedia(int type, String url, ArrayList subtitles, String md5) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        ShareHelper shareHelper = new ShareHelper(getContext());
        shareHelper.shareImages(type, subtitles, url, md5, new ShareHelper.ShareCallback() {
            @Override
            public void onSuccess() {
                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
            }

            @Override
            public void onFailure() {
                getHandler(LaxinFragment_zhisheng.this).sendEmptyMessage(3);
            }
        });
    }

    /**
     * A listener on the copy button shows that bindShareButtons finished; without one, no popup is
     * built.
     */
    public void showSharePopup(Object object) {
        View parentView = getLayoutInflater().inflate(R.layout.share_popupwindow_layout, null);
        bindShareButtons(parentView, object);
        if (!parentView.findViewById(R.id.ll_bctp_share).hasOnClickListeners()) {
            return;
        }
        // The PopupWindow sizes are in pixels: the full screen width from ScreenUtils and a height
        // of 250.
        int mheight = 250;
        PopupWindow popupWindow = new PopupWindow(parentView, ScreenUtils.getInstance(context).getWidth(), mheight, true);
        // A focusable window with a background set and outside touch enabled is dismissed by a tap
        // outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.style_pop_animation);
        // Anchored to parentLayout, which onViewCreated looks up, so the view must exist first.
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onError(UiError shareError) {

    }
}
