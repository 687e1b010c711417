/*
 * Shows a ConfirmDialog on a plain activity and presses each button. The test overrides deleteItem
 * to record the dialog it receives. OK must dismiss the dialog and pass it to deleteItem; cancel
 * must only dismiss it.
 */
package com.ralvonia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralvonia.ui.window.ConfirmDialog;

import com.food.delivery.ui.CanteenApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null unless deleteItem runs, which lets the cancel test prove OK's action was skipped.
     */
    private Dialog confirmed;

    private ConfirmDialog show() {
        // The title is expected in titleTV and the last text on okBT.
        ConfirmDialog dialog = new ConfirmDialog(activity, "是否退出登录", "下次再说", "我要关闭") {
            @Override
            public void deleteItem(Dialog dialog) {
                confirmed = dialog;
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void okDismissesAndConfirms() {
        ConfirmDialog dialog = show();
        assertEquals("是否退出登录", ((TextView) dialog.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("我要关闭", ((TextView) dialog.findViewById(R.id.okBT)).getText().toString());
        dialog.findViewById(R.id.okBT).performClick();
        assertFalse(dialog.isShowing());
        assertSame(dialog, confirmed);
    }

    @Test
    public void cancelOnlyDismisses() {
        ConfirmDialog dialog = show();
        // Dismissing through cancel must leave confirmed untouched.
        dialog.findViewById(R.id.cancelBT).performClick();
        assertFalse(dialog.isShowing());
        assertNull(confirmed);
    }
}
