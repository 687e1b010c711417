/*
 * The rating and the credits both arrive as strings beside the status, so any arithmetic on them
 * needs parsing first.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of courier_rating_api (Gson).
 */
public class CourierRatingModel implements Serializable {

    private String status;
    private String courierRating;
    private String credits;

    public String getStatus() {
        return status;
    }

    public String getCourierRating() {
        return courierRating;
    }

    public String getCredits() {
        return credits;
    }
}
