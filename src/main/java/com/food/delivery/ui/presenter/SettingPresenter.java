/*
 * Sends a logout request for a token and reports the outcome to the bound view, with a loading
 * indicator that both outcomes dismiss. Each request's subscription is kept in a composite so
 * onUnSubscribe can drop callbacks that are still pending.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.SettingContract;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.IView iView;
    private CompositeSubscription subscriptions;

    public SettingPresenter(SettingContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels pending requests but leaves the composite usable, so logout can still be
        // called after this.
        subscriptions.clear();
    }

    @Override
    public void logout(String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        iView.showLoading(null);
        Subscription subscription = ApiClient.getApi()
                .logout(params)
                .map(result -> ApiClient.<String>map(result))
                .subscribe(s -> {
                    iView.dismissLoading();
                    iView.viewLogoutSuccess();
                }, new ErrorAction<Throwable>(){
                    @Override
                    public void errorMsg(Throwable throwable, String msg) {
                        iView.dismissLoading();
                        iView.viewLogoutFailure(msg);
                    }
                });
        // Tracking the subscription lets onUnSubscribe cancel it if the view goes away before the
        // response arrives.
        subscriptions.add(subscription);
    }

}
