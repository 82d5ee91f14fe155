/*
 * Shows a cart page in a WebView and turns its items into a coupon summary. When the chrome client
 * sees progress 100 it injects jsCode, sets pageLoaded, calls getArr to scrape shop and title
 * pairs, sends the page markup to HtmlSourceBridge and hides 去逛逛 links. The scraped JSON reaches
 * handler as message 0, and fetchCoupons sends one searchShopGoods request per item and keeps
 * answers with a nonzero coupon_money in coupons. When the success count reaches the item count,
 * message 1 runs updateSummary, and getquan later lists the same coupons. The parsing flag,
 * completedCount, coupons and pageLoaded are shared by these steps.
 */
package com.by.yuquan.app.myselft.shoppingcart;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.jsbridge3.JsResultCallback;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class ShoppingCartWebViewActivity extends BaseActivity {

    @BindView(R.id.title_center)
    public TextView title_center;
    //去搜索布局
    @BindView(R.id.search_layout)
    public RelativeLayout search_layout;
    @BindView(R.id.search_submit_text)
    public TextView search_submit_text; //搜索框输入文本

    @BindView(R.id.webView)
    public WebView webView;


    @BindView(R.id.has_top_content)
    public LinearLayout has_top_content;
    @BindView(R.id.no_top_content)
    public LinearLayout no_top_content;

    @BindView(R.id.quan_number)
    public TextView quan_number;//可领券件数
    @BindView(R.id.kesheng_number)
    public TextView kesheng_number;//本次一共可省
    @BindView(R.id.yongjin)
    public TextView yongjin; //返佣
    @BindView(R.id.getquan)
    public TextView getquan;//一键领取优惠券按钮
    @BindView(R.id.youhuiquan_number)
    public TextView youhuiquan_number;

    @BindView(R.id.right_search_img)
    public ImageView right_search_img; //右上角按钮

    @BindView(R.id.listView)
    public RecyclerView listView;  //商品列表

    @BindView(R.id.list_layout)
    public LinearLayout list_layout; //listView 父控件

    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcartwebviewactivity_layout);
       unbinder= ButterKnife.bind(this);
        title_center.setText("省钱购物车");
        title_center.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        search_submit_text.setVisibility(View.GONE);

        right_search_img.setVisibility(View.VISIBLE);
        right_search_img.setBackgroundResource(R.mipmap.reflash);

        // The handler must exist before the page callbacks or the bridge post to it.
        initHandler();
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);

        // setAcceptThirdPartyCookies and setMixedContentMode exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setAllowFileAccess(false);
        //启用或禁用WebView访问文件数据
        webSettings.setAppCacheEnabled(true);
        //启用或禁用H5缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);            //webview缓存模式
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);  //设置适应屏幕
        webSettings.setUseWideViewPort(true);//设置网页自适应
        // Exposes HtmlSourceBridge to page scripts as window.java_obj; only its
        // @JavascriptInterface method getSource can be called from the page.
        webView.addJavascriptInterface(new HtmlSourceBridge(), "java_obj");
        webViewClient=new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true cancels the navigation, so URLs that isProductUrl accepts never
                // open inside the WebView; all others get the default handling.
                if(isProductUrl(url)){
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        };

        chromeClient=new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if(newProgress==100){
                   if(ShoppingCartWebViewActivity.this.webView==null){
                       return;
                   }
                    // Injecting jsCode defines getArr and hideGuangGuang in the page before they
                    // are called below.
                    ShoppingCartWebViewActivity.this.webView.loadUrl("javascript:"+jsCode);
                    // Lets searchBtn ask the page for the cart again later.
                    pageLoaded=true;
                    callJavascript("getArr", new ArrayList<>(), new JsResultCallback() {
                        @Override
                        public void onResult(String result) {
                            if(!TextUtils.isEmpty(result)){
                                // getArr returns JSON objects joined by commas, and
                                // evaluateJavascript hands that string back JSON-encoded. Example:
                                // {"shop":"A","title":"B"} arrives as
                                // "{\"shop\":\"A\",\"title\":\"B\"}". Decoding that JSON string
                                // and then wrapping gives [{"shop":"A","title":"B"}].
                                result = new Gson().fromJson(result, String.class);
                                result="["+result+"]";
                                // what 0 makes the handler run fetchCoupons with the JSON array
                                // carried in obj.
                                Message message=new Message();
                                message.what=0;
                                message.obj=result;
                                handler.sendMessage(message);
                            }
                        }
                    });
                    // Sends the page's html innerHTML, wrapped in head tags, to
                    // HtmlSourceBridge.getSource.
                    webView.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                            "document.getElementsByTagName('html')[0].innerHTML+'</head>');");   //作用是得到html源码传给源码处理类
                    // A null callback drops the return value; the script hides every link whose
                    // text is exactly 去逛逛.
                    callJavascript("hideGuangGuang", new ArrayList<>(), null);
                }
            }
        };
    }




    @OnClick(R.id.searchBtn) public void searchBtn(){
        // pageLoaded is set only once progress reached 100, so before that there is no cart to
        // scrape.
        if(pageLoaded==false){
            Toast.makeText(ShoppingCartWebViewActivity.this,"数据请求失败，请刷新",Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing parsing lets fetchCoupons start a fresh batch even while an earlier one is
        // still waiting for answers.
        parsing=false;
        callJavascript("getArr", new ArrayList<>(), new JsResultCallback() {
            @Override
            public void onResult(String result) {
                if(!TextUtils.isEmpty(result)){
                    result = new Gson().fromJson(result, String.class);
                    result="["+result+"]";
                    Message message=new Message();
                    message.what=0;
                    message.obj=result;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the screen only when there is none.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.reFlash)
    public void reFlash(){

    }



    //注入js
    private String jsCode="function hideGuangGuang(){var as=document.querySelectorAll('a'); var _filter = '去逛逛'; " +
            "for(var i=0;i<as.length;i++){if(_filter==as[i].innerText){ as[i].style.display = 'none'; }}} " +
            "function getArr() {"+
            "var script=document.createElement('script'); " +
            "script.type='text/javascript';  " +
            "script.src='https://libs.baidu.com/jquery/2.0.0/jquery.min.js';  " +
            "document.getElementsByTagName('head')[0].appendChild(script); " +
            "console.log($('.recommend-list-wrapper')); " +
            "$('.recommend-list-wrapper').hide();   " +
            "$('.footer').css('background-color','#F7E9D5');   " +
            "$('.footer').css('display','flex');  " +
            "$('.footer').css('align-items','center');  " +
            "$('.footer').css('justify-content','center');  " +
            "$('.footer').html('购物车功能仅供方面查看商品，此处直接下单无返佣金');  " +
            "$('a').click(function(e){e.preventDefault();});  "+
            "var arr=[];  " +
            "$('.bundlev2').each(function(index,element){" +
            "$(element).find('.group .itemv2').each(function(key, ele){var info = {shop: $(element).find('.shop .title').text()," +
            "title:$(ele).find('.title').text()};arr.push(JSON.stringify(info));})});  var straArr = arr.join(','); return  straArr ;}";


    //获取页面源码
    public final class HtmlSourceBridge {
        /**
         * Receives the markup sent by the getSource script injected in onProgressChanged.
         */
        @JavascriptInterface
        public void getSource(String html) {
            // Reloads the markup with every 去逛逛 removed. The reloaded source no longer contains
            // it, so the next load does not reload again.
            // Called on the bridge's thread, so the reload is posted to the UI thread.
            if(html.contains("去逛逛")){
                final String result=html.replace("去逛逛","");
                // Captures the field now, so the runnable uses the WebView that existed when the
                // markup arrived.
                final WebView view=webView;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // loadData replaces the page with the edited markup given as an HTML
                        // string.
                        view.loadData(result, "text/html", "UTF-8");
                    }
                });
            }
        }

    }

    /**
     * 判断链接是否是商品链接
     */
    private boolean isProductUrl(String url){
            Uri uri = Uri.parse(url);
        String pid = null;
        try {
            // A URL with a non-empty id parameter counts only if it contains taobao, and any URL
            // containing detail counts; for example a URL with id=5 and no taobao or detail in it
            // gives false.
            pid = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(pid)) {
             if(url.contains("taobao")){
                 return true;
             }
            }
            if(url.contains("detail")){
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 更新省钱总结view
     */
    private void updateSummary() throws Exception {
        // Swaps the placeholder header for the summary header.
        no_top_content.setVisibility(View.GONE);
        has_top_content.setVisibility(View.VISIBLE);

        quan_number.setText(coupons.size() + "张");

        double sum = 0.0;
        double fansum = 0.0;
        // Each entry is a data map kept by fetchCoupons, for example coupon_money 5 and 3.5 with
        // commission_money 1.2 and 0.8 give sum 8.5 and fansum 2.0; a value that is not a number
        // throws out of this method, and the handler ignores it, leaving the header partly filled.
        for (int i = 0; i < coupons.size(); i++) {
            HashMap hashMap = (HashMap) coupons.get(i);
            sum += Double.valueOf(String.valueOf(hashMap.get("coupon_money")));
            fansum += Double.valueOf(String.valueOf(hashMap.get("commission_money")));
        }


        try {
            // Formats to two decimals in the default locale, so 8.5 is shown as 8.50元; on a format
            // error the raw double is shown instead.
            String amountText = String.format("%.2f", sum);
            kesheng_number.setText(amountText + "元");
        } catch (Exception e) {
            kesheng_number.setText(sum + "元");
        }
        try {
            String amountText = String.format("%.2f", fansum);
            yongjin.setText(amountText + "元");
        } catch (Exception e) {
            yongjin.setText(fansum + "元");
        }

        youhuiquan_number.setText("您有" + coupons.size() + "件商品的优惠券可领取");
    }


    //返回按钮
    @OnClick(R.id.back)
    public void back() {
        // Same rule as the back key: WebView history first, then finish.
        if(this.webView!=null && this.webView.canGoBack()){
            this.webView.goBack();
        }else{
            finish();
        }
    }

    //隐藏整个listview控件
    @OnClick(R.id.close_listview_layout)
    public void close_listview_layout(){
        // Reverses getquan by showing the page again and hiding the coupon list.
        webView.setVisibility(View.VISIBLE);
        list_layout.setVisibility(View.GONE);
    }




    /**
     * 调用页面上的js方法；js方法的返回值会在回调的onResult(String result)中通过result参数返回，回调可为null。
     *
     * @param methodName 页面中的js方法名称
     * @param params 页面中的js方法需要的参数
     * @param jsResultCallback 回调方法，用于获取js方法的返回值
     */
    public void callJavascript(String methodName, ArrayList params, final JsResultCallback jsResultCallback) {
        //拼装带参数的js脚本
        StringBuffer jsParams = new StringBuffer();
        // Builds a call such as javascript:getArr() for an empty list, or javascript:f('a','b')
        // for params a and b, with each value put inside single quotes as it is.
        jsParams.append("javascript:").append(methodName).append("(");
        for (int i = 0; i < params.size(); i++) {
            if (i < params.size() - 1) {
                jsParams.append("'" + params.get(i) + "'");
                jsParams.append(",");
            } else {
                jsParams.append("'" + params.get(i) + "'");
            }
        }
        jsParams.append(")");
        // evaluateJavascript hands back the return value JSON-encoded, which is why callers decode
        // it with Gson; a null callback drops it.
        this.webView.evaluateJavascript(jsParams.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (jsResultCallback != null) {
                    jsResultCallback.onResult(value);
                }
            }
        });
    }


    /**
     * Number of successful answers in the current batch, compared with the item count to know when
     * the batch is done.
     */
    private int completedCount = 0;
    /**
     * True while a batch is in flight, so fetchCoupons ignores new cart data until it finishes,
     * fails or searchBtn clears it.
     */
    private boolean parsing = false;
    private boolean  pageLoaded=false;  //数据完全加载
    /**
     * Data maps with a nonzero coupon_money, read by updateSummary and getquan.
     */
    private ArrayList coupons=new ArrayList<>();



    private Handler handler;
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 carries the cart JSON to fetch coupons for, and what 1 signals that every
                // item of the batch was answered.
                switch (msg.what){
                    case 0:{
                        fetchCoupons(String.valueOf(msg.obj));
                        break;
                    }
                    case 1:{
                        // Clearing parsing before the update lets a new batch start even if
                        // updateSummary throws.
                        parsing=false;
                        try {
                            updateSummary();
                        }catch (Exception e){

                        }
                        break;
                    }
                }
                return false;
            }
        });
    }


    //获取优惠券
    private void fetchCoupons(String cartJson) {
        if (parsing) {
            return;
        }
        parsing = true;
        // Each batch starts from an empty count and coupon list, so answers from an earlier batch
        // are not mixed into the totals.
        completedCount = 0;
        coupons.clear();
        ArrayList cartItems;
        try {
            Gson gson = new Gson();
            // Expects an array of string maps such as [{"shop":"A","title":"B"}]; malformed JSON
            // ends the method in the empty catch below.
            cartItems = gson.fromJson(cartJson,new TypeToken<ArrayList<HashMap<String,String>>>() {}.getType());
            for(int i=0;i<cartItems.size();i++){
                // Final copy so the callbacks can read the item count.
                final ArrayList finalCartItems = cartItems;
                String shop = (String) ((HashMap)cartItems.get(i)).get("shop");
                String title = (String) ((HashMap)cartItems.get(i)).get("title");
                // One request per item; answers can arrive in any order and all add to the shared
                // coupons list.
                GoodsApi.getInstance(ShoppingCartWebViewActivity.this).searchShopGoods(shop, title, new ApiCallback() {
                    @Override
                    public void onFailure(HashMap map) {
                        // A failure clears parsing but is not counted toward completedCount.
                        parsing=false;
                    }

                    @Override
                    public void onSuccess(HashMap map) {
                        // Counted on every answer, with or without a coupon, so the summary is
                        // posted once the last answer of the batch arrives.
                        completedCount++;
                        // Skips data that is empty once quotes are stripped; the answer was
                        // already counted above.
                        if(!TextUtils.isEmpty(String.valueOf(map.get("data")).replaceAll("\"", ""))){
                            String coupon_money = String.valueOf(((HashMap) map.get("data")).get("coupon_money"));
                            // coupon_money 5 is kept, while 0, 0.0 or an empty value is dropped;
                            // any other text, such as 0.00, is kept.
                            if(!TextUtils.isEmpty(coupon_money)&&!"0".equals(coupon_money)&&!"0.0".equals(coupon_money)) {
                                coupons.add((HashMap) map.get("data"));
                            }
                        }
                        // With three cart items the third success posts what 1, which runs
                        // updateSummary on the UI thread.
                        if (completedCount == finalCartItems.size()) {
                            handler.sendEmptyMessage(1);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }


    /**
     * 我要领券
     */
    @OnClick(R.id.getquan)
    public void getquan(){
        webView.setVisibility(View.GONE);
        list_layout.setVisibility(View.VISIBLE);
        ArrayList list = new ArrayList();
        // The list starts with an empty string ahead of the coupon maps, so the adapter gets
        // coupons.size() + 1 items.
        list.add("");
        list.addAll(coupons);
        SearchRsultListAdapter1 adapter = new SearchRsultListAdapter1( ShoppingCartWebViewActivity.this, list);
        // A new layout manager and adapter are set on each tap, so the list reflects coupons as it
        // is at that moment.
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(ShoppingCartWebViewActivity.this));
        listView.setAdapter(adapter);

    }

}
