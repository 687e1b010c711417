/*
 * Login contract for password login, login by verification code and sending a code to a mobile
 * number. IView declares a result-string success callback and a message failure callback for each
 * of the three.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

/**
 * 登录
 */
public interface LoginContract {

    interface IView extends IBaseView {
        void viewLoginSuccess(String result);

        void viewLoginFailure(String message);

        void viewLoginByCodeSuccess(String result);

        void viewLoginByCodeFailure(String message);

        void viewSendCodeSuccess(String result);

        void viewSendCodeFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void login(String mobile, String password);

        void loginByCode(String mobile, String verCode);

        void sendCode(String mobile);
    }
}
