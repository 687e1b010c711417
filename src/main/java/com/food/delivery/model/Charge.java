/*
 * Holds one entry of the recharge history; ChargeList wraps a list of these, and
 * Api.myRechargeHistory answers with that list as its data.
 */
package com.food.delivery.model;

/**
 * One recharge; bizMoney is cents as text, createTime is epoch milliseconds.
 */
public class Charge {
    private String title;
    private long createTime;
    /**
     * Kept as text, so parse it before any arithmetic: "1500" is 15.00.
     */
    private String bizMoney;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBizMoney() {
        return bizMoney;
    }

    public void setBizMoney(String bizMoney) {
        this.bizMoney = bizMoney;
    }
}
