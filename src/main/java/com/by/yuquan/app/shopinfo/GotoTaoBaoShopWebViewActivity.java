/*
 * Intercepts product page links in a WebView, looks each product up through GoodsApi and opens a
 * native detail screen. shouldOverrideUrlLoading hands every URL to handleUrl, which classifies it
 * as type 11, 12 or 21 and calls fetchGoodsThenOpen. The API callback posts the result to a
 * Handler as a Message whose what is that type, and handleMessage starts the matching activity
 * with the product map as the "good" extra. initHandler runs before the clients are installed, so
 * the handler exists before any link can be claimed.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class GotoTaoBaoShopWebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;

    /**
     * Static accessor that lets the anonymous client reach the private handleUrl.
     */
    public static boolean dispatchUrl(GotoTaoBaoShopWebViewActivity activity, String url) {
        return activity.handleUrl(url);
    }

    public static Handler getHandler(GotoTaoBaoShopWebViewActivity activity) {
        return activity.handler;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gototaobaoshopwebviewactivity_layout);
        unbinder = ButterKnife.bind(this);
        // Runs before the clients are set, so any callback posting a message finds a handler.
        initHandler();
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result means the URL was claimed and the WebView must not load it.
                if (dispatchUrl(GotoTaoBaoShopWebViewActivity.this, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework default forwards to the String overload, so this path also reaches
                // dispatchUrl.
                return super.shouldOverrideUrlLoading(view, request);
            }


        };

        chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title becomes the activity title.
                setTitle(title);
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Types 11 and 12 fetch an item record and post the response's data as it is; the handler
     * ignores a null. Type 21 fetches the goods relation and posts the first list entry only if
     * its origin_id is present. Other types and failed requests post nothing.
     */
    private void fetchGoodsThenOpen(final int type, String id) {
        if (type == 11 || type ==  12) {
            GoodsApi.getInstance(this).fetchItemRecord(id, new ApiCallback() {
                @Override
                public void onSuccess(HashMap response) {
                    Message msg = new Message();
                    msg.what = type;
                    msg.obj = response.get("data");
                    handler.sendMessage(msg);
                }

                @Override
                public void onFailure(HashMap response) {

                }
            });
        } else if (type == 21) {
            GoodsApi.getInstance(this).fetchGoodsRelation(String.valueOf(type), id, new ApiCallback() {
                @Override
                public void onSuccess(HashMap response) {
                    if (response.get("data") != null) {
                        try {
                            // String.valueOf yields "null" for a missing key, hence the extra
                            // check below. An empty list or an unexpected shape throws and is
                            // swallowed, so nothing opens.
                            String origin_id = String.valueOf(((HashMap) ((ArrayList) response.get("data")).get(0)).get("origin_id"));
                            if (!TextUtils.isEmpty(origin_id) && !"null".equals(origin_id)) {
                                Message msg = new Message();
                                msg.what = type;
                                msg.obj = ((ArrayList) response.get("data")).get(0);
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(HashMap response) {

                }
            });
        }
    }

    /**
     * Returns true only when a fetch was started. Example: a URL containing "tmall" and "detail"
     * with the query id=42 starts a type 12 fetch for "42". The "taobao" test runs first, so a URL
     * matching both becomes type 11.
     */
    private boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        String id = "";
        try {
            // getQueryParameter throws on non-hierarchical URIs such as mailto:, and such URLs are
            // left for the WebView to load.
            id = uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }
        if (!TextUtils.isEmpty(id) && url.contains("taobao") && url.contains("detail")) {
            fetchGoodsThenOpen(11, id);
            return true;
        }
        if (!TextUtils.isEmpty(id) && url.contains("tmall") && url.contains("detail")) {
            fetchGoodsThenOpen(12, id);
            return true;
        }
        // This branch needs no id query; the product id comes from the path instead. For
        // ".../product/100.html", start points past the last slash and end at ".html", giving
        // "100". Without ".html" end is -1, below start, so the URL is not claimed.
        if (url.contains("jd") && url.contains("product")) {
            int start = url.lastIndexOf("/") + 1;
            int end = url.indexOf(".html");
            if (end >= start) {
                String productId = url.substring(start, end);
                fetchGoodsThenOpen(21, productId);
                return true;
            }
        }
        return false;
    }

    /**
     * Created on the main thread in onCreate, so messages posted from API callbacks are handled
     * there.
     */
    private Handler handler;

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // what carries the type from fetchGoodsThenOpen: 11 and 12 open the same detail
                // screen, and 21 opens another. Returning false lets the Handler's own
                // handleMessage run as well.
                switch (msg.what) {
                    case 11:
                    case 12: {
                        if (msg.obj != null) {
                            Intent i = new Intent();
                            i.setClass(GotoTaoBaoShopWebViewActivity.this, ShopTaobaoInfoactivity.class);
                            try {
                                i.putExtra("good", (HashMap) msg.obj);
                                startActivity(i);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                    case 21: {
                        if (msg.obj != null) {
                            Intent i = new Intent();
                            i.setClass(GotoTaoBaoShopWebViewActivity.this, ShopJingDongInfoactivity.class);
                            try {
                                i.putExtra("good", (HashMap) msg.obj);
                                startActivity(i);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history steps back and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {     //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        // Without history the activity finishes, and the key still goes on to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
