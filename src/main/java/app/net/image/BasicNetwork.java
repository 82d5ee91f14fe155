/*
 * Wraps an HttpStack and retries I/O failures up to the request's retry count, stopping early once
 * the request is canceled.
 */
package app.net.image;

import app.engine.core.base.http.HttpRequest;
import app.lib.core.net.http.NetworkResponse;
import app.net.http.HttpStack;

import java.io.IOException;

/** Performs a request on a stack, trying again on I/O failures up to the request's retries. */
public class BasicNetwork {
    private final HttpStack stack;

    public BasicNetwork(HttpStack stack) {
        this.stack = stack;
    }

    public NetworkResponse performRequest(HttpRequest request) throws IOException {
        IOException last = null;
        // Makes retries plus one attempts: 2 retries allow 3. A negative count makes no attempt
        // and ends in the "request canceled" exception. Exception types other than IOException are
        // not retried.
        for (int attempt = 0; attempt <= request.getRetries(); attempt++) {
            if (request.isCanceled()) {
                break;
            }
            try {
                return stack.perform(request);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last != null ? last : new IOException("request canceled");
    }
}
