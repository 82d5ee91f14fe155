/*
 * Runs an Alipay payV2 call for the given order string on a new background thread, since PayTask
 * blocks, and posts the result map to the caller's Handler as a Message whose what is the caller's
 * own code.
 */
package app.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {
    public static void startPayTask(Activity activity, String orderInfo, Handler handler, int what) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg= new Message();
                msg.what=what;
                msg.obj=result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
