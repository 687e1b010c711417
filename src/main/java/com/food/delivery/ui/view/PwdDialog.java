/*
 * Payment password dialog that shows an amount and has an error line the caller can reveal. It
 * cannot be cancelled with the back key. It asks for the soft keyboard shortly after setup, and
 * hands a non-empty password plus itself to the subclass's onOk. dismiss hides the keyboard before
 * closing.
 */
package com.food.delivery.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.Utils;

import com.food.delivery.R;
import com.ralvonia.ui.window.BaseDialog;

public abstract class PwdDialog extends BaseDialog {
    @BindView(R.id.ed_pwd)
    EditText mEdPwd;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;
    @BindView(R.id.titleTV)
    TextView okBT;
    private String price;
    private Context context;


    public PwdDialog(@NonNull Context context, String price) {
        super(context);
        this.context = context;
        this.price = price;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pwd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Back will not cancel the dialog, so only the close icon or the subclass can dismiss it.
        setCancelable(false);
        mTvPrice.setText(price);
        // The keyboard request is posted through the price view with a 200 ms delay instead of
        // being made during setup.
        mTvPrice.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyBoard(context, mEdPwd);
            }
        }, 200);
    }

    public void showErrorMsg(String msg) {
        // Null or empty messages are ignored. The line is never hidden again here, so an earlier
        // error stays visible.
        if (!TextUtils.isEmpty(msg)) {
            mTvErrorMsg.setText(msg);
            mTvErrorMsg.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.okBT)
    public void onOkClick() {
        String pwd = mEdPwd.getText().toString();
        // Empty input shows a toast and returns without calling onOk.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(context, "请输入正确的密码!");
            return;
        }
        onOk(pwd, this);
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Skips the keyboard call when mEdPwd is null, as it is after unbind.
        if (mEdPwd != null) {
            Utils.hideKeyBoard(context, mEdPwd);
        }
        super.dismiss();
    }

    public abstract void onOk(String pwd, Dialog dialog);
}
