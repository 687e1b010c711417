/*
 * Holds a single needPwd flag behind a getter and setter; it is false until set.
 */
package com.food.delivery.model;

public class InitFaceOrder {

    private boolean needPwd;

    public boolean isNeedPwd() {
        return needPwd;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }
}
