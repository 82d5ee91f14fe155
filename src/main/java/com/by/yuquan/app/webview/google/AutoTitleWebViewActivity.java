/*
 * Shows a web page in an activity titled from the page and turns taps on shop detail links into
 * native product screens. Every navigation passes through the web view client, which parses
 * Taobao, Tmall and JD detail URLs. A match calls requestGoodsDetail, which shows a loading dialog
 * and asks GoodsApi for item data. The API callbacks post a Message whose what is the shop code,
 * or -1 on failure, to the handler from initHandler, which dismisses the dialog and opens the
 * matching detail activity. The "final_url" extra turns this interception off.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base1.DWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.dialog.LoadingDialog;
import app.api.goods.ApiCallback;
import app.api.goods.GoodsApi;
import app.jsbridge3.JsBridge2;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWebViewActivity extends BaseActivity {
	@BindView(R.id.webView)
	public DWebView webView;
	private boolean finalUrl = false;
	private LoadingDialog loadingDialog ;
	private Handler handler;
	/**
	 * The title bar back button steps back in web history and closes the activity only when there
	 * is no history left.
	 */
	@OnClick(R.id.titleBar_back)
	public void back(){
		if (webView.canGoBack()){
			webView.goBack();
		}else {
			finish();

		}

	}

	// msg: 11淘宝 12天猫 21京东 31拼多多
	private void requestGoodsDetail(final int msg, String itemId) {
		// Codes 11 and 12 use fetchItemRecord, 31 uses fetchItemInfoW, and 21 uses
		// fetchGoodsRelation with the code sent as a string. The dialog is shown here and only the
		// handler dismisses it.
		loadingDialog.show();
		if (msg != 21){
			if (msg == 31){
				GoodsApi.getInstance(this).fetchItemInfoW(itemId, new ApiCallback() {
					@Override
					public void onFailure(HashMap data) {
						handler.sendEmptyMessage(-1);
					}

					@Override
					public void onSuccess(HashMap data) {
						HashMap map = (HashMap) data.get("data");
						if (map != null){
							Message message = new Message();
							message.what = msg;
							message.obj = map;
							handler.sendMessage(message);
						}
					}
				});

			}else {
				GoodsApi.getInstance(this).fetchItemRecord(itemId, new ApiCallback() {
					@Override
					public void onFailure(HashMap data) {
						handler.sendEmptyMessage(-1);
					}

					@Override
					public void onSuccess(HashMap data){
						Message message = new Message();
						message.what = msg;
						message.obj = data.get("data");
						handler.sendMessage(message);
					}
				});
			}

		}else {
			GoodsApi.getInstance(this).fetchGoodsRelation(String.valueOf(msg), itemId, new ApiCallback() {
				@Override
				public void onFailure(HashMap data) {
					handler.sendEmptyMessage(-1);
				}

				@Override
				public void onSuccess(HashMap data) {
					if (data.get("data") != null){
						try {
							// The first element of the "data" list must carry a non-empty
							// origin_id; if it does not, or a cast or index fails, -1 is posted.
							if (((HashMap)((ArrayList) data.get("data")).get(0)).get("origin_id") == null || TextUtils.isEmpty(String.valueOf(((HashMap)((ArrayList) data.get("data")).get(0)).get("origin_id")))){
								handler.sendEmptyMessage(-1);
								return;
							}else {
								HashMap map = (HashMap)((ArrayList) data.get("data")).get(0);
								Message message = new Message();
								message.what = msg;
								message.obj = map;
								handler.sendMessage(message);
							}
						}catch (Exception e){
							handler.sendEmptyMessage(-1);
						}
					}
					handler.sendEmptyMessage(-1);

				}
			});
		}



	}

	private void initHandler() throws Exception {
		// Built in onCreate on the main thread, so messages from API callbacks on any thread are
		// handled on the UI thread.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				Intent intent = null;
				switch (message.what){
					case -1:
						if (loadingDialog != null && loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						return false;

					case 11:
					case 12:
						if (loadingDialog != null && loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						 // Each shop code opens its own detail activity with the item map as the
						 // "good" extra; codes 11 and 12 share the Taobao screen.
						 intent = new Intent(AutoTitleWebViewActivity.this, ShopTaobaoInfoactivity.class);
						intent.putExtra("good", (HashMap) message.obj);
						startActivity(intent);

						break;
					case 21:
						if (loadingDialog != null && loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						 intent = new Intent(AutoTitleWebViewActivity.this, ShopJingDongInfoactivity.class);
						intent.putExtra("good", (HashMap) message.obj);
						startActivity(intent);
						break;

					case 31:
						if (loadingDialog != null && loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						 intent = new Intent(AutoTitleWebViewActivity.this, ShopPddInfoactivity.class);
						intent.putExtra("good", (HashMap) message.obj);
						startActivity(intent);
						break;
				}
				return false;
			}
		});
	}

	private boolean parseShopUrl(String url){

		// getQueryParameter throws on opaque URIs such as mailto:, and that case counts as no
		// match.
		Uri goodsUrl = Uri.parse(url);
		String itemId;
		try {
			itemId = goodsUrl.getQueryParameter("id");
		}catch (Exception e){
			return false;
		}
		// Taobao and Tmall links need an id query parameter plus "detail" in the URL; Taobao is
		// checked first, so a URL containing both shop words gets code 11.
		if (!TextUtils.isEmpty(itemId) && url.contains("taobao") && url.contains("detail")){
			requestGoodsDetail(11,itemId);
			return true;
		}else if (!TextUtils.isEmpty(itemId) && url.contains("tmall") && url.contains("detail")){
			requestGoodsDetail(12,itemId);
			return true;
		}else if (url.contains("jd") && url.contains("product") ){
			// JD ids come from the path: for a URL ending in /100.html the text between the last
			// slash and .html is 100. If .html is missing (-1) or comes before the last slash, the
			// URL loads as a normal page.
			int indexOf = url.lastIndexOf("/");
			int endIndex = url.indexOf(".html");
			// 取不到商品id时按普通页面处理
			if (endIndex > indexOf) {
				itemId = url.substring(indexOf + 1,endIndex);
				requestGoodsDetail(21,itemId);
				return true;
			}
		}
		return false;
	}
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife assigns webView here, so binding must come before any use of it.
		setContentView(R.layout.autotitlewebviewactiuvity_layout);
		unbinder = ButterKnife.bind(this);
		DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		// Registers the bridge without a namespace. initHandler declares Exception, and anything
		// it throws is caught and ignored.
		webView.addJavascriptObject(new WebJsBridge(this), null);
		try{
			initHandler();
		}catch (Exception e){}
		loadingDialog = new LoadingDialog(this, R.style.common_dialog);


		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (finalUrl && url.contains("pinduoduo://")){
					return true;
				}
				final String rawUrl = url;
				//没有http协议时补全为https
				if (!url.contains("http") && url.contains("//")){
					url = "https:"+url.substring(url.indexOf("//"));
				}
					if (!finalUrl && parseShopUrl(url)){
						return true;
					} else  {
						if (rawUrl.contains("http://") || rawUrl.contains("https://")) {
							return super.shouldOverrideUrlLoading(view, url);
						}else {
							return true;
						}
					}

			}		});


		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView webView, int i) {
				super.onProgressChanged(webView, i);
			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				// Each page title replaces the activity's title text.
				AutoTitleWebViewActivity.this.setTitleText(title);
				super.onReceivedTitle(webView, title);
			}
		});


		// finalUrl is read before loadUrl, so it is in place for the first navigation callback.
		String url = getIntent().getStringExtra("url");
		finalUrl = getIntent().getBooleanExtra("final_url",false);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back first walks web history; with none left it finishes the activity and still passes
		// the event to super.
		if(keyCode== KeyEvent.KEYCODE_BACK && webView != null){
			if(webView.canGoBack()){
				webView.goBack();
				return true;
			}
		}
		if(keyCode== KeyEvent.KEYCODE_BACK ){
			finish();
		}
		return super.onKeyDown(keyCode,event);
	}
	/**
	 * Exposes JsBridge2's behaviour unchanged with this activity as its context; onCreate
	 * registers it.
	 */
	public class WebJsBridge extends JsBridge2 {
		public WebJsBridge(Context context) {
			super(context);
		}

	}
}
