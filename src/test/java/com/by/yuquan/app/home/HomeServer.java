package com.by.yuquan.app.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.util.ApiEndpoints;
import server.ApiServer;

/** Starts the API server for the home, search and classify tests and asks it what a screen should show. */
public final class HomeServer {

    private HomeServer() {
    }

    /** Starts the server and points the app's endpoints at it. */
    public static String start() {
        AppRunner.startServer();
        String base = "http://127.0.0.1:" + ApiServer.port();
        ApiEndpoints.getInstance().setEndpoints(1, base, base + "/h5", base + "/yz");
        return base;
    }

    /** The server's state: while a test holds its lock, the server's answers wait. */
    public static Object state() throws Exception {
        java.lang.reflect.Method store = ApiServer.class.getDeclaredMethod("store");
        store.setAccessible(true);
        return store.invoke(null);
    }

    /** The server's answer to a form POST on the endpoint, as the app's request helper sends it. */
    public static JsonObject post(String endpoint, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.port() + "/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(sc.next()).getAsJsonObject();
        }
    }

    /** The goods of a list answer: data[] itself, or data.goodsList / data.data. */
    public static JsonArray goods(JsonObject answer) {
        JsonElement data = answer.get("data");
        if (data.isJsonArray()) {
            return data.getAsJsonArray();
        }
        JsonObject o = data.getAsJsonObject();
        return o.has("goodsList") ? o.getAsJsonArray("goodsList") : o.getAsJsonArray("data");
    }

    public static String title(JsonArray goods, int i) {
        return goods.get(i).getAsJsonObject().get("title").getAsString();
    }

    /** The title of the first goods the endpoint answers for this form. */
    public static String firstTitle(String endpoint, String... kv) throws Exception {
        return title(goods(post(endpoint, kv)), 0);
    }

    /** Taps the goods whose shown text holds the title, as a user taps its cell; the screen it asks for, or null. */
    public static Intent tapGoods(View root, String title) {
        View view = find(root, title);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no tappable cell shows " + title);
        }
        view.performClick();
        return AppRunner.nextStarted();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The detail screen of the goods' platform. */
    public static String detailOf(JsonElement goods) {
        String type = goods.getAsJsonObject().get("type").getAsString();
        return "com.by.yuquan.app.shopinfo." + ("21".equals(type) ? "ShopJingDongInfoactivity" : "31".equals(type) ? "ShopPddInfoactivity"
                : "55".equals(type) ? "ShopWphInfoactivity" : "ShopTaobaoInfoactivity");
    }

    /**
     * Whether the screen's goods list shows the text once its goods are scrolled into view (the
     * channel banner of the start's slides may fill a small screen), waiting for the answer.
     */
    public static boolean listShows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        return AppRunner.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.search_result_listview);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 1) {
                list.scrollToPosition(1);
            }
            return AppRunner.texts(root).contains(text);
        }, 30000);
    }
}
