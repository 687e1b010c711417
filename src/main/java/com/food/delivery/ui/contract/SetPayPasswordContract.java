/*
 * Payment password contract: sendCode requests a code for an account and user type.
 * changeAccountPwd takes the old password, that code and the new password, and IView has success
 * and failure callbacks for each.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

public interface SetPayPasswordContract{

    interface  IView extends IBaseView {
        void viewSendCodeSuccess(String result);

        void viewSendCodeFailure(String message);

        void viewChangeAccountPwdSuccess(String result);

        void viewChangeAccountPwdFailure(String message);
    }

    interface  Presenter extends BasePresenter {
        void  sendCode(String account, String userType);

        void changeAccountPwd(String oldPwd, String code, String newPwd);
    }
}
