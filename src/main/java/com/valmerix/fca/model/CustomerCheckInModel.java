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

    public class CheckIn implements Serializable {

        private String _id;
        private String address;
        private String prfferedIntime;
        private String preferredOuttime;

        public String get_id() {
            return _id;
        }

        public String getAddress() {
            return address;
        }

        public String getPrfferedIntime() {
            return prfferedIntime;
        }

        public String getPreferredOuttime() {
            return preferredOuttime;
        }
    }
}
