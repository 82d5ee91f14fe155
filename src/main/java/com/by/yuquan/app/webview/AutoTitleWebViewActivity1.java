/*
 * Shows a titled web page and gives its JavaScript Alipay and WeChat payment calls, like the other
 * titled page activity. After load it injects a script that makes every link navigate to its href
 * when clicked. After 500 ms the same script hides one element found by class name and the element
 * with id J_BottomSmartBannerLink. createJsBridge and createWebHelper each return a new
 * PayJsBridge. Bridge results reach WeChat payment through a what=0 Message to messageHandler,
 * which is set up in onCreate together with payManager.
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
import android.view.View;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

import app.common.AlipayHelper;
import app.common.WxPayHelper;
import app.api.goods.UserApi;
import app.api.goods.ApiCallback;
import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridge2;

import java.util.HashMap;

public class AutoTitleWebViewActivity1 extends BaseWebViewActivity1 {
    public WxPayHelper payManager;
    /**
     * Created in onCreate on the main thread. WeChat order data posted from wxPay is handled here
     * on the UI thread.
     */
    private Handler messageHandler;

    private void initMessageHandler() throws Exception {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==0){
                    //获取参数
                    HashMap payData=(HashMap) msg.obj;
                    // This handler reads msg.obj as a HashMap and passes every field through
                    // String.valueOf. A missing key becomes the text "null" rather than an
                    // exception; for example, with no "sign" key, pay receives "null" as its sign.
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

    public static Handler getMessageHandler(AutoTitleWebViewActivity1 activity) {
        return activity.messageHandler;
    }

    @Override
    public int getLayoutId() {
        return R.layout.autotitlewebviewactiuvity_layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from creating the handler are swallowed so that payManager is still created.
        try {
            this.initMessageHandler();
        }catch(Exception e){

        }
        payManager = new WxPayHelper(this);
    }

    /**
     * Both factory methods build a separate PayJsBridge, so the base class gets two bridge objects
     * that share this activity's handler and payManager.
     */
    @Override
    public JsBridge createJsBridge() {
        return new PayJsBridge(this);
    }

    @Override
    public JsBridge2 createWebHelper() {
        return new PayJsBridge(this);
    }


    @Override
    public void onRestart() {
        super.onRestart();
    }


    /**
     * JavaScript-facing payment bridge. Each method submits an upgrade order through UserApi and
     * continues only on success.
     */
    public class PayJsBridge extends JsBridge2 {
        public PayJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void aliPay(String payParameter) {
            Context context=AutoTitleWebViewActivity1.this;
            // Requests the order with "1", "alipay" and an empty last argument; failures are not
            // reported back to the page.
            UserApi.getInstance(context).submitUpgrade(payParameter,"1", "alipay", "", new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    // The payOrder value under data["data"] is turned into a string and handed to
                    // AlipayHelper with this activity's handler and the value 1.
                    AlipayHelper.startPayTask(AutoTitleWebViewActivity1.this,String.valueOf(((HashMap) data.get("data")).get("payOrder")),getMessageHandler(AutoTitleWebViewActivity1.this),1);
                }
                @Override
                public void onFailure(HashMap data) {

                }
            });
        }

        @JavascriptInterface
        public void wxPay(String payParameter) {
            Context context=AutoTitleWebViewActivity1.this;
            UserApi.getInstance(context).submitUpgrade(payParameter,"1", "wxpay", "", new ApiCallback() {
                @Override
                public void onSuccess(HashMap data) {
                    // Posts data["data"] as a what=0 message so the handler launches WeChat
                    // payment on the UI thread.
                    Message msg=new Message();
                    msg.what=0;
                    msg.obj=data.get("data");
                    getMessageHandler(AutoTitleWebViewActivity1.this).sendMessage(msg);
                    System.out.print(data);
                }
                @Override
                public void onFailure(HashMap data) {}
            });
        }
    }

    /**
     * Does nothing when webView is null. Otherwise it goes back in the web view history, or
     * finishes the activity when there is no history left.
     */
    public class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if(webView!=null){
                if(!webView.canGoBack()){
                    AutoTitleWebViewActivity1.this.finish();
                }else{
                    webView.goBack();
                }
            }

        }
    }

    @Override
    public void loadInitialPage() {
        String jsBrowserTypeCode = "javascript:";
        // Each link's onclick sets window.location.href to its own href attribute. Both hide steps
        // run 500 ms later, presumably to give the page time to build those elements.
        jsBrowserTypeCode += "var href=document.getElementsByTagName('a');\n" +
                "\n" +
                "for(var i=0;i<href.length;i++){\n" +
                "href[i].onclick=function(){\n" +
                "window.location.href=this.getAttribute(\"href\");\n" +
                "}\n" +
                "};" +
                "setTimeout(function(){" +
                "document.getElementsByClassName('nZ5uAp1XCP-BKExYE5MQG')[0].style.display='none'},500);" +
                "setTimeout(function(){" +
                "document.getElementById('J_BottomSmartBannerLink').style.display='none'},500);" ;
        jsBrowserTypeCode += "";

        // A "javascript:" URL runs the script inside the page that is already loaded instead of
        // navigating away from it.
        webView.loadUrl(jsBrowserTypeCode);

        // The title and the back listener are set after the script is queued.
        setPageTitle(pageTitle);
        backView.setOnClickListener(new BackClickListener());
    }
}
