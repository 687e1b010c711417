/*
 * Screen for changing the login password. The confirm button checks the old, new and repeated new
 * passwords, then hands the old and new ones to the presenter. The result comes back through
 * viewChangeUserPwdSuccess, which closes the screen, or viewChangeUserPwdFailure, which shows the
 * error text.
 */
package com.food.delivery.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.VertifyUtils;

import com.food.delivery.R;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.SetLoginPasswordContract;
import com.food.delivery.ui.presenter.SetLoginPasswordPresenter;

public class SetLoginPasswordActivity extends BaseActivity<SetLoginPasswordPresenter> implements SetLoginPasswordContract.IView {


    @BindView(R.id.titleTV)
    TextView titleTV;

    @BindView(R.id.oldPwdET)
    EditText oldPwdET;
    @BindView(R.id.newPwdET)
    EditText newPwdET;
    @BindView(R.id.newPwd2ET)
    EditText newPwd2ET;

    @Override
    protected int getLayout() {
        return R.layout.activity_set_login_password;
    }

    @Override
    protected void initViews() {
        titleTV.setText("设置登录密码");
    }


    @OnClick({R.id.backRL,R.id.confirmTV})
    public void onClick(View v){
        // All three fields are read and trimmed before the switch, so leading or trailing spaces
        // never reach the checks or the request.
        String oldPwd = oldPwdET.getText().toString().trim();
        String newPwd = newPwdET.getText().toString().trim();
        String newPwd2 = newPwd2ET.getText().toString().trim();
        switch(v.getId()){
            case R.id.backRL:
                finish();
                break;
            case R.id.confirmTV:
                // The && chain stops at the first field that fails, so only that field's message
                // is shown.
                if (VertifyUtils.vertifyPassword(mActivity, oldPwd, "原始密码不能为空", "原始密码为6-20位字符")
                && VertifyUtils.vertifyPassword(mActivity, newPwd, "新密码不能为空", "新密码为6-20位字符")
                && VertifyUtils.vertifyPassword(mActivity, newPwd2, "确认密码不能为空", "确认密码为6-20位字符")){
                    // Equality is checked only after all three pass the length check; the repeated
                    // password is only compared, never sent.
                    if(! newPwd.equals(newPwd2)) {
                        showToast("新密码与确认密码要相同");
                        return;
                    }
                    presenter.changeUserPwd(oldPwd, newPwd);
                }
                break;
                default:break;
        }
    }


    @Override
    protected SetLoginPasswordPresenter getPresenter() {
        return new SetLoginPasswordPresenter(this);
    }

    @Override
    public void viewChangeUserPwdSuccess(String data) {
        showToast("修改密码成功");
        finish();
    }

    @Override
    public void viewChangeUserPwdFailure(String errMsg) {
        showToast(errMsg);
    }
}
