package app.util;

import android.os.Handler;
import android.os.Message;

/**
 * The countdown of a "get code" button. start runs the task (which sends the code) and then
 * sends the handler message 0 once a second with the seconds left in arg1 (60, 59 ... 1), and
 * message 1 when the time is up or the countdown is cancelled.
 */
public class CountdownTimer {

    public static final int SECONDS = 60;

    public interface Task {
        void run();
    }

    private Handler handler;
    private Runnable tick;
    private int secondsLeft;

    public boolean isRunning() {
        return tick != null;
    }

    /** Does nothing while a countdown is running. */
    public void start(Handler handler, Task task) {
        if (isRunning()) {
            return;
        }
        this.handler = handler;
        if (task != null) {
            task.run();
        }
        secondsLeft = SECONDS;
        tick = new Runnable() {
            @Override
            public void run() {
                if (tick != this) {
                    return;
                }
                if (secondsLeft > 0) {
                    send(0, secondsLeft);
                    secondsLeft--;
                    CountdownTimer.this.handler.postDelayed(this, 1000);
                } else {
                    tick = null;
                    send(1, 0);
                }
            }
        };
        tick.run();
    }

    private void send(int what, int arg1) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
            send(1, 0);
        }
    }

    public void stop() {
        cancel();
    }
}
