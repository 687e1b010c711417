/*
 * Holds the status and a list of couriers, each with an id, a name, an average rating and an order
 * count.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of courier_api (Gson).
 */
public class CourierModel implements Serializable {

    private String status;
    private ArrayList<Couriers> couriers;

    public String getStatus() {
        return status;
    }

    public ArrayList<Couriers> getCouriers() {
        return couriers;
    }

    public class Couriers implements Serializable {

        private String id;
        private String name;
        /**
         * The rating and the count arrive as strings, so any numeric use such as sorting needs the
         * caller to parse them.
         */
        private String courieravgRating;
        private String orderCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCourieravgRating() {
            return courieravgRating;
        }

        public String getOrderCount() {
            return orderCount;
        }
    }
}
