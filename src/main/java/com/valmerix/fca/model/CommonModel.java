/*
 * Filled through setters when list rows are built, not parsed. Percentage is a double that reads
 * 0.0 until it is set, so a row without a percentage looks the same as an explicit zero.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One row of a list dialog (sort, tip); posted when chosen.
 */
public class CommonModel implements Serializable {

    private String title;
    private String shortName;
    private String type;
    private double percentage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
