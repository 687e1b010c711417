/*
 * Helpers for the app's cache directories, all using the application context. One clears the
 * caches, one reports their combined size as formatted text, and one builds the path of the Glide
 * disk cache inside the internal cache dir.
 */
package com.food.delivery.utils;

import android.content.Context;
import android.os.Environment;

import cn.ralvonia.api.utils.FileUtils;

import com.food.delivery.FDApplication;

import java.io.File;

public class ClearCacheUtils {

    //glide 图片缓存路径
    public static final String GLIDE_CACHE = "image_manager_disk_cache";


    public static void clearCache() {
        FileUtils.clearAllCache(FDApplication.getContext());
    }


    /**
     * 获取总得缓存大小
     */
    public static String getTotalCacheSize() throws Exception {
        Context context = FDApplication.getContext();
        // Glide's folder lies inside the cache dir, so it is counted here once.
        long cacheSize = FileUtils.getFolderSize(context.getCacheDir());
        // The external cache is only counted while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += FileUtils.getFolderSize(context.getExternalCacheDir());

        }
        return FileUtils.getFormatSize(cacheSize);
    }


    public static String getCacheDir() {
        // The path ends with a separator, so callers can append a file name directly.
        String cacheDir = FDApplication.getContext().getCacheDir() + File.separator +
                GLIDE_CACHE + File.separator;
        return cacheDir;
    }


}
