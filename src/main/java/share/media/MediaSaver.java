/*
 * saveImage and saveToAlbum both delegate to saveMedia, which does the work. First, albumDir picks
 * the target folder. The file name comes from the current time and the address's hash, with an
 * extension from extension() or, for web answers, from the content type. Then the bytes are copied
 * from an HTTP connection or a local file. An empty or failed copy is deleted and gives null. Only
 * a saved file is announced to the media scanner, and its absolute path is returned.
 */
package share.media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture or video that a page or share screen names (a web address or a local file) into
 * the phone's album, and tells the media scanner about it. Runs on the caller's thread (callers
 * use a worker thread); answers the saved file's path, or null when nothing could be saved.
 */
public class MediaSaver {

    public static String saveImage(Context context, String url) {
        return saveMedia(context, url);
    }

    public static String saveToAlbum(Context context, String url) {
        return saveMedia(context, url);
    }

    public static String saveMedia(Context context, String url) {
        // The literal text "null" counts as no address, just like an empty one.
        if (context == null || TextUtils.isEmpty(url) || "null".equals(url)) {
            return null;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        }
        File dir = albumDir(context);
        if (dir == null) {
            return null;
        }
        // For example, at millis 1000 with an address hash of -42, the name is "1000_42" followed
        // by the extension.
        String name = System.currentTimeMillis() + "_" + Math.abs(url.hashCode());
        File file = new File(dir, name + extension(url));
        InputStream in = null;
        OutputStream out = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // the links the app builds carry spaces, Chinese and nested links in their query
                HttpURLConnection connection = (HttpURLConnection) new URL(Uri.encode(url, ":/?#[]@$&+,;=%")).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                // getContentType connects and sends the request, so both timeouts must already be
                // set.
                String type = connection.getContentType();
                if (connection.getResponseCode() / 100 != 2 || type == null
                        || !(type.startsWith("image/") || type.startsWith("video/"))) {
                    return null;
                }
                // the name's extension follows the picture the link answers, not the link
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type.split(";")[0].trim());
                // For example, "image/png; charset=x" gives "png", so the file becomes name.png.
                // An unknown type keeps the extension taken from the address.
                if (ext != null) {
                    file = new File(dir, name + "." + ext);
                }
                in = connection.getInputStream();
            } else {
                String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
                in = new FileInputStream(path);
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // total counts the copied bytes so that an empty source can be told apart from a real
            // one.
            long total = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
            out.flush();
            // A zero-length source leaves no file behind and reports null.
            if (total == 0) {
                file.delete();
                return null;
            }
        } catch (IOException e) {
            // Only IOException is caught here. The partly written file is removed.
            file.delete();
            return null;
        } finally {
            // Both streams are closed on every path, including the early return on a rejected
            // response.
            close(in);
            close(out);
        }
        // The scan broadcast makes the new file appear in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    private static File albumDir(Context context) {
        // The shared Pictures folder is tried first. If it cannot be made or written, the app's
        // external Pictures folder is used, then files/Pictures in internal storage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
            return dir;
        }
        dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Pictures");
        }
        // Returns null when even the last fallback cannot be created, and saveMedia then gives up.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    private static String extension(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // Only a dot within the last five characters counts. So "x.jpeg" keeps ".jpeg", but
            // "a.longname" falls back to ".jpg".
            if (dot >= 0 && path.length() - dot <= 5) {
                return path.substring(dot).toLowerCase();
            }
        }
        return ".jpg";
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
