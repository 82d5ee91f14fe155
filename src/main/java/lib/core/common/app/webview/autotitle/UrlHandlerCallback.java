/*
 * Handles the web screen's handler messages. Every message first closes the loading dialog if it
 * is showing. Then 11 and 12 open the Taobao goods screen, 21 opens the JD one and 31 opens the
 * PDD one, each with msg.obj as the "good" extra. Code -1 and any other code stop after closing
 * the dialog, and the method always returns false.
 */
package lib.core.common.app.webview.autotitle;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;

import java.util.HashMap;

import app.dialog.LoadingDialog;

/**
 * The screen's messages: -1 ends the loading, 11/12 (Taobao/Tmall), 21 (JD) and 31 (PDD) open
 * the goods screen of that platform with the goods in msg.obj.
 */
public class UrlHandlerCallback implements Handler.Callback {

    private final AutoTitleWebViewActiuvity activity;

    public UrlHandlerCallback(AutoTitleWebViewActiuvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The dialog is closed before the switch, so failures (-1) and goods results both end the
        // loading state.
        LoadingDialog loadingDialog = AutoTitleWebViewActiuvity.getLoadingDialog(activity);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Class<?> target;
        switch (message.what) {
            case 11:
            case 12:
                target = ShopTaobaoInfoactivity.class;
                break;
            case 21:
                target = ShopJingDongInfoactivity.class;
                break;
            case 31:
                target = ShopPddInfoactivity.class;
                break;
            default:
                return false;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtra("good", (HashMap) message.obj);
        activity.startActivity(intent);
        return false;
    }
}
