/*
 * The data of Api.myConsumeHistory and Api.getEnterpriseOrderStats, which both return their Order
 * records in list.
 */
package com.food.delivery.model;

import java.util.List;

/**
 * A page of orders.
 */
public class OrderList {
    private List<Order> list;

    public List<Order> getList() {
        return list;
    }

    public void setList(List<Order> list) {
        this.list = list;
    }
}
