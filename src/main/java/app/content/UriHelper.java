package app.content;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** A Uri for a local file that other apps may open. */
public class UriHelper {

    /** Through the app's file provider ("<package>.provider") where one is declared, else a file:// Uri. */
    public static Uri getUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException noProvider) {
            return Uri.fromFile(file);
        }
    }
}
