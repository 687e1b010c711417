/*
 * Holds the status, a messageCode and a user object; if the reply has no user key, getUser returns
 * null.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * Reply of login_api (Gson).
 */
public class LoginModel implements Serializable {

    private String status;
    private String messageCode;
    private User user;

    public String getStatus() {
        return status;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public User getUser() {
        return user;
    }

    /**
     * Every field is a string except paypallinked, and none has a setter.
     */
    public class User implements Serializable {

        private String id;
        private String name;
        private String email;
        private String token;
        /**
         * chineseName is kept beside name as a separate field.
         */
        private String chineseName;
        private String regionId;
        private String regionName;
        private String mode;
        private String paypalUsername;
        /**
         * A primitive, so a reply missing this key reads as not linked.
         */
        private boolean paypallinked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getToken() {
            return token;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getMode() {
            return mode;
        }

        public String getPaypalUsername() {
            return paypalUsername;
        }

        public boolean isPaypallinked() {
            return paypallinked;
        }
    }
}
