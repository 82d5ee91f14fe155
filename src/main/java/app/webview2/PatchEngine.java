package app.webview2;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Incremental updates of the web app: a patch (a zip of changed files) is unpacked over the
 * patch folder, and a complete patch folder (one holding widget/config.xml) replaces the bundled
 * web app at the next start.
 */
public final class PatchEngine {
    private static File patchDir;
    private static volatile boolean running;

    private PatchEngine() {
    }

    public static synchronized void init(Application application) {
        patchDir = new File(application.getFilesDir(), "patch");
    }

    public static File getPatchDir() {
        return patchDir;
    }

    /** A patched web app is present. */
    public static boolean isPatchEnabled() {
        return patchDir != null && new File(patchDir, "widget/config.xml").isFile();
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * True when the patch folder is ready now. Otherwise it is made on a thread that reports to
     * the listener, and the answer is false.
     */
    public static boolean prepare(final PatchListener listener) {
        if (patchDir == null) {
            listener.onComplete(false, "not initialised");
            return false;
        }
        if (patchDir.isDirectory()) {
            return true;
        }
        new Thread("patchPrepare") {
            @Override
            public void run() {
                boolean ok = patchDir.mkdirs() || patchDir.isDirectory();
                listener.onProgress(1.0);
                listener.onComplete(ok, ok ? null : "cannot create " + patchDir);
            }
        }.start();
        return false;
    }

    /** Unpacks the patch zip of that version over the patch folder. */
    public static boolean applyPatch(int version, String zipPath, PatchListener listener) {
        if (patchDir == null || zipPath == null) return false;
        running = true;
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipPath);
            int total = Math.max(1, zip.size());
            int done = 0;
            String root = patchDir.getCanonicalPath() + File.separator;
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(patchDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the patch folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                    os.close();
                    in.close();
                }
                done++;
                if (listener != null) listener.onProgress((double) done / total);
            }
            if (listener != null) listener.onComplete(true, "version " + version);
            return true;
        } catch (IOException e) {
            if (listener != null) listener.onComplete(false, e.getMessage());
            return false;
        } finally {
            running = false;
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
