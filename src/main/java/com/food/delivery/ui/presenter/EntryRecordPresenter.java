/*
 * Fetches the user's recharge history one page at a time and passes the ChargeList or an error
 * message to the view. Pending requests are tracked in a CompositeSubscription that onUnSubscribe
 * clears.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.model.ChargeList;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.EntryRecordContract;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class EntryRecordPresenter implements EntryRecordContract.Presenter {
	private EntryRecordContract.IView iView;
	private CompositeSubscription subscriptions;

	public EntryRecordPresenter(EntryRecordContract.IView iView) {
		this.iView = iView;
		subscriptions = new CompositeSubscription();
	}

	@Override
	public void onUnSubscribe() {
		subscriptions.clear();
	}

	@Override
	public void myRechargeHistory(int limit, int page) {
		// This endpoint takes a String map, so paging numbers are converted to text; limit 20 and
		// page 1 are sent as "20" and "1".
		Map<String, String> params = new HashMap<>();
		params.put("limit",""+limit);
		params.put("page",""+page);
		// Unlike the other presenters, no loading text is supplied here.
		iView.showLoading(null);
		subscriptions.add(ApiClient.getApi().myRechargeHistory(params)
						.map(ApiClient::<ChargeList>map)
						.subscribe(chargeList -> {
							iView.dismissLoading();
							iView.viewMyRechargeHistorySuccess(chargeList);
						}, new ErrorAction<Throwable>() {
							@Override
							public void errorMsg(Throwable o, String errMsg) {
								// The indicator is closed on failure too, before the message is
								// shown.
								iView.dismissLoading();
								iView.viewMyRechargeHistoryFailure(errMsg);
							}
						}));
	}
}
