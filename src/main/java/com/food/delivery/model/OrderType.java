package com.food.delivery.model;

/**
 * Meal order types with their server codes (Session.orderType); 0 there means all types.
 */
public enum OrderType {
    LUNCH_COMMON(1),
    DINNER_COMMON(2),
    LUNCH_EXT(3),
    DINNER_EXT(4);

    private int value;

    OrderType(int value) {
        this.value = value;
    }

    /**
     * The type with this code, or null for an unknown code.
     */
    public static OrderType valueOf(int value) {
        for (OrderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
