/*
 * Built once through the five-argument constructor and read only through getters, so a row can't
 * change after it is created.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One row of the credit history screen.
 */
public class Credit_DetailModel implements Serializable {

    /**
     * Arguments come in the order date, order, type, transaction, balance; swapping two of them
     * still compiles but mislabels the row.
     */
    public Credit_DetailModel(String date, String order, String type, String transaction, String balance) {
        this.date = date;
        this.order = order;
        this.type = type;
        this.transaction = transaction;
        this.balance = balance;
    }

    private String date;
    private String order;
    private String type;
    private String transaction;
    private String balance;

    public String getDate() {
        return date;
    }

    public String getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getBalance() {
        return balance;
    }
}
