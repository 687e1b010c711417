package com.valmerix.fca.webservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.Request;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.LoginModel;
import com.valmerix.fca.model.StatusModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;

import courier.CourierServer;
import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The courier app's calls, through its own webservice classes and URLs, against the courier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourierBackendTest {

    private Activity activity;
    private final List<Object> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        CourierServer.forTests();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(LoginModel model) {
        events.add(model);
    }

    public void onEvent(SubmitOrderModel model) {
        events.add(model);
    }

    public void onEvent(StatusModel model) {
        events.add(model);
    }

    public void onEvent(String message) {
        events.add(message);
    }

    private Object send(Request<?> request, String tag) throws InterruptedException {
        events.clear();
        ApplicationController.getInstance().addToRequestQueue(request, tag);
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, events.size());
        return events.get(0);
    }

    /** Logs in as LoginActivity does and keeps the session as it does. */
    private LoginModel login(String email, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("username", email);
        params.put("password", password);
        params.put("deviceType", "android");
        params.put("deviceId", "");
        params.put("udId", "test");
        params.put("language", "English");
        LoginModel login = (LoginModel) send(new PostWebservice(URLs.LOGIN_URL, params, activity, "login_api", "").getStringRequest(), "login_api");
        if (login.getStatus().equalsIgnoreCase("success")) {
            PreferenceConnector.getInstance(activity).savePreferences("userId", login.getUser().getId());
            PreferenceConnector.getInstance(activity).savePreferences("x-access-token", login.getUser().getToken());
        }
        return login;
    }

    private Object post(String url, Map<String, String> params, String tag) throws InterruptedException {
        return send(new PostWebservice(url, params, activity, tag, "").getStringRequest(), tag);
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void loginNeedsTheRightPassword() throws Exception {
        assertEquals("118", login("alice@example.com", "wrong").getMessageCode());
        assertEquals("119", login("nobody@example.com", "alice123").getMessageCode());

        LoginModel ok = login("Alice@example.com", "alice123");
        assertEquals("success", ok.getStatus());
        assertEquals("u1", ok.getUser().getId());
        assertEquals("reg1", ok.getUser().getRegionId());
        assertFalse(ok.getUser().getToken().isEmpty());
    }

    @Test
    public void orderIsConfirmedOnlyAfterBothVerified() throws Exception {
        login("alice@example.com", "alice123");
        JSONObject item = new JSONObject().put("itemId", "m1").put("itemName", "Fried Rice").put("quantity", "2").put("unitPrice", "8.50");
        JSONObject body = new JSONObject().put("userId", "u1").put("restaurantId", "r01").put("addressId", "a1")
                .put("tipAmount", "2").put("paymentType", "COD").put("orderItems", new JSONArray().put(item));
        SubmitOrderModel created = (SubmitOrderModel) send(new PostWebservice(URLs.ORDER_URL, body, activity, "order_api", "").getStringRequest(), "order_api");
        assertEquals("success", created.getStatus());
        String id = created.getResults().get_id();

        JSONObject couriers = new JSONObject().put("couriers", new JSONArray().put(new JSONObject().put("id", "c1").put("name", "Bob Chan").put("modifiedBy", "")));
        assertEquals("Order courier(s) added successfully",
                send(new PostWebservice(URLs.ADDCOURIER_FOR_ORDER + id, couriers, activity, "addcourier_for_order_api", "").getStringRequest(), "addcourier_for_order_api"));

        // the server takes the caller from the token, not from the body
        StatusModel byCustomer = (StatusModel) post(URLs.ACCEPT_ORDER_BYCOURIER + id, map("courierId", "c1", "courierName", "Bob Chan", "modifiedBy", ""), "accept_order_courier_api");
        assertEquals("This order is no longer available", byCustomer.getMessage());

        login("bob@example.com", "bob123");
        StatusModel accepted = (StatusModel) post(URLs.ACCEPT_ORDER_BYCOURIER + id, map("courierId", "c1", "courierName", "Bob Chan", "modifiedBy", ""), "accept_order_courier_api");
        assertEquals("You have accepted order successfully", accepted.getMessage());
        post(URLs.VERIFIED_ORDER, map("orderId", id, "verifiedBy", "c1", "verifyType", "Courier", "verifiedValue", "1"), "verified_order_api");

        login("alice@example.com", "alice123");
        String early = (String) post(URLs.ORDER_STATUS_CHANGE + id, map("status", "Paid"), "order_status_api");
        assertTrue(early, early.startsWith("Cannot change status"));
        post(URLs.VERIFIED_ORDER, map("orderId", id, "verifiedBy", "u1", "verifyType", "User", "verifiedValue", "2"), "verified_order_api");
        assertEquals("Order status updated successfully", post(URLs.ORDER_STATUS_CHANGE + id, map("status", "Paid"), "order_status_api"));
    }
}
