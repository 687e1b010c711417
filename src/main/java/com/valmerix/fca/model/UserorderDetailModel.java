package com.valmerix.fca.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of pending_order_api (Gson).
 */
public class UserorderDetailModel implements Serializable {

    private String status;
    private ArrayList<Order> orders;

    public String getStatus() {
        return status;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public class Order implements Serializable {

        private String _id;
        private String restaurantName;
        private String paymentType;
        private String tipAmount;
        private String total;
        @SerializedName("payments")
        private ArrayList<Payments> paymentses;
        @SerializedName("orderItems")
        private ArrayList<OrderItems> orderItemses;

        public String get_id() {
            return _id;
        }

        public String getRestaurantName() {
            return restaurantName;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getTipAmount() {
            return tipAmount;
        }

        public String getTotal() {
            return total;
        }

        public ArrayList<Payments> getPaymentses() {
            return paymentses;
        }

        public ArrayList<OrderItems> getOrderItemses() {
            return orderItemses;
        }

        public class OrderItems implements Serializable {

            private String itemName;
            private String itemChineseName;
            private String quantity;
            private String unitPrice;

            public String getItemName() {
                return itemName;
            }

            public String getItemChineseName() {
                return itemChineseName;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getUnitPrice() {
                return unitPrice;
            }
        }

        public class Payments implements Serializable {

            private String amount;
            private String paymentType;

            public String getAmount() {
                return amount;
            }

            public String getPaymentType() {
                return paymentType;
            }
        }
    }
}
