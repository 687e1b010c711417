/*
 * Callbacks for one payment outcome: pending, success, or failure with details.
 */
package com.ralvonia.jkpay.listener;

public interface PayListener {

    void onWaiting();

    void onPaySuccess();

    void onPayFailure(String resultStatus,String desc);

}
