package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for Play services maps' GoogleMap (the served maps library is AndroidX-only; a map
 * renderer is not rebuilt here). It records the camera position and shows each marker it is given
 * as a button (its title) in the map's view: tapping one goes to the marker-click listener
 * (when that returns false, the marker's info window opens and the camera moves to it). An open
 * info window is shown at the bottom of the map, built by the InfoWindowAdapter; tapping it goes
 * to the info-window-click listener.
 */
public final class GoogleMap implements Marker.InfoWindowHost {

    private final LinearLayout markerViews;
    private final FrameLayout infoWindowFrame;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(FrameLayout mapView) {
        Context context = mapView.getContext();
        markerViews = new LinearLayout(context);
        markerViews.setOrientation(LinearLayout.VERTICAL);
        // Markers appear as a column of labels in the top-start corner rather than at their
        // positions on a map, and moving the camera changes nothing on screen.
        mapView.addView(markerViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        infoWindowFrame = new FrameLayout(context);
        mapView.addView(infoWindowFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        TextView view = new TextView(markerViews.getContext());
        view.setText(marker.getTitle());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFD32F2F);
        view.setPadding(12, 6, 12, 6);
        view.setOnClickListener(v -> {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
                moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
        });
        markerViews.addView(view);
        return marker;
    }

    public void clear() {
        markerViews.removeAllViews();
        infoWindowFrame.removeAllViews();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = infoWindowAdapter != null ? infoWindowAdapter.getInfoContents(marker) : null;
            if (contents == null) {
                TextView text = new TextView(infoWindowFrame.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(infoWindowFrame.getContext());
            frame.setBackgroundColor(Color.WHITE);
            frame.setPadding(16, 16, 16, 16);
            frame.addView(contents);
            window = frame;
        }
        // The info window stays a live view, so its own children can take clicks and can change
        // later. The library draws the window once as an image, so there only a click on the whole
        // window reaches the listener.
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindowFrame.removeAllViews();
        infoWindowFrame.addView(window);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
