/*
 * Loads a single order's detail for the view by its sn and reports either the mapped OrderDetail
 * or an error message back to it. The request's subscription is held so onUnSubscribe can cancel
 * it if still pending.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.model.OrderDetail;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.DataDetailContract;

import rx.subscriptions.CompositeSubscription;

public class DataDetailPresenter implements DataDetailContract.Presenter {
	private DataDetailContract.IView iView;
	private CompositeSubscription subscriptions;

	public DataDetailPresenter(DataDetailContract.IView iView) {
		this.iView = iView;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void onUnSubscribe() {
		// clear() unsubscribes pending requests but leaves the composite reusable, so orderInfo
		// still works afterward.
		subscriptions.clear();
	}

	@Override
	public void orderInfo(String sn) {
		iView.showLoading("正在加载");
		subscriptions.add(ApiClient.getApi().orderInfo(sn)
				.map(ApiClient::<OrderDetail>map)
				.subscribe(orderDetail -> {
					iView.dismissLoading();
					iView.viewOrderInfoSuccess(orderDetail);
				}, new ErrorAction<Throwable>() {
					@Override
					public void errorMsg(Throwable o, String errMsg) {
						iView.dismissLoading();
						iView.viewOrderInfoFailure(errMsg);
					}
				}));
	}
}
