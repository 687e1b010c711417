/*
 * Holds the status and a list of check-ins.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of customer_api (Gson).
 */
public class CustomerCheckInModel implements Serializable {

    private String status;
    private ArrayList<CheckIn> checkIns;

    public String getStatus() {
        return status;
    }

    public ArrayList<CheckIn> getCheckIns() {
        return checkIns;
    }

    /**
     * Empty subclass: every field and getter comes from GetCheckInModel.CheckIn, which is static,
     * so this inner class can extend it.
     */
    public class CheckIn extends GetCheckInModel.CheckIn {
    }
}
