/*
 * Profile page contract: myUser yields MineInfo, and logout takes a type string. IView has success
 * and failure callbacks for both actions, and logout success carries no data.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.MineInfo;

/**
 * 我的页面
 */

public interface  MineContract{

    interface IView extends IBaseView {
        void viewMyUserSuccess(MineInfo mineInfo);

        void viewMyUserFailure(String message);

        void viewLogoutSuccess();

        void viewLogoutFailure(String message);
    }

    interface  Presenter extends BasePresenter {
        /**
         * 我的信息
         */
        void myUser();

        void logout(String type);
    }
}
