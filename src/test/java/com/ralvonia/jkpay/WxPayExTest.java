package com.ralvonia.jkpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.OrderPayBean;
import com.ralvonia.jkpay.pay.WxPayEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WxPayExTest {

    @Test
    public void withoutWeChatThePaymentFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderPayBean bean = JSON.parseObject("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"wx2\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", OrderPayBean.class);
        assertEquals("Sign=WXPay", bean.getPackageValue());
        StringBuilder calls = new StringBuilder();
        new WxPayEx(activity).sendToWeixin(bean, new PayListener() {
            @Override
            public void onWaiting() {
                calls.append("waiting;");
            }

            @Override
            public void onPaySuccess() {
                calls.append("success;");
            }

            @Override
            public void onPayFailure(String resultStatus, String desc) {
                calls.append("failure;");
            }
        });
        assertEquals("failure;", calls.toString());
    }
}
