/*
 * Screen for setting the pay password, with an option to open password-free payment at the same
 * time. isPwd holds the chosen password-free state: initViews takes it from the session user and
 * sets it to open when it is not already open, the switch toggles it, and confirm sends it to the
 * presenter with the SMS code and password. The presenter reports back through the view callbacks.
 * A successful send starts the resend countdown, and a successful change shows a dialog whose OK
 * copies isPwd into the session user and returns RESULT_OK to the caller.
 */
package com.food.delivery.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.CountDownTimerUtils;
import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.VertifyUtils;

import com.food.delivery.R;
import com.food.delivery.model.FDAccount;
import com.food.delivery.model.FDPWD;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.SetPayPasswordContract;
import com.food.delivery.ui.presenter.SetPayPasswordPresenter;
import com.food.delivery.ui.view.OkDialog;

public class SetPayPasswordActivity extends BaseActivity<SetPayPasswordPresenter> implements SetPayPasswordContract.IView {


    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.phoneTV)
    TextView phoneTV;
    @BindView(R.id.codeET)
    EditText codeET;
    @BindView(R.id.getCodeTV)
    TextView getCodeTV;
    @BindView(R.id.pwdET)
    EditText pwdET;
    @BindView(R.id.noPwdLL)
    View noPwdLL;
    @BindView(R.id.switchNoPwdIV)
    ImageView switchNoPwdIV;
    @BindView(R.id.tipsTV)
    TextView tipsTV;
    @BindView(R.id.confirmTV)
    TextView confirmTV;
    @BindView(R.id.agreementLL)
    View agreementLL;
    @BindView(R.id.checkedCB)
    CheckBox checkedCB;
    @BindView(R.id.clauseTV)
    TextView clauseTV;


    private CountDownTimerUtils countDownTimerUtils;

    public static String EXTRA_ISFROM_REGISTER_SUCCESS = "isFromRegisterSuccess";

    /**
     * 设置支付密码
     * @param isFromRegisterSuccess 是否从注册成功界面跳转
     */
    public static void startSetPayPasswordActivity(Activity activity, boolean isFromRegisterSuccess, int requestCode) {
        Intent intent = new Intent(activity, SetPayPasswordActivity.class);
        intent.putExtra(EXTRA_ISFROM_REGISTER_SUCCESS, isFromRegisterSuccess);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pay_password;
    }

    /**
     * Holds an FDPWD number. When the session has no user info, it keeps its default of 0 and the
     * views keep their layout visibility.
     */
    private int isPwd;

    @Override
    protected void initViews() {
        UserInfo userInfo = Session.getSession().getUserInfo();
        if (userInfo != null){
            isPwd = userInfo.getIsPwd();
            // When password-free payment is already open, the switch, tips and agreement are
            // hidden so this screen cannot turn it off; the agreement given then counts as ticked.
            if(isPwd == FDPWD.NO_PWD_OPEN.getNum()) {
                noPwdLL.setVisibility(View.GONE);
                tipsTV.setVisibility(View.GONE);
                agreementLL.setVisibility(View.GONE);
                checkedCB.setChecked(true);
                confirmTV.setText("确认");
            } else {
                // Any state other than open is shown with the switch on, so the default choice is
                // to open password-free payment.
                isPwd = FDPWD.NO_PWD_OPEN.getNum();
                showAgreementLL(isPwd);
                showSwitchNoPwdIV(isPwd);
            }
        }

        titleTV.setText("设置支付密码");
        phoneTV.setText(Session.getSession().getUsertel());
        // Counts down from 60 on getCodeTV; start is called only from viewSendCodeSuccess.
        countDownTimerUtils = CountDownTimerUtils.getInstance(getCodeTV, 60, "获取验证码", "秒后重新获取", "获取验证码");
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.backRL, R.id.getCodeTV, R.id.switchNoPwdIV, R.id.confirmTV,R.id.clauseTV})
    public void onClick(View v) {
        String phoneCode = codeET.getText().toString().trim();
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.clauseTV:
                WebViewActivity.startNoPwdService(mActivity);
                break;
            case R.id.getCodeTV:
                presenter.sendCode("103", Session.getSession().getUsertel());
                break;
            case R.id.switchNoPwdIV:
                // Flips between the open and closed values. The tips, agreement and button text
                // follow through showAgreementLL, and the switch image follows through
                // showSwitchNoPwdIV.
                if (isPwd == FDPWD.NO_PWD_OPEN.getNum()){
                    isPwd = FDPWD.NO_PWD_CLOSED.getNum();
                } else {
                    isPwd = FDPWD.NO_PWD_OPEN.getNum();
                }
                showAgreementLL(isPwd);
                showSwitchNoPwdIV(isPwd);
                break;
            case R.id.confirmTV:
                // The agreement must be ticked only when opening password-free payment; in the
                // already-open case, initViews pre-ticks the hidden box, so this check passes.
                if (isPwd == FDPWD.NO_PWD_OPEN.getNum()) {
                    if (!checkedCB.isChecked()) {
                        ShowMessage.showToast(mActivity, "\u8bf7\u9605\u8bfb\u998b\u6ef4\u7f51\u514d\u5bc6\u652f\u4ed8\u670d\u52a1");
                        return;
                    }
                }
                String code = codeET.getText().toString();
                String pwd = pwdET.getText().toString();
                // If either check fails, the method stops here before any request; the state is
                // then sent to the presenter as a decimal string.
                if (!VertifyUtils.vertifyPhoneCode(mActivity, code) || !VertifyUtils.vertifyPassword(mActivity, pwd)) {
                    return;
                }

                presenter.changeAccountPwd(pwd,code, isPwd + "");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tips and agreement, with the opening wording on the button, only for the open
     * state; any other value hides them.
     */
    private void showAgreementLL(int isPwd) {
        if (isPwd == FDPWD.NO_PWD_OPEN.getNum()) {
            tipsTV.setVisibility(View.VISIBLE);
            agreementLL.setVisibility(View.VISIBLE);
            confirmTV.setText("确认并开通");
        } else {
            tipsTV.setVisibility(View.GONE);
            agreementLL.setVisibility(View.GONE);
            confirmTV.setText("确认");
        }
    }

    private void showSwitchNoPwdIV(int isPwd) {
        if (isPwd == FDPWD.NO_PWD_OPEN.getNum()){
            switchNoPwdIV.setImageResource(R.mipmap.btn_regist_open_1);
        } else {
            switchNoPwdIV.setImageResource(R.mipmap.btn_regist_open_0);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating getCodeTV after the screen is gone.
        countDownTimerUtils.cancel();
        super.onDestroy();
    }

    @Override
    protected SetPayPasswordPresenter getPresenter() {
        return new SetPayPasswordPresenter(this);
    }

    @Override
    public void viewSendCodeSuccess(String data) {
        showToast("验证码发送成功");
        countDownTimerUtils.start();
    }

    @Override
    public void viewSendCodeFailure(String errMsg) {
        showToast(errMsg);
    }



    @Override
    public void viewChangeAccountPwdSuccess(String data) {

        // The success text depends on whether isPwd holds the open state.
        String tips =  isPwd == FDPWD.NO_PWD_OPEN.getNum() ? "已设置支付密码并成功开通免密\n支付！" : "已设置支付密码";
        new OkDialog(mActivity, tips) {
            @Override
            public void ok(Dialog dialog) {
                // The session user is updated only when the dialog's OK is pressed and a user is
                // present, but the screen closes with RESULT_OK either way.
                if (Session.getSession().getUserInfo() != null) {
                    Session.getSession().getUserInfo().setIsPwd(SetPayPasswordActivity.this.isPwd);
                    // The account now has a pay password: NoPwd and CommitOrder read it from isAccount.
                    Session.getSession().getUserInfo().setIsAccount(FDAccount.ACCOUNT_YES.getNum());
                }
                SetPayPasswordActivity.this.showToast("设置成功");
                SetPayPasswordActivity.this.setResult(RESULT_OK);
                SetPayPasswordActivity.this.finish();
            }
        }.show();

    }

    @Override
    public void viewChangeAccountPwdFailure(String errMsg) {
        showToast(errMsg);
    }
}
