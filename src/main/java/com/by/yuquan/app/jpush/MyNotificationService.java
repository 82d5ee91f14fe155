/*
 * Shows a message that arrives in the start intent's "UmengMsg" extra as a single system
 * notification. onStartCommand parses the JSON, reports the previously shown message as dismissed
 * through UTrack, then calls showNotification. showNotification clears every existing notification
 * from the app and builds a new one, creating a channel first on Android O and above. It also
 * attaches click and delete PendingIntents that broadcast to NotificationBroadcast with the raw
 * message and an ACTION marker. The static lastMessage links the calls: each one shown is stored
 * there and reported as dismissed when the next message arrives.
 */
package com.by.yuquan.app.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.by.yuquan.app.R;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationService;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationService extends Service {

    private static final String TAG = UmengNotificationService.class.getName();
    /**
     * Static, so it outlives a single start command. It is written in showNotification and read at
     * the next onStartCommand.
     */
    public static UMessage lastMessage = null;

    /**
     * use NotificationManager to notify
     */
    private void showNotification(final UMessage message) {
        // The notification id is random. Because cancelAll runs first, only the notification
        // posted last is still visible.
        final Random random = new Random(System.nanoTime());
        final NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        lastMessage = message;
        // 您可以通过自定义各种notification属性
        Notification notification = null;
        // Removes every notification posted by the app, not only earlier pushes. This is why
        // onStartCommand reports lastMessage as dismissed before replacing it.
        nm.cancelAll();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Android O 及以上先创建通知渠道
            final String id = "id";
            NotificationChannel channel = new NotificationChannel(id, "name", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this, id);
            builder.setContentTitle(message.title)
                    .setContentText(message.text)
                    .setTicker(message.ticker)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setAutoCancel(true);
            notification = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle(message.title)
                    .setContentText(message.text)
                    .setTicker(message.ticker)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .setAutoCancel(true);
            notification = builder.build();
        }

        PendingIntent clickIntent = createClickIntent(this, message);
        PendingIntent dismissIntent = createDismissIntent(this, message);
        // The delete intent fires when the user swipes the notification away. The content intent
        // fires on tap. Both reach NotificationBroadcast and differ only in their ACTION extra.
        notification.deleteIntent = dismissIntent;
        notification.contentIntent = clickIntent;
        nm.notify(random.nextInt(), notification);
    }

    /**
     * 通知点击时发送的广播
     */
    public PendingIntent createClickIntent(Context context, UMessage msg) {

        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);

        // 原始消息内容
        intent.putExtra("MSG", msg.getRaw().toString());

        // 自定义行为的值,是一种自定义行为的标记
        intent.putExtra("ACTION", NotificationBroadcast.ACTION_CLICK);
        // Extras do not count toward PendingIntent identity, so the request code is what keeps
        // this intent apart. FLAG_CANCEL_CURRENT replaces any earlier intent that has the same
        // code.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 通知删除时发送的广播
     */
    public PendingIntent createDismissIntent(Context context, UMessage msg) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationBroadcast.class);
        intent.putExtra("MSG", msg.getRaw().toString());
        intent.putExtra("ACTION", NotificationBroadcast.ACTION_DISMISS);
        return PendingIntent.getBroadcast(context,
                (int) (System.currentTimeMillis() + 1), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system can restart a sticky service with a null intent. That case is passed straight
        // to the superclass and no notification is shown.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String body = intent.getStringExtra("UmengMsg");
        try {
            UMessage message = new UMessage(new JSONObject(body));
            // The previous message is reported as dismissed before the new one is shown, because
            // showNotification's cancelAll removes it from the screen.
            if (lastMessage != null) {
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(lastMessage);
            }
            showNotification(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the superclass result whether parsing succeeded or failed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it is used only through start commands.
        return null;
    }
}
