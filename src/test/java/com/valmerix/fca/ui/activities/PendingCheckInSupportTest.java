package com.valmerix.fca.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.food.delivery.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.fca.GcmListenerService;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;

import courier.CourierServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The courier's pending orders and check-in screens and the support selection, against the courier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PendingCheckInSupportTest {

    private static CourierServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<ActivityController<?>> left = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = CourierServer.forTests();
    }

    @After
    public void leave() {
        pauseAll();
        for (ActivityController<?> controller : left) {
            controller.stop().destroy();
        }
    }

    @Test
    public void courierSeesPendingOrdersAndAcceptsOne() throws Exception {
        String order = "{\"restaurantId\":\"r01\",\"addressId\":\"a1\",\"paymentType\":\"COD\",\"orderItems\":"
                + "[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"1\",\"unitPrice\":\"8.50\"}]}";
        String id = call("POST", URLs.ORDER_URL, signIn("alice@example.com", "alice123"), order)
                .getAsJsonObject("results").get("_id").getAsString();
        String bob = signIn("bob@example.com", "bob123");

        Activity pending = open(PendingOrderActivity.class, null);
        RecyclerView list = pending.findViewById(R.id.pendingRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.pending_layout).performClick(); // newest first
        Intent open = shadowOf(pending).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("orderId"));

        Activity accept = open(AcceptOrderActivity.class, open);
        click(accept.findViewById(R.id.acceptbtn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(accept).peekNextStartedActivity() != null);
        assertEquals(PendingOrderActivity.class.getName(), shadowOf(accept).getNextStartedActivity().getComponent().getClassName());
        JsonObject accepted = call("GET", URLs.ORDER_URL + "/" + id, bob, null).getAsJsonObject("order");
        assertEquals("c1", accepted.get("courierId").getAsString());
        assertEquals("Pending Verification", accepted.get("orderStatus").getAsString());
    }

    /** Carol checks in towards Alice's zone, notifies her; Alice's offer push is listed and leads to that check-in's restaurants. */
    @Test
    public void checkInNotifiesCustomersWhoseOfferLeadsToItsRestaurants() throws Exception {
        call("POST", URLs.USER_CHECKIN_SAVE, signIn("alice@example.com", "alice123"),
                "{\"addressId\":\"a1\",\"prfferedIntime\":\"2026-01-01T18:00:00.0000\",\"PreferredOuttime\":\"2026-01-01T19:00:00.0000\"}");
        String carol = signIn("carol@example.com", "carol123");
        call("POST", URLs.COURIER_CHECK_IN, carol, "{\"zoneId\":\"z2\",\"wheretoZoneId\":\"z1\",\"courierETAtime\":\"30 min\",\"restaurants\":[{\"id\":\"r02\"}]}");

        // with a check-in already made, GO opens the customer list for it
        Activity checkIn = open(CheckInCourierActivity.class, null);
        await(() -> !checkIn.findViewById(R.id.select_zone).isEnabled());
        click(checkIn.findViewById(R.id.go));
        Intent customers = shadowOf(checkIn).getNextStartedActivity();
        String checkInId = customers.getStringExtra("check_id");

        Activity custmerList = open(CustmerListActivity.class, customers);
        click(custmerList.findViewById(R.id.notifyBtn));
        assertEquals(custmerList.getString(R.string.select_customer), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        RecyclerView list = custmerList.findViewById(R.id.customerRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            row(list, i).findViewById(R.id.select_tick).performClick();
        }
        int before = server.pushes("u1").size();
        click(custmerList.findViewById(R.id.notifyBtn));
        await(() -> server.pushes("u1").size() > before);
        List<JsonObject> pushes = server.pushes("u1");
        JsonObject push = pushes.get(pushes.size() - 1);
        assertEquals("checkInnotification", push.get("pushType").getAsString());

        // Alice's device gets the push
        String alice = signIn("alice@example.com", "alice123");
        Bundle data = new Bundle();
        data.putString("message", push.get("message").getAsString());
        data.putString("pushType", push.get("pushType").getAsString());
        data.putString("pushParameters", push.get("pushParameters").toString());
        Robolectric.buildService(GcmListenerService.class).create().get().onMessageReceived("sender", data);

        Activity offers = open(RestrauntOfferChkinsActivity.class, null);
        RecyclerView offerList = offers.findViewById(R.id.offerRecyclerView);
        row(offerList, offerList.getAdapter().getItemCount() - 1).findViewById(R.id.view_btn).performClick();
        Intent restaurants = shadowOf(offers).getNextStartedActivity();
        assertEquals(RestaurantListingActivity.class.getName(), restaurants.getComponent().getClassName());
        assertEquals(checkInId, restaurants.getStringExtra("checkInid"));
        assertEquals(push.getAsJsonObject("pushParameters").get("userCheckInId").getAsString(), restaurants.getStringExtra("userCheckInId"));

        Activity listing = open(RestaurantListingActivity.class, restaurants);
        RecyclerView grid = listing.findViewById(R.id.restaurantRecyclerView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(call("POST", URLs.RESTRAUANT_LIST_BYCHECK_ID + checkInId, alice, "{\"userId\":\"u1\"}").getAsJsonArray("restaurants").size(),
                grid.getAdapter().getItemCount());
    }

    @Test
    public void supportSelectionLeadsToANewTicketInTheList() throws Exception {
        String alice = signIn("alice@example.com", "alice123");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SupportSelectionActivity.class).putExtra("from", "acc");
        Activity selection = open(SupportSelectionActivity.class, start);
        click(selection.findViewById(R.id.emailLay));
        assertEquals(Activity.RESULT_OK, shadowOf(selection).getResultCode());

        Activity queries = open(QueryActivity.class, shadowOf(selection).getNextStartedActivity());
        click(queries.findViewById(R.id.add_query));
        Activity help = open(HelpSupportActivity.class, shadowOf(queries).getNextStartedActivity());
        Spinner type = help.findViewById(R.id.type);
        await(() -> type.getAdapter() != null);
        type.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) help.findViewById(R.id.title_txt)).setText("Late delivery");
        ((TextView) help.findViewById(R.id.desc)).setText("The order came an hour late");
        click(help.findViewById(R.id.update_support));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && help.getString(R.string.message_sent_successfully).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity listed = open(QueryActivity.class, shadowOf(help).getNextStartedActivity());
        RecyclerView tickets = listed.findViewById(R.id.queryRecyclerView);
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() > 0);
        JsonObject mine = call("GET", URLs.GET_QUERY + "u1", alice, null);
        assertEquals(mine.getAsJsonArray("supports").size(), tickets.getAdapter().getItemCount());
        assertTrue(mine.toString().contains("Late delivery"));
    }

    /** Opens a screen as the one before it is left: that one stops getting events; all are destroyed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        pauseAll();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void pauseAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause();
        }
        left.addAll(opened);
        opened.clear();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Keeps the session as the login screen does. */
    private static String signIn(String email, String password) throws Exception {
        JsonObject user = call("POST", URLs.LOGIN_URL, null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject("user");
        PreferenceConnector prefs = PreferenceConnector.getInstance(RuntimeEnvironment.getApplication());
        prefs.savePreferences("userId", user.get("id").getAsString());
        prefs.savePreferences("username", user.get("name").getAsString());
        prefs.savePreferences("x-access-token", user.get("token").getAsString());
        return user.get("token").getAsString();
    }

    private static JsonObject call(String method, String url, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("x-access-token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
