/*
 * Two-button confirmation dialog on BaseDialog: it supplies its layout, binds the title and
 * optional button labels in initViews, and on confirm closes itself and hands itself to the
 * subclass's deleteItem.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvonia.ui.R;

/**
 * 确认弹出窗
 */
public abstract class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    Button cancelBT;
    Button okBT;
    TextView titleTV;
    /**
     * Title and labels are captured in the constructor and applied only when initViews runs.
     */
    private String title;
    private String cancel;
    private String ok;
    private Context context;

    public ConfirmDialog(@NonNull Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public ConfirmDialog(@NonNull Context context, String title, String cancel, String ok) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTV = (TextView) findViewById(R.id.titleTV);
        cancelBT = (Button) findViewById(R.id.cancelBT);
        okBT = (Button) findViewById(R.id.okBT);
        cancelBT.setOnClickListener(this);
        okBT.setOnClickListener(this);
        setCancelable(true);
        titleTV.setText(title);
        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(cancel)) {
            cancelBT.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            okBT.setText(ok);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelBT) {
            dismiss();
        }
        if (id == R.id.okBT) {
            // Dismissed before the callback, so deleteItem receives a dialog that is already
            // closed.
            dismiss();
            deleteItem(ConfirmDialog.this);
        }
    }

    /**
     * 确认执行
     */
    public abstract void deleteItem(Dialog dialog);
}
