/*
 * Screen where the user types a recharge amount. The pay button is enabled only while the field
 * has text, onClick validates the text and converts it to whole cents, and the presenter then
 * creates a recharge order. On success the returned order is passed to WxPayEx with a listener
 * whose success callback opens PaySuccessActivity with the amount held in money.
 */
package com.food.delivery.ui.activity;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.ralvonia.api.utils.ShowMessage;
import cn.ralvonia.api.utils.ToastUtil;

import com.food.delivery.R;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.AccountRechargeContract;
import com.food.delivery.ui.presenter.AccountRechargePresenter;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.WxPayEx;

public class AccountRechargeActivity extends BaseActivity<AccountRechargePresenter> implements AccountRechargeContract.IView {


    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.balanceET)
    EditText balanceET;
    @BindView(R.id.payBT)
    Button payBT;
    /**
     * Last submitted amount in cents. It is set just before the order request and read again by
     * paySuccess after payment completes.
     */
    private int money = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_account_recharge;
    }


    @Override
    protected void initViews() {
        titleTV.setText("账户充值");
    }

    @OnClick({R.id.backRL, R.id.payBT})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.payBT:
                String str = balanceET.getText().toString().trim();
                // The exact text "0" is rejected here; other zero amounts and text that is no number are
                // rejected after parsing.
                if ("0".equals(str)) {
                    ShowMessage.showToast(mActivity, "输入金额错误");
                    return;
                }
                // The limit counts the whole text, dot included, so "12345.67" passes and
                // "123456.78" is rejected.
                if (str.length() > 8) {
                    ShowMessage.showToast(mActivity, "支持最大长度为8位数字");
                    return;
                }

                // Counts the characters after the first dot: "1.234" has three and is rejected,
                // while "1.23" passes.
                int dotPost = str.indexOf(".");
                if (dotPost != -1 && str.substring(dotPost + 1).length() > 2) {
                    ShowMessage.showToast(mActivity, "支持小数点后2位");
                    return;
                }

                // amount in cents, rounded to avoid floating-point truncation
                long cents;
                try {
                    // For example, "12.5" gives 1250 cents and "0.07" gives 7. Text such as "abc",
                    // or spaces that trim to "", fails to parse and falls back to 0.
                    cents = Math.round(100 * Double.parseDouble(str));
                } catch (NumberFormatException e) {
                    cents = 0;
                }
                // Rejects zero, negatives such as "-5" (-500 cents) and amounts too large for the
                // int field. For example, "99999999" gives 9,999,999,900 cents, which is above
                // Integer.MAX_VALUE (2,147,483,647).
                if (cents <= 0 || cents > Integer.MAX_VALUE) {
                    ShowMessage.showToast(mActivity, "输入金额错误");
                    return;
                }
                money = (int) cents;
                // money is set before the request so that the later success callback reports this
                // same amount.
                presenter.createRecharge(money);

                break;
        }
    }


    @OnTextChanged(value = R.id.balanceET, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text still enables the button; onClick then rejects it after trimming.
        if (TextUtils.isEmpty(s)) {
            payBT.setEnabled(false);
        } else {
            payBT.setEnabled(true);
        }
    }


    @Override
    protected AccountRechargePresenter getPresenter() {
        return new AccountRechargePresenter(this);
    }


    @Override
    public void viewRechargePaySuccess(OrderPayBean model) {
        WxPayEx wxPayEx = new WxPayEx(this);
        // The listener reports each outcome by toast, and only onPaySuccess goes further, to the
        // success screen.
        wxPayEx.sendToWeixin(model,getPayListener());
    }

    @NonNull
    private PayListener getPayListener() {
        return new PayListener() {
            @Override
            public void onPaySuccess() {
                ShowMessage.showToast(mActivity,"支付成功");
                paySuccess();
            }

            @Override
            public void onPayFailure(String exceptionCode, String exceptionDesc) {
                ShowMessage.showToast(mActivity,"支付失败");
            }

            @Override
            public void onWaiting() {
                ToastUtil.showShort(mActivity,"支付结果确认中");
            }
        };
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        // The amount is passed as a string of cents, for example "1250" for a 12.50 recharge.
        PaySuccessActivity.startActivityFromAccountRechargeActivity(mActivity,money + "");
    }


    @Override
    public void viewRechargePayFailure(String errMsg) {
        ShowMessage.showToast(mActivity,errMsg);
    }
}
