package api.widget;

import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;

import app.jsbridge.JsonArgs;

/**
 * ApiListener receives page callbacks of a {@link WidgetView}, set through {@link WidgetView#setApiListener(ApiListener)}.
 */
public abstract class ApiListener {
    /**
     * Is the webview is going to load this url?
     */
    public boolean shouldOverrideUrlLoading(WebViewWrapper view, String url) {
        return false;
    }

    /**
     * Notify the host application that a page has started loading.
     */
    public void onPageStarted(WebViewWrapper view, String url) {

    }

    /**
     * Report a loading error to the host application.
     */
    public boolean onReceivedError(WebViewWrapper view, int errorCode, String description, String failingUrl) {
        return false;
    }

    /**
     * Notify the host application that a page has finished loading.
     */
    public void onPageFinished(WebViewWrapper view, String url) {

    }

    /**
     * webview的渲染进程异常结束的回调
     */
    public boolean onRenderProcessGone(RenderState state) {
        return true;
    }

    /**
     * 下载开始时调用。
     *
     * @param url                下载指向的url。
     * @param userAgent          用户代理。
     * @param contentDisposition 原始内容处理标题值。
     * @return 返回true表示已处理该下载。
     */
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition) {
        return false;
    }

    /**
     * @param view          The WebViewWrapper that hosts the request.
     * @param intentWrapper The Object contains all the arguments of the request.
     * @return Return true to intercept the request.
     */
    public boolean shouldInterceptRequest(WebViewWrapper view, JsonArgs intentWrapper) {
        return false;
    }

    /**
     * Tell the client to display a javascript console message.
     */
    public void onConsoleMessage(ConsoleMessage consoleMessage) {

    }

    /**
     * Tell the client to update the progress of the page.
     *
     * @param newProgress The productive value from 0 to 100.
     */
    public void onProgressChanged(WebViewWrapper view, int newProgress) {

    }

    /**
     * 获取页面图标时调用
     *
     * @param view webview对象
     */
    public void onReceivedIcon(WebViewWrapper view, String icon, Bitmap favicon) {

    }
}
