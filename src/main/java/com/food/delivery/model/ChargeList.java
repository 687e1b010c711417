/*
 * The data that Api.myRechargeHistory answers with; each element of list is one Charge.
 */
package com.food.delivery.model;

import java.util.List;

/**
 * A page of recharges.
 */
public class ChargeList {
    private List<Charge> list;

    public List<Charge> getList() {
        return list;
    }

    public void setList(List<Charge> list) {
        this.list = list;
    }
}
