/*
 * The data of Api.supplierInfo, which is asked by supplier code and pay code; it describes the
 * shop to pay. Being Serializable, it can be passed whole through Java serialization.
 */
package com.food.delivery.model;

import java.io.Serializable;

/**
 * A supplier (shop) to pay face to face; price, when set, is the amount asked in cents as text.
 */
public class SupplierInfo implements Serializable {
    private String logoUrl;
    private String supplierName;
    private String street;
    /**
     * The same code that Api.classifyProductWeek and Api.supplierInfo take as supplierCode.
     */
    private String supplierCode;
    /**
     * Text, so "1500" must be parsed to get 1500 cents, which is 15.00.
     */
    private String price;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
