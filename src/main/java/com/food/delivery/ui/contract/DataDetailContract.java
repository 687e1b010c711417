/*
 * Order detail contract: orderInfo takes an order id string, and IView receives either an
 * OrderDetail or a failure message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.OrderDetail;

public interface DataDetailContract {

    interface IView extends IBaseView {

        void viewOrderInfoSuccess(OrderDetail orderInfo);

        void viewOrderInfoFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void orderInfo(String orderId);

    }
}
