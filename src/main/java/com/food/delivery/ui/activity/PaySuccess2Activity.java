/*
 * Reads a FacePayResult from its intent and displays the amount, payee name and payment time. It
 * has no presenter, and leaving it also removes FaceToFaceActivity from the activity stack.
 */
package com.food.delivery.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.mvp.presenter.BasePresenter;
import cn.ralvonia.api.utils.ActivityManagerUtils;
import cn.ralvonia.api.utils.DateUtils;

import com.food.delivery.R;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.utils.StringUtils;

/**
 * 功能描述：面对面付款完成界面
 */
@Deprecated
public class PaySuccess2Activity extends BaseActivity {

    public static final String EXTRA_PAY_RESULT = "extra_pay_result";
    @BindView(R.id.titleTV)
    TextView      titleTV;
    @BindView(R.id.balanceTV)
    TextView      balanceTV;
    @BindView(R.id.supplierNameTV)
    TextView    supplierNameTV;
    @BindView(R.id.payTimeTV)
    TextView        payTimeTV;

    private FacePayResult facePayResult;

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_success2;
    }

    @Override
    protected void initData() {
        // Without the extra, the screen finishes at once.
        facePayResult = (FacePayResult) getIntent().getSerializableExtra(EXTRA_PAY_RESULT);
        if (facePayResult == null){
            finish();
        }
    }

    @Override
    protected void initViews() {
        titleTV.setText("支付成功");

        // The text fields are filled only when a result was received.
        if (facePayResult != null) {
            balanceTV.setText(StringUtils.formatPrice("", facePayResult.getPrice() + ""));
            // A null or empty supplier name shows only the label.
            supplierNameTV.setText("收款人："+(TextUtils.isEmpty(facePayResult.getSupplierName()) ? "" : facePayResult.getSupplierName()));
            // The pay time is turned into a string and formatted with the year-to-second pattern.
            payTimeTV.setText("付款时间："+DateUtils.formatDate(facePayResult.getPayTime() + "", DateUtils.YMDHMS));
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter, because this screen makes no server calls.
        return null;
    }

    @OnClick(R.id.backRL)
    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Also pops FaceToFaceActivity, so going back skips the payment screen.
        ActivityManagerUtils.getInstance().popSpecialActivity(FaceToFaceActivity.class);
        super.onBackPressed();
    }
}
