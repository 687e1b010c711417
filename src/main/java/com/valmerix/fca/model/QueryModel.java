/*
 * Lists support queries as a status plus one summary per query: id, title, type and creation date,
 * all as text.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of get_query_api (Gson).
 */
public class QueryModel implements Serializable {

    private String status;
    private ArrayList<Supports> supports;

    public String getStatus() {
        return status;
    }

    /**
     * Note the lower-case name. The list is null when the reply has no supports key.
     */
    public ArrayList<Supports> getsupports() {
        return supports;
    }

    public class Supports implements Serializable {

        private String _id;
        private String title;
        private String type;
        /**
         * Creation date stays a string, so any formatting or sorting must parse it first.
         */
        private String createdDate;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }
}
