/*
 * Wraps a single image path string, left null if the source omits it.
 */
package com.valmerix.fca.model;

import java.io.Serializable;

/**
 * One restaurant picture.
 */
public class RestrauantimageModel implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
