/*
 * Only the presenter side declares a method, checkUpdate, which is given an Activity; IView adds
 * nothing beyond IBaseView.
 */
package com.food.delivery.ui.contract;

import android.app.Activity;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

/**
 * 检测更新
 */

public interface CheckUpdateContract {

    interface IView extends IBaseView {

    }

    interface Presenter extends BasePresenter {
        void checkUpdate(Activity activity);
    }
}
