/*
 * Holds the status and a list of support types, each an _id and a type string, all read-only; a
 * missing list stays null.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of get_support_api (Gson).
 */
public class GetsupportTypeModel implements Serializable {

    private String status;
    private ArrayList<SupportTypes> supportTypes;

    public String getStatus() {
        return status;
    }

    public ArrayList<SupportTypes> getSupportTypes() {
        return supportTypes;
    }

    public class SupportTypes implements Serializable {

        private String _id;
        private String type;

        public String get_id() {
            return _id;
        }

        public String getType() {
            return type;
        }
    }
}
