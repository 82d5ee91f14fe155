/*
 * Base for runnable jobs that TaskWorker orders through compareTo.
 */
package app.crash.task;

public abstract class Task implements Comparable, Runnable {

    public abstract void run();

    /**
     * Returning 0 makes all tasks equal in priority unless overridden.
     */
    public int compare(Task task) {
        return 0;
    }

    @Override
    public int compareTo(Object another) {
        return compare((Task) another);
    }

    public void onFailure() {
    }
}
