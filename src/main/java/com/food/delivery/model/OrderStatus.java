package com.food.delivery.model;

/**
 * Order states with their server codes and display texts.
 */
public enum OrderStatus {
    NOPAYED(1, "待支付"),
    HAS_SEND(2, "已送达"),
    REFUND(3, "已退款");

    private int intValue;
    private String text;

    OrderStatus(int intValue, String text) {
        this.intValue = intValue;
        this.text = text;
    }

    public int getIntValue() {
        return intValue;
    }

    public String getText() {
        return text;
    }

    /**
     * The state with this code, or null for an unknown code.
     */
    public static OrderStatus MyValueOf(int value) {
        for (OrderStatus status : values()) {
            if (status.intValue == value) {
                return status;
            }
        }
        return null;
    }
}
