/*
 * A web fragment whose JavaScript bridge offers Alipay and WeChat payments, following the same
 * order flow as the titled activities but driven by the fragment's context. onViewCreated creates
 * messageHandler and payManager, so the WeChat path works only after the fragment's view exists.
 * The bridge submits an upgrade order through UserApi. Alipay results go to AlipayHelper, and
 * WeChat order data is posted as a what=0 Message whose handler calls payManager.pay. reload is
 * replaced with an empty body, so a reload request does nothing here.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;

import app.common.AlipayHelper;
import app.common.WxPayHelper;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridge2;

import java.util.HashMap;

public class AutoTitleWebViewFragment1 extends BaseWebViewFragment1 {
    public WxPayHelper payManager;
    private Handler messageHandler;

    /**
     * Both bridge factories build a new PayJsBridge from getContext(), which returns null while
     * the fragment is not attached.
     */
    @Override
    public JsBridge2 createJsBridge() {
        return new PayJsBridge(getContext());
    }

    public JsBridge createJsBridge2() {
        return new PayJsBridge(getContext());
    }

    /**
     * The Handler binds to the Looper of the thread calling onViewCreated (the main thread), so
     * payment starts on the UI thread.
     */
    private void initMessageHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==0){
                    //获取参数
                    HashMap payData=(HashMap) msg.obj;
                    // Expects a HashMap whose "payOrder" entry is itself a HashMap. String.valueOf
                    // turns any missing field into the text "null".
                    HashMap payOrder=(HashMap) payData.get("payOrder");
                    String appId=String.valueOf(payOrder.get("appid"));
                    String partnerid=String.valueOf(payOrder.get("partnerid"));
                    String prepayd=String.valueOf(payOrder.get("prepayid"));
                    String noncestr=String.valueOf(payOrder.get("noncestr"));
                    String timestamp=String.valueOf(payOrder.get("timestamp"));
                    String wxPackage=String.valueOf(payOrder.get("package"));
                    String sign=String.valueOf(payOrder.get("sign"));

                    payManager.pay(appId,partnerid,prepayd,noncestr,timestamp,wxPackage,sign);

                }
                return false;
            }
        });
    }

    /**
     * Despite the parameter name, this takes the fragment and returns its handler for use inside
     * the bridge callbacks.
     */
    public static Handler getMessageHandler(AutoTitleWebViewFragment1 activity) {
        return activity.messageHandler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewa_zhisheng_layout;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initMessageHandler();
        payManager = new WxPayHelper(getContext());

    }

    public class PayJsBridge extends JsBridge2 {

        public PayJsBridge(Context context) {
            super(context);
            // Every bridge built by this fragment passes "0" to the base class's setShowBack.
            this.setShowBack("0");
        }

        @JavascriptInterface
        public void aliPay(String payParameter) {
            Context context=AutoTitleWebViewFragment1.this.getContext();
            // Order request with "1" and "alipay"; failure responses are dropped.
            UserApi.getInstance(context).submitUpgrade(payParameter,"1", "alipay", "", new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    // Casts getContext() to Activity, so the fragment's host context must be an
                    // Activity when the order reply arrives.
                    AlipayHelper.startPayTask((Activity) AutoTitleWebViewFragment1.this.getContext(),String.valueOf(((HashMap) data.get("data")).get("payOrder")),getMessageHandler(AutoTitleWebViewFragment1.this),1);
                }
                @Override
                public void onFailure(HashMap data) {

                }
            });
        }

        @JavascriptInterface
        public void wxPay(String payParameter) {
            Context context=AutoTitleWebViewFragment1.this.getContext();
            UserApi.getInstance(context).submitUpgrade(payParameter,"1", "wxpay", "", new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    Message msg=new Message();
                    msg.what=0;
                    // data["data"] goes to the handler as a what=0 message, which triggers the
                    // WeChat payment branch.
                    msg.obj=data.get("data");
                    getMessageHandler(AutoTitleWebViewFragment1.this).sendMessage(msg);
                    System.out.print(data);
                }
                @Override
                public void onFailure(HashMap data) {}
            });
        }
    }


    @Override
    public void reload() {

    }


    /**
     * A callback type that receives a BaseWebViewFragment1 once that fragment is ready.
     */
    public interface OnFragmentReadyCallback {
        void onReady(BaseWebViewFragment1 fragment);
    }

}
