/*
 * Lets a courier view and update their availability. On start it fetches the saved availability
 * and fills in the switch, main zone and cutoff time. It then fetches the region's locations and
 * preselects the saved coverage zones in a multi-select spinner. Server responses arrive as
 * EventBus events and reach the onEvent overloads only while the activity is resumed. The lists
 * zonename, zoneid and selectedZones are index-aligned with the spinner items, and jsonArray holds
 * the chosen coverage zones that submission sends; after the success dialog's OK the main tab
 * screen opens.
 */
package com.valmerix.fca.ui.activities;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.CourierAvailableModel;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.ZoneListModel;
import com.valmerix.fca.utils.FlowLayout;
import com.valmerix.fca.utils.MultiSelectionSpinner;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;
import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the spinner's selection listener so that the spinner reports the user's choices back
 * through selectedIndices and selectedStrings.
 */
public class RegisterAvailabilityActivity extends AppCompatActivity implements MultiSelectionSpinner.OnMultipleItemsSelectedListener {


    /**
     * Mirrors the switch state; it is sent as courierAvailaibility and saved to preferences after
     * a successful submit.
     */
    boolean availability = false;
    SwitchButton aSwitch;
    MultiSelectionSpinner zone_sel;
    @BindView(R.id.time_cutlay)
    LinearLayout time_cutlay;
    RadioGroup radioGroup;
    private String format = "", check_lang = "English";
    private String hourday;
    private String minday;
    private Calendar calendar;
    int hour, min;

    @BindView(R.id.time_cut)
    TextView time_cut;
    @BindView(R.id.selct_zone)
    TextView selct_zone;

    @BindView(R.id.select_zone)
    LinearLayout select_zone;
    /**
     * zone_name is not read anywhere in this class; zone_id is the main zone id, set either from
     * the zone picker result or from the server, and sent as courierZoneId.
     */
    private String zone_name;
    private String zone_id;

    @BindView(R.id.count_txt)
    TextView count_txt;
    @BindView(R.id.chips_box_layout)
    FlowLayout chips_box_layout;
    SpannableStringBuilder styledString;
    ArrayList<ZoneListModel.Location> commonPojos;
    JSONObject jsonObject;
    /**
     * Holds one {id, name} object per chosen coverage zone; selectedIndices rebuilds it on every
     * selection change, and submitting with it empty is refused.
     */
    JSONArray jsonArray;
    private String zonename_list;
    /**
     * Ids of the coverage zones saved on the server, filled by the availability response and used
     * to preselect spinner items once the locations load.
     */
    ArrayList<String> zoneid_select = new ArrayList<>();
    /**
     * zonename and zoneid are parallel lists in location order, so spinner index i maps to
     * zonename.get(i) and zoneid.get(i).
     */
    ArrayList<String> zonename;
    ArrayList<String> zoneid;
    /**
     * One flag per location telling whether it was saved before; it stays empty when the courier
     * has no saved coverage zones.
     */
    ArrayList<Boolean> selectedZones = new ArrayList<>();
    boolean isfirstTime;


    @OnClick(R.id.backBtn)
    void onBackclick() {
        finish();
    }

    @OnClick(R.id.ques)
    void onQuesclick() {
        // Explains the cutoff time; the dialog cannot be cancelled, and the OK listener is empty,
        // so OK only dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(RegisterAvailabilityActivity.this).setTitle("Alert").setMessage("It is the last time to receive any order").setCancelable(false).setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        alertDialog.show();
    }

