/*
 * Shows the user's payment QR code and watches for a payment made against it. initData asks the
 * presenter for the card once, and each onResume starts polling with the session user's uid. The
 * presenter answers through the IView callbacks: the code string is loaded into the image, and a
 * poll result sends the user either to the consume record list or to the face-to-face payment
 * screen.
 */
package com.food.delivery.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.food.delivery.R;
import com.food.delivery.model.OrderStatus;
import com.food.delivery.model.PayInfo;
import com.food.delivery.model.SupplierInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.base.BaseActivity;
import com.food.delivery.ui.contract.QrcodeContract;
import com.food.delivery.ui.presenter.QrcodePresenter;

public class QRCodeActivity extends BaseActivity<QrcodePresenter> implements QrcodeContract.IView {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.qrcodeIV)
    ImageView qrcodeIV;

    @Override
    protected int getLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initData() {
        presenter.myCard();
    }

    @Override
    protected void initViews() {
        titleTV.setText("我的二维码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns, not only the first time, and reads the user uid
        // straight from the session.
        presenter.pollingPayResult(Session.getSession().getUserInfo().getUserUid());
    }

    @OnClick(R.id.backRL)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
        }
    }

    @Override
    protected QrcodePresenter getPresenter() {
        return new QrcodePresenter(this);
    }

    @Override
    public void viewMyCardSuccess(String qrCode) {
        // qrCode is used as the Glide model, so it must be something Glide can load, such as an
        // image URL.
        Glide.with(mActivity)
                .load(qrCode)
                .into(qrcodeIV);
    }

    @Override
    public void viewMyCardError(String errorMsg) {

    }

    @Override
    public void viewPollingPayResultSuccess(PayInfo payInfo) {
        // An unpaid status together with a non-empty order number opens the record list; anything
        // else, including an empty order number, goes down the face-to-face path.
        if (payInfo.getOrderStatus() == OrderStatus.NOPAYED.getIntValue() && !TextUtils.isEmpty(payInfo.getOrderSn())) {
            // 订单跳转
            Intent intent = new Intent(mActivity, ConsumeRecordActivity.class);
            startActivity(intent);
        } else {
            //面对面跳转
            SupplierInfo supplierInfo = new SupplierInfo();
            supplierInfo.setSupplierCode(payInfo.getSupplierCode());
            supplierInfo.setSupplierName(payInfo.getSupplierName());
            supplierInfo.setStreet(payInfo.getStreet());
            supplierInfo.setPrice(payInfo.getPrice());
            FaceToFaceActivity.startFaceToFaceActivity(this, supplierInfo, "", true);
        }
    }

}
