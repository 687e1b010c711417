/*
 * Models an order list reply and the order record that the order reply types share. The outer
 * class pairs a status with a list of Order. BaseOrder holds every order field, including nested
 * item lines, a delivery address and payments. Order adds nothing to BaseOrder, so one Gson
 * mapping serves both. Every value, money and coordinates included, is kept as the text sent, and
 * a key missing from the reply leaves its field null.
 */
package com.valmerix.fca.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of order_list_api (Gson).
 */
public class OrderListModel implements Serializable {

    private String status;
    /**
     * Null when the reply has no orderList key, while an empty JSON array gives an empty list.
     * Code that loops over it must check for null first.
     */
    private ArrayList<Order> orderList;

    public String getStatus() {
        return status;
    }

    public ArrayList<Order> getOrderList() {
        return orderList;
    }

    /**
     * Declares no members and serves only as its own type over BaseOrder. SingleOrderDetailModel
     * reuses it for its single order.
     */
    public class Order extends BaseOrder {
    }

    /**
     * One order as the order replies send it. CouierOrderModel.ORDER and UserorderDetailModel.Order
     * build on it too, rather than on Order, so that EventBus keeps handing each type only to its
     * own onEvent.
     */
    public static class BaseOrder implements Serializable {

        /**
         * Record id, kept apart from orderNo. Both have setters, so code can patch an order object
         * locally.
         */
        private String _id;
        private String orderNo;
        /**
         * Status is plain text with no enum or parsing applied, so compare it as a string.
         */
        private String orderStatus;
        private String userId;
        /**
         * Courier id and name come from the reply. Only courierId has a setter, so assigning a
         * courier locally changes the id while courierName keeps its parsed value.
         */
        private String userName;
        private String courierId;
        private String courierName;
        private String restaurantId;
        private String restaurantName;
        private String restaurantchineseName;
        private String restaurantAddress;
        private String restaurantPhone;
        private String restaurantMenutype;
        /**
         * There are five restaurant image slots (unnumbered, then 1 to 4) and five menu image
         * slots (0 to 4). Each is its own field and may be null independently, so code that shows
         * them in order must read them one by one.
         */
        private String restaurantImage;
        private String restaurantImage1;
        private String restaurantImage2;
        private String restaurantImage3;
        private String restaurantImage4;
        private String menuImage0;
        private String menuImage1;
        private String menuImage2;
        private String menuImage3;
        private String menuImage4;
        /**
         * Money fields from subTotal through cardprocessingpercentage are strings as sent. Nothing
         * here computes or checks how they relate, so total is whatever the reply or setTotal put
         * there.
         */
        private String subTotal;
        private String total;
        private String tipAmount;
        private String additionalTip;
        private String discount;
        private String processingFee;
        private String cardprocessingFee;
        private String cardprocessingpercentage;
        private String paymentType;
        /**
         * The ASAP flag is text rather than a boolean. The two preferred times below hold the
         * delivery window exactly as sent.
         */
        private String isOrderForASAPDelivery;
        private String prefferedArivalfromtime;
        private String prefferedArivaltotime;
        private String modifiedDate;
        /**
         * Verification flag and verified phone number, both read-only text from the reply.
         */
        private String verified;
        private String verifiedphonenumber;
        /**
         * Nested object that is null when the reply omits deliveryAddress, so guard before reading
         * its fields.
         */
        private DeliveryAddress deliveryAddress;
        /**
         * Payment parts of the order, each with its own amount and type.
         * UserorderDetailModel.Order exposes this same list through getPaymentses.
         */
        private ArrayList<Payments> payments;
        /**
         * Maps the JSON key orderItems onto orderItemses, keeping the order of the JSON array.
         */
        @SerializedName("orderItems")
        private ArrayList<OrderItems> orderItemses;
        /**
         * Separate from total and subTotal and has its own setter. Setting it leaves the parsed
         * totals untouched.
         */
        private String amount;
        /**
         * Restaurant coordinates arrive as text, and Double.parseDouble throws
         * NumberFormatException on empty or malformed values.
         */
        private String restaurantLatitude;
        private String restaurantLongitude;
        private String gst;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * Setters exist only for id, number, status, courier id, total, tip and amount. Code can
         * update these in place on a parsed order, while every other field keeps the reply's
         * value.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getCourierId() {
            return courierId;
        }

