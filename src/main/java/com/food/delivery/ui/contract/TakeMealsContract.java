/*
 * Meal pickup contract: buffetInfo loads BuffetInfo for an order id, and orderBuffetOut takes an
 * order id too. IView has a success and a failure callback for each, and the buffet-out success
 * carries a content string.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.BuffetInfo;

/**
 * 取餐
 */

public interface TakeMealsContract {

    interface IView extends IBaseView {

        void viewBuffetInfoSuccess(BuffetInfo buffetInfo);

        void viewBuffetInfoFailure(String message);

        void vieworderBuffetOutSuccess(String content);

        void vieworderBuffetOutFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void buffetInfo(String orderId);

        void orderBuffetOut(String orderId);
    }
}
