/*
 * Turns password-free payment on or off for a view. closePwd sends a request with no parameters,
 * while openPwd first hashes the account password with MD5Util.md5 and sends only that hash. Both
 * show a loading indicator, convert the response, and then report to the view. Their subscriptions
 * are tracked in one CompositeSubscription, which onUnSubscribe clears.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.MD5Util;

import com.food.delivery.network.core.ApiClient;
import com.food.delivery.ui.contract.NoPwdContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 免密支付
 */
public class NoPwdPresenter implements NoPwdContract.Presenter {

    private NoPwdContract.IView iView;
    private CompositeSubscription subscriptions;

    public NoPwdPresenter(NoPwdContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    /**
     * 关闭密码支付
     */
    @Override
    public void closePwd() {
        iView.showLoading("正在加载");
        subscriptions.add(ApiClient.getApi().closePwd()
                .map(ApiClient::<String>map)
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewClosePwdSuccess();
                }, throwable -> {
                    iView.dismissLoading();
                    iView.viewClosePwdFailure(throwable.getMessage());
                }));
    }

    /**
     * 打开密码支付
     */
    @Override
    public void openPwd(String accountPwd) {
        iView.showLoading("正在加载");
        Map<String,String> params = new HashMap<>();
        // The raw password never goes into the request map; only its MD5Util.md5 digest does.
        params.put("accountPwd", MD5Util.md5(accountPwd));
        subscriptions.add(ApiClient.getApi().openPwd(params)
                .map(ApiClient::<String>map)
                .subscribe(result -> {
                    iView.dismissLoading();
                    iView.viewOpenPwdSuccess();
                }, throwable -> {
                    iView.dismissLoading();
                    iView.viewOpenPwdFailure(throwable.getMessage());
                }));
    }
}
