/*
 * Mutable holder for one line of an order, filled through its setters. It holds the item's id,
 * English and Chinese names, quantity and unit price.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One item of an order being built.
 */
public class OrderItemsModel implements Serializable {

    private String itemId;
    private String itemName;
    private String itemChineseName;
    /**
     * Quantity and unit price are both strings, so a line total needs both parsed first. For
     * example, quantity 2 and unit price 3.50 give 7.00.
     */
    private String quantity;
    private String unitPrice;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemChineseName() {
        return itemChineseName;
    }

    public void setItemChineseName(String itemChineseName) {
        this.itemChineseName = itemChineseName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
