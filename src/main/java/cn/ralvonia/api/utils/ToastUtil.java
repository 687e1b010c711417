/*
 * showShort and showToast are two names for the same call: both forward to ShowMessage.showToast
 * and behave identically.
 */
package cn.ralvonia.api.utils;

import android.content.Context;

/**
 * Short toasts, as ShowMessage shows them.
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        ShowMessage.showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ShowMessage.showToast(context, msg);
    }
}
