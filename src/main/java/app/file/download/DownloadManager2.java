/*
 * Runs each download on a shared pool of worker threads, keyed by the request's id so it can be
 * cancelled. The download method wraps fetch in a retry loop, and fetch streams the HTTP body to a
 * file while reporting progress. Every status goes through report, which tells the listener twice:
 * once as a status plus JSON, once as a DownloadEvent. A run ends with status 1 on success, status
 * 2 after the last failed attempt, or no final status if it was interrupted.
 */
package app.file.download;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads files in the background and tells the listener the progress in percent, then the saved
 * path or the failure. A failed attempt is tried again up to the request's retries.
 */
public class DownloadManager2 {
    private static DownloadManager2 instance;
    /**
     * Three threads at most, so any further enqueued requests wait in the pool's queue; daemon
     * threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "download");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Maps request id to its task so cancel can find it; the entry goes when the task ends or is
     * cancelled.
     */
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();

    public static synchronized DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public void enqueue(final DownloadRequest request, final DownloadListener listener) {
        // The finally removes the entry whether the download succeeded, failed or was interrupted.
        running.put(request.getId(), executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(request, listener);
                } finally {
                    running.remove(request.getId());
                }
            }
        }));
    }

    /** Stops the download with this id; the partly written file is removed. */
    public void cancel(int id) {
        // cancel(true) interrupts the worker; fetch checks for that between chunks, deletes the
        // partial file and returns null, so no final status is reported.
        Future<?> task = running.remove(id);
        if (task != null) {
            task.cancel(true);
        }
    }

    private void download(DownloadRequest request, DownloadListener listener) {
        // Attempts are retries plus one: retries 2 gives three tries, and a negative value still
        // gives one.
        for (int attempt = 0; attempt <= Math.max(0, request.retries); attempt++) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                File file = fetch(request, listener);
                // Null only comes from an interrupted fetch, which ends the run without reporting.
                if (file == null) {
                    return;
                }
                JSONObject done = new JSONObject();
                done.put("savePath", file.getAbsolutePath());
                done.put("fileSize", file.length());
                done.put("contentType", mimeTypeOf(file.getName()));
                report(request, listener, 1, done);
                return;
            } catch (IOException | JSONException retry) {
                // tried again below, up to the retries
            }
        }
        // Reached only when every attempt threw, so the listener gets status 2 with an empty
        // object.
        report(request, listener, 2, new JSONObject());
    }

    private File fetch(DownloadRequest request, DownloadListener listener) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        connection.setConnectTimeout(request.timeoutMillis);
        connection.setReadTimeout(request.timeoutMillis);
        connection.setInstanceFollowRedirects(request.followRedirects);
        if (request.headers != null) {
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
        }
        try {
            // Any non-2xx code becomes an IOException and so counts as a failed attempt to retry.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String folder = TextUtils.isEmpty(request.cachePath) ? PathProvider.getDirectory() : request.cachePath;
            String name = TextUtils.isEmpty(request.fileName)
                    ? URLUtil.guessFileName(request.url, connection.getHeaderField("Content-Disposition"), connection.getContentType())
                    : request.fileName;
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            File file = new File(dir, name);
            // Without overwrite an existing file is kept and a numbered name is used instead.
            if (file.exists() && !request.overwrite) {
                file = uniqueFile(dir, name);
            }
            // getContentLength gives -1 when the length is unknown; percent then stays 0
            // throughout.
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        out.close();
                        file.delete();
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // E.g. total 20000: after 8192 bytes 40, after 16384 81, at 20000 100; a
                    // status-0 report is sent only when the percent changes.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        JSONObject progress = new JSONObject();
                        progress.put("percent", String.valueOf(percent));
                        progress.put("current", done);
                        progress.put("total", total);
                        report(request, listener, 0, progress);
                    }
                }
            } catch (IOException | JSONException e) {
                // The partial file is deleted before rethrowing, so the next attempt starts from
                // an empty file.
                file.delete();
                throw e;
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    private static File uniqueFile(File dir, String name) {
        // Tries "name(1).ext", "name(2).ext" and so on until one is free. A leading dot is not an
        // extension, so ".cfg" becomes ".cfg(1)".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File file;
        int i = 1;
        do {
            file = new File(dir, base + "(" + i++ + ")" + ext);
        } while (file.exists());
        return file;
    }

    private static String mimeTypeOf(String name) {
        // Names with no extension or an unknown one fall back to application/octet-stream.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(name));
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    private static void report(DownloadRequest request, DownloadListener listener, int status, JSONObject json) {
        // Both callbacks get the same JSONObject, so changes made by the first are seen by the
        // second.
        listener.onStatusChanged(status, json);
        listener.onDownloadEvent(new DownloadEvent(request.getId(), status, json));
    }
}
