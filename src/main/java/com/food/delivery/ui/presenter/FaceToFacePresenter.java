/*
 * Drives a face-to-face payment screen. It loads the account summary, creates a face order for an
 * amount, submits that order with a password or pay code, and then asks for payment parameters for
 * an order code. Each request goes through ApiClient, is unwrapped by ApiClient.map, and reports
 * to the view through a paired success or failure callback, with ErrorAction supplying the failure
 * message. All requests share one CompositeSubscription, so onUnSubscribe cancels whatever is
 * still pending. The knight-collect flag switches both order-creation and order-submission to
 * their knight endpoints.
 */
package com.food.delivery.ui.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.MD5Util;

import com.alibaba.fastjson.JSON;
import com.food.delivery.model.AccountInfo;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.model.InitFaceOrder;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.FaceToFaceContract;
import com.ralvonia.jkpay.model.OrderPayBean;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class FaceToFacePresenter implements FaceToFaceContract.Presenter {


    private FaceToFaceContract.IView iView;
    /**
     * Holds every request this presenter starts. clear() unsubscribes them but leaves the
     * composite usable, so requests can still be added after onUnSubscribe.
     */
    private CompositeSubscription subscriptions;

    /**
     * Defaults to false, which selects the face endpoints. It is read each time a request is
     * built, so calling setKnightCollect affects only later calls to initFaceOrder and faceOrder.
     */
    private boolean isKnightCollect = false;

    public FaceToFacePresenter(FaceToFaceContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    public void setKnightCollect(boolean knightCollect) {
        isKnightCollect = knightCollect;
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void mySimple() {
        iView.showLoading("正在加载");
        subscriptions.add(ApiClient.getApi().mySimple()
                .map(response -> ApiClient.map(response))
                .subscribe(accountInfo -> {
                    iView.dismissLoading();
                    iView.viewmySimpleSuccess(accountInfo);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewmySimpleFailure(errMsg);
                    }
                }));
    }

    @Override
    public void initFaceOrder(String price) {
        iView.showLoading("正在加载");
        // The price string is forwarded unchanged, without parsing or validation. The fixed "mix"
        // value of "1" is also sent by faceOrder.
        Map<String, String> params = new HashMap<>();
        params.put("price", price);
        params.put("mix", "1");
        Observable<InitFaceOrder> initOrderObservable;
        // The same params map goes to either endpoint, and both results are mapped to
        // InitFaceOrder, so the view callbacks are the same in both modes.
        if (isKnightCollect) {
            initOrderObservable = ApiClient.getApi().initKnightOrder(params)
                    .map(response -> ApiClient.map(response));
        } else {
            initOrderObservable = ApiClient.getApi().initFaceOrder(params)
                    .map(response -> ApiClient.map(response));
        }
        subscriptions.add(initOrderObservable.subscribe(result -> {
            iView.dismissLoading();
            iView.viewInitFaceOrderSuccess(result);
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable t, String errMsg) {
                iView.dismissLoading();
                iView.viewInitFaceOrderFailure(errMsg);
            }
        }));
    }

    @Override
    public void faceOrder(String businessUid, int price, String pwd, String payCode) {
        iView.showLoading("正在加载");
        Map<String, String> params = new HashMap<>();
        // Only one identifier is sent. A non-empty payCode is sent on its own, while a null or
        // empty payCode causes businessUid to be sent instead. For example, payCode "" with
        // businessUid "u1" sends businessUid=u1 and no payCode key.
        if (TextUtils.isEmpty(payCode)) {
            params.put("businessUid", businessUid);
        } else {
            params.put("payCode", TextUtils.isEmpty(payCode) ? "" : payCode);
        }
        // The integer price is sent as its decimal string, so 1500 becomes "1500".
        params.put("price", "" + price);
        params.put("mix", "1");
        // The password never leaves the device in plain text, because it is sent as its MD5 hash.
        // A null or empty password sends "" rather than the hash of an empty string.
        params.put("pwd", TextUtils.isEmpty(pwd) ? "" : MD5Util.md5(pwd));
        Observable<FacePayResult> faceOrderObservable;
        if (isKnightCollect) {
            faceOrderObservable = ApiClient.getApi().knightOrder(params)
                    .map(response -> ApiClient.map(response));
        } else {
            faceOrderObservable = ApiClient.getApi().faceOrder(params)
                    .map(response -> ApiClient.map(response));
        }
        subscriptions.add(faceOrderObservable.subscribe(orderDetail -> {
                    iView.viewFaceOrderSuccess(orderDetail);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        iView.viewFaceOrderFailure(errMsg);
                    }
                }));
    }

    @Override
    public void orderPay(String orderCode) {
        // The payment type, product code and content are fixed. Only the order number varies per
        // call.
        Map<String, String> param = new HashMap<>();
        param.put("orderSn", orderCode);
        param.put("payType", "1");
        param.put("productCode", "101");
        param.put("content", "订单支付");
        subscriptions.add(ApiClient.getApi()
                .orderPay(param)
                .map(response -> ApiClient.map(response))
                .subscribe(payInfo -> {
                    // The mapped payload is URL-decoded first and then parsed by fastjson into
                    // OrderPayBean, so the server's JSON arrives percent-encoded.
                    String json = URLDecoder.decode(payInfo);
                    OrderPayBean orderPayBean = JSON.parseObject(json, OrderPayBean.class);
                    iView.viewOrderPaySuccess(orderPayBean);
                    iView.dismissLoading();

                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.viewOrderPayError(errMsg);
                        iView.dismissLoading();
                    }
                }));
    }
}
