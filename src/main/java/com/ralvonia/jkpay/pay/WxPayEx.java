package com.ralvonia.jkpay.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.ralvonia.jkpay.config.ConstantValues;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands an order's pay parameters to the WeChat app through the WeChat open SDK. The app has no
 * WeChat result page, so a request that WeChat takes is reported as waiting (the server confirms
 * the payment); without WeChat, or when it refuses the request, the payment fails.
 */
public class WxPayEx {

    private final IWXAPI api;

    public WxPayEx(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, ConstantValues.WX_APP_ID);
    }

    public void sendToWeixin(OrderPayBean orderPayBean, PayListener payListener) {
        String appId = TextUtils.isEmpty(orderPayBean.getAppid()) ? ConstantValues.WX_APP_ID : orderPayBean.getAppid();
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            payListener.onPayFailure(String.valueOf(BaseResp.ErrCode.ERR_UNSUPPORT), "未安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = orderPayBean.getPartnerid();
        req.prepayId = orderPayBean.getPrepayid();
        req.packageValue = orderPayBean.getPackageValue();
        req.nonceStr = orderPayBean.getNoncestr();
        req.timeStamp = orderPayBean.getTimestamp();
        req.sign = orderPayBean.getSign();
        if (api.sendReq(req)) {
            payListener.onWaiting();
        } else {
            payListener.onPayFailure(String.valueOf(BaseResp.ErrCode.ERR_SENT_FAILED), "微信支付请求发送失败");
        }
    }
}
