package app.ui.adapter;

import android.os.Message;

import app.api.goods.ApiCallback;

import java.util.HashMap;

/**
 * Only success is acted on. what 0 with the button sets its label to "做任务". Failure does nothing
 * here.
 */
public class ClaimTaskCallback implements ApiCallback {
		public final TaskClickListener listener;

	public ClaimTaskCallback(TaskClickListener listener) { this.listener = listener; }
		@Override public void onFailure(HashMap faMap) { }

		@Override
		public void onSuccess(HashMap map) {
			Message message = new Message();
			message.what = 0;
			message.obj = listener.holder.actionButton;
			SigninTaskAdapter.getHandler(listener.adapter).sendMessage(message);
		}
	}
