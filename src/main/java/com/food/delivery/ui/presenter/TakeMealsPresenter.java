/*
 * Loads buffet details for an order number and requests a buffet take-out for the same number.
 * Each call shows a loading indicator and sends its result to matching success or failure methods
 * on the view. Both follow the same path: the API request, then ApiClient.map on the result, then
 * one of two callbacks that first dismiss the loading indicator. Subscriptions collect in one
 * composite that onUnSubscribe ends.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.model.BuffetInfo;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.TakeMealsContract;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TakeMealsPresenter implements TakeMealsContract.Presenter {

    private TakeMealsContract.IView iView;
    private CompositeSubscription subscriptions;

    public TakeMealsPresenter(TakeMealsContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void buffetInfo(String orderSn) {
        iView.showLoading("正在加载");
        Subscription subscription = ApiClient.getApi()
                .buffetInfo(orderSn)
                .map(result -> ApiClient.<BuffetInfo>map(result))
                .subscribe(buffetInfo -> {
                    iView.dismissLoading();
                    iView.viewBuffetInfoSuccess(buffetInfo);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String msg) {
                        iView.dismissLoading();
                        iView.viewBuffetInfoFailure(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void orderBuffetOut(String orderSn) {
        iView.showLoading("正在加载");
        Map<String, Object> params = new HashMap<>();
        params.put("orderSn", orderSn);
        Subscription subscription = ApiClient.getApi()
                .orderBuffetOut(params)
                .map(result -> ApiClient.<String>map(result))
                .subscribe(buffetOut -> {
                    iView.dismissLoading();
                    iView.vieworderBuffetOutSuccess(buffetOut);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String msg) {
                        iView.dismissLoading();
                        iView.vieworderBuffetOutFailure(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // unsubscribe(), unlike clear(), leaves the composite closed. Any subscription that
        // buffetInfo or orderBuffetOut adds later is unsubscribed at once, so the view never hears
        // back and this presenter must not be reused afterward.
        subscriptions.unsubscribe();
    }
}
