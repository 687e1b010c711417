/*
 * Mutable holder for an account's balance, id and password-set flag, read and written only through
 * its getters and setters. Fields stay 0, null and false until set.
 */
package com.food.delivery.model;

public class AccountInfo {

    //账户余额
    private int drawBalance;
    //账户id
    private String userUid;
    //是否设置过密码 true：设置过
    private boolean pwdFlag;

    /**
     * Returned exactly as stored, with no unit conversion or check here.
     */
    public int getDrawBalance() {
        return drawBalance;
    }

    public void setDrawBalance(int drawBalance) {
        this.drawBalance = drawBalance;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public boolean isPwdFlag() {
        return pwdFlag;
    }

    public void setPwdFlag(boolean pwdFlag) {
        this.pwdFlag = pwdFlag;
    }
}
