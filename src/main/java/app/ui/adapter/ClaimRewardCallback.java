package app.ui.adapter;

import android.os.Message;

import app.api.goods.ApiCallback;

import java.util.HashMap;

/**
 * On failure, sends what 2 so the handler reloads the list through SigninActivity. Success does
 * nothing here.
 */
public class ClaimRewardCallback implements ApiCallback {
		public final TaskClickListener listener;

		public ClaimRewardCallback(TaskClickListener listener) { this.listener = listener; }
		@Override public void onSuccess(HashMap map) { }

		@Override
		public void onFailure(HashMap faMap) {
			Message message = new Message();
			message.what = 2;
			SigninTaskAdapter.getHandler(listener.adapter).sendMessage(message);
		}
	}
