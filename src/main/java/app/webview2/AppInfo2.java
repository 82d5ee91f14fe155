/*
 * Gathers static helpers for the web-app runtime: unit conversion, colour and number parsing of
 * page text, file paths, device facts, opening URLs and per-activity keys. Most helpers reach the
 * application context through the AppDelegate singleton, so that singleton must be initialised
 * first. Sizing prefers the DeviceInfo singleton's density and width, and reads the live display
 * metrics while DeviceInfo has no instance. The parsers return 0 or -1 on unreadable input instead
 * of throwing.
 */
package app.webview2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import app.content.UriHelper;

/** Small helpers of the web-app runtime: sizes, colours, numbers, files, devices and keys. */
public final class AppInfo2 {
    /**
     * Maps each activity to the page view that last opened a window in it. Weak keys let an entry
     * go once its activity is garbage-collected. Access is synchronized because WeakHashMap is not
     * thread-safe.
     */
    private static final WeakHashMap<Activity, View> senders = new WeakHashMap<>();

    private AppInfo2() {
    }

    private static Context context() {
        return AppDelegate.getInstance().getContext();
    }

    private static float density() {
        DeviceInfo info = DeviceInfo.getInstance();
        if (info != null) return info.density;
        return context().getResources().getDisplayMetrics().density;
    }

    /** dp to pixels, rounded. */
    public static int dp(int dp) {
        // Math.round rounds halves up: 3 dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * density());
    }

