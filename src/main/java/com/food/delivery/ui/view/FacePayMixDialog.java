/*
 * Shows a payment summary dialog for paying a merchant partly from a balance: the merchant name,
 * the full amount, the balance applied and the remainder to pay. The constructor takes the
 * amounts, and initViews writes them into the bound views. Subclasses supply ok, which runs after
 * the confirm button closes the dialog.
 */
package com.food.delivery.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.food.delivery.R;
import com.food.delivery.utils.StringUtils;
import com.ralvonia.ui.window.BaseDialog;

/**
 * des:支付信息提示弹框
 */
public abstract class FacePayMixDialog extends BaseDialog {

    private String supplierName;
    private int payBusiness;
    private int drawBalance;
    @BindView(R.id.businessNameTV)
    TextView businessNameTV;
    @BindView(R.id.payBusinessTV)
    TextView payBusinessTV;
    @BindView(R.id.drawBalanceTV)
    TextView drawBalanceTV;
    @BindView(R.id.drawBalanceSubTV)
    TextView drawBalanceSubTV;
    @BindView(R.id.needPayTV)
    TextView needPayTV;
    @BindView(R.id.wechatLL)
    View wechatLL;

    public FacePayMixDialog(@NonNull Context context, String supplierName, int payBusiness, int drawBalance) {
        super(context);
        this.supplierName = supplierName;
        this.payBusiness = payBusiness;
        this.drawBalance = drawBalance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_facepay_mix;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        businessNameTV.setText("付款给商家：" + (TextUtils.isEmpty(supplierName) ? "" : supplierName));
        payBusinessTV.setText(StringUtils.formatPrice("", payBusiness + ""));
        // Example: payBusiness 1000 and drawBalance 300 give 700, so the deduction line shows 300
        // and the pay line shows 700. With drawBalance 1200, the deduction line shows the 1000
        // amount instead.
        int substract = payBusiness - drawBalance;
        drawBalanceTV.setText("(" + StringUtils.formatPrice(drawBalance + "") + ")");
        if(substract >= 0){
            drawBalanceSubTV.setText("-" + StringUtils.formatPrice(drawBalance + ""));
        } else {
            drawBalanceSubTV.setText("-" + StringUtils.formatPrice(payBusiness + ""));
        }
        needPayTV.setText(StringUtils.formatPrice((payBusiness - drawBalance) + ""));
        // When the balance covers the whole amount, including when the two are equal, the
        // deduction line and the wechatLL row are hidden. Otherwise both are shown.
        if(drawBalance - payBusiness >= 0){
            drawBalanceSubTV.setVisibility(View.GONE);
            wechatLL.setVisibility(View.GONE);
        } else {
            drawBalanceSubTV.setVisibility(View.VISIBLE);
            wechatLL.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.closeIV, R.id.okBT})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeIV:
                dismiss();
                break;
            case R.id.okBT:
                // dismiss runs before ok, so ok receives a dialog that is already closed.
                dismiss();
                ok(this);
                break;
        }
    }

    public abstract void ok(Dialog dialog);
}
