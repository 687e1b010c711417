/*
 * Holds a map reply whose entries reuse every restaurant list field through an empty subclass.
 */
package com.valmerix.fca.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of restrauantmap_api (Gson).
 */
public class RestrauntMapModel implements Serializable {

    private String status;
    /**
     * The JSON key restaurants is read into restaurantses, as in RestaurantsModel.
     */
    @SerializedName("restaurants")
    private ArrayList<Restaurants> restaurantses;

    public String getStatus() {
        return status;
    }

    public ArrayList<Restaurants> getRestaurantses() {
        return restaurantses;
    }

    public class Restaurants extends RestaurantsModel.Restaurants {
    }
}
