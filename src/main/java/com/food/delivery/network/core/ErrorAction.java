/*
 * Abstract error callback for Rx subscriptions. It turns the error into text, passes it to the
 * subclass through errorMsg, and then shows it as a short toast unless toasts were switched off in
 * the constructor.
 */
package com.food.delivery.network.core;

import cn.ralvonia.api.utils.ToastUtil;

import com.food.delivery.FDApplication;

import rx.functions.Action1;

public abstract class ErrorAction<T> implements Action1<T> {
    private boolean notShowToast;

    public ErrorAction() {
    }

    public ErrorAction(boolean notShowToast) {
        this.notShowToast = notShowToast;
    }


    @Override
    public void call(T t) {
        String errorMsg;
        // A ResponseException carries the server's message. Anything else is printed and reported
        // with one fixed network-error text.
        if (t instanceof ResponseException) {
            ResponseException responseException = (ResponseException) t;
            errorMsg = responseException.getMessage();
        } else {

            if (t instanceof Throwable)
                ((Throwable) t).printStackTrace();

            errorMsg = "网络异常";
        }
        // errorMsg runs before the toast, so the subclass gets the text whether or not a toast
        // follows.
        errorMsg(t, errorMsg);
        if (!notShowToast)
            ToastUtil.showShort(FDApplication.getContext(), errorMsg);
    }

    public abstract void errorMsg(T t, String msg);
}
