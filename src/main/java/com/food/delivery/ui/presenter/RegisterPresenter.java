/*
 * Presenter for the sign-up screen: register hashes the password with MD5, builds RegisterParams
 * and sends them, while sendCode reuses LoginPresenter's verification-code observable. Both calls
 * show loading, dismiss it on either outcome, pass the result or error text to the view and log
 * failures. Subscriptions are pooled so onUnSubscribe cancels pending calls.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.MD5Util;

import com.food.delivery.model.RegisterModel;
import com.food.delivery.model.params.RegisterParams;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.RegisterContract;

import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter {
    private RegisterContract.IView iView;
    private CompositeSubscription subscriptions;

    public RegisterPresenter(RegisterContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void register(String userPhone, String pwd, String code) {
        iView.showLoading(null);
        // The plain password never goes into RegisterParams; only its MD5 hash is sent.
        String encryptedPwd = MD5Util.md5(pwd);
        RegisterParams params = new RegisterParams(userPhone, encryptedPwd, code);
        subscriptions.add(ApiClient.getApi().regist(params)
                .map(ApiClient::map)
                .subscribe((RegisterModel model) -> {
                    iView.dismissLoading();
                    iView.viewRegisteSuccess(model);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewRegisteFailure(errMsg);
                        // The error text is logged at info level after the view has been told.
                        LogUtils.i(errMsg);
                    }
                }));
    }

    @Override
    public void sendCode(String code, String userTel) {
        iView.showLoading(null);
        // LoginPresenter.sendCode is a static observable; subscribing here puts the call in this
        // presenter's composite, so it is cancelled with this screen.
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
}
