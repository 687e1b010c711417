/*
 * Toggles password-free payment on and off. The current state arrives as an int extra, is kept in
 * isPwd and is drawn as the switch image. Tapping the switch does one of three things: it sends
 * the user to set a payment password first, opens a password dialog to turn the feature on, or
 * asks for confirmation to turn it off. The presenter makes the server call in each case. The
 * success callbacks update isPwd, the Session user record and the image together, and leaving by
 * back returns the final state to the caller with RESULT_OK.
 */
package com.food.delivery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.food.delivery.model.FDAccount;
import com.food.delivery.model.FDPWD;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.NoPwdContract;
import com.food.delivery.ui.presenter.NoPwdPresenter;
import com.food.delivery.ui.view.NoPwdDialog;
import com.food.delivery.ui.view.NoPwdTipDialog;
import com.ralvonia.ui.window.ConfirmDialog;

public class NoPwdActivity extends BaseActivity<NoPwdPresenter> implements NoPwdContract.IView {

    /**
     * Request code checked in onActivityResult for the result of the set-payment-password screen.
     */
    public static final int REQUEST_CODE_SET_PWD = 100;
    public static final String EXTRA_IS_NOPAY_PWD_TURNON = "extra_is_nopay_pwd_turnon";

    @BindView(R.id.titleTV)
    TextView  titleTV;
    @BindView(R.id.switchIV)
    ImageView switchIV;

    /**
     * Current state as an FDPWD number, 0 when the extra is absent; onBackPressed hands this value
     * back to the caller.
     */
    private int         isPwd;
    private NoPwdDialog noPwdDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_no_pwd;
    }

    @Override
    protected void initViews() {
        titleTV.setText("免密支付");

        isPwd = getIntent().getIntExtra(EXTRA_IS_NOPAY_PWD_TURNON, 0);

        turnOn(isPwd);
    }

    @OnClick({R.id.backRL, R.id.noPwdTipTV, R.id.switchIV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                onBackPressed();
                break;
            case R.id.noPwdTipTV:
                new NoPwdTipDialog(mActivity).show();
                break;
            case R.id.switchIV:
                // The tap does nothing when the Session has no user record.
                UserInfo userInfo = Session.getSession().getUserInfo();
                if (userInfo != null) {
                    // Without a payment account, the user must set a payment password first; that
                    // result returns through onActivityResult with request code 100.
                    if (userInfo.getIsAccount() == FDAccount.ACCOUNT_NO.getNum()) {
                        new ConfirmDialog(mActivity, "请先设置支付密码", "暂不设置", "立即设置") {
                            @Override
                            public void deleteItem(Dialog dialog) {
                                SetPayPasswordActivity.startSetPayPasswordActivity(mActivity, false, 100);
                            }
                        }.show();
                    } else {
                        // Turning the feature on requires the payment password entered in
                        // NoPwdDialog, while turning it off needs only a confirmation. The dialog
                        // is kept in a field so viewOpenPwdSuccess can close it.
                        if (isPwd == FDPWD.NO_PWD_CLOSED.getNum()) {
                            noPwdDialog = new NoPwdDialog(mActivity) {
                                @Override
                                protected void ok(Dialog dialog, String pwd) {
                                    presenter.openPwd(pwd);
                                }
                            };
                            noPwdDialog.show();
                        } else {
                            new ConfirmDialog(mActivity, "关闭后，再次支付需要输入支付密码", "下次再说", "我要关闭") {
                                @Override
                                public void deleteItem(Dialog dialog) {
                                    presenter.closePwd();
                                }
                            }.show();
                        }
                    }
                }
                break;
        }
    }

    private void turnOn(int isPwd) {
        // Only NO_PWD_OPEN shows the "on" image; any other value shows "off".
        switchIV.setImageResource(isPwd == FDPWD.NO_PWD_OPEN.getNum() ? R.mipmap.btn_regist_open_1
                        : R.mipmap.btn_regist_open_0);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Reuses the launching intent to carry the state back, so the caller receives isPwd even
        // when nothing was toggled.
        intent.putExtra(EXTRA_IS_NOPAY_PWD_TURNON, isPwd);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SET_PWD) {
                // After a password has been set, the state is read again from the Session user
                // record instead of being assumed.
                isPwd = Session.getSession().getUserInfo().getIsPwd();
                turnOn(isPwd);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected NoPwdPresenter getPresenter() {
        return new NoPwdPresenter(this);
    }

    @Override
    public void viewClosePwdSuccess() {
        isPwd = FDPWD.NO_PWD_CLOSED.getNum();
        // The Session's user record is updated as well, so later getIsPwd reads, such as the one
        // in onActivityResult, match the switch.
        Session.getSession().getUserInfo().setIsPwd(isPwd);
        turnOn(isPwd);
    }

    @Override
    public void viewClosePwdFailure(String message) {
        showToast(message);
    }

    @Override
    public void viewOpenPwdSuccess() {
        // The password dialog is closed only after the server accepts the request.
        if (noPwdDialog != null && noPwdDialog.isShowing()) {
            noPwdDialog.dismiss();
        }
        isPwd = FDPWD.NO_PWD_OPEN.getNum();
        Session.getSession().getUserInfo().setIsPwd(isPwd);
        turnOn(isPwd);
    }

    @Override
    public void viewOpenPwdFailure(String message) {
        showToast(message);
    }
}
