/*
 * Drives the order checkout screen: it loads the initial order info, creates the order, fetches
 * payment data and turns the payment password on or off, reporting each outcome to the IView. Each
 * request gathers its inputs (supplier code and order type from Session, or the caller's
 * arguments) and calls ApiClient's API. It then unwraps the BaseResponse with ApiClient.map and
 * calls the matching view success or failure method. Every request shows loading first and
 * dismisses it on either outcome. onUnSubscribe cancels whatever is still in flight.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.MD5Util;

import com.alibaba.fastjson.JSON;
import com.food.delivery.model.BaseResponse;
import com.food.delivery.model.CreateOrderResult;
import com.food.delivery.model.InitOrderBean;
import com.food.delivery.model.OrderType;
import com.food.delivery.model.params.InitOrderParams;
import com.food.delivery.model.params.OrderCreateParams;
import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.CommitOrderContract;
import com.ralvonia.jkpay.model.OrderPayBean;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CommitOrderPresenter implements CommitOrderContract.Presenter {

    /**
     * Receives every loading and result callback; it is set once in the constructor and is never
     * null-checked, so the caller must pass a live view.
     */
    private CommitOrderContract.IView iView;
    /**
     * Every request registers its subscription here.
     */
    private CompositeSubscription subscriptions;

    public CommitOrderPresenter(CommitOrderContract.IView iView) {
        this.iView = iView;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every pending request so no callback reaches a view that is gone,
        // while leaving the composite usable so later requests can still be added to it.
        subscriptions.clear();
    }

    @Override
    public void initOrder() {
        iView.showLoading("");
        // Subscribes to the static pipeline below; on success the view gets the InitOrderBean, on
        // failure it gets the message that ErrorAction derives from the throwable.
        subscriptions.add(initOrderBeanObservable().subscribe(new Action1<InitOrderBean>() {
            @Override
            public void call(final InitOrderBean s) {
                iView.viewInitOrderInfo(s);
                iView.dismissLoading();
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable throwable, String s) {
                iView.viewInitOrderInfoFailure(s);
                iView.dismissLoading();
            }
        }));
    }

    /**
     * Static, so the initial-order request can be built without a presenter instance; nothing is
     * sent until a caller subscribes. The supplier code and order type are read from Session at
     * call time, and the order type is sent as its decimal string.
     */
    public static Observable<InitOrderBean> initOrderBeanObservable() {
        String businessUid = Session.getSession().getSupplierCode();
        int orderTypeInt = Session.getSession().getOrderType();
        InitOrderParams initOrderParams = new InitOrderParams();
        initOrderParams.setBusinessUid(businessUid);
        initOrderParams.setOrderType(String.valueOf(orderTypeInt));
        Observable<BaseResponse<InitOrderBean>> baseResponseObservable = null;
        // Lunch and dinner common types use the init-order endpoint and the two ext types use the
        // init-ext-order endpoint; both return the same response shape, so one mapping step serves
        // them.
        OrderType orderType = OrderType.valueOf(orderTypeInt);
        switch (orderType) {
            case LUNCH_COMMON:
            case DINNER_COMMON:
                baseResponseObservable = ApiClient.getApi().orderInitOrder(initOrderParams);
                break;
            case LUNCH_EXT:
            case DINNER_EXT:
                baseResponseObservable = ApiClient.getApi().orderInitExtOrder(initOrderParams);
                break;
        }

        // Unwraps the response to its payload; an exception thrown inside ApiClient.map is
        // delivered to the subscriber's error callback rather than the success one.
        return baseResponseObservable.map(new Func1<BaseResponse<InitOrderBean>, InitOrderBean>() {
            @Override
            public InitOrderBean call(BaseResponse<InitOrderBean> response) {
                return ApiClient.map(response);
            }
        });
    }

    @Override
    public void orderCreate(String addressFid, String pwd) {
        iView.showLoading("");
        int orderTypeInt = Session.getSession().getOrderType();
        String businessUid = Session.getSession().getSupplierCode();
        OrderCreateParams orderCreateParams = new OrderCreateParams();
        orderCreateParams.setAddressFid(addressFid);
        orderCreateParams.setBusinessUid(businessUid);
        orderCreateParams.setOrderType(String.valueOf(orderTypeInt));
        // The pwd field carries the MD5Util.md5 output for the argument, not the value as typed.
        orderCreateParams.setPwd(MD5Util.md5(pwd));
        Observable<BaseResponse<CreateOrderResult>> baseResponseObservable = null;
        OrderType orderType = OrderType.valueOf(orderTypeInt);
        // Common and top-up (ext) orders are both created through the create-order endpoint.
        switch (orderType) {
            case LUNCH_COMMON:
            case DINNER_COMMON:
            case LUNCH_EXT:
            case DINNER_EXT:
                baseResponseObservable = ApiClient.getApi().orderCreateOrder(orderCreateParams);
                break;
        }

        // The mapping, subscription and registration happen in one chain, so the request starts as
        // soon as it is added to the subscriptions.
        subscriptions.add(baseResponseObservable.map(new Func1<BaseResponse<CreateOrderResult>, CreateOrderResult>() {
            @Override
            public CreateOrderResult call(BaseResponse<CreateOrderResult> response) {
                return ApiClient.map(response);
            }
        }).subscribe(new Action1<CreateOrderResult>() {
            @Override
            public void call(CreateOrderResult createOrderResult) {
                iView.viewOrderSuccess(createOrderResult);
                iView.dismissLoading();
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable throwable, String s) {
                iView.viewOrderError(s);
                iView.dismissLoading();
            }
        }));
    }

    @Override
    public void orderPay(int orderType, String orderCode) {
        iView.showLoading("");
        // The request is built from the order code alone; the orderType argument plays no part in
        // it, and payType, productCode and content are fixed for every call.
        Map<String, String> param = new HashMap<>();
        param.put("orderSn", orderCode);
        param.put("payType", "1");
        param.put("productCode", "101");
        param.put("content", "订单支付");

        subscriptions.add(ApiClient.getApi().orderPay(param)
                .map(new Func1<BaseResponse<String>, String>() {
                    @Override
                    public String call(BaseResponse<String> response) {
                        return ApiClient.map(response);
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String payInfo) {
                        // The payment payload is treated as URL-encoded, so it is decoded first
                        // and only then parsed by fastjson into an OrderPayBean; parsing the raw
                        // string would see percent escapes instead of JSON.
                        String json = URLDecoder.decode(payInfo);
                        OrderPayBean orderPayBean = JSON.parseObject(json, OrderPayBean.class);
                        iView.viewOrderPaySuccess(orderPayBean);
                        iView.dismissLoading();
                    }
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String s) {
                        iView.viewOrderPayError(s);
                        iView.dismissLoading();
                    }
                }));
    }

    @Override
    public void closePwd() {
        // Unlike the order calls, the password toggles pass a loading text and dismiss loading
        // before the result callback.
        iView.showLoading("正在加载");
        subscriptions.add(
                ApiClient.getApi().closePwd()
                        .map(new Func1<BaseResponse<String>, String>() {
                            @Override
                            public String call(BaseResponse<String> response) {
                                return ApiClient.map(response);
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String result) {
                                iView.dismissLoading();
                                iView.viewClosePwdSuccess();
                            }
                        }, new Action1<Throwable>() {
                            // A plain Action1 is used here instead of ErrorAction, so the view
                            // receives the throwable's own getMessage(), which may be null.
                            @Override
                            public void call(Throwable error) {
                                iView.dismissLoading();
                                iView.viewClosePwdFailure(error.getMessage());
                            }
                        })
        );
    }

    @Override
    public void openPwd(String accountPwd) {
        iView.showLoading("正在加载");
        Map<String, String> params = new HashMap<>();
        // The account password is replaced by its MD5Util.md5 output before it goes into the
        // request map.
        params.put("accountPwd", MD5Util.md5(accountPwd));
        subscriptions.add(
                ApiClient.getApi().openPwd(params)
                        .map(new Func1<BaseResponse<String>, String>() {
                            @Override
                            public String call(BaseResponse<String> response) {
                                return ApiClient.map(response);
                            }
                        })
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String result) {
                                iView.dismissLoading();
                                iView.viewOpenPwdSuccess();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable error) {
                                iView.dismissLoading();
                                // Failure text comes straight from the throwable, as in closePwd,
                                // so it may be null.
                                iView.viewOpenPwdFailure(error.getMessage());
                            }
                        })
        );
    }
}
