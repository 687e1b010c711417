/*
 * QR code contract: myCard yields a card number or an error message. pollingPayResult takes an
 * order id and reports through PayInfo, with no failure callback declared for it.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.PayInfo;

public interface QrcodeContract {

    interface IView extends IBaseView {

        void viewMyCardSuccess(String cardNo);

        void viewMyCardError(String message);

        void viewPollingPayResultSuccess(PayInfo payInfo);
    }

    interface Presenter extends BasePresenter {

        void myCard();

        void pollingPayResult(String orderId);

    }
}
