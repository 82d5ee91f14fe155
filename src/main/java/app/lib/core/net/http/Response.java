/*
 * Holds either a parsed result or a NetworkException, built through the two factory methods, with
 * a listener interface for each outcome.
 */
package app.lib.core.net.http;

import com.uzmap.pkg.exception.NetworkException;

/** A parsed answer (or the failure) of a request, and the callbacks that receive it. */
public class Response<T> {
    public final T result;
    public final NetworkException error;

    private Response(T result, NetworkException error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(NetworkException error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        // Success is judged by the error alone, so error(null) also reads as success, and so does
        // a success with a null result.
        return error == null;
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetworkException error);
    }
}
