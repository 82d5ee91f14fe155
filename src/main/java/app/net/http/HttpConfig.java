/*
 * Installs a process-wide CookieManager once, so HttpURLConnection requests such as
 * DefaultHttpStack's keep cookies between calls.
 */
package app.net.http;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

/** Process-wide HTTP settings: cookies are kept between requests. */
public class HttpConfig {
    private static boolean initialized;

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // A cookie handler that is already installed is left in place.
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }
}
