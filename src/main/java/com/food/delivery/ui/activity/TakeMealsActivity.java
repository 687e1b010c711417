/*
 * Pickup reminder screen for one order, identified by the order number passed in EXTRA_ORDERSN.
 * initViews asks TakeMealsPresenter for the cabinet info. The success callback stores that info,
 * fills the address line and, when the order can be collected, shows an open-door button. Opening
 * asks for confirmation, then calls orderBuffetOut with the same order number, and its success
 * callback shows a toast and closes the screen. The stored buffetInfo gates the open action, so
 * the action does nothing until the info request succeeds.
 */
package com.food.delivery.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.food.delivery.model.BuffetInfo;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.TakeMealsContract;
import com.food.delivery.ui.presenter.TakeMealsPresenter;
import com.food.delivery.utils.StringUtils;
import com.ralvonia.ui.window.ConfirmDialog;

/**
 * 取餐提醒
 */
public class TakeMealsActivity extends BaseActivity<TakeMealsPresenter>
        implements TakeMealsContract.IView {

    public static String EXTRA_ORDERSN ="extra_orderSn";
    @BindView(R.id.titleTV) TextView titleTV;
    @BindView(R.id.addressTV) TextView addressTV;
    @BindView(R.id.openDoorTV) TextView openDoorTV;


    private String orderSn;
    private BuffetInfo buffetInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_take_meals;
    }

    /**
     * Launch helper that puts the order number under EXTRA_ORDERSN, the key that initViews reads
     * it back from.
     */
    public static void startActivity(Activity activity, String orderSn){
        Intent intent = new Intent(activity, TakeMealsActivity.class);
        intent.putExtra(EXTRA_ORDERSN, orderSn);
        activity.startActivity(intent);
    }

    @Override protected void initViews() {
        titleTV.setText("取餐提醒");
        orderSn = getIntent().getStringExtra(EXTRA_ORDERSN);
        presenter.buffetInfo(orderSn);
    }

    @OnClick({
                     R.id.backRL
                     , R.id.openDoorTV
             })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.openDoorTV:
                // Taps are ignored until viewBuffetInfoSuccess has stored non-null cabinet info.
                if(buffetInfo != null){
                    new ConfirmDialog(this,"为了您的餐品安全，请您务必在柜门前做开启操作！", "取消", "立即开启"){
                        @Override public void deleteItem(Dialog dialog) {
                            dialog.dismiss();
                            UserInfo userInfo = Session.getSession().getUserInfo();
                            if(userInfo != null){
                                userInfo.getUserName();
                            }
                            // The open request uses orderSn from the launching intent, not a value
                            // taken from buffetInfo.
                            presenter.orderBuffetOut(orderSn);
                        }
                    }.show();
                }
                break;
        }
    }

    @Override
    protected TakeMealsPresenter getPresenter() {
        return new TakeMealsPresenter(this);
    }

    /**
     * 取餐信息失败
     */
    @Override public void viewBuffetInfoFailure(String errMsg) {

    }

    /**
     * 取餐信息成功
     */
    @Override public void viewBuffetInfoSuccess(BuffetInfo buffetInfo) {
        this.buffetInfo = buffetInfo;
        showText(buffetInfo);
    }

    private void showText(BuffetInfo buffetInfo) {
        if(buffetInfo != null){
            // takemeals_detail is filled with three values in order: getAddressFull, getBuffetFid
            // and getCellSn, each passed through StringUtils.formatNull first.
            addressTV.setText(String.format(getString(R.string.takemeals_detail), StringUtils.formatNull(buffetInfo.getAddressFull()),
                    StringUtils.formatNull(buffetInfo.getBuffetFid()),StringUtils.formatNull(buffetInfo.getCellSn())));

            OrderStatus orderStatus = OrderStatus.MyValueOf(buffetInfo.getOrderStatus());
            // All three conditions must hold for the button to show. For example, a HAS_SEND order
            // with a cell number but linkStatus 0 takes the else branch, so the button is hidden
            // and disabled.
            if(orderStatus == OrderStatus.HAS_SEND
                    && !TextUtils.isEmpty(buffetInfo.getCellSn()) && buffetInfo.getLinkStatus() == 1){
                /**已送达，存在格口号，连接状态为已连接*/
                openDoorTV.setVisibility(View.VISIBLE);
                openDoorTV.setEnabled(true);
            }else{
                openDoorTV.setVisibility(View.GONE);
                openDoorTV.setEnabled(false);
            }
        }
    }

    /**
     * 取餐出口开启成功
     */
    @Override public void vieworderBuffetOutSuccess(String buffetOut) {
        showToast("开启成功");
        finish();
    }

    /**
     * 取餐出口开启失败
     */
    @Override public void vieworderBuffetOutFailure(String errMsg) {

    }

}
