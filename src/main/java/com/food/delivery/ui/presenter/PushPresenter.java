/*
 * Registers the device's JPush registration ID with the server and, once the server accepts it,
 * stores the ID in the Session.
 */
package com.food.delivery.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.jpush.android.api.JPushInterface;

import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class PushPresenter {

    public static void registDevice(Context context) {
        String regId = JPushInterface.getRegistrationID(context);
        LogUtils.i("设备id:" + regId);
        // Without a registration ID nothing is sent; the same ID goes out as both deviceToken and
        // regId, with pushType and deviceType fixed.
        if (!TextUtils.isEmpty(regId)) {
            Session session = Session.getSession();
            int pushType = 14;
            String deviceType = "huawei";
            Map<String, String> param = new HashMap<>();
            param.put("deviceToken", regId);
            param.put("pushType", "" + pushType);
            param.put("deviceType", deviceType);
            param.put("regId", regId);
            // The Session is updated only in the success branch, so a failed registration leaves
            // the stored ID unchanged.
            ApiClient.getApi().registDevice(param)
                    .map(baseResponse -> ApiClient.map(baseResponse))
                    .subscribe(result -> session.setRegistrationId(regId),
                            throwable -> {
                                // registration errors are ignored
                            });
        }
    }

}
