package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.by.yuquan.app.AppRunner;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.webview.base1.DWebView;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.LinkRouter;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the web tests do in place of the browser engine, which does not run under Robolectric: it
 * fetches the page the screen loaded from the API server and hands its title and the end of the
 * loading to the screen's clients, and it calls the page's bridge object as the page's script would.
 */
final class WebPages {

    private WebPages() {
    }

    /** Opens the route as a screen of the app would and starts the web screen it asks for. */
    static <T extends Activity> T open(Linked linked) throws InterruptedException {
        // The router takes one tap a second, as a user would make them.
        Thread.sleep(1001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinkRouter.getInstance().openLink(host, linked);
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the route started no screen");
        }
        return AppRunner.launch(next);
    }

    static Linked link(String url, String type) {
        Linked linked = new Linked();
        linked.setUrl(url);
        linked.setType(type);
        return linked;
    }

    /** The system WebView inside the screen's DWebView. */
    static WebView engine(DWebView webView) {
        return (WebView) webView.getView();
    }

    static String loadedUrl(DWebView webView) {
        return shadowOf(engine(webView)).getLastLoadedUrl();
    }

    /** Fetches the loaded page from the server and delivers its title and the finished load. */
    static String finishLoading(DWebView webView) throws Exception {
        String url = loadedUrl(webView);
        String html;
        try (InputStream in = new URL(url).openStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            html = sc.next();
        }
        Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(html);
        String title = m.find() ? m.group(1) : "";
        WebView engine = engine(webView);
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, title);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 100);
        AppRunner.settle(100);
        return title;
    }

    /** window._dsbridge.call(method, args) as the page's script makes it; the JSON text it answers. */
    static String call(DWebView webView, String method, String argsJson) throws Exception {
        Object bridge = shadowOf(engine(webView)).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, argsJson);
    }

    /** The last script the screen ran in the page (how an answer that comes later reaches it). */
    static String lastScript(DWebView webView) {
        return shadowOf(engine(webView)).getLastEvaluatedJavascript();
    }
}
