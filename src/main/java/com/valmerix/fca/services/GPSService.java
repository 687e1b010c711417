/*
 * Picks the freshest last known fix among enabled location providers and looks up one address for
 * it with Geocoder. It then posts that Address on EventBus with the fix's coordinates set. With no
 * fix at all, it closes the custom dialog from Utils and posts nothing.
 */
package com.valmerix.fca.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.valmerix.fca.utils.Logger;
import com.valmerix.fca.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's last known location through the platform's LocationManager and posts its
 * address (android.location.Address) on EventBus.
 */
public class GPSService {

    private static final String TAG = GPSService.class.getSimpleName();

    private final Activity activity;

    public GPSService(Activity activity) {
        this.activity = activity;
    }

    /**
     * The caller must already hold location permission, because getLastKnownLocation throws
     * SecurityException without it.
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : locationManager.getProviders(true)) {
            Location last = locationManager.getLastKnownLocation(provider);
            // Keeps the newest fix. For example, a fix taken 10 s ago beats one taken 60 s ago
            // because its getTime is larger.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            Utils.getInstance().cancelCustomDialog();
            return;
        }
        // Blank fallback used when the lookup fails or finds nothing, so subscribers still receive
        // coordinates.
        Address address = new Address(Locale.getDefault());
        try {
            List<Address> addresses = new Geocoder(activity, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            Logger.error(TAG, e.toString());
        }
        // Set after the lookup so the posted coordinates are the fix's own, not the geocoder's.
        address.setLatitude(location.getLatitude());
        address.setLongitude(location.getLongitude());
        EventBus.getDefault().post(address);
    }
}
