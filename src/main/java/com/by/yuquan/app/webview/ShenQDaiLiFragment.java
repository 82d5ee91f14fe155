/*
 * Fragment host for the same web page. createJsBridge supplies a JsBridge2 subclass that only
 * calls setShowBack("0"), createBridge returns null, and the layout is the one the activity uses.
 */
package com.by.yuquan.app.webview;

import android.content.Context;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;

import app.jsbridge3.JsBridge2;
import app.jsbridge3.JsBridge;

public class ShenQDaiLiFragment extends BaseWebViewFragment1 {

    @Override
    public JsBridge2 createJsBridge() {
        return new FragmentJsBridge(getContext());
    }


    @Override
    public JsBridge createBridge() {
        return null;
    }

    @Override
    public void onInitData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.basewebviewactivity_layout;
    }

    public class FragmentJsBridge extends JsBridge2 {

        public FragmentJsBridge(Context context) {
            super(context);
            setShowBack("0");
        }
    }
}
