/*
 * Download request of type 5: a 2xx body, already held in memory, is checked against maxSize and
 * written to a file. The result passed on is the file's path in place of the body.
 */
package app.image.request;

import com.uzmap.pkg.exception.NetworkException;

import app.engine.core.base.http.HttpRequest;
import app.lib.core.net.http.NetworkResponse;
import app.net.http.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A download: the answer is saved as a file, whose path the result then carries. */
public class FileRequest extends RequestTask {
    private String fileName;
    private long maxSize;
    private String savePath;
    private String filePath;

    public FileRequest(String url) {
        super(5, url);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Largest accepted size in bytes; 0 for no limit. */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** The saved file, once downloaded. */
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        if (response.statusCode / 100 != 2) {
            super.deliverResponse(response);
            return;
        }
        // The whole body is already in memory: with maxSize 1048576, a 2000000-byte body fails as
        // UNSAFE_REQUEST and no file is written.
        if (maxSize > 0 && response.data.length > maxSize) {
            deliverError(new NetworkException("file larger than " + maxSize), TaskResult.UNSAFE_REQUEST);
            return;
        }
        String folder = savePath != null && savePath.length() > 0 ? savePath : StorageConfig.getDownloadDir();
        String name = fileName != null && fileName.length() > 0 ? fileName
                : android.webkit.URLUtil.guessFileName(getUrl(), response.headers.get("Content-Disposition"),
                response.headers.get("Content-Type"));
        // With no folder the file goes into the working directory. The mkdirs result is ignored,
        // so a failure shows up as a write IOException, and an existing file is overwritten.
        File dir = new File(folder == null ? "." : folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
        } catch (IOException e) {
            deliverError(HttpRequest.failure(e), TaskResult.NETWORK_ERROR);
            return;
        }
        filePath = file.getAbsolutePath();
        // Passes on the original status and headers with the path's bytes (default charset) as the
        // body.
        super.deliverResponse(new NetworkResponse(response.statusCode, filePath.getBytes(), response.headers));
    }
}