    public static int dp2px(int dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static int pxFromDp(int dp) {
        return dp(dp);
    }

    /** Page units (dp) to pixels. */
    public static int toPixels(int value) {
        return dp(value);
    }

    /** Pixels to dp. */
    public static int toDp(int px) {
        // 5 px at density 1.5 is about 3.33, which gives 3.
        return Math.round(px / density());
    }

    public static int getScreenWidth() {
        DeviceInfo info = DeviceInfo.getInstance();
        return info != null ? info.screenWidth : context().getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLargeScreen(Context context) {
        // Masks screenLayout down to its size bits. Both large and xlarge pass, because xlarge is
        // the higher constant.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Parses #RGB, #RRGGBB, #AARRGGBB, rgb(r,g,b) and rgba(r,g,b,a); 0 (transparent) otherwise. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) return 0;
        String c = color.trim();
        try {
            // "#abc" has each digit doubled to give "#aabbcc", because Color.parseColor takes only
            // the six- and eight-digit forms.
            if (c.startsWith("#") && c.length() == 4) {
                char r = c.charAt(1), g = c.charAt(2), b = c.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (c.startsWith("rgb")) {
                // The text between the parentheses is split on commas: "rgba(255, 0, 0, 0.5)"
                // gives the parts 255, 0, 0 and 0.5.
                String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                // Alpha is a fraction scaled to 0..255: 0.5 times 255 is 127.5, which rounds to
                // 128. Without a fourth part the colour is opaque.
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
            return Color.parseColor(c);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean isColor(String str) {
        if (TextUtils.isEmpty(str)) return false;
        String s = str.trim();
        // Only the prefix is checked, so this test is looser than parseColor: "#zz" passes here
        // but parses to 0.
        return s.startsWith("#") || s.startsWith("rgb");
    }

    /** An integer, ignoring a trailing "px"; 0 when unreadable. */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        String v = value.trim();
        // "12.7px" loses its suffix, and the double is truncated toward zero to give 12. "-3.9"
        // gives -3.
        if (v.endsWith("px")) v = v.substring(0, v.length() - 2);
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page dimension: "auto" is -1, numbers are dp turned into pixels. */
    public static int parseDimension(String value) {
        // Null counts as "auto" here. An empty or unreadable value becomes 0 dp, which is 0
        // pixels.
        if (value == null || "auto".equals(value)) return -1;
        return dp(parseInt(value));
    }

    /** Seconds or milliseconds as given; 0 when unreadable. */
    public static double parseDuration(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            // No unit is stripped, so "300ms" fails to parse and gives 0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatTime(long millis) {
        // Each call builds its own formatter, so no SimpleDateFormat, which is not thread-safe, is
        // shared. The default locale and time zone apply.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    /** Text for display: null becomes empty, escaped line breaks become real ones. */
    public static String formatText(String raw) {
        if (raw == null) return "";
        // Turns the two-character sequences backslash-n and backslash-t into real newline and tab
        // characters.
        return raw.replace("\\n", "\n").replace("\\t", "\t");
    }

    /** The key frames and listeners of an activity are stored under. */
    public static String getKey(Activity activity) {
        // Joins the class name and the identity hash, so two live activities of the same class get
        // different keys. A null activity maps to the one shared "global" key.
        return activity == null ? "global" : activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
    }

    public static String getActivityKey(Activity activity) {
        return getKey(activity);
    }

    public static boolean isWidgetUrl(String url) {
        return ResourceUrl.isWidgetUrl(url);
    }

    /** Opens the URL (or file path) with the app the system picks. */
    public static void openUrl(Activity activity, String url) {
        if (activity == null || url == null) return;
        // An absolute path is turned into a URI by UriHelper.getUri from a File; anything else is
        // parsed directly. The read-grant flag lets the receiving app open the URI.
        Uri uri = url.startsWith("/") ? UriHelper.getUri(activity, new File(url)) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If no app handles the intent, or starting it fails, nothing happens.
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }

    /** Remembers which page view opened a window in that activity. */
    public static void recordView(Activity activity, View sender) {
        if (activity == null) return;
        synchronized (senders) {
            // A null sender removes the activity's entry instead of storing null.
            if (sender == null) senders.remove(activity);
            else senders.put(activity, sender);
        }
    }

    public static void detachView(Context context, View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The runtime starts fully (with its platform bridge) only for the application itself. */
    public static boolean checkContext(Context context) {
        return context instanceof Application;
    }

    /**
     * Reads in 4 KB chunks into memory until read stops returning bytes. The caller keeps
     * ownership of the stream and closes it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        // Parent folders are created first. If they cannot be made, opening the stream fails with
        // an IOException, and the method returns false.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                // Null content writes an empty file, or appends nothing, with the text encoded as
                // UTF-8.
                out.write((content != null ? content : "").getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getInternalDir() {
        return context().getFilesDir().getAbsolutePath() + "/";
    }

    public static String getExternalDir() {
        File dir = context().getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead. Both results end in "/".
        return dir != null ? dir.getAbsolutePath() + "/" : getInternalDir();
    }

    public static String getAppRootDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return getExternalDir();
        }
        return getInternalDir();
    }

    public static String getVersionName() {
        DeviceInfo info = DeviceInfo.getInstance();
        return info != null ? info.getVersionName() : "";
    }

    /** "tv" on a television, "pad" on a large screen, else "phone". */
    public static String getDeviceType() {
        Context ctx = context();
        int mode = ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        // A television is reported as "tv" before screen size is checked. Otherwise large and
        // xlarge screens report "pad".
        if (mode == Configuration.UI_MODE_TYPE_TELEVISION) return "tv";
        return isLargeScreen(ctx) ? "pad" : "phone";
    }

    public static boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The first IPv4 address of this device that is not the loopback one, or null. */
    public static String getLocalAddress() {
        try {
            // Returns the first match in the order the system lists interfaces and addresses. IPv6
            // and loopback addresses are skipped, and any error leads to null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Usage tracking is on for debuggable configs. */
    public static boolean isEnabled() {
        AppConfig config = AppDelegate.getInstance().getAppConfig();
        // A config that has not been loaded yet counts as tracking off.
        return config != null && config.debuggable;
    }

    /** Which app the tracked entries come from: package and version. */
    public static String getAppSource() {
        // The version part is empty while DeviceInfo has no instance, which gives "package/".
        return context().getPackageName() + "/" + getVersionName();
    }
}
