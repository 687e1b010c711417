/*
 * Backs a profile screen with two requests, fetching the current user and logging out, and both
 * follow the same steps: show loading, call the API, convert the response with ApiClient.map, then
 * dismiss loading and report the result or the error text to the view. Their subscriptions share
 * one CompositeSubscription, which onUnSubscribe empties.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.model.MineInfo;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.MineContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class MinePresenter implements MineContract.Presenter {

    private MineContract.IView iView;
    private CompositeSubscription subscriptions;

    public MinePresenter(MineContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // clear cancels pending requests but keeps the composite usable, so myUser or logout can
        // be called again afterwards.
        subscriptions.clear();
    }

    /**
     * 获取当前用户信息
     */
    @Override
    public void myUser() {
        iView.showLoading(null);
        // The user request is sent with an empty parameter map.
        subscriptions.add(ApiClient.getApi().myUser(new HashMap<>())
                .map(ApiClient::<MineInfo>map)
                .subscribe(mineInfo -> {
                    iView.dismissLoading();
                    iView.viewMyUserSuccess(mineInfo);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String error) {
                        iView.dismissLoading();
                        iView.viewMyUserFailure(error);
                    }
                }));
    }

    /**
     * 登出
     */
    @Override
    public void logout(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        iView.showLoading(null);
        subscriptions.add(ApiClient.getApi().logout(params)
                .map(ApiClient::<String>map)
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewLogoutSuccess();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String error) {
                        iView.dismissLoading();
                        iView.viewLogoutFailure(error);
                    }
                }));
    }
}
