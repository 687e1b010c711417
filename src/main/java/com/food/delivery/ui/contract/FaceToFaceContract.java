/*
 * Face-to-face payment contract with four presenter actions: reading the account summary,
 * initializing an order for a store id, submitting the face order and paying by order id. IView
 * has a success/failure pair for each, whose success payloads are InitFaceOrder, FacePayResult,
 * OrderPayBean and AccountInfo.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.AccountInfo;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.model.InitFaceOrder;
import com.ralvonia.jkpay.model.OrderPayBean;

/**
 * 面对面付款
 */

public interface FaceToFaceContract {
    interface IView extends IBaseView {
        void viewInitFaceOrderSuccess(InitFaceOrder initFaceOrder);

        void viewInitFaceOrderFailure(String message);

        void viewFaceOrderSuccess(FacePayResult facePayResult);

        void viewFaceOrderFailure(String message);

        void viewOrderPaySuccess(OrderPayBean orderPayBean);

        void viewOrderPayError(String message);

        void viewmySimpleSuccess(AccountInfo accountInfo);

        void viewmySimpleFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void mySimple();

        void orderPay(String orderId);

        void initFaceOrder(String storeId);

        /**
         * The amount is passed as a String, not a number, together with an int type and the order
         * id.
         */
        void faceOrder(String face, int type, String orderId, String amount);
    }
}
