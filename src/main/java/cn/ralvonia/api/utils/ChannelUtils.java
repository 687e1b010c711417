/*
 * Reads the CHANNEL entry from the application's manifest meta-data through the package manager
 * and returns it as text.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, read from the application's meta-data "CHANNEL"; "" when none is set.
 */
public class ChannelUtils {

    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all. String.valueOf
            // also turns a numeric channel value into its text.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only logged, and the method falls through to the empty result.
            LogUtils.e(e.getMessage());
        }
        return "";
    }
}
