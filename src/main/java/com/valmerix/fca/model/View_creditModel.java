/*
 * Holds a credit statement: a status and a list of entries. Each entry ties an order number and
 * payment type to a dated credit, debit and balance, all as text.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of view_credit_api (Gson).
 */
public class View_creditModel implements Serializable {

    private String status;
    private ArrayList<credits> credits;

    public String getStatus() {
        return status;
    }

    public ArrayList<credits> getCredits() {
        return credits;
    }

    public class credits implements Serializable {

        private String orderNo;
        private String paymentType;
        private String createdDate;
        /**
         * Credit, debit and balance stay as sent, and nothing here checks how they relate. Any sum
         * needs each value parsed first.
         */
        private String credits;
        private String debits;
        private String balance;

        public String getOrderNo() {
            return orderNo;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getCredits() {
            return credits;
        }

        public String getDebits() {
            return debits;
        }

        public String getBalance() {
            return balance;
        }
    }
}
