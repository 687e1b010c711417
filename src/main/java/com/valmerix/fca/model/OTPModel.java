/*
 * Carries a one-time password reply as three strings. Any key missing from the reply leaves its
 * field null.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of otp_api (Gson).
 */
public class OTPModel implements Serializable {

    private String status;
    private String message;
    private String oneTimePassword;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOneTimePassword() {
        return oneTimePassword;
    }
}
