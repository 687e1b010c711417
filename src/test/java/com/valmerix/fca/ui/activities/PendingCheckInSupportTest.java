/*
 * Covers two courier flows against the rule's server. In the first, a courier takes a pending
 * order through PendingOrderActivity and AcceptOrderActivity. In the second, a courier check-in
 * notifies selected customers, and the offer push one of them receives leads to the check-in's
 * restaurants. Data is seeded with CourierSide.call using the token signIn returns for each
 * account, and screens are opened through the rule's open. Each started Intent is read from the
 * shadows and passed to the next screen, and server state and recorded pushes are checked after
 * each action.
 */
package com.valmerix.fca.ui.activities;

import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.call;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.row;
import static com.valmerix.fca.jobs.CourierSide.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.food.delivery.R;
import com.google.gson.JsonObject;
import com.valmerix.fca.GcmListenerService;
import com.valmerix.fca.data.chat.RestListingTable;
import com.valmerix.fca.jobs.CourierSide;
import com.valmerix.fca.model.GalleryModel;
import com.valmerix.fca.utils.URLs;

import courier.CourierServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The courier's pending orders and notifying the customers of a check-in: screens and branches no job test (jobs/) reaches. */
@RunWith(RobolectricTestRunner.class)
public class PendingCheckInSupportTest {

    /**
     * Holds the server whose orders and recorded pushes the tests read back.
     */
    @Rule
    public final CourierSide screens = new CourierSide();

    /** PendingOrderActivity and AcceptOrderActivity, which the middle tab's pending-orders button leads to (no job test takes it). */
    @Test
    public void courierSeesPendingOrdersAndAcceptsOne() throws Exception {
        // A one-item order placed by a customer directly on the server.
        String order = "{\"restaurantId\":\"r01\",\"addressId\":\"a1\",\"paymentType\":\"COD\",\"orderItems\":"
                + "[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"1\",\"unitPrice\":\"8.50\"}]}";
        JsonObject placed = call("POST", URLs.ORDER_URL, signIn("alice@example.com", "alice123"), order).getAsJsonObject("results");
        String id = placed.get("_id").getAsString();
        // The courier's token, used afterwards only to read the order back.
        String bob = signIn("bob@example.com", "bob123");

        Activity pending = screens.open(PendingOrderActivity.class, null);
        RecyclerView list = pending.findViewById(R.id.pendingRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.pending_layout).performClick(); // newest first
        Intent open = shadowOf(pending).getNextStartedActivity();
        assertEquals(id, open.getStringExtra("orderId"));
        assertEquals(placed.get("menuImage0").getAsString(), open.getStringExtra("image_url")); // zoomed by restaurantImg

        Activity accept = screens.open(AcceptOrderActivity.class, open);
        click(accept.findViewById(R.id.restaurantImg));
        // Consumes the first zoom Intent so the next call returns the one from the second tap.
        shadowOf(accept).getNextStartedActivity();
        click(accept.findViewById(R.id.restaurantImg)); // a second look shows the one picture again, not twice
        // Unchecked cast of the extra to the list type the zoom screen receives.
        List<GalleryModel> zoomed = (List<GalleryModel>) shadowOf(accept).getNextStartedActivity().getSerializableExtra("zoom_list");
        assertEquals(1, zoomed.size());
        assertEquals(placed.get("menuImage0").getAsString(), zoomed.get(0).getImagePath());
        click(accept.findViewById(R.id.acceptbtn));
        // Confirms the accept prompt through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the Intent queued, so the next line's get still returns it.
        await(() -> shadowOf(accept).peekNextStartedActivity() != null);
        assertEquals(PendingOrderActivity.class.getName(), shadowOf(accept).getNextStartedActivity().getComponent().getClassName());
        JsonObject accepted = call("GET", URLs.ORDER_URL + "/" + id, bob, null).getAsJsonObject("order");
        // The server must show the order assigned to courier c1 and moved to Pending Verification.
        assertEquals("c1", accepted.get("courierId").getAsString());
        assertEquals("Pending Verification", accepted.get("orderStatus").getAsString());
    }

