/*
 * Drives turning password-free payment on or off for the logged-in user through dialogs and two
 * API calls. switchNoPwd reads the session's UserInfo and picks one of three dialogs: a prompt to
 * set a payment password, a NoPwdDialog whose entered password feeds openPwd, or a confirmation
 * that calls closePwd. Each request shows a loading view on iView, joins the shared
 * CompositeSubscription and reports its outcome to the OperationListener. onUnSubscribe stops
 * pending requests so their callbacks no longer run.
 */
package com.food.delivery.ui.presenter;

import android.app.Activity;
import android.app.Dialog;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.utils.MD5Util;

import com.food.delivery.model.FDAccount;
import com.food.delivery.model.FDPWD;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.ui.activity.SetPayPasswordActivity;
import com.food.delivery.ui.view.NoPwdDialog;
import com.ralvonia.ui.window.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 免密工具类
 */
public class NoPwdPresenterUtils implements BasePresenter {

    private Activity mActivity;
    private IBaseView iView;
    private CompositeSubscription subscriptions;
    private OperationListener operationListener;
    /**
     * Kept as a field so openPwd's success branch can dismiss the dialog the password came from;
     * it stays null until switchNoPwd opens it, so a direct openPwd call skips the dismiss.
     */
    private NoPwdDialog noPwdDialog;

    public NoPwdPresenterUtils(Activity mActivity, IBaseView iView, OperationListener operationListener) {
        this.mActivity = mActivity;
        this.iView = iView;
        this.operationListener = operationListener;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Outcome callbacks for the two requests; the failure methods receive the throwable's message,
     * which may be null.
     */
    public interface OperationListener {
        void viewClosePwdSuccess();

        void viewClosePwdFailure(String msg);

        void viewOpenPwdSuccess();

        void viewOpenPwdFailure(String message);
    }

    /**
     * isPwd equal to FDPWD.NO_PWD_CLOSED means password-free payment is currently off, so the open
     * flow runs; any other value runs the close flow. Nothing happens when the session holds no
     * UserInfo.
     */
    public void switchNoPwd(final Activity mActivity, int isPwd) {
        UserInfo userInfo = Session.getSession().getUserInfo();
        if (userInfo != null) {
            // An account flagged FDAccount.ACCOUNT_NO gets neither toggle flow, only a prompt
            // whose deleteItem callback opens SetPayPasswordActivity.
            if (userInfo.getIsAccount() == FDAccount.ACCOUNT_NO.getNum()) {
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "请先设置支付密码", "暂不设置", "立即设置") {
                    @Override
                    public void deleteItem(Dialog dialog) {
                        SetPayPasswordActivity.startSetPayPasswordActivity(mActivity,false,100);
                    }
                };
                confirmDialog.show();
            } else {
                //判断是开启还是关闭 免密支付
                if (isPwd == FDPWD.NO_PWD_CLOSED.getNum()) {
                    // The typed password goes straight to openPwd, which dismisses this dialog
                    // only on success; its failure branch leaves the dialog showing.
                    noPwdDialog = new NoPwdDialog(mActivity) {
                        @Override
                        protected void ok(Dialog dialog, String pwd) {
                            openPwd(pwd);
                        }
                    };
                    noPwdDialog.show();
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "关闭后，再次支付需要输入支付密码", "下次再说", "我要关闭") {
                        @Override
                        public void deleteItem(Dialog dialog) {
                            closePwd();
                        }
                    };
                    confirmDialog.show();
                }
            }
        }
    }

    //关闭免密支付
    private void closePwd() {
        iView.showLoading("正在加载");
        // Both branches dismiss the loading view before notifying the listener; with a null
        // listener the result is simply dropped.
        subscriptions.add(ApiClient.getApi().closePwd()
                .map(baseResponse -> ApiClient.map(baseResponse))
                .subscribe(baseResponse -> {
                            iView.dismissLoading();
                            if (operationListener != null) {
                                operationListener.viewClosePwdSuccess();
                            }
                        },
                        throwable -> {
                            iView.dismissLoading();
                            if (operationListener != null) {
                                operationListener.viewClosePwdFailure(throwable.getMessage());
                            }
                        }));
    }

    //开启免密支付
    public void openPwd(String accountPwd) {
        iView.showLoading("正在加载");
        Map<String, String> param = new HashMap<>();
        // The password is MD5-hashed through MD5Util before it enters the request map, so only the
        // digest is sent under accountPwd.
        param.put("accountPwd", MD5Util.md5(accountPwd));
        subscriptions.add(ApiClient.getApi().openPwd(param)
                .map(baseResponse -> ApiClient.map(baseResponse))
                .subscribe(baseResponse -> {
                            iView.dismissLoading();
                            // isShowing guards against dismissing a dialog the user already closed
                            // while the request was running.
                            if (noPwdDialog != null && noPwdDialog.isShowing()) {
                                noPwdDialog.dismiss();
                            }
                            if (operationListener != null) {
                                operationListener.viewOpenPwdSuccess();
                            }
                        },
                        throwable -> {
                            iView.dismissLoading();
                            if (operationListener != null) {
                                operationListener.viewOpenPwdFailure(throwable.getMessage());
                            }
                        }));

    }

    @Override
    public void onUnSubscribe() {
        // clear unsubscribes every pending request but leaves the composite usable, so this
        // presenter can still start new requests afterwards.
        subscriptions.clear();
    }
}
