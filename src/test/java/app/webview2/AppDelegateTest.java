/*
 * Most tests call AppInitializer.init on the Robolectric application and then use the
 * AppDelegate.getInstance singleton. The config callback's answer lands in a two-slot array that
 * waitFor polls. One test loads a module XML naming Probe into the Registry and calls the
 * delegate's lifecycle methods directly. The last test clears the static instance field by
 * reflection, creates the delegate with createInstance and inits it with an Application whose
 * assets hold nothing.
 */
package app.webview2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.by.yuquan.app.AppRunner;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.jsbridge.AppLifecycleListener;
import app.jsbridge.Registry;
import app.util.init.AppInitializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The web-app runtime as the application starts it (AppInitializer): it reads its module config and
 * its bundled web app's config, and hands that to whoever asks for the config; page paths resolve
 * against the app's folders.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDelegateTest {

    @Test
    public void startsAndReadsTheBundledWebApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        AppDelegate delegate = AppDelegate.getInstance();

        // The delegate's context is the very application passed to init.
        assertSame(app, delegate.getContext());
        assertNotNull("module.xml read", delegate.getModuleConfig());
        // The module config read from the assets names no lifecycle listeners.
        assertTrue(delegate.getModuleConfig().getLifecycleListeners().isEmpty());
        assertNotNull(DeviceInfo.getInstance());
        AppConfig config = delegate.getAppConfig();
        assertNotNull("widget/config.xml read", config);
        assertEquals("file:///android_asset/widget/index.html", config.startUrl);

        // Slot 0 holds the success flag and slot 1 the loaded config; slot 0 stays null until the
        // callback runs, which is what waitFor watches.
        final Object[] answer = new Object[2];
        delegate.requestConfig(new ConfigCallback() {
            @Override
            public void onConfigLoaded(boolean success, AppConfig loaded, String message) {
                answer[0] = success;
                answer[1] = loaded;
            }
        });
        assertTrue(AppRunner.waitFor(() -> answer[0] != null, 5000));
        assertTrue((Boolean) answer[0]);
        // The callback hands over the same config object the delegate already holds, not a fresh
        // parse.
        assertSame(config, answer[1]);
    }

    @Test
    public void pagePathsResolveAgainstTheAppFolders() {
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        String files = app.getFilesDir().getAbsolutePath();
        UZWidgetInfo widget = new UZWidgetInfo();
        widget.id = "A001";
        widget.widgetPath = "file:///android_asset/widget/";

        // An http URL comes back unchanged, even without a widget.
        assertEquals("http://127.0.0.1/x.html", UrlUtils.resolvePath("http://127.0.0.1/x.html", null));
        assertEquals("file:///android_asset/widget/html/main.html", UrlUtils.resolvePath("widget://html/main.html", widget));
        assertNull("a widget path needs its widget", UrlUtils.resolvePath("widget://html/main.html", null));
        assertEquals(files + "/fs/A001/doc.txt", UrlUtils.resolvePath("fs://doc.txt", widget));
        assertEquals(files + "/box/pic.png", UrlUtils.resolvePath("box://pic.png", widget));
        assertNull(UrlUtils.resolvePath("", widget));
    }

    /**
     * The XML names it by its binary name with $, as a nested class is named when loaded by name;
     * calls is static because the Registry, not the test, makes the instance.
     */
    public static class Probe extends AppLifecycleListener {
        static String calls = "";
        @Override public void onCreate(Activity a) { calls += "create "; }
        @Override public void onDestroy(Context c) { calls += "destroy "; }
    }

    /** A configured listener hears an activity's creation and destruction as such. */
    @Test
    public void listenersHearActivitiesCreatedAndDestroyed() throws Exception {
        AppInitializer.init(RuntimeEnvironment.getApplication());
        Registry.getInstance().load("<modules><listener class=\"app.webview2.AppDelegateTest$Probe\"/></modules>");
        Activity activity = new Activity();
        // Cleared just before the two calls, so only they are counted.
        Probe.calls = "";
        AppDelegate.getInstance().onActivityCreated(activity);
        AppDelegate.getInstance().onActivityDestroyed(activity);
        // Order matters: create first, then destroy, each followed by a space.
        assertEquals("create destroy ", Probe.calls);
    }

    /** An app whose module config cannot be read still starts the runtime, and its activities come and go. */
    @Test
    public void startsWithoutAReadableModuleConfig() {
        // An anonymous Application whose instance initializer attaches the Robolectric application
        // as its base context, so everything except the assets comes from it.
        Application app = new Application() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication());
            }

            @Override
            public AssetManager getAssets() {
                // an asset manager holding none of the app's files
                return ReflectionHelpers.callConstructor(AssetManager.class);
            }
        };
        // The static instance is cleared first, so the delegate below is not one an earlier init
        // left behind.
        ReflectionHelpers.setStaticField(AppDelegate.class, "instance", null);
        AppDelegate delegate = AppDelegate.createInstance(false);
        delegate.init(app);
        // With unreadable assets the module config stays null, yet init completes.
        assertNull(delegate.getModuleConfig());

        // There are no assertions: the lifecycle calls pass as long as none of them throws while
        // the module config is null.
        Activity activity = new Activity();
        delegate.onActivityCreated(activity);
        delegate.onActivityResumed(activity);
        delegate.onActivityDestroyed(activity);
    }
}
