/*
 * Exercises user order screens by driving them directly, seeding server data through the app's own
 * request path. Before each test logIn posts a login through PostWebservice and the Volley queue
 * of ApplicationController and waits on the EventBus for the parsed reply. It then stores the user
 * id, token, region and a "choose" value of User in preferences, which the screens built later
 * read. send is the single way requests are made here: it registers the test on the bus, clears
 * reply, queues the request and polls until one of the onEvent methods fills reply. offeredOrder
 * and ordersTab build on send and Robolectric to give the detail and payment tests an order in a
 * known state.
 */
package com.valmerix.fca.ui.activities;

import static com.food.delivery.ui.CanteenApp.text;
import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.food.delivery.R;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.jobs.CourierSide;
import com.valmerix.fca.model.DealsModel;
import com.valmerix.fca.model.LoginModel;
import com.valmerix.fca.model.OrderListModel;
import com.valmerix.fca.model.SubmitOrderModel;
import com.valmerix.fca.ui.fragments.CustomMenuFragment;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.PostWebservice;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's order screens where no job test (jobs/) goes: the order screen's self-entered items, its
 * simple menu and card fee, the detail screen of an order still waiting for a courier (OrderDetailActivity),
 * and a card payment, which the stand-in-less Stripe refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {

    /**
     * Supplies the server the requests reach; the detail test also uses CourierSide's static call
     * to query it directly.
     */
    @Rule
    public final CourierSide screens = new CourierSide();

    /**
     * A bare Activity used only as the Context for PostWebservice and PreferenceConnector.
     */
    private Activity host;
    /**
     * Holds the event that ended the current send; null means no reply has arrived yet.
     */
    private Object reply;

    @Before
    public void logIn() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("username", "alice@example.com");
        params.put("password", "alice123");
        params.put("deviceType", "android");
        params.put("deviceId", "");
        params.put("udId", "test");
        params.put("language", "English");
        // The cast expects a LoginModel; if a String event arrives instead, it throws
        // ClassCastException and the setup fails.
        LoginModel login = (LoginModel) send(new PostWebservice(URLs.LOGIN_URL, params, host, "login_api", "").getStringRequest(), "login_api");
        PreferenceConnector prefs = PreferenceConnector.getInstance(host);
        prefs.savePreferences("userId", login.getUser().getId());
        prefs.savePreferences("x-access-token", login.getUser().getToken());
        prefs.savePreferences("regionId", login.getUser().getRegionId());
        prefs.savePreferences("choose", "User");
    }

    /**
     * EventBus dispatches on the event's type to public methods named onEvent, so each handler
     * catches one reply type and all three write the same field.
     */
    public void onEvent(LoginModel model) {
        reply = model;
    }

    public void onEvent(SubmitOrderModel model) {
        reply = model;
    }

    /**
     * A String event also ends a wait; the caller's cast then decides whether that was the reply
     * it expected.
     */
    public void onEvent(String message) {
        reply = message;
    }

    private Object send(Request<?> request, String tag) throws InterruptedException {
        // Registered only for one request, so replies to other requests reach reply only during a
        // send.
        EventBus.getDefault().register(this);
        // Cleared before queueing so an earlier reply cannot satisfy this wait.
        reply = null;
        ApplicationController.getInstance().addToRequestQueue(request, tag);
        await(() -> reply != null);
        EventBus.getDefault().unregister(this);
        return reply;
    }

    /** Creates an order of r01 for the logged-in user and offers it to courier c1 ("Pending Acceptance"). */
    private String offeredOrder() throws Exception {
        // Quantity 2 at 8.50 gives the order an item total of 17.00, the value the detail test
        // starts from.
        JSONObject item = new JSONObject().put("itemId", "m1").put("itemName", "Fried Rice").put("quantity", "2").put("unitPrice", "8.50");
        JSONObject body = new JSONObject().put("userId", "u1").put("restaurantId", "r01").put("addressId", "a1")
                .put("tipAmount", "2").put("paymentType", "COD").put("orderItems", new JSONArray().put(item));
        // The new order's id is taken from the parsed reply's results.
        String id = ((SubmitOrderModel) send(new PostWebservice(URLs.ORDER_URL, body, host, "order_api", "").getStringRequest(), "order_api")).getResults().get_id();
        JSONObject couriers = new JSONObject().put("couriers", new JSONArray().put(new JSONObject().put("id", "c1").put("name", "Bob Chan").put("modifiedBy", "")));
        // The courier reply is awaited but not read; only the order id is returned.
        send(new PostWebservice(URLs.ADDCOURIER_FOR_ORDER + id, couriers, host, "addcourier_for_order_api", "").getStringRequest(), "addcourier_for_order_api");
        return id;
    }

    /** The user's orders tab, as MainTabActivity shows it. */
    private RecyclerView ordersTab() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("from", "order");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        RecyclerView orders = main.findViewById(R.id.order_list);
        // Returns only once the list has rows, so callers can read row 0 at once.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);
        return orders;
    }

    /** A self-entered item on the order screen's last tab joins the menu's in the totals; with no delivery address the order is not sent. */
    @Test
    public void selfEnteredItemAndNoDeliveryAddress() throws Exception {
        // as HowItWorkFragment starts it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RestaurantListingActivity.class).putExtra("deals_list", new ArrayList<DealsModel.Deal>());
        RestaurantListingActivity listing = Robolectric.buildActivity(RestaurantListingActivity.class, start).setup().get();
        RecyclerView restaurants = listing.findViewById(R.id.restaurantRecyclerView);
        await(() -> restaurants.getAdapter() != null && restaurants.getAdapter().getItemCount() > 0);
        int r01 = 0;
        // Walks the rows until one shows the wanted restaurant name; the index found is used for
        // the click below.
        while (!"Golden Wok".equals(((TextView) row(restaurants, r01).findViewById(R.id.restaurantNameTxtVw)).getText().toString())) {
            r01++;
        }
        // Clicking the row starts CreateOrderActivity, whose Intent is reused to build it with the
        // same extras.
        click(row(restaurants, r01).findViewById(R.id.restra_lay));
        Intent started = shadowOf(listing).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), started.getComponent().getClassName());

        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, started).setup().get();
        ViewPager tabs = order.findViewById(R.id.viewpager);
        // Waits for the pager's adapter and for the processing fee to read 1.50, which the totals
        // below include.
        await(() -> tabs.getAdapter() != null && text(order, R.id.processinFeeTxtVw).equals("$1.50"));
        // a menu item from the first tab ("Fried Rice", 8.50)
        ListView menu = tabs.getChildAt(0).findViewById(R.id.menuListVw);
        View row = menu.getChildAt(0);
        assertEquals("Fried Rice", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
        // One tap adds the 8.50 item once.
        click(row.findViewById(R.id.addBtn));
        // a self-entered item on the last tab
        tabs.setCurrentItem(tabs.getAdapter().getCount() - 1);
        // Idling the main looper lets the pager create the last page's fragment before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment custom = null;
        // Scans the fragment manager for a CustomMenuFragment; if several matched, the last one
        // found is used.
        for (Fragment f : order.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomMenuFragment) {
                custom = f;
            }
        }
        assertNotNull(custom);
        ((EditText) custom.getView().findViewById(R.id.itemNameEdtTw)).setText("Spring rolls");
        // a lone decimal point is warned about and adds nothing
        ((EditText) custom.getView().findViewById(R.id.priceEdtTw)).setText(".");
        // A lone point as price is refused, so this tap adds no row.
        click(custom.getView().findViewById(R.id.addLayout));
        ((EditText) custom.getView().findViewById(R.id.priceEdtTw)).setText("11.50");
        click(custom.getView().findViewById(R.id.addLayout));

        // Two rows, the menu item and the self-entered one, show the refused tap added nothing.
        assertEquals(2, ((ListView) order.findViewById(R.id.selfListVw)).getAdapter().getCount());
        // Worked totals: 8.50 + 11.50 = 20.00; adding 1.00 tax, the 2.00 tip and the 1.50 fee
        // gives 24.50.
        assertEquals("$20.00", text(order, R.id.totalTxtVw));
        assertEquals("$1.00", text(order, R.id.gst_tax));
        assertEquals("$2.00", text(order, R.id.tipTxtvw));
        assertEquals("$24.50", text(order, R.id.grandTotalTxtVw));

        // without a delivery address the order is not sent
        click(order.findViewById(R.id.submitBtn));
        // Read at once without awaiting, so the refusal needs no server reply.
        assertEquals(order.getString(R.string.select_delevery_add), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void simpleMenuTakesTypedItemsAndACardAddsItsFee() throws Exception {
        // With menu_type "simple" the name and price fields are found on the activity itself
        // rather than inside a tab's fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class)
                .putExtra("restaurant_id", "r07").putExtra("name", "Taco Loco").putExtra("menu_type", "simple").putExtra("from", "");
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
        await(() -> text(order, R.id.processinFeeTxtVw).equals("$1.50"));
        ((EditText) order.findViewById(R.id.itemNameEdtTw)).setText("Tacos");
        ((EditText) order.findViewById(R.id.priceEdtTw)).setText("10");
        click(order.findViewById(R.id.addLayout));
        // 10% of 10.00 is below the 2.00 minimum tip
        assertEquals("$2.00", text(order, R.id.tipTxtvw));
        // 14.00 is the 10.00 item, the 2.00 tip, the 1.50 fee and 0.50 more, in line with the 1.00
        // on 20.00 in the previous test.
        assertEquals("$14.00", text(order, R.id.grandTotalTxtFinal));

        click(order.findViewById(R.id.lnrCard));
        Intent card = shadowOf(order).getNextStartedActivity();
        assertEquals(Link_cards.class.getName(), card.getComponent().getClassName());
        // RESULT_OK with verifyStatus true is what the order screen receives for a verified card.
        shadowOf(order).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("verifyStatus", true));
        assertEquals("$0.71", text(order, R.id.txtCardProcessingFee));
        // The card fee goes on top: 14.00 + 0.71 = 14.71.
        assertEquals("$14.71", text(order, R.id.grandTotalTxtFinal));
    }

    @Test
    public void updatesAnOrderWaitingForACourier() throws Exception {
        String id = offeredOrder();
        RecyclerView orders = ordersTab();
        // The list's Context is its hosting activity, whose shadow records the started Intent.
        MainTabActivity main = (MainTabActivity) orders.getContext();
        // Row 0 is the order just offered.
        click(row(orders, 0).findViewById(R.id.full_orderlay));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("orderId"));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        // 2 × 8.50 = 17.00, as offeredOrder placed it.
        assertEquals("$17.00", text(detail, R.id.totalTxtVw));
        ListView items = detail.findViewById(R.id.selfListVw);
        // One plus on the first line makes three: 3 × 8.50 = 25.50.
        click(items.getChildAt(0).findViewById(R.id.plusBtn));
        assertEquals("$25.50", text(detail, R.id.totalTxtVw));
        click(detail.findViewById(R.id.editImg));
        ((EditText) detail.findViewById(R.id.itemNameEdtTw)).setText("Egg tart");
        ((EditText) detail.findViewById(R.id.priceEdtTw)).setText("3.50");
        click(detail.findViewById(R.id.addLayout));
        // 25.50 plus the 3.50 item is 29.00.
        assertEquals("$29.00", text(detail, R.id.totalTxtVw));
        // the price field holds the line of three: 30 there makes each 10
        TextView linePrice = items.getAdapter().getView(0, null, items).findViewById(R.id.priceTextVw);
        linePrice.setText("30");
        // The Done action is what commits the typed line price.
        linePrice.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // 30 replaces the line's 25.50, so 30 + 3.50 = 33.50.
        assertEquals("$33.50", text(detail, R.id.totalTxtVw));
        // delivered to a newly saved address instead
        String token = PreferenceConnector.getInstance(host).loadSavedPreferences("x-access-token", "");
        // The new address is saved straight on the server with the user's token, without going
        // through the screens.
        CourierSide.call("POST", URLs.USER_ADDRESS_SAVE, token, "{\"address\":\"9 Hill Rd\",\"zoneId\":\"z1\"}");
        com.google.gson.JsonArray saved = CourierSide.call("GET", URLs.USER_ADDRESS_SAVE_LIST + "u1", token, null).getAsJsonArray("userAddresses");
        // The last entry of the user's list is taken as the address just saved.
        String hill = saved.get(saved.size() - 1).getAsJsonObject().get("_id").getAsString();
        click(detail.findViewById(R.id.locationUserTxtVw));
        // The address picker is started for a result, and its Intent is needed to hand the result
        // back.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The result carries the saved address's id and text under the keys the detail screen
        // reads.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address_id", hill).putExtra("adress_delivery", "9 Hill Rd"));
        click(detail.findViewById(R.id.update_order));
        // The confirmation follows the server reply, so it is polled, with a null check for when
        // no dialog exists yet.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Order updated successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The server's copy of the order must now point at the new address.
        assertEquals(hill, CourierSide.call("GET", URLs.ORDER_URL + "/" + id, token, null).getAsJsonObject("order")
                .getAsJsonObject("deliveryAddress").get("_id").getAsString());

        // A newly built orders tab must show the same grand total as the detail screen, so the
        // update reached the list.
        assertEquals(text(detail, R.id.grandTotalTxtVw), ((TextView) row(ordersTab(), 0).findViewById(R.id.order_price)).getText().toString());
    }

    @Test
    public void cardPaymentIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        // Order is an inner class, so it is built through an OrderListModel instance.
        OrderListModel.Order order = new OrderListModel().new Order();
        order.set_id(offeredOrder());
        order.setOrderNo("1001");
        order.setTotal("24.50");
        order.setTipAmount("2.00");
        // The hand-built order reaches PayActivity as the "CourierList" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("CourierList", order);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        assertEquals("$24.50", text(pay, R.id.totalTxtVw));

        click(pay.findViewById(R.id.payBtn));
        Intent card = shadowOf(pay).getNextStartedActivity();
        assertEquals(Link_cards.class.getName(), card.getComponent().getClassName());
        shadowOf(pay).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("verifyStatus", true));
        // The pay button becoming enabled again marks the end of the charge attempt, after which
        // the status text is read.
        await(() -> pay.findViewById(R.id.payBtn).isEnabled());
        assertEquals(pay.getString(R.string.payment_refused), text(pay, R.id.payStatusTxtVw));
        // A refused payment leaves the screen open.
        assertFalse(pay.isFinishing());
    }
}
