/*
 * Implements Cache with one file per key in a folder, plus an access-ordered map of the entries
 * already read or written. get serves from the map first, then reads the key's file. put writes
 * the file, records the entry and trims the folder, dropping the entries whose files it deletes.
 * The methods are synchronized on the cache, so the map and folder change one call at a time.
 */
package app.net.image;

import app.lib.core.net.http.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers stored as files in one folder (named by the key's hash), with their entries kept in
 * memory while the process lives; the oldest files go when the folder grows past its limit.
 */
public class DiskCache extends Cache {
    private static final long DEFAULT_MAX_BYTES = 20L * 1024 * 1024;
    private final File dir;
    private final long maxBytes;
    /**
     * Access order (the true flag) moves an entry to the end when it is read; the map itself has
     * no size limit.
     */
    private final Map<String, Entry> entries = new LinkedHashMap<>(16, 0.75f, true);

    public DiskCache(File dir) {
        this(dir, DEFAULT_MAX_BYTES);
    }

    public DiskCache(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    private File fileFor(String key) {
        // Files are named by the key's hash and length in hex: key "abc" gives the file "17862-3".
        return new File(dir, Integer.toHexString(key.hashCode()) + "-" + Integer.toHexString(key.length()));
    }

    @Override
    public synchronized Entry get(String key) {
        Entry entry = entries.get(key);
        if (entry != null) {
            return entry;
        }
        File file = fileFor(key);
        // With no entry in memory and no file, the result is a miss; a file that fails to read is
        // also reported as a miss.
        if (!file.isFile()) {
            return null;
        }
        entry = new Entry();
        entry.filePath = file.getAbsolutePath();
        entry.lastModified = file.lastModified();
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // Reads until the array is full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            entry.data = data;
        } catch (IOException e) {
            return null;
        }
        entries.put(key, entry);
        return entry;
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        // An entry without data writes no file but is still recorded.
        if (entry.data != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(entry.data);
            } catch (IOException e) {
                file.delete();
                return;
            }
        }
        entry.filePath = file.getAbsolutePath();
        entries.put(key, entry);
        trim();
    }

    @Override
    public synchronized void remove(String key) {
        entries.remove(key);
        fileFor(key).delete();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        // Files are deleted oldest first by modification time, not by last read. With the 20 MiB
        // limit and 22 MiB stored, deleting a 3 MiB oldest file leaves 19 MiB and stops the loop.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (size <= maxBytes) {
                break;
            }
            size -= f.length();
            f.delete();
            // Drops the in-memory entry that points at the deleted file, so get can't serve it
            // afterwards.
            entries.values().removeIf(e -> f.getAbsolutePath().equals(e.filePath));
        }
    }
}
