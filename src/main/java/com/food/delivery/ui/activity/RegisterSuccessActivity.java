/*
 * Shows the account details from registration, read from the RegisterModel extra, and offers two
 * ways to leave. Back and back-home clear the activity stack and open MainActivity. The open
 * button starts SetPayPasswordActivity for a result, and only a RESULT_OK reply to REQUEST_CODE
 * also goes on to MainActivity.
 */
package com.food.delivery.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.StringUtils;

import com.food.delivery.R;
import com.food.delivery.model.RegisterModel;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.RegisterSuccessContract;
import com.food.delivery.ui.presenter.RegisterSuccessPresenter;

/**
 * 注册成功
 */

public class RegisterSuccessActivity extends BaseActivity<RegisterSuccessPresenter> implements RegisterSuccessContract.IView {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.enterpriseCodeTV)
    TextView enterpriseCodeTV;
    @BindView(R.id.userCodeTV)
    TextView userCodeTV;
    @BindView(R.id.userPhoneTV)
    TextView userPhoneTV;
    @BindView(R.id.userRoleNameTV)
    TextView userRoleNameTV;
    @BindView(R.id.drawBalanceTV)
    TextView drawBalanceTV;
    @BindView(R.id.addressLL)
    LinearLayout addressLL;

    /**
     * Set in initData from the extra that RegisterActivity puts; initViews checks it for null.
     */
    private RegisterModel registerModel;

    /**
     * Links the set-pay-password request to its reply in onActivityResult.
     */
    public static final int REQUEST_CODE = 100;

    @Override
    protected int getLayout() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void initData() {
        registerModel = (RegisterModel) getIntent().getSerializableExtra(RegisterActivity.EXTRA_REGISTER_MODEL);
    }

    @Override
    protected void initViews() {
        titleTV.setText("注册成为送饭网");
        // With no model there is nothing to show, so a loading indicator appears and the rows stay
        // as laid out.
        if (registerModel == null) {
            showLoading("");
            return;
        }
        enterpriseCodeTV.setText(registerModel.getEnterpriseCode());
        userCodeTV.setText(registerModel.getUserCode());
        userPhoneTV.setText(registerModel.getUserPhone());
        userRoleNameTV.setText(registerModel.getUserRoleName());
        // The balance is turned into a String first and then formatted with the price prefix.
        drawBalanceTV.setText(StringUtils.formatPriceWithPrefix(registerModel.getDrawBalance() + ""));

        // Cleared first so that a repeated call does not duplicate rows; one item_address row is
        // then added for each address, in list order.
        addressLL.removeAllViews();
        for (String address : registerModel.getAddrList()) {
            View childView = LayoutInflater.from(mActivity).inflate(R.layout.item_address, null);
            TextView addressTV = childView.findViewById(R.id.addressTV);
            addressTV.setText(address);
            addressLL.addView(childView);
        }
    }

    @OnClick({R.id.backRL, R.id.registerTV, R.id.backHomeLL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
            case R.id.backHomeLL:
                // Every tracked activity is popped before MainActivity starts, so going back from
                // home does not return to the registration screens.
                ActivityManagerUtils.getInstance().popAllActivities();
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
                break;
            case R.id.registerTV://立即开通
                SetPayPasswordActivity.startSetPayPasswordActivity(mActivity, true, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected RegisterSuccessPresenter getPresenter() {
        return new RegisterSuccessPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, leaves the user on this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            startActivity(new Intent(mActivity, MainActivity.class));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
