package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of single_order_api (Gson): one order, read as in the order list.
 */
public class SingleOrderDetailModel implements Serializable {

    private String status;
    private OrderListModel.Order order;

    public String getStatus() {
        return status;
    }

    public OrderListModel.Order getOrder() {
        return order;
    }
}
