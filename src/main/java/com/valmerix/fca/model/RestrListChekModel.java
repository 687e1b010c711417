/*
 * Adds a zone name and a restaurant count to what NotificationModel holds. Both are strings with
 * setters, so the count must be parsed before any arithmetic.
 */
package com.valmerix.fca.model;

import com.valmerix.fca.data.chat.NotificationModel;

/**
 * One stored check-in notification (restChecklist table).
 */
public class RestrListChekModel extends NotificationModel {

    private String zone_name;
    private String resrauantcount;

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getResrauantcount() {
        return resrauantcount;
    }

    public void setResrauantcount(String resrauantcount) {
        this.resrauantcount = resrauantcount;
    }
}
