/*
 * Holds the user, status and time-range filters for enterprise order statistics. Being
 * Serializable, it can be passed whole through Java serialization.
 */
package com.food.delivery.model.params;

import java.io.Serializable;

/**
 * Filters of the enterprise order statistics; times are epoch milliseconds as text.
 */
public class EnterpriseOrderStatsParams implements Serializable {
    /**
     * Text filters that are null until set.
     */
    private String userName;
    private String userTel;
    /**
     * An OrderStatus code from 1 to 3; the default 0 matches no state, and MyValueOf returns null
     * for it.
     */
    private int orderStatus;
    /**
     * openTime and tillTime are the start and end of the range, both text that must parse as a
     * long.
     */
    private String openTime;
    private String tillTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getTillTime() {
        return tillTime;
    }

    public void setTillTime(String tillTime) {
        this.tillTime = tillTime;
    }
}
