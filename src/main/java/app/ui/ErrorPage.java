/*
 * Produces two static HTML pages for the web view: one says a file could not be found, the other
 * says a project ID is missing from the debug path. Both pages escape the inserted value with
 * TextUtils.htmlEncode, so characters such as < or & appear as text rather than markup.
 */
package app.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.util.StringUtils;
import app.webview.BaseView;

/**
 * 错误页面生成器
 */
public class ErrorPage {
    
    public static String buildErrorPage(String url) {
        String displayUrl = url;
        
        // When StringUtils.isEmpty reports the url empty, the page shows the text null url. An
        // address starting with http shows only its host, and anything else, such as a local path,
        // shows the file name URLUtil guesses from it using the default MIME type.
        if (StringUtils.isEmpty(url)) {
            displayUrl = "null url";
        } else if (url.startsWith("http")) {
            try {
                Uri uri = Uri.parse(url);
                // getHost can return null for a malformed address, and String.valueOf below then
                // renders the text null.
                displayUrl = uri.getHost();
            } catch (Exception e) {
                // 解析失败时保留原始地址
            }
        } else {
            displayUrl = URLUtil.guessFileName(url, null, BaseView.defaultMimeType);
        }
        
        // 构建 HTML 页面
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE HTML> ");
        html.append("<html><head><meta charset='UTF-8'><meta name=\"viewport\" content=\"initial-scale=1.0,user-scalable=0,width=device-width\" /><style>")
        .append(".active {background-color:rgb(200,90,50);}</style></head><body style=\"text-align:center;background:#FFF;\"><div style='margin-top:200px;color:#000;'>")
        .append("Error! Can Not Find File: <br><br>").append(TextUtils.htmlEncode(String.valueOf(displayUrl))).append("<br><br>").append("</div><br><br><br><div style=\"text-align:center;background:#ccc;padding:10px;color:#000;\" tapmode=\"active\" onclick=\"api.closeWin()\">Close This Window</div></body></html>");
        return html.toString();
    }
    
    public static String buildProjectNotFoundPage(String projectId, boolean usbWiFiMode) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE HTML><html style=\"margin:0;padding:0;\"><head><meta charset='UTF-8'><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=0, width=device-width\" /></head>")
        .append("<body style=\"margin:0;padding:0;text-align:center;background:#D0CDC6;\"><div style=\"margin-top:200px;color:#000;font-size:20px;\">");
        
        // The two branches differ only in their advice; with the flag set, the message tells the
        // user to sync over WiFi or USB.
        if (usbWiFiMode) {
            html.append("调试路径下未找到ID为").append(TextUtils.htmlEncode(String.valueOf(projectId))).append("的项目，请通过WiFi或者USB进行真机同步后再试");
        } else {
            html.append("调试路径下未找到ID为").append(TextUtils.htmlEncode(String.valueOf(projectId))).append("的项目，请进行真机同步后再试");
        }
        
        html.append("</div></body></html>");
        return html.toString();
    }
}
