package com.food.delivery.model;

/**
 * The user and the balance (cents) shown on the mine screen.
 */
public class MineInfo {
    private UserInfo userInfo;
    private int drawBalance;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getDrawBalance() {
        return drawBalance;
    }

    public void setDrawBalance(int drawBalance) {
        this.drawBalance = drawBalance;
    }
}
