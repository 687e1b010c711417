/*
 * The data of Api.pollingKnightOrderInfo, which is asked with the user's userUid; each answer
 * describes one payment request. Unlike FacePayResult, its price is a string.
 */
package com.food.delivery.model;

/**
 * A payment a knight (courier) asked of this user, found by polling.
 */
public class PayInfo {
    /**
     * A server code that OrderStatus.MyValueOf maps, or turns into null when the code is unknown.
     */
    private int orderStatus;
    private String orderSn;
    /**
     * Identifies the shop; SupplierInfo carries the same field and Api.supplierInfo takes it as a
     * query parameter.
     */
    private String supplierCode;
    private String supplierName;
    private String street;
    /**
     * Cents kept as text: "990" is 9.90.
     */
    private String price;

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

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
