/*
 * Title and text pair filled through setters. The text field and its accessors are spelled
 * decription, and callers must use that spelling.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One question and answer of the how-it-works list.
 */
public class HowItWorksModel implements Serializable {

    private String title;
    private String decription;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDecription() {
        return decription;
    }

    public void setDecription(String decription) {
        this.decription = decription;
    }
}
