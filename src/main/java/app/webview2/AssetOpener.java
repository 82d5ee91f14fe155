package app.webview2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Opens a file of the app's assets, or gives null when there is none. */
public final class AssetOpener {
    private AssetOpener() {
    }

    public static InputStream open(Context context, String name) {
        if (context == null || name == null) return null;
        String path = name.startsWith(UrlPrefixes.PREFIX) ? name.substring(UrlPrefixes.PREFIX.length()) : name;
        try {
            return context.getAssets().open(path);
        } catch (IOException e) {
            return null;
        }
    }
}
