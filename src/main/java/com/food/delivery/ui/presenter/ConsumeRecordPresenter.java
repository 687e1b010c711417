/*
 * Loads the user's consumption history page by page and submits refund requests for a given order,
 * pushing the results to the IView. Both calls show loading, send a string map through ApiClient's
 * API, unwrap the BaseResponse with ApiClient.map and dismiss loading before any view callback
 * runs. Pending requests are tracked in one CompositeSubscription that onUnSubscribe clears.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.model.BaseResponse;
import com.food.delivery.model.OrderList;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.ConsumeRecordContract;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class ConsumeRecordPresenter implements ConsumeRecordContract.Presenter {

    private ConsumeRecordContract.IView iView;
    private CompositeSubscription subscriptions;

    public ConsumeRecordPresenter(ConsumeRecordContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // Cancels any history or refund request still pending while keeping the composite open for
        // later requests.
        subscriptions.clear();
    }

    @Override
    public void myConsumeHistory(int limit, int page) {
        // Limit and page are sent as decimal strings; for example limit 20 and page 1 become "20"
        // and "1". No range check happens here, so zero or negative values reach the server
        // unchanged.
        Map<String, String> param = new HashMap<>();
        param.put("limit", limit + "");
        param.put("page", page + "");
        iView.showLoading(null);
        subscriptions.add(
                ApiClient.getApi().myConsumeHistory(param)
                        .map(new Func1<BaseResponse<OrderList>, OrderList>() {
                            @Override
                            public OrderList call(BaseResponse<OrderList> response) {
                                // Extracts the OrderList payload; a throw from ApiClient.map is
                                // routed to the ErrorAction below.
                                return ApiClient.map(response);
                            }
                        })
                        .subscribe(new Action1<OrderList>() {
                            @Override
                            public void call(final OrderList orderList) {
                                iView.dismissLoading();
                                iView.viewOrderListSuccess(orderList);
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(Throwable throwable, String s) {
                                iView.dismissLoading();
                                // The view receives the message that ErrorAction derives from the
                                // throwable.
                                iView.viewOrderListFailure(s);
                            }
                        })
        );
    }

    @Override
    public void refundCreate(String orderSn) {
        iView.showLoading(null);
        Map<String, String> params = new HashMap<>();
        // The refund is keyed only by the order number passed in.
        params.put("orderSn", orderSn);
        subscriptions.add(
                ApiClient.getApi().refundCreate(params)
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
                                // The server's result string is handed to the view unchanged.
                                iView.viewRefundCreateSuccess(result);
                            }
                        }, new ErrorAction<Throwable>() {
                            @Override
                            public void errorMsg(Throwable throwable, String s) {
                                // On failure only the loading indicator is dismissed; the view
                                // receives no failure callback or message.
                                iView.dismissLoading();
                            }
                        })
        );
    }
}
