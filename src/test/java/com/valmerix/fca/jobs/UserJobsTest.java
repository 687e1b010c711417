/*
 * Runs the ordering user's jobs end to end, each starting on LoginActivity or from orders and
 * accounts built directly on the server. Server-side helpers (customer, order, acceptedOrder,
 * courierVerifies) put data into a known state, and the screens are then checked against what the
 * server reports. The CourierSide rule opens each screen. next() asserts which screen was started,
 * and await, settle and idle pump the main looper while server replies arrive. dialogMessage and
 * pressOk read and dismiss the top message dialog, and most steps depend on the dialog left by the
 * step before.
 */
package com.valmerix.fca.jobs;

import static com.food.delivery.ui.CanteenApp.text;
import static com.food.delivery.ui.CanteenApp.type;
import static com.valmerix.fca.jobs.CourierSide.call;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.prefs;
import static com.valmerix.fca.jobs.CourierSide.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.food.delivery.R;
import com.google.gson.JsonObject;
import com.valmerix.fca.GcmListenerService;
import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.CouriesListActivity;
import com.valmerix.fca.ui.activities.HelpSupportActivity;
import com.valmerix.fca.ui.activities.CreateOrderActivity;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.ManageProfileActivty;
import com.valmerix.fca.ui.activities.NotificationActivity;
import com.valmerix.fca.ui.activities.QueryActivity;
import com.valmerix.fca.ui.activities.QueryThreadActivity;
import com.valmerix.fca.ui.activities.SupportSelectionActivity;
import com.valmerix.fca.ui.activities.ManageAddress;
import com.valmerix.fca.ui.activities.PayActivity;
import com.valmerix.fca.ui.activities.RegionsListingActivty;
import com.valmerix.fca.ui.activities.RestaurantListingActivity;
import com.valmerix.fca.ui.activities.SignUpActivity;
import com.valmerix.fca.ui.activities.TermsActivity;
import com.valmerix.fca.ui.activities.UpdateOrderActivity;
import com.valmerix.fca.ui.fragments.AccountFragment;
import com.valmerix.fca.ui.fragments.OrdersFragment;
import com.valmerix.fca.utils.URLs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The ordering user's jobs, each from LoginActivity through the real screens against the courier stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    /**
     * Supplies screen opening, back-navigation with results, and the server whose pushes, admin
     * notes and ratings the asserts read.
     */
    @Rule
    public final CourierSide side = new CourierSide();

    // ---- job 1: login checks, language, guest ----

    @Test
    public void loginChecksLanguageAndGuestMode() throws Exception {
        // A null intent opens the login screen as a fresh launch.
        LoginActivity login = side.open(LoginActivity.class, null);
        // The login checks come in a fixed order (email, password, email format, terms, server
        // password check). Each step fixes one complaint so the next one shows.
        loginSays(login, R.string.enter_email);
        type(login, R.id.nameEdTxt, "alice");
        loginSays(login, R.string.enter_password);
        type(login, R.id.passwordEdTxt, "wrong1");
        // "alice" has no domain, so once a password is present the format check fails.
        loginSays(login, R.string.enter_valid_email);
        type(login, R.id.nameEdTxt, "Alice@example.com");
        loginSays(login, R.string.accept_terms);
        click(login.findViewById(R.id.checkboxImg));
        // With the terms ticked, the wrong password reaches the server, which rejects it.
        loginSays(login, R.string.invalid_password);

        // Chinese restarts the screen in Chinese, English back in English
        click(login.findViewById(R.id.changeLangTxtVw));
        // The language picker opens as the newest dialog; chin_1 and ok choose Chinese.
        Dialog languages = ShadowDialog.getLatestDialog();
        click(languages.findViewById(R.id.chin_1));
        click(languages.findViewById(R.id.ok));
        // Choosing a language finishes this screen and starts a fresh LoginActivity, which is
        // opened from its intent.
        assertTrue(login.isFinishing());
        LoginActivity chinese = side.open(LoginActivity.class, next(LoginActivity.class));
        // The language link is labelled in English on the Chinese screen, and the assert further
        // on shows it in Chinese on the English screen.
        assertEquals("Choose Your Language", text(chinese, R.id.changeLangTxtVw));
        assertEquals("登录", text(chinese, R.id.loginBtn));
        click(chinese.findViewById(R.id.loginBtn));
        assertEquals("请输入您的电子邮箱。", dialogMessage());
        pressOk();
        click(chinese.findViewById(R.id.changeLangTxtVw));
        languages = ShadowDialog.getLatestDialog();
        click(languages.findViewById(R.id.eng_1));
        click(languages.findViewById(R.id.ok));
        LoginActivity english = side.open(LoginActivity.class, next(LoginActivity.class));
        assertEquals("选择语言", text(english, R.id.changeLangTxtVw));

        // a guest picks a region and lands on the home screen without orders or account
        click(english.findViewById(R.id.guestBtn));
        // Guest mode goes through the region list; the server holds two regions.
        RegionsListingActivty regions = side.open(RegionsListingActivty.class, next(RegionsListingActivty.class));
        ListView list = regions.findViewById(R.id.country_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // performItemClick on position 0 picks the first region, which is saved as reg1.
        list.performItemClick(null, 0, 0);
        MainTabActivity home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        assertEquals("reg1", prefs().loadSavedPreferences("regionId", ""));
        ListView top = home.findViewById(R.id.hiwListVw);
        await(() -> top.getAdapter() != null && top.getAdapter().getCount() > 0);
        // Idling lets the list lay out its rows before getChildAt(0) is read.
        idle();
        click(top.getChildAt(0).findViewById(R.id.mainLayout));
        // A guest who taps a restaurant is asked to log in first, not sent to ordering.
        assertEquals(home.getString(R.string.login_first), dialogMessage());
        pressOk();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(0);
        idle();
        // Tab 0 is the orders tab; for a guest its logout button reads back_to_login and finishes
        // the home screen.
        TextView back = tab(home, OrdersFragment.class).findViewById(R.id.logoutBtn);
        assertEquals(home.getString(R.string.back_to_login), back.getText().toString());
        click(back);
        assertTrue(home.isFinishing());
        next(LoginActivity.class);
    }

    // ---- job 2: region ----

    @Test
    public void regionIsPickedAtFirstLoginAndChangedOnTheAccountTab() throws Exception {
        // a user who signed up without a region
        call("POST", URLs.SIGNUP_URL, null, "{\"name\":\"Quinn\",\"email\":\"quinn@example.com\",\"password\":\"" + PASSWORD + "\"}");
        // This user has no region, so after login the app sends them to RegionsListingActivty
        // instead of home.
        LoginActivity login = side.open(LoginActivity.class, null);
        type(login, R.id.nameEdTxt, "quinn@example.com");
        type(login, R.id.passwordEdTxt, PASSWORD);
        click(login.findViewById(R.id.checkboxImg));
        click(login.findViewById(R.id.loginBtn));
        // "tor" narrows the two regions to Toronto only.
        pickRegion(side.open(RegionsListingActivty.class, next(RegionsListingActivty.class)), "tor", "Toronto");
        // The home screen is opened with from=acc; its change_region control is used below.
        MainTabActivity home = side.open(MainTabActivity.class, next(MainTabActivity.class).putExtra("from", "acc"));
        // The server now holds reg2 for this user, the id behind Toronto.
        assertEquals("reg2", signIn("quinn@example.com", PASSWORD).get("regionId").getAsString());
        click(home.findViewById(R.id.change_region));
        // The intent is kept so the result can be routed back to the home screen by hand.
        Intent change = next(RegionsListingActivty.class);
        RegionsListingActivty regions = side.open(RegionsListingActivty.class, change);
        pickRegion(regions, "VAN", "Greater Vancouver");
        await(regions::isFinishing);
        // Robolectric does not pass results between activities, so the region screen's result code
        // and intent are handed to the home screen, which then shows the new name.
        shadowOf(home).receiveResult(change, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        assertEquals("Greater Vancouver", text(home, R.id.region_name));
        // Greater Vancouver is reg1, and the server must hold it after the change.
        assertEquals("reg1", signIn("quinn@example.com", PASSWORD).get("regionId").getAsString());
    }

    /** Searches the region list and taps the only match. */
    private static void pickRegion(RegionsListingActivty regions, String search, String name) throws InterruptedException {
        ListView list = regions.findViewById(R.id.country_list);
        // Waits for both regions to load before the search filters them.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        type(regions, R.id.country_search, search);
        // The typed search must narrow the adapter to exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(name, ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.country_name)).getText().toString());
        list.performItemClick(null, 0, 0);
        // Idling runs the work the item click posted.
        idle();
    }

    // ---- job 3: browse restaurants ----

    @Test
    public void browseRestaurantsByPageSearchZoneSortAndMap() throws Exception {
        MainTabActivity home = logIn("alice@example.com", "alice123");
        ListView top = home.findViewById(R.id.hiwListVw);
        await(() -> top.getAdapter() != null && top.getAdapter().getCount() > 0);
        // The home screen lists 12 top restaurants.
        assertEquals(12, top.getAdapter().getCount());
        click(home.findViewById(R.id.createOrderBtn));
        RestaurantListingActivity listing = side.open(RestaurantListingActivity.class, next(RestaurantListingActivity.class));
        RecyclerView grid = listing.findViewById(R.id.restaurantRecyclerView);
        // the first page holds 20; reaching its end loads the other 4
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
        // Asking row() for position 19, the last of the first page, triggers the load of the next
        // page, which brings the total to 24.
        row(grid, 19);
        await(() -> grid.getAdapter().getItemCount() == 24);
        // the end of the list asks for a further page, which comes back empty: let it land before searching
        settle();

        // typed letter by letter: only the last text's page shows
        ((SearchView) listing.findViewById(R.id.searchrestr)).setQuery("n", false);
        ((SearchView) listing.findViewById(R.id.searchrestr)).setQuery("noodle", false);
        // Two queries are sent back to back; only the answer to "noodle" may show. Settling
        // afterwards proves a late "n" reply does not replace it.
        await(() -> grid.getAdapter().getItemCount() == 2);
        settle();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Dragon Noodle House", name(grid, 0));
        assertEquals("Noodle Bar", name(grid, 1));
        ((SearchView) listing.findViewById(R.id.searchrestr)).setQuery("", false);
        // Clearing the query brings back the first page of 20.
        await(() -> grid.getAdapter().getItemCount() == 20);
        settle();

        // The location control opens a zone dialog; row 1 is RICHMOND, which holds 4 restaurants.
        click(listing.findViewById(R.id.locationLayout));
        RecyclerView zones = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        click(row(zones, 1));
        assertEquals("RICHMOND", ((TextView) listing.findViewById(R.id.locationLayout).findViewById(R.id.locationTxtVw)).getText().toString());
        await(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("Falafel Hut", name(grid, 0));

        // a cuisine that no restaurant carries in its name
        click(listing.findViewById(R.id.sortLayout));
        // Item 3 of the sort dialog picks a cuisine that matches no restaurant, so a no_restaurant
        // message appears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        idle();
        assertEquals(listing.getString(R.string.no_restaurant_is_available), dialogMessage());
        pressOk();
        Spinner sort = listing.findViewById(R.id.spinner);
        // Choosing spinner item 1 and then item 0 resets the sort label to All.
        sort.setSelection(1);
        idle();
        sort.setSelection(0);
        idle();
        assertEquals("All", ((TextView) listing.findViewById(R.id.sortLayout).findViewById(R.id.sortTxtVw)).getText().toString());

        // the map: one marker per restaurant of the region, its info window opens the order
        await(() -> listing.findViewById(R.id.locationBtn).getVisibility() == View.VISIBLE);
        click(listing.findViewById(R.id.locationBtn));
        ViewGroup map = (ViewGroup) listing.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // Child 0 of the map fragment's view holds the marker views; 23 markers are expected.
        ViewGroup markers = (ViewGroup) map.getChildAt(0);
        assertEquals(23, markers.getChildCount());
        click(markers.getChildAt(0));
        // Child 1 holds the info window that opened for the tapped marker; its title view id comes
        // from the com.wang.avi R class.
        View window = ((ViewGroup) map.getChildAt(1)).getChildAt(0);
        assertEquals("Golden Wok", ((TextView) window.findViewById(com.wang.avi.R.id.title)).getText().toString());
        click(window);
        Intent order = next(CreateOrderActivity.class);
        // The info window opens the order screen with map_id r01 and from=Mapclick.
        assertEquals("r01", order.getStringExtra("map_id"));
        assertEquals("Mapclick", order.getStringExtra("from"));
    }

    /**
     * Reads the restaurant name of the row that row() returns for this position.
     */
    private static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.restaurantNameTxtVw)).getText().toString();
    }

    // ---- job 4: create an order, choose its courier, see it among the orders ----

    @Test
    public void createOrderChooseCourierThenSeeFilterAndDeleteOrders() throws Exception {
        // A fresh customer per test keeps the order lists, pushes and addresses of one test apart
        // from the others.
        Customer me = customer("Kate");
        // an order to an address no courier covers, and a cancelled one
        call("POST", URLs.USER_ADDRESS_SAVE, me.token, "{\"address\":\"9 Hill Rd\",\"zoneId\":\"z3\"}");
        // After the z3 address is added, the list holds the home address and the far one; the far
        // one is last.
        com.google.gson.JsonArray saved0 = call("GET", URLs.USER_ADDRESS_SAVE_LIST + me.id, me.token, null).getAsJsonArray("userAddresses");
        JsonObject far = saved0.get(saved0.size() - 1).getAsJsonObject();
        String item = "\"orderItems\":[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"1\",\"unitPrice\":\"8.50\"}]";
        // This order goes to the z3 address, which no courier covers; it is used later for the
        // admin email and the delete.
        JsonObject lonely = order(me.token, "{\"restaurantId\":\"r03\",\"addressId\":\"" + far.get("_id").getAsString() + "\",\"paymentType\":\"COD\"," + item + "}");
        JsonObject cancelled = order(me.token, "{\"restaurantId\":\"r01\",\"addressId\":\"" + me.home + "\",\"paymentType\":\"COD\"," + item + "}");
        // The cancelled order makes the list hold more than one status.
        call("POST", URLs.CANCEL_ORDER_ + cancelled.get("_id").getAsString(), me.token, "{}");

        // Golden Wok from the top restaurants: two Fried Rice to the saved address
        MainTabActivity home = logIn(me.email, PASSWORD);
        ListView top = home.findViewById(R.id.hiwListVw);
        await(() -> top.getAdapter() != null && top.getAdapter().getCount() > 0);
        idle();
        // The first top restaurant opens the order screen for that restaurant.
        click(top.getChildAt(0).findViewById(R.id.mainLayout));
        CreateOrderActivity create = side.open(CreateOrderActivity.class, next(CreateOrderActivity.class));
        ViewPager menu = create.findViewById(R.id.viewpager);
        // A processing fee of $1.50 shows that the restaurant's data has loaded.
        await(() -> menu.getAdapter() != null && text(create, R.id.processinFeeTxtVw).equals("$1.50"));
        ListView items = menu.getChildAt(0).findViewById(R.id.menuListVw);
        // Add, plus and plus give 3 Fried Rice, and the second row's add gives 1 of the next item.
        click(items.getChildAt(0).findViewById(R.id.addBtn));
        click(items.getChildAt(0).findViewById(R.id.plusBtn));
        click(items.getChildAt(0).findViewById(R.id.plusBtn));
        click(items.getChildAt(1).findViewById(R.id.addBtn));
        // the first row, bound again, keeps the cart's 3 Fried Rice; one − leaves 2 and a Chow Mein
        assertEquals("3", ((TextView) items.getChildAt(0).findViewById(R.id.quantityTxtVw)).getText().toString());
        // One minus leaves 2 Fried Rice; the total must then read $26.00.
        click(items.getChildAt(0).findViewById(R.id.minuBtn));
        assertEquals("$26.00", text(create, R.id.totalTxtVw));
        // Address choice goes through ManageAddress; its result is passed back to the order screen
        // with side.back.
        click(create.findViewById(R.id.locationUserlay));
        Intent pick = next(ManageAddress.class);
        ManageAddress addresses = side.open(ManageAddress.class, pick);
        RecyclerView saved = addresses.findViewById(R.id.adresslistRecycleview);
        // The picker must list as many addresses as the server does (two here).
        await(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == saved0.size());
        click(row(saved, 0));
        side.back(create, pick, addresses);
        type(create, R.id.phoneNumberTxtVw, "6045550177");
        // Submitting with a phone number moves on to the courier list.
        click(create.findViewById(R.id.submitBtn));
        CouriesListActivity couriers = side.open(CouriesListActivity.class, next(CouriesListActivity.class));
        RecyclerView offered = couriers.findViewById(R.id.courierRecyclerView);
        await(() -> offered.getAdapter() != null && offered.getAdapter().getItemCount() > 0);
        // Submitting without a courier chosen shows select_one_courier.
        click(couriers.findViewById(R.id.submitBtn));
        assertEquals(couriers.getString(R.string.select_one_courier), dialogMessage());
        pressOk();
        int bob = 0;
        // Scans rows until one's name text contains the courier's name; that row index is then
        // tapped.
        while (!((TextView) row(offered, bob).findViewById(R.id.name_location_courier)).getText().toString().contains("Bob")) {
            bob++;
        }
        click(offered.findViewHolderForAdapterPosition(bob).itemView.findViewById(R.id.full_courierlay));
        click(couriers.findViewById(R.id.submitBtn));
        // The order is sent to the chosen courier, and the confirmation message must appear.
        await(() -> dialogMessage().equals(couriers.getString(R.string.order_accept_courier)));
        pressOk();

        // the orders tab: the new order waits for Bob, whom the server has offered it to; the filters split the list
        home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        // The orders tab must show as many rows as the server's order list.
        RecyclerView orders = tab(home, OrdersFragment.class).findViewById(R.id.order_list);
        com.google.gson.JsonArray held = call("GET", URLs.ORDER_LIST_URL + me.id, me.token, null).getAsJsonArray("orderList");
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == held.size());
        // The server's first entry is the order just placed: quantity 2 after the minus, and the
        // typed phone number.
        JsonObject mine = held.get(0).getAsJsonObject();
        assertEquals("Pending Acceptance", mine.get("orderStatus").getAsString());
        assertEquals("6045550177", mine.get("verifiedphonenumber").getAsString());
        assertEquals("2", mine.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("quantity").getAsString());
        // The server must have pushed the offer to c1, naming this order's number.
        assertEquals("addorderCourier", last(side.server.pushes("c1")).get("pushType").getAsString());
        assertTrue(last(side.server.pushes("c1")).get("message").getAsString().contains(mine.get("orderNo").getAsString()));
        assertEquals(mine.get("orderNo").getAsString(), orderNo(orders, 0));
        // Counts completed orders case-insensitively; the Completed and In progress filters must
        // split the list into this count and the rest.
        int completed = 0;
        for (com.google.gson.JsonElement o : held) {
            completed += "Completed".equalsIgnoreCase(o.getAsJsonObject().get("orderStatus").getAsString()) ? 1 : 0;
        }
        click(tab(home, OrdersFragment.class).findViewById(R.id.completed));
        assertEquals(completed, orders.getAdapter().getItemCount());
        click(tab(home, OrdersFragment.class).findViewById(R.id.in_progress));
        assertEquals(held.size() - completed, orders.getAdapter().getItemCount());
        click(tab(home, OrdersFragment.class).findViewById(R.id.all));
        assertEquals(held.size(), orders.getAdapter().getItemCount());

        // the far order: no courier is free there, so the admin is told
        int far1 = position(orders, lonely);
        click(row(orders, far1).findViewById(R.id.full_orderlay));
        // The dialog shown before is kept so the await waits for a new SweetAlertDialog, not an
        // old one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        side.open(CouriesListActivity.class, next(CouriesListActivity.class));
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        // Confirming asks the server to email the admin; the server's newest admin note must name
        // the far order.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        await(() -> dialogMessage().equals("Email is sent to the admin successfully"));
        assertEquals(lonely.get("_id").getAsString(), last(side.server.adminNotes()).get("orderId").getAsString());
        pressOk();

        // the waiting far order is deleted with a long press
        home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        // The list is reloaded on a new home screen; it still holds every order.
        RecyclerView list = tab(home, OrdersFragment.class).findViewById(R.id.order_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == held.size());
        // A long press opens an action list; item 0 and then the positive button confirm the
        // delete.
        row(list, position(list, lonely)).findViewById(R.id.full_orderlay).performLongClick();
        idle();
        android.support.v7.app.AlertDialog actions = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        actions.getListView().performItemClick(null, 0, 0);
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One row fewer on screen, and the server no longer lists the order's id.
        await(() -> list.getAdapter().getItemCount() == held.size() - 1);
        assertFalse(call("GET", URLs.ORDER_LIST_URL + me.id, me.token, null).toString().contains(lonely.get("_id").getAsString()));
    }

    /** Bob, the order's courier, verifies it as the courier's update screen does. */
    private static void courierVerifies(String bob, String id) throws Exception {
        // Records the courier's verification (verifyType courier, verifiedValue 1) as c1.
        call("POST", URLs.VERIFIED_ORDER, bob, "{\"orderId\":\"" + id + "\",\"verifiedBy\":\"c1\",\"verifyType\":\"courier\",\"verifiedValue\":\"1\"}");
    }

    /** Creates an order on the server as the order screen does; what it answers. */
    private static JsonObject order(String token, String body) throws Exception {
        // Returns the results object of the create reply, whose _id and orderNo the tests use.
        return call("POST", URLs.ORDER_URL, token, body).getAsJsonObject("results");
    }

    private static JsonObject last(List<JsonObject> list) {
        // Returns the newest entry; the list must be non-empty.
        return list.get(list.size() - 1);
    }

    private static String orderNo(RecyclerView orders, int position) {
        // Reads the order number text of the row that row() returns.
        return ((TextView) row(orders, position).findViewById(R.id.order_number)).getText().toString();
    }

    /** The row of this order in the orders tab. */
    private static int position(RecyclerView orders, JsonObject order) {
        // Finds an order by its order number; throws when no row matches.
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            if (order.get("orderNo").getAsString().equals(orderNo(orders, i))) {
                return i;
            }
        }
        throw new AssertionError("order " + order + " not listed");
    }

    // ---- job 5: the order's chat and its status button ----

    /** A 640dp phone: the host draws a 14px text line 35px high, so on its default 470dp the order panel alone fills the screen. */
    @Test
    @Config(qualifiers = "h640dp")
    public void orderChatPushesEachMessageAndItsButtonLeadsOn() throws Exception {
        // The order is paid by card and has been verified by the courier, so the chat's status
        // button starts at VERIFY.
        Customer me = customer("Liam");
        JsonObject order = acceptedOrder(me, "CREDIT");
        String id = order.get("_id").getAsString();
        courierVerifies(signIn("bob@example.com", "bob123").get("token").getAsString(), id);

        MainTabActivity home = logIn(me.email, PASSWORD);
        RecyclerView orders = ordersTab(home);
        click(row(orders, position(orders, order)).findViewById(R.id.full_orderlay));
        ChatDetailActivity chat = side.open(ChatDetailActivity.class, next(ChatDetailActivity.class));
        assertEquals("VERIFY", text(chat, R.id.status));
        type(chat, R.id.messageEdtTxt, "Where are you?");
        // A touch goes through the window, so whatever is drawn over the send button takes it; a
        // plain click would ignore that.
        touch(chat, chat.findViewById(R.id.sendBtn));
        RecyclerView messages = chat.findViewById(R.id.chat_list);
        await(() -> messages.getAdapter().getItemCount() == 1);
        View sent = messages.getChildAt(0);
        // The sent message must be on screen with non-zero height, not hidden under the order
        // panel.
        assertTrue("the sent message is not shown", sent != null && sent.isShown() && sent.getHeight() > 0);
        await(() -> !side.server.pushes("c1").isEmpty() && "chatnotify".equals(last(side.server.pushes("c1")).get("pushType").getAsString()));
        // Chat pushes to the courier carry "Order No: " with the order number, then a newline and
        // the text.
        assertEquals("Order No: " + order.get("orderNo").getAsString() + "\nWhere are you?", last(side.server.pushes("c1")).get("message").getAsString());

        // VERIFY opens the order to check it; once verified there, CONFIRM asks for payment
        click(chat.findViewById(R.id.status));
        // VERIFY opens UpdateOrderActivity with the order's id.
        assertEquals(id, next(UpdateOrderActivity.class).getStringExtra("orderId"));
        // The user's verification (verifyType user, verifiedValue 2) is made on the server;
        // refresh then turns the button to CONFIRM.
        call("POST", URLs.VERIFIED_ORDER, me.token, "{\"orderId\":\"" + id + "\",\"verifiedBy\":\"" + me.id + "\",\"verifyType\":\"user\",\"verifiedValue\":\"2\"}");
        click(chat.findViewById(R.id.refresh));
        await(() -> text(chat, R.id.status).equals("CONFIRM"));
        click(chat.findViewById(R.id.status));
        // Confirming a card order shows order_confirmed, the button reads Pay, and the server
        // holds Pending Payment.
        await(() -> dialogMessage().equals(chat.getString(R.string.order_confirmed)));
        pressOk();
        assertEquals("Pay", text(chat, R.id.status));
        assertEquals("Pending Payment", orderOnServer(me.token, id).get("orderStatus").getAsString());
        click(chat.findViewById(R.id.refresh));
        // Settling lets the refresh reply land before Pay is tapped, which opens PayActivity.
        settle();
        click(chat.findViewById(R.id.status));
        next(PayActivity.class);

        // The help action opens support with from=chat and the order number.
        click(chat.findViewById(R.id.action_c));
        Intent support = next(HelpSupportActivity.class);
        assertEquals("chat", support.getStringExtra("from"));
        assertEquals(order.get("orderNo").getAsString(), support.getStringExtra("order_no"));
    }

    /** A finger's tap at the centre of this view, given to the screen's window, so that whatever lies over the view takes it. */
    private static void touch(Activity screen, View view) {
        // getLocationInWindow gives window coordinates. For example, a view at (100, 200) sized
        // 80×40 is tapped at (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The down and up events go to the decor view, so normal hit-testing picks the topmost
        // view under the point; the up event comes 50 ms after the down.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click work the touch posted.
        idle();
    }

    /** An order of this customer's that Bob has accepted. */
    private static JsonObject acceptedOrder(Customer me, String paymentType) throws Exception {
        // The order has a tip of 2 and 2 Fried Rice at 8.50, paid as given.
        JsonObject order = order(me.token, "{\"restaurantId\":\"r01\",\"addressId\":\"" + me.home + "\",\"paymentType\":\"" + paymentType + "\",\"tipAmount\":\"2\","
                + "\"orderItems\":[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"2\",\"unitPrice\":\"8.50\"}]}");
        String id = order.get("_id").getAsString();
        // Assigns c1 as the order's courier, then c1 accepts with its own token.
        call("POST", URLs.ADDCOURIER_FOR_ORDER + id, me.token, "{\"couriers\":[{\"id\":\"c1\",\"name\":\"Bob Chan\",\"modifiedBy\":\"\"}]}");
        call("POST", URLs.ACCEPT_ORDER_BYCOURIER + id, signIn("bob@example.com", "bob123").get("token").getAsString(), "{}");
        return order;
    }

    private static JsonObject orderOnServer(String token, String id) throws Exception {
        // Returns the order object from the single-order endpoint.
        return call("GET", URLs.SINGLE_ORDER_DETAIL + id, token, null).getAsJsonObject("order");
    }

    /** The user's orders tab, loaded. */
    private static RecyclerView ordersTab(MainTabActivity home) throws InterruptedException {
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Idling lets the orders fragment attach its view before it is searched.
        idle();
        RecyclerView orders = tab(home, OrdersFragment.class).findViewById(R.id.order_list);
        // Waits until at least one order row is bound.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0);
        return orders;
    }

    // ---- job 6: check the order, ask for changes, verify, complete and rate ----

    @Test
    public void updateOrderRequestsChangesVerifiesCompletesAndRates() throws Exception {
        Customer me = customer("Mona");
        // The courier's token is used for every courier-side call in this test.
        String bob = signIn("bob@example.com", "bob123").get("token").getAsString();

        // an order Bob turned down opens from the push about it; an item is added, one repriced, and the order updated
        JsonObject turned = order(me.token, "{\"restaurantId\":\"r01\",\"addressId\":\"" + me.home + "\",\"paymentType\":\"COD\","
                + "\"orderItems\":[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"1\",\"unitPrice\":\"8.50\"}]}");
        String turnedId = turned.get("_id").getAsString();
        // The order is offered to c1 and then rejected, which makes the server push to the user.
        call("POST", URLs.ADDCOURIER_FOR_ORDER + turnedId, me.token, "{\"couriers\":[{\"id\":\"c1\",\"name\":\"Bob Chan\",\"modifiedBy\":\"\"}]}");
        call("POST", URLs.COURIER_REJECT_ORDER + turnedId, bob, "{}");
        // The newest push to the user is the rejection, which is delivered twice below.
        JsonObject turnedDown = last(side.server.pushes(me.id));
        UpdateOrderActivity edit = fromPush(logIn(me.email, PASSWORD), turnedDown);
        type(edit, R.id.itemNameEdtTw, "Egg tart");
        type(edit, R.id.priceEdtTw, "3.50");
        // The typed item is added as a second line.
        click(edit.findViewById(R.id.addLayout));
        ListView items = edit.findViewById(R.id.selfListVw);
        assertEquals(2, items.getAdapter().getCount());
        // Reprices the first line to 9.00, and the editor's done action commits it.
        TextView price = items.getAdapter().getView(0, null, items).findViewById(R.id.priceTextVw);
        price.setText("9.00");
        price.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // two egg tarts; back on their line price keeps the unit price
        View tart = items.getAdapter().getView(1, null, items);
        tart.findViewById(R.id.plusBtn).performClick();
        tart.findViewById(R.id.priceTextVw).onKeyPreIme(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        // Updating returns to home, and the server then holds both lines: 9.00 for the first and
        // 3.5 for the egg tart.
        click(edit.findViewById(R.id.updatebtn));
        next(MainTabActivity.class);
        com.google.gson.JsonArray held0 = orderOnServer(me.token, turnedId).getAsJsonArray("orderItems");
        assertEquals(2, held0.size());
        assertEquals("9.00", held0.get(0).getAsJsonObject().get("unitPrice").getAsString());
        assertEquals("Egg tart", held0.get(1).getAsJsonObject().get("itemName").getAsString());
        assertEquals(3.5, held0.get(1).getAsJsonObject().get("unitPrice").getAsDouble(), 0.001);
        // once Bob takes it after all, opened again the same way, it is cancelled
        call("POST", URLs.ACCEPT_ORDER_BYCOURIER + turnedId, bob, "{}");
        // Once the order is accepted, the same push opens an order that can be cancelled but not
        // changed.
        UpdateOrderActivity cancel = fromPush(reopened(), turnedDown);
        assertFalse(cancel.findViewById(R.id.canclbtn).isShown());
        click(cancel.findViewById(R.id.cancel_order));
        // The first press confirms the cancel, and the second dismisses order_cancelled.
        pressOk();
        await(() -> dialogMessage().equals(cancel.getString(R.string.order_cancelled)));
        pressOk();
        // A cancelled order hides the rating panel.
        assertEquals(View.GONE, cancel.findViewById(R.id.rel_rating).getVisibility());
        // Back from the cancelled order returns to home; the server then holds cancelled.
        cancel.onBackPressed();
        next(MainTabActivity.class);
        assertTrue(cancel.isFinishing());
        assertEquals("cancelled", orderOnServer(me.token, turnedId).get("orderStatus").getAsString());

        // an order Bob accepted and checked: the user asks for a change first
        JsonObject order = acceptedOrder(me, "COD");
        String id = order.get("_id").getAsString();
        // Courier verification puts the update screen into the verify state checked below.
        courierVerifies(bob, id);

        UpdateOrderActivity update = fromChat(logIn(me.email, PASSWORD), order);
        // The courier has verified the order, so the main button reads verified, cancel is hidden
        // and rating is hidden.
        assertEquals(update.getString(R.string.verified), text(update, R.id.updatebtn));
        assertFalse(update.findViewById(R.id.cancel_order).isShown());
        assertEquals(View.GONE, update.findViewById(R.id.rel_rating).getVisibility());
        // $0.85 is 5% of the 2 × 8.50 = 17.00 subtotal.
        assertEquals("$0.85", text(update, R.id.gst_tax));
        assertEquals(update.getString(R.string.request_modi), text(update, R.id.canclbtn));
        // Requesting a change returns to home with modi_msg, resets verified to 0 on the server
        // and pushes userCancelVerifyOrder to c1.
        click(update.findViewById(R.id.canclbtn));
        MainTabActivity home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        assertEquals(home.getString(R.string.modi_msg), dialogMessage());
        pressOk();
        assertEquals("0", orderOnServer(me.token, id).get("verified").getAsString());
        assertEquals("userCancelVerifyOrder", last(side.server.pushes("c1")).get("pushType").getAsString());

        // the courier checks again; this time the user sends the order back verified
        courierVerifies(bob, id);
        // After the courier verifies again, reopening reaches the update screen in its verify
        // state.
        update = fromChat(reopened(), order);
        // Sending it back verified moves the order to Pending Confirmation with verified 2, and
        // the tip is kept as 2.00.
        click(update.findViewById(R.id.updatebtn));
        home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        JsonObject held = orderOnServer(me.token, id);
        assertEquals("Pending Confirmation", held.get("orderStatus").getAsString());
        assertEquals("2", held.get("verified").getAsString());
        assertEquals("2.00", held.get("tipAmount").getAsString());

        // confirmed and delivered: the user marks it complete and rates Bob
        call("POST", URLs.ORDER_STATUS_CHANGE + id, me.token, "{\"status\":\"Paid\"}");
        // After the order is paid, the courier's arrival call lets the user mark it complete.
        call("GET", URLs.ARRIVE_ORDER + id, bob, null);
        update = fromChat(reopened(), order);
        assertEquals(update.getString(R.string.mark_complete), text(update, R.id.updatebtn));
        assertFalse(update.findViewById(R.id.canclbtn).isShown());
        click(update.findViewById(R.id.updatebtn));
        // The lambda needs an effectively final copy of update.
        UpdateOrderActivity done = update;
        await(() -> dialogMessage().equals(done.getString(R.string.order_complete_success)));
        pressOk();
        // Completing shows the rating panel, and the server holds Completed.
        assertEquals(View.VISIBLE, update.findViewById(R.id.rel_rating).getVisibility());
        assertEquals("Completed", orderOnServer(me.token, id).get("orderStatus").getAsString());
        // Bob's history: the tip earned, then the cash order's processing fee owed back in a row of its own
        com.google.gson.JsonArray history = call("GET", URLs.VIEW_CREDIT + "c1", bob, null).getAsJsonArray("credits");
        // Second-to-last credit row holds the 2.00 tip. The last row holds a 1.50 debit, the same
        // amount as the processing fee shown in the ordering job.
        assertEquals("2.00", history.get(history.size() - 2).getAsJsonObject().get("credits").getAsString());
        assertEquals("1.50", history.get(history.size() - 1).getAsJsonObject().get("debits").getAsString());
        ((android.widget.RatingBar) update.findViewById(R.id.rating_cour)).setRating(4);
        // got_it sends the rating of 4 and returns home with from=courier; the server records 4.0
        // for c1.
        click(update.findViewById(R.id.got_it));
        assertEquals("courier", next(MainTabActivity.class).getStringExtra("from"));
        assertTrue(side.server.ratings("c1").contains(4.0));
    }

    /** The device gets the push; its row in the notifications list opens the order's chat, whose summary opens the order. */
    private UpdateOrderActivity fromPush(MainTabActivity home, JsonObject push) throws InterruptedException {
        // The push raises the badge and adds a notifications row with the push's message.
        deliver(push);
        click(home.findViewById(R.id.noti_badge));
        NotificationActivity notes = side.open(NotificationActivity.class, next(NotificationActivity.class));
        // Opens the row whose text equals the push message.
        click(noteRow(notes.findViewById(R.id.notiRecyclerView), push.get("message").getAsString()).findViewById(R.id.query_lay));
        ChatDetailActivity chat = side.open(ChatDetailActivity.class, next(ChatDetailActivity.class));
        // Waits until the chat shows the order number from the push parameters, so the summary tap
        // opens that order.
        await(() -> text(chat, R.id.orderNumberTxtVw).equals(push.getAsJsonObject("pushParameters").get("orderNo").getAsString()));
        click(chat.findViewById(R.id.full_lay));
        return side.open(UpdateOrderActivity.class, next(UpdateOrderActivity.class));
    }

    /** The home screen as the user comes back to it, on the orders tab. */
    private MainTabActivity reopened() {
        // A fresh intent with from=order, not a recorded start.
        return side.open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("from", "order"));
    }

    /** Opens the order from the orders tab, then its chat's status button. */
    private UpdateOrderActivity fromChat(MainTabActivity home, JsonObject order) throws InterruptedException {
        // Goes through the orders tab and chat as the user does, not straight into
        // UpdateOrderActivity.
        RecyclerView orders = ordersTab(home);
        click(row(orders, position(orders, order)).findViewById(R.id.full_orderlay));
        ChatDetailActivity chat = side.open(ChatDetailActivity.class, next(ChatDetailActivity.class));
        click(chat.findViewById(R.id.status));
        return side.open(UpdateOrderActivity.class, next(UpdateOrderActivity.class));
    }

    // ---- job 7: the account tab ----

    @Test
    public void accountTabProfileNotificationsRoleAndLogout() throws Exception {
        Customer me = customer("Omar");
        MainTabActivity home = logIn(me.email, PASSWORD);
        // The session token is kept so the call after logout can test it.
        String token = prefs().loadSavedPreferences("x-access-token", "");
        View account = tab(home, AccountFragment.class);
        click(account.findViewById(R.id.mange_acc));
        Intent toProfile = next(ManageProfileActivty.class);
        ManageProfileActivty profile = side.open(ManageProfileActivty.class, toProfile);
        assertEquals(me.email, text(profile, R.id.email));
        type(profile, R.id.nameEdTxt, "Alice Lee-Wong");
        type(profile, R.id.lastEdt, "李爱莉");
        click(profile.findViewById(R.id.update_prof));
        await(profile::isFinishing);
        // side.back passes the profile screen's result to home, which refreshes the account tab.
        side.back(home, toProfile, profile);
        // with no language chosen, the account tab shows the Chinese name
        assertEquals("李爱莉", ((TextView) account.findViewById(R.id.user_name)).getText().toString());
        JsonObject held = signIn(me.email, PASSWORD);
        assertEquals("Alice Lee-Wong", held.get("name").getAsString());
        assertEquals("李爱莉", held.get("chineseName").getAsString());
        // Dismisses the message dialog still showing on the home screen.
        pressOk();

        // switching notifications off asks first (the first switch-off only arms the question)
        CompoundButton notifications = account.findViewById(R.id.switchbtn);
        notifications.setChecked(false);
        notifications.setChecked(true);
        notifications.setChecked(false);
        idle();
        assertEquals(home.getString(R.string.noti_warning), dialogMessage());
        pressOk();
        // Confirming the warning stores noti_on as false.
        assertFalse(prefs().loadSavedPreferences("noti_on", true));

        // users are approved at sign-up here, so the switch to courier goes through and the home screen comes back
        Spinner role = account.findViewById(R.id.login_as);
        // Item 1 of the role spinner switches to courier; home reopens with from=account and a
        // user_mode_change toast.
        role.setSelection(1);
        idle();
        home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        assertEquals("account", home.getIntent().getStringExtra("from"));
        assertEquals(home.getString(R.string.user_mode_change), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("courier", signIn(me.email, PASSWORD).get("mode").getAsString());

        // Logout asks first, then returns to LoginActivity and clears userId to "". The default
        // "x" tells an empty value from a missing one.
        click(tab(home, AccountFragment.class).findViewById(R.id.logout));
        assertEquals(home.getString(R.string.logout_warning), dialogMessage());
        pressOk();
        next(LoginActivity.class);
        assertEquals("", prefs().loadSavedPreferences("userId", "x"));
        // The old token must now be refused, so the call must throw IOException.
        try {
            call("GET", URLs.ORDER_LIST_URL + me.id, token, null);
            throw new AssertionError("the session should be over");
        } catch (java.io.IOException expected) {
            // 401: the server dropped the token
        }
    }

    // ---- job 8: support tickets ----

    @Test
    public void supportTicketIsRaisedListedAndCommented() throws Exception {
        Customer me = customer("Pia");
        MainTabActivity home = logIn(me.email, PASSWORD);
        click(tab(home, AccountFragment.class).findViewById(R.id.help_support));
        Activity selection = side.open(SupportSelectionActivity.class, next(SupportSelectionActivity.class));
        // The email option leads to the ticket list, and add_query leads to the new-ticket form.
        click(selection.findViewById(R.id.emailLay));
        QueryActivity queries = side.open(QueryActivity.class, next(QueryActivity.class));
        click(queries.findViewById(R.id.add_query));
        HelpSupportActivity help = side.open(HelpSupportActivity.class, next(HelpSupportActivity.class));
        Spinner type = help.findViewById(R.id.type);
        // Waits for the three ticket types; item 1 later shows as Payment.
        await(() -> type.getAdapter() != null && type.getAdapter().getCount() == 3);
        type.setSelection(1);
        idle();
        type(help, R.id.title_txt, "Charged twice");
        type(help, R.id.desc, "My card was charged twice for one order");
        click(help.findViewById(R.id.update_support));
        // Sending shows message_sent_successfully, and pressing OK returns to the ticket list.
        await(() -> dialogMessage().equals(help.getString(R.string.message_sent_successfully)));
        pressOk();

        queries = side.open(QueryActivity.class, next(QueryActivity.class));
        RecyclerView tickets = queries.findViewById(R.id.queryRecyclerView);
        await(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() > 0);
        int mine = 0;
        // Finds the new ticket by title among any already listed.
        while (!((TextView) row(tickets, mine).findViewById(R.id.query_title)).getText().toString().equals("Charged twice")) {
            mine++;
        }
        assertEquals("Payment", ((TextView) tickets.findViewHolderForAdapterPosition(mine).itemView.findViewById(R.id.sugetion_type)).getText().toString());
        click(tickets.findViewHolderForAdapterPosition(mine).itemView.findViewById(R.id.query_lay));
        // The intent is kept for its support_id, used in the server check.
        Intent toThread = next(QueryThreadActivity.class);
        QueryThreadActivity thread = side.open(QueryThreadActivity.class, toThread);
        RecyclerView messages = thread.findViewById(R.id.queryRecyclerView);
        // A new ticket's thread starts with one message, its description.
        await(() -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        type(thread, R.id.coment_edittxt, "Any news?");
        click(thread.findViewById(R.id.submit_comm));
        await(() -> dialogMessage().equals(thread.getString(R.string.message_sent_successfully)));
        pressOk();
        // After the comment is sent, the app returns to the ticket list.
        next(QueryActivity.class);
        // The server's ticket must hold both the description and the comment.
        String held = call("GET", URLs.GET_SUPPORT_BY_ID + toThread.getStringExtra("support_id"), prefs().loadSavedPreferences("x-access-token", ""), null).toString();
        assertTrue(held.contains("My card was charged twice for one order"));
        assertTrue(held.contains("Any news?"));
    }

    // ---- job 9: notifications ----

    @Test
    public void pushesAreCountedListedRoutedAndCleared() throws Exception {
        Customer me = customer("Nina");
        JsonObject order = acceptedOrder(me, "COD");
        String id = order.get("_id").getAsString();
        courierVerifies(signIn("bob@example.com", "bob123").get("token").getAsString(), id);

        MainTabActivity home = logIn(me.email, PASSWORD);
        // Alice's device gets the server's pushes about this order: accepted, then verified
        int delivered = 0;
        for (JsonObject push : side.server.pushes(me.id)) {
            if (id.equals(push.getAsJsonObject("pushParameters").get("orderId").getAsString())) {
                deliver(push);
                delivered++;
            }
        }
        assertEquals(2, delivered);
        idle();
        // The badge counts both pushes.
        assertEquals("2", text(home, R.id.new_notifications));
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_notifications).getVisibility());

        click(home.findViewById(R.id.noti_badge));
        NotificationActivity list = side.open(NotificationActivity.class, next(NotificationActivity.class));
        RecyclerView rows = list.findViewById(R.id.notiRecyclerView);
        // Opening the verified row opens the chat for that order.
        click(noteRow(rows, "Order No: " + order.get("orderNo").getAsString() + " was verified").findViewById(R.id.query_lay));
        assertEquals(id, next(ChatDetailActivity.class).getStringExtra("order_id"));
        // After the list is opened, noti_count is 0. The default -1 tells a stored 0 from a
        // missing one.
        assertEquals(0, prefs().loadSavedPreferences("noti_count", -1));

        // Clear empties the list, shows no_query and empties the notification table.
        click(list.findViewById(R.id.clear));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_query).getVisibility());
        assertTrue(Notificationtable.getInstance().getChats().isEmpty());
        list.onBackPressed();
        // Back on home, the badge is hidden.
        home = side.open(MainTabActivity.class, next(MainTabActivity.class));
        assertEquals(View.GONE, home.findViewById(R.id.new_notifications).getVisibility());
        click(home.findViewById(R.id.noti_badge));
        NotificationActivity empty = side.open(NotificationActivity.class, next(NotificationActivity.class));
        // Back from the empty list finishes it.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    /** The push as the device gets it. */
    private static void deliver(JsonObject push) {
        // Uses the keys the service reads. pushParameters is passed as JSON text, and each
        // delivery gets a new service instance.
        Bundle data = new Bundle();
        data.putString("message", push.get("message").getAsString());
        data.putString("pushType", push.get("pushType").getAsString());
        data.putString("pushParameters", push.get("pushParameters").toString());
        Robolectric.buildService(GcmListenerService.class).create().get().onMessageReceived("sender", data);
    }

    /** The row of the notifications list with this text. */
    private static View noteRow(RecyclerView rows, String message) {
        // Matches the row's text exactly; throws when no row matches.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (((TextView) row.findViewById(R.id.sugetion_type)).getText().toString().equals(message)) {
                return row;
            }
        }
        throw new AssertionError("no notification " + message);
    }

    // ---- job 10: terms ----

    @Test
    public void termsPagesFromLogin() throws Exception {
        LoginActivity login = side.open(LoginActivity.class, null);
        // From login, the terms link opens terms_and_conditions with terms.html from the assets.
        click(login.findViewById(R.id.termsTxtVw));
        TermsActivity terms = side.open(TermsActivity.class, next(TermsActivity.class));
        assertEquals(terms.getString(R.string.terms_and_conditions), text(terms, R.id.titleTxt));
        assertEquals("file:///android_asset/terms.html", shadowOf(findWebView(terms)).getLastLoadedUrl());

        // Paired by index with buttons: the user sign-up expects from=user and user_policy.html;
        // the courier one expects courier and courier_policy.html.
        String[][] kinds = {{"user", "user_policy.html"}, {"courier", "courier_policy.html"}};
        int[] buttons = {R.id.signUpBtn, R.id.signUpCourierBtn};
        for (int i = 0; i < 2; i++) {
            // Each pass starts from a fresh login screen.
            login = side.open(LoginActivity.class, null);
            click(login.findViewById(buttons[i]));
            SignUpActivity signUp = side.open(SignUpActivity.class, next(SignUpActivity.class));
            click(signUp.findViewById(R.id.termsTxtVw));
            Intent page = next(TermsActivity.class);
            assertEquals(kinds[i][0], page.getStringExtra("from"));
            terms = side.open(TermsActivity.class, page);
            assertEquals(terms.getString(R.string.privacy_policy), text(terms, R.id.titleTxt));
            assertEquals("file:///android_asset/" + kinds[i][1], shadowOf(findWebView(terms)).getLastLoadedUrl());
        }
    }

    // ---- helpers ----

    /** The intent of the next screen of this type that was started; screens started before it are passed over. */
    private static Intent next(Class<?> type) throws InterruptedException {
        // A failure also reports the message dialog on top, since a failed start usually follows
        // an error shown by the app.
        try {
            return CourierSide.started(type);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; dialog: " + dialogMessage());
        }
    }

    /** Logs in on LoginActivity (terms ticked) and opens the home screen it leads to. */
    private MainTabActivity logIn(String email, String password) throws InterruptedException {
        // The terms box must be ticked, or login stops at accept_terms.
        LoginActivity login = side.open(LoginActivity.class, null);
        type(login, R.id.nameEdTxt, email);
        type(login, R.id.passwordEdTxt, password);
        click(login.findViewById(R.id.checkboxImg));
        click(login.findViewById(R.id.loginBtn));
        return side.open(MainTabActivity.class, next(MainTabActivity.class));
    }

    private static void loginSays(LoginActivity login, int message) throws InterruptedException {
        // Taps login, waits until the given message is shown, then dismisses it.
        click(login.findViewById(R.id.loginBtn));
        await(() -> dialogMessage().equals(login.getString(message)));
        pressOk();
    }

    /**
     * Every customer this class signs up uses this password.
     */
    private static final String PASSWORD = "pass123";

    /** A customer of one test: signed up on the server in the Vancouver region, with a home address in RICHMOND. */
    private static final class Customer {
        /**
         * Email built from the customer's lowercased name.
         */
        String email;
        /**
         * Server user id, which order-list and push lookups use.
         */
        String id;
        /**
         * Session token for the server calls made as this customer.
         */
        String token;
        /**
         * _id of the customer's first saved address, the zone z1 one.
         */
        String home;
    }

    private static Customer customer(String name) throws Exception {
        Customer c = new Customer();
        c.email = name.toLowerCase() + "@example.com";
        call("POST", URLs.SIGNUP_URL, null, "{\"name\":\"" + name + "\",\"email\":\"" + c.email + "\",\"password\":\"" + PASSWORD + "\",\"regionId\":\"reg1\"}");
        JsonObject user = signIn(c.email, PASSWORD);
        c.id = user.get("id").getAsString();
        c.token = user.get("token").getAsString();
        call("POST", URLs.USER_ADDRESS_SAVE, c.token, "{\"address\":\"1 Main St\",\"zoneId\":\"z1\",\"latitude\":\"49.2\",\"longitude\":\"-123.1\"}");
        c.home = call("GET", URLs.USER_ADDRESS_SAVE_LIST + c.id, c.token, null).getAsJsonArray("userAddresses").get(0).getAsJsonObject().get("_id").getAsString();
        return c;
    }

    /** Signs in on the server as the app does; the user record it answers. */
    private static JsonObject signIn(String email, String password) throws Exception {
        // Returns the user object from the login reply; tests read regionId, name, mode, id and
        // token from it.
        return call("POST", URLs.LOGIN_URL, null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject("user");
    }

    /** The view of the home screen's tab of this type. */
    private static View tab(MainTabActivity home, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of this type; throws when none is found.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static WebView findWebView(Activity a) {
        // Breadth-first search of the window's view tree: children are added to the list while the
        // index moves forward.
        List<View> all = new ArrayList<>();
        all.add(a.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof WebView) {
                return (WebView) all.get(i);
            }
            if (all.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) all.get(i);
                for (int c = 0; c < g.getChildCount(); c++) {
                    all.add(g.getChildAt(c));
                }
            }
        }
        throw new AssertionError("no WebView");
    }

    private static void idle() {
        // Runs everything queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message dialog on top (progress dialogs aside), or null. */
    private static AlertDialog messageDialog() {
        // Searches from the newest dialog down. ProgressDialog is skipped because it is an
        // AlertDialog too, and dismissed dialogs are skipped.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof android.app.ProgressDialog) && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    private static String dialogMessage() {
        AlertDialog d = messageDialog();
        // Returns "" when no dialog shows, so the equality checks in await never get null.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static void pressOk() {
        // Needs a message dialog to be showing; idle then runs the button's posted work.
        messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Lets replies still under way land. */
    private static void settle() throws InterruptedException {
        // About 500 ms of sleep in 50 steps, idling each time, with no condition to stop early.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 steps of 10 ms (about 10 s). Sleeping lets server replies arrive on their
        // threads, and idling runs their main-looper callbacks.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // On a timeout, the assert message includes the dialog on top.
        assertTrue("still waiting; dialog: " + dialogMessage(), condition.getAsBoolean());
    }
}
