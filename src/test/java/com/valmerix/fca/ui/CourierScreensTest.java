package com.valmerix.fca.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.food.delivery.R;
import com.valmerix.fca.services.UpdateAppService;
import com.valmerix.fca.ui.activities.AcceptRejectActivity;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.CheckInCourierActivity;
import com.valmerix.fca.ui.activities.CheckInUserForm;
import com.valmerix.fca.ui.activities.Credit_detail;
import com.valmerix.fca.ui.activities.HelpSupportActivity;
import com.valmerix.fca.ui.activities.HowItWorksActivity;
import com.valmerix.fca.ui.activities.Link_from_listCards;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.ManageAddress;
import com.valmerix.fca.ui.activities.ManageProfileActivty;
import com.valmerix.fca.ui.activities.MapViewActivity;
import com.valmerix.fca.ui.activities.NotificationActivity;
import com.valmerix.fca.ui.activities.QueryActivity;
import com.valmerix.fca.ui.activities.QueryThreadActivity;
import com.valmerix.fca.ui.activities.RegionsListingActivty;
import com.valmerix.fca.ui.activities.RegisterAvailabilityActivity;
import com.valmerix.fca.ui.activities.RestaurantListingActivity;
import com.valmerix.fca.ui.activities.RestaurantSelectionActivity;
import com.valmerix.fca.ui.activities.RestrauantnameListActivity;
import com.valmerix.fca.ui.activities.TermsActivity;
import com.valmerix.fca.ui.activities.UpdateAppDialogActivity;
import com.valmerix.fca.ui.activities.UpdateOrderActivity;
import com.valmerix.fca.ui.activities.UpdateOrderByCourierActivity;
import com.valmerix.fca.ui.activities.ZoneListActivity;
import com.valmerix.fca.ui.fragments.AccountFragment;
import com.valmerix.fca.ui.fragments.EataFragment;
import com.valmerix.fca.ui.fragments.HowItWorkFragment;
import com.valmerix.fca.ui.fragments.OrdersFragment;
import com.valmerix.fca.utils.URLs;

