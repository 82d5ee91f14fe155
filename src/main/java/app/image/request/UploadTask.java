/*
 * Upload request that takes its body from a RequestSource and builds it lazily through ensureBody.
 * It reuses that body for the missing-body check, content type, length, byte array and streamed
 * write. writeBody wraps the output in ProgressStream, which feeds each written chunk to
 * updateProgress, which throttles notifyProgress. The source's headers, when non-null, are copied
 * onto the request in the constructor and in setSource.
 */
package app.image.request;

import android.os.SystemClock;

import app.engine.core.base.http.body.HttpContent;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UploadTask extends RequestTask {

    private RequestSource source;
    /**
     * Kept once built; while it stays null, each accessor asks the source again.
     */
    private HttpContent cachedBody;
    /**
     * Progress counters: bytes sent so far, the total taken from the body length, and the
     * elapsedRealtime of the last report.
     */
    private long sentBytes;
    private long totalBytes;
    private long lastReportTime;

    public UploadTask(int type, String url, RequestSource source) {
        super(type, url);
        if (source == null) {
            throw new RuntimeException("Params can not be empty");
        }
        this.source = source;
        if (source.getHeaders() != null) {
            setHeaders(source.getHeaders());
        }
    }

    public UploadTask(String url, RequestSource source) {
        this(1, url, source);
    }

    /**
     * Hook that ProgressStream calls after each write, forwarding the chunk length to the task's
     * throttled counter.
     */
    public static void onBytesWritten(UploadTask task, long bytesWritten) {
        task.updateProgress(bytesWritten);
    }

    private void ensureBody() {
        if (cachedBody == null) {
            cachedBody = source.getBody();
        }
    }

    // reports progress at most every 300 ms, and always once the upload is complete
    private void updateProgress(long count) {
        // Because lastReportTime starts at 0, the first chunk normally reports at once; with 1000
        // total bytes sent as 400, 400 and 200, the final chunk always reports because 1000 equals
        // the total.
        sentBytes += count;
        long now = SystemClock.elapsedRealtime();
        if (now - lastReportTime > 300 || sentBytes == totalBytes) {
            lastReportTime = now;
            notifyProgress(totalBytes, sentBytes);
        }
    }

    public void setSource(RequestSource source) {
        this.source = source;
        if (source != null && source.getHeaders() != null) {
            setHeaders(source.getHeaders());
        }
    }

    @Override
    public boolean isBodyMissing() throws com.uzmap.pkg.a.i.a.a {
        ensureBody();
        return (cachedBody == null);
    }

    /**
     * Returns the source's isEmpty result, or true when there is no source.
     */
    @Override
    public boolean isValid() throws com.uzmap.pkg.a.i.a.a {
        if (source != null) {
            return source.isEmpty();
        }
        return true;
    }

    @Override
    public byte[] getBodyBytes() throws com.uzmap.pkg.a.i.a.a {
        ensureBody();
        if (cachedBody != null) {
            return cachedBody.getBytes();
        }
        return null;
    }

    /**
     * Resets the counters on every call, so repeated writes count again from zero, and writes
     * nothing when there is no body.
     */
    @Override
    public void writeBody(OutputStream out) throws IOException, com.uzmap.pkg.a.i.a.a {
        ensureBody();
        if (cachedBody != null) {
            totalBytes = cachedBody.getLength();
            sentBytes = 0;
            ProgressStream os = new ProgressStream(out);
            cachedBody.writeTo(os);
        }
    }

    @Override
    public String getContentType() {
        ensureBody();
        if (cachedBody != null) {
            return cachedBody.getContentType();
        }
        return super.getContentType();
    }

    /**
     * Returns 0 when the source produced no body.
     */
    @Override
    public long getContentLength() {
        ensureBody();
        if (cachedBody != null) {
            return cachedBody.getLength();
        }
        return 0;
    }

    /**
     * Only the write(buffer, offset, length) call is counted; write(byte[]) goes through it, but
     * bytes written directly with write(int) are not reported.
     */
    public class ProgressStream extends FilterOutputStream {

        public ProgressStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // FilterOutputStream forwards the array byte by byte through write(int), which this
            // class leaves alone, so each byte is counted once, after it has been written.
            super.write(buffer, offset, length);
            onBytesWritten(UploadTask.this, length);
        }

    }

}
