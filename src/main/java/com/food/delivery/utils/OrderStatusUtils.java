/*
 * Maps a numeric order status to its display text, returning an empty string when the status is
 * unknown.
 */
package com.food.delivery.utils;

import com.food.delivery.model.OrderStatus;

public class OrderStatusUtils {

    public static String getOrderStatusText(int status) {

        OrderStatus orderStatus = OrderStatus.MyValueOf(status);

        String tag = "";
        if (orderStatus != null) {
            tag = orderStatus.getText();
        }

        return tag;
    }

}
