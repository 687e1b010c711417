/*
 * Creates a top-up order for a requested amount, pays it with a second request, and hands the
 * decoded payment data to the view. createRecharge sends the amount and feeds the returned order
 * number into rechargePay through flatMap. It then URL-decodes the payment result and parses it
 * into an OrderPayBean. Both requests live in a CompositeSubscription that onUnSubscribe clears,
 * so results that arrive later no longer reach the view.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.food.delivery.model.BaseResponse;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.ui.contract.AccountRechargeContract;
import com.ralvonia.jkpay.model.OrderPayBean;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AccountRechargePresenter implements AccountRechargeContract.Presenter {

    private AccountRechargeContract.IView iView;
    private CompositeSubscription subscriptions;

    public AccountRechargePresenter(AccountRechargeContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void createRecharge(int needMoney) {
        // The loading indicator is dismissed on both the success path and the error path, so it
        // never stays up after the chain ends.
        iView.showLoading("正在加载");
        Map<String, String> param = new HashMap<>();
        // The amount is sent as a decimal string, so 50 becomes "50".
        param.put("needMoney", needMoney + "");
        // The payment request runs only after the first request emits an order number. A failure
        // in either step goes straight to the error handler below.
        subscriptions.add(ApiClient.getApi().createRecharge(param).map(ApiClient::map).flatMap(new Func1<String, Observable<BaseResponse<String>>>() {
            @Override
            public Observable<BaseResponse<String>> call(String orderSn) {
                Map<String, String> param = new HashMap<>();
                param.put("orderSn", orderSn);
                param.put("payType", "1");
                param.put("productCode", "101");
                param.put("content", "订单支付");
                return ApiClient.getApi().rechargePay(param);
            }
        }).map(ApiClient::map).subscribe(result -> {
            LogUtils.i(result);
            iView.dismissLoading();
            // The result is URL-decoded before it is parsed as JSON. This single-argument decode
            // overload uses the platform default charset.
            String json = URLDecoder.decode(result);
            OrderPayBean orderPayBean = JSON.parseObject(json,OrderPayBean.class);
            iView.viewRechargePaySuccess(orderPayBean);
        }, error -> {
            iView.dismissLoading();
            iView.viewRechargePayFailure(error.getMessage());
        }));
    }
}
