/*
 * Provides the request helpers that the service subclasses build on. Each helper checks
 * connectivity, sends a form POST or a GET through HttpUtil, parses the body with JsonUtil into a
 * map, and routes the answer by its code field. Results go both to the ApiCallback and to a
 * Handler that turns FORBIDDEN, CREATED and BAD_REQUEST messages into a logout, a toast of the
 * server message, or a network toast. The helpers differ in which codes count as success, whether
 * they call back when offline, and which map reaches onFailure. The token variants copy the stored
 * TOKEN into the static HttpUtil.token before sending.
 */
package app.api.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.login.WxLoginActivity;

import app.util.ApiEndpoints;
import app.util.HttpUtil;
import app.util.JsonUtil;
import app.util.SharedPrefs;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The status constants used as message codes and error codes (FORBIDDEN, CREATED, BAD_REQUEST,
 * NOT_FOUND, OK) come from StatusCode.
 */
public abstract class BaseApiService implements StatusCode {
    /**
     * Used for connectivity checks, preferences, toasts and starting the login screen; the
     * FORBIDDEN branch casts it to Activity, so it must be an Activity by the time a 403 arrives
     * or that cast throws ClassCastException.
     */
    public Context context;
    public Handler handler;
    public static final String TAG = "LoginService";
    /**
     * Written by requestJson and requestWithToken when a request starts and read through
     * getStartTime; overlapping requests share this one field, so a later request overwrites the
     * value an earlier one will read.
     */
    private Long startTime = 0L;

