/*
 * ByteArrayOutputStream whose backing arrays are taken from and returned to a ByteArrayPool
 * instead of being left for garbage collection. Each write first makes room by taking a pooled
 * array at twice the needed size, copying the data over and returning the old array; close and
 * finalize hand the current array back.
 */
package app.net.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // The initial array is at least 256 bytes, even when a smaller size is requested.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(int count) {
        if(this.count + count > this.buf.length) {
            // With 200 bytes held in a 256-byte array, writing 100 more needs 300, so a 600-byte
            // array is requested.
            byte[] newbuf = this.pool.getBuf((this.count + count) * 2);
            System.arraycopy(this.buf, 0, newbuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newbuf;
        }

    }

    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // After close the stream no longer references the returned array.
        this.buf = null;
        super.close();
    }

    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
