/*
 * Downloads a list of relative paths from a base URL on its own thread, writes each response body
 * to a local file under DebugUtils.buildPath, and reports start, per-file progress and completion
 * to a DownloadCallback through DebugManager.postTask. The base URL, paths, callback and finish
 * delay are read while run executes, so their setters belong before start(). Each file is fetched
 * with 5-second connect and read timeouts; a failed file is skipped and progress is still reported
 * for it. Completion posts onFinished 500 ms later and passes finishDelay to saveTimestamp.
 */
package app.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FileDownloader extends Thread {

    public interface DownloadCallback {
        public void onStart(int maxSize);

        public void onProgress(String fileName, int downLoadedSize,
                               int maxSize);

        public void onFinished();
    }

    /**
     * Required at construction; receives every posted callback and the saved timestamp.
     */
    private final DebugManager handler;

    private long finishDelay;
    private String baseUrl;
    private DownloadCallback callback;
    private List<String> urls;

    public FileDownloader(DebugManager handler2) {
        if (handler2 == null) {
            throw new RuntimeException("param can not be null or empty!");
        }
        this.handler = handler2;
    }

    /**
     * 将网络文件流写入本地文件
     *
     * @param inputStream 网络文件流
     * @param entityLength 内容长度
     * @param path       本地路径
     * @return 内容长度，未知时为 0
     */
    private long saveStream(InputStream inputStream, long entityLength, String path)
            throws IllegalStateException, IOException {

        // Lengths above Integer.MAX_VALUE are refused before any file is opened; a negative
        // length, such as -1 for an unknown size, becomes 0.
        if (entityLength > Integer.MAX_VALUE) {
            throw new IOException("HTTP entity too large to be buffered in memory");
        }
        if (entityLength <= 0) {
            entityLength = 0;
        }

        // Rejects any path with a ".." segment, split on either slash or backslash, so "a/../b"
        // and "a\..\b" both fail before buildPath sees them.
        if (hasParentSegment(path)) {
            throw new IOException("invalid file path: " + path);
        }

        File file = new File(DebugUtils.buildPath(path));
        File parent = file.getParentFile();

        if (!parent.exists()) {
            parent.mkdirs();
        }

        // Overwrites any existing file; if reading or writing throws, the finally block closes the
        // stream and deletes the partial file, and the exception propagates to downloadFile.
        OutputStream outputStream = new FileOutputStream(file, false);
        boolean saved = false;
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            saved = true;
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            if (!saved) {
                file.delete();
            }
        }

        // Returns the declared length, not the number of bytes copied.
        return entityLength;
    }

    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    private void notifyFinished() {
        if (callback == null) {
            return;
        }
        // onFinished runs 500 ms later, while saveTimestamp runs right away on this download
        // thread.
        handler.postTask(new Runnable() {
            @Override
            public void run() {
                callback.onFinished();
            }
        }, 500);

        handler.saveTimestamp(finishDelay);

    }

    private void notifyStart(final int maxSize) {
        if (callback == null) {
            return;
        }

        handler.postTask(new Runnable() {
            @Override
            public void run() {
                callback.onStart(maxSize);
            }
        }, 0);
    }

    private void notifyProgress(final String fileName, final int progress,
                                final int maxSize) {
        if (callback == null) {
            return;
        }
        handler.postTask(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(fileName, progress, maxSize);
            }
        }, 16);
    }

    private long downloadFile(String path) {
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        // Stays -1 for a non-200 response, so the log shows size -1 and no file is written; an
        // exception also returns -1 but skips the log line.
        long size = -1;
        try {
            // Plain concatenation: a baseUrl ending in "/" plus "a/b.js" requests ".../a/b.js",
            // and the same path string is reused as the local file path.
            URL url = new URL(baseUrl + path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                size = saveStream(inputStream, conn.getContentLength(), path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        DebugUtils.logInfo(" download: " + path + ", size: " + size + ", time: " + (System.currentTimeMillis() - start));
        return size;
    }

    public void setFinishDelay(long finishDelay) {
        this.finishDelay = finishDelay;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setUrls(List<String> aUrls) {
        this.urls = aUrls;
    }

    @Override
    public void run() {
        // With null urls, size stays 0: onStart(0) is posted, the loop is skipped and the finish
        // still runs.
        int size = 0;
        if (urls != null) {
            size = urls.size();
        }
        notifyStart(size);
        for (int i = 0; i < size; i++) {
            String path = urls.get(i);
            downloadFile(path);
            // Progress counts files attempted, not files saved; for three paths it posts 1/3, 2/3
            // and 3/3 whatever each download returned.
            notifyProgress(path, i + 1, size);
        }

        notifyFinished();
    }

}
