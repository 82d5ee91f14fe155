package com.by.yuquan.app.shopinfo;

import android.content.Context;

import com.by.yuquan.app.AppRunner;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import app.util.ApiEndpoints;
import app.util.JsonUtil;
import app.util.SharedPrefs;
import server.ApiServer;

/**
 * What the goods tests need from the API server: it runs, the app's endpoints point at it (as the
 * manifest's BASEURL makes AppApplication do), a user logs in, and goods are read as the lists hand
 * them to the detail screens (JsonUtil maps).
 */
public final class GoodsServer {

    private GoodsServer() {
    }

    /** The app's singletons that keep the context (and main-looper handler) of the test that made them. */
    private static final String[] SINGLETONS = {"app.api.goods.AccountApi", "app.api.goods.ActivityApi", "app.api.goods.ApiService",
            "app.api.goods.ContentApi", "app.api.goods.FeedApi", "app.api.goods.GiftRequests", "app.api.goods.GoodsApi",
            "app.api.goods.TicketApi", "app.api.goods.UserApi", "app.config.LinkRouter", "app.ui.webdialog.WebLauncher",
            "app.util.ScreenUtils", "app.common.WxShareHelper"};

    /**
     * Starts the server for a test: each test runs in a new application, so the singletons made for
     * the one before are dropped as a new start of the app would.
     */
    public static String start() {
        for (String name : SINGLETONS) {
            try {
                Class<?> type = Class.forName(name);
                for (Field f : type.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())
                            && f.getType() == type) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        AppRunner.startServer();
        String base = "http://127.0.0.1:" + ApiServer.port();
        ApiEndpoints.getInstance().setEndpoints(1, base, base + "/h5", base + "/yz");
        return base;
    }

    public static HashMap post(String endpoint, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        AppRunner.startServer();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.port() + "/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return (HashMap) JsonUtil.parseJson(sc.next());
        }
    }

    /** The first goods of a platform type (11 Taobao, 12 Tmall, 21 JD, 31 PDD, 55 VIP) in the goods list. */
    public static HashMap goods(String type) throws Exception {
        HashMap data = (HashMap) post("goodsListUrl", null, "type", type, "page", "1").get("data");
        return (HashMap) ((ArrayList) data.get("goodsList")).get(0);
    }

    /** Logs the mobile in by SMS code and stores TOKEN, USERINFO and USERID as the login screens do. */
    public static String login(String mobile) throws Exception {
        post("reportType", null, "mobile", mobile, "type", "login");
        HashMap data = (HashMap) post("loginPassword", null, "mobile", mobile, "sms_code", sentCode(mobile)).get("data");
        Context context = RuntimeEnvironment.getApplication();
        String token = String.valueOf(data.get("token"));
        SharedPrefs.put(context, "TOKEN", token);
        SharedPrefs.put(context, "USERINFO", new Gson().toJson(data));
        SharedPrefs.put(context, "USERID", String.valueOf(data.get("uid")));
        return token;
    }

    /** The last code the server sent to a phone (its SMS log). */
    public static String sentCode(String mobile) throws Exception {
        Object code = store("codes").get(mobile);
        Field f = code.getClass().getDeclaredField("code");
        f.setAccessible(true);
        return String.valueOf(f.get(code));
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> store(String field) throws Exception {
        Method m = ApiServer.class.getDeclaredMethod("store");
        m.setAccessible(true);
        Object store = m.invoke(null);
        Field f = store.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (Map<String, Object>) f.get(store);
    }
}
