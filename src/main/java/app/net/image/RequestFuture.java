/*
 * Future that receives a request's success or error callback on one thread and lets another thread
 * block until it arrives. The callbacks and doGet all synchronize on the instance: onResponse or
 * onErrorResponse records the outcome and calls notifyAll, while doGet waits. A recorded error
 * takes precedence over a result. cancel and isCancelled act on the request field and return false
 * while it is null.
 */
package app.net.image;

import com.uzmap.pkg.exception.NetworkException;
import app.engine.core.base.http.HttpRequest;

import app.lib.core.net.http.Response;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RequestFuture<T> implements Response.Listener<T>, Response.ErrorListener, Future<T> {
    private HttpRequest request;
    private boolean done = false;
    private T result;
    private NetworkException error;

    private RequestFuture() {
    }

    public static <E> RequestFuture<E> create() {
        return new RequestFuture();
    }

    /**
     * A null timeout waits in a loop until done or an error appears. A positive timeout waits once
     * for at most that long. Zero or a negative value does not wait, and then throws
     * TimeoutException unless the request has already finished.
     */
    private synchronized T doGet(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        if(this.error != null) {
            throw new ExecutionException(this.error);
        } else if(this.done) {
            return this.result;
        } else {
            if(timeoutMs == null) {
                while(!this.done && this.error == null) {
                    this.wait(0L);
                }
            } else if(timeoutMs.longValue() > 0L) {
                this.wait(timeoutMs.longValue());
            }

            if(this.error != null) {
                throw new ExecutionException(this.error);
            } else if(!this.done) {
                throw new TimeoutException();
            } else {
                return this.result;
            }
        }
    }

    public synchronized void onErrorResponse(NetworkException error) {
        this.error = error;
        this.notifyAll();
    }

    public synchronized void onResponse(T response) {
        this.done = true;
        this.result = response;
        this.notifyAll();
    }

    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if(this.request == null) {
            return false;
        } else {
            if(!this.isDone()) {
                this.request.cancel();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Without a timeout doGet cannot time out, so a TimeoutException is treated as impossible and
     * rethrown as AssertionError.
     */
    public T get() throws InterruptedException, ExecutionException {
        try {
            return this.doGet(null);
        } catch (java.util.concurrent.TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, java.util.concurrent.TimeoutException {
        // The timeout is converted to milliseconds because doGet passes it straight to wait.
        return this.doGet(Long.valueOf(TimeUnit.MILLISECONDS.convert(timeout, unit)));
    }

    public boolean isCancelled() {
        return this.request == null?false:this.request.isCanceled();
    }

    public synchronized boolean isDone() {
        // Counts as done after a result, an error, or a cancellation of the request.
        return this.done || this.error != null || this.isCancelled();
    }
}
