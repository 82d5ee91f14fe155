package com.by.yuquan.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the click and dismiss broadcasts of the notifications MyNotificationService shows.
 * "MSG" holds the raw push message, "ACTION" is 10 for a click and 11 for a dismiss. Both are
 * reported to the push SDK; a click also opens the app.
 */
public class NotificationBroadcast extends BroadcastReceiver {
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("MSG");
        int action = intent.getIntExtra("ACTION", -1);
        try {
            UMessage msg = new UMessage(new JSONObject(message));
            switch (action) {
                case ACTION_CLICK:
                    UTrack.getInstance(context).trackMsgClick(msg);
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launch != null) {
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launch);
                    }
                    break;
                case ACTION_DISMISS:
                    UTrack.getInstance(context).trackMsgDismissed(msg);
                    break;
            }
            MyNotificationService.lastMessage = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
