/*
 * Only status and message come back, both as read-only strings.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of manage_user_region_api (Gson).
 */
public class ManageRegionModel implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
