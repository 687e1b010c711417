/*
 * A check-in form screen: the user picks a delivery address, a zone and a start and end time, then
 * submits the check-in to a web service or cancels an existing one. onResume registers with
 * EventBus and requests the user's current check-in; server replies come back as EventBus events
 * handled by the onEvent overloads, which switch the form between an editable new-check-in state
 * and a read-only state with a cancel button. Times are shown as 12-hour text in two TextViews and
 * converted to 24-hour HH:mm:ss strings for the minute checks in hoursAgo and hoursAgos. The
 * address and zone arrive from ManageAddress through onActivityResult and fill the fields that
 * getParamCheck posts.
 */
package com.valmerix.fca.ui.activities;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.DialogModel;
import com.valmerix.fca.model.GetCheckInModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;
import com.valmerix.fca.webservices.GetWebService;
import com.valmerix.fca.webservices.PostWebservice;
import com.valmerix.fca.webservices.PutWebService;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Activity to show Check In USer FOrm
 */
public class CheckInUserForm extends AppCompatActivity {
    /**
     * Zone id sent as zoneId on submit; stays empty until an address result or a loaded check-in
     * supplies one.
     */
    private String zoneid = "";
    /**
     * Only dialog id that onCreateDialog handles; both time fields share this one picker.
     */
    static final int TIME_DIALOG_ID = 0;
    private String formatedtime, formatedtime1;
    /**
     * Last hour and minute chosen in the picker; both are 0 until the first pick, so the picker
     * first opens at 12:00 AM.
     */
    private int pHour, pMinute;
    private String lat_delivery, lng_delivery, adress_id, adress;
    private String zone,gmtTime1,gmtTime2;
    @BindView(R.id.endTimeTxVw)
    TextView endTimeTxVw;
    @BindView(R.id.startTimeTxVw)
    TextView startTimeTxVw;
    private String chek_id;
    @BindView(R.id.date_txt)
    TextView date_txt;
    @BindView(R.id.rech_lmt)
    TextView rech_lmt;
    @BindView(R.id.current_loc)
    TextView current_loc;

    @BindView(R.id.reach_limit_select)
    Spinner reach_limit_select;
    @BindView(R.id.select_zone)
    TextView select_zone;
    /**
     * Which time TextView the next picker result is written to; set by the two time-layout click
     * handlers before the picker is shown.
     */
    int id;
    @BindView(R.id.endTimeLayout)
    LinearLayout endTimeLayout;
    @BindView(R.id.startTimeLayout)
    LinearLayout startTimeLayout;
    @BindView(R.id.submit_check)
    Button submit_check;
    @BindView(R.id.cancel_check)
    Button cancel_check;
    /**
     * 24-hour start and end times; updateDisplay sets them on each pick, but onSubmit_check
     * replaces both with values converted from the displayed text.
     */
    private String startTime = "22:00:00";
    private String extendendTime;

    private String endTime = "23:00:00";
    /**
     * Picker callback: stores the chosen hour and minute, then updateDisplay writes them to the
     * field selected by id.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view,
                                      int hourOfDay, int minute) {
                    pHour = hourOfDay;
                    pMinute = minute;
                    updateDisplay();
                    displayToast();
                }
            };

    @OnClick(R.id.backBtn)
    void onBackbtn() {
        finish();
    }

    @OnClick(R.id.current_loc)
    void OnAdressClick() {
        // Request code 22 is the one onActivityResult matches to read the chosen address, zone and
        // coordinates.
        Intent intent = new Intent(this, ManageAddress.class);
        intent.putExtra("usercheckin","usercheck");
        startActivityForResult(intent, 22);
    }

    @OnClick(R.id.startTimeLayout)
    void onStartTimeClick() {

        // id must be set before showDialog, since the shared listener uses it to decide which
        // field and which time string to update.
        id = R.id.startTimeTxVw;
        showDialog(TIME_DIALOG_ID);
    }

    @OnClick(R.id.endTimeLayout)
    void onEndTimeClick() {
        id = R.id.endTimeTxVw;
        showDialog(TIME_DIALOG_ID);
    }
    @OnClick(R.id.cancel_check)
    void onCancel_check() {
        cancelCheckIn();
    }

    /**
     * Converts both displayed times to 24-hour form and runs the checks in order, showing the
     * first failing warning and posting only when all pass.
     */
    @OnClick(R.id.submit_check)
    void onSubmit_check() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        df.format(c.getTime());

