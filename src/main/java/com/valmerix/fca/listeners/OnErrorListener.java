/*
 * Callback through which a UI component reports an integer error code.
 */
package com.valmerix.fca.listeners;

public interface OnErrorListener extends BaseUIListener{
    void onError(int errorCode);
}
