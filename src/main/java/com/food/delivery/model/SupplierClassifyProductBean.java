/*
 * One menu category in ClassifyProductWeek.productClassifyList; name titles the group, and list
 * holds its FoodBean dishes, which compare by id.
 */
package com.food.delivery.model;

import java.util.List;

/**
 * One menu category and its dishes.
 */
public class SupplierClassifyProductBean {
    private String name;
    private List<FoodBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FoodBean> getList() {
        return list;
    }

    public void setList(List<FoodBean> list) {
        this.list = list;
    }
}
