/*
 * Order submission contract with five presenter actions: loading initial order info, creating an
 * order from a cart number and address number, paying an order, and opening or closing the payment
 * password. IView mirrors these with five success/failure callback pairs, and every failure
 * carries a message string.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.CreateOrderResult;
import com.food.delivery.model.InitOrderBean;
import com.ralvonia.jkpay.model.OrderPayBean;

/**
 * 提交订单
 */

public interface CommitOrderContract {

    interface IView extends IBaseView {
        void viewInitOrderInfo(InitOrderBean orderInfo);

        void viewInitOrderInfoFailure(String message);

        void viewOrderSuccess(CreateOrderResult createOrderResult);

        void viewOrderError(String message);

        /**
         * Receives the same OrderPayBean type from the jkpay model that the recharge and
         * face-to-face contracts use.
         */
        void viewOrderPaySuccess(OrderPayBean orderPayBean);

        void viewOrderPayError(String message);

        void viewClosePwdSuccess();

        void viewClosePwdFailure(String message);

        void viewOpenPwdSuccess();

        void viewOpenPwdFailure(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * 初始化订单信息
         */
        void initOrder();

        /**
         * 开通支付密码
         */
        void openPwd(String password);

        /**
         * 取消支付密码
         */
        void closePwd();

        /**
         * 创建订单
         */
        void orderCreate(String cartNo, String addressNo);

        /**
         * 订单支付
         *
         * @param payType
         * @param orderId
         */
        void orderPay(int payType, String orderId);
    }
}
