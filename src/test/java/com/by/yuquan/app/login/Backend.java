package com.by.yuquan.app.login;

import android.content.Context;

import com.by.yuquan.app.AppRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import app.util.ApiEndpoints;
import app.util.SharedPrefs;
import server.ApiServer;

/**
 * The API server from stubs/ as the login/my tests use it: started once, endpoints pointed at it,
 * SMS codes read back from its state, users made by logging in over HTTP.
 */
public final class Backend {
    private Backend() {
    }

    /** Starts the server and points ApiEndpoints at it (as the manifest's meta-data would). */
    public static String start() {
        AppRunner.startServer();
        forgetRequestHelpers();
        String base = "http://127.0.0.1:" + ApiServer.port();
        ApiEndpoints.getInstance().setEndpoints(1, base, base + "/h5", base + "/yz");
        return base;
    }

    /**
     * The request helpers are process-wide singletons holding the first context they were given;
     * each test runs with a new application, so the ones of an earlier test are dropped.
     */
    static void forgetRequestHelpers() {
        String[] names = {"AccountApi", "ActivityApi", "ApiService", "ContentApi", "FeedApi", "GiftRequests", "GoodsApi", "TicketApi", "UserApi"};
        for (String name : names) {
            try {
                Field f = Class.forName("app.api.goods." + name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Taps the view as a user would: ButterKnife's click listeners ignore a tap until the main
     * looper has run since the previous one, so the looper is turned before and after.
     */
    public static void tap(android.view.View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static JsonObject post(String endpoint, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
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
            return JsonParser.parseString(sc.next()).getAsJsonObject();
        }
    }

    /** The last SMS code the server sent to the mobile. */
    public static String sentCode(String mobile) throws Exception {
        AppRunner.waitFor(() -> {
            try {
                return storeField("codes", Map.class).get(mobile) != null;
            } catch (Exception e) {
                return false;
            }
        }, 5000);
        Object code = storeField("codes", Map.class).get(mobile);
        Field f = code.getClass().getDeclaredField("code");
        f.setAccessible(true);
        return String.valueOf(f.get(code));
    }

    /** Registers/logs in the mobile by SMS code and stores the login the way the login screens do. */
    public static JsonObject loginAs(String mobile) throws Exception {
        post("reportType", null, "mobile", mobile, "type", "login");
        JsonObject data = post("loginPassword", null, "mobile", mobile, "sms_code", sentCode(mobile)).getAsJsonObject("data");
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefs.put(app, "USERINFO", data.toString());
        SharedPrefs.put(app, "TOKEN", data.get("token").getAsString());
        SharedPrefs.put(app, "USERID", data.get("uid").getAsString());
        return data;
    }

    /** Binds the Alipay account to the logged-in user as the account screen does: an SMS code, then the binding. */
    public static void bindAlipay(String token, String mobile, String realname, String account) throws Exception {
        post("reportType", null, "mobile", mobile, "type", "bind");
        post("bindAlipay", token, "realname", realname, "alipayid", account, "smsCode", sentCode(mobile));
    }

    /** The list a reply carries: its data, or the list inside its data. */
    public static com.google.gson.JsonArray items(JsonObject reply) {
        com.google.gson.JsonElement data = reply.get("data");
        if (data.isJsonArray()) {
            return data.getAsJsonArray();
        }
        JsonObject o = data.getAsJsonObject();
        return o.has("data") ? o.getAsJsonArray("data") : o.getAsJsonArray("list");
    }

    @SuppressWarnings("unchecked")
    static <T> T storeField(String name, Class<T> type) throws Exception {
        Method m = ApiServer.class.getDeclaredMethod("store");
        m.setAccessible(true);
        Object store = m.invoke(null);
        Field f = store.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(store);
    }
}
