/*
 * Login password contract: changeUserPwd takes the old and new password, and IView gets a result
 * string or a failure message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

public interface SetLoginPasswordContract {

    interface IView extends IBaseView {
        void viewChangeUserPwdSuccess(String result);

        void viewChangeUserPwdFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void changeUserPwd(String oldPwd, String newPwd);

    }
}
