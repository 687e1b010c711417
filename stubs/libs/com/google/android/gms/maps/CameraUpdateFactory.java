package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** Stand-in for Play services maps' CameraUpdateFactory (the served maps library is AndroidX-only). */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves the camera's target, keeping its zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(from -> new CameraPosition(latLng, from.zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(from -> cameraPosition);
    }
}
