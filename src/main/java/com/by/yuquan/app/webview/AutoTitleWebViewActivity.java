/*
 * Hosts a titled web page whose JavaScript can start Alipay or WeChat payments. On load it opens
 * the WeChat login screen when no token is stored; otherwise it pushes the business id and the
 * stored token to the page through the "receiveParams" handler. The PayJsBridge methods ask
 * UserApi to submit an upgrade order. For Alipay the returned payOrder string goes straight to
 * AlipayHelper. For WeChat the order data is posted as a what=0 Message to messageHandler, whose
 * callback reads the order fields and calls payManager.pay. Both messageHandler and payManager are
 * created in onCreate, so the payment paths depend on onCreate having run.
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
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.WxLoginActivity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.google.gson.JsonObject;

import app.common.AlipayHelper;
import app.common.WxPayHelper;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.jsbridge3.JsBridge2;
import app.jsbridge3.JsResultCallback;
import app.util.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWebViewActivity extends BaseWebViewActivity1 {
    /**
     * Created in onCreate and used only by the what=0 branch of messageHandler to launch the
     * WeChat payment.
     */
    public WxPayHelper payManager;
    /**
     * Built with the no-Looper Handler constructor inside onCreate, so it binds to the main
     * thread's Looper. Messages posted from network callbacks are therefore handled on the UI
     * thread.
     */
    private Handler messageHandler;

    @Override
    public JsBridge2 createJsBridge() {
        return new PayJsBridge(this);
    }

    @Override
    public void loadInitialPage() {
        // The order matters: the page's receiveParams handler gets the business id first and the
        // token second.
        ArrayList<String> paramList = new ArrayList<>();
        // A missing TOKEN falls back to the "" default, which counts as empty and sends the user
        // to the login screen instead of calling the page.
        if(TextUtils.isEmpty(String.valueOf(SharedPrefs.get(this,"TOKEN","")))){
            startActivity(new Intent(this,WxLoginActivity.class));
        }else{
            paramList.add(String.valueOf(AppApplication.bizId));
            paramList.add(String.valueOf(SharedPrefs.get(this,"TOKEN","")));
            // The page's reply is ignored; the call only delivers the two parameters.
            uploadFiles("receiveParams", paramList, new JsResultCallback() {
                @Override
                public void onResult(String data) {

                }
            });
        }

        // Runs in both branches, so the title and back handling are set up even when login was
        // opened.
        setPageTitle(pageTitle);
        backView.setOnClickListener(new BackClickListener());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from building the handler is caught and dropped, and onCreate carries on
        // to create payManager.
        try {
            this.initMessageHandler();
        }catch(Exception e){

        }
        payManager = new WxPayHelper(this);
    }

    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what=0, the message wxPay posts, starts a payment; other values fall
                // through. Returning false lets the Handler's own handleMessage run as well.
                if(msg.what==0){
                    //获取参数
                    JsonObject payData=(JsonObject) msg.obj;
                    // Expects msg.obj to be a Gson JsonObject with a "payOrder" object holding
                    // appid, partnerid, prepayid, noncestr, timestamp, package and sign as
                    // strings.
                    JsonObject payOrder=(JsonObject) payData.get("payOrder");
                    String appId=payOrder.get("appid").getAsString();
                    String partnerid=payOrder.get("partnerid").getAsString();
                    String prepayd=payOrder.get("prepayid").getAsString();
                    String noncestr=payOrder.get("noncestr").getAsString();
                    String timestamp=payOrder.get("timestamp").getAsString();
                    String wxPackage=payOrder.get("package").getAsString();
                    String sign=payOrder.get("sign").getAsString();

                    // The seven values are passed in this fixed order; swapping any of them
                    // changes which order field payManager receives.
                    payManager.pay(appId,partnerid,prepayd,noncestr,timestamp,wxPackage,sign);

                }
                return false;
            }
        });
    }


    public class PayJsBridge extends JsBridge2 {
        public PayJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void aliPay(String payParameter) {
            Context context=AutoTitleWebViewActivity.this;
            // Submits the upgrade order with the fixed arguments "1" and "alipay" plus an empty
            // last argument. A failure response is ignored, so the page gets no error.
            UserApi.getInstance(context).submitUpgrade(payParameter,"1", "alipay", "", new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    // Reads data["data"]["payOrder"], turns it into a string and gives it to
                    // AlipayHelper together with this activity's handler and the value 1.
                    AlipayHelper.startPayTask(AutoTitleWebViewActivity.this,String.valueOf(((HashMap) data.get("data")).get("payOrder")),getMessageHandler(AutoTitleWebViewActivity.this),1);
                }
                @Override
                public void onFailure(HashMap data) {

                }
            });
        }

        @JavascriptInterface
        public void wxPay(String payParameter) {
            Context context=AutoTitleWebViewActivity.this;
            // Same order request as aliPay, with "wxpay" as the channel; only the success path
            // continues.
            UserApi.getInstance(context).submitUpgrade(payParameter,"1", "wxpay", "", new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    // Wraps data["data"] in a what=0 message so the handler's payment branch runs
                    // on the UI thread.
                    Message msg=new Message();
                    msg.what=0;
                    msg.obj=data.get("data");
                    getMessageHandler(AutoTitleWebViewActivity.this).sendMessage(msg);
                    System.out.print(data);
                }
                @Override
                public void onFailure(HashMap data) {

                }
            });
        }
    }

    /**
     * Finishes the activity when the web view has no page to go back to; otherwise it steps back
     * one page in the web view history.
     */
    public class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if(webView!=null&&!webView.canGoBack()){
                AutoTitleWebViewActivity.this.finish();
            }else{
                webView.goBack();
            }

        }
    }

    /**
     * Static accessor that lets the bridge callbacks reach the private handler field.
     */
    public static Handler getMessageHandler(AutoTitleWebViewActivity activity) {
        return activity.messageHandler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewa_title_layout;
    }
}
