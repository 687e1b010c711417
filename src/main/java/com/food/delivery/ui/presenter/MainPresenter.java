/*
 * Presenter for the main screen. It loads the index data, fetches a supplier's weekly product
 * list, adds or removes single cart items, clears the cart, checks for a new version, polls a
 * message count and starts the update download service. Each request goes through
 * ApiClient.getApi(), is mapped by ApiClient.map into the response body, and reports success or
 * failure to the view. Every subscription goes into one CompositeSubscription, which onUnSubscribe
 * clears. The cart calls read the supplier code that index last stored in Session, so they rely on
 * index having succeeded at least once.
 */
package com.food.delivery.ui.presenter;

import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.versionupdate.UpdateService;

import com.food.delivery.R;
import com.food.delivery.model.BaseResponse;
import com.food.delivery.model.CartBean;
import com.food.delivery.model.ClassifyProductWeek;
import com.food.delivery.model.FoodBean;
import com.food.delivery.model.IndexBean;
import com.food.delivery.model.MessageNum;
import com.food.delivery.model.UserInfo;
import com.food.delivery.model.Version;
import com.food.delivery.model.params.CartAddCartParams;
import com.food.delivery.model.params.CartCleanCartParams;
import com.food.delivery.model.params.CartDelCartParams;
import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.contract.MainContract;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {
    private MainContract.IView iView;
    /**
     * Holds every in-flight request so that one clear() call can cancel them all when the view
     * goes away.
     */
    private CompositeSubscription subscriptions;

    public MainPresenter(MainContract.IView iView) {
        this.iView = iView;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // RxJava's clear() unsubscribes the held requests but leaves the composite usable, so the
        // presenter can still add new requests afterwards.
        subscriptions.clear();
    }

    @Override
    public void index(final boolean isClearCart) {
        iView.showLoading("");
        subscriptions.add(ApiClient.getApi().index().map(response -> ApiClient.<IndexBean>map(response)).subscribe(new Action1<IndexBean>() {
            @Override
            public void call(IndexBean indexBean) {
                iView.dismissLoading();
                saveData(indexBean);
                iView.viewIndexSuccess(indexBean, isClearCart);
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable e, String errMsg) {
                iView.dismissLoading();
                iView.viewIndexFailure(errMsg);
            }
        }));
    }

    /**
     * Copies the user info, order type, supplier code and week into the shared Session. Later cart
     * requests take their business uid from the supplier code saved here.
     */
    private void saveData(IndexBean indexBean) {
        UserInfo userInfo = indexBean.getUserInfo();
        Session.getSession().setUserInfo(userInfo);
        Session.getSession().setOrderType(indexBean.getOrderType());
        Session.getSession().setSupplierCode(indexBean.getSupplierCode());
        Session.getSession().setWeek(indexBean.getWeek());
    }

    @Override
    public void classifyProductWeek(String supplierCode, int week) {
        iView.showLoading("");
        // The requested week is passed back with the result so the view knows which week's list
        // arrived. On failure the raw throwable message goes to the view, not the ErrorAction
        // text.
        subscriptions.add(ApiClient.getApi().classifyProductWeek(supplierCode, week).map(response -> ApiClient.<ClassifyProductWeek>map(response)).subscribe(classifyProductWeek -> {
            iView.viewClassifyProductWeekSuccess(classifyProductWeek, week);
            iView.dismissLoading();
        }, throwable -> {
            iView.dismissLoading();
            iView.viewClassifyProductWeekFailure(throwable.getMessage());
        }));
    }

    @Override
    public void handlerCarNum(MainActivity.OnHandlerCarListener onHandlerCarListener, int type, FoodBean goodsBean) {
        iView.showLoading("");
        // type 1 adds one item, anything else removes one
        if (type == 1) {
            addCart(onHandlerCarListener, type, goodsBean);
        } else {
            delCart(onHandlerCarListener, type, goodsBean);
        }
    }

    /**
     * Requests a quantity of exactly one. Numeric fields become strings by concatenating with an
     * empty string, so an id of 42 is sent as "42".
     */
    public void addCart(MainActivity.OnHandlerCarListener onHandlerCarListener, int type, FoodBean goodsBean) {
        CartAddCartParams params = new CartAddCartParams();
        params.setBusinessUid(Session.getSession().getSupplierCode());
        params.setProductCode("" + goodsBean.getId());
        params.setProductNum("1");
        params.setSupplierProductType("" + goodsBean.getSupplierProductType());
        Observable<BaseResponse<Void>> baseResponseObservable = ApiClient.getApi().cartAddCart(params);
        onResult(onHandlerCarListener, type, goodsBean, baseResponseObservable);
    }

    /**
     * Shared by addCart and delCart. On success the listener is told first, then the view gets the
     * type and item to adjust its count, then loading is dismissed. On failure only loading is
     * dismissed, so neither the listener nor the displayed count changes.
     */
    private void onResult(MainActivity.OnHandlerCarListener onHandlerCarListener, int type, FoodBean goodsBean, Observable<BaseResponse<Void>> baseResponseObservable) {
        subscriptions.add(baseResponseObservable.map(result -> ApiClient.map(result)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void body) {
                onHandlerCarListener.onHandlerCarSuccess();
                iView.viewHandlerCarNum(type, goodsBean);
                iView.dismissLoading();
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable e, String errMsg) {
                iView.dismissLoading();
            }
        }));
    }

    /**
     * Same request shape as addCart, sent to the delete endpoint, so each call removes a single
     * unit.
     */
    public void delCart(MainActivity.OnHandlerCarListener onHandlerCarListener, int type, FoodBean goodsBean) {
        CartDelCartParams params = new CartDelCartParams();
        params.setBusinessUid(Session.getSession().getSupplierCode());
        params.setProductCode("" + goodsBean.getId());
        params.setSupplierProductType("" + goodsBean.getSupplierProductType());
        params.setProductNum("1");
        Observable<BaseResponse<Void>> baseResponseObservable = ApiClient.getApi().cartDelCart(params);
        onResult(onHandlerCarListener, type, goodsBean, baseResponseObservable);
    }

    @Override
    public void cartInfo() {
        // Shows no loading indicator of its own. Both outcomes only dismiss any indicator that is
        // already showing.
        String businessUid = Session.getSession().getSupplierCode();
        subscriptions.add(ApiClient.getApi().cartInfo(businessUid).map(result -> ApiClient.<CartBean>map(result)).subscribe(new Action1<CartBean>() {
            @Override
            public void call(CartBean cartBean) {
                iView.dismissLoading();
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable e, String errMsg) {
                iView.dismissLoading();
            }
        }));
    }

    @Override
    public void clearCart() {
        // Empties the cart of the supplier currently stored in Session. The view is told only on
        // success. A failure just dismisses loading.
        CartCleanCartParams params = new CartCleanCartParams();
        params.setBusinessUid(Session.getSession().getSupplierCode());
        subscriptions.add(ApiClient.getApi().cartCartClean(params).map(response -> ApiClient.<Void>map(response)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                iView.dismissLoading();
                iView.viewCartCleanSuccess();
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable e, String errMsg) {
                iView.dismissLoading();
            }
        }));
    }

    @Override
    public void checkUpdate() {
        iView.showLoading("");
        // The view receives the whole Version object and decides whether to offer an update.
        subscriptions.add(ApiClient.getApi().versionInfo().map(response -> ApiClient.<Version>map(response)).subscribe(new Action1<Version>() {
            @Override
            public void call(Version versionInfo) {
                iView.viewShowUpdate(versionInfo);
                iView.dismissLoading();
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable e, String errMsg) {
                iView.dismissLoading();
            }
        }));
    }

    @Override
    public void boxRemind(String lastTime, String subject) {
        // The lastTime argument is sent as given with the message-count request.
        Map<String, String> params = new HashMap<>();
        params.put("subject", "100");
        params.put("lastTime", lastTime);
        subscriptions.add(ApiClient.getApi().boxRemind(params).map(response -> ApiClient.<MessageNum>map(response)).subscribe(new Action1<MessageNum>() {
            @Override
            public void call(MessageNum messageNum) {
                iView.dismissLoading();
                iView.viewBoxRemindSuccess(messageNum.getNum());
            }
        }, new ErrorAction<Throwable>() {
            @Override
            public void errorMsg(Throwable e, String errMsg) {
                iView.dismissLoading();
                // A failure reports a count of zero, so the view shows no pending messages instead
                // of an error.
                iView.viewBoxRemindSuccess(0);
            }
        }));
    }

    @Override
    public void versionUpdate(Context mContext, String url, String md5) {
        // The static running flag stops a second download from starting. A toast is shown instead.
        if(UpdateService.isRunning){
            ShowMessage.showToast(mContext,"正在下载中...");
        }else {
            // The service gets the download url, the app icon resource and the md5 string as
            // intent extras.
            Intent it = new Intent(mContext, UpdateService.class);
            it.putExtra("url", url);
            it.putExtra("icon", R.mipmap.icon_tsf);
            it.putExtra("md5", md5);
            mContext.startService(it);
        }

    }
}
