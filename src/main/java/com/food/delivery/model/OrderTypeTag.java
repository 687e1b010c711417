package com.food.delivery.model;

/**
 * An order type a dish may be ordered for, with its display name.
 */
public class OrderTypeTag {
    private int orderType;
    private String orderTypeName;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }
}
