/*
 * Keeps one ProgressDialog and the context it was built for in static fields shared by all
 * callers; release clears both, so the next show builds a fresh dialog.
 */
package com.ralvonia.ui.window;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's one loading dialog. Showing it for another context replaces the old one.
 */
public class ShowProgressDialog {

    private static ProgressDialog progressDialog;
    private static Context dialogContext;

    public static boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showProgressOn3s(Context context, String title, String msg) {
        // Contexts are compared by reference, so a call from another context dismisses and drops
        // the old dialog before a new one is built.
        if (progressDialog != null && dialogContext != context) {
            release();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            dialogContext = context;
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        // When the dialog is already up, only the title and message change, so repeated calls
        // update the text in place.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void showProgressOff() {
        if (isDialogShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void release() {
        showProgressOff();
        progressDialog = null;
        dialogContext = null;
    }
}
