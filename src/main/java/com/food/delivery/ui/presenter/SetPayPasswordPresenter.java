/*
 * Presenter for setting the pay password: sendCode reuses LoginPresenter's code-sending
 * observable, and changeAccountPwd sends the MD5-hashed new password with the verification code
 * and an isPWd flag. Each call shows loading, dismisses it on success or failure, and passes the
 * result or error text to the view; failures are also logged. Requests are pooled so onUnSubscribe
 * cancels them.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.MD5Util;

import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.SetPayPasswordContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class SetPayPasswordPresenter implements SetPayPasswordContract.Presenter {
    private SetPayPasswordContract.IView iView;
    private CompositeSubscription subscriptions;

    public SetPayPasswordPresenter(SetPayPasswordContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void sendCode(String code, String userTel) {
        iView.showLoading(null);
        // Same static observable as on the register screen, so both screens send codes the same
        // way.
        subscriptions.add(LoginPresenter.sendCode(code, userTel)
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewSendCodeSuccess(result);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewSendCodeFailure(errMsg);
                        LogUtils.i(errMsg);
                    }
                }));
    }

    @Override
    public void changeAccountPwd(String newPwd, String msgCode, String isPWd) {
        iView.showLoading(null);
        Map<String, String> params = new HashMap<>();
        // Only newPwd is hashed; msgCode and isPWd pass through unchanged, so isPWd keeps whatever
        // string the caller gives.
        params.put("newPwd", MD5Util.md5(newPwd));
        params.put("msgCode", msgCode);
        params.put("isPWd", isPWd);
        subscriptions.add(ApiClient.getApi().changeAccountPwd(params)
                .map(ApiClient::map)
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewChangeAccountPwdSuccess(result);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewChangeAccountPwdFailure(errMsg);
                        LogUtils.i(errMsg);
                    }
                }));
    }
}
