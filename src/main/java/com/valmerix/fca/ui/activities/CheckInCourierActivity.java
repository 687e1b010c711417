/*
 * Runs the courier check-in screen: on start it asks the server for the courier's current check-in
 * and, depending on the answer, either shows that check-in locked with a cancel option or lets the
 * courier pick a pickup zone, a where-to zone, restaurants in the pickup zone and an ETA. Network
 * calls are queued through ApplicationController, and their parsed results come back through
 * EventBus to the onEvent methods, which are registered only between onResume and onPause. Zone
 * and restaurant choices return from other activities via onActivityResult and are kept in fields
 * that onGoclick validates and getParamCheck turns into the check-in request body. A successful
 * new check-in, or Go on an existing one, moves on to CustmerListActivity.
 */
package com.valmerix.fca.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.CheckCourierModel;
import com.valmerix.fca.model.GetCourierCheckInModel;
import com.valmerix.fca.model.RestaurantsModel;
import com.valmerix.fca.services.GPSService;
import com.valmerix.fca.utils.MultiSelectionSpinner;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.valmerix.fca.webservices.PutWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the multi-selection spinner callbacks, which rebuild jsonArray from positions in the
 * parallel restrauntid and restrauntname lists.
 */
public class CheckInCourierActivity extends AppCompatActivity implements MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    @BindView(R.id.date_txt)
    TextView date_txt;
    @BindView(R.id.select_zone)
    TextView select_zone;
    @BindView(R.id.rest_text)
    TextView rest_text;
    @BindView(R.id.where_to_zone)
    TextView where_to_zone;
    @BindView(R.id.eta)
    TextView eta;
    @BindView(R.id.go)
    Button go;
    @BindView(R.id.cancel_courier_check)
    Button cancel_courier_check;
    @BindView(R.id.where_select_zone)
    Button where_select_zone;
    @BindView(R.id.spin_lay)
    RelativeLayout spin_lay;
    @BindView(R.id.spin_lay_restr)
    LinearLayout spin_lay_restr;
    @BindView(R.id.eta_select)
    Spinner eta_select;
    /**
     * choose_eta holds the spinner's text and stays null until the spinner reports a selection;
     * chek_id is the server id of an existing check-in, set only by a successful check-in lookup
     * and used by Go and cancel.
     */
    private String choose_eta, chek_id;
    /**
     * Request code that ties the location permission request to its answer in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE_LOCATION = 4222;
    /**
     * zoneid is the pickup zone id and starts as an empty string so onGoclick can test it before
     * any choice; zone, its display name, starts null.
     */
    private String zone, zoneid = "";
    private ArrayList<RestaurantsModel.Restaurants> restraArrayListOrignal = new ArrayList<>();
    RestaurantsModel restaurantsModel;
    ArrayList<RestaurantsModel.Restaurants> commonPojos;
    ArrayList<String> restrauntname = new ArrayList<>();
    private ArrayList<String> restrauntid = new ArrayList<>();
    /**
     * Stays null unless the lookup found a current check-in, and onGoclick uses that null to
     * choose between posting a new check-in and reopening the existing one.
     */
    ArrayList<GetCourierCheckInModel.CheckIn.RESTRAUANTS> getCourierCheckInModels;
    /**
     * Restaurants to send as the check-in's restaurants array, each an object with id and name;
     * replaced wholesale by the restaurant list response, the selection screen result and
     * selectedIndices.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    String restra_namelist;
    /**
     * Where-to zone id; like zoneid it starts empty so the Go check sees no choice yet.
     */
    private String zoneid_where = "";
    /**
     * Only tested for emptiness in onGoclick; it holds the list text of the chosen ids, or the
     * marker "id" when a current check-in was loaded.
     */
    private String restaurant_selected = "";
    /**
     * Ids of the chosen restaurants, passed to the selection screen so it can show the current
     * choice, and replaced by what that screen returns.
     */
    private ArrayList<String> restaurantIds = new ArrayList<>();


    /**
     * Opens the zone list for the where-to zone; the answer comes back under request code 22.
     */
    @OnClick(R.id.where_select_zone)
    void onSelectwhereZone() {
        Intent intent = new Intent(this, ZoneListActivity.class);
        intent.putExtra("check_inUser", "check_in_courier_where");
        startActivityForResult(intent, 22);
    }

    /**
     * Opens the zone list for the pickup zone, answered under request code 11; the two zone
     * pickers differ only in the check_inUser extra and the request code.
     */
    @OnClick(R.id.select_zone)
    void onZoneSelcect() {
        Intent intent = new Intent(this, ZoneListActivity.class);
        intent.putExtra("check_inUser", "check_in_courier");
        startActivityForResult(intent, 11);
    }


    /**
     * Validates in a fixed order (pickup zone, where-to zone, restaurants), showing one warning
     * for the first gap and stopping there.
     */
    @OnClick(R.id.go)
    void onGoclick() {
        try {
            if (zoneid.equals("")) {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_select_zone), getString(R.string.ok), this);
            } else if (zoneid_where.equalsIgnoreCase("") || zoneid_where == null) {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_select_wherzone), getString(R.string.ok), this);
            } else if (restaurant_selected.equalsIgnoreCase("")) {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.select_restaurants), getString(R.string.ok), this);
            } else {
                // A null check-in list means the lookup found none, so a new check-in is posted
                // and onEvent(CheckCourierModel) moves on when it succeeds; otherwise the existing
                // chek_id is reused with no request.
                if (getCourierCheckInModels == null) {
                    saveCourierCheckIn();
                } else {
                    Intent intent = new Intent(this, CustmerListActivity.class);
                    intent.putExtra("check_id", chek_id);
                    intent.putExtra("zone_id", zoneid_where);
                    startActivity(intent);
                    // Finishing keeps this screen off the back stack once the customer list opens.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @OnClick(R.id.cancel_courier_check)
    void onCancelclick() {
        cancelCheckIn();
    }

    /**
     * Opens restaurant selection only after a pickup zone name is shown, passing the latest
     * restaurant response and the current ids; the result arrives under request code 123.
     */
    @OnClick(R.id.spin_lay_restr)
    void OnResSpinner() {
        try {
            if (select_zone.getText().toString().length() > 0) {
                Intent intent = new Intent(this, RestaurantSelectionActivity.class);
                intent.putExtra("restaurant_list", restaurantsModel);
                intent.putExtra("restaurantids", restaurantIds);
                startActivityForResult(intent, 123);
            } else {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.please_select_firstzone), getString(R.string.ok), this);
            }
        } catch (Exception e) {

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_incourier);
        ButterKnife.bind(this);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Today's date, formatted as day, abbreviated month and four-digit year joined by dashes,
        // goes into date_txt.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        Log.e("formattedDate", "formattedDate" + formattedDate);
        // ETA choices come from the eta string array and use the same item layout for the closed
        // spinner and its drop-down.
        ArrayAdapter<CharSequence> spinner = ArrayAdapter.createFromResource(this.getApplicationContext(), R.array.eta, R.layout.new_spinner_item);
        spinner.setDropDownViewResource(R.layout.new_spinner_item);
        eta_select.setAdapter(spinner);
        date_txt.setText(Utils.getValidatedString(formattedDate, this));


        eta_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the chosen ETA text for getParamCheck, which sends it as courierETAtime.
                choose_eta = eta_select.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The check-in lookup decides whether the screen opens locked on an existing check-in or
        // editable; its answer arrives in onEvent(GetCourierCheckInModel).
        getCheckinData();


    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus subscription covers only the resumed period; onPause removes it, so responses
        // posted while paused are not delivered here.
        EventBus.getDefault().register(this);

    }

    /**
     * Requests the restaurants of the current zoneid by appending it to the list URL; the result
     * arrives in onEvent(RestaurantsModel).
     */
    public void GetRestraunt() {
        GetWebService getWebService = new GetWebService(URLs.RESTRAUANT_LIST_BYZONE_ID + zoneid, CheckInCourierActivity.this, "restrauntbyzone_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "restrauntbyzone_api");
    }


    /**
     * Starts a GPS fix when fine location is already granted; otherwise it asks for the permission
     * and leaves the fix to onRequestPermissionsResult.
     */
    private void onLocationIcon() {

        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getApplicationContext(), CheckInCourierActivity.this)) {
            GPSService gpsService = new GPSService(CheckInCourierActivity.this);
            gpsService.getLocation();

        } else {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_CODE_LOCATION, getApplicationContext(), CheckInCourierActivity.this);

        }

    }

    /**
     * Always requests the permission; when Android says a rationale should be shown, a long toast
     * explaining the location use appears first.
     */
    public void requestPermission(String strPermission, int perCode, Context _c, Activity _a) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(_a, strPermission)) {
            Toast.makeText(CheckInCourierActivity.this, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();

            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        } else {
            ActivityCompat.requestPermissions(_a, new String[]{strPermission}, perCode);
        }
    }


    /**
     * True only when the permission is currently granted for the given context.
     */
    public static boolean checkPermission(String strPermission, Context _c, Activity _a) {

        final int result = ContextCompat.checkSelfPermission(_c, strPermission);

        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }


    /**
     * An empty result array, as when the request is interrupted, counts as a denial and shows the
     * denied toast, as does any refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GPSService gpsService = new GPSService(CheckInCourierActivity.this);
                    gpsService.getLocation();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied, You cannot access location data.", Toast.LENGTH_LONG).show();
                }
        }
    }

    /**
     * Handles the pickup zone's restaurant list: on success it stores the model and rebuilds the
     * parallel name and id lists in server order, so index i in one matches index i in the other.
     */
    public void onEvent(RestaurantsModel restaurantsModel) {
        if (restaurantsModel.getStatus().equalsIgnoreCase("success")) {
            this.restaurantsModel = restaurantsModel;
            commonPojos = restaurantsModel.getRestaurantses();

            restrauntname = new ArrayList<>();
            restrauntid = new ArrayList<>();
            jsonArray = new JSONArray();
            jsonObject = new JSONObject();

            for (RestaurantsModel.Restaurants restaurants : commonPojos) {
                restrauntname.add(restaurants.getName());
                restrauntid.add(restaurants.getId());
            }
            // Seeds jsonArray with only the first restaurant until the courier picks; with an
            // empty list get(0) throws, the catch logs it and jsonArray stays empty.
            try {

                jsonObject.put("id", restrauntid.get(0));
                jsonObject.put("name", restrauntname.get(0));
                jsonArray.put(jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On failure both lists are emptied, rest_text is shown and the server message is
            // displayed; restaurantsModel keeps the previous successful response.
            restrauntname.clear();
            restrauntid.clear();
            rest_text.setVisibility(View.VISIBLE);
            Utils.showErrorMessage(restaurantsModel.getMessage(), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pickup zone result; there is no resultCode check, so if the zone list returns no intent,
        // getStringExtra throws on null data and the catch leaves all fields unchanged.
        if (requestCode == 11) {

            try {
                zoneid = data.getStringExtra("zone_id");
                zone = data.getStringExtra("zone");
                select_zone.setText(zone);
                // Changing the pickup zone clears the restaurant choice so restaurants from the
                // old zone cannot pass the Go check.
                restaurantIds = new ArrayList<>();
                restaurant_selected = "";
                rest_text.setText(getString(R.string.select_res));
                if (!zoneid.equalsIgnoreCase("") || zoneid != null) {
                    GetRestraunt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == 123) {
            // Restaurant selection result, honoured only on RESULT_OK. Each returned id is matched
            // against the stored restaurant list, and the first match adds an id and name object;
            // ids with no match are skipped. For example, ids a and c out of a, b, c give a
            // two-object jsonArray, the label Selected : 2 and restaurant_selected equal to [a,
            // c].
            if (resultCode == Activity.RESULT_OK) {
                restaurantIds = data.getStringArrayListExtra("selectedId");
                if (restaurantIds.size() > 0) {
                    jsonArray = new JSONArray();
                    for (String s : restaurantIds) {
                        for (RestaurantsModel.Restaurants restaurants : restaurantsModel.getRestaurantses()) {
                            if (s.equalsIgnoreCase(restaurants.getId())) {
                                try {
                                    jsonObject = new JSONObject();
                                    jsonObject.put("id", restaurants.getId());
                                    jsonObject.put("name", restaurants.getName());
                                    jsonArray.put(jsonObject);
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    rest_text.setText("Selected : " + restaurantIds.size());
                    restaurant_selected = restaurantIds.toString();
                } else {
                    // An empty selection resets the label and restaurant_selected so Go asks for
                    // restaurants again.
                    rest_text.setText(getString(R.string.select_res));
                    restaurant_selected = "";
                }
            }


        } else if (requestCode == 22) {

            try {
                // Where-to zone result; as with the pickup zone, missing data throws inside the
                // try and leaves the previous choice.
                zoneid_where = data.getStringExtra("zone_id");

                where_to_zone.setText(data.getStringExtra("zone"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Rebuilds jsonArray from spinner positions into the parallel lists; a position beyond the
     * lists throws and leaves jsonArray holding only the objects added before it.
     */
    @Override
    public void selectedIndices(List<Integer> indices) {
        jsonArray = new JSONArray();
        try {
            for (Integer integer : indices) {
                Log.e("Ids", restrauntid.get(integer) + " " + restrauntname.get(integer));
                jsonObject = new JSONObject();
                jsonObject.put("id", restrauntid.get(integer));
                jsonObject.put("name", restrauntname.get(integer));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Keeps the chosen names only as the list's text form, which is then logged.
        restra_namelist = strings.toString();
        Log.e("restra_namelist", "restra_namelist" + restra_namelist);
    }


    /**
     * Posts a new check-in built by getParamCheck; onEvent(CheckCourierModel) handles the reply.
     */
    public void saveCourierCheckIn() {
        PostWebservice postWebservice = new PostWebservice(URLs.COURIER_CHECK_IN, getParamCheck(), CheckInCourierActivity.this, "courier_check_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "courier_check_api");
    }

    /**
     * Builds the check-in body from the saved userId, both zone ids, the ETA and jsonArray, and
     * returns null if any put throws. Android's JSONObject drops a key whose value is null, so
     * courierETAtime is absent if the spinner never reported a selection.
     */
    private JSONObject getParamCheck() {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("courierId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
            params.put("zoneId", zoneid);
            params.put("wheretoZoneId", zoneid_where);
            params.put("courierETAtime", choose_eta);
            params.put("restaurants", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    /**
     * On success it opens the customer list with the new check-in's id and the where-to zone, then
     * closes this screen; any other status leaves the form as it is.
     */
    public void onEvent(CheckCourierModel checkCourierModel) {
        if (checkCourierModel.getStatus().equalsIgnoreCase("success")) {
            Intent intent = new Intent(this, CustmerListActivity.class);
            intent.putExtra("check_id", checkCourierModel.getResults().get_id());
            intent.putExtra("zone_id", zoneid_where);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Asks for the courier's current check-in by appending the saved userId to the lookup URL,
     * using an empty string when none is saved.
     */
    public void getCheckinData() {
        GetWebService getWebService = new GetWebService(URLs.GET_CHECKIN + PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""), CheckInCourierActivity.this, "get_courier_checkin_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "get_courier_checkin_api");
    }

    /**
     * Back simply closes the screen; the header back button routes here too.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * A successful lookup means a check-in is already active: it records the check-in id and
     * restaurant ids, marks restaurant_selected non-empty so Go passes validation, disables the
     * pickers, shows the stored ETA as text instead of the spinner, and copies both zone ids.
     */
    public void onEvent(GetCourierCheckInModel getCheckInModel) {
        if (getCheckInModel.getStatus().equalsIgnoreCase("success")) {

            getCourierCheckInModels = new ArrayList<>(getCheckInModel.getCheckIn().getRestaurants());
            chek_id = getCheckInModel.getCheckIn().get_id();
            StringBuilder builder = new StringBuilder();
            restaurantIds.clear();
            for (GetCourierCheckInModel.CheckIn.RESTRAUANTS getCourierCheckInModel : getCourierCheckInModels) {
                if (getCourierCheckInModels.size() == 1) {
                    builder.append(getCourierCheckInModel.getName());
                } else {
                    builder.append(getCourierCheckInModel.getName() + ",");
                }
                restaurantIds.add(getCourierCheckInModel.getId());


            }
            rest_text.setText("Selected : " + restaurantIds.size());
            restaurant_selected = "id";

            select_zone.setEnabled(false);
            rest_text.setEnabled(false);
            spin_lay_restr.setEnabled(false);
            where_select_zone.setEnabled(false);
            eta_select.setVisibility(View.GONE);
            eta.setVisibility(View.VISIBLE);


            select_zone.setText(getCheckInModel.getCheckIn().getZoneName());
            eta.setText(getCheckInModel.getCheckIn().getCourierETAtime());
            where_to_zone.setText(getCheckInModel.getCheckIn().getWheretoZoneName());
            zoneid_where = getCheckInModel.getCheckIn().getWheretoZoneId();

            select_zone.setText(getCheckInModel.getCheckIn().getZoneName());
            zoneid = getCheckInModel.getCheckIn().getZoneId();
            // Fetching the stored zone's restaurants fills restaurantsModel for the active
            // check-in.
            GetRestraunt();


        } else {
            // Without an active check-in there is no chek_id, so the cancel button is hidden and
            // the zone, restaurant and ETA controls are made usable.
            cancel_courier_check.setVisibility(View.GONE);
            eta_select.setVisibility(View.VISIBLE);
            eta.setVisibility(View.GONE);
            select_zone.setEnabled(true);
            spin_lay_restr.setEnabled(true);
            rest_text.setEnabled(true);
            where_select_zone.setEnabled(true);

        }

    }

    /**
     * Sends a PUT to the cancel URL with chek_id appended; the outcome arrives as a String event.
     */
    private void cancelCheckIn() {
        PutWebService loginWebService = new PutWebService((URLs.CANCEL_CHECKIN + chek_id), CheckInCourierActivity.this, "cancel_checkin_api", getString(R.string.cancel_checkin));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "cancel_checkin_api");
    }

    /**
     * Receives every String posted on the bus, and only the exact cancel confirmation (ignoring
     * case) acts. It clears the ids and restarts this activity without a transition, so a new
     * instance runs the check-in lookup again.
     */
    public void onEvent(String msg) {

        if (msg.equalsIgnoreCase("CheckIn cancelled successfully")) {
            restaurantIds.clear();
            Intent intent = new Intent(this, CheckInCourierActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Header back button, handled like the system back key.
     */
    @OnClick(R.id.backBtn)
    void onBackbtn() {
        onBackPressed();
    }
}
