/*
 * Statistics contract with one query that takes a date range, page number, keyword, sort key, an
 * int type and page size, in that order; IView gets an OrderList or a failure message.
 */
package com.food.delivery.ui.contract;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.mvp.ui.IBaseView;

import com.food.delivery.model.OrderList;

/**
 * 数据统计
 */

public interface DataStatisticsContract {

    interface IView extends IBaseView {

        void viewGetEnterpriseOrderStatsSuccess(OrderList orderList);

        void viewGetEnterpriseOrderStatsFailure(String message);
    }

    interface Presenter extends BasePresenter {

        void getEnterpriseOrderStats(String beginDate, String endDate, int currentPage, String keyWord, String sortKey, int type, int pageSize);

    }
}
