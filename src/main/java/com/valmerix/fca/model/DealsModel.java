/*
 * Holds the status and a list of deals, each a name, a code and a restaurant name, all strings. A
 * missing list stays null rather than empty, so callers check it before iterating.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of deals_api (Gson).
 */
public class DealsModel implements Serializable {

    private String status;
    private ArrayList<Deal> deal;

    public String getStatus() {
        return status;
    }

    public ArrayList<Deal> getDeal() {
        return deal;
    }

    public class Deal implements Serializable {

        private String name;
        private String code;
        private String restaurantName;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getRestaurantName() {
            return restaurantName;
        }
    }
}
