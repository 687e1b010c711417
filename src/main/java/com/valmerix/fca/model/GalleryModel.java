/*
 * Holds only an image path set by the caller, kept exactly as it was given.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One picture of an order.
 */
public class GalleryModel implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
