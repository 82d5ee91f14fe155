/*
 * Completion callback in which onFinish must be implemented and onProgress is an optional hook
 * that does nothing by default.
 */
package app.image.request;

public abstract class FinishListener {

    public abstract void onFinish(TaskResult result);

    public void onProgress(long length, double percent) {
    }

}
