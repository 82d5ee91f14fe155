/*
 * Takes the server's list of goods for a JD item and sends only the first entry to the web
 * screen's handler, under the constructor's message code. The entry must have a non-empty
 * origin_id. Any other outcome, including a failed request, sends -1, which closes the loading
 * dialog.
 */
package lib.core.common.app.webview.autotitle;

import android.os.Message;
import android.text.TextUtils;

import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.goods.ApiCallback;

/** The server's goods related to a JD item: the first one with an origin id opens the goods screen. */
public class TypedProductCallback implements ApiCallback {

    private final AutoTitleWebViewActiuvity activity;
    private final int type;

    public TypedProductCallback(AutoTitleWebViewActiuvity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(HashMap data) {
        // A null or empty list, or an entry that is not a map, throws inside this try. That
        // exception is swallowed, and control falls through to the -1 message below.
        try {
            HashMap map = (HashMap) ((ArrayList) data.get("data")).get(0);
            if (map.get("origin_id") != null && !TextUtils.isEmpty(String.valueOf(map.get("origin_id")))) {
                Message message = new Message();
                message.what = type;
                message.obj = map;
                AutoTitleWebViewActiuvity.getHandler(activity).sendMessage(message);
                return;
            }
        } catch (Exception ignored) {
        }
        AutoTitleWebViewActiuvity.getHandler(activity).sendEmptyMessage(-1);
    }

    @Override
    public void onFailure(HashMap data) {
        AutoTitleWebViewActiuvity.getHandler(activity).sendEmptyMessage(-1);
    }
}
