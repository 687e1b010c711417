package com.valmerix.fca.model;

import com.google.android.gms.maps.model.Marker;

/**
 * A restaurant's marker on the map with the position it was placed at.
 */
public class MarkerOptions {

    private String latslongs;
    private Marker marker;

    public void setLatslongs(String latslongs) {
        this.latslongs = latslongs;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
