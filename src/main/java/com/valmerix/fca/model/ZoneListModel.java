/*
 * Carries a zone list: status, message and locations, each location an id and a name.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of location_region_api (Gson).
 */
public class ZoneListModel implements Serializable {

    private String status;
    private String message;
    private ArrayList<Location> locations;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Location> getLocations() {
        return locations;
    }

    /**
     * Static, so ZoneModel.LOCATIONS can extend it. name has a setter, so code can relabel a
     * location after parsing, while _id stays as read.
     */
    public static class Location implements Serializable {

        private String _id;
        private String name;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
