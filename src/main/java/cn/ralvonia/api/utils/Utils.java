/*
 * Drives the soft keyboard through the InputMethodManager system service, which imm fetches anew
 * on each call. Hiding needs a window token, and showing needs the EditText to hold focus.
 */
package cn.ralvonia.api.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard.
 */
public class Utils {

    /**
     * Hides the keyboard from whatever view of the activity has the focus.
     */
    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's token still identifies the activity's window, so
        // hiding still works.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyBoard(Context context, EditText editText) {
        // showSoftInput acts only on a focused view, so focus is requested first.
        editText.requestFocus();
        imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyBoard(Context context, EditText editText) {
        imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
