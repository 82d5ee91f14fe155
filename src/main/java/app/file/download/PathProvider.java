package app.file.download;

import android.os.Environment;

import java.io.File;

/** The folder downloads go to when a request names none. */
public class PathProvider {

    public static String getDirectory() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir.getAbsolutePath() + File.separator;
    }
}
