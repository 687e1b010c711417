/*
 * Queries order statistics for an enterprise, filtered by user name, phone, order status and a
 * time range, one page at a time. Filters are packed into a parameter map and sent through
 * ApiClient. The OrderList result or an error message goes back to the view.
 */
package com.food.delivery.ui.presenter;

import android.text.TextUtils;

import com.food.delivery.model.OrderList;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.DataStatisticsContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class DataStatisticsPresenter implements DataStatisticsContract.Presenter {
	private DataStatisticsContract.IView iView;
	private CompositeSubscription subscriptions;

	public DataStatisticsPresenter(DataStatisticsContract.IView iView) {
		this.iView = iView;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void onUnSubscribe() {
		subscriptions.clear();
	}

	@Override
	public void getEnterpriseOrderStats(String userName, String userTel, int orderStatus, String openTime, String tillTime,int limit, int page) {
		iView.showLoading("正在加载");
		Map<String,Object> params = new HashMap<>();
		// Null or empty text filters are sent as "" instead of being left out, so every key is
		// present in each request; for example, a null userTel becomes "".
		params.put("userName",TextUtils.isEmpty(userName)?"":userName);
		params.put("userTel",TextUtils.isEmpty(userTel)?"":userTel);
		// Numeric filters and paging go in unchanged as Integer values, since this map holds
		// Object values.
		params.put("orderStatus",orderStatus);
		params.put("openTime",TextUtils.isEmpty(openTime)?"":openTime);
		params.put("tillTime",TextUtils.isEmpty(tillTime)?"":tillTime);
		params.put("limit",limit);
		params.put("page",page);
		// Every subscription is kept in the composite so onUnSubscribe can cancel a request the
		// view no longer needs.
		subscriptions.add(ApiClient.getApi().getEnterpriseOrderStats(params)
				.map(ApiClient::<OrderList>map)
				.subscribe(orderList -> {
					iView.dismissLoading();
					iView.viewGetEnterpriseOrderStatsSuccess(orderList);
				}, new ErrorAction<Throwable>() {
					@Override
					public void errorMsg(Throwable o, String errMsg) {
						// Loading is dismissed before reporting a failure as well as a success.
						iView.dismissLoading();
						iView.viewGetEnterpriseOrderStatsFailure(errMsg);
					}
				}));
	}
}
