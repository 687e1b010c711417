package com.valmerix.fca;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.food.delivery.ui.CanteenApp;
import com.valmerix.fca.ui.activities.LoginActivity;

import courier.CourierServer;

import com.valmerix.fca.jobs.CourierSide;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the courier app (README "Start"): the courier stub server on a free port (the app's
 * fca.base_url points at it), then the launcher LoginActivity, whose visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCourierTest {

    @Rule
    public final CourierSide screens = new CourierSide();

    @Test
    public void start() throws Exception {
        CourierServer server = screens.server;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String texts = CanteenApp.texts(login);
        System.out.println("[courier] server " + server.baseUrl() + "\n[courier] " + login.getClass().getSimpleName() + "\n" + texts);
        assertTrue(texts, texts.contains("Continue as guest"));
    }
}