    public BaseApiService(Context context) {
        this.context = context;
        // 初始化Handler，用于处理UI线程的操作
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // NOT_FOUND has no case, so those messages have no effect here, and OK is a no-op.
                switch (msg.what) {
                    case FORBIDDEN:
                        // Removing these three keys logs the user out: later token requests read
                        // TOKEN with a "" default and send an empty token.
                        SharedPrefs.remove(context,"TOKEN");
                        SharedPrefs.remove(context,"USERINFO");
                        SharedPrefs.remove(context,"USERID");
                        Intent intent3=new Intent(context, WxLoginActivity.class);
                        context.startActivity(intent3);
                        boolean isMainTab = ((Activity) context) instanceof MainTabAcitivity;
                        break;
                    case CREATED:
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
                        // String.valueOf turns a missing msg into "null", which the next check
                        // filters out along with an empty string; quote characters are stripped
                        // before display.
                        String errorMsg = String.valueOf(resultMap.get("msg")).replace("\"", "");
                        if (!TextUtils.isEmpty(errorMsg) && !"null".equals(errorMsg)) {
                            Toast t = Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.CENTER, 0, 0);

                            t.show();
                        }
                        // This clears only the map the message carries; the callback is handed a
                        // different map.
                        resultMap.clear();
                        System.gc();
                        break;
                    // Sent by the helpers when isNetworkAvailable reports no connection.
                    case BAD_REQUEST:
                        Toast.makeText(context, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    case OK:
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
    }


    /**
     * 开启线程，向服务器那端提出请求
     */
    public void requestJson(final String url, HashMap<String, String> params, final ApiCallback callback) {
        startTime = System.currentTimeMillis();
        // When offline this helper only shows the network toast; the callback is never invoked,
        // unlike requestWithToken.
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            return;
        }

        HttpUtil.postForm(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures post NOT_FOUND, which the handler ignores, and give the
                // callback a map whose code is NOT_FOUND.
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
                String msg = url;
                String massage1 = "==============" + msg;

            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                if (res.isSuccessful()) { // 请求成功有回应
                    // 得到服务器端返回的响应
                    String text = res.body().string();
                    // A successful but empty body ends the request with no callback at all.
                    if (TextUtils.isEmpty(text))
                        return;
                    try {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil
                                .parseJson(text);
                        // Comparing String.valueOf of the code matches it whether the parsed value
                        // is the string "0" or a number that prints as 0; a missing code prints as
                        // "null" and falls to the last branch. Codes 0, 2 and 200 count as success
                        // here.
                        if ("0".equals(String.valueOf(resultMap.get("code"))) || "2".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                            if (callback != null) {
                                callback.onSuccess(resultMap);  // 调用成功回调
                                handler.sendEmptyMessage(OK);
                            }
                        } else if ("200".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                            if (callback != null) {
                                callback.onSuccess(resultMap);  // 调用成功回调
                                handler.sendEmptyMessage(OK);
                            }
                        } else if ("403".equals(String.valueOf(resultMap.get("code")))) { // 退出登录
                            Message msg = new Message();
                            msg.obj = resultMap;
                            msg.what = FORBIDDEN;
                            handler.sendMessage(msg);
                            if (callback != null) {
                                callback.onFailure(resultMap);  // 调用失败回调
                            }
                        } else if ("1".equals(String.valueOf(resultMap.get("code")))) { // 请求失败
                            // On the login path a code of 1 reaches the callback as
                            // onFailure(null) with no toast, so login callbacks must accept a null
                            // map.
                            if (ApiEndpoints.getInstance().loginPath.equals(url) && callback != null){
                                callback.onFailure(null);
                                return;
                            }
                            Message msg = new Message();
                            // A copy is sent because the handler clears the map it receives after
                            // toasting, and it runs on another thread than this callback, which
                            // keeps reading resultMap.
                            msg.obj = new HashMap<>(resultMap);
                            msg.what = CREATED;
                            handler.sendMessage(msg);
                            if (!ApiEndpoints.getInstance().loginPath.equals(url) && callback != null) {
                                callback.onFailure(resultMap);  // 调用失败回调
                            }
                        } else { // 其他情况
                            Message msg = new Message();
                            msg.obj = new HashMap<>(resultMap);
                            msg.what = CREATED;
                            handler.sendMessage(msg);
                            if (callback != null ) {
                                callback.onFailure(resultMap);  // 调用失败回调
                            }
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(new HashMap<>());  // 调用失败回调
                        }
                    }
                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;
                    System.gc();
                } else {
                    // The body is closed unread, and the callback gets an empty map with no code
                    // field.
                    res.close();
                    handler.sendEmptyMessage(NOT_FOUND);
                    if (callback != null) {
                        callback.onFailure(new HashMap<>());  // 调用失败回调
                    }
                    String massage1 = "==============" + url;

                }
            }
        });
    }
    /**
     * 开启线程，向服务器那端提出请求
     */
    public  void requestWithToken(final String url, HashMap<String, String> params,final ApiCallback callback){
        startTime = System.currentTimeMillis();
        String msg3 =startTime+ "开始" + url;
        // HttpUtil.token is static, so this sets the token for every token request made after it;
        // with no stored TOKEN it becomes "".
        HttpUtil.token = String.valueOf(SharedPrefs.getString(context, "TOKEN", ""));
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            if (callback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", BAD_REQUEST);
                callback.onFailure(error);  // 调用失败回调
            }
            return;
        }
        HttpUtil.postFormWithToken(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // 得到服务器端返回的响应
                String text = res.body().string();

                if (res.isSuccessful()) { // 请求成功有回应

                    // Elapsed time since startTime, which another request started meanwhile may
                    // already have replaced.
                    Long timeAll = System.currentTimeMillis() - getStartTime(BaseApiService.this);
                    String msg1 = url+"=="+"time="+timeAll.toString();
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil.parseJson(text);
                    // A body that does not parse ends the request with no callback.
                    if (resultMap == null)
                        return;
                    // Only code 0 counts as success here; 2 or 200 fall into the last branch and
                    // are reported as failures.
                    if ("0".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                        if (callback != null) {
                            callback.onSuccess(resultMap);  // 调用成功回调
                            handler.sendEmptyMessage(OK);
                        }
                    } else if ("403".equals(String.valueOf(resultMap.get("code")))) { // 退出登录
                        Message msg = new Message();
                        msg.obj = resultMap;
                        msg.what = FORBIDDEN;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            // The callback gets a new map holding FORBIDDEN, not the server's map.
                            error.put("code", FORBIDDEN);
                            callback.onFailure(error);  // 调用失败回调
                        }
                    } else if ("1".equals(String.valueOf(resultMap.get("code")))) { // 请求失败
                        // On the heartbeat path a code of 1 calls onFailure(null) without a null
                        // check, so heartbeat callers must pass a callback that accepts null.
                        if (ApiEndpoints.getInstance().heartbeatPath.equals(url)){
                            callback.onFailure(null);
                            return;
                        }
                        Message msg = new Message();
                        // The server map itself goes to the handler, which clears it after the
                        // toast; the callback is given a separate error map, so it is unaffected.
                        msg.obj = resultMap;
                        msg.what = CREATED;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);
                            if (!ApiEndpoints.getInstance().heartbeatPath.equals(url)) {
                                callback.onFailure(error);  // 调用失败回调
                            }
                        }
                    } else { // 其他情况
                        // On the check path any other code goes straight to onFailure with the
                        // server map, with no toast.
                        if (ApiEndpoints.getInstance().checkPath.equals(url)) {
                            if (callback!=null)
                                callback.onFailure(resultMap);
                            return;
                        }
                        Message msg = new Message();
                        msg.obj = resultMap;
                        msg.what = CREATED;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);

                            if (!ApiEndpoints.getInstance().heartbeatPath.equals(url)){

                                callback.onFailure(error);  // 调用失败回调
                            }
                        }
                    }
                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;

                } else {
                    handler.sendEmptyMessage(NOT_FOUND);
                    if (callback != null) {
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("code", NOT_FOUND);
                        callback.onFailure(error);  // 调用失败回调
                    }
                }
                String massage1 = "==============" + url + "------" + text;
            }
        });

    }

    /**
     * 开启线程，向服务器那端提出请求
     */
    public  void requestWithTokenSimple(final String url, HashMap<String, String> params,final ApiCallback callback){
        // Unlike requestWithToken, this sets no startTime and sends no CREATED toast for failing
        // codes.
        HttpUtil.token = String.valueOf(SharedPrefs.getString(context, "TOKEN", ""));
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            if (callback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", BAD_REQUEST);
                callback.onFailure(error);  // 调用失败回调
            }
            return;
        }
        HttpUtil.postFormWithToken(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // 得到服务器端返回的响应
                String text = res.body().string();

                if (res.isSuccessful()) { // 请求成功有回应
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil.parseJson(text);
                    // A body that does not parse is reported as a failure with code CREATED
                    // instead of being dropped.
                    if (resultMap == null) {
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);
                            callback.onFailure(error);  // 调用失败回调
                        }
                        return;
                    }
                    if ("0".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                        if (callback != null) {
                            callback.onSuccess(resultMap);  // 调用成功回调
                            handler.sendEmptyMessage(OK);
                        }
                    } else if ("403".equals(String.valueOf(resultMap.get("code")))) { // 退出登录
                        Message msg = new Message();
                        msg.obj = resultMap;
                        msg.what = FORBIDDEN;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", FORBIDDEN);
                            callback.onFailure(error);  // 调用失败回调
                        }
                    }  else { // 其他情况
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);
                            callback.onFailure(error);  // 调用失败回调
                        }
                    }
                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;
                } else {
                    handler.sendEmptyMessage(NOT_FOUND);
                    if (callback != null) {
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("code", NOT_FOUND);
                        callback.onFailure(error);  // 调用失败回调
                    }
                }
                String massage1 = "==============" + url + "------" + text;
            }
        });

    }

    /**
     * 开启线程，向服务器那端提出请求
     */
    public void requestWithDefaultOnEmpty(final String url, HashMap<String, String> params, final ApiCallback callback){

        // When offline the callback is called with code "1" and no null check, so a callback is
        // required here; no toast is shown.
        if (!isNetworkAvailable(context)) {
            HashMap<String, Object> error = new HashMap<>();
            error.put("code", "1");
            callback.onFailure(error);  // 调用失败回调

            return;
        }

        HttpUtil.postForm(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
            }
            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // 得到服务器端返回的响应
                String text = res.body().string();
                if (res.isSuccessful()) { // 请求成功有回应

                    // Any non-empty successful body goes to onSuccess without checking its code,
                    // and the map may be null if parsing yields nothing.
                    if (!TextUtils.isEmpty(text)) {
                        @SuppressWarnings({"unchecked"})
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil.parseJson(text);

                        if (callback != null) {
                            callback.onSuccess(resultMap);  // 调用成功回调
                            handler.sendEmptyMessage(OK);
                        }
                    } else {
                        // An empty body and a non-2xx status both report the string "1", the same
                        // value a server failure code would carry, so callers cannot tell them
                        // apart by code; the OK and NOT_FOUND messages sent alongside have no
                        // visible effect.
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("code", "1");
                        if (callback != null) {
                            callback.onFailure(error);  // 调用失败回调
                            handler.sendEmptyMessage(OK);
                        }
                        handler.sendEmptyMessage(NOT_FOUND);
                    }

                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;
                } else {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", "1");
                    if (callback != null) {
                        callback.onFailure(error);  // 调用失败回调
                        handler.sendEmptyMessage(OK);
                    }
                    handler.sendEmptyMessage(NOT_FOUND);
                    String massage1 = "==============" + url + "------" + text;
                }
            }
        });
    }

    /**
     * 开启线程，向服务器那端提出请求
     */
    public  void requestAndDispatch(final String url, HashMap<String, String> params,final ApiCallback callback){
        // Same connectivity handling as requestWithToken, but the request is a GET with parameters
        // and no token is set.
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            if (callback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", BAD_REQUEST);
                callback.onFailure(error);  // 调用失败回调
            }
            return;
        }
        HttpUtil.getWithParams(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                if (res.isSuccessful()) { // 请求成功有回应
                    // 得到服务器端返回的响应
                    String text = res.body().string();
                    // 处理JSON字符串，比如将其转换为对象
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil.parseJson(text);
                    // A body that does not parse is reported as code CREATED.
                    if (resultMap == null) {
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);
                            callback.onFailure(error);  // 调用失败回调
                        }
                        return;
                    }
                    if ("0".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                        if (callback != null) {
                            callback.onSuccess(resultMap);  // 调用成功回调
                            handler.sendEmptyMessage(OK);
                        }
                    } else if ("403".equals(String.valueOf(resultMap.get("code")))) { // 退出登录
                        Message msg = new Message();
                        msg.obj = resultMap;
                        msg.what = FORBIDDEN;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", FORBIDDEN);
                            callback.onFailure(error);  // 调用失败回调
                        }
                    } else { // 其他情况
                        // Every code other than 0 and 403 toasts the server message through the
                        // handler and gives the callback a map holding CREATED.
                        Message msg = new Message();
                        msg.obj = resultMap;
                        msg.what = CREATED;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);
                            callback.onFailure(error);  // 调用失败回调
                        }
                    }
                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;

                } else {
                    // The response is closed unread on a non-2xx status.
                    res.close();
                    handler.sendEmptyMessage(NOT_FOUND);
                    if (callback != null) {
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("code", NOT_FOUND);
                        callback.onFailure(error);  // 调用失败回调
                    }
                }
                String msg = url;
                String massage1 = "==============" + msg;

            }
        });
    }

    /**
     * Fetches a URL by GET with no parameters and no JSON parsing.
     */
    public  void requestRaw(final String url, final ApiCallback callback){
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            if (callback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", BAD_REQUEST);
                callback.onFailure(error);  // 调用失败回调
            }
            return;
        }
        HttpUtil.getUrl(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                if (res.isSuccessful()) { // 请求成功有回应
                    // 得到服务器端返回的响应
                    String text = res.body().string();
                    // 原始文本放在data中返回
                    if (callback != null) {
                        // The raw body text is returned under "data" with no code field, and no OK
                        // message is sent to the handler.
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("data", text);
                        callback.onSuccess(error);  // 调用成功回调
                    }
                } else {
                    res.close();
                    handler.sendEmptyMessage(NOT_FOUND);
                    if (callback != null) {
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("code", NOT_FOUND);
                        callback.onFailure(error);  // 调用失败回调
                    }
                }
                String msg = url;
                String massage1 = "==============" + msg;

            }
        });
    }


    /**
     * 开启线程，向服务器那端提出请求
     */
    public void requestWithTokenHeader(final String url, HashMap<String, String> params, final ApiCallback callback){
        // Sets the shared static token before the GET so HttpUtil can attach it.
        HttpUtil.token = String.valueOf(SharedPrefs.getString(context, "TOKEN", ""));
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            if (callback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", BAD_REQUEST);
                callback.onFailure(error);  // 调用失败回调
            }
            String massage1 = "==============" + url;
            return;
        }
        // The answer is handled by tokenHeaderAnswer, which requestWithoutTokenHeader also uses.
        HttpUtil.getWithParamsAndToken(url, params, tokenHeaderAnswer(url, callback));
    }

    /** The answer handling of requestWithTokenHeader, shared with requestWithoutTokenHeader. */
    private Callback tokenHeaderAnswer(final String url, final ApiCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // 得到服务器端返回的响应
                String text = res.body().string();
                if (res.isSuccessful()) { // 请求成功有回应

                    HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil.parseJson(text);
                    // A body that does not parse is reported as code CREATED.
                    if (resultMap == null) {
                        if (callback != null) {
                            HashMap<String, Object> error = new HashMap<>();
                            error.put("code", CREATED);
                            callback.onFailure(error);  // 调用失败回调
                        }
                        return;
                    }
                    // Codes 0 and 200 count as success; unlike requestJson, 2 does not.
                    if ("0".equals(String.valueOf(resultMap.get("code")))|| "200".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                        if (callback != null) {
                            callback.onSuccess(resultMap);  // 调用成功回调
                            handler.sendEmptyMessage(OK);
                        }
                    } else if ("403".equals(String.valueOf(resultMap.get("code")))) { // 退出登录
                        Message msg = new Message();
                        msg.obj = resultMap;
                        msg.what = FORBIDDEN;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            // The 403 branch passes the server map itself to onFailure, after
                            // sending it to the handler, which does not clear it in the FORBIDDEN
                            // case.
                            callback.onFailure(resultMap);  // 调用失败回调
                        }
                    } else { // 其他情况
                        Message msg = new Message();
                        // The handler gets a copy because it clears what it receives after
                        // toasting, while onFailure below is given the server map.
                        msg.obj = new HashMap<>(resultMap);
                        msg.what = CREATED;
                        handler.sendMessage(msg);
                        if (callback != null) {
                            callback.onFailure(resultMap);  // 调用失败回调
                        }
                    }
                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;

                } else {
                    handler.sendEmptyMessage(NOT_FOUND);
                    if (callback != null) {
                        HashMap<String, Object> error = new HashMap<>();
                        error.put("code", NOT_FOUND);
                        callback.onFailure(error);  // 调用失败回调
                    }
                }
                String massage1 = "==============" + url + "------" + text;
            }
        };
    }


    /**
     * GET without the token header: the answer is handled as in requestWithTokenHeader (code 0 or
     * 200 to onSuccess, anything else to onFailure with the server's map).
     */
    public void requestWithoutTokenHeader(final String url, HashMap<String, String> params, final ApiCallback callback){
        // This method never writes HttpUtil.token and sends the request through getWithParams
        // instead of getWithParamsAndToken.
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);
            if (callback != null) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", BAD_REQUEST);
                callback.onFailure(error);
            }
            return;
        }
        HttpUtil.getWithParams(url, params, tokenHeaderAnswer(url, callback));
    }

    public void requestParsed(final String url, HashMap<String, String> params, final ApiCallback callback) {


        // When offline only the network toast is shown; the callback is never invoked.
        if (!isNetworkAvailable(context)) {
            handler.sendEmptyMessage(BAD_REQUEST);

            return;
        }

        HttpUtil.postForm(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(NOT_FOUND);
                if (callback != null) {
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", NOT_FOUND);
                    callback.onFailure(error);  // 调用失败回调
                }
                String msg = url;
                String massage1 = "==============" + msg;

            }

            @Override
            public void onResponse(Call call, Response res) throws IOException {
                if (res.isSuccessful()) { // 请求成功有回应
                    // 得到服务器端返回的响应
                    String text = res.body().string();
                    // An empty successful body ends the request with no callback.
                    if (TextUtils.isEmpty(text))
                        return;
                    try {
                        @SuppressWarnings("unchecked")
                        HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil
                                .parseJson(text);
                        if ("0".equals(String.valueOf(resultMap.get("code"))) || "2".equals(String.valueOf(resultMap.get("code")))) { // 请求成功
                            if (callback != null) {
                                callback.onSuccess(resultMap);  // 调用成功回调
                                handler.sendEmptyMessage(OK);
                            }
                        } else if ("403".equals(String.valueOf(resultMap.get("code")))) { // 退出登录
                            Message msg = new Message();
                            msg.obj = resultMap;
                            msg.what = FORBIDDEN;
                            handler.sendMessage(msg);
                            // onFailure here and in the branches below is called without a null
                            // check, so a callback is required.
                            callback.onFailure(resultMap);  // 调用失败回调
                        } else {//其他情况
                            callback.onFailure(resultMap);  // 调用失败回调
                        }
                    } catch (Exception e) {
                        String msg = "---------------json转换异常：" + text;
                        String msg2 = url;
                        String massage1 = "==============" + msg2;
                        callback.onFailure(new HashMap<>());  // 调用失败回调
                    }
                    // 打印日志
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;
                } else {
                    res.close();
                    handler.sendEmptyMessage(NOT_FOUND);
                    callback.onFailure(new HashMap<>());  // 调用失败回调
                    String massage1 = "==============" + url;

                }
            }
        });
    }

    /**
     * Static accessor for startTime, used by the response handler in requestWithToken to compute
     * elapsed time.
     */
    public static Long getStartTime(BaseApiService baseApiService){
        return baseApiService.startTime;
    }

    /**
     * 检查网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        // Reports true as soon as any network listed by ConnectivityManager is CONNECTED, and
        // false when the service is missing or none is connected.
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null)
            return false;

        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求并返回默认错误对象
     */
    public void requestWithFallback(String url, HashMap<String, String> params, ApiCallback callback) {
        // No path in this helper sends a handler message, so it never toasts or logs out; offline
        // and non-2xx statuses report code "1", and transport failures report "2".
        if (!isNetworkAvailable(context)) {
            HashMap<String, Object> error = new HashMap<>();
            error.put("code", "1");
            if (callback != null) {
                callback.onFailure(error);
            }
            return;
        }

        HttpUtil.postForm(url, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HashMap<String, Object> error = new HashMap<>();
                error.put("code", "2");
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
            @Override
            public void onResponse(Call call, Response res) throws IOException {
                // 得到服务器端返回的响应
                if (res.isSuccessful()) {
                    String text = res.body().string();
                    // 处理JSON字符串，比如将其转换为对象
                    HashMap<String, Object> resultMap = (HashMap<String, Object>) JsonUtil.parseJson(text);
                    if (callback != null) {
                        callback.onSuccess(resultMap);  // 调用成功回调
                    }
                    String msg = "请求结果：" + text;
                    String msg2 = url + msg;
                } else {
                    res.close();
                    HashMap<String, Object> error = new HashMap<>();
                    error.put("code", "1");
                    if (callback != null) {
                        callback.onFailure(error);  // 调用失败回调
                    }
                }
            }
        });
    }
}
