/*
 * Passes the server's PDD goods answer to the web screen's handler. A non-null data map goes out
 * under the constructor's message code, and 31 opens the PDD goods screen. A missing map or a
 * failed request sends -1, which only closes the loading dialog.
 */
package lib.core.common.app.webview.autotitle;

import android.os.Message;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;

import java.util.HashMap;

import app.api.goods.ApiCallback;

/** The server's PDD goods: when it has data, the goods screen opens. */
public class ProductCallback implements ApiCallback {

    private final AutoTitleWebViewActiuvity activity;
    private final int type;

    public ProductCallback(AutoTitleWebViewActiuvity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(HashMap data) {
        HashMap map = (HashMap) data.get("data");
        if (map != null) {
            Message message = new Message();
            message.what = type;
            message.obj = map;
            AutoTitleWebViewActiuvity.getHandler(activity).sendMessage(message);
        } else {
            // Sending -1 makes sure the loading dialog closes even when there are no goods to
            // show.
            AutoTitleWebViewActiuvity.getHandler(activity).sendEmptyMessage(-1);
        }
    }

    @Override
    public void onFailure(HashMap data) {
        AutoTitleWebViewActiuvity.getHandler(activity).sendEmptyMessage(-1);
    }
}
