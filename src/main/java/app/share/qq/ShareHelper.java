/*
 * Builds share requests for the Tencent QQ SDK and hands them to it for QQ or Qzone. One shared
 * helper is kept per context, and every share method first replaces the extras bundle, then passes
 * it with the context, cast to Activity, to the SDK client. The two private methods post that call
 * to the given handler, while shareToQq calls the SDK at once on the caller's thread.
 */
package app.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.by.yuquan.app.AppApplication;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareHelper {

    private Context context;

    private Bundle extras;

    private static ShareHelper instance;

    private Tencent api;

    /**
     * Static accessors that the posted runnables use to read the helper's fields when they run.
     */
    public static Context getContext(ShareHelper helper) {
        return helper.context;
    }

    public static Bundle getExtras(ShareHelper helper) {
        return helper.extras;
    }

    public static Tencent getApi(ShareHelper helper) {
        return helper.api;
    }

    public ShareHelper(Context context) {
        this.context = context;
        // The SDK client is created with the application's bizId, turned into a string, as its app
        // id.
        this.api = Tencent.createInstance(String.valueOf(AppApplication.bizId), context);
    }

    /**
     * Returns the shared instance, rebuilt whenever a different context is passed. That context
     * must be an Activity, since every share casts it to one.
     */
    public static ShareHelper getInstance(Context context) {
        // Contexts are compared by reference, so an equal but distinct context object still
        // rebuilds the helper and its SDK client.
        if (instance == null || instance.context != context) {
            instance = new ShareHelper(context);
        }
        return instance;
    }

    private void shareApp(Handler handler, String appPath, IUiListener listener) {
        this.extras = new Bundle();
        this.extras.putInt("req_type", 5);

        // The runnable reads extras when it runs, not when it is posted, so a share started before
        // then replaces the bundle this one sends.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getApi(ShareHelper.this).shareToQQ((Activity) getContext(ShareHelper.this), getExtras(ShareHelper.this), listener);
            }
        });
    }

    private void shareToQzone(Handler handler, String title, String summary, String targetUrl, ArrayList<String> imageUrl, IUiListener listener) {
        this.extras = new Bundle();
        this.extras.putInt("req_type", 1);
        this.extras.putString("title", title);
        this.extras.putString("summary", summary);
        this.extras.putString("targetUrl", targetUrl);
        // Here imageUrl is stored as a string list, while shareToQq stores a single string under
        // the same key.
        this.extras.putStringArrayList("imageUrl", imageUrl);

        handler.post(new Runnable() {
            @Override
            public void run() {
                getApi(ShareHelper.this).shareToQzone((Activity) getContext(ShareHelper.this), getExtras(ShareHelper.this), listener);
            }
        });
    }

    public void shareToQq(Handler handler, String title, String summary, String targetUrl, String imageUrl, String cflag, IUiListener listener) {
        this.extras = new Bundle();
        this.extras.putInt("req_type", 1);
        this.extras.putString("title", title);
        this.extras.putString("summary", summary);
        this.extras.putString("targetUrl", targetUrl);
        this.extras.putString("imageUrl", imageUrl);
        this.extras.putString("cflag", cflag);

        this.api.shareToQQ((Activity) this.context, extras, listener);
    }
}
