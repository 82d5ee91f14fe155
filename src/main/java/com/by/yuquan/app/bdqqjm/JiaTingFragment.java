/*
 * Uses a WebView created in code as the fragment's view and loads a page under the API base URL,
 * passing the stored token as a query parameter. The fragment is registered with EventBus from
 * onCreate to onDestroy. Each BackEvent either steps back in the web history or finishes the
 * activity.
 */
package com.by.yuquan.app.bdqqjm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.by.yuquan.app.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;

/**
 * "我的家庭" page of the parcel screen: the family page of the parcel web pages. The back key on
 * this page arrives as a BackEvent and steps back in the page's history.
 */
public class JiaTingFragment extends BaseFragment {

    private WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which is longer than the view's life;
        // onBackEvent therefore checks webView before using it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        rootView = webView;
        // A missing token becomes the empty string, so the URL then ends in "token=".
        String token = String.valueOf(SharedPrefs.get(getActivity(), "TOKEN", ""));
        webView.loadUrl(ApiEndpoints.getInstance().baseUrl + "/Public/vues/bdqh5/jiating.html?token=" + token);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackEvent(BackEvent event) {
        // Delivered on the main thread to every registered instance; when the page has no history,
        // the hosting activity is finished.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            // The WebView is destroyed after unregistering, so no BackEvent reaches it afterwards.
            webView.destroy();
        }
    }
}
