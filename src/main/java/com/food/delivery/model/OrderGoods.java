/*
 * One line inside Order.list: a dish name, how many were ordered and its price.
 */
package com.food.delivery.model;

/**
 * One line of an order; productPrice is cents as text.
 */
public class OrderGoods {
    private String productName;
    private int productNum;
    /**
     * Cents as text; parse it before multiplying by productNum.
     */
    private String productPrice;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }
}
