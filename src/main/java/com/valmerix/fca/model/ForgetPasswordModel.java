/*
 * Status and message strings, both read-only; any key absent from the reply leaves its field null.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of forget_api (Gson).
 */
public class ForgetPasswordModel implements Serializable {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
