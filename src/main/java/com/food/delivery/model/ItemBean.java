package com.food.delivery.model;

/**
 * One part of a dish shown in its detail sheet: its name, and its count as text in note2.
 */
public class ItemBean {
    private String name;
    private String note2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }
}
