/*
 * One dish as it arrives in a SupplierClassifyProductBean list. equals and hashCode look at id
 * alone, so in a HashSet, or in a list searched with contains or indexOf, beans with the same id
 * count as one dish whatever their num or prices.
 */
package com.food.delivery.model;

import java.util.List;

/**
 * One dish of a day's menu. Prices are in cents. Two beans with the same id are the same dish
 * (the cart in Session matches items by id).
 */
public class FoodBean {
    private int id;
    /**
     * equals ignores num, so a lookup with a fresh bean of the same id finds the stored bean, and
     * the count you then read is the stored bean's.
     */
    private int num;
    /**
     * Cents as an int, while priceMarket is text; 1800 is 18.00.
     */
    private int priceSale;
    private String priceMarket;
    private String productName;
    private String productDes;
    private String productSource;
    private String productPic;
    private List<OrderTypeTag> orderList;
    private int supplierProductType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPriceSale() {
        return priceSale;
    }

    public void setPriceSale(int priceSale) {
        this.priceSale = priceSale;
    }

    public String getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(String priceMarket) {
        this.priceMarket = priceMarket;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public String getProductSource() {
        return productSource;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public List<OrderTypeTag> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderTypeTag> orderList) {
        this.orderList = orderList;
    }

    public int getSupplierProductType() {
        return supplierProductType;
    }

    public void setSupplierProductType(int supplierProductType) {
        this.supplierProductType = supplierProductType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null, so equals(null) is false; a subclass bean with the same id also
        // counts as equal.
        return o instanceof FoodBean && ((FoodBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashing consistent with equals, since equal beans share an id.
        return id;
    }
}
