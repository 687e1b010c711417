/*
 * Presenter for the registration-success screen that makes no requests; it only keeps the view and
 * an empty CompositeSubscription, so onUnSubscribe works like in the other presenters.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.ui.contract.RegisterSuccessContract;

import rx.subscriptions.CompositeSubscription;

public class RegisterSuccessPresenter implements RegisterSuccessContract.Presenter {
    private RegisterSuccessContract.IView iView;
    private CompositeSubscription subscriptions;

    public RegisterSuccessPresenter(RegisterSuccessContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
