/*
 * Holds the status and one check-in with an address, a zone id and name, and preferred in and out
 * times, all as text.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of get_checkin_api (Gson).
 */
public class GetCheckInModel implements Serializable {

    private String status;
    private CheckIn checkIn;

    public String getStatus() {
        return status;
    }

    public CheckIn getCheckIn() {
        return checkIn;
    }

    /**
     * Declared static, unlike the other nested models, so it needs no outer instance and
     * CustomerCheckInModel can reuse it as a base.
     */
    public static class CheckIn implements Serializable {

        private String _id;
        private String address;
        private String zoneId;
        private String zoneName;
        /**
         * The field and its getter keep the spelling prfferedIntime; both times stay as text.
         */
        private String prfferedIntime;
        private String preferredOuttime;

        public String get_id() {
            return _id;
        }

        public String getAddress() {
            return address;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }

        public String getPrfferedIntime() {
            return prfferedIntime;
        }

        public String getPreferredOuttime() {
            return preferredOuttime;
        }
    }
}
