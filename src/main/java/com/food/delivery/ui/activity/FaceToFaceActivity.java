/*
 * Runs a face-to-face payment to a merchant: it shows the merchant passed in the start intent,
 * reads an amount in yuan, turns it into fen in payMoney, and then drives a chain of presenter
 * calls. A pay click calls initFaceOrder. viewInitFaceOrderSuccess asks for a password through
 * PwdDialog when one is needed and then calls faceOrder. viewFaceOrderSuccess either opens
 * PaySuccessActivity for an order that is not NOPAYED, or calls orderPay, whose result goes to
 * WxPayEx with a PayListener that finishes the screen on success. The pay click does nothing until
 * mySimple has delivered accountInfo. isPwd mirrors the session user's no-password setting and
 * drives the switch icon.
 */
package com.food.delivery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.StringUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.food.delivery.R;
import com.food.delivery.model.AccountInfo;
import com.food.delivery.model.FDPWD;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.model.InitFaceOrder;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.SupplierInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.FaceToFaceContract;
import com.food.delivery.ui.presenter.FaceToFacePresenter;
import com.food.delivery.ui.presenter.NoPwdPresenterUtils;
import com.food.delivery.ui.view.FacePayMixDialog;
import com.food.delivery.ui.view.PwdDialog;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.WxPayEx;
import com.ralvonia.ui.window.ConfirmDialog;

public class FaceToFaceActivity extends BaseActivity<FaceToFacePresenter> implements FaceToFaceContract.IView {

    /**
     * These keys are shared by startFaceToFaceActivity and initViews, so both sides must use the
     * same constants.
     */
    private static final String EXTRA_SUPPLIERINFO = "extra_supplierinfo";
    private static final String EXTRA_PAYCODE = "extra_paycode";
    private static final String EXTRA_ISKNIGHTCOLLECT = "extra_isknightcollect";

    private SupplierInfo supplierInfo;
    private String payCode;
    private boolean isKnightCollect = false;

    /**
     * REQUEST_CODE_SCAN is also the request code for the set-pay-password screen, and
     * onActivityResult treats RESULT_OK on it as a changed password setting.
     */
    public static final int REQUEST_CODE_SCAN = 100;
    public static final int REQUEST_RECHARGE = 110;
    public static final int REQUEST_ADDRESS = 105;
    private String supplierCode;
    private AccountInfo accountInfo;
    @BindView(R.id.titleTV)
    TextView titleTV;

    @Override
    protected int getLayout() {
        return R.layout.activity_face_to_face;
    }

    /**
     * supplierInfo travels as a Serializable extra and is cast back in initViews, which finishes
     * the screen if it comes back null.
     */
    public static void startFaceToFaceActivity(Context context, SupplierInfo supplierInfo, String payCode, boolean isKnightCollect) {
        Intent intent = new Intent(context, FaceToFaceActivity.class);
        intent.putExtra(EXTRA_SUPPLIERINFO, supplierInfo);
        intent.putExtra(EXTRA_PAYCODE, payCode);
        intent.putExtra(EXTRA_ISKNIGHTCOLLECT, isKnightCollect);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        titleTV.setText("面对面付款");
        noPwdPresenterUtils = new NoPwdPresenterUtils(mActivity, this, operationListener);
        // isPwd is read from the session user, and the operationListener callbacks write it back
        // to the session after each change.
        isPwd = Session.getSession().getUserInfo().getIsPwd();
        if (isPwd == FDPWD.NO_PWD_OPEN.getNum()) {
            switchNoPwdOuterLL.setVisibility(View.GONE);
        } else {
            switchNoPwdOuterLL.setVisibility(View.VISIBLE);
            turnOn(isPwd);
        }
        // mySimple is requested before the supplier check, so it is sent even when the screen is
        // about to finish for a missing supplier.
        presenter.mySimple();
        //读取传入的商家信息和付款码，并判断金额是否可编辑
        Intent intent = getIntent();
        supplierInfo = (SupplierInfo) intent.getSerializableExtra(EXTRA_SUPPLIERINFO);
        payCode = intent.getStringExtra(EXTRA_PAYCODE);
        isKnightCollect = intent.getBooleanExtra(EXTRA_ISKNIGHTCOLLECT, false);
        presenter.setKnightCollect(isKnightCollect);
        if (supplierInfo != null) {
            Glide.with(mActivity)
                    .load(supplierInfo.getLogoUrl())
                    .error(R.mipmap.icon_shop_default_1)
                    .placeholder(R.mipmap.icon_shop_default_1)
                    .into(logoIV);
            supplierNameTV.setText(supplierInfo.getSupplierName());
            addressTV.setText(supplierInfo.getStreet());
            // For a knight collect, the amount is filled from the supplier's price and made
            // unfocusable so that it cannot be edited.
            if (isKnightCollect) {
                balanceET.setText(StringUtils.formatPrice(supplierInfo.getPrice()));
                balanceET.setFocusable(false);
                balanceET.setFocusableInTouchMode(false);
            }
        } else {
            finish();
        }
    }

