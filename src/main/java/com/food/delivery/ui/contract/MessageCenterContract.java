/*
 * Message box contract: messageInfoList takes a userType string, and IView receives a MessageBox
 * or a failure message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.MessageBox;

/**
 * 消息盒子
 */

public interface MessageCenterContract {

    interface IView extends IBaseView {
        void viewMessageInfoListSuccess(MessageBox messageBox);

        void viewMessageInfoListFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void messageInfoList(String userType);
    }
}
