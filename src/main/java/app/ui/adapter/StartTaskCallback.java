package app.ui.adapter;

import android.os.Message;

import app.api.goods.ApiCallback;

import java.util.HashMap;

/**
 * On success, sends what 1 with the button, so the handler shows "进行中" on the gray background.
 * Failure does nothing.
 */
public class StartTaskCallback implements ApiCallback {
    public final TaskClickListener listener;

    public StartTaskCallback(TaskClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(HashMap faMap) {
    }

    @Override
    public void onSuccess(HashMap map) {
        Message message = new Message();
        message.what = 1;
        message.obj = listener.holder.actionButton;
        SigninTaskAdapter.getHandler(listener.adapter).sendMessage(message);
    }
}
