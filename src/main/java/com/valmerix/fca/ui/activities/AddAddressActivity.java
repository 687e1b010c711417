/*
 * Collects a delivery address, a zone and optional coordinates, then posts them to the
 * address-save endpoint for the stored user. The zone comes back from ZoneListActivity through
 * onActivityResult. The coordinates arrive as an Address event over EventBus, which is registered
 * only from onResume to onPause. Location permission is asked for on demand; a grant only sets a
 * flag, and the lookup then runs in the next onResume. After saving, a String event sets RESULT_OK
 * and closes the screen.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.services.GPSService;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a delivery address in a zone of the user's region (picked in ZoneListActivity), with the
 * device's coordinates when "use my location" was tapped. A saved address closes the screen with
 * RESULT_OK, so ManageAddress reloads its list.
 */
public class AddAddressActivity extends AppCompatActivity {

    @BindView(R.id.addressEdTxt)
    EditText addressEdTxt;
    @BindView(R.id.zoneTxtVw)
    TextView zoneTxtVw;
    /**
     * These stay empty until chosen. An empty zoneId blocks saving, while empty latitude and
     * longitude are sent as they are when no location was found.
     */
    private String zoneId = "", latitude = "", longitude = "";
    /**
     * A granted permission sets this so the GPS lookup runs in onResume, after EventBus
     * registration, instead of inside the permission callback, which arrives while the activity is
     * paused.
     */
    private boolean locateOnResume = false;

    @OnClick(R.id.zoneTxtVw)
    void onZoneClick() {
        // Request code 11 is matched in onActivityResult, which also expects result code 11 from
        // the zone list.
        startActivityForResult(new Intent(this, ZoneListActivity.class), 11);
    }

    @OnClick(R.id.locationBtn)
    void onLocationClick() {
        // When the permission is already held, the lookup starts at once and its Address comes
        // back through onEvent(Address).
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            new GPSService(this).getLocation();
        } else {
            // Request code 22 is checked in onRequestPermissionsResult; a refusal leaves the
            // screen as it is.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 22);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission counts; an empty result, as from an
        // interrupted request, is ignored.
        if (requestCode == 22 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locateOnResume = true;
        }
    }

    /**
     * GPSService's answer: its coordinates go with the address, and its first line fills the field.
     */
    public void onEvent(Address address) {
        latitude = String.valueOf(address.getLatitude());
        longitude = String.valueOf(address.getLongitude());
        // getMaxAddressLineIndex is -1 when the Address has no lines, so the typed text is kept in
        // that case; the coordinates are stored either way.
        if (address.getMaxAddressLineIndex() >= 0) {
            addressEdTxt.setText(address.getAddressLine(0));
        }
    }

    @OnClick(R.id.saveBtn)
    void onSaveClick() {
        String address = addressEdTxt.getText().toString().trim();
        // The text is trimmed first, so a field of only spaces counts as empty.
        if (address.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.enter_address), getString(R.string.ok), this);
        } else if (zoneId.equalsIgnoreCase("")) {
            Utils.showErrorMessagestatus(getString(R.string.please_select_zone), getString(R.string.ok), this);
        } else {
            Map<String, String> params = new HashMap<>();
            // The stored user id goes both in the body and at the end of the URL; an empty string
            // is used when none is saved.
            params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
            params.put("address", address);
            params.put("zoneId", zoneId);
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            PostWebservice postWebservice = new PostWebservice(URLs.USER_ADDRESS_SAVE + PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""), params, this, "user_save_address_api", getString(R.string.LOADING));
            // The request is queued under the same tag it was built with.
            ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "user_save_address_api");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
    }

    /**
     * ZoneListActivity answers with result code 11 and the zone's id and name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 11; any other result, such as backing
        // out of the zone list, keeps the current zone and label.
        if (requestCode == 11 && resultCode == 11) {
            zoneId = data.getStringExtra("zone_id");
            zoneTxtVw.setText(data.getStringExtra("zone"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because of this registration, GPS and web service events reach this screen only while it
        // is in the foreground.
        EventBus.getDefault().register(this);
        if (locateOnResume) {
            // The flag is cleared before the lookup so that one grant triggers exactly one lookup.
            locateOnResume = false;
            new GPSService(this).getLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * user_save_address_api posts only the success message.
     */
    public void onEvent(String message) {
        setResult(RESULT_OK);
        finish();
    }
}
