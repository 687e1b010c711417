/*
 * Answers both Api.faceOrder and Api.knightOrder, so one type serves a payment made at the shop
 * and one a knight asked for. Being Serializable, it can be passed whole through Java
 * serialization.
 */
package com.food.delivery.model;

import java.io.Serializable;

/**
 * The result of a face-to-face payment; price in cents, payTime epoch milliseconds.
 */
public class FacePayResult implements Serializable {
    /**
     * A server code that OrderStatus.MyValueOf maps to a state, or to null for an unknown code.
     */
    private int orderStatus;
    private String orderSn;
    private String supplierName;
    /**
     * An int of cents, unlike the text amounts in other models: 1250 means 12.50.
     */
    private int price;
    private long payTime;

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

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
