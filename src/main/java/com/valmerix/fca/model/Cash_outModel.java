/*
 * Carries a messageCode instead of a message text; both fields are strings and stay null when
 * their key is absent.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of cash_out_api (Gson).
 */
public class Cash_outModel implements Serializable {

    private String status;
    private String messageCode;

    public String getStatus() {
        return status;
    }

    public String getMessageCode() {
        return messageCode;
    }
}
