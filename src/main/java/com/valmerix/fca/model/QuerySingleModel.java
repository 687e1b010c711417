/*
 * Holds one support query and its message thread. Unlike QueryModel, supports here is a single
 * object rather than a list, so the two classes read the same key name in different shapes. Each
 * message records its sender and time.
 */
package com.valmerix.fca.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of get_support_by_id_api (Gson).
 */
public class QuerySingleModel implements Serializable {

    private String status;
    private Support supports;

    public String getStatus() {
        return status;
    }

    public Support getSupports() {
        return supports;
    }

    public class Support implements Serializable {

        private String _id;
        /**
         * Messages keep the order of the JSON array, and the list is null if absent.
         */
        private ArrayList<Message> messages;

        public String get_id() {
            return _id;
        }

        public ArrayList<Message> getMessages() {
            return messages;
        }

        public class Message implements Serializable {

            /**
             * Sender id kept beside the display name, so messages can be matched to a user by id
             * rather than by name.
             */
            private String userId;
            private String name;
            private String message;
            private String createdDate;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getMessage() {
                return message;
            }

            public String getCreatedDate() {
                return createdDate;
            }
        }
    }
}
