package com.valmerix.fca.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of restrauantmap_api (Gson).
 */
public class RestrauntMapModel implements Serializable {

    private String status;
    @SerializedName("restaurants")
    private ArrayList<Restaurants> restaurantses;

    public String getStatus() {
        return status;
    }

    public ArrayList<Restaurants> getRestaurantses() {
        return restaurantses;
    }

    public class Restaurants implements Serializable {

        private String id;
        private String name;
        private String address;
        private String latitude;
        private String longitude;
        private String locationName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public String getLocationName() {
            return locationName;
        }
    }
}
