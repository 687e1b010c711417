package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of restrauantmap_click_api (Gson).
 */
public class SingleRestrauantModel implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
