/*
 * Sums the size of the app's internal cache folder and, when shared storage is mounted, its
 * external one, and can delete both. getTotalCacheSize walks the folders with folderSize and
 * formats the byte count with formatSize. clearAllCache removes the folders with deleteDir.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** The size of the app's caches, and clearing them (settings page). */
public class DimenUtils {

    /** The internal and external cache folders' size, as "0K", "12.5KB", "3.2MB" ... */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes children depth first because File.delete removes only empty folders; the first
     * failure stops the walk and returns false, which clearAllCache ignores.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    static long folderSize(File file) {
        // A null or missing path counts as 0, so an absent external cache adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and that folder is then counted
        // as empty.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    /** 0 bytes gives "0K"; 1536 bytes gives "1.5KB"; 3 MB gives "3MB". */
    static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounded half up to two places: 5000000 bytes is 4882.8 KB, which is 4.768 MB, giving
            // "4.77MB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // toPlainString after stripTrailingZeros shows 10 MB as "10MB" rather than the
            // scientific form "1E+1MB".
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + "TB";
    }
}