        public void setCourierId(String courierId) {
            this.courierId = courierId;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getRestaurantId() {
            return restaurantId;
        }

        public String getRestaurantName() {
            return restaurantName;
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

        public String getRestaurantImage1() {
            return restaurantImage1;
        }

        public String getRestaurantImage2() {
            return restaurantImage2;
        }

        public String getRestaurantImage3() {
            return restaurantImage3;
        }

        public String getRestaurantImage4() {
            return restaurantImage4;
        }

        public String getMenuImage0() {
            return menuImage0;
        }

        public String getMenuImage1() {
            return menuImage1;
        }

        public String getMenuImage2() {
            return menuImage2;
        }

        public String getMenuImage3() {
            return menuImage3;
        }

        public String getMenuImage4() {
            return menuImage4;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Overwrites the total only. subTotal, tips and fees stay as parsed, so they need not add
         * up to the total afterwards.
         */
        public void setTotal(String total) {
            this.total = total;
        }

        public String getTipAmount() {
            return tipAmount;
        }

        /**
         * Changes tipAmount alone, because additionalTip has no setter and keeps its parsed value.
         */
        public void setTipAmount(String tipAmount) {
            this.tipAmount = tipAmount;
        }

        public String getAdditionalTip() {
            return additionalTip;
        }

        public String getDiscount() {
            return discount;
        }

        public String getProcessingFee() {
            return processingFee;
        }

        public String getCardprocessingFee() {
            return cardprocessingFee;
        }

        public String getCardprocessingpercentage() {
            return cardprocessingpercentage;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getIsOrderForASAPDelivery() {
            return isOrderForASAPDelivery;
        }

        public String getPrefferedArivalfromtime() {
            return prefferedArivalfromtime;
        }

        public String getPrefferedArivaltotime() {
            return prefferedArivaltotime;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public String getVerified() {
            return verified;
        }

        public String getVerifiedphonenumber() {
            return verifiedphonenumber;
        }

        public DeliveryAddress getDeliveryAddress() {
            return deliveryAddress;
        }

        public ArrayList<Payments> getPayments() {
            return payments;
        }

        public ArrayList<OrderItems> getOrderItemses() {
            return orderItemses;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRestaurantLatitude() {
            return restaurantLatitude;
        }

        public String getRestaurantLongitude() {
            return restaurantLongitude;
        }

        public String getGst() {
            return gst;
        }

        /**
         * Inner, not static, so each item belongs to an enclosing BaseOrder instance. Its fields
         * match OrderItemsModel, but the types are unrelated, so copying between them means moving
         * each field across.
         */
        public class OrderItems implements Serializable {

            private String itemId;
            private String itemName;
            private String itemChineseName;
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

            /**
             * Quantity and unit price have setters, so a parsed line can be edited, but the
             * Chinese name cannot.
             */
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

        /**
         * Delivery address with the same fields as UserAdressesModel.UserAddresses. Coordinates
         * and zone are text.
         */
        public class DeliveryAddress implements Serializable {

            private String _id;
            private String address;
            private String latitude;
            private String longitude;
            private String zoneId;
            private String zoneName;

            public String get_id() {
                return _id;
            }

            public String getAddress() {
                return address;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getZoneId() {
                return zoneId;
            }

            public String getZoneName() {
                return zoneName;
            }
        }

        /**
         * One payment part whose amount is text, so summing parts means parsing each. For example,
         * 5.00 and 2.50 give 7.50.
         */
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
