/*
 * Forwards the server's answer about a Taobao or Tmall item to the web screen's handler. On
 * success the data part goes out under the message code given at construction. On failure, message
 * -1 only closes the loading dialog.
 */
package lib.core.common.app.webview.autotitle;

import android.os.Message;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;

import java.util.HashMap;

import app.api.goods.ApiCallback;

/** The server's record of a Taobao/Tmall item: its data opens the goods screen. */
public class ItemCallback implements ApiCallback {

    private final AutoTitleWebViewActiuvity activity;
    /**
     * The handler message code; UrlHandlerCallback opens the Taobao goods screen for 11 or 12.
     */
    private final int type;

    public ItemCallback(AutoTitleWebViewActiuvity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(HashMap data) {
        Message message = new Message();
        message.what = type;
        message.obj = data.get("data");
        AutoTitleWebViewActiuvity.getHandler(activity).sendMessage(message);
    }

    @Override
    public void onFailure(HashMap data) {
        AutoTitleWebViewActiuvity.getHandler(activity).sendEmptyMessage(-1);
    }
}
