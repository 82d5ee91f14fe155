package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.HttpUtil;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user would under Robolectric: the API server from stubs/ on this machine,
 * activities started the way the app starts them, the main looper turned while answers arrive.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /** The app's singletons that keep the first Context they were given. */
    private static final String[] SINGLETONS = {
            "app.api.goods.AccountApi", "app.api.goods.ActivityApi", "app.api.goods.ApiService",
            "app.api.goods.ContentApi", "app.api.goods.FeedApi", "app.api.goods.GiftRequests",
            "app.api.goods.GoodsApi", "app.api.goods.TicketApi", "app.api.goods.UserApi",
            "app.config.LinkRouter", "app.util.ScreenUtils", "app.ui.webdialog.WebLauncher",
            "app.share.qq.ShareHelper", "app.common.WxShareHelper", "app.home.widget.XfButtonMenu",
            "app.image.request.ImageManager", "app.main.base.core.common.share.WxTextShareHelper",
            "app.device.SoundPlayer", "app.webview2.AppDelegate", "app.webview2.DeviceInfo",
            "shared.common.core.base.api.ClassifyApi", "lib.common.core.base.db.dao.DaoManager",
            "com.by.yuquan.app.service.MySelfService", "com.by.yuquan.app.service.GoodService",
            "com.by.yuquan.app.service.LoginService", "com.by.yuquan.app.base.appupdate.UpdateAppUtil",
    };

    private static Application lastReset;
    /** AppApplication's static configuration before the first start filled it. */
    private static final Map<Field, Object> START_CONFIG = new HashMap<>();

    /**
     * Robolectric makes a new Application for every test in one process. What a real process
     * sets up once and keeps (Glide's view-tag id, the default EventBus, the local broadcasts,
     * ButterKnife's click gate, the app's singletons holding the first Context) is cleared once per
     * Application, before the app uses it.
     */
    public static void resetProcessState(Application app) {
        if (app == lastReset) {
            return;
        }
        lastReset = app;
        try {
            setStatic(ViewTarget.class, "tagId", null);
            setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
            setStatic(EventBus.class, "defaultInstance", null);
            // the local broadcasts keep the first Context and every receiver registered with them
            setStatic(LocalBroadcastManager.class, "mInstance", null);
            // a click's re-enable is posted to the main looper, whose queue is dropped between tests
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            // the video player keeps the playing view and the surface it was given in statics: an
            // earlier test's surface, left where its player never came to exist, stops the next prepare
            setStatic(Jzvd.class, "CURRENT_JZVD", null);
            setStatic(JZMediaInterface.class, "SAVED_SURFACE", null);
            // the configuration the splash loads into AppApplication's statics lasts one process
            for (Field field : AppApplication.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !Context.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    if (START_CONFIG.containsKey(field)) {
                        field.set(null, START_CONFIG.get(field));
                    } else {
                        START_CONFIG.put(field, field.get(null));
                    }
                }
            }
            for (String name : SINGLETONS) {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static void startServer() {
        try {
            ApiServer.start(ApiServer.DEFAULT_PORT);
        } catch (IOException alreadyListening) {
            // another sandbox of this JVM started it
        }
    }

    /** Turns the main looper until the condition holds; false when the time runs out. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Turns the main looper until the app's HTTP client has no request under way and the main
     * looper has handled what their answers posted (5 s at the most).
     */
    public static void letAnswersArrive() {
        try {
            Field client = HttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle(), 5000);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets pending answers arrive for the given time. */
    public static void settle(long millis) {
        waitFor(() -> false, millis);
    }

    /** A finger pulls the view down far enough to start a pull-to-refresh. */
    public static void pullDown(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, 200, 100 + 100 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 70, MotionEvent.ACTION_UP, 200, 700, 0));
    }

    /** Switches the device's networks on or off, as the app's connectivity checks see them. */
    public static void online(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Whether a list's failed footer shows its retry. */
    public static boolean showsRetry(View root) {
        View retry = findByText(root, "加载失败，点击重试");
        return retry != null && retry.isShown();
    }

    /** What a paged endpoint answers for a page number; null fails the request (HTTP 500). */
    public interface PageAnswer {
        JsonObject page(int page) throws Exception;
    }

    /** A started server on this machine whose every path answers the request's page as told. */
    public static HttpServer pagedServer(PageAnswer answers) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Matcher page = Pattern.compile("(?:^|&)page=(\\d+)").matcher(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            page.find();
            JsonObject answer;
            try {
                answer = answers.page(Integer.parseInt(page.group(1)));
            } catch (Exception e) {
                throw new IOException(e);
            }
            if (answer == null) {
                ex.sendResponseHeaders(500, -1);
            } else {
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        return server;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        resetProcessState(RuntimeEnvironment.getApplication());
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Plays the clip at url in the app's player as a device would: checks that an MP4 is served
     * there, tells Robolectric's MediaPlayer the clip (ten minutes, its first frame at once, so it
     * does not end, and the tutorial player start it over, while a busy machine's player thread
     * catches up), gives the player its screen and waits until it plays, the clock moving on while
     * the player's own thread starts it.
     */
    public static void playClip(Jzvd player, String url) throws IOException {
        byte[] head = new byte[8];
        try (InputStream in = new URL(url).openStream()) {
            if (in.read(head) != 8 || !"ftyp".equals(new String(head, 4, 4, StandardCharsets.US_ASCII))) {
                throw new AssertionError("no MP4 is served at " + url);
            }
        }
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(600000, 0);
        media.scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url, new HashMap<>()), media);
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        if (!waitFor(() -> player.state == Jzvd.STATE_PREPARED || player.state == Jzvd.STATE_PLAYING, 10000)) {
            throw new AssertionError("the clip is not prepared, the player stays in state " + player.state);
        }
        if (!waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return player.state == Jzvd.STATE_PLAYING;
        }, 10000)) {
            throw new AssertionError("the clip does not play, the player stays in state " + player.state);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The first view under root whose text equals text, or null. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All text shown under root, one view per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
