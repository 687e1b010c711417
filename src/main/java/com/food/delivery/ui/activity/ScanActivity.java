/*
 * Handles the text decoded by the scanner. An all-digit result must start with 5 and is treated as
 * a payment code with that digit dropped; any other text is treated as a supplier code. Either
 * code is sent to the supplierInfo lookup while a loading dialog shows. On success, the supplier
 * and the payment code are passed to FaceToFaceActivity and this screen closes; on failure, only
 * the dialog is hidden. Pending lookups live in subscription, which onDestroy unsubscribes.
 */
package com.food.delivery.ui.activity;

import android.text.TextUtils;

import cn.ralvonia.api.utils.ShowMessage;

import com.food.delivery.model.SupplierInfo;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ErrorAction;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.regex.Pattern;

import rx.subscriptions.CompositeSubscription;

public class ScanActivity extends CaptureActivity {

    CompositeSubscription subscription = new CompositeSubscription();

    /**
     * 判断字符串是不是整数
     */
    private boolean isInteger(String str) {
        // The digit run may be empty, so an empty string or a lone sign such as "-" also counts as
        // an integer here.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Override
    public void codeResult(String scanResult) {
        String payCode = null;
        String supplierCode = null;
        if (!TextUtils.isEmpty(scanResult)){
            if (isInteger(scanResult)){
                if (! scanResult.startsWith("5")){
                    ShowMessage.showToast(this,"付款码有误");
                    return;
                }
                // For example, "5123456" gives payCode "123456", while a bare "5" gives an empty
                // payCode, which the check below rejects without a request.
                payCode = scanResult.substring(1);
            } else {
                supplierCode = scanResult;
            }
        }
        if(TextUtils.isEmpty(payCode) && TextUtils.isEmpty(supplierCode)){
            return;
        }
        ShowProgressDialog.showProgressOn3s(this, "正在加载","");
        // The lambda needs an effectively final copy, since payCode is reassigned above.
        String finalPayCode = payCode;
        subscription.add(ApiClient.getApi().supplierInfo(supplierCode, payCode)
                .map(response -> (SupplierInfo) ApiClient.map(response))
                .subscribe(supplierInfo -> {
                    ShowProgressDialog.showProgressOff();
                    FaceToFaceActivity.startFaceToFaceActivity(this, supplierInfo, finalPayCode,false);
                    finish();
                }, new ErrorAction<Throwable>() {
                    @Override
                    public void errorMsg(Throwable throwable, String s) {
                        ShowProgressDialog.showProgressOff();
                    }
                })
        );

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending lookup from opening FaceToFaceActivity after this screen
        // is destroyed; its loading dialog is released with it, as BaseActivity does.
        subscription.unsubscribe();
        ShowProgressDialog.release();
        super.onDestroy();
    }
}
