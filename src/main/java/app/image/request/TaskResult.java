/*
 * Outcome of a task, holding a code plus message, content type, duration, headers and extra text.
 * The code starts at -1, which equals SUCCESS, so a fresh result reports success until setCode is
 * called. describeError and toString turn the code into readable text.
 */
package app.image.request;

import java.util.Map;

public class TaskResult {

    private int code = -1;

    public static final int SUCCESS = -1;
    public static final int UNKNOWN_ERROR = 0;
    public static final int NETWORK_ERROR = 1;
    public static final int NO_CONNECTION = 2;
    public static final int PARSE_ERROR = 3;
    public static final int SERVER_ERROR = 4;
    public static final int TIMEOUT_ERROR = 5;
    public static final int AUTH_FAILED = 6;
    public static final int REQUEST_CANCELED = 7;
    public static final int UNSAFE_REQUEST = 8;
    /**
     * Shared preset with type 1 and NETWORK_ERROR; it is a mutable public static, so calling
     * setCode on it changes it for every holder.
     */
    public static TaskResult DEFAULT = new TaskResult(1)
            .setCode(NETWORK_ERROR);

    public final int type;
    public String message;
    public String contentType;
    public long duration;
    public Map<String, String> headers;
    public String extra;

    public TaskResult(int type) {
        this.type = type;
    }

    /**
     * Codes without a branch, including UNKNOWN_ERROR (0) and any out-of-range value, fall back to
     * the initial text.
     */
    public String describeError() {
        String status = "unkown error";
        if (isSuccess()) {
            status = "success";
        } else if (code == NETWORK_ERROR) {
            status = "network error";
        } else if (code == NO_CONNECTION) {
            status = "no connection";
        } else if (code == PARSE_ERROR) {
            status = "data parse error";
        } else if (code == SERVER_ERROR) {
            status = "server error";
        } else if (code == TIMEOUT_ERROR) {
            status = "timeout error";
        } else if (code == AUTH_FAILED) {
            status = "auth fail";
        } else if (code == REQUEST_CANCELED) {
            status = "request canceled";
        } else if (code == UNSAFE_REQUEST) {
            status = "unsafe request";
        }
        return status;
    }

    public int getCode() {
        return code;
    }

    public TaskResult setCode(int code) {
        this.code = code;
        return this;
    }

    public boolean isSuccess() {
        return code == -1;
    }

    @Override
    public String toString() {
        // On success it returns the bare message, which may be null; a failure prefixes it, so
        // code 5 with message x gives "data: x, timeout error".
        return isSuccess() ? message :
                ("data: " + message + ", " + describeError());
    }

}