    @OnClick({R.id.payBT, R.id.switchNoPwdIV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payBT:
                String price = balanceET.getText().toString().trim();
                if (!TextUtils.isEmpty(price)) {
                    // Converts yuan to fen by multiplying by 100 and rounding to the nearest fen.
                    // For example, "12.5" gives 1250 and "4.35" gives 435.
                    try {
                        payMoney = (int) Math.round(Double.parseDouble(price) * 100);
                    } catch (NumberFormatException e) {
                        payMoney = 0;
                    }
                    // Both unparsable text and amounts that round to zero end up here. For
                    // example, "0.004" gives 0.4, which rounds to 0 and is rejected.
                    if (payMoney <= 0) {
                        ShowMessage.showToast(mActivity, "付款金额必须大于0元");
                    } else {
                        // accountInfo stays null until viewmySimpleSuccess runs, and in that case
                        // the click is silently ignored.
                        if (accountInfo != null) {
                            if (isPwdFlag) {
                                // With no draw balance the order starts at once. Otherwise
                                // FacePayMixDialog shows payMoney beside the draw balance, and
                                // only its ok callback starts the order.
                                if (accountInfo.getDrawBalance() == 0) {
                                    presenter.initFaceOrder(payMoney + "");
                                } else {
                                    new FacePayMixDialog(mActivity, supplierInfo.getSupplierName(), payMoney, accountInfo.getDrawBalance()) {
                                        @Override
                                        public void ok(Dialog okDialog) {
                                            presenter.initFaceOrder(payMoney + "");
                                        }
                                    }.show();
                                }

                            } else {
                                new ConfirmDialog(mActivity, "请先设置支付密码", "暂不设置", "立即设置") {
                                    @Override
                                    public void deleteItem(Dialog dialog) {
                                        // The password screen is opened with REQUEST_CODE_SCAN so
                                        // that onActivityResult reloads isPwd and the account
                                        // afterwards.
                                        SetPayPasswordActivity.startSetPayPasswordActivity(mActivity, false, REQUEST_CODE_SCAN);
                                    }
                                }.show();
                            }
                        }
                    }
                } else {
                    ShowMessage.showToast(mActivity, "金额不能为空");
                }
                break;
            case R.id.switchNoPwdIV:
                // The click only acts while the no-password setting is closed; when it is open,
                // initViews has already hidden the whole row.
                if (noPwdPresenterUtils != null && isPwd == FDPWD.NO_PWD_CLOSED.getNum())
                    noPwdPresenterUtils.switchNoPwd(mActivity, isPwd);
                break;
        }
    }

    @OnTextChanged(value = R.id.balanceET, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        int index = balanceET.getSelectionStart();
        if (posDot != -1) {
            if (temp.length() - posDot - 1 > 2) {
                s.delete(index - 1, index);
            }
        }
    }

    @OnClick(R.id.backRL)
    public void onViewClicked(View view) {
        finish();
    }

    /**
     * This is the amount in fen. It is set by the pay click and read later by showPwdDialog and
     * viewInitFaceOrderSuccess, so those see the value from the last click.
     */
    private int payMoney;

    private void showPwdDialog() {
        // The dialog shows payMoney formatted with a prefix. Its onOk closes the dialog before
        // sending faceOrder with the entered password.
        new PwdDialog(this, StringUtils.formatPriceWithPrefix(payMoney + "")) {

            @Override
            public void onOk(String password, Dialog pwdDialog) {
                pwdDialog.dismiss();
                if (supplierInfo != null) {
                    presenter.faceOrder(supplierInfo.getSupplierCode(), payMoney, password, payCode);
                }
            }
        }.show();
    }

