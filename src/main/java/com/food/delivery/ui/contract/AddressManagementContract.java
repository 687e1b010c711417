/*
 * Address list contract: myAddress takes no arguments, and IView receives either a List of Address
 * entries or a failure message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.Address;

import java.util.List;

/**
 * 地址管理
 */

public interface AddressManagementContract {

    interface IView extends IBaseView {
        void viewMyAddressSuccess(List<Address> list);

        void viewMyAddressFailure(String message);
    }

    interface Presenter extends BasePresenter {
        void myAddress();
    }
}
