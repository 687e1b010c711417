/*
 * Checks that asking the GPS service for a location posts exactly one Address to the default
 * EventBus, carrying the coordinates of the GPS provider's last known fix set on the Robolectric
 * location manager. The test subscribes itself so that onEvent collects what is posted, and it
 * unsubscribes in a finally block so a throwing call cannot leave it registered.
 */
package com.valmerix.fca.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import de.greenrobot.event.EventBus;

import com.food.delivery.ui.CanteenApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    private final List<Address> addresses = new ArrayList<>();

    /**
     * EventBus finds this method by its onEvent name when the test registers, and appends each
     * posted Address here.
     */
    public void onEvent(Address address) {
        addresses.add(address);
    }

    @Test
    public void postsTheAddressOfTheLastKnownLocation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(43.65);
        location.setLongitude(-79.38);
        location.setTime(1000);
        // The provider is enabled and given a fix before the service is built, so the service can
        // read this location.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        EventBus.getDefault().register(this);
        try {
            new GPSService(activity).getLocation();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // These checks run after unregistering, so they depend on the post happening during
        // getLocation.
        assertEquals(1, addresses.size());
        assertEquals(43.65, addresses.get(0).getLatitude(), 1e-9);
        assertEquals(-79.38, addresses.get(0).getLongitude(), 1e-9);
    }
}
