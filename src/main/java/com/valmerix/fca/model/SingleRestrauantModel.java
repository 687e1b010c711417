/*
 * Wraps one restaurant, typed as RestaurantsModel.Restaurants, with a status and message.
 * restaurant is null when the reply omits it.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of restrauantmap_click_api (Gson).
 */
public class SingleRestrauantModel implements Serializable {

    private String status;
    private String message;
    private RestaurantsModel.Restaurants restaurant;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RestaurantsModel.Restaurants getRestaurant() {
        return restaurant;
    }
}
