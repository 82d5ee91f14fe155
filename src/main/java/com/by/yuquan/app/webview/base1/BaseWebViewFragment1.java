/*
 * Hosts a web page from the Tencent smtt web view SDK inside a fragment and connects it to a
 * JavaScript bridge. onCreateView inflates the layout from getLayoutId, finds the web view,
 * applies settings and sizes the top bar. It then runs initWebView, which registers the bridge,
 * installs the navigation and progress clients and loads the host activity's "url" extra.
 * Subclasses must supply createJsBridge and may swap the layout through getCode. uploadFiles lets
 * bridge code call a named page function and get its return value, and it only works until
 * onDestroyView destroys the web view and nulls the field.
 */
package com.by.yuquan.app.webview.base1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridgeHost;
import app.jsbridge3.JsResultCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 浏览器基类
 */
public abstract class BaseWebViewFragment1 extends BaseFragment implements JsBridgeHost {


	/**
	 * Set in onCreateView and reset to null in onDestroyView; every method that touches it assumes
	 * it runs between those two points.
	 */
	public DWebView webView;
	public LinearLayout webFrameLayout;
	public LinearLayout topBar;
	public ProgressBar progressBar;
	/**
	 * Holds createJsBridge's result, or createBridge's when that was null; getBridge hands it out.
	 */
	public JsBridge bridge;
	/**
	 * Latest title the page reported, updated in onReceivedTitle; null until the first title
	 * arrives.
	 */
	public String pageTitle;

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Order matters: the web view must be found before configureWebSettings, and initWebView
		// runs last so the page loads only after settings, top bar and progress bar exist. Remote
		// debugging is turned on only for debuggable builds.
		this.rootView = inflater.inflate(getLayoutId(), null);
		this.webView = rootView.findViewById(R.id.webView);
		this.webFrameLayout = rootView.findViewById(R.id.webFrameLayout);
		DWebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		this.progressBar = rootView.findViewById(R.id.progressBar);
		configureWebSettings();
		setupTopBar();
		initWebView();
		// The superclass result is ignored; the method returns the layout it inflated itself.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	/**
	 * 配置WebView的设置
	 */
	private void configureWebSettings() {
		WebSettings webSettings = webView.getSettings();
		//支持js
		webSettings.setJavaScriptEnabled(true);
		//支持通过JS打开新窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//禁止访问文件
		webSettings.setAllowFileAccess(false);
		//布局算法
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//支持缩放
		webSettings.setSupportZoom(true);
		//启用内置缩放控件
		webSettings.setBuiltInZoomControls(true);
		//支持viewport宽度
		webSettings.setUseWideViewPort(true);
		//支持多窗口
		webSettings.setSupportMultipleWindows(true);
		//开启应用缓存
		webSettings.setAppCacheEnabled(true);
		//开启DOM存储
		webSettings.setDomStorageEnabled(true);
		//定位
		webSettings.setGeolocationEnabled(true);
		// Long.MAX_VALUE leaves the application cache with no practical size cap.
		long maxSize = Long.MAX_VALUE;
		// 设置H5缓存的最大值
		webSettings.setAppCacheMaxSize(maxSize);
		// Lets pages start audio or video without a tap.
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		//缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//以概览模式加载页面
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webView.requestFocus();
	}

	private void setupTopBar() {
		topBar = rootView.findViewById(R.id.topbar_layout);
		topBar.setVisibility(View.VISIBLE);

		// A height of zero keeps the layout's own height; any other value sets the bar to exactly
		// the status bar height. An "immersive" extra of true on the launching intent hides the
		// bar regardless.
		int topBarHeight = getStatusBarHeight();
		if (topBarHeight != 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout
					.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topBarHeight);
			topBar.setLayoutParams(layoutParams);
			topBar.setVisibility(View.VISIBLE);
		}
		if (getActivity().getIntent().getBooleanExtra("immersive", false)) {
			topBar.setVisibility(View.GONE);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public String getUrl() {
		// Reads the "url" extra of the host activity's intent, so the fragment must be attached to
		// an Activity context; returns null when no extra was sent.
		return ((Activity) getContext()).getIntent().getStringExtra("url");
	}

	@SuppressLint("JavascriptInterface")
	public void initWebView() {
		final String url = getUrl();
		((Activity) getContext()).getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// The subclass bridge wins; createBridge is only asked when createJsBridge returns null,
		// and by default it also returns null.
		bridge = createJsBridge();
		if (bridge == null) {
			bridge = createBridge();
		}
		webView.addJavascriptObject(bridge, null);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("http://") || url.contains("https://")) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					return true;
				}
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden, the web view shown and the reload hook run. This
				// happens for every load that reaches 100, including later navigations and loads
				// started by reloadUrl, so reload implementations must tolerate repeat calls.
				if (newProgress == 100) {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);
					}
					reload();
				} else {
					if (progressBar != null) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
				pageTitle = title;
			}
		});
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// Reflection calls setAllowUniversalAccessFromFileURLs(true) on API 16 and above;
				// a missing method or failed call is only printed, and loading continues.
				Method method = webView.getSettings().getClass().getMethod(
						"setAllowUniversalAccessFromFileURLs", boolean.class);
				if (method != null) {
					method.invoke(webView.getSettings(), true);
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		// An empty or missing url leaves the web view blank until something else loads a page.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void uploadFiles(String callbackName, final ArrayList args, final JsResultCallback callback) {
		// Builds a javascript: URL that calls callbackName with every argument as a JSON string
		// literal. For "cb" and args [1, "x"] the result is javascript:cb("1","x"), and empty args
		// give javascript:cb(). Values are stringified first, so numbers and null arrive as
		// strings.
		final StringBuffer url = new StringBuffer("javascript:");
		url.append(callbackName);
		url.append("(");
		for (int i = 0; i < args.size(); i++) {
			if (i < args.size() - 1) {
				url.append(JSONObject.quote(String.valueOf(args.get(i))));
				url.append(",");
			} else {
				url.append(JSONObject.quote(String.valueOf(args.get(i))));
			}
		}
		url.append(")");
		// The page function's return value, as the web view serialises it, goes to callback when
		// one was given.
		webView.evaluateJavascript(url.toString(), new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String value) {
				if (callback != null) {
					callback.onResult(value);
				}
			}
		});
	}

	/**
	 * Returns the object exposed to page script; returning null falls back to createBridge.
	 */
	public abstract JsBridge createJsBridge();

	/** A bridge for pages whose createJsBridge supplies none. */
	public JsBridge createBridge() {
		return null;
	}

	@Override
	public JsBridge getBridge() {
		return bridge;
	}

	/**
	 * The layout must contain webView, webFrameLayout, progressBar and topbar_layout, because
	 * onCreateView and setupTopBar look them up.
	 */
	public int getLayoutId() {
		return getCode();
	}

	@Override
	public int getCode() {
		return R.layout.basewebviewactivity_layout;
	}

	/** Called each time the page has loaded. */
	@Override
	public void reload() {
	}

	/**
	 * Loads the original intent URL again, not the page the user has navigated to.
	 */
	public void reloadUrl() {
		final String url = getUrl();
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE, and only works after onCreateView has found
	 * topBar.
	 */
	public void setTopBarVisibility(int state) {
		topBar.setVisibility(state);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The content is blanked and the history cleared before the view is detached and
		// destroyed. The field is then nulled so later callers can check it.
		if (webView != null) {
			//清空内容后再销毁
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
	}


}
