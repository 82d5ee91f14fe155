/*
 * Runs an upgrade-purchase web page whose PayJsBridge lets it start WeChat or Alipay payment, open
 * other app screens and close the activity. Both pay methods submit the order through
 * UserApi.submitUpgrade. The WeChat reply is posted as message 0 to the activity's handler, whose
 * callback unpacks the payOrder fields into WxPayHelper.pay. The Alipay reply's payOrder string
 * goes straight to AlipayHelper together with that same handler. onCreate has to build the handler
 * before any pay callback arrives, and reload either opens login or passes the business id and
 * token to the page.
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
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.google.gson.JsonObject;

import app.config.LinkRouter;
import app.api.goods.ApiCallback;
import app.api.goods.UserApi;
import app.jsbridge3.JsBridge;
import app.jsbridge3.JsResultCallback;
import app.common.AlipayHelper;
import app.common.WxPayHelper;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class DuojiyunyingshangActivity extends BaseWebViewActivity1 {
    /**
     * Created in onCreate after the handler; only the handler's message-0 branch uses it.
     */
    public WxPayHelper payHelper;
    /**
     * Stays null if initHandler throws in onCreate, because that exception is swallowed.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initHandler();
        }catch (Exception e){

        }
        payHelper = new WxPayHelper(this);
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Handles only what 0, the WeChat order. Returning false lets the Handler's own
                // handleMessage run as well, and any other code passes through untouched.
                switch (msg.what) {
                    case 0:
                        // msg.obj must be a Gson JsonObject holding a payOrder object. Each of the
                        // seven fields read below must be present, because a missing key gives
                        // null and getAsString then throws.
                        JsonObject data = (JsonObject) msg.obj;
                        JsonObject order = ((JsonObject) data.get("payOrder"));
                        String appid = order.get("appid").getAsString();
                        String partnerid = order.get("partnerid").getAsString();
                        String prepayid = order.get("prepayid").getAsString();
                        String noncestr = order.get("noncestr").getAsString();
                        String timestamp = order.get("timestamp").getAsString();
                        String packageName = order.get("package").getAsString();

                        String sign = order.get("sign").getAsString();
                        payHelper.pay(appid, partnerid, prepayid, noncestr, timestamp, packageName, sign);
                        break;
                }
                return false;
            }
        });
    }
    public class PayJsBridge extends JsBridge{
        public PayJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void wxPay(String price,String payTypeStatus){
            // Sends the price, the same fixed second argument as aliPay, the channel "wxpay" and
            // the page's status. Failure is ignored, so the page gets no reply.
            UserApi.getInstance(DuojiyunyingshangActivity.this).submitUpgrade(price, "1", "wxpay", payTypeStatus, new ApiCallback() {
                @Override
                public void onSuccess(HashMap response) {
                    Message msg = new Message();
                    msg.what = 0;
                    // Posts the response's data entry to the handler instead of paying here, so
                    // the payment call runs on the thread that created the handler.
                    msg.obj = response.get("data");
                    getHandler(DuojiyunyingshangActivity.this).sendMessage(msg);
                    System.out.print(response);
                }

                @Override
                public void onFailure(HashMap response) {

                }
            });
        }

        @JavascriptInterface
        public void aliPay(String price,String payTypeStatus){
            UserApi.getInstance(DuojiyunyingshangActivity.this).submitUpgrade(price, "1", "alipay", payTypeStatus, new ApiCallback() {
                @Override
                public void onSuccess(HashMap response) {
                    // Here data is read as a HashMap and its payOrder turned into a string; a
                    // missing payOrder becomes the text "null".
                    HashMap data = (HashMap) response.get("data");
                    String orderInfo = String.valueOf(data.get("payOrder"));
                    AlipayHelper.startPayTask(DuojiyunyingshangActivity.this, orderInfo, getHandler(DuojiyunyingshangActivity.this), 1);
                }

                @Override
                public void onFailure(HashMap response) {

                }
            });
        }
        @JavascriptInterface
        public void gotoBuy() {
            // Opens the category link of type 9 through LinkRouter and then closes this page,
            // while inviteFirend leaves the page open.
            Linked linked=new Linked();
            linked.setUrl("/classify?title=天猫&type=hdk_9");
            linked.setType("9");
            linked.setLabel("浏览商品");
            LinkRouter.getInstance().openLink(DuojiyunyingshangActivity.this,linked);
            DuojiyunyingshangActivity.this.finish();
        }

        @JavascriptInterface
        public void inviteFirend() {
            Linked linked=new Linked();
            linked.setUrl("/invite");
            linked.setType("0");
            linked.setLabel("邀请好友");
            LinkRouter.getInstance().openLink(DuojiyunyingshangActivity.this,linked);
        }

        @JavascriptInterface
        public void back() {
            DuojiyunyingshangActivity.this.finish();
        }
    }

    @Override
    public JsBridge createJsBridge() {
        // Makes the base activity expose PayJsBridge to the page.
        return new PayJsBridge(this);
    }

    @Override
    public void reload() {
        ArrayList<String> param = new ArrayList<>();
        // With no stored token, the login screen opens and no parameters reach the page.
        if (TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this, "TOKEN", "")))) {
            Intent gotoLoginIntent = new Intent(this, WxLoginActivity.class);
            startActivity(gotoLoginIntent);
        } else {
            // Puts bizId at index 0 and the token at index 1, both as strings, for the page's
            // receiveParams handler; the page's reply is ignored.
            param.add(String.valueOf(AppApplication.bizId));
            param.add(String.valueOf(SharedPrefs.get(this, "TOKEN", "")));//token
            uploadFiles("receiveParams", param, new JsResultCallback() {
                @Override
                public void onResult(String data) {
                }
            });
        }
    }

    /**
     * Static accessor the pay callbacks use to reach the handler; it returns null if initHandler
     * failed.
     */
    public static Handler getHandler(DuojiyunyingshangActivity activity) {
        return activity.handler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout;
    }
}
