/*
 * Network helpers: a connectivity check, a blocking file download over HttpURLConnection, and
 * asynchronous GET and form POST requests sent through one shared OkHttpClient. The request
 * builders turn a HashMap into either a query string or a form body. The token variants add a
 * token header from the static token field, which starts empty and must be set by callers
 * beforehand. The asynchronous methods return at once and report through the OkHttp Callback,
 * which runs on OkHttp's worker thread rather than the caller's.
 */
package app.util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Callback;
import okhttp3.FormBody;

public class HttpUtil {
    private static final String TAG = "HttpUitl";
    /**
     * Read when each token request is built, so a change affects only requests made afterwards.
     */
    public static String token = "";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    /**
     * One client serves all asynchronous calls, so they share its connection pool and dispatcher.
     */
    private static OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * 判断手机是否有网络
     */
    public static boolean isNetworkConnected(Activity context) {
        // Returns false when there is no active network; otherwise reports whether that network is
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 下载文件
     */
    public static boolean downloadFile(String downloadUrl, String savePath, String token) {

        FileOutputStream fos = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Connect timeout is 50 seconds. No read timeout is set here.
            conn.setConnectTimeout(50000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");

            conn.setRequestProperty("Charset", "utf-8");
            conn.connect();
            // The file name is the last segment of the URL path; for example, /files/a.pdf is
            // saved as savePath/a.pdf. Missing folders are created first.
            String strUrl = conn.getURL().getPath();
            String fileName = strUrl.substring(strUrl.lastIndexOf(File.separatorChar) + 1);
            String pathAndName =
                    savePath + File.separatorChar + fileName;
            File file = new File(pathAndName);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            // Only HTTP 200 writes the file and returns true. Any other status returns false, and
            // the file is never opened.
            int httpState = conn.getResponseCode();
            System.out.println(httpState);
            if (httpState == HttpURLConnection.HTTP_OK) {
                fos = new FileOutputStream(file);
                is = conn.getInputStream();
                int total = conn.getContentLength();
                BufferedInputStream bis = new BufferedInputStream(is);
                int count = 0, len = 0, percent = 0;
                byte[] buffer = new byte[1024];
                while ((len = bis.read(buffer)) != -1) {
                    count += len;
                    fos.write(buffer, 0, len);
                    // Progress is measured against the Content-Length header. With total 2048, a
                    // first read of 1024 bytes prints 50%.
                    percent = count * 100 / total;
                    System.out.println("下载了-------> " + percent + "%\n");
                }
                fos.close();
                is.close();
                bis.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or a failed connection, is printed and falls
            // through to return false.
            e.printStackTrace();
        } finally {
            // Runs on every exit. Closing streams that were already closed on success is covered
            // by closeQuietly ignoring IOException.
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    /**
     * Closes c if it is non-null and ignores IOException, so cleanup cannot change the caller's
     * result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 带请求参数的get
     */
    public static void getWithParams(String url, HashMap<String, String> map, Callback callback) {
        // Every entry is appended as key=value after a fixed "?1=1", so url must not already carry
        // a query. For example, {"id":"5"} on "/list" gives "/list?1=1&id=5". Values are
        // URL-encoded; keys are not, and their order follows the HashMap.
        StringBuffer params = new StringBuffer(url);
        params.append("?1=1");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.append("&");
            params.append(entry.getKey());
            params.append("=");
            params.append(encodeValue(entry.getValue()));
        }
        String log = "" + params.toString();
        Request request = new Request.Builder()
                .addHeader("Content-type", CONTENT_TYPE_FORM)
                .url(params.toString())
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 不带参数的get，url包括其后的所有请求参数
     */
    public static void getUrl(String url, Callback callback) {
        String log = "" + url;
        // The url is sent exactly as given, so any query in it must already be encoded.
        Request request = new Request.Builder()
                .addHeader("Content-type", CONTENT_TYPE_FORM)
                .url(url)
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * 带请求参数的get，加入token
     */
    public static void getWithParamsAndToken(String url, HashMap<String, String> map, Callback callback) {
        // Builds the same query as getWithParams, with the same ?1=1 prefix and value encoding.
        // The only difference is the token header, which is sent even while token is empty.
        StringBuffer params = new StringBuffer(url);
        params.append("?1=1");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.append("&");
            params.append(entry.getKey());
            params.append("=");
            params.append(encodeValue(entry.getValue()));
        }
        String log = "" + params.toString();
        Request request = new Request.Builder()
                .addHeader("Content-type", CONTENT_TYPE_FORM)
                .addHeader("token", token)
                .url(params.toString())
                .build();
        client.newCall(request).enqueue(callback);
    }

    /** A query value as URL-encoded UTF-8 text; null becomes the text "null". */
    public static String encodeValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public static void postForm(String url, HashMap<String, String> map, Callback callback) {
        // Each map entry becomes one form field. FormBody supplies the form-urlencoded content
        // type, and no token header is added.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
            String log = "key:" + entry.getKey() + ",value:" + entry.getValue();
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * post 带token
     */
    public static void postFormWithToken(String url, HashMap<String, String> map, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
            String log = "key:" + entry.getKey() + ",value:" + entry.getValue();
        }
        // Same form body as postForm, plus the token header from the shared field.
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .addHeader("Content-type", CONTENT_TYPE_FORM)
                .addHeader("token", token)
                .build();
        String resTool = "token:" + token;
        client.newCall(request).enqueue(callback);
    }
}
