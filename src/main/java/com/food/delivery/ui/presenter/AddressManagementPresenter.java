/*
 * Loads the user's saved addresses with an empty parameter map. It passes either the resulting
 * list or an error message to the view, and hides the loading indicator in both cases.
 */
package com.food.delivery.ui.presenter;

import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.contract.AddressManagementContract;

import java.util.HashMap;

import rx.subscriptions.CompositeSubscription;

public class AddressManagementPresenter implements AddressManagementContract.Presenter {

    private AddressManagementContract.IView iView;
    private CompositeSubscription subscriptions;

    public AddressManagementPresenter(AddressManagementContract.IView iView) {
        this.iView = iView;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes any pending request but keeps the composite usable, so myAddress
        // can be called again afterwards.
        subscriptions.clear();
    }

    @Override
    public void myAddress() {
        iView.showLoading(null);
        subscriptions.add(ApiClient.getApi().myAddress(new HashMap<>()).map(ApiClient::map).subscribe(list -> {
            iView.dismissLoading();
            iView.viewMyAddressSuccess(list);
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable t, String errMsg) {
                iView.dismissLoading();
                iView.viewMyAddressFailure(errMsg);
            }
        }));
    }
}
