package com.food.delivery.model;

/**
 * One part of a dish shown in its detail sheet; note2 holds its count as text.
 */
public class ItemBean {
    private String note2;

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }
}