    @OnClick(R.id.submit_avail)
    void OnsubmitAvail() {
        // Checks run in a fixed order (cutoff time, then main zone, then coverage zones), and only
        // the first failing check shows a warning.
        if (time_cut.getText().toString().length() > 0) {
            if (selct_zone.getText().toString().length() == 0) {
                Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.sel_loc), getString(R.string.ok), RegisterAvailabilityActivity.this);
            } else {
                // jsonArray is empty until at least one coverage zone has been chosen, either by
                // preselection or by the user.
                if (jsonArray.length() == 0) {
                    Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.select_your_coverage_zone), getString(R.string.ok), RegisterAvailabilityActivity.this);
                } else {
                    pushVailability();
                }
            }
        } else {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.cut_off), getString(R.string.ok), RegisterAvailabilityActivity.this);
        }

    }

    @OnClick(R.id.count_txt)
    void Oncount_txt() {
        // count_txt takes the place of the hidden spinner, so tapping it reopens the spinner's
        // selection list.
        zone_sel.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_available);
        ButterKnife.bind(this);
        jsonArray = new JSONArray();
        jsonObject = new JSONObject();
        zonename = new ArrayList<>();
        zoneid = new ArrayList<>();
        radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        aSwitch = (SwitchButton) findViewById(R.id.switchbtn);
        zone_sel = (MultiSelectionSpinner) findViewById(R.id.zone_sel);
        count_txt.setVisibility(View.GONE);
        // Keeps availability in step with the switch, including when the availability response
        // calls setChecked.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    availability = true;
                } else {
                    availability = false;
                }
            }
        });
        select_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterAvailabilityActivity.this, ZoneListActivity.class);
                // Request code 11 is the value onActivityResult checks for the picked zone.
                startActivityForResult(intent, 11);
            }
        });

        time_cutlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time, and the false argument puts it in 12-hour
                // mode.
                calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                min = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(RegisterAvailabilityActivity.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view,
                                                  int hourOfDay, int minute) {
                                Calendar c = Calendar.getInstance();
                                String currentHourIn24Format = new SimpleDateFormat("HH:mm").format(c.getTime());

                                try {


                                    // shown as a 12-hour clock with a zero-padded hour and minute
                                    if (hourOfDay == 0) {
                                        hourday = (hourOfDay + 12) + "";
                                        format = "AM";
                                    } else if (hourOfDay == 12) {
                                        hourday = 12 + "";
                                        format = "PM";
                                    } else if (hourOfDay > 12) {
                                        int m = hourOfDay - 12;
                                        if (m < 10) {
                                            hourday = "0" + m;
                                        } else {
                                            hourday = m + "";
                                        }

                                        format = getString(R.string.pm);
                                    } else {
                                        if (hourOfDay < 10) {
                                            hourday = "0" + hourOfDay;
                                        } else {
                                            hourday = hourOfDay + "";
                                        }

                                        format = getString(R.string.am);
                                    }

                                    if (minute < 10) {
                                        minday = "0" + minute;
                                    } else {
                                        minday = minute + "";
                                    }

                                    // getParam later converts this displayed text to UTC, so the
                                    // "hh:mm AM/PM" shape matters.
                                    time_cut.setText(hourday + ":" + minday + " " + format);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                        }, hour, min, false);

                timePickerDialog.show();
            }
        });
        // Starts the load chain: the availability response handler calls getRegions, and the
        // locations response then fills the spinner.
        getCourierAvail();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events posted while paused reach no handler here, because the subscriber is registered
        // only between onResume and onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void pushVailability() {
        // Posts to the courier availability endpoint for the saved userId, under the same request
        // tag that getCourierAvail uses.
        PostWebservice postWebservice = new PostWebservice(URLs.COURIER_AVAILABILITY + PreferenceConnector.getInstance(RegisterAvailabilityActivity.this).loadSavedPreferences("userId", ""), getParam(), this, "courier_availability_api", "Loading...");
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "courier_availability_api");
    }


    public JSONObject getParam() {
        // An exception while building the object returns null instead of a partially filled
        // object.
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("courierAvailaibility", availability);
            // The cutoff time goes out in UTC, converted from the local time shown in time_cut.
            params.put("courierOrdercutofftime", Utils.GetLocaltoUTCDate(time_cut.getText().toString()));
            params.put("courierLanguage", check_lang);
            params.put("courierZoneId", zone_id);
            params.put("courierCoverageZones", jsonArray);
        } catch (Exception e) {
            params = null;
        }
        return params;
    }


    /**
     * Handles any String event posted on the bus; it shows the success dialog and records the
     * submitted availability in preferences.
     */
    public void onEvent(String message) {
        Utils.showSuccessErrorMessage("", getString(R.string.regitser_availablity), getString(R.string.ok), RegisterAvailabilityActivity.this);
        PreferenceConnector.getInstance(RegisterAvailabilityActivity.this).savePreferences("isavailable", availability);
    }

    public void onEvent(DialogModel dialogModel) {
        // The OK label is compared without case; on a match the main tab screen opens and this
        // activity closes.
        if (dialogModel.getClickedOn().equalsIgnoreCase(getResources().getString(R.string.ok))) {
            Intent intent = new Intent(RegisterAvailabilityActivity.this, MainTabActivity.class);
            intent.putExtra("from", "linked");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            try {
                // If the picker returns no Intent, the exception is thrown before setText, so the
                // zone text and zone_id keep their previous values.
                selct_zone.setText(Utils.getValidatedString(data.getStringExtra("zone"), RegisterAvailabilityActivity.this));
                zone_id = data.getStringExtra("zone_id");

                if (zone_id.equalsIgnoreCase("")) {
                    zone_id = zone_id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getRegions() {
        // Requests the locations of the region whose id is saved under "regionId".
        GetWebService getWebService = new GetWebService(URLs.LOCATION_BY_REGION + PreferenceConnector.getInstance(RegisterAvailabilityActivity.this).loadSavedPreferences("regionId", ""), this, "location_region_api", getString(R.string.LOADING));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "location_region_api");
    }

    private void getCourierAvail() {
        GetWebService getWebService = new GetWebService(URLs.COURIER_AVAILABILITY + PreferenceConnector.getInstance(RegisterAvailabilityActivity.this).loadSavedPreferences("userId", ""), this, "courier_availability_api", getString(R.string.LOADING));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "courier_availability_api");
    }

    public void onEvent(ZoneListModel regionListModel) {
        if (regionListModel.getStatus().equalsIgnoreCase("success")) {
            commonPojos = regionListModel.getLocations();

            // Clearing first means a repeated response does not duplicate items; it also drops the
            // names that the availability response appended to zonename.
            selectedZones.clear();
            zonename.clear();
            zoneid.clear();


            for (ZoneListModel.Location region : commonPojos) {
                zonename.add(region.getName());
                zoneid.add(region.get_id());
                // The flags are added only when saved zones exist, so selectedZones is either
                // empty or the same length as zoneid.
                if (zoneid_select.size() > 0) {
                    boolean isPresent = false;
                    // Ids are compared without case; for example, saved ids [b2] against locations
                    // [a1, b2, c3] give flags [false, true, false].
                    for (String zone_id : zoneid_select) {
                        if (zone_id.equalsIgnoreCase(region.get_id())) {
                            isPresent = true;
                            break;
                        }
                    }
                    selectedZones.add(isPresent);
                }
            }

            zone_sel.setItems(zonename, selectedZones);

            zone_sel.setListener(this);
            try {
                jsonObject.put("id", zoneid.get(0));
                jsonObject.put("name", zonename.get(0));
                jsonArray.put(jsonObject);
            } catch (Exception e) {

            }
            // jsonArray is left empty here; if nothing is preselected it stays empty, and submit
            // asks for coverage zones.
            jsonArray = new JSONArray();

            // Turns the flags into indices, for example [false, true, true] becomes [1, 2], and
            // reuses the normal selection path to build the chips and jsonArray.
            if (selectedZones.size() > 0) {
                int i = 0;
                List<Integer> integerList = new ArrayList<>();
                for (Boolean boolValue : selectedZones) {
                    if (boolValue) {
                        integerList.add(i);
                    }
                    i++;
                }
                selectedIndices(integerList);
            }
        } else {
            Utils.showErrorMessage(regionListModel.getMessage(), this);
        }
    }

    @Override
    public void selectedIndices(List<Integer> indices) {
        // Starting from a fresh array makes jsonArray match the current selection exactly rather
        // than adding to earlier picks.
        jsonArray = new JSONArray();
        try {
            styledString = new SpannableStringBuilder();

            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            // Old chips are removed so that each call shows only the current selection; every chip
            // shares one params object with 5px margins.
            chips_box_layout.removeAllViews();
            for (Integer index : indices) {
                Log.e("Ids", zoneid.get(index) + " " + zonename.get(index));
                styledString.append(zonename.get(index) + " ");
                jsonObject = new JSONObject();
                jsonObject.put("id", zoneid.get(index));
                jsonObject.put("name", zonename.get(index));
                jsonArray.put(jsonObject);
                TextView t = new TextView(RegisterAvailabilityActivity.this);
                t.setLayoutParams(layoutParams);
                t.setPadding(5, 5, 5, 5);
                t.setText(zonename.get(index));
                t.setTextColor(Color.parseColor("#585d5d"));
                t.setBackgroundResource(R.drawable.chip_background);
                chips_box_layout.addView(t);
            }
            // INVISIBLE keeps the spinner's space in the layout, and the count text shown instead
            // reopens it on tap; indices [0, 2] show "2 Zones(s) selected".
            zone_sel.setVisibility(View.INVISIBLE);
            count_txt.setVisibility(View.VISIBLE);
            count_txt.setText(indices.size() + " Zones(s) selected");


        } catch (Exception e) {

        }


    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Only stores and logs the names; zonename_list is not read anywhere else in this class.
        zonename_list = strings.toString();
        Log.e("zonename_list", "zonename_list" + zonename_list);
    }

    public void onEvent(CourierAvailableModel courierAvailableModel) {
        if (courierAvailableModel.getStatus().equalsIgnoreCase("success")) {
            selct_zone.setText(courierAvailableModel.getCourierAvailability().getCourierZone());
            // The server's main zone overwrites any zone picked earlier.
            zone_id = courierAvailableModel.getCourierAvailability().getCourierZoneId();

            if (courierAvailableModel.getCourierAvailability().iscourierActive()) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }

            ArrayList<CourierAvailableModel.CourierAvailability.CourierCoverageZones> courier_zone = courierAvailableModel.getCourierAvailability().getCourierCoverageZones();

            // Resets the saved ids so a repeated response does not accumulate them, and stores
            // each coverage zone id for later preselection.
            zoneid_select.clear();
            styledString = new SpannableStringBuilder();
            for (CourierAvailableModel.CourierAvailability.CourierCoverageZones zone : courier_zone) {
                zonename.add(zone.getName());
                zoneid_select.add(zone.getId());
                styledString.append(zone.getName() + " ");
            }
            zone_sel.setVisibility(View.INVISIBLE);
            count_txt.setVisibility(View.VISIBLE);
            count_txt.setText(courier_zone.size() + "Zones(s) selected");

            try {
                // The server's cutoff time is converted from UTC to local display text; if
                // conversion fails, time_cut keeps its previous text.
                String gmtTime = Utils.GetUTCDatetoLOaclConversion(courierAvailableModel.getCourierAvailability().getCourierOrdercutofftime());
                time_cut.setText(gmtTime);
                Log.e("date", "date" + gmtTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The locations are requested whatever the status, so the spinner still fills when the
        // availability lookup fails.
        getRegions();
    }
}
