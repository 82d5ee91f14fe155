/*
 * Static helpers for opening assets, files and content URIs, decoding and downsampling bitmaps,
 * locating storage directories, parsing JSON and size strings, unpacking zip archives and reading
 * video durations. The helpers here that need a Context take it from getContext, which reads it
 * from the AppDelegate singleton. openInputStream is the central reader: it classifies a path with
 * ResourceUrl and opens an asset, file, content or resolved-path stream, and toBase64DataUri
 * builds on it. decodeSampledBitmap sizes its decode through computeSampleSize, which rounds the
 * factor from computeRawSample. parseJsonWithBase writes the static basePath shared through
 * JsonParser and resets it after each parse.
 */
package app.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Base64;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import app.content.UriHelper;
import app.device.RomInfo;
import app.file.json.JsonParser;
import app.image.BitmapCache;
import app.ui.UiCompat;
import app.util.Logger;
import app.util.StringUtils;
import app.webview2.AppDelegate;
import app.webview2.AppInfo2;
import app.webview2.AssetOpener;
import app.webview2.PrefStore;
import app.webview2.ResourceUrl;
import app.webview2.UrlUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtil {
    /**
     * The helpers in this class that need a Context take it from here, so they all use the one
     * held by the AppDelegate singleton.
     */
    public static Context getContext() {
        return AppDelegate.getInstance().getContext();
    }

    public static Uri getFileUri(Context context, File file) {
        return UriHelper.getUri(context, file);
    }

    public static URL toUrl(String relativePath, String basePath) throws Exception {
        return UrlUtils.toUrl(relativePath, basePath);
    }

    public static String resolvePath(String fileName, UZWidgetInfo widgetInfo) {
        return UrlUtils.resolvePath(fileName, widgetInfo);
    }

    /**
     * Returns true only when AssetOpener hands back a non-null stream for the name, and any
     * exception from it counts as missing. The stream is closed straight away because only its
     * presence matters.
     */
    public static boolean exists(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.startsWith("file:///android_asset/")) {
            filePath = filePath.substring(22);
        }
        InputStream asset = null;
        try {
            asset = openAssetStream(getContext(), filePath);
        } catch (Exception e) {
        }
        if (asset != null) {
            try {
                asset.close();
            } catch (Exception ignored) {
            }
            return true;
        } else {
            return false;
        }
    }

    private static InputStream openAssetStream(Context context, String filename) {
        return AssetOpener.open(context, filename);
    }

    private static InputStream openFileStream(String filePath) {
        try {
            return new FileInputStream(filePath);
        } catch (Exception e) {
            Logger.e("UZUtility.openFile: " + filePath + " not found!");
            return null;
        }
    }

    /**
     * The source is chosen from the ResourceUrl kind. An empty path gives null, and so does a
     * missing plain file, because openFileStream logs and swallows the error. A failing content
     * URI instead throws FileNotFoundException from ContentResolver.
     */
    public static InputStream openInputStream(String filePath) throws IOException {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }
        InputStream inputStream = null;
        ResourceUrl resourceUrl = ResourceUrl.fromString(filePath);
        Context context = getContext();
        if (resourceUrl.isFile()) {
            if (resourceUrl.isAndroidAsset()) {
                String assetPath = resourceUrl.getAssetPath();
                try {
                    // openFd works only for assets stored uncompressed in the APK. Compressed ones
                    // throw FileNotFoundException, which the catch turns into a second attempt
                    // through AssetOpener.
                    AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(assetPath);
                    inputStream = assetFileDescriptor.createInputStream();
                } catch (FileNotFoundException ignored) {
                    inputStream = openAssetStream(context, assetPath);
                }
            } else {
                resourceUrl.getPath();
                inputStream = openFileStream(resourceUrl.getPath());
            }
        } else if (resourceUrl.isContent()) {
            inputStream = context.getContentResolver().openInputStream(resourceUrl.getUri());
        } else if (resourceUrl.isApp()) {
            inputStream = openFileStream(resourceUrl.getPath());
        } else {
            inputStream = openFileStream(resolvePath(filePath, null).replaceFirst("file://", ""));
        }
        return inputStream;
    }

    /**
     * When no stream opens, the result is "". When reading or encoding fails, it is the data-URI
     * prefix with an empty payload. The label always says jpeg, whatever the bytes are, and
     * NO_WRAP keeps the Base64 text on one line.
     */
    public static String toBase64DataUri(String filePath) {
        String base64 = "";
        try {
            InputStream inputStream = openInputStream(filePath);
            if (inputStream == null) {
                return base64;
            }
            byte[] readBytes;
            try {
                readBytes = AppInfo2.readBytes(inputStream);
            } finally {
                // Closing in finally releases the stream even when readBytes throws.
                inputStream.close();
            }
            byte[] encode = Base64.encode(readBytes, Base64.NO_WRAP);
            base64 = new String(encode);
        } catch (Exception e) {
            Logger.e("UZUtility.bitmapToBase64: " + filePath + " Exception!");
        }
        return "data:image/jpeg;base64," + base64;
    }

    /**
     * options must already hold outWidth and outHeight from a bounds-only decode. height acts as a
     * pixel budget: n is the smallest whole factor for which (outWidth/n)*(outHeight/n) stays
     * within it. Example: 4000x3000 with height 1000000 gives sqrt(12) ≈ 3.46, so n = 4. A
     * negative height makes n 1.
     */
    private static int computeRawSample(BitmapFactory.Options options, int width, int height) {
        double outWidth = options.outWidth;
        double outHeight = options.outHeight;
        int i = 1;
        int n = height < 0 ? 1 : (int) Math.ceil(Math.sqrt((outWidth * outHeight) / ((double) height)));
        if (width < 0) {
            i = 128;
        } else {
            // When width is set, the result is the larger of i and n. When width is negative, i is
            // only a placeholder and the result is always n, which is 1 if height is negative too.
            i = (int) Math.min(Math.floor(outWidth / width), Math.floor(outHeight / width));
        }
        if (i < n) {
            return n;
        }
        if (height < 0 && width < 0) {
            return 1;
        }
        if (width < 0) {
            return n;
        }
        return i;
    }

    /**
     * Small factors round up to a power of two, larger ones up to a multiple of 8: 3 gives 4, 5
     * gives 8, 10 gives 16, 17 gives 24. A raw value of 1 or less gives 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int width, int height) {
        int computeRawSample = computeRawSample(options, width, height);
        if (computeRawSample <= 8) {
            int i = 1;
            while (i < computeRawSample) {
                i <<= 1;
            }
            return i;
        }
        return ((computeRawSample + 7) / 8) * 8;
    }

    /**
     * Points to DCIM/Camera on shared storage and creates it on demand. The mkdirs result is not
     * checked, so the path is returned even if creation failed. The trailing separator lets
     * callers append a file name directly.
     */
    public static String getCameraDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir = new File(dir, "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Same as getCameraDir, but a non-null subDir adds one more folder level, and null behaves
     * exactly like getCameraDir.
     */
    public static String getCameraDirFor(String subDir) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir = new File(dir, "Camera");
        if (subDir != null) {
            dir = new File(dir, subDir);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static int parseColor(String str) {
        return AppInfo2.parseColor(str);
    }

    public static String getInternalDir() {
        return AppInfo2.getInternalDir();
    }

    public static String getAppRootDir() {
        return AppInfo2.getAppRootDir();
    }

    public static String getExternalDir() {
        return AppInfo2.getExternalDir();
    }

    public static String getDownloadDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
    }

    public static String getSdcardDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * getExternalCacheDir returns null while shared storage is unavailable, and that null is
     * passed on.
     */
    public static String getExternalCacheDir() {
        File dir = getContext().getExternalCacheDir();
        if (dir != null) {
            return dir.getAbsolutePath() + File.separator;
        }
        return null;
    }

    public static int pxFromDp(int pixels) {
        return AppInfo2.pxFromDp(pixels);
    }

    public static Bitmap loadBitmap(String filePath) {
        return BitmapCache.getInstance().get(filePath);
    }

    public static int getScreenWidth() {
        return AppInfo2.getScreenWidth();
    }

    /**
     * A value of exactly 0.0 counts as absent and leaves the stored coordinate unchanged, and an
     * empty address is not stored either. Longitude is kept under the key "last_log".
     */
    public static void saveLocation(double lat, double lng, String address) {
        PrefStore prefs = PrefStore.getInstance();
        if (lat != 0.0) {
            prefs.put("last_lat", Double.toString(lat));
        }
        if (lng != 0.0) {
            prefs.put("last_log", Double.toString(lng));
        }
        if (StringUtils.isEmpty(address)) {
            return;
        } else {
            prefs.put("last_addr", address);
        }
    }

    public static String formatFileSize(long bytes) {
        return Formatter.formatFileSize(getContext(), bytes);
    }

    public static String toDisplayText(String raw) {
        return AppInfo2.formatText(raw);
    }

    /**
     * Decodes in two passes: the first reads only the header for size and type, the second decodes
     * at the chosen sample size. reqSize is the pixel budget, and width is passed as -1 so only
     * that budget limits the result.
     */
    public static Bitmap decodeSampledBitmap(String imagePath, int reqSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // An outWidth or outHeight of -1 means the header could not be decoded, as with a
            // missing or non-image file.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = computeSampleSize(options, -1, reqSize);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            if (options.outMimeType != null && options.outMimeType.contains("jpeg")) {
                // RGB_565 takes 2 bytes per pixel instead of 4, and JPEG carries no alpha to lose.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            return BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isColor(String str) {
        return AppInfo2.isColor(str);
    }

    /**
     * A color string becomes a ColorDrawable. Anything else is resolved against the widget and
     * looked up in BitmapCache. A null path, or no bitmap from the cache, falls through to a
     * ColorDrawable of UiCompat.noLimitsFlag.
     */
    public static Drawable createDrawable(String path, UZWidgetInfo widgetInfo) {
        if (path != null) {
            if (isColor(path)) {
                int color = AppInfo2.parseColor(path);
                return new ColorDrawable(color);
            } else {
                String imagePath = FileUtil.resolvePath(path, widgetInfo);
                Bitmap bitmap = BitmapCache.getInstance().get(imagePath);
                if (bitmap != null) {
                    return new BitmapDrawable(getContext().getResources(), bitmap);
                }
            }
        }
        return new ColorDrawable(UiCompat.noLimitsFlag);
    }

    /**
     * Malformed JSON gives null instead of an exception.
     */
    public static JSONObject parseJson(String jsonString) {
        try {
            return JsonParser.parse(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * JsonParser.basePath is static and shared. It is set only for a non-empty basePath, so an
     * empty one leaves the current value in place. reset runs after a successful parse and after a
     * JSONException, so the next parse does not inherit this base.
     */
    public static JSONObject parseJsonWithBase(String json, String basePath) {
        try {
            if (!StringUtils.isEmpty(basePath)) {
                JsonParser.basePath = basePath;
            }
            JSONObject parsed = JsonParser.parse(json);
            JsonParser.reset();
            return parsed;
        } catch (JSONException e) {
            e.printStackTrace();
            JsonParser.reset();
        }
        return null;
    }

    public static String resolveRelative(String base, String relative) {
        return UrlUtils.buildUrl(base, relative);
    }

    /**
     * "auto" maps to UiCompat.MATCH_PARENT. "12px" gives 12. null or unparsable text gives 0.
     */
    public static final int parseSize(String s) {
        if (s == null) {
            return 0;
        }
        if ("auto".equals(s)) {
            return UiCompat.MATCH_PARENT;
        }
        // replace removes every "px": "12px" gives 12, "px12" gives 12, "-3px" gives -3, "1.5px"
        // gives 0 and "50%" gives 0.
        return parseIntOrZero(s.replace("px", ""));
    }

    /**
     * null text also gives 0, because parseInt throws NumberFormatException for it.
     */
    public static int parseIntOrZero(String str) {
        int i;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            i = 0;
        }
        return i;
    }

    /**
     * Returns false when the archive is missing or unreadable, when an entry resolves outside
     * targetDir, or when any entry fails to write. Entries extracted before the failure stay on
     * disk. An empty archive gives true, and existing files are overwritten.
     */
    public static boolean unzip(String zipFilePath, String targetDir) {
        File zipFile = new File(zipFilePath);
        if (!zipFile.exists()) {
            return false;
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (zip == null) {
            return false;
        }
        Enumeration entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String name = entry.getName();
            String zipEntryPath = targetDir + File.separator + name;
            boolean inside;
            try {
                // The check runs before anything is written for the entry, so a name such as
                // "../x" stops extraction at that point.
                inside = isInsideDir(targetDir + File.separator, zipEntryPath);
            } catch (IOException e) {
                e.printStackTrace();
                inside = false;
            }
            if (!inside) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
            if (entry.isDirectory()) {
                File dir = new File(zipEntryPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {
                // The parent is cut at the last separator of the joined path and created here, so
                // nested files extract even when the archive lists no directory entries.
                int lastInt = zipEntryPath.lastIndexOf(File.separator);
                File parentDir = new File(zipEntryPath.substring(0, lastInt));
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(targetDir + File.separator + name);
                    BufferedOutputStream outputStream = new BufferedOutputStream(fileOutputStream);
                    inputStream = new BufferedInputStream(zip.getInputStream(entry));
                    byte[] buffer = new byte[4096];
                    int bytesRead = 0;
                    for (; ; ) {
                        bytesRead = inputStream.read(buffer);
                        if (bytesRead == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    // Closing the buffered stream flushes the final partial buffer. The finally
                    // block then closes the underlying streams as well.
                    outputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    try {
                        zip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
        try {
            zip.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return true;
    }

    /**
     * Canonical paths resolve ".", ".." and symlinks before the comparison. Appending the
     * separator keeps "/data/app2/x" from passing for base "/data/app". The second clause accepts
     * the base directory itself, as for an entry named "./".
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return target.startsWith(base) || (target + File.separator).equals(base);
    }

    /**
     * Only content URIs are queried, so file paths and other schemes give 0. The duration column
     * of the first row is read. An empty cursor makes getInt throw, which the catch turns into 0.
     */
    public static int getVideoDuration(String videoPath) {
        int duration = 0;
        if (StringUtils.isEmpty(videoPath)) {
            return 0;
        }
        Uri rawUri = Uri.parse(videoPath);
        String scheme = rawUri.getScheme();
        Context context = getContext();
        if ("content".equals(scheme)) {
            String[] projection = new String[]{"duration"};
            Cursor cursor = null;
            ContentResolver resolver = context.getContentResolver();
            try {
                cursor = resolver.query(rawUri, projection, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow("duration");
                    cursor.moveToFirst();
                    duration = cursor.getInt(columnIndex);
                    cursor.close();
                    // When RomInfo's vendor test passes and RomInfo.isAndroidN() is false, the
                    // value read is multiplied by 1000.
                    if (RomInfo.isXiaomi() && !RomInfo.isAndroidN()) {
                        duration *= 1000;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return duration;
    }

    public static String normalizePath(String path) {
        return StringUtils.normalize(path);
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
     */
    public static boolean isExternalStorageMounted() {
        String mStorageState = Environment.getExternalStorageState();
        if (mStorageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
