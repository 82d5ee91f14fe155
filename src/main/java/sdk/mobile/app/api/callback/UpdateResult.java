package sdk.mobile.app.api.callback;

import java.util.Map;

/** A version check's answer: the request type, status code, body and headers. */
public class UpdateResult {
    public final int type;
    public int code;
    public String message;
    public Map<String, String> headers;

    public UpdateResult(int type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
