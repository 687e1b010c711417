/*
 * Carries a region list: status, message and, for each region, an id and a display name, all as
 * text.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of region_api (Gson).
 */
public class RegionsModel implements Serializable {

    private String status;
    private String message;
    /**
     * Null when the reply omits regions, so check before iterating.
     */
    private ArrayList<Regions> regions;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Regions> getRegions() {
        return regions;
    }

    public class Regions implements Serializable {

        private String id;
        private String regionName;

        public String getId() {
            return id;
        }

        public String getRegionName() {
            return regionName;
        }
    }
}
