/*
 * Dialog that asks for a password to turn on password-free payment. The confirm button follows the
 * checkbox state, and the clause link opens the service terms page. A non-empty password is handed
 * to the subclass's ok together with the dialog.
 */
package com.food.delivery.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ShowMessage;

import com.food.delivery.R;
import com.food.delivery.ui.activity.WebViewActivity;
import com.ralvonia.ui.window.BaseDialog;

/**
 * 免密对话框
 */

public abstract class NoPwdDialog extends BaseDialog {

    @BindView(R.id.pwdET)
    EditText pwdET;
    @BindView(R.id.checkedCB)
    CheckBox checkedCB;
    @BindView(R.id.okBT)
    Button okBT;

    public NoPwdDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_no_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @OnCheckedChanged(R.id.checkedCB)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Confirm is enabled only while the box is checked.
        okBT.setEnabled(isChecked);
    }

    @OnClick({R.id.closeIV, R.id.clauseTV, R.id.okBT})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeIV:
                dismiss();
                break;
            case R.id.clauseTV:
                WebViewActivity.startNoPwdService(mContext);
                break;
            case R.id.okBT:
                String pwd = pwdET.getText().toString();
                // Empty input shows a toast and returns, so ok is never called with an empty
                // string.
                if (TextUtils.isEmpty(pwd)) {
                    ShowMessage.showToast(mContext, "请输入密码");
                    return;
                }
                // The dialog is not dismissed here; ok receives it so the subclass decides when to
                // close it.
                ok(this, pwd);
                break;
        }
    }

    protected abstract void ok(Dialog dialog, String pwd);
}
