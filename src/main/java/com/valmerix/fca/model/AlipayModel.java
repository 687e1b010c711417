/*
 * Has no setters: Gson fills both private strings by reflection, and a key missing from the reply
 * leaves its field null.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of create_source_api (Gson).
 */
public class AlipayModel implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
