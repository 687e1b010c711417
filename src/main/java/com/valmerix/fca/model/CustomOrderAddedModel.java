/*
 * Mutable pair of a from string and a list of order items.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The items of a custom order, posted by the menu adapter.
 */
public class CustomOrderAddedModel implements Serializable {

    private String from;
    private ArrayList<OrderItemsModel> orderItemsModels;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public ArrayList<OrderItemsModel> getOrderItemsModels() {
        return orderItemsModels;
    }

    /**
     * Stores the list reference itself, so later changes the poster makes to that list also show
     * up in this model.
     */
    public void setOrderItemsModels(ArrayList<OrderItemsModel> orderItemsModels) {
        this.orderItemsModels = orderItemsModels;
    }
}
