/*
 * Shows the result screen after one of three kinds of payment: order payment, face-to-face payment
 * or account recharge. Static starters pack the kind and an amount string into an Intent, and the
 * face-to-face starter also adds a payee name and a pay time. initViews reads these back once and
 * switches which rows of the layout are visible. The kind decides which rows appear, and the
 * session's user info decides whether the no-password hint is shown. The only action is the back
 * button, which closes the screen.
 */
package com.food.delivery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.DateUtils;

import com.food.delivery.R;
import com.food.delivery.model.FDPWD;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.utils.StringUtils;

/**
 * 支付成功
 */

public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.operationTypeTV)
    TextView operationTypeTV;
    @BindView(R.id.moneyLL)
    View moneyLL;
    @BindView(R.id.moneyTV)
    TextView moneyTV;
    @BindView(R.id.foodDeliveryTV)
    TextView foodDeliveryTV;
    @BindView(R.id.enterpriseNameLL)
    View enterpriseNameLL;
    @BindView(R.id.enterpriseNameTV)
    TextView enterpriseNameTV;
    @BindView(R.id.payTimeTV)
    TextView payTimeTV;
    @BindView(R.id.noPwdTV)
    TextView noPwdTV;

    /**
     * Filled from EXTRA_TYPE and stays -1 when the extra is missing; then no switch branch runs,
     * and every row keeps its layout default.
     */
    private int type;//1订单支付成功，2面对面支付成功，3账户充值成功
    private String money;
    private String supplierName;
    /**
     * Read with a default of -1, which is what the order and recharge starters produce because
     * they never put this extra.
     */
    private long paytime;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MONEY = "money";
    public static final String EXTRA_SUPPLIERNAME = "SupplierName";
    public static final String EXTRA_PAYTIME = "paytime";

    public static final int TYPE_ORDER_PAY_SUCCESS = 1;
    public static final int TYPE_FACE_TO_FACE_SUCCESS = 2;
    public static final int TYPE_RECHARGE_SUCCESS = 3;

    /**
     * Starts for a result with an empty amount; the order branch hides the money row, so that
     * empty amount is never formatted.
     */
    public static void startActivityFromCommitOrderActivity(Activity activity,int requestCode) {
        startRechargeSuccess(activity,requestCode,TYPE_ORDER_PAY_SUCCESS, "");
    }

    /**
     * @param moneyStr 支付金额
     */
    public static void startActivityFromFaceToFactActivity(Activity activity,String supplierName, String moneyStr,long paytime) {
        Intent intent=new Intent(activity,PaySuccessActivity.class);
        intent.putExtra(EXTRA_TYPE,TYPE_FACE_TO_FACE_SUCCESS);
        intent.putExtra(EXTRA_MONEY,moneyStr);
        intent.putExtra(EXTRA_SUPPLIERNAME,supplierName);
        intent.putExtra(EXTRA_PAYTIME,paytime);
        activity.startActivity(intent);
    }

    /**
     * Passes requestCode -1; a negative request code makes startActivityForResult act like
     * startActivity, so the caller receives no result.
     */
    public static void startActivityFromAccountRechargeActivity(Activity activity, String moneyStr) {
        startRechargeSuccess(activity,-1,TYPE_RECHARGE_SUCCESS, moneyStr);
    }

    /**
     * Shared by the order and recharge starters; only type and amount are set, so initViews reads
     * supplierName as null and paytime as -1.
     */
    private static void startRechargeSuccess(Activity activity,int requestCode, int type, String moneyStr) {
        Intent intent=new Intent(activity,PaySuccessActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        intent.putExtra(EXTRA_MONEY,moneyStr);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        titleTV.setText("支付成功");
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, -1);
        money = intent.getStringExtra(EXTRA_MONEY);
        supplierName = intent.getStringExtra(EXTRA_SUPPLIERNAME);
        paytime = intent.getLongExtra(EXTRA_PAYTIME, -1L);
        switch (type) {
            case TYPE_ORDER_PAY_SUCCESS:
                operationTypeTV.setText("支付成功");
                // Order payment shows the delivery text in place of an amount.
                moneyLL.setVisibility(View.GONE);
                foodDeliveryTV.setVisibility(View.VISIBLE);

                enterpriseNameLL.setVisibility(View.GONE);
                // The no-password hint appears only when a user is in session and their password
                // flag equals FDPWD.NO_PWD_OPEN; with no user it is hidden.
                UserInfo userInfo = Session.getSession().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getIsPwd() == FDPWD.NO_PWD_OPEN.getNum()) {
                        noPwdTV.setVisibility(View.VISIBLE);
                    } else {
                        noPwdTV.setVisibility(View.GONE);
                    }
                } else {
                    noPwdTV.setVisibility(View.GONE);
                }
                break;
            case TYPE_FACE_TO_FACE_SUCCESS:
                operationTypeTV.setText("支付成功");
                moneyLL.setVisibility(View.VISIBLE);
                foodDeliveryTV.setVisibility(View.GONE);
                moneyTV.setText(numberFormat(money));

                enterpriseNameLL.setVisibility(View.VISIBLE);
                // The long time is turned into a String before formatting, e.g. 1500000000000
                // becomes "1500000000000".
                payTimeTV.setText("付款时间：" + DateUtils.formatDate(paytime + "", DateUtils.YMDHMS));
                UserInfo userInfo1 = Session.getSession().getUserInfo();
                if (userInfo1 != null) {
                    // The payee text is written only inside the user-present branch, next to the
                    // hint check.
                    enterpriseNameTV.setText("收款人：" + supplierName);
                    if (userInfo1.getIsPwd() == FDPWD.NO_PWD_OPEN.getNum()) {
                        noPwdTV.setVisibility(View.VISIBLE);
                    } else {
                        noPwdTV.setVisibility(View.GONE);
                    }
                } else {
                    noPwdTV.setVisibility(View.GONE);
                }

                break;
            case TYPE_RECHARGE_SUCCESS:
                operationTypeTV.setText("充值成功");
                moneyLL.setVisibility(View.VISIBLE);
                foodDeliveryTV.setVisibility(View.GONE);
                moneyTV.setText(numberFormat(money));

                enterpriseNameLL.setVisibility(View.GONE);
                // Recharge hides the hint whatever the user's password setting is.
                noPwdTV.setVisibility(View.GONE);

                break;
        }

    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @OnClick(R.id.backRL)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }

    /**
     * Passes an empty first argument and the raw amount string to StringUtils.formatPrice.
     */
    private String numberFormat(String number) {
        return StringUtils.formatPrice("",number);
    }
}
