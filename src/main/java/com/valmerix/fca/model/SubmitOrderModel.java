/*
 * Holds an order submission reply: status and message, plus a results object with the stored
 * order's id, its restaurant id, and the delivery address id with its zone id.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of order_api (Gson).
 */
public class SubmitOrderModel implements Serializable {

    private String status;
    private String message;
    /**
     * Null when the reply carries no results, so read status before reaching into results.
     */
    private Results results;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Results getResults() {
        return results;
    }

    public class Results implements Serializable {

        private String _id;
        private String restaurantId;
        private DeliveryAddress deliveryAddress;

        public String get_id() {
            return _id;
        }

        public String getRestaurantId() {
            return restaurantId;
        }

        public DeliveryAddress getDeliveryAddress() {
            return deliveryAddress;
        }

        /**
         * Only the address id and zone id are mapped, and Gson ignores any other address keys in
         * the reply.
         */
        public class DeliveryAddress implements Serializable {

            private String _id;
            private String zoneId;

            public String get_id() {
                return _id;
            }

            public String getZoneId() {
                return zoneId;
            }
        }
    }
}
