/*
 * Answers Api.classifyProductWeek, which is asked by supplier code and week number.
 * productClassifyList groups the day's dishes by category, each a SupplierClassifyProductBean
 * holding FoodBean items, and timeList gives the ordering periods as TimeModel.
 */
package com.food.delivery.model;

import java.util.List;

/**
 * A supplier's menu for one weekday: its categories and its ordering times.
 */
public class ClassifyProductWeek {
    private List<SupplierClassifyProductBean> productClassifyList;
    private List<TimeModel> timeList;

    public List<SupplierClassifyProductBean> getProductClassifyList() {
        return productClassifyList;
    }

    public void setProductClassifyList(List<SupplierClassifyProductBean> productClassifyList) {
        this.productClassifyList = productClassifyList;
    }

    public List<TimeModel> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<TimeModel> timeList) {
        this.timeList = timeList;
    }
}
