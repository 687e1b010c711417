/*
 * Password menu screen with no presenter, since getPresenter returns null. It only routes taps:
 * back closes it, the login-password entry opens SetLoginPasswordActivity, and the pay-password
 * entry opens SetPayPasswordActivity.
 */
package com.food.delivery.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

import com.food.delivery.R;
import com.food.delivery.ui.base.BaseActivity;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.titleTV) TextView titleTV;

    @Override
    protected int getLayout() {
        return R.layout.activity_update_password;
    }

    @Override protected void initViews() {
        titleTV.setText("修改密码");
    }

    @Override protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick({
                     R.id.backRL
                     , R.id.loginPwdTV
                     , R.id.payPwdTV
             })
    public void onClick(View v) {
        // Each target activity is started on top of this one without finishing it, so pressing
        // back there returns here.
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.loginPwdTV:
                startActivity(new Intent(mActivity, SetLoginPasswordActivity.class));
                break;
            case R.id.payPwdTV:
                startActivity(new Intent(mActivity, SetPayPasswordActivity.class));
                break;
        }
    }
}
