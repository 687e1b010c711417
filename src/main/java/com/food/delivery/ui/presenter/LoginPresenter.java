/*
 * Serves the login screen with password login, SMS-code login and verification-code sending.
 * Password login hashes the password with MD5 before wrapping it in LoginParams, while code login
 * sends the phone number and code as plain map entries. The static sendCode builds a signed
 * request that any caller can subscribe to, and the instance sendCode uses it with the code "101"
 * and reports the result to the view. Every subscription joins one CompositeSubscription, which
 * onUnSubscribe clears.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.SignUtils;

import com.food.delivery.model.params.LoginParams;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.LoginContract;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.IView iView;
    private CompositeSubscription subscriptions;

    public LoginPresenter(LoginContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void login(String userPhone, String pwd) {
        // Only the MD5 digest of the password goes into LoginParams.
        String s = MD5Util.md5(pwd);
        LoginParams params = new LoginParams(userPhone, s);
        iView.showLoading(null);
        subscriptions.add(ApiClient.getApi().login(params)
                .map(response -> ApiClient.map(response))
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewLoginSuccess(result);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewLoginFailure(errMsg);
                    }
                }));
    }

    @Override
    public void loginByCode(String userPhone, String msgCode) {
        iView.showLoading(null);
        Map<String, String> params = new HashMap<>();
        params.put("userPhone",userPhone);
        params.put("msgCode",msgCode);
        subscriptions.add(ApiClient.getApi().loginByCode(params)
                .map(response -> ApiClient.map(response))
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewLoginByCodeSuccess(result);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewLoginByCodeFailure(errMsg);
                    }
                }));
    }

    /**
     * Static, so the code can be requested without a presenter. The returned Observable is not
     * subscribed here, so the caller must subscribe and keep track of the subscription.
     */
    public static Observable<String> sendCode(String code,String userTel){
        // The same value is both signed and sent as a request parameter, so the server can rebuild
        // the signature from code, userTel and random.
        String random = SignUtils.getFixLenthString(10);
        // sorted by key so the signature is computed over a stable parameter order
        Map<String,Object> params = new TreeMap<>();
        params.put("code",code);
        params.put("userTel",userTel);
        params.put("random",random);
        // The signature is computed over the three entries in key order: code, random, userTel.
        String sign = SignUtils.signValue(params,"YOUR_SIGN_KEY");
        return ApiClient.getApi().sendCode(code,userTel,random,sign)
                .map(response -> ApiClient.map(response));
    }
    @Override
    public void sendCode(String userTel) {
        iView.showLoading(null);
                // "101" is the fixed code argument for the login screen's request. The shared
                // subscriptions set lets onUnSubscribe cancel it.
                subscriptions.add(sendCode("101",userTel).subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewSendCodeSuccess(result);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewSendCodeFailure(errMsg);
                    }
                }));
    }
}
