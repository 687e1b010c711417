/*
 * Drives the courier app's background work under Robolectric: push handling in GcmListenerService,
 * the order-acceptance timer in TimerService and the update prompt raised through
 * UpdateAppService. Each test reaches the server through the CourierSide rule and its static
 * helpers, such as call, signIn and orderOfferedToBob, and reads the app's state through prefs().
 * The push test registers and logs in first, so the server holds the device id before an order is
 * offered. Later pushes go straight into one service instance through deliver, which builds the
 * Bundle that a device push carries.
 */
package com.valmerix.fca.jobs;

import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.call;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.orderOfferedToBob;
import static com.valmerix.fca.jobs.CourierSide.prefs;
import static com.valmerix.fca.jobs.CourierSide.signIn;
import static com.valmerix.fca.jobs.CourierSide.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.food.delivery.R;
import com.google.firebase.database.InMemoryDatabase;
import com.google.gson.JsonObject;
import com.valmerix.fca.GcmListenerService;
import com.valmerix.fca.RegistrationIntentService;
import com.valmerix.fca.data.chat.NotificationModel;
import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.data.chat.RestListingTable;
import com.valmerix.fca.services.TimerService;
import com.valmerix.fca.services.UpdateAppService;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.NotificationActivity;
import com.valmerix.fca.ui.activities.RestrauntOfferChkinsActivity;
import com.valmerix.fca.ui.activities.UpdateAppDialogActivity;
import com.valmerix.fca.utils.URLs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pushes, the order timer and the app update: the courier app's background jobs, against the courier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The rule gives each test its screens and the server whose recorded pushes and device ids the
     * asserts read.
     */
    @Rule
    public final CourierSide screens = new CourierSide();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Bob's device registers, logs in with its id, then gets each kind of push the app handles. */
    @Test
    public void pushesAreCountedStoredAndOpenTheirScreens() throws Exception {
        LoginActivity login = screens.open(LoginActivity.class, new Intent());
        // Opening the login screen only records a start of the registration service, so the test
        // takes that intent and runs the service itself.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        // Running the recorded start lets the service save the registration id, and the await
        // below polls that preference until it is non-empty.
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        await(() -> !prefs().loadSavedPreferences("registeration_id", "").isEmpty());
        ((TextView) login.findViewById(R.id.nameEdTxt)).setText("bob@example.com");
        ((TextView) login.findViewById(R.id.passwordEdTxt)).setText("bob123");
        // The terms box is ticked before login, because the login screen refuses unticked terms
        // (see UserJobsTest's login checks).
        click(login.findViewById(R.id.checkboxImg));
        click(login.findViewById(R.id.loginBtn));
        await(login::isFinishing);
        // The server must hold the same id the device saved under registeration_id, since that id
        // is what the offer push for c1 is addressed to.
        assertEquals(prefs().loadSavedPreferences("registeration_id", ""), screens.server.deviceId("c1"));

        String orderId = orderOfferedToBob();
        List<JsonObject> bobs = screens.server.pushes("c1");
        // The newest push recorded for c1 is the offer made just above, and its message and
        // parameters are replayed to the device in the loop.
        JsonObject offer = bobs.get(bobs.size() - 1);
        assertEquals("addorderCourier", offer.get("pushType").getAsString());
        // The shadow ActivityManager reports MainTabActivity as the front task for every delivery
        // in the loop below.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, MainTabActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));

        // Most push types get this order payload; only checkInnotification gets the check-in
        // payload.
        String order = "{\"orderId\":\"" + orderId + "\",\"orderNo\":\"1001\"}";
        String checkIn = "{\"checkInId\":\"k1\",\"courierId\":\"c2\",\"courierName\":\"Carol Ng\",\"userCheckInId\":\"k2\",\"timestamp\":\"1\",\"zoneName\":\"Downtown\",\"restaurantCount\":\"1\"}";
        // Maps each push type to the screen its notification must open. HashMap iteration order is
        // unspecified, so each pass reads the count afresh and clears broadcasts and notifications
        // before it delivers.
        Map<String, Class<?>> targets = new HashMap<>();
        targets.put("addorderCourier", MainTabActivity.class);
        targets.put("chatnotify", ChatDetailActivity.class);
        targets.put("courierAccecpted", NotificationActivity.class);
        targets.put("courierRejected", NotificationActivity.class);
        targets.put("confirmOrder", MainTabActivity.class);
        targets.put("orderArrivalnotification", MainTabActivity.class);
        targets.put("checkInnotification", RestrauntOfferChkinsActivity.class);
        GcmListenerService gcm = Robolectric.buildService(GcmListenerService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Map.Entry<String, Class<?>> push : targets.entrySet()) {
            String type = push.getKey();
            int count = prefs().loadSavedPreferences("noti_count", 0);
            shadowOf(app).clearBroadcastIntents();
            notifications.cancelAll();
            // The offer is replayed with the server's own message and parameters, while every
            // other type uses its type name as the message.
            deliver(gcm, type.equals("addorderCourier") ? offer.get("message").getAsString() : type, type,
                    type.equals("addorderCourier") ? offer.get("pushParameters").toString() : type.equals("checkInnotification") ? checkIn : order);

            // Each handled push raises noti_count by exactly one: a count of 3 before the delivery
            // must read 4 after it.
            assertEquals(type, count + 1, prefs().loadSavedPreferences("noti_count", 0));
            assertEquals("com.pycitup.BroadcastReceiver", shadowOf(app).getBroadcastIntents().get(0).getAction());
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            // getSavedIntent unwraps the PendingIntent behind the shown notification, which gives
            // the screen a tap would open.
            Intent target = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals(type, push.getValue().getName(), target.getComponent().getClassName());
            List<NotificationModel> rows = Notificationtable.getInstance().getChats();
            // The newest row of the notification table must carry the type just delivered.
            assertEquals(type, rows.get(rows.size() - 1).getType());
        }
        // The registration start was consumed earlier, so the next recorded service start is the
        // timer that one of the pushes started for the offered order.
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());
        assertEquals(orderId, timer.getStringExtra("order_id"));
        // The checkInnotification payload is stored in RestListingTable under its checkInId.
        assertEquals("k1", RestListingTable.getInstance().getChats().get(0).getCheckin_id());

        // With noti_on false, a push must leave both the count and the number of shown
        // notifications unchanged.
        prefs().savePreferences("noti_on", false);
        int count = prefs().loadSavedPreferences("noti_count", 0);
        int shown = shadowOf(notifications).size();
        deliver(gcm, "Order No: 1001 was confirmed", "confirmOrder", order);
        assertEquals(count, prefs().loadSavedPreferences("noti_count", 0));
        assertEquals(shown, shadowOf(notifications).size());
    }

    /** An order offered to Bob and left unanswered goes back to the customer when the timer ends. */
    @Test
    public void timerUnassignsAnOrderNotAcceptedInTime() throws Exception {
        String orderId = orderOfferedToBob();
        String bob = signIn("bob@example.com", "bob123");
        Intent start = new Intent(app, TimerService.class).putExtra("order_id", orderId);
        // Starts the timer for the offered order; the looper's fake clock then drives it.
        Robolectric.buildService(TimerService.class, start).create().startCommand(0, 1);
        // At 179 seconds the order still waits for acceptance. Two more seconds (181 in all) pass
        // the limit, so the limit lies between those two values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
        assertEquals("Pending Acceptance", call("GET", URLs.ORDER_URL + "/" + orderId, bob, null).getAsJsonObject("order").get("orderStatus").getAsString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // When the timer ends, it starts MainTabActivity with from=courier, and the server reverts
        // the order to Pending.
        assertEquals("courier", started(MainTabActivity.class).getStringExtra("from"));
        JsonObject order = call("GET", URLs.ORDER_URL + "/" + orderId, bob, null).getAsJsonObject("order");
        assertEquals("Pending", order.get("orderStatus").getAsString());
    }

    /** A new version in the realtime database brings up the update dialog, whose button opens the store. */
    @Test
    public void newVersionAsksForTheUpdate() throws Exception {
        // Signs in before the home screen is opened; the update check is made from the home
        // screen.
        signIn("bob@example.com", "bob123");
        Map<String, Object> version = new HashMap<>();
        version.put("version", "2.0");
        version.put("url", "https://store.example.com/app");
        version.put("mode", "test");
        version.put("updates", "Faster ordering");
        version.put("chinese", "更快的下单");
        // Writes the version record under EATA-ANDROID, which the realtime database listener reads
        // when the home screen opens.
        InMemoryDatabase.get().write("EATA-ANDROID", version);

        screens.open(MainTabActivity.class, new Intent());
        // Idling lets the database callback run and start its services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        // The home screen may start other services first, so the loop skips recorded starts until
        // it finds UpdateAppService.
        while (service != null && !service.getComponent().getClassName().equals(UpdateAppService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 1);
        // The service starts the dialog activity, and started() returns that intent so the screen
        // can be opened with it.
        Activity update = screens.open(UpdateAppDialogActivity.class, started(UpdateAppDialogActivity.class));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without a language preference, the dialog shows the updates field.
        assertEquals("Faster ordering", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        click(dialog.findViewById(R.id.storeBtn));
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example.com/app", store.getDataString());

        prefs().savePreferences("language", "chinese");
        // Reuses the service intent's extras with mode overridden to live. With language set to
        // chinese, the dialog shows the chinese field, and the store button opens a link ending in
        // the app's package details.
        screens.open(UpdateAppDialogActivity.class, new Intent().putExtras(service).putExtra("mode", "live"));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("更快的下单", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        click(dialog.findViewById(R.id.storeBtn));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("details?id=com.food.delivery"));
    }

    /**
     * Builds the Bundle with the three keys the service reads and hands it to the same service
     * instance each time.
     */
    private static void deliver(GcmListenerService gcm, String message, String type, String parameters) {
        Bundle data = new Bundle();
        data.putString("message", message);
        data.putString("pushType", type);
        data.putString("pushParameters", parameters);
        gcm.onMessageReceived("sender", data);
    }
}
