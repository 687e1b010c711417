package com.food.delivery.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import canteen.CanteenServer;

import cn.ralvonia.api.utils.MD5Util;

import com.food.delivery.model.params.LoginParams;

import com.food.delivery.network.Session;
import com.food.delivery.network.core.ApiClient;
import com.food.delivery.network.core.ServiceCache;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.RequestQueue;
import com.valmerix.fca.ApplicationController;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper: a canteen server for each test, its clock on a Wednesday at 09:00 (inside the lunch
 * ordering window), and the app pointed at it with a fresh Session; the rule {@link Closing} that
 * leaves nothing of a test to the next.
 */
public final class CanteenApp {
    private static CanteenServer server;

    private CanteenApp() {
    }

    /** Starts the test's server (once a test), points the app's settings at it and drops what earlier tests cached. */
    public static synchronized CanteenServer start() throws Exception {
        if (server == null) {
            server = CanteenServer.start(0);
            ZoneId zone = ZoneId.systemDefault();
            server.canteen().setClock(Clock.fixed(ZonedDateTime.of(2026, 12, 16, 9, 0, 0, 0, zone).toInstant(), zone));
        }
        for (String key : new String[] {"canteen.url", "canteen.h5.url"}) {
            System.setProperty(key, server.baseUrl());
        }
        drop();
        return server;
    }

    /** Drops the Api and Session the app keeps for the process, so that no test sees another's (tests call it after too). */
    public static void drop() throws Exception {
        set(ApiClient.class, "api", null);
        set(Session.class, "instance", null);
        Field cache = ServiceCache.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A JUnit rule for every test of the app ({@code @Rule public final Closing app = new Closing();}): at
     * the test's end each screen it opened is paused, stopped and destroyed, the event bus loses its
     * subscribers, the courier part's request queue its requests, and the test's canteen server stops.
     */
    public static class Closing extends ExternalResource {
        /** The screens of the test not yet destroyed: 1 created, 2 started, 3 resumed. */
        private final Map<Activity, Integer> screens = new LinkedHashMap<>();
        private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { screens.put(a, 1); }
            @Override public void onActivityStarted(Activity a) { screens.put(a, 2); }
            @Override public void onActivityResumed(Activity a) { screens.put(a, 3); }
            @Override public void onActivityPaused(Activity a) { screens.put(a, 2); }
            @Override public void onActivityStopped(Activity a) { screens.put(a, 1); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { screens.remove(a); }
        };

        @Override
        protected void before() throws Throwable {
            set(EventBus.class, "defaultInstance", null);
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        }

        @Override
        protected void after() {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                RequestQueue queue = (RequestQueue) ReflectionHelpers.getField(ApplicationController.getInstance(), "mRequestQueue");
                if (queue != null) {
                    queue.cancelAll(request -> true);
                    queue.stop();
                }
                Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
                List<Activity> open = new ArrayList<>(screens.keySet());
                Collections.reverse(open);
                for (Activity a : open) {
                    if (screens.getOrDefault(a, 0) == 3) instrumentation.callActivityOnPause(a);
                    if (screens.getOrDefault(a, 0) == 2) {
                        ReflectionHelpers.callInstanceMethod(Activity.class, a, "performStop",
                                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "test end"));
                    }
                    if (screens.containsKey(a)) instrumentation.callActivityOnDestroy(a);
                    View decor = a.getWindow().peekDecorView();
                    if (decor != null && decor.getParent() != null) a.getWindowManager().removeViewImmediate(decor);
                }
                shadowOf(Looper.getMainLooper()).idle();
                RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
                set(EventBus.class, "defaultInstance", null);
                drop();
                synchronized (CanteenApp.class) {
                    if (server != null) server.stop();
                    server = null;
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void set(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Logs the user in as LoginActivity does: the token and phone go to the Session. */
    public static void login(String phone, String pwd) throws InterruptedException {
        String[] token = new String[1];
        ApiClient.getApi().login(new LoginParams(phone, MD5Util.md5(pwd))).map(ApiClient::map).subscribe(t -> token[0] = (String) t);
        await(() -> token[0] != null);
        Session.getSession().setUsertoken(token[0]);
        Session.getSession().setUsertel(phone);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view of the activity (or of the given root) and lets the app answer. */
    public static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, which must be shown, and lets the app answer. */
    public static void click(View view) {
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands what a finished activity set as its result to the one that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one asked for last, as the system would, and returns it. */
    public static <A extends Activity> A next(Activity from, Class<A> expected) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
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

    /** The texts (or hints) of the shown TextViews of the activity, one a line. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // an empty field shows its hint
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) sb.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
