/*
 * Holds zone locations typed as LOCATIONS, an empty subclass of ZoneListModel.Location, so each
 * entry has the same id and name.
 */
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

    public class LOCATIONS extends ZoneListModel.Location {
    }
}
