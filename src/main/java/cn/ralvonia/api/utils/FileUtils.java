/*
 * Cache housekeeping. clearAllCache empties the cache directories through the recursive
 * deleteContents, getFolderSize adds up file lengths by the same recursion, and getFormatSize
 * turns a byte count into display text.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class FileUtils {

    /**
     * Empties the app's cache directory, and the external one while storage is mounted.
     */
    public static void clearAllCache(Context context) {
        // The cache directories themselves are kept; only their contents are removed.
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null directory, a missing one, or one that cannot be listed gives a null listing, so
        // nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents go first because File.delete removes only an empty directory.
            // Failed deletes are ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Bytes held by the files under file (0 for null or a missing one).
     */
    public static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count for display: "512B", "1.50KB", "2.00MB", "1.25GB".
     */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        BigDecimal value = BigDecimal.valueOf(size);
        BigDecimal unit = BigDecimal.valueOf(1024);
        // i ends as the number of divisions minus one, and the loop stops at TB even for larger
        // sizes. Dividing by 1024 always has a finite decimal result, so the exact divide never
        // throws. Example: 1572864 becomes 1536, which is still at least 1024, then 1.5, so i is 1
        // and the result is "1.50MB".
        int i = -1;
        do {
            value = value.divide(unit);
            i++;
        } while (value.compareTo(unit) >= 0 && i < units.length - 1);
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString() + units[i];
    }
}
