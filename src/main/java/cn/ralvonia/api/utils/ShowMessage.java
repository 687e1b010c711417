/*
 * Shows a message as a short Toast in the given context.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.widget.Toast;

public class ShowMessage {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