        //Get current clock
        Calendar calendar = Calendar.getInstance();
        //Get 1 hour later clock
        Calendar calendar1 = Calendar.getInstance();
        // Moves the second calendar one hour ahead; its HH:mm:ss text ends up in extendendTime.
        calendar1.add(Calendar.HOUR, 1);
        Log.e("calendar1", "calendar1" + calendar1.getTime());
        //Date formatter
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "HH:mm:ss");
        formatedtime = simpleDateFormat.format(calendar.getTime());
        formatedtime1 = simpleDateFormat.format(calendar1.getTime());
        Log.e("formatedtime1", "formatedtime1" + formatedtime1);
        startTime = Utils.get12To24(startTimeTxVw.getText().toString());
        endTime = Utils.get12To24(endTimeTxVw.getText().toString());
          extendendTime = Utils.get12To24(formatedtime1);
        Log.e("formatedtime", "formatedtime" + formatedtime);

        // Checks run in this order: an address is set, the start is at least 30 minutes away, and
        // the window is at least 60 minutes long. At 21:40 a start of 22:00 gives 20 minutes and
        // is refused; a start of 22:15 with an end of 23:00 gives 45 minutes and hits the second
        // warning.
        if (current_loc.getText().toString().length() == 0) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.select_delevery_add), getString(R.string.ok), this);
        } else if (hoursAgo(startTime) < 30) {
            Utils.showWarningErrorMessage(getString(R.string.warning), getString(R.string.arrival_time), getString(R.string.ok), this);
        }else if (hoursAgos(startTime,endTime) < 60) {
            Utils.showWarningErrorMessage(getString(R.string.warning),getString(R.string.extendtime_passed_warning),getString(R.string.ok),this);
        }else {
           saveUserCheckIn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_inuser);
        ButterKnife.bind(this);

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("MMMM dd yyyy");
        String formattedDate = df.format(c.getTime());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "hh:mm a");
        // Both time fields start at the current time, so submitting without changing them fails
        // the 30-minute start check, since hoursAgo then returns 0 or less.
        formatedtime = simpleDateFormat.format(calendar.getTime());
        startTimeTxVw.setText(formatedtime);
        endTimeTxVw.setText(formatedtime);
        // Today's date, formatted like "March 05 2024", is shown in the date field.
        date_txt.setText(Utils.getValidatedString(formattedDate, this));


    }




    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause means server replies that arrive while the screen is hidden are
        // not delivered to the onEvent handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Runs on every resume, including the return from ManageAddress, so the form state is
        // refreshed from the server each time it comes back to the front.
        getCheckinData();
    }


    public void getCheckinData() {
        // The user id saved in preferences is appended to the fetch URL; the reply comes back as a
        // GetCheckInModel event.
        GetWebService getWebService = new GetWebService(URLs.GET_CHECKIN + PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""), this, "get_checkin_api", getString(R.string.LOADING));
        ApplicationController.getInstance().addToRequestQueue(getWebService.getStringRequest(), "get_checkin_api");
    }

    public void saveUserCheckIn() {
        // The reply arrives as a String event, which onEvent(String) turns into the success alert.
        PostWebservice postWebservice = new PostWebservice(URLs.USER_CHECKIN_SAVE, getParamCheck(), this, "user_check_in_api", getString(R.string.loading));
        ApplicationController.getInstance().addToRequestQueue(postWebservice.getStringRequest(), "user_check_in_api");
    }

    private Map<String, String> getParamCheck() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
        // Address id and coordinates come only from the ManageAddress result; they are null if the
        // address was never picked there.
        params.put("addressId", adress_id);
        params.put("latitude", lat_delivery);
        params.put("longitude", lng_delivery);
        params.put("address", current_loc.getText().toString());
        // The displayed 12-hour times are passed to Utils.GetLocaltoUTCDate before being sent.
        params.put("prfferedIntime",Utils.GetLocaltoUTCDate(startTimeTxVw.getText().toString()));
        params.put("PreferredOuttime",Utils.GetLocaltoUTCDate(endTimeTxVw.getText().toString()));
        params.put("zoneId", zoneid);
        return params;
    }


    public void onEvent(String msg) {
        // Only this exact text, ignoring case, selects the cancellation message; any other String
        // event shows the check-in success message.
        if (msg.equalsIgnoreCase("CheckIn cancelled successfully")){
            Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.cancel_checkin_succes), getString(R.string.ok), this);
        }else {
            Utils.showSuccessErrorMessage(getString(R.string.success), getString(R.string.check_in_suces_alert), getString(R.string.ok), this);
        }
    }

    public void onEvent(DialogModel dialogModel) {
        // Closes the screen with RESULT_OK so the calling activity can tell that a check-in action
        // finished.
        setResult(RESULT_OK);
        finish();
    }

    public void onEvent(GetCheckInModel getCheckInModel) {



        // A successful status means a check-in already exists: its data is shown, every input is
        // disabled, and only the cancel button remains visible.
        if (getCheckInModel.getStatus().equalsIgnoreCase("success")) {
            // This id is what cancelCheckIn appends to its URL.
            chek_id = getCheckInModel.getCheckIn().get_id();

            submit_check.setVisibility(View.GONE);
            cancel_check.setVisibility(View.VISIBLE);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                // If a conversion throws, gmtTime1 and gmtTime2 keep their earlier values, which
                // are null on the first load, and those are what the time fields show.
                gmtTime1 = Utils.GetUTCDatetoLOaclConversion(getCheckInModel.getCheckIn().getPrfferedIntime());
                gmtTime2 = Utils.GetUTCDatetoLOaclConversion(getCheckInModel.getCheckIn().getPreferredOuttime());
            }catch (Exception e){
                e.printStackTrace();
            }
            select_zone.setEnabled(false);
            startTimeLayout.setEnabled(false);
            endTimeLayout.setEnabled(false);
            current_loc.setEnabled(false);
            current_loc.setText(getCheckInModel.getCheckIn().getAddress().trim());
            startTimeTxVw.setText(gmtTime1);
            endTimeTxVw.setText(gmtTime2);
            select_zone.setText(getCheckInModel.getCheckIn().getZoneName());
            zoneid = getCheckInModel.getCheckIn().getZoneId();
        } else {
            // With no check-in the inputs are re-enabled but their text is left as is, so an
            // address picked before this refresh stays on screen.
            submit_check.setVisibility(View.VISIBLE);
            cancel_check.setVisibility(View.GONE);
            select_zone.setEnabled(true);
            current_loc.setEnabled(true);
            startTimeLayout.setEnabled(true);
            endTimeLayout.setEnabled(true);

        }
    }


    public void cancelCheckIn() {
        // Uses the id stored by the last successful check-in load; the reply comes back as the
        // String event that selects the cancellation message.
        PutWebService loginWebService = new PutWebService(URLs.CANCEL_CHECKIN + chek_id, this, "cancel_checkin_api", getString(R.string.cancel_checkin));
        ApplicationController.getInstance().addToRequestQueue(loginWebService.getStringRequest(), "cancel_checkin_api");
    }

    private void updateDisplay() {

        try {

            // Any id other than the start field's, including the default 0, updates endTime. A
            // pick of 14 and 5 stores "14:05:00" and displays Utils.get24To12 of "14:05".
            if (id == R.id.startTimeTxVw) {
                startTime = pad(pHour) + ":" + pad(pMinute) + ":00";
            } else {
                endTime = pad(pHour) + ":" + pad(pMinute) + ":00";
            }
            // An exception here, for example no view found for id, is caught, leaving the field
            // text unchanged.
            TextView textView = (TextView) findViewById(id);
            textView.setText(
                    Utils.get24To12(pad(pHour) + ":" + pad(pMinute)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayToast() {
    }

    private static String pad(int c) {
        // Left-pads single digits with a zero: 7 gives "07", 12 stays "12".
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any other id yields null, so no dialog is shown. The picker uses 12-hour mode and starts
        // at pHour and pMinute.
        switch (id) {
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this,
                        mTimeSetListener, pHour, pMinute, false);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 reads only the zone and ignores resultCode; a null data intent throws
        // and is caught, leaving the zone unchanged.
        if (requestCode == 11) {
            try {
                 zone = data.getStringExtra("zone");
                zoneid = data.getStringExtra("zone_id");
                select_zone.setText(zone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 22) {
            // Any result other than RESULT_OK leaves the form as it was. A null address throws at
            // trim after the zone text has already been set, and the exception is caught.
            if (resultCode == RESULT_OK) {
                try {
                    zoneid = data.getStringExtra("zone_id");
                    zone = data.getStringExtra("zone");
                    adress = data.getStringExtra("adress_delivery");
                    adress_id = data.getStringExtra("address_id");
                    lat_delivery = data.getStringExtra("lat_delivery");
                    lng_delivery = data.getStringExtra("lng_delivery");
                    select_zone.setText(zone);
                    current_loc.setText(adress.trim());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when endTime is not earlier than extendendTime by hour and minute, and
     * shows the warning otherwise.
     */
    private boolean isTimeValid() {
        boolean ischeck=false;
        try {
            // Together the four branches reject every end time earlier than extendendTime: 13:10
            // against 13:20 and 12:50 against 13:20 both warn, while 13:20 against 13:20 passes.
            if (Integer.parseInt(endTime.split(":")[0]) == Integer.parseInt(extendendTime.split(":")[0])
                    && Integer.parseInt(endTime.split(":")[1]) < Integer.parseInt(extendendTime.split(":")[1])) {
                Utils.showWarningErrorMessage(getString(R.string.warning),getString(R.string.extendtime_passed_warning),getString(R.string.ok),this);
            } else if (Integer.parseInt(endTime.split(":")[0]) < Integer.parseInt(extendendTime.split(":")[0])
                    && Integer.parseInt(endTime.split(":")[1]) < Integer.parseInt(extendendTime.split(":")[1])) {
                Utils.showWarningErrorMessage(getString(R.string.warning),getString(R.string.extendtime_passed_warning),getString(R.string.ok),this);
            } else if (Integer.parseInt(endTime.split(":")[0]) < Integer.parseInt(extendendTime.split(":")[0])
                    && Integer.parseInt(endTime.split(":")[1]) > Integer.parseInt(extendendTime.split(":")[1])) {
                Utils.showWarningErrorMessage(getString(R.string.warning),getString(R.string.extendtime_passed_warning),getString(R.string.ok),this);
            } else if (Integer.parseInt(endTime.split(":")[0]) < Integer.parseInt(extendendTime.split(":")[0])
                    && Integer.parseInt(endTime.split(":")[1]) == Integer.parseInt(extendendTime.split(":")[1])) {
                Utils.showWarningErrorMessage(getString(R.string.warning),getString(R.string.extendtime_passed_warning),getString(R.string.ok),this);
            }  else {
                ischeck=true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // A parse error or a null extendendTime is caught and returns false without showing a
        // warning.
        return ischeck;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Minutes from now until the given time of day (HH:mm:ss), today or, once it is more than 12
     * hours past, tomorrow.
     */
    public static int hoursAgo(String time) {
        long hoursdiff = 0;
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateCurrent = new Date();

            Calendar date = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Combines today's date with the given time. A parse failure is caught and returns 0,
            // which onSubmit_check treats as less than 30 minutes away.
            date.setTime(sdf.parse(dateFormat.format(dateCurrent) + " " + time));
            Calendar now = Calendar.getInstance();
            // A time more than 12 hours behind now is the next day's, so at 23:30 a start of 00:15
            // is 45 minutes ahead.
            if (now.getTimeInMillis() - date.getTimeInMillis() > 12 * 60 * 60 * 1000L) {
                date.add(Calendar.DATE, 1);
            }
            // Negative when the time passed less than 12 hours ago. Division truncates toward
            // zero, so 44m30s ahead gives 44.
            long diff = date.getTimeInMillis() - now.getTimeInMillis();
            long ss = diff / 1000;
            long mm = ss / 60;
            hoursdiff = mm;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The minute count fits easily in an int because the target time is never much more than a
        // day away from now.
        return ((int) hoursdiff);
    }


    /**
     * Minutes between two times of day (HH:mm:ss) taken on today's date, with an end earlier
     * than the start taken on the next day.
     */
    public static int hoursAgos(String startime,String endTime) {
        long hoursdiff = 0;
        try {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateCurrent = new Date();

            Calendar date = Calendar.getInstance();
            Calendar dateEnd = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Both times are placed on today's date first. A parse failure returns 0, which fails
            // the 60-minute check.
            date.setTime(sdf.parse(dateFormat.format(dateCurrent) + " " + startime));
            dateEnd.setTime(sdf.parse(dateFormat.format(dateCurrent) + " " + endTime));
            // Equal times are not pushed to the next day, so a start and end of 22:00:00 give 0.
            if (dateEnd.before(date)) {
                dateEnd.add(Calendar.DATE, 1);
            }
            // An end of 23:00:00 after a start of 22:00:00 gives 60. An end before the start is
            // counted on the next day.
            long diff = dateEnd.getTimeInMillis() - date.getTimeInMillis();
            long ss = diff / 1000;
            long mm = ss / 60;
            hoursdiff = mm;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ((int) hoursdiff);
    }


}
