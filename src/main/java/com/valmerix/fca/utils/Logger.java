package com.valmerix.fca.utils;

import android.util.Log;

/**
 * The courier app's log helper.
 */
public class Logger {

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
