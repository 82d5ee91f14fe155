package app.wxpay.callback;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The "czb" object of the fuel (团油) pages. Before the page opens WeChat's H5 payment it hands over
 * the extra request header that the payment page needs (setExtraInfoHead); the web view sends it
 * with the next pages it loads.
 */
public class WxPayBridge {

    private final Activity activity;
    private String authToken;
    private String redirectHost;
    private String headerName;
    private String headerValue;

    public WxPayBridge(Activity activity) {
        this.activity = activity;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setRedirectHost(String redirectHost) {
        this.redirectHost = redirectHost;
    }

    @JavascriptInterface
    public String getAuthToken() {
        return authToken;
    }

    /** Where WeChat returns after an H5 payment. */
    @JavascriptInterface
    public String getRedirectHost() {
        return redirectHost;
    }

    @JavascriptInterface
    public void setExtraInfoHead(String name, String value) {
        this.headerName = name;
        this.headerValue = value;
    }

    public String getHeaderName() {
        return headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }
}
