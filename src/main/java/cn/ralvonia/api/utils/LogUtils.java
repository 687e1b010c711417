package cn.ralvonia.api.utils;

import android.util.Log;

/**
 * Logcat under one tag; any value is logged as its text.
 */
public class LogUtils {

    private static final String TAG = "ralvonia";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
