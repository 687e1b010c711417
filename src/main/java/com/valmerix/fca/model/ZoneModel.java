package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of zone_api (Gson).
 */
public class ZoneModel implements Serializable {

    private String status;
    private ArrayList<LOCATIONS> locations;

    public String getStatus() {
        return status;
    }

    public ArrayList<LOCATIONS> getLocations() {
        return locations;
    }

    public class LOCATIONS implements Serializable {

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
