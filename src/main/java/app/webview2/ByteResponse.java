package app.webview2;

import android.webkit.WebResourceResponse;

/** A resource the runtime answers a page with from bytes it holds (UTF-8 for text types). */
public class ByteResponse extends WebResourceResponse {

    public ByteResponse(String mimeType, ByteSource source) {
        super(mimeType, "UTF-8", source);
    }
}
