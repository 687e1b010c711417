/*
 * Carries just a status and a message as text. Either is null if the reply leaves it out.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of reset_api (Gson).
 */
public class ResetModel implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
