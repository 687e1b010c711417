/*
 * Wraps the status together with a nested results object whose only field is _id. A reply without
 * results leaves getResults null, so callers must check it before calling get_id.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of courier_check_api (Gson).
 */
public class CheckCourierModel implements Serializable {

    private String status;
    private Results results;

    public String getStatus() {
        return status;
    }

    public Results getResults() {
        return results;
    }

    public class Results implements Serializable {

        private String _id;

        public String get_id() {
            return _id;
        }
    }
}