    @Override
    protected FaceToFacePresenter getPresenter() {
        return new FaceToFacePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CODE_SCAN)) {
            // Reloads isPwd from the session and refreshes the account, so that isPwdFlag reflects
            // a password set on the other screen.
            isPwd = Session.getSession().getUserInfo().getIsPwd();
            turnOn(isPwd);
            presenter.mySimple();
        } else if (requestCode == REQUEST_RECHARGE) {
            //面对面返回充值，从充值页面返回-有码重新请求，无码不请求
            if (!TextUtils.isEmpty(payCode) || !TextUtils.isEmpty(supplierCode)) {
                presenter.mySimple();
            }
        }
    }

    @Override
    public void viewmySimpleSuccess(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        isPwdFlag = accountInfo.isPwdFlag();
    }

    @Override
    public void viewmySimpleFailure(String errMsg) {
        // The screen closes whenever the account cannot be loaded, so payment is never attempted
        // without accountInfo.
        finish();
        ShowMessage.showToast(mActivity, errMsg);
    }

    private FacePayResult facePayResult;

    @Override
    public void viewFaceOrderSuccess(FacePayResult result) {
        // The result is kept so that paySuccess can show its merchant, price and time once the
        // external payment reports success.
        facePayResult = result;
        if (OrderStatus.NOPAYED.getIntValue() == result.getOrderStatus()) {

            presenter.orderPay(result.getOrderSn());
        } else {
            //通知支付成功
            PaySuccessActivity.startActivityFromFaceToFactActivity(mActivity, result.getSupplierName(), result.getPrice() + "", result.getPayTime());
            finish();
        }
    }

    @Override
    public void viewFaceOrderFailure(String errMsg) {
        ShowMessage.showToast(mActivity, errMsg);
    }

    @Override
    public void viewInitFaceOrderSuccess(InitFaceOrder result) {
        // When no password is needed, faceOrder is sent with an empty password string.
        if (result.isNeedPwd()) {
            showPwdDialog();
        } else {
            if (supplierInfo != null) {
                presenter.faceOrder(supplierInfo.getSupplierCode(), payMoney, "", payCode);
            }
        }
    }

    @Override
    public void viewInitFaceOrderFailure(String errMsg) {
        ShowMessage.showToast(mActivity, errMsg);
    }

    @Override
    public void viewOrderPaySuccess(OrderPayBean orderPayBean) {
        // Hands the pay bean to WxPayEx.sendToWeixin; the outcome comes back only through the
        // listener below.
        WxPayEx wxPayEx = new WxPayEx(this);
        wxPayEx.sendToWeixin(orderPayBean, getPayListener());
    }

    @NonNull
    private PayListener getPayListener() {
        // Only onPaySuccess leaves the screen. A failure or a pending result just shows a toast
        // and keeps the screen open for another try.
        return new PayListener() {
            @Override
            public void onPaySuccess() {
                ToastUtil.showShort(mActivity, PAY_SUCCESSFUL);
                paySuccess();
            }

            @Override
            public void onPayFailure(String message, String code) {
                ToastUtil.showShort(mActivity, PAY_FAILED);
            }

            @Override
            public void onWaiting() {
                ToastUtil.showShort(mActivity, PAY_RESULT_CONFIRMING);
            }
        };
    }

    private void paySuccess() {
        // If facePayResult is null the success screen is skipped, but the activity still finishes.
        if (facePayResult != null)
            PaySuccessActivity.startActivityFromFaceToFactActivity(mActivity, facePayResult.getSupplierName(), facePayResult.getPrice() + "", facePayResult.getPayTime());
        finish();
    }

    @Override
    public void viewOrderPayError(String errorMsg) {
        ToastUtil.showShort(mActivity, errorMsg);
    }


    private NoPwdPresenterUtils noPwdPresenterUtils;
    private boolean isFristSettingNoPwd = true;
    public static final String PAY_SUCCESSFUL = "支付成功";
    public static final String PAY_FAILED = "支付失败";
    public static final String PAY_RESULT_CONFIRMING = "支付结果确认中";
    @BindView(R.id.logoIV)
    ImageView logoIV;
    @BindView(R.id.supplierNameTV)
    TextView supplierNameTV;
    @BindView(R.id.addressTV)
    TextView addressTV;
    @BindView(R.id.balanceET)
    EditText balanceET;
    @BindView(R.id.switchNoPwdOuterLL)
    View switchNoPwdOuterLL;
    @BindView(R.id.switchNoPwdIV)
    ImageView switchNoPwdIV;
    @BindView(R.id.tipsTV)
    TextView tipsTV;

    private boolean isPwdFlag;

    /**
     * Each success callback updates the field, the session user and the icon together, so that
     * later screens read the same setting.
     */
    private NoPwdPresenterUtils.OperationListener operationListener = new NoPwdPresenterUtils.OperationListener() {
        @Override
        public void viewClosePwdSuccess() {
            isPwd = FDPWD.NO_PWD_CLOSED.getNum();
            Session.getSession().getUserInfo().setIsPwd(isPwd);
            turnOn(isPwd);
        }

        @Override
        public void viewClosePwdFailure(String errMsg) {
            ShowMessage.showToast(mActivity, errMsg);
        }

        @Override
        public void viewOpenPwdSuccess() {
            isPwd = FDPWD.NO_PWD_OPEN.getNum();
            Session.getSession().getUserInfo().setIsPwd(isPwd);
            turnOn(isPwd);
        }

        @Override
        public void viewOpenPwdFailure(String errMsg) {
            ShowMessage.showToast(mActivity, errMsg);
        }
    };
    private int isPwd;

    private void turnOn(int isPwd) {
        // Shows icon_payment_s when no-password is open and btn_regist_open_0 for any other value.
        switchNoPwdIV.setImageResource(isPwd == FDPWD.NO_PWD_OPEN.getNum() ? R.mipmap.icon_payment_s : R.mipmap.btn_regist_open_0);
    }
}
