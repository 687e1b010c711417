/*
 * Recharge contract: Presenter exposes createRecharge with an int amount, and IView has a success
 * callback carrying an OrderPayBean and a failure callback carrying a message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.ralvonia.jkpay.model.OrderPayBean;

/**
 * 账户充值
 */

public interface AccountRechargeContract {

    interface IView extends IBaseView {
        void viewRechargePaySuccess(OrderPayBean orderPayBean);

        void viewRechargePayFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void createRecharge(int amount);
    }
}
