/*
 * Registration contract: register takes a phone number, verification code and referral code and
 * hands a RegisterModel to IView. sendCode takes a phone number and a type string, and each action
 * has a success and a failure callback.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.RegisterModel;

/**
 * 注册
 */
public interface  RegisterContract{

    interface IView extends IBaseView {
        void viewRegisteSuccess(RegisterModel registerModel);

        void viewRegisteFailure(String message);

        void viewSendCodeSuccess(String message);

        void viewSendCodeFailure(String message);
    }

    interface  Presenter extends BasePresenter {
        void  register(String phone, String verCode, String referralCode);

        void sendCode(String phone,String type);
    }
}
