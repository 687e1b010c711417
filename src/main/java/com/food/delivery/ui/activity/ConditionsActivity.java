/*
 * Collects filters for order statistics: user name, phone, delivered-or-refunded status and a date
 * range, with both dates defaulting to the current date. The time picker's callback goes to
 * onTimeSelected, which sets the start or end date by view id. The OK button packs everything into
 * EnterpriseOrderStatsParams, puts it on the launching intent under
 * EXTRA_ENTERPRISE_ORDERSTATS_PARAMS and finishes with RESULT_OK. No presenter is used.
 */
package com.food.delivery.ui.activity;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.Utils;

import com.food.delivery.R;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.params.EnterpriseOrderStatsParams;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.utils.TimePickerUtils;

import java.util.Date;

/**
 * 搜索设置
 */

public class ConditionsActivity extends BaseActivity {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.userNameET)
    EditText userNameET;
    @BindView(R.id.userTelET)
    EditText userTelET;
    @BindView(R.id.refundTV)
    TextView refundTV;
    @BindView(R.id.deliveryTV)
    TextView deliveryTV;
    @BindView(R.id.openTimeTV)
    TextView openTimeTV;
    @BindView(R.id.tillTimeTV)
    TextView tillTimeTV;

    /**
     * Starts false, so unless the delivery button is tapped the result carries the refund status.
     */
    private boolean isDelivery;

    /**
     * Key under which the caller reads the params from the result intent.
     */
    public static String EXTRA_ENTERPRISE_ORDERSTATS_PARAMS = "extra_enterprise_orderstats_params";
    private Date startDate;
    private Date endDate;
    private String startDateStr;
    private String endDateStr;
    private TimePickerUtils timePickerUtils;

    @Override
    protected int getLayout() {
        return R.layout.dialog_condition;
    }

    @Override
    protected void initViews() {
        titleTV.setText("数据统计");
        timePickerUtils = new TimePickerUtils();
        // onTimeSelected switches on resid to choose which date to set; ids other than the two
        // time fields are ignored.
        timePickerUtils.setTimeSelectListener((resid, date) -> {
            onTimeSelected(resid, date);
        });
        setStartDate(DateUtils.getCurrentDate());
        setEndDate(DateUtils.getCurrentDate());
    }

    final void onTimeSelected(@IdRes int resid, Date date) {
        switch (resid) {
            case R.id.openTimeTV:
                setStartDate(date);
                break;
            case R.id.tillTimeTV:
                setEndDate(date);
                break;
        }
    }

    @OnClick({R.id.refundTV, R.id.deliveryTV, R.id.openTimeTV, R.id.tillTimeTV, R.id.okBT, R.id.backRL})
    public void onOkClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.openTimeTV:
                timePickerUtils.showTimePicker(mActivity, openTimeTV);
                break;
            case R.id.tillTimeTV:
                timePickerUtils.showTimePicker(mActivity, tillTimeTV);
                break;
            case R.id.refundTV:
                switchRefundAndDelivery(false);
                break;
            case R.id.deliveryTV:
                switchRefundAndDelivery(true);
                break;
            case R.id.okBT:
                EnterpriseOrderStatsParams params = new EnterpriseOrderStatsParams();
                String userName = userNameET.getText().toString().trim();
                String userTel = userTelET.getText().toString().trim();
                params.setUserName(userName);
                params.setUserTel(userTel);
                if (isDelivery) {
                    // 配送
                    params.setOrderStatus(OrderStatus.HAS_SEND.getIntValue());
                } else {
                    // 退款
                    params.setOrderStatus(OrderStatus.REFUND.getIntValue());
                }
                if (startDate != null) {
                    // Dates are sent as millisecond strings, for example a Date 1000 ms after the
                    // epoch becomes "1000".
                    params.setOpenTime(String.valueOf(startDate.getTime()));
                }
                if (endDate != null) {
                    params.setTillTime(String.valueOf(endDate.getTime()));
                }

                // The launching intent is reused, so its existing extras go back along with the
                // params.
                Intent intent = getIntent();
                intent.putExtra(EXTRA_ENTERPRISE_ORDERSTATS_PARAMS, params);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * The chosen button is disabled to mark the selection and the other is enabled; the keyboard
     * is hidden because the text fields may still have focus.
     */
    private void switchRefundAndDelivery(boolean isDelivery) {
        Utils.hideKeyBoard(mActivity);
        this.isDelivery = isDelivery;
        if (isDelivery) {
            refundTV.setEnabled(true);
            deliveryTV.setEnabled(false);
        } else {
            refundTV.setEnabled(false);
            deliveryTV.setEnabled(true);
        }
    }

    /**
     * Keeps the Date for the result and its formatted text for display.
     */
    private void setStartDate(Date date) {
        startDate = date;
        startDateStr = DateUtils.formatDate(startDate);
        openTimeTV.setText(startDateStr);
    }

    private void setEndDate(Date date) {
        endDate = date;
        endDateStr = DateUtils.formatDate(endDate);
        tillTimeTV.setText(endDateStr);
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns null because this screen makes no requests.
        return null;
    }
}
