/*
 * Presenter for a QR-code screen: myCard fetches the card once and hands the result or error text
 * to the view, while pollingPayResult starts a three-second timer that queries a user's order info
 * on each tick and stops once the status maps to NOPAYED. The one-shot requests, each tick's query
 * and the timer subscriber all go into one CompositeSubscription, so onUnSubscribe stops them
 * together. Loading is shown before each request and dismissed on both success and error.
 */
package com.food.delivery.ui.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.PayInfo;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.network.core.ResponseException;
import com.food.delivery.network.core.SubscriberWrap;
import com.food.delivery.ui.contract.QrcodeContract;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QrcodePresenter implements QrcodeContract.Presenter {
    /**
     * Shared by all requests and the polling timer; clear() unsubscribes everything added so far
     * but leaves the composite usable for later calls.
     */
    CompositeSubscription subscriptions;
    QrcodeContract.IView iView;

    public QrcodePresenter(QrcodeContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void myCard() {
        iView.showLoading("");
        subscriptions.add(ApiClient.getApi().myCard().map(ApiClient::map)
                .subscribe(rqCode -> {
                    LogUtils.d("qrCode==" + rqCode);
                    iView.viewMyCardSuccess(rqCode);
                    iView.dismissLoading();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.viewMyCardError(errMsg);
                        iView.dismissLoading();
                    }
                }));
    }

    @Override
    public void pollingPayResult(String userUid) {
        Subscriber subscriber = new SubscriberWrap<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Captured because inside the ErrorAction below, this means the ErrorAction, and
                // the error path must be able to stop the timer.
                final Subscriber<Long> pollingSubscriber = this;
                iView.showLoading("正在加载");
                subscriptions.add(pollingKnightOrderInfoObservable(userUid).subscribe(payInfo -> {
                    iView.dismissLoading();
                    // Only a NOPAYED status ends polling and reports the result; any other status
                    // leaves the timer running, so the next tick queries again.
                    if (OrderStatus.MyValueOf(payInfo.getOrderStatus()) == OrderStatus.NOPAYED) {
                        // A lambda takes this from the enclosing anonymous subscriber, so this
                        // stops the interval timer rather than the single request.
                        this.unsubscribe();
                        iView.viewPollingPayResultSuccess(payInfo);
                    }
                }, new ErrorAction<Throwable>(true) {
                    @Override
                    public void errorMsg(Throwable t, String errMsg) {
                        iView.dismissLoading();
                        // A ResponseException with code 30001 returns early, with no toast and the
                        // timer still running; any other failure shows the message and ends
                        // polling.
                        if (t instanceof ResponseException) {
                            ResponseException err = (ResponseException) t;
                            // keep polling without a toast for this response code
                            if (err.getCode() == 30001) {
                                return;
                            }
                        }
                        iView.showToast(errMsg);
                        pollingSubscriber.unsubscribe();
                    }
                }));
            }
        };
        // interval emits 0, 1, 2 and so on, with the first tick after 3 seconds, so the first
        // query runs 3 s after this call and then every 3 s on the main thread.
        Observable.interval(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Adding the timer subscriber lets onUnSubscribe end polling as well as any in-flight
        // query.
        subscriptions.add(subscriber);
    }

    /**
     * ApiClient::map turns the raw response into a PayInfo, or an error that reaches the
     * ErrorAction.
     */
    final Observable<PayInfo> pollingKnightOrderInfoObservable(String userUid) {
        return ApiClient.getApi().pollingKnightOrderInfo(userUid).map(ApiClient::map);
    }
}
