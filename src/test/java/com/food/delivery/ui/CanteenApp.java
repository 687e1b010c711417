package com.food.delivery.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import canteen.CanteenServer;

import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ServiceCache;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: one canteen server for the test JVM, its clock on a Wednesday at 09:00 (inside the
 * lunch ordering window), and the app pointed at it with a fresh Session for each test.
 */
public final class CanteenApp {
    private static CanteenServer server;

    private CanteenApp() {
    }

    /** Starts the server once, points the app's settings at it and drops what earlier tests cached. */
    public static synchronized CanteenServer start() throws Exception {
        if (server == null) {
            server = CanteenServer.start(0);
            ZoneId zone = ZoneId.systemDefault();
            server.canteen().setClock(Clock.fixed(ZonedDateTime.of(2026, 12, 16, 9, 0, 0, 0, zone).toInstant(), zone));
        }
        for (String key : new String[] {"canteen.url", "canteen.h5.url", "canteen.h5dev.url"}) {
            System.setProperty(key, server.baseUrl());
        }
        set(ApiClient.class, "api", null);
        set(Session.class, "instance", null);
        Field cache = ServiceCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return server;
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper (and lets the server answer) until the condition holds, for up to 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of the shown TextViews of the activity, one a line. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
