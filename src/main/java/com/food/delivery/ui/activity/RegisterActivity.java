/*
 * Registers a new user with a phone number, an SMS code and a password. The send-code and register
 * buttons both check the trimmed phone with VertifyUtils before calling the presenter.
 * Registration also needs the agreement checkbox ticked and a valid password and code. Presenter
 * callbacks show errors as toasts and start the 60-second resend countdown once a code is sent.
 * After a successful registration they store the token and phone in the session and open
 * RegisterSuccessActivity with the returned model.
 */
package com.food.delivery.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.ralvonia.api.utils.CountDownTimerUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.VertifyUtils;

import com.food.delivery.R;
import com.food.delivery.model.RegisterModel;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.RegisterContract;
import com.food.delivery.ui.presenter.RegisterPresenter;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.IView {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.phoneET)
    EditText phoneET;
    @BindView(R.id.codeET)
    EditText codeET;
    @BindView(R.id.getCodeTV)
    TextView getCodeTV;
    @BindView(R.id.passwordET)
    EditText passwordET;
    @BindView(R.id.registerTV)
    TextView registerTV;
    @BindView(R.id.cb_selected)
    CheckBox cb_selected;
    /**
     * Built in initViews and cancelled in onDestroy; it drives getCodeTV's text while the
     * countdown runs.
     */
    private CountDownTimerUtils countDownTimerUtils;

    public static final String EXTRA_REGISTER_MODEL = "registerModel";

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // Counts 60 seconds, with the idle label, the suffix shown while counting and the label
        // shown once time is up.
        countDownTimerUtils = CountDownTimerUtils.getInstance(getCodeTV, 60, "获取验证码", "秒后重新获取", "获取验证码");
        titleTV.setText("注册成为饿滴网");
    }

    @OnClick({R.id.backRL, R.id.getCodeTV, R.id.registerTV, R.id.tv_rules})
    public void onClick(View v) {
        // Read before the switch, so every click, back and rules included, trims the phone field.
        String userPhone = phoneET.getText().toString().trim();
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.getCodeTV:
                // vertifyPhone is checked first; when it passes but isMobileNO fails, a format
                // toast is shown instead of sending.
                if(VertifyUtils.vertifyPhone(mActivity, userPhone)){
                    if(VertifyUtils.isMobileNO(userPhone)){
                        presenter.sendCode("100", userPhone);
                    }else {
                        showToast("请输入正确的手机号");
                    }
                }
                break;
            case R.id.registerTV:
                // The checkbox is tested here as well as through the button's enabled state.
                if (cb_selected.isChecked()) {
                    String pwd = passwordET.getText().toString().trim();
                    String code = codeET.getText().toString().trim();
                    if(VertifyUtils.vertifyPhone(mActivity, userPhone)){
                        if(VertifyUtils.isMobileNO(userPhone)){
                            // The checks run left to right, so a bad password stops the chain
                            // before the code is checked.
                            if(VertifyUtils.vertifyPassword(mActivity, pwd) &&
                                    VertifyUtils.vertifyPhoneCode(mActivity, code)){
                                presenter.register(userPhone, pwd, code);
                            }
                        }else {
                            showToast("请输入正确的手机号");
                        }
                    }
                }else {
                    ShowMessage.showToast(mActivity,"请选中饿滴注册协议");
                }

                break;
            case R.id.tv_rules:
                WebViewActivity.startRegisterAgreement(mActivity);
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_selected)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the register button enabled only while the agreement box is ticked.
        if (isChecked == true) {
            registerTV.setEnabled(true);
        } else {
            registerTV.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the screen is destroyed.
        countDownTimerUtils.cancel();
        super.onDestroy();
    }


    @Override
    protected RegisterPresenter getPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void viewRegisteFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void viewRegisteSuccess(RegisterModel s) {
        Session.getSession().setUsertoken(s.getUserToken());//存储token
        // The phone saved is read again from the field at the moment of success.
        Session.getSession().setUsertel(phoneET.getText().toString().trim());

        Intent intent = new Intent(mActivity, RegisterSuccessActivity.class);
        // The model is passed as a Serializable extra, and RegisterSuccessActivity reads it back
        // under the same key.
        intent.putExtra(EXTRA_REGISTER_MODEL, s);
        startActivity(intent);

    }

    @Override
    public void viewSendCodeSuccess(String s) {
        showToast("验证码发送成功");
        // The countdown starts only in the success callback, so a failed send leaves the button
        // ready at once.
        countDownTimerUtils.start();
    }

    @Override
    public void viewSendCodeFailure(String errMsg) {
        showToast(errMsg);
    }

}
