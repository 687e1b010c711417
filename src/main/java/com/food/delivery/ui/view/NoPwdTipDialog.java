/*
 * Tip dialog about password-free payment whose only control, okBT, closes it; the layout supplies
 * all the content.
 */
package com.food.delivery.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.food.delivery.R;
import com.ralvonia.ui.window.BaseDialog;

/**
 * 免密支付提示
 */

public class NoPwdTipDialog extends BaseDialog {
    public NoPwdTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_pwd_tip;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    /**
     * The view argument is ignored; any tap on okBT just dismisses.
     */
    @OnClick(R.id.okBT)
    public void onClick(View v) {
        dismiss();
    }
}
