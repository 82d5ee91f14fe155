/*
 * Runs Task objects one at a time on a background thread, taking them from a priority queue.
 */
package app.crash.task;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class TaskWorker extends Thread {
    private final BlockingQueue<Task> queue;
    private volatile boolean quitting = false;
    private boolean started = false;

    /**
     * The thread is not started here; the first add starts it.
     */
    public TaskWorker() {
        this.queue = new PriorityBlockingQueue<Task>();
    }

    public synchronized void startWorker() {
        this.started = true;
        start();
    }

    /**
     * The task is queued before the started check, so a task added before the thread starts still
     * runs once it starts.
     */
    public final void add(Task task) {
        queue.add(task);
        synchronized (this) {
            // The check happens under the lock, so Thread.start cannot be called twice, which
            // would throw IllegalThreadStateException.
            if (!started) startWorker();
        }
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // The name includes the thread id so this worker can be told apart in traces.
        setName("##Thread-" + Thread.currentThread().getId() + "####");
        while (true) {
            Task task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                // Stop only when quitting, otherwise keep waiting for tasks.
                if (quitting) {
                    return;
                }
                continue;
            }

            // A failing task is logged and its onFailure hook is called, and the loop goes on to
            // the next task.
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
                task.onFailure();
            }
        }
    }
}
