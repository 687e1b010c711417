/*
 * Lists a user's saved addresses, each with an id, address text, coordinates and its zone, all as
 * strings read by Gson.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of user_save_address_list_api (Gson).
 */
public class UserAdressesModel implements Serializable {

    private String status;
    /**
     * Null when the reply has no userAddresses key, while an empty array gives an empty list.
     */
    private ArrayList<UserAddresses> userAddresses;

    public String getStatus() {
        return status;
    }

    public ArrayList<UserAddresses> getUserAddresses() {
        return userAddresses;
    }

    public class UserAddresses implements Serializable {

        private String _id;
        private String address;
        /**
         * Coordinates are strings. Double.parseDouble converts them and throws on empty or
         * malformed text.
         */
        private String latitude;
        private String longitude;
        private String zoneId;
        private String zoneName;

        public String get_id() {
            return _id;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }
    }
}
