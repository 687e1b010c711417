/*
 * Runs a countdown started by the service intent and acts when it ends. The "from" extra picks the
 * mode: "ten" gives a 30-second timer that posts that string on the default EventBus. Any other
 * value gives a 180-second timer that sends a system unassign request for the "order_id" extra.
 * When that request answers through data, the service stops and opens MainTabActivity.
 */
package com.valmerix.fca.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.PostWebservice;
import com.food.delivery.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class TimerService extends Service implements PostWebservice.Datasend {
    MyCountDownTimer myCountDownTimer;
    /**
     * Mode read from the start intent; it is set to an empty string when absent, so the
     * equalsIgnoreCase checks never see null.
     */
    String from;
    private String order_id;

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart( Intent intent, int startId) {
        super.onStart(intent, startId);
        try {
            from = (String) intent.getStringExtra("from");
            if (from == null)
                from = "";
            order_id = intent.getStringExtra("order_id");
        } catch (Exception e) {
            // If reading the extras throws, for example on a null intent, the mode falls back to
            // the 180-second path.
            from = "";
        }
        // Cancelling first makes a repeated start restart the countdown instead of leaving two
        // timers running.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        // Durations are in milliseconds with one-second ticks: 30000 is 30 seconds for "ten", and
        // 180000 is three minutes otherwise.
        if (from.equalsIgnoreCase("ten")) {
            myCountDownTimer = new MyCountDownTimer(30000, 1000);
            myCountDownTimer.start();
        } else {
            myCountDownTimer = new MyCountDownTimer(180000, 1000);
            myCountDownTimer.start();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            if (from.equalsIgnoreCase("ten")) {
                EventBus.getDefault().post(from);
            } else {
                setCancelRequest();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds left; for example, 29500 ms logs 29.
            int progress = (int) (millisUntilFinished / 1000);
            Log.e("GOOGLE0", "" + progress);
        }
    }


    private void setCancelRequest() {

        // The order id is appended to the unassign URL, and this service receives the reply
        // through data.
        PostWebservice cancel_order = new PostWebservice(URLs.SYSTEM_UNASSIGN_ORDER + order_id, getInputJson(), getApplicationContext(), "system_unassign_api", getString(R.string.cancelling_order), TimerService.this, false);
        ApplicationController.getInstance().addToRequestQueue(cancel_order.getStringRequest(), "system_unassign_api");

    }

    /**
     * Sends the saved courier id and name, each defaulting to an empty string, plus an empty
     * modifiedBy; returns null if building the map throws.
     */
    private Map<String, String> getInputJson() {
        Map<String, String> params = null;
        try {
            params = new HashMap<String, String>();
            params.put("courierId", PreferenceConnector.getInstance(this).loadSavedPreferences("userId", ""));
            params.put("courierName", PreferenceConnector.getInstance(this).loadSavedPreferences("username", ""));
            params.put("modifiedBy", "");
        } catch (Exception e) {
            e.printStackTrace();
            params = null;
        }
        return params;
    }

    @Override
    public void data(String save_avai) {
        // Stops this service before launching the tab screen with from set to courier.
        stopService(new Intent(getApplicationContext(), TimerService.class));
        Intent intent = new Intent(getApplicationContext(), MainTabActivity.class);
        intent.putExtra("from", "courier");
        // A new-task flag is required when starting an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
