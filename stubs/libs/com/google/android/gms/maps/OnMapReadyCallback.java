package com.google.android.gms.maps;

/** Stand-in for Play services maps' OnMapReadyCallback (the served maps library is AndroidX-only). */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
