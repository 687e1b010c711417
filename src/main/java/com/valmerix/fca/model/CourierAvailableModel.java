/*
 * Nests the availability record under the status. The record holds the courier's zone, a cut-off
 * time, an active flag and a list of coverage zones, each an id and name pair, and all of it is
 * read-only.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of courier_availability_api (Gson).
 */
public class CourierAvailableModel implements Serializable {

    private String status;
    private CourierAvailability courierAvailability;

    public String getStatus() {
        return status;
    }

    public CourierAvailability getCourierAvailability() {
        return courierAvailability;
    }

    public class CourierAvailability implements Serializable {

        private String courierZone;
        private String courierZoneId;
        /**
         * The cut-off time stays text; nothing here parses it.
         */
        private String courierOrdercutofftime;
        /**
         * A primitive, so a reply without this key reads as false, meaning inactive.
         */
        private boolean courierActive;
        /**
         * Null rather than empty when the reply omits it.
         */
        private ArrayList<CourierCoverageZones> courierCoverageZones;

        public String getCourierZone() {
            return courierZone;
        }

        public String getCourierZoneId() {
            return courierZoneId;
        }

        public String getCourierOrdercutofftime() {
            return courierOrdercutofftime;
        }

        /**
         * The getter is spelled iscourierActive with a lower-case c, and callers must use exactly
         * that name.
         */
        public boolean iscourierActive() {
            return courierActive;
        }

        public ArrayList<CourierCoverageZones> getCourierCoverageZones() {
            return courierCoverageZones;
        }

        public class CourierCoverageZones implements Serializable {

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
