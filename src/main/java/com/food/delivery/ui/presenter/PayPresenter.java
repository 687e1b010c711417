/*
 * Pays for an order: it asks the server for payment data, decodes it into an OrderPayBean and
 * hands it to WxPayEx. The PayListener built by getPayListener turns the payment result into
 * toasts and, on success, a PaySuccessListener call. Requests live in one CompositeSubscription
 * that unsubscribe ends.
 */
package com.food.delivery.ui.presenter;

import android.app.Activity;

import cn.ralvonia.api.mvp.ui.IBaseView;
import cn.ralvonia.api.utils.ShowMessage;

import com.alibaba.fastjson.JSON;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.WxPayEx;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class PayPresenter {

    private IBaseView iView;
    private CompositeSubscription subscriptions;
    private PaySuccessListener paySuccessListener;

    public PayPresenter(IBaseView iView, PaySuccessListener paySuccessListener) {
        this.iView = iView;
        this.paySuccessListener = paySuccessListener;
        subscriptions = new CompositeSubscription();
    }

    /**
     * payType, productCode and content are fixed, so every call requests the same kind of payment
     * and only orderSn varies.
     */
    public void orderPay(Activity activity, String ordersn) {
        iView.showLoading("正在加载");
        Map<String, String> param = new HashMap<>();
        param.put("orderSn", ordersn);
        param.put("payType", "1");
        param.put("productCode", "101");
        param.put("content", "订单支付");
        subscriptions.add(ApiClient.getApi().orderPay(param)
                .map(baseResponse -> ApiClient.map(baseResponse))
                .subscribe(payInfo -> {
                    // The payload is URL-decoded before fastjson parses it into OrderPayBean; the
                    // loading view is dismissed only after sendToWeixin has been called.
                    String json = URLDecoder.decode(payInfo);
                    OrderPayBean orderPayBean = JSON.parseObject(json, OrderPayBean.class);
                    WxPayEx wxPayEx = new WxPayEx(activity);
                    wxPayEx.sendToWeixin(orderPayBean, getPayListener(activity));
                    iView.dismissLoading();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable error, String msg) {
                        ShowMessage.showToast(activity, msg);
                        iView.dismissLoading();
                    }
                }));
    }

    /**
     * Only onPaySuccess notifies paySuccessListener; failure ignores its code and message, and
     * both failure and waiting only show a toast.
     */
    private PayListener getPayListener(Activity activity) {
        return new PayListener() {
            @Override
            public void onPaySuccess() {
                iView.showToast("支付成功");
                if (paySuccessListener != null) {
                    paySuccessListener.paySuccess();
                }
            }

            @Override
            public void onPayFailure(String code, String message) {
                iView.showToast("支付失败");
            }

            @Override
            public void onWaiting() {
                iView.showToast("支付结果确认中");
            }
        };
    }

    public interface PaySuccessListener {
        void paySuccess();
    }

    public void unsubscribe() {
        // Unlike clear, unsubscribe leaves the composite unusable, since anything added later is
        // unsubscribed at once, so orderPay must not be called after this.
        subscriptions.unsubscribe();
    }
}
