/*
 * Base task over HttpRequest in which most overrides just delegate, and the fluent setters return
 * this typed as RequestTask for chaining. As a Runnable, run serves as a timeout watchdog: for a
 * request still pending, it stores the timeout result, cancels it, marks the status abort and
 * swaps in defaultCallback as the listener.
 */
package app.image.request;

import app.engine.core.base.http.HttpRequest;

import java.util.Map;

public class RequestTask extends HttpRequest implements Runnable {

    /**
     * Shared listener installed by run after an abort; its onFinish only builds a local message
     * string.
     */
    public static FinishListener defaultCallback = new FinishListener() {
        @Override
        public void onFinish(TaskResult code) {
            String TAG = "Request Accurate timeout onFinish: " + code;
        }
    };

    public RequestTask(int type, String url) {
        super(type, url);
    }

    @Override
    public void setListener(FinishListener callback) {
        super.setListener(callback);
    }

    @Override
    public void setHeader(String name, String value) {
        super.setHeader(name, value);
    }

    @Override
    public void setReferer(String referer) {
        super.setReferer(referer);
    }

    @Override
    public void setUseCache(boolean check) {
        super.setUseCache(check);
    }

    @Override
    public void setTimeout(int max) {
        super.setTimeout(max);
    }

    @Override
    public RequestTask setForceRefresh(boolean refresh) {
        super.setForceRefresh(refresh);
        return this;
    }

    @Override
    public RequestTask setCacheFirst(boolean cache) {
        super.setCacheFirst(cache);
        return this;
    }

    @Override
    public RequestTask setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public void setPriority(int priority) {
        super.setPriority(priority);
    }

    // aborts the request with a timeout result if it is neither canceled nor completed yet
    @Override
    public void run() {
        String TAG;
        if (!isCanceled() && !isCompleted()) {
            TAG = "Request Accurate timeout: " + getUrl();
            // The timeout result is stored before cancel() and the listener swap, so the task
            // already holds it when those run.
            setResult(HttpRequest.timeoutResult());
            cancel();
            setStatus("abort");
            setListener(defaultCallback);
        }
    }

    @Override
    public void addHeader(String name, String value) {
        super.addHeader(name, value);
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        super.setHeaders(headers);
    }

}
