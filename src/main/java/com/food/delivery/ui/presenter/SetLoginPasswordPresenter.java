/*
 * Presenter for changing the login password: changeUserPwd hashes both the old and new password
 * with MD5, sends them as a map, and passes the mapped result or the error text to the view.
 * Loading is dismissed on both paths, and the request sits in a CompositeSubscription that
 * onUnSubscribe clears.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.MD5Util;

import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.SetLoginPasswordContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class SetLoginPasswordPresenter implements SetLoginPasswordContract.Presenter {
    private SetLoginPasswordContract.IView iView;
    private CompositeSubscription subscriptions;

    public SetLoginPasswordPresenter(SetLoginPasswordContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void changeUserPwd(String oldPwd, String newPwd) {
        // The keys oldPwd and newPwd are the parameter names the API receives; both values are MD5
        // hashes, not the typed text.
        Map<String, String> param = new HashMap<>();
        param.put("oldPwd", MD5Util.md5(oldPwd));
        param.put("newPwd", MD5Util.md5(newPwd));
        iView.showLoading(null);
        subscriptions.add(ApiClient.getApi().changeUserPwd(param)
                .map(ApiClient::map)
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewChangeUserPwdSuccess(result);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewChangeUserPwdFailure(errMsg);
                    }
                }));
    }
}
