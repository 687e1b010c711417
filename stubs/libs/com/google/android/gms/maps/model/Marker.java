package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services maps' Marker (the served maps library is AndroidX-only): a marker the
 * stand-in GoogleMap added, which asks its map to show its info window.
 */
public final class Marker {

    /** What shows a marker's info window: the stand-in GoogleMap that made the marker. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final InfoWindowHost host;
    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(InfoWindowHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
