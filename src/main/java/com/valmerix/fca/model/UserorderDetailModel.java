/*
 * Holds pending orders as a list of Order, each built on OrderListModel.BaseOrder.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of pending_order_api (Gson).
 */
public class UserorderDetailModel implements Serializable {

    private String status;
    private ArrayList<Order> orders;

    public String getStatus() {
        return status;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public class Order extends OrderListModel.BaseOrder {

        /**
         * Alias for getPayments that returns the same list object.
         */
        public ArrayList<Payments> getPaymentses() {
            return getPayments();
        }
    }
}
