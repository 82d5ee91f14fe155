/*
 * Web page activity for comments whose layout, script bridge and title handling plug into its base
 * class. Both bridge factories return a fresh CommentWebViewHelper. reload sets the title from
 * pageTitle and installs a back handler that walks the web history before closing.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Context;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;

import app.jsbridge3.JsBridge;
import app.jsbridge3.JsBridge2;

public class AllPingLunAutoTitleWebViewActiuvity extends BaseWebViewActivity1{
    @Override
    public int getCode() {
        return R.layout.allpinglunautotitlewebviewactiuvity_layout;
    }

    @Override
    public JsBridge getBridge() {
        return new CommentWebViewHelper(this);
    }

    public class CommentWebViewHelper extends JsBridge2 {
        public CommentWebViewHelper(Context mContext) {
            super(mContext);
        }
    }

    @Override
    public JsBridge createWebHelper() {
        return new CommentWebViewHelper(this);
    }
    @Override
    public void reload(){
        setTitle(pageTitle);
        titleBarBack.setOnClickListener(new BackClickListener());
    }

    /**
     * 监听返回--是否退出程序
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // While history remains, the page goes back one step; with none left, the activity
            // finishes.
            if (webView!=null && !webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        }
    }
}
