package com.food.delivery.model;

/**
 * The order just created; a status other than NOPAYED means it was paid from the balance.
 */
public class CreateOrderResult {
    private int orderStatus;
    private String orderSn;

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
}