    /**
     * Carol checks in towards Alice's zone, notifies her and the last of a list longer than the screen (the job
     * test stops at the customer list); Alice's offer push is listed and leads to that check-in's restaurants.
     */
    @Test
    public void checkInNotifiesCustomersWhoseOfferLeadsToItsRestaurants() throws Exception {
        // One window body is reused for every customer check-in below.
        String window = "{\"addressId\":\"a1\",\"prfferedIntime\":\"2026-01-01T18:00:00.0000\",\"PreferredOuttime\":\"2026-01-01T19:00:00.0000\"}";
        call("POST", URLs.USER_CHECKIN_SAVE, signIn("alice@example.com", "alice123"), window);
        call("POST", URLs.USER_CHECKIN_SAVE, signIn("dan@example.com", "dan123"), window);
        List<String> others = new ArrayList<>(); // after Alice and Dan, more than fit on the screen
        for (int i = 0; i < 8; i++) {
            // nanoTime keeps each email unique, so sign-up does not collide with accounts made
            // earlier on the same server.
            String email = "guy" + i + System.nanoTime() + "@example.com";
            // Each new user id is kept to look up that account's pushes afterwards.
            others.add(call("POST", URLs.SIGNUP_URL, null, "{\"name\":\"Guy Ma\",\"email\":\"" + email + "\",\"password\":\"guy123\",\"regionId\":\"reg1\"}")
                    .get("userId").getAsString());
            call("POST", URLs.USER_CHECKIN_SAVE, signIn(email, "guy123"), window);
        }
        String carol = signIn("carol@example.com", "carol123");
        // The courier checks in from zone z2 towards z1 with one restaurant.
        call("POST", URLs.COURIER_CHECK_IN, carol, "{\"zoneId\":\"z2\",\"wheretoZoneId\":\"z1\",\"courierETAtime\":\"30 min\",\"restaurants\":[{\"id\":\"r02\"}]}");

        // with a check-in already made, GO opens the customer list for it
        Activity checkIn = screens.open(CheckInCourierActivity.class, null);
        // The zone picker turning disabled is the sign the existing check-in has loaded; GO is
        // pressed only after it.
        await(() -> !checkIn.findViewById(R.id.select_zone).isEnabled());
        click(checkIn.findViewById(R.id.go));
        Intent customers = shadowOf(checkIn).getNextStartedActivity();
        // Kept to compare with the offer's extras and the restaurant request at the end.
        String checkInId = customers.getStringExtra("check_id");

        Activity custmerList = screens.open(CustmerListActivity.class, customers);
        // Notifying with nobody ticked is refused with a dialog.
        click(custmerList.findViewById(R.id.notifyBtn));
        assertEquals(custmerList.getString(R.string.select_customer), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        RecyclerView list = custmerList.findViewById(R.id.customerRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Index of the final customer, whose row is reached only after scrolling.
        int last = list.getAdapter().getItemCount() - 1;
        click(row(list, 0).findViewById(R.id.select_tick)); // Alice
        click(row(list, 1).findViewById(R.id.select_tick)); // Dan
        click(row(list, last).findViewById(R.id.select_tick)); // the last customer, on a reused row
        click(row(list, 1).findViewById(R.id.select_tick)); // Dan unticked
        // Every row is checked: only the first and last stay ticked, so the tick follows the
        // customer rather than a recycled row view.
        for (int i = 0; i <= last; i++) {
            assertEquals("row " + i, i == 0 || i == last, ((CheckBox) row(list, i).findViewById(R.id.select_tick)).isChecked());
        }
        CourierServer server = screens.server;
        // Counting pushes first lets the wait detect the new one whatever earlier tests left
        // behind.
        int before = server.pushes("u1").size();
        click(custmerList.findViewById(R.id.notifyBtn));
        await(() -> server.pushes("u1").size() > before);
        List<JsonObject> pushes = server.pushes("u1");
        // The newest push is last in the list.
        JsonObject push = pushes.get(pushes.size() - 1);
        assertEquals("checkInnotification", push.get("pushType").getAsString());
        // u2 was unticked again and receives nothing.
        assertEquals(0, server.pushes("u2").size());
        for (int i = 0; i < others.size(); i++) {
            // Of the extra customers only the last, the one ticked, gets exactly one push.
            assertEquals(i == others.size() - 1 ? 1 : 0, server.pushes(others.get(i)).size());
        }

        // Alice's device gets the push
        String alice = signIn("alice@example.com", "alice123");
        Bundle data = new Bundle();
        data.putString("message", push.get("message").getAsString());
        data.putString("pushType", push.get("pushType").getAsString());
        // pushParameters goes in as JSON text, in the form the push payload holds it.
        data.putString("pushParameters", push.get("pushParameters").toString());
        // The service is created and handed the message directly, as a device receiving the push
        // would be.
        Robolectric.buildService(GcmListenerService.class).create().get().onMessageReceived("sender", data);

        // an offer from an hour ago, listed below the fresh one: each row's View answers by its own time
        String old = String.valueOf(System.currentTimeMillis() - 3600000);
        RestListingTable.getInstance().write("9", "old offer", "", "checkInnotification", "old", old, "Bob", "c1", "9", "old", "Zone 2", "1");
        Activity offers = screens.open(RestrauntOfferChkinsActivity.class, null);
        RecyclerView offerList = offers.findViewById(R.id.offerRecyclerView);
        // The older offer is listed second; viewing it is refused as expired.
        click(row(offerList, 1).findViewById(R.id.view_btn));
        assertEquals(offers.getString(R.string.expired_seesion), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The fresh offer opens the restaurant listing carrying its timestamp, check-in id and
        // customer check-in id.
        click(row(offerList, 0).findViewById(R.id.view_btn));
        Intent restaurants = shadowOf(offers).getNextStartedActivity();
        assertEquals(RestaurantListingActivity.class.getName(), restaurants.getComponent().getClassName());
        assertEquals(push.getAsJsonObject("pushParameters").get("timestamp").getAsString(), restaurants.getStringExtra("timestamp"));
        assertEquals(checkInId, restaurants.getStringExtra("checkInid"));
        assertEquals(push.getAsJsonObject("pushParameters").get("userCheckInId").getAsString(), restaurants.getStringExtra("userCheckInId"));

        Activity listing = screens.open(RestaurantListingActivity.class, restaurants);
        RecyclerView grid = listing.findViewById(R.id.restaurantRecyclerView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The grid must list as many restaurants as the server returns for this check-in and user.
        assertEquals(call("POST", URLs.RESTRAUANT_LIST_BYCHECK_ID + checkInId, alice, "{\"userId\":\"u1\"}").getAsJsonArray("restaurants").size(),
                grid.getAdapter().getItemCount());
    }
}
