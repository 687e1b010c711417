/*
 * Rx mapping function that logs a response envelope and unwraps it the same way ApiClient.map
 * does. A missing message gives code 9999, an unsuccessful message throws its own error, and
 * otherwise the data is returned.
 */
package com.food.delivery.network.core;

import cn.ralvonia.api.utils.LogUtils;

import com.food.delivery.model.BaseMsg;
import com.food.delivery.model.BaseResponse;

import rx.functions.Func1;

public class ModelTransferMsg<R> implements Func1<BaseResponse<R>, R> {

    @Override
    public R call(BaseResponse<R> mallBaseMsgModel) {
        LogUtils.i("-----------------" + mallBaseMsgModel);
        BaseMsg baseMsg = mallBaseMsgModel.getMsg();
        if (baseMsg == null)
            throw new ResponseException("返回数据错", 9999);
        else if (!baseMsg.isSuccess()) {
            throw new ResponseException(baseMsg);
        } else {
            return mallBaseMsgModel.getData();
        }
    }
}
