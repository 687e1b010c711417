/*
 * Single-button dialog showing a title given by the caller. Tapping the button dismisses the
 * dialog and then calls the subclass's ok.
 */
package com.food.delivery.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.ralvonia.ui.window.BaseDialog;

/**
 * 确定
 */

public abstract class OkDialog extends BaseDialog {
    @BindView(R.id.titleTV)
    TextView titleTV;
    private String title;

    public OkDialog(@NonNull Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ok;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Applies the title that was kept from the constructor.
        titleTV.setText(title);
    }

    @OnClick(R.id.okBT)
    public void onClick(View v) {
        // Dismissal comes first, so ok receives a dialog that is already dismissed.
        dismiss();
        ok(this);
    }

    public abstract void ok(Dialog dialog);
}
