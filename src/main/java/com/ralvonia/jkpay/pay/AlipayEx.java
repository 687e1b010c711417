/*
 * Runs an Alipay SDK payment off the main thread and reports the outcome through a PayListener.
 * toALiPay starts a new thread that calls PayTask.pay with the order string. It then posts back to
 * the activity's UI thread, parses the raw result into Result and picks exactly one listener
 * callback by its resultStatus. setPayDebug switches the SDK's global environment between sandbox
 * and online, which affects PayTask calls made afterwards.
 */
package com.ralvonia.jkpay.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.ralvonia.jkpay.listener.PayListener;
import com.ralvonia.jkpay.model.Result;

public class AlipayEx {


    private static final String ALIPAY_PAY_STATUS_CONFIRMING = "8000";
    private static final String ALIPAY_PAY_STATUS_SUCCESSFUL = "9000";

    public static void setPayDebug(boolean isDebug) {
        EnvUtils.setEnv(isDebug ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
    }

    /**
     * The listener may be null, since every callback is guarded. Any status other than the two
     * constants goes to onPayFailure with that status and the Result's string form.
     */
    public static void toALiPay(final Activity context, final String orderInfo, final PayListener onPayResultListener) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // PayTask.pay blocks until the payment flow returns, which is why it runs on this
                // worker thread and the result is handed to the UI thread afterwards.
                String result = alipay.pay(orderInfo, true);

                // 回到主线程回调支付结果
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Result resultObj = new Result(result);
                        String resultStatus = resultObj.resultStatus;
                        if (TextUtils.equals(resultStatus, ALIPAY_PAY_STATUS_SUCCESSFUL)) {
                            //支付成功
                            if (onPayResultListener != null) {
                                onPayResultListener.onPaySuccess();
                            }
                        } else if (TextUtils.equals(resultStatus, ALIPAY_PAY_STATUS_CONFIRMING)) {
                            //支付宝处理中
                            if (onPayResultListener != null) {
                                onPayResultListener.onWaiting();
                            }
                        } else {
                            //支付失败
                            if (onPayResultListener != null) {
                                onPayResultListener.onPayFailure(resultStatus, resultObj.toString());
                            }
                        }
                    }
                });
            }
        };
        //开启线程调用支付接口，获取订单支付结果并回调
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
