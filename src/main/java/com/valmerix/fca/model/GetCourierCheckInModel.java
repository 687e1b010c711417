/*
 * Holds the status and one courier check-in: the current zone, a second "whereto" zone, an arrival
 * time and a list of restaurants, each an id and a name. Everything is read-only text apart from
 * the list.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of get_courier_checkin_api (Gson).
 */
public class GetCourierCheckInModel implements Serializable {

    private String status;
    private CheckIn checkIn;

    public String getStatus() {
        return status;
    }

    public CheckIn getCheckIn() {
        return checkIn;
    }

    public class CheckIn implements Serializable {

        private String _id;
        private String zoneId;
        private String zoneName;
        /**
         * The whereto pair is a second zone id and name, kept separate from zoneId and zoneName.
         */
        private String wheretoZoneId;
        private String wheretoZoneName;
        /**
         * The ETA stays text; nothing here parses it.
         */
        private String courierETAtime;
        private ArrayList<RESTRAUANTS> restaurants;

        public String get_id() {
            return _id;
        }

        public String getZoneId() {
            return zoneId;
        }

        public String getZoneName() {
            return zoneName;
        }

        public String getWheretoZoneId() {
            return wheretoZoneId;
        }

        public String getWheretoZoneName() {
            return wheretoZoneName;
        }

        public String getCourierETAtime() {
            return courierETAtime;
        }

        public ArrayList<RESTRAUANTS> getRestaurants() {
            return restaurants;
        }

        /**
         * The class name keeps the spelling RESTRAUANTS, and the restaurants field is typed with
         * it.
         */
        public class RESTRAUANTS implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
