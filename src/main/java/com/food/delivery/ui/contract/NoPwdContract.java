/*
 * Contract for opening and closing the no-password setting: openPwd needs a password and closePwd
 * needs nothing. IView has success and failure callbacks for both.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

/**
 * 无密开启关闭
 */

public interface NoPwdContract {

    interface IView extends IBaseView {

        void viewOpenPwdSuccess();

        void viewOpenPwdFailure(String message);

        void viewClosePwdSuccess();

        void viewClosePwdFailure(String message);

    }

    interface Presenter extends BasePresenter {

        void closePwd();

        void openPwd(String password);
    }
}
