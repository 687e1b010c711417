/*
 * Consumption history contract: myConsumeHistory pages by currentPage and pageSize, and its result
 * reaches IView as an OrderList. refundCreate takes an order id, and both its success and failure
 * callbacks carry message strings.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.OrderList;

public interface ConsumeRecordContract {

    interface IView extends IBaseView {
        void viewOrderListSuccess(OrderList orderList);

        void viewOrderListFailure(String message);

        void viewRefundCreateSuccess(String message);

        void viewRefundCreateSuccessFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void myConsumeHistory(int currentPage, int pageSize);

        void refundCreate(String orderId);
    }
}
