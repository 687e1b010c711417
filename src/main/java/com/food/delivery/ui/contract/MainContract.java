/*
 * Home screen contract: Presenter loads index data, clears the cart, fetches a category's weekly
 * products, and handles box reminders, cart info, cart quantity changes and version checks.
 * viewIndexSuccess takes the same isRefresh flag that index accepts, and
 * viewClassifyProductWeekSuccess takes the same categoryId that classifyProductWeek accepts.
 */
package com.food.delivery.ui.contract;

import android.content.Context;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.ClassifyProductWeek;
import com.food.delivery.model.FoodBean;
import com.food.delivery.model.IndexBean;
import com.food.delivery.model.Version;
import com.food.delivery.ui.activity.MainActivity;

/**
 * 首页
 */

public interface MainContract {

    interface IView extends IBaseView {
        void viewIndexSuccess(IndexBean indexBean, boolean isRefresh);

        void viewIndexFailure(String msg);

        void viewCartCleanSuccess();

        void viewClassifyProductWeekSuccess(ClassifyProductWeek list, int categoryId);

        void viewClassifyProductWeekFailure(String message);

        void viewBoxRemindSuccess(int position);

        void viewHandlerCarNum(int count, FoodBean beanProduct);

        void viewShowUpdate(Version datas);
    }

    interface Presenter extends BasePresenter {
        /**
         * 首页数据
         */
        void index(boolean isRefresh);

        /**
         * 清空购物车
         */
        void clearCart();

        /**
         * 分类-商品 周数据
         */
        void classifyProductWeek(String date, int categoryId);

        /**
         * The position is passed as a String here, while viewBoxRemindSuccess reports it as an
         * int.
         */
        void boxRemind(String productId, String position);

        void cartInfo();

        /**
         * Uses a listener type nested in MainActivity, which ties this contract to that activity
         * class.
         */
        void handlerCarNum(MainActivity.OnHandlerCarListener listener, int num, FoodBean beanProduct);

        void checkUpdate();

        void versionUpdate(Context context, String loadingUrl, String version);
    }
}
