package app.ui.adapter;

import android.os.Message;

import app.api.goods.ApiCallback;

import java.util.HashMap;

/**
 * Success of a newbie reward claim sends what 2, asking SigninActivity to reload the task list.
 * Failure is ignored.
 */
public class RewardRefreshCallback implements ApiCallback {
    public final TaskClickListener listener;

    public RewardRefreshCallback(TaskClickListener listener) { this.listener = listener; }
        @Override public void onFailure(HashMap faMap) { }

        @Override
        public void onSuccess(HashMap map) {
            Message message = new Message();
            message.what = 2;
            SigninTaskAdapter.getHandler(listener.adapter).sendMessage(message);
        }
    }
