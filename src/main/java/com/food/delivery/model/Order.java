/*
 * One order as Api.myConsumeHistory and Api.getEnterpriseOrderStats return it inside OrderList. It
 * bundles its lines (OrderGoods), its status code, how it was paid and who placed it. Money fields
 * are strings, so parse them before any arithmetic.
 */
package com.food.delivery.model;

import java.util.List;

/**
 * One order; money fields are cents as text, createTime is epoch milliseconds.
 */
public class Order {
    private List<OrderGoods> list;
    /**
     * A server code; OrderStatus.MyValueOf turns 1, 2 or 3 into NOPAYED, HAS_SEND or REFUND and
     * returns null for any other code, so callers must check for null.
     */
    private int orderStatus;
    private String orderSn;
    /**
     * A long of epoch milliseconds, so new java.util.Date(createTime) gives the creation instant.
     */
    private long createTime;
    /**
     * sumMoney, payBalance and payMoney are separate strings; nothing in this type ties the total
     * to the two parts.
     */
    private String sumMoney;
    private String payBalance;
    private String payMoney;
    private int canRefund;
    private String cellSn;
    /**
     * userName and userTel identify the user who placed the order; EnterpriseOrderStatsParams has
     * fields of the same names.
     */
    private String userName;
    private String userTel;
    private String address;

    public List<OrderGoods> getList() {
        return list;
    }

    public void setList(List<OrderGoods> list) {
        this.list = list;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public String getPayBalance() {
        return payBalance;
    }

    public void setPayBalance(String payBalance) {
        this.payBalance = payBalance;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public String getCellSn() {
        return cellSn;
    }

    public void setCellSn(String cellSn) {
        this.cellSn = cellSn;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
