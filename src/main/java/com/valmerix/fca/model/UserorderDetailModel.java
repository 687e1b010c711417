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
        private String restaurantId;
        private String restaurantchineseName;
        private String restaurantAddress;
        private String restaurantPhone;
        private String restaurantMenutype;
        private String restaurantImage;
        private String subTotal;
        private String discount;
        private String processingFee;
        private String gst;
        private String prefferedArivalfromtime;
        private String prefferedArivaltotime;
        private String verifiedphonenumber;
        private String isOrderForASAPDelivery;
        private DeliveryAddress deliveryAddress;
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

        public String getRestaurantId() {
            return restaurantId;
        }

        public String getRestaurantchineseName() {
            return restaurantchineseName;
        }

        public String getRestaurantAddress() {
            return restaurantAddress;
        }

        public String getRestaurantPhone() {
            return restaurantPhone;
        }

        public String getRestaurantMenutype() {
            return restaurantMenutype;
        }

        public String getRestaurantImage() {
            return restaurantImage;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getDiscount() {
            return discount;
        }

        public String getProcessingFee() {
            return processingFee;
        }

        public String getGst() {
            return gst;
        }

        public String getPrefferedArivalfromtime() {
            return prefferedArivalfromtime;
        }

        public String getPrefferedArivaltotime() {
            return prefferedArivaltotime;
        }

        public String getVerifiedphonenumber() {
            return verifiedphonenumber;
        }

        public String getIsOrderForASAPDelivery() {
            return isOrderForASAPDelivery;
        }

        public DeliveryAddress getDeliveryAddress() {
            return deliveryAddress;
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

        public class DeliveryAddress implements Serializable {

            private String address;
            private String zoneName;

            public String getAddress() {
                return address;
            }

            public String getZoneName() {
                return zoneName;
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
