package app.net.http;

import java.io.File;

/** Where the engine saves downloads that name no folder. */
public class StorageConfig {
    private static String downloadDir;

    public static synchronized void init(String dir) {
        downloadDir = dir;
        if (dir != null) {
            new File(dir).mkdirs();
        }
    }

    public static synchronized String getDownloadDir() {
        return downloadDir;
    }
}
