/*
 * Logs the user in either by password or by an SMS code, switched through isCode, and only after
 * the protocol checkbox is ticked. Clicks go to LoginPresenter, which reports back through the
 * LoginContract.IView callbacks. Both success paths store the token and the phone field in
 * Session, open MainActivity and finish. Sending a code starts the countdown on getCodeTV only
 * after the server confirms it, and both leaving code mode and destroying the screen cancel the
 * countdown. The phone field starts with the number last saved in Session.
 */
package com.food.delivery.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.CountDownTimerUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.utils.VertifyUtils;

import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.LoginContract;
import com.food.delivery.ui.presenter.LoginPresenter;
import com.food.delivery.utils.AnimatorUtil;
import com.food.delivery.utils.TVPartClickUtils;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.IView {

    @BindView(R.id.phoneET)
    EditText phoneET;
    @BindView(R.id.passwordET)
    EditText passwordET;
    @BindView(R.id.getCodeTV)
    TextView getCodeTV;
    @BindView(R.id.codeET)
    EditText codeET;
    @BindView(R.id.switchPWDTV)
    TextView switchPWDTV;
    //验证码倒计时工具类
    private CountDownTimerUtils countDownTimerUtils;
    //是否是验证码登录
    private boolean isCode;
    @BindView(R.id.codeLL)
    View codeLL;
    @BindView(R.id.userProtocolCB)
    CheckBox userProtocolCB;
    @BindView(R.id.userProtocolLL)
    View userProtocolLL;
    @BindView(R.id.userRegisterSerivceTipTV)
    TextView userRegisterSerivceTipTV;
    //抖动动画
    private ObjectAnimator shakeAnim;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        initPartClick();

        // The timer must exist before switchMethod runs. isCode starts false, so that method's
        // password branch calls cancel on it.
        countDownTimerUtils = CountDownTimerUtils.getInstance(getCodeTV, 60, "获取验证码", "秒后重新获取", "获取验证码");
        switchMethod();

        // Prefills the phone number saved by the last successful login.
        phoneET.setText(Session.getSession().getUsertel());
    }

    /**
     * 两种登录切换
     */
    private void switchMethod() {
        if (isCode) {
            codeLL.setVisibility(View.VISIBLE);
            passwordET.setVisibility(View.GONE);
            switchPWDTV.setText("切换到账号密码登录");
        } else {
            countDownTimerUtils.cancel();
            codeLL.setVisibility(View.GONE);
            passwordET.setVisibility(View.VISIBLE);
            switchPWDTV.setText("切换到验证码登录");
        }
    }

    private void initPartClick() {
        // Makes part of the tip text clickable; clickSecret opens the privacy policy page.
        TVPartClickUtils.serviceSecretPartClick(userRegisterSerivceTipTV, mActivity.getString(R.string.privacy), new TVPartClickUtils.OnServiceSecretListener() {
            @Override
            public void clickSecret() {
                WebViewActivity.startPrivacyPolicy(mActivity);
            }

            @Override
            public void clickService() {
            }
        });
    }

    @OnClick({R.id.loginTV, R.id.getCodeTV, R.id.switchPWDTV, R.id.tvRegister})
    public void onClick(View view) {
        // Read once for every click. Only the login and send-code branches use it.
        String userPhone = phoneET.getText().toString().trim();
        switch (view.getId()) {
            //登录
            case R.id.loginTV:
                String pwd = passwordET.getText().toString().trim();
                String code = codeET.getText().toString().trim();
                // protocolNotAgree already shows the toast and the shake, so a false check just
                // stops here.
                if (!protocolNotAgree()) {
                    if (isCode) {
                        // The phone number is not validated here; only the code or the password
                        // goes through VertifyUtils before the request.
                        if (VertifyUtils.vertifyPhoneCode(mActivity, code)) {
                                presenter.loginByCode(userPhone, code);
                        }
                    } else {
                        if (VertifyUtils.vertifyPassword(mActivity, pwd)) {
                            presenter.login(userPhone, pwd);
                        }
                    }

                }
                break;
            //获取验证码
            case R.id.getCodeTV:
                // Only emptiness is checked before sendCode, and the countdown waits for
                // viewSendCodeSuccess.
                if (!TextUtils.isEmpty(userPhone)) {
                    presenter.sendCode(userPhone);
                } else {
                    ShowMessage.showToast(mActivity, "请输入账号");
                }

                break;
            //登录方式切换
            case R.id.switchPWDTV:
                // Flipping the flag and calling switchMethod together keeps the visible fields and
                // the label in step with the mode.
                isCode = !isCode;
                switchMethod();
                break;
            case R.id.tvRegister:
                startActivity(new Intent(mActivity, RegisterActivity.class));
                break;
        }
    }

    /**
     * 同意协议
     */
    private boolean protocolNotAgree() {
        // Shows the agreement toast and shakes userProtocolLL when the box is unchecked.
        boolean protocolAgree = userProtocolCB.isChecked();
        if (!protocolAgree) {
            ToastUtil.showShort(this, getString(R.string.privacy_agree));
            // The shake animator is built on first need and reused for later failed attempts.
            if (shakeAnim == null) {
                shakeAnim = AnimatorUtil.shake(userProtocolLL, 40, 0, 400L);
            }
            shakeAnim.start();
        }
        // Returns true when the box is unchecked, so callers go on only when the result is false.
        return !userProtocolCB.isChecked();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the screen goes away so that it no longer updates
        // getCodeTV.
        countDownTimerUtils.cancel();
        super.onDestroy();
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void viewLoginSuccess(String token) {
        // Password login shares the code-login success path, so both store the same session data.
        viewLoginByCodeSuccess(token);
    }

    @Override
    public void viewLoginFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void viewLoginByCodeSuccess(String token) {
        Session.getSession().setUsertoken(token);
        // The phone number is read from the field when the response arrives, not from the value
        // sent with the request.
        Session.getSession().setUsertel(phoneET.getText().toString().trim());
        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }

    @Override
    public void viewLoginByCodeFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void viewSendCodeSuccess(String result) {
        showToast("验证码发送成功");
        countDownTimerUtils.start();
    }

    @Override
    public void viewSendCodeFailure(String errMsg) {
        showToast(errMsg);
    }

}
