/*
 * Holds the status and a list of orders; the list is null, not empty, when the key is absent.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of courier_order_list_api (Gson).
 */
public class CouierOrderModel implements Serializable {

    private String status;
    private ArrayList<ORDER> order;

    public String getStatus() {
        return status;
    }

    public ArrayList<ORDER> getOrder() {
        return order;
    }

    /**
     * Adds no members of its own; it only names OrderListModel.BaseOrder's fields as this reply's
     * element type.
     */
    public class ORDER extends OrderListModel.BaseOrder {
    }
}
