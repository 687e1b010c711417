/*
 * Plain mutable holder of one total price as a double, defaulting to zero.
 */
package com.valmerix.fca.model;

public class PriceModel {
    double  totalPrice;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
