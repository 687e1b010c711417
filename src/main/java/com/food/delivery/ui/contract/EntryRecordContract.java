/*
 * Recharge history contract: myRechargeHistory pages by currentPage and pageSize, and IView
 * receives a ChargeList or a failure message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.ChargeList;

/**
 * 进账记录
 */

public interface EntryRecordContract {

    interface IView extends IBaseView {

        void viewMyRechargeHistorySuccess(ChargeList chargeList);

        void viewMyRechargeHistoryFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void myRechargeHistory(int currentPage, int pageSize);
    }
}