import butterknife.internal.DebouncingOnClickListener;
import com.google.firebase.database.InMemoryDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import courier.CourierServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The courier screens, reached as a user reaches them, against the courier stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourierScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        CourierServer.forTests();
        // a spinner reports a selection only when it changes, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinnersAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Closes every screen a test left open, so that none of them stays subscribed to the next test's events. */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers.values()) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }

    /** Idles the main looper (where Volley delivers) until the condition holds. */
    /** Whether the check-in screen holds its zone's restaurants (what it hands the restaurant picker). */
    private static boolean restaurantsLoaded(CheckInCourierActivity checkIn) {
        try {
            java.lang.reflect.Field field = CheckInCourierActivity.class.getDeclaredField("restaurantsModel");
            field.setAccessible(true);
            return field.get(checkIn) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Opens a screen as the system does: created, started and resumed. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Opens the screen that {@code from} started, destroying {@code from} if it finished. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(String.valueOf(intent.getExtras()), type.getName(), intent.getComponent().getClassName());
        T activity = open(type, intent);
        if (from.isFinishing()) {
            controllers.get(from).pause().stop().destroy();
        }
        return activity;
    }

    /** Leaves {@code top}, back to the screen below it. */
    public static void back(Activity top) {
        controllers.get(top).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A user's tap; a tap on a view of a screen closed since then could leave Butter Knife's debouncer shut. */
    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static MainTabActivity login(String email, String password) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.nameEdTxt)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEdTxt)).setText(password);
        click(login, R.id.checkboxImg);
        click(login, R.id.loginBtn);
        await(() -> login.isFinishing());
        return next(login, MainTabActivity.class);
    }

    static void selectTab(MainTabActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestPicksRegionAndSeesTabsWithBackToLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.guestBtn);
        RegionsListingActivty regions = next(login, RegionsListingActivty.class);
        ListView list = regions.findViewById(R.id.country_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        MainTabActivity main = next(regions, MainTabActivity.class);

        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, fragment(main, HowItWorkFragment.class).getView().findViewById(R.id.createOrderBtn).getVisibility());
        selectTab(main, 0);
        Button back = fragment(main, OrdersFragment.class).getView().findViewById(R.id.logoutBtn);
        assertEquals(main.getString(R.string.back_to_login), back.getText().toString());
        selectTab(main, 2);
        TextView accountBack = fragment(main, AccountFragment.class).getView().findViewById(R.id.logoutBtn);
        assertEquals(View.VISIBLE, accountBack.getVisibility());
        tap(accountBack);
        next(main, LoginActivity.class);
    }

    @Test
    public void userWithoutRegionPicksOneThenChoosesARole() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.nameEdTxt)).setText("dan@example.com");
        ((EditText) login.findViewById(R.id.passwordEdTxt)).setText("dan123");
        click(login, R.id.checkboxImg);
        click(login, R.id.loginBtn);
        await(() -> login.isFinishing());
        RegionsListingActivty regions = next(login, RegionsListingActivty.class);
        ListView list = regions.findViewById(R.id.country_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        await(() -> regions.isFinishing());
        MainTabActivity main = next(regions, MainTabActivity.class);

        TextView deliver = fragment(main, EataFragment.class).getView().findViewById(R.id.deliverBtn);
        assertEquals(View.VISIBLE, deliver.getVisibility());
    }

    @Test
    public void userSeesOrdersAndAccount() throws Exception {
        MainTabActivity main = login("alice@example.com", "alice123");
        fragment(main, HowItWorkFragment.class);
        selectTab(main, 0);
        View orders = fragment(main, OrdersFragment.class).getView();
        await(() -> orders.findViewById(R.id.no_ordertxt).getVisibility() == View.VISIBLE);
        selectTab(main, 2);
        TextView region = fragment(main, AccountFragment.class).getView().findViewById(R.id.region_name);
        assertEquals("Greater Vancouver", region.getText().toString());
    }

    @Test
    public void userOpensRestaurantsProfileAddressesAndBadges() throws Exception {
        MainTabActivity main = login("alice@example.com", "alice123");
        tap(fragment(main, HowItWorkFragment.class).getView().findViewById(R.id.createOrderBtn));
        RestaurantListingActivity restaurants = next(main, RestaurantListingActivity.class);
        RecyclerView grid = restaurants.findViewById(R.id.restaurantRecyclerView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        back(restaurants);

        selectTab(main, 2);
        selectTab(main, 2);
        View account = fragment(main, AccountFragment.class).getView();
        tap(account.findViewById(R.id.mange_acc));
        ManageProfileActivty profile = next(main, ManageProfileActivty.class);
        assertEquals("alice@example.com", ((EditText) profile.findViewById(R.id.email)).getText().toString());
        back(profile);
        tap(account.findViewById(R.id.managebutton));
        ManageAddress addresses = next(main, ManageAddress.class);
        RecyclerView list = addresses.findViewById(R.id.adresslistRecycleview);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        back(addresses);
        tap(account.findViewById(R.id.change_region));
        RegionsListingActivty regions = next(main, RegionsListingActivty.class);
        ListView regionList = regions.findViewById(R.id.country_list);
        await(() -> regionList.getAdapter() != null && regionList.getAdapter().getCount() == 2);
        back(regions);

        click(main, R.id.noti_badge);
        NotificationActivity notifications = next(main, NotificationActivity.class);
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.no_query).getVisibility());
        back(notifications);
        click(main, R.id.hiw_badge);
        next(main, HowItWorksActivity.class);
    }

    @Test
    public void loginShowsTerms() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.termsTxtVw);
        TermsActivity terms = next(login, TermsActivity.class);
        assertEquals("file:///android_asset/terms.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void courierOpensAvailabilityCheckInAndCredits() throws Exception {
        MainTabActivity main = login("bob@example.com", "bob123");
        tap(fragment(main, HowItWorkFragment.class).getView().findViewById(R.id.createOrderBtn));
        MainTabActivity eata = next(main, MainTabActivity.class);
        View courier = fragment(eata, EataFragment.class).getView();
        assertEquals(eata.getString(R.string.register_avail), ((TextView) courier.findViewById(R.id.deliverBtn)).getText().toString());
        tap(courier.findViewById(R.id.deliverBtn));
        RegisterAvailabilityActivity availability = next(eata, RegisterAvailabilityActivity.class);
        TextView cutOff = availability.findViewById(R.id.time_cut);
        await(() -> cutOff.getText().toString().contains("21:00"));
        back(availability);
        tap(courier.findViewById(R.id.check_in));
        CheckInCourierActivity checkIn = next(eata, CheckInCourierActivity.class);
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.go).getVisibility());
        click(checkIn, R.id.select_zone);
        ZoneListActivity zones = next(checkIn, ZoneListActivity.class);
        ListView zoneList = zones.findViewById(R.id.country_list);
        await(() -> zoneList.getAdapter() != null && zoneList.getAdapter().getCount() > 0);
        zoneList.performItemClick(null, 0, 0);
        shadowOf(checkIn).receiveResult(zones.getIntent(), shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        back(zones);
        // the zone's restaurants load while the progress dialog shows
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && restaurantsLoaded(checkIn));
        click(checkIn, R.id.spin_lay_restr);
        RestaurantSelectionActivity pick = next(checkIn, RestaurantSelectionActivity.class);
        assertTrue(((ListView) pick.findViewById(R.id.country_list)).getAdapter().getCount() > 0);
        back(pick);
        back(checkIn);

        selectTab(eata, 2);
        View account = fragment(eata, AccountFragment.class).getView();
        tap(account.findViewById(R.id.lnr_view_details));
        Credit_detail detail = next(eata, Credit_detail.class);
        ListView history = detail.findViewById(R.id.list_cells);
        await(() -> history.getAdapter() != null && history.getAdapter().getCount() > 0);
    }

    /** A call to the courier stand-in server as another device of that user would make it. */
    static JsonObject call(String method, String url, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("x-access-token", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String token(String email, String password) throws Exception {
        return call("POST", URLs.LOGIN_URL, null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject("user").get("token").getAsString();
    }

    /** Opens the Orders tab and taps the row of the given order. */
    static <T extends Activity> T openOrder(MainTabActivity main, String orderNo, int rowId, Class<T> type) throws Exception {
        selectTab(main, 0);
        RecyclerView list = fragment(main, OrdersFragment.class).getView().findViewById(R.id.order_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (orderNo.equals(((TextView) row.itemView.findViewById(R.id.order_number)).getText().toString())) {
                tap(row.itemView.findViewById(rowId));
                return next(main, type);
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    @Test
    public void orderScreensFollowAnOrderFromOfferToCompletion() throws Exception {
        String alice = token("alice@example.com", "alice123");
        String carol = token("carol@example.com", "carol123");
        JsonObject order = call("POST", URLs.ORDER_URL, alice, "{\"userId\":\"u1\",\"restaurantId\":\"r01\",\"addressId\":\"a1\",\"tipAmount\":\"2\",\"paymentType\":\"COD\","
                + "\"orderItems\":[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"2\",\"unitPrice\":\"8.50\"}]}").getAsJsonObject("results");
        String id = order.get("_id").getAsString();
        String no = order.get("orderNo").getAsString();
        call("POST", URLs.ADDCOURIER_FOR_ORDER + id, alice, "{\"couriers\":[{\"id\":\"c2\",\"name\":\"Carol Ng\",\"modifiedBy\":\"\"}]}");

        // the courier is offered the order
        MainTabActivity courier = login("carol@example.com", "carol123");
        AcceptRejectActivity offer = openOrder(courier, no, R.id.lay_order, AcceptRejectActivity.class);
        assertEquals("17.85", ((TextView) offer.findViewById(R.id.subTotalTxtVw)).getText().toString().replaceAll("[^0-9.]", ""));
        closeScreens();

        // once accepted, the customer's order opens its chat
        call("POST", URLs.ACCEPT_ORDER_BYCOURIER + id, carol, "{\"courierId\":\"c2\",\"courierName\":\"Carol Ng\",\"modifiedBy\":\"\"}");
        MainTabActivity customer = login("alice@example.com", "alice123");
        ChatDetailActivity chat = openOrder(customer, no, R.id.full_orderlay, ChatDetailActivity.class);
        TextView status = chat.findViewById(R.id.status);
        await(() -> status.getText().length() > 0);
        tap(chat.findViewById(R.id.action_c));
        HelpSupportActivity help = next(chat, HelpSupportActivity.class);
        assertEquals("Non Delivery of Order No. " + no, ((TextView) help.findViewById(R.id.title_txt)).getText().toString());
        closeScreens();

        // delivered and completed: both sides see the finished order
        call("POST", URLs.VERIFIED_ORDER, carol, "{\"orderId\":\"" + id + "\",\"verifiedBy\":\"c2\",\"verifyType\":\"Courier\",\"verifiedValue\":\"1\"}");
        call("POST", URLs.VERIFIED_ORDER, alice, "{\"orderId\":\"" + id + "\",\"verifiedBy\":\"u1\",\"verifyType\":\"User\",\"verifiedValue\":\"2\"}");
        call("POST", URLs.ORDER_STATUS_CHANGE + id, alice, "{\"status\":\"Paid\"}");
        call("GET", URLs.ARRIVE_ORDER + id, carol, null);
        assertEquals("success", call("POST", URLs.COMPLETE_ORDER + id, alice, "{\"paymentType\":\"COD\"}").get("status").getAsString());
        UpdateOrderActivity done = openOrder(login("alice@example.com", "alice123"), no, R.id.full_orderlay, UpdateOrderActivity.class);
        assertTrue(((TextView) done.findViewById(R.id.order_detail_txt)).getText().toString().endsWith(": " + no));
        assertEquals("6045550101", ((TextView) done.findViewById(R.id.userPhoneTxtVw)).getText().toString());
        assertEquals("ASAP", ((TextView) done.findViewById(R.id.startTimeTxVw)).getText().toString());
        closeScreens();
        UpdateOrderByCourierActivity delivered = openOrder(login("carol@example.com", "carol123"), no, R.id.lay_order, UpdateOrderByCourierActivity.class);
        assertEquals("Alice Lee", ((TextView) delivered.findViewById(R.id.username_cus)).getText().toString());
    }

    @Test
    public void userOpensTheCheckInFormAndASupportThread() throws Exception {
        call("POST", URLs.SUPPORT_UPDATE, token("alice@example.com", "alice123"),
                "{\"supportTypeid\":\"s1\",\"title\":\"Cold food\",\"description\":\"The rice was cold\",\"userId\":\"u1\"}");
        MainTabActivity main = login("alice@example.com", "alice123");
        tap(fragment(main, HowItWorkFragment.class).getView().findViewById(R.id.check_in_btn));
        CheckInUserForm checkIn = next(main, CheckInUserForm.class);
        TextView date = checkIn.findViewById(R.id.date_txt);
        await(() -> date.getText().length() > 0);
        back(checkIn);

        QueryActivity queries = open(QueryActivity.class, new Intent(main, QueryActivity.class));
        RecyclerView list = queries.findViewById(R.id.queryRecyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        tap(row.itemView.findViewById(R.id.query_lay));
        QueryThreadActivity thread = next(queries, QueryThreadActivity.class);
        assertEquals(((TextView) row.itemView.findViewById(R.id.query_title)).getText().toString(), ((TextView) thread.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aNewerVersionInTheDatabaseShowsTheUpdateDialog() throws Exception {
        Map<String, String> version = new HashMap<>();
        version.put("version", "2.0");
        version.put("mode", "live");
        version.put("updates", "Faster checkout");
        version.put("chinese", "更快结账");
        InMemoryDatabase.get().write("EATA-ANDROID", version);
        try {
            login("alice@example.com", "alice123");
            Intent service;
            do {
                service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (!UpdateAppService.class.getName().equals(service.getComponent().getClassName()));
            Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 1);
            open(UpdateAppDialogActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("Faster checkout", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        } finally {
            InMemoryDatabase.get().write("EATA-ANDROID", null);
        }
    }

    /** Screens that no class starts: they open with the extras they read. */
    @Test
    public void unstartedScreensOpen() throws Exception {
        token("bob@example.com", "bob123");
        RestrauantnameListActivity names = open(RestrauantnameListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestrauantnameListActivity.class).putExtra("zone_id", "z1"));
        RecyclerView list = names.findViewById(R.id.restraunt_name_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(open(MapViewActivity.class, null).getWindow().getDecorView().isShown());
        Link_from_listCards cards = open(Link_from_listCards.class, null);
        assertEquals(cards.getString(R.string.no_saved_cards), ((TextView) cards.findViewById(R.id.txtStatusCards)).getText().toString());
    }
}
