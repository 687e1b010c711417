package com.valmerix.fca.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.food.delivery.ui.CanteenApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import courier.CourierServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Screens of the courier tests, opened one after another, and calls to the courier stand-in as another
 * device. As a rule ({@code @Rule public final CourierSide screens = new CourierSide();}) it puts the
 * courier stand-in back to its data file's state before each test and leaves nothing of the test behind
 * (see {@link CanteenApp.Closing}).
 */
public class CourierSide extends CanteenApp.Closing {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<ActivityController<?>> all = new ArrayList<>();
    /** The courier stand-in, reseeded for this test. */
    public CourierServer server;

    @Override
    protected void before() throws Throwable {
        super.before();
        server = CourierServer.forTests();
        synchronized (server) {
            for (Field f : CourierServer.class.getDeclaredFields()) {
                f.setAccessible(true);
                Object state = Modifier.isStatic(f.getModifiers()) ? null : f.get(server);
                if (state instanceof Map) ((Map<?, ?>) state).clear();
                if (state instanceof Collection) ((Collection<?>) state).clear();
            }
            Method load = CourierServer.class.getDeclaredMethod("load", JsonObject.class);
            load.setAccessible(true);
            load.invoke(server, new JsonParser().parse(new String(Files.readAllBytes(Paths.get(CourierServer.DATA_FILE)), StandardCharsets.UTF_8)));
        }
    }

    /** Opens a screen as the one before it is left: that one stops getting events. */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        leave();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        all.add(controller);
        return controller.get();
    }

    /** Returns to a screen left open, with the result of the one it started. */
    public void back(Activity to, Intent request, Activity from) {
        leave();
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        for (ActivityController<?> c : all) {
            if (c.get() == to) {
                c.resume();
                opened.add(c);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen opened last. */
    public Activity current() {
        return (Activity) opened.get(opened.size() - 1).get();
    }

    public void leave() {
        for (ActivityController<?> controller : opened) {
            controller.pause();
        }
        opened.clear();
    }

    /** The next started screen of this type; screens started before it are passed over. */
    public static Intent started(Class<?> type) throws InterruptedException {
        for (int n = 0; n < 1000; n++) {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    return i;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Taps a view as a user would: it has to be shown, with a width and a height, once its screen is laid out. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        CanteenApp.click(view);
    }

    /** The row at this position, scrolled into view as a user would. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static PreferenceConnector prefs() {
        return PreferenceConnector.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Keeps the session as the login screen does. */
    public static String signIn(String email, String password) throws Exception {
        JsonObject user = call("POST", URLs.LOGIN_URL, null, "{\"username\":\"" + email + "\",\"password\":\"" + password + "\"}").getAsJsonObject("user");
        prefs().savePreferences("userId", user.get("id").getAsString());
        prefs().savePreferences("username", user.get("name").getAsString());
        prefs().savePreferences("x-access-token", user.get("token").getAsString());
        prefs().savePreferences("regionId", user.get("regionId").getAsString());
        return user.get("token").getAsString();
    }

    /**
     * A new customer (so that the seeded ones keep their orders) orders a dish from r01 to an address
     * in Richmond and offers it to Bob; the order's id. The customer's session is kept.
     */
    public static String orderOfferedToBob() throws Exception {
        String email = "eve" + System.nanoTime() + "@example.com";
        String userId = call("POST", URLs.SIGNUP_URL, null, "{\"name\":\"Eve Ho\",\"email\":\"" + email + "\",\"password\":\"eve123\",\"regionId\":\"reg1\"}")
                .get("userId").getAsString();
        String eve = signIn(email, "eve123");
        call("POST", URLs.USER_ADDRESS_SAVE, eve, "{\"address\":\"8 No. 3 Rd\",\"zoneId\":\"z1\",\"latitude\":\"49.17\",\"longitude\":\"-123.14\"}");
        String address = call("GET", URLs.USER_ADDRESS_SAVE_LIST + userId, eve, null).getAsJsonArray("userAddresses").get(0).getAsJsonObject().get("id").getAsString();
        String order = "{\"restaurantId\":\"r01\",\"addressId\":\"" + address + "\",\"paymentType\":\"COD\",\"orderItems\":"
                + "[{\"itemId\":\"m1\",\"itemName\":\"Fried Rice\",\"quantity\":\"1\",\"unitPrice\":\"8.50\"}]}";
        String id = call("POST", URLs.ORDER_URL, eve, order).getAsJsonObject("results").get("_id").getAsString();
        call("POST", URLs.ADDCOURIER_FOR_ORDER + id, eve, "{\"couriers\":[{\"id\":\"c1\",\"name\":\"Bob Chan\",\"modifiedBy\":\"\"}]}");
        return id;
    }

    public static JsonObject call(String method, String url, String token, String body) throws Exception {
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
