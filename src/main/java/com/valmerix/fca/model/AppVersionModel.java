/*
 * Has only the implicit no-argument constructor and getters, which is all that reading it from a
 * database snapshot needs. The version stays text, so comparing versions is left to callers.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * The app version entry of the realtime database.
 */
public class AppVersionModel implements Serializable {

    private String version;
    private String url;
    private String mode;
    private String updates;
    private String chinese;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMode() {
        return mode;
    }

    public String getUpdates() {
        return updates;
    }

    public String getChinese() {
        return chinese;
    }
}
