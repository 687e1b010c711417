/*
 * Loads the notification list for a message-center view: messageInfoList shows a loading
 * indicator, sends one request, and on success or failure hides the indicator before handing the
 * messages or error text to the view. Every request's subscription is collected in one
 * CompositeSubscription so that onUnSubscribe can cancel them together.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.model.MessageBox;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.MessageCenterContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class MessageCenterPresenter implements MessageCenterContract.Presenter {

    private MessageCenterContract.IView iView;
    private CompositeSubscription subscriptions;

    public MessageCenterPresenter(MessageCenterContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    /**
     * 通知列表
     */
    @Override
    public void messageInfoList(String lastTime) {
        iView.showLoading("正在加载");
        Map<String, Object> params = new HashMap<>();
        // lastTime is passed through unchanged, while subject is always the fixed string "100".
        params.put("lastTime", lastTime);
        params.put("subject", "100");
        subscriptions.add(ApiClient.getApi().messageInfoList(params)
                .map(ApiClient::<MessageBox>map)
                .subscribe(messages -> {
                    iView.dismissLoading();
                    iView.viewMessageInfoListSuccess(messages);
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String error) {
                        iView.dismissLoading();
                        iView.viewMessageInfoListFailure(error);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // Unlike clear, unsubscribe leaves the composite closed, so any request started after this
        // call is cancelled as soon as it is added.
        subscriptions.unsubscribe();
    }
}
