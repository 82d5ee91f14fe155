/*
 * Exposes native actions to pages in a web view. Each @JavascriptInterface method takes a message
 * parsed from JSON (a JSONObject or a JSONArray), reads its fields, and either acts at once or
 * hands the work to jsHandler. jsHandler is the shared channel back to the thread that built the
 * bridge: what 2 shows a toast after media saves, 3 builds an overlay web view from a Bundle, 4
 * clears the overlay frame, and 5 dismisses loadingDialog when a share ends. The guarded share
 * paths show loadingDialog before starting and rely on the share callbacks sending 5 to hide it,
 * so a guarded share requested while the dialog is visible is dropped. openFrame stores its
 * callback in resultCallback for showWebView to complete later, and loadScript stores text that
 * overlay pages run when their progress reaches 100.
 */
package app.jsbridge3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.DWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.common.AlipayHelper;
import app.common.WxPayHelper;
import app.common.WxShareHelper;
import app.dialog.LoadingDialog;
import app.main.base.core.common.share.WxTextShareHelper;
import app.jsbridge3.ResultCallback;
import app.util.ScreenUtils;
import share.media.MediaSaver;
import share.media.ShareHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridge2 extends JsBridge{
    /**
     * Opens ExtractCash_tx_Activity with the boolean extra "islaxin" set to true; msg is not read.
     */
    @JavascriptInterface
    public void toExtractCash(Object msg) {
        Intent intent = new Intent(context, ExtractCash_tx_Activity.class);
        intent.putExtra("islaxin",true);
        context.startActivity(intent);
    }
    /**
     * Written by openFrame and read later by showWebView on the handler thread. A second openFrame
     * before the first frame is shown replaces it, so the earlier callback is not completed by
     * showWebView.
     */
    private ResultCallback resultCallback;
    @JavascriptInterface
    public void systemShare(Object msg) {
        JSONArray urls = (JSONArray) msg;
        ArrayList<String> images=new ArrayList<>();
        for (int i=0;i<urls.length();i++){
            try {
                String url=String.valueOf(urls.get(i));
                if(!url.contains("http:") && !url.contains("https:")){
                    url = "http:" + url;
                }
                images.add(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The chooser receives the readable URLs in array order; an empty array hands it an empty
        // list.
        new ShareHelper(context).shareImagesWithChooser(images);
    }

    /**
     * 分享 H5传递的链接或图片
     */
    @JavascriptInterface
    public void inviteShare(final Object msg) {

        // The work is posted to jsHandler so the dialog and share helpers run on the handler's
        // thread. Two payload shapes are tried in turn: first a link share that needs contentUrl,
        // title, description, type and either thumb or url; then, if anything in that attempt
        // throws, an image share that needs only url and type.
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                //分享 链接 基本信息一起传的
                try {
                    // getString throws JSONException for a missing key, which sends control to the
                    // image branch in the outer catch instead of sharing a link.
                    String contentUrl = ((JSONObject) msg).getString("contentUrl");
                    String thumb;
                    // thumb is optional; when it is absent, the url value stands in as the
                    // thumbnail.
                    try {
                        thumb = ((JSONObject) msg).getString("thumb");
                    }catch (Exception e){
                        thumb = ((JSONObject) msg).getString("url");
                    }
                    int type = ((JSONObject) msg).getInt("type");
                    String  title= ((JSONObject) msg).getString("title");
                    String description = ((JSONObject) msg).getString("description");
                    // Types 1 and 2 share a webpage through WxShareHelper and differ only in the
                    // fifth argument, 0 or 1. Type 3 shares text through ShareHelper on the "qq"
                    // channel, type 4 goes to WxTextShareHelper, and any other type does nothing.
                    switch (type) {
                        case 1:
                            // 微信shareWebpage
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();

                            // The arguments go in the order contentUrl, title, description, thumb;
                            // the callback result is ignored apart from dismissing the dialog.
                            WxShareHelper.getInstance(context).shareWebpage(contentUrl,  title,
                                    description, thumb, 0, new ShareHelper.ShareCallback() {
                                        @Override
                                        public void onSuccess() {
                                            jsHandler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void onFailure() {
                                            jsHandler.sendEmptyMessage(5);
                                        }
                                    });

                            break;
                        case 2:
                            // 微信shareWebpage
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            WxShareHelper.getInstance(context).shareWebpage(contentUrl,  title,
                                    description, thumb, 1, new ShareHelper.ShareCallback() {
                                        @Override
                                        public void onSuccess() {
                                            jsHandler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void onFailure() {
                                            jsHandler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        case 3:
                            // QQ

                            Toast.makeText(context,"\u8bf7\u7a0d\u540e",Toast.LENGTH_SHORT).show();

                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(thumb);
                            // Unlike types 1 and 2, this path neither checks nor shows
                            // loadingDialog, so a pending guarded share does not block it.
                            new ShareHelper(context).shareText(0, contentUrl,  title,description, "qq");
                            break;

                        case 4:
                            // 微信字符串
                            WxTextShareHelper.getInstance(context).share( title,description, thumb);
                            break;
                    }


                } catch (Exception e) {
                    //分享 图片 基本信息一起传的
                    try {
                        // Reached when the link payload is incomplete or a link step threw. The
                        // image comes from url, and if url or type is missing, the inner catch
                        // ends the run silently.
                        String image_url = ((JSONObject) msg).getString("url");
                        int type = ((JSONObject) msg).getInt("type");
                        // Same type numbers as the link branch, but for a single image. Types 1
                        // and 2 call WxShareHelper.shareImage with empty title and description, 3
                        // goes through startShare, and 4 hands the url to WxTextShareHelper as its
                        // third argument.
                        switch (type) {
                            case 1:
                                // 微信图片
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();

                                WxShareHelper.getInstance(context).shareImage(image_url,  "", "", 0, new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        jsHandler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void onFailure() {
                                        jsHandler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 2:
                                // 微信图片
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                WxShareHelper.getInstance(context).shareImage(image_url,  "", "", 1, new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        jsHandler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void onFailure() {
                                        jsHandler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 3:
                                // QQ
                                Toast.makeText(context,"\u8bf7\u7a0d\u540e",Toast.LENGTH_SHORT).show();
                                ArrayList<String> images = new ArrayList<>();
                                images.add(image_url);
                                // startShare posts again to jsHandler, so this share begins only
                                // after the current runnable returns, and it applies its own
                                // loadingDialog check there.
                                startShare(0, "", images, "qq");
                                break;
                            case 4:
                                WxTextShareHelper.getInstance(context).share("", "", image_url);
                                break;
                        }
                    } catch (Exception e1) {
                    }
                }
            }
        });
    }

    /**
     * 分享 H5传递的链接或图片，完成后回调
     */
    @JavascriptInterface
    public void inviteShare(final Object msg,final ResultCallback<String> callback) {

        // Same parsing and dispatch as the one-argument inviteShare, but it reports to callback.
        // It sends "fail" when the dialog is already showing or the image payload cannot be read.
        // Otherwise it sends "success" once the share has been handed off, which is before
        // WxShareHelper or ShareHelper report back.
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                //分享 链接 基本信息一起传的
                try {
                    String contentUrl = ((JSONObject) msg).getString("contentUrl");
                    String thumb;
                    try {
                        thumb = ((JSONObject) msg).getString("thumb");
                    }catch (Exception e){
                        thumb = ((JSONObject) msg).getString("url");
                    }
                    int type = ((JSONObject) msg).getInt("type");
                    String  title= ((JSONObject) msg).getString("title");
                    String description = ((JSONObject) msg).getString("description");
                    switch (type) {
                        case 1:
                            // 微信shareWebpage
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                // completeQuietly swallows anything callback.complete throws, so a
                                // broken callback cannot escape the runnable; the return then
                                // skips the closing "success".
                                completeQuietly(callback, "fail");
                                return;
                            }
                            loadingDialog.show();

                            WxShareHelper.getInstance(context).shareWebpage(contentUrl,  title,
                                    description, thumb, 0, new ShareHelper.ShareCallback() {
                                        @Override
                                        public void onSuccess() {
                                            jsHandler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void onFailure() {
                                            jsHandler.sendEmptyMessage(5);
                                        }
                                    });

                            break;
                        case 2:
                            // 微信shareWebpage
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                completeQuietly(callback, "fail");
                                return;
                            }
                            loadingDialog.show();
                            WxShareHelper.getInstance(context).shareWebpage(contentUrl,  title,
                                    description, thumb, 1, new ShareHelper.ShareCallback() {
                                        @Override
                                        public void onSuccess() {
                                            jsHandler.sendEmptyMessage(5);
                                        }

                                        @Override
                                        public void onFailure() {
                                            jsHandler.sendEmptyMessage(5);
                                        }
                                    });
                            break;
                        // In this overload the QQ link share shows no toast, unlike the image path
                        // below it and the other two methods.
                        case 3:
                            // QQ

                            ArrayList<String> urls = new ArrayList<>();
                            urls.add(thumb);
                            new ShareHelper(context).shareText(0, contentUrl,  title,description, "qq");
                            break;

                        case 4:
                            // 微信字符串
                            WxTextShareHelper.getInstance(context).share( title,description, thumb);
                            break;
                    }


                } catch (Exception e) {
                    //分享 图片 基本信息一起传的
                    try {
                        String image_url = ((JSONObject) msg).getString("url");
                        int type = ((JSONObject) msg).getInt("type");
                        switch (type) {
                            case 1:
                                // 微信图片
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    completeQuietly(callback, "fail");
                                    return;
                                }
                                loadingDialog.show();

                                WxShareHelper.getInstance(context).shareImage(image_url,  "", "", 0, new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        jsHandler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void onFailure() {
                                        jsHandler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 2:
                                // 微信图片
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    completeQuietly(callback, "fail");
                                    return;
                                }
                                loadingDialog.show();
                                WxShareHelper.getInstance(context).shareImage(image_url,  "", "", 1, new ShareHelper.ShareCallback() {
                                    @Override
                                    public void onSuccess() {
                                        jsHandler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void onFailure() {
                                        jsHandler.sendEmptyMessage(5);
                                    }
                                });
                                break;
                            case 3:
                                // QQ
                                Toast.makeText(context,"\u8bf7\u7a0d\u540e",Toast.LENGTH_SHORT).show();
                                ArrayList<String> images = new ArrayList<>();
                                images.add(image_url);
                                startShare(0, "", images, "qq");
                                break;
                            case 4:
                                WxTextShareHelper.getInstance(context).share("", "", image_url);
                                break;
                        }
                    } catch (Exception e1) {
                        // The return skips the final "success", so the page receives exactly one
                        // result per call.
                        completeQuietly(callback, "fail");
                        return;
                    }
                }
                try {
                    // Reached after either branch finishes without returning, including a type
                    // outside 1 to 4, so such a type still yields "success".
                    callback.complete("success");
                } catch (Exception e) {
                }
            }
        });
    }
    /**
     * 分享 H5传递的链接
     */
    @JavascriptInterface
    public void inviteShareUrl(final Object msg) {

        // Link-only variant. The thumbnail comes from thumb, or else url, and the run ends
        // silently if neither is present.
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                //分享 链接 基本信息一起传的

                String image_url;
                try {
                    image_url = ((JSONObject) msg).getString("thumb");
                } catch (Exception e) {
                    try {
                        image_url = ((JSONObject) msg).getString("url");
                    } catch (Exception e1) {
                        return;
                    }
                }

                try {
                    // type, title, description and contentUrl are all required; a missing one
                    // throws into the empty catch below, so nothing is shared and no dialog is
                    // shown.
                    int type = ((JSONObject) msg).getInt("type");
                    // 标题
                    String image_title = ((JSONObject) msg).getString("title");
                    String image_dis = ((JSONObject) msg).getString("description");
                    String content_url = ((JSONObject) msg).getString("contentUrl");

                    // Same mapping as inviteShare's link branch: 1 and 2 pass 0 and 1 to
                    // WxShareHelper.shareWebpage, 3 shares text on the "qq" channel, and 4 sends
                    // title, description and image URL to WxTextShareHelper.
                    switch (type) {
                        case 1:
                            // 微信网页
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();

                            WxShareHelper.getInstance(context).shareWebpage(content_url,  image_title, image_dis, image_url, 0, new ShareHelper.ShareCallback() {
                                @Override
                                public void onSuccess() {
                                    jsHandler.sendEmptyMessage(5);
                                }

                                @Override
                                public void onFailure() {
                                    jsHandler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 2:
                            // 微信网页
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            WxShareHelper.getInstance(context).shareWebpage(content_url,  image_title, image_dis, image_url, 1, new ShareHelper.ShareCallback() {
                                @Override
                                public void onSuccess() {
                                    jsHandler.sendEmptyMessage(5);
                                }

                                @Override
                                public void onFailure() {
                                    jsHandler.sendEmptyMessage(5);
                                }
                            });
                            break;
                        case 3:
                            // QQ
                            Toast.makeText(context,"\u8bf7\u7a0d\u540e",Toast.LENGTH_SHORT).show();
                            new ShareHelper(context).shareText(0, content_url, image_title, image_dis, "qq");
                            break;
                        case 4:
                            WxTextShareHelper.getInstance(context).share(image_title, image_dis, image_url);
                            break;
                    }
                } catch (Exception ex) {
                }
            }
        });
    }
    /**
     * 跳转登录页
     */
    @JavascriptInterface
    public void toLogin(Object msg) {
        // Uses the class of whatever activity AppApplication reports as current. WxLoginActivity
        // is opened unless that class's canonical name equals the listed PhoneLoginActivity name,
        // in which case nothing starts; msg is not read.
        String activityName = AppApplication.instance.getCurrentActivity().getClass().getCanonicalName();
        if(!"com.by.yuquan.app.login.PhoneLoginActivity".equals(activityName)){
            Intent intent = new Intent(context, WxLoginActivity.class);
            context.startActivity(intent);
        }

    }

    @JavascriptInterface
    public void saveMediaToAlbum(Object msg) {
        try {
            // The url is read on the calling thread; a missing url is swallowed and nothing is
            // saved.
            final String url = ((JSONObject) msg).getString("url");
            // MediaSaver.saveMedia runs on a new thread, off the caller's thread. Only a non-null
            // result posts message 2 for the toast, and a failed save gives no feedback.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (MediaSaver.saveMedia(context, url) != null) {
                        jsHandler.sendEmptyMessage(2);
                    }
                }
            }.start();
        } catch (Exception e) {
        }
    }


    @JavascriptInterface
    public void saveMediaToAlbums(Object msg) {
        try {
            // Entries are normalised as in systemShare: unreadable ones are skipped, and one
            // lacking both "http:" and "https:" gets "http:" in front.
            JSONArray list = (JSONArray) msg;
            final ArrayList<String> files = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                String image;
                try {
                    image = String.valueOf(list.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                if (!image.contains("http:") && !image.contains("https:")) {
                    image = "http:" + image;
                }
                files.add(image);
            }
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // mark counts saves that returned non-null. Message 2 is sent only when mark
                    // equals the list size, so one failed file suppresses the toast. With an empty
                    // array both values are 0 and the message is still sent.
                    int mark = 0;
                    for (int i = 0; i < files.size(); i++) {
                        if (MediaSaver.saveMedia(context, files.get(i)) != null) {
                            mark++;
                        }
                    }
                    if (mark == files.size()) {
                        jsHandler.sendEmptyMessage(2);
                    }
                }
            }.start();
        } catch (Exception e) {

        }
    }

    @JavascriptInterface
    public void getNameFromCoords(Object msg) {
    }

    @JavascriptInterface
    public void toString(String s) {
    }

    /**
     * 支付宝支付
     */
    @JavascriptInterface
    public void alipayPay(Object msg) {
        // msg must be a JSONObject because this cast sits outside the try. A missing orderInfo, or
        // a context that is not an Activity, throws inside the try and is dropped.
        JSONObject jsonObject = (JSONObject) msg;
        try {
            String orderInfo = jsonObject.getString("orderInfo");
            // jsHandler and the value 1 are passed to AlipayHelper.startPayTask as given.
            AlipayHelper.startPayTask((Activity) context,orderInfo, jsHandler,1);
        } catch (Exception e) {

        }
    }
    /**
     * 微信支付
     */
    private WxPayHelper wxPayHelper;
    @JavascriptInterface
    public void wxPay(Object msg) {
        // All six keys are required; if any is missing, getString throws before pay is called and
        // the request is dropped without a reply to the page.
        JSONObject jsonObject = (JSONObject) msg;
        try {
            String apiKey = jsonObject.getString("apiKey");
            String mchId = jsonObject.getString("mchId");
            String orderId = jsonObject.getString("orderId");
            String nonceStr = jsonObject.getString("nonceStr");
            String timeStamp = jsonObject.getString("timeStamp");
            String sign = jsonObject.getString("sign");
            // signType is a constant here rather than a value read from msg.
            String signType = "Sign=WXPay";
            wxPayHelper.pay(apiKey, mchId, orderId, nonceStr, timeStamp, signType, sign);
        } catch (Exception e) {

        }
    }
    @JavascriptInterface
    public void closeFrame(Object msg) {
        // Message 4 makes the handler remove every child of the activity's webFrame and destroy
        // the web views among them.
        jsHandler.sendEmptyMessage(4);
    }

    @JavascriptInterface
    public void toast(Object msg) {
        try {
            // Shows the payload's "msg" string; a missing key is swallowed and nothing appears.
            String text = ((JSONObject) msg).getString("msg");
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }
    @JavascriptInterface
    public void loadScript(Object msg) {
        try {
            // The new text replaces any earlier script. onProgressChanged reads the field each
            // time it fires, so a new value also reaches overlays that are already open.
            script = ((JSONObject) msg).getString("script");
        } catch (Exception e) {

        }
    }

    // 解析 H5 传来的参数，交给 handler 在页面上叠加一个 webView
    @JavascriptInterface
    public void openFrame(Object msg, ResultCallback<String> callback) {
        // The callback is kept in the field because the result is decided later, in showWebView on
        // the handler thread.
        this.resultCallback = callback;
        JSONObject jsonObject = (JSONObject) msg;
        String url;
        int x, y, w, h;
        boolean bounces;
        String bgColor;
        try {
            // url and rect are required; without either, the outer catch completes "fail" and no
            // message is sent. Each rect side, bounces and bgColor falls back to its own default,
            // so a payload with an empty rect yields x, y, w and h of 0, bounces false and bgColor
            // "#FFFFFF".
            url = jsonObject.getString("url");
            JSONObject rect = jsonObject.getJSONObject("rect");
            try {
                x = rect.getInt("x");
            } catch (Exception e) {
                x = 0;
            }
            try {
                y = rect.getInt("y");
            } catch (Exception e) {
                y = 0;
            }
            try {
                w = rect.getInt("w");
            } catch (Exception e) {
                w = 0;
            }
            try {
                h = rect.getInt("h");
            } catch (Exception e) {
                h = 0;
            }
            try {
                bounces = jsonObject.getBoolean("bounces");
            } catch (Exception e) {
                bounces = false;
            }
            try {
                bgColor = jsonObject.getString("bgColor");
            } catch (Exception e) {
                bgColor = "#FFFFFF";
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.resultCallback.complete("fail");
            return;
        }
        // The values travel in a Bundle under what 3, which the handler turns into a showWebView
        // call.
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putInt("x", x);
        data.putInt("y", y);
        data.putInt("w", w);
        data.putInt("h", h);
        data.putBoolean("bounces", bounces);
        data.putString("bgColor", bgColor);
        message.setData(data);
        message.what = 3;
        jsHandler.sendMessage(message);
    }


    /**
     * Created once in the constructor and shared by all guarded share paths: it is shown before a
     * share starts, dismissed by message 5, and while visible it makes new guarded shares return
     * early.
     */
    private LoadingDialog loadingDialog;

    /**
     * While this is empty, no page script is injected into overlays; loadScript sets it.
     */
    private String script = "";

    /**
     * wxPayHelper and loadingDialog are made before the handler. An exception from initJsHandler
     * is swallowed, in which case jsHandler stays null.
     */
    public JsBridge2(Context context) {
        super(context);
        this.context = context;
        wxPayHelper = new WxPayHelper(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        try {
            initJsHandler();
        } catch (Exception e) {

        }

    }

    private Context context;
    /**
     * Built in initJsHandler with no explicit Looper, so its posts and messages run on the looper
     * of the thread that ran the constructor.
     */
    private Handler jsHandler;
    private void initJsHandler() throws Exception {
        // Returning false lets Handler's own handleMessage run after this callback as well; codes
        // other than 2 to 5 take no branch here.
        jsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        Toast.makeText(context, "\u56fe\u7247\u4e0b\u8f7d\u6210\u529f", Toast.LENGTH_SHORT).show();
                        break;

                    case 3:
                        showWebView(msg.getData());
                        break;
                    //关闭所有webView
                    case 4:
                        closeWebViews();
                        break;
                    // 分享结束，关闭加载框
                    case 5:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
    }


    /**
     * The web views are collected before removeAllViews and destroyed only after they have left
     * the hierarchy. Non-WebView children of webFrame are removed too, and nothing happens when
     * context is not a BaseWebViewActivity1.
     */
    private void closeWebViews() {
        if (context instanceof BaseWebViewActivity1) {
            ViewGroup webFrame = ((BaseWebViewActivity1) context).webFrame;
            ArrayList<WebView> webViews = new ArrayList<>();
            for (int i = 0; i < webFrame.getChildCount(); i++) {
                if (webFrame.getChildAt(i) instanceof WebView) {
                    webViews.add((WebView) webFrame.getChildAt(i));
                }
            }
            webFrame.removeAllViews();
            for (WebView webView : webViews) {
                webView.destroy();
            }
        }
    }

    /**
     * Swallows any exception from callback.complete, including the one a null callback would
     * raise, so reporting a result never ends the surrounding runnable.
     */
    private void completeQuietly(ResultCallback<String> callback, String result) {
        try {
            callback.complete(result);
        } catch (Exception e) {
        }
    }
    /**
     * The post defers the share to the handler thread. The loadingDialog check there drops the
     * share if a guarded share is still pending, and both ShareHelper callbacks send 5 to hide the
     * dialog.
     */
    private void startShare(final int type, final String filePath, final ArrayList<String> imagePath,
                            final String channel) {
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                loadingDialog.show();
                ShareHelper shareHelper = new ShareHelper(context);
                shareHelper.shareImages(type, imagePath, filePath, channel, new ShareHelper.ShareCallback() {
                    @Override
                    public void onSuccess() {
                        jsHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onFailure() {
                        jsHandler.sendEmptyMessage(5);
                    }
                });
            }
        });
    }
    /**
     * Builds one DWebView overlay inside the activity's webFrame from the Bundle made by
     * openFrame; the y value sets the frame's top margin further down.
     */
    private void showWebView(Bundle datas) {
        String url = datas.getString("url");
        int x = datas.getInt("x", 0);
        int y = datas.getInt("y", 0);
        int w = datas.getInt("w", 0);
        int h = datas.getInt("h", 0);
        boolean bounces = datas.getBoolean("bounces");
        String bgColor = datas.getString("bgColor");
        // Without a BaseWebViewActivity1 there is no webFrame to host the view, so the stored
        // callback receives "fail" in the else branch.
        if (context instanceof BaseWebViewActivity1) {
            final DWebView webView = new DWebView(context);
            LinearLayout.LayoutParams webParames = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(webParames);
            WebSettings webSettings = webView.getSettings();//获取setting
            webSettings.setJavaScriptEnabled(true);//设置支持js执行脚本
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);//设置访问文件
            //自适应屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);//设置支持缩放
            webSettings.setBuiltInZoomControls(true);//设置支持放大或者缩小
            webSettings.setUseWideViewPort(true);//设置大的视口
            webSettings.setSupportMultipleWindows(true);//支持多个窗体

            webSettings.setAppCacheEnabled(true);    //开启APP的缓存
            webSettings.setDomStorageEnabled(true);   //开启DOM缓存
            webSettings.setGeolocationEnabled(true);
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE);    // 设置缓存的最大值
            webSettings.setMediaPlaybackRequiresUserGesture(false);//支持自动播放
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
            webSettings.setLoadWithOverviewMode(true);       //手机使用网页缩放模式

            webSettings.setSavePassword(true);//保存密码
            webSettings.setSaveFormData(true);//保存表单数据
            webSettings.setPluginsEnabled(true);
            // 允许混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            try {
                // The video settings are sent only when getX5WebViewExtension returns an
                // extension; any error from the call is printed and setup continues.
                if (webView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();

                    data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

                    data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

                    data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放

                    webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.requestFocus();//触摸焦点起作用


            //覆盖在本地webview打开
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links go to the default WebViewClient handling. Links with
                    // any other scheme return true and are not loaded in the overlay.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        return true;
                    }
                }
            });
            // "success" is reported as soon as the client is set, before the view is attached or
            // the page loads.
            if (resultCallback != null) {
                resultCallback.complete("success");
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    // Injection waits for progress 100 and a non-empty script. The stored script
                    // runs first, then a snippet that gives every a element an onclick setting
                    // window.location.href to its own href attribute; both go through loadUrl with
                    // a javascript: prefix.
                    if (newProgress == 100) {

                        if (!TextUtils.isEmpty(script)) {
                            if (webView == null) {
                                return;
                            }
                            webView.loadUrl("javascript:" + script);
                            String java = "var href=document.getElementsByTagName('a');\n" +
                                    "\n" +
                                    "for(var i=0;i<href.length;i++){\n" +
                                    "href[i].onclick=function(){\n" +
                                    "window.location.href=this.getAttribute(\"href\");\n" +
                                    "}\n" +
                                    "};";
                            webView.loadUrl("javascript:" + java + "");
                        }
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });


            ((BaseWebViewActivity1) context).webFrame.addView(webView);

            // The frame gets full-size parameters with a top margin of ScreenUtils.dpToPx(y) plus
            // the status bar height. For example, if dpToPx returns 132 for y and the status bar
            // is 72 px, the overlay starts 204 px down.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtils.getInstance(context).dpToPx(y)+getStatusBarHeight();

            ((BaseWebViewActivity1) context).webFrame.setLayoutParams(params);

            ((BaseWebViewActivity1) context).webFrame.setVisibility(View.VISIBLE);

            // The URL loads only after the view is attached and the frame has been made visible.
            webView.loadUrl(url);
        } else {
            if (resultCallback != null) {
                resultCallback.complete("fail");
            }
        }
    }

    /**
     * Looks up the system dimension "status_bar_height" in the android package. getIdentifier
     * returns 0 when no such resource exists, which leaves the result at 0.
     */
    public   int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
