/*
 * Settings contract with a single logout action that takes a type string, reported to IView as
 * success or as failure with a message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

public interface  SettingContract{

    interface IView extends IBaseView {
        void viewLogoutSuccess();

        void viewLogoutFailure(String message);
    }

    interface  Presenter extends BasePresenter {
        void logout(String type);
    }
}
