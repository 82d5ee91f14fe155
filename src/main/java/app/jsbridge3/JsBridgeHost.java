package app.jsbridge3;

import java.util.ArrayList;

/**
 * Host of a page that owns a JsBridge.
 */
public interface JsBridgeHost {
    void uploadFiles(String requestBody, ArrayList attachments, JsResultCallback callback);

    JsBridge getBridge();

    int getCode();

    String getUrl();

    void reload();
}
