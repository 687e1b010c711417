package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * The order to delete, posted by the order lists.
 */
public class DeleteOrderModel implements Serializable {

    private String id;
    private String from;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
