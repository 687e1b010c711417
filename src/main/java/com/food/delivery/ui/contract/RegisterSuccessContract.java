/*
 * Marker contract: neither interface declares methods, and IView does not extend IBaseView.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;

/**
 * 注册成功
 */
public interface RegisterSuccessContract{

    interface IView  {
    }

    interface  Presenter extends BasePresenter {
    }
}
