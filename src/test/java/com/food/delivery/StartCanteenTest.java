package com.food.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.food.delivery.ui.CanteenApp;
import com.food.delivery.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the canteen app as a user would (README "Start"): the canteen stub server, then the
 * launcher SplashActivity; the user agrees to the privacy policy and allows the camera; after the
 * splash the app lands on its next screen, whose visible texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCanteenTest {

    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    @Test
    public void start() throws Exception {
        CanteenApp.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // first run: the privacy dialog; its ok stores the consent
        ShadowDialog.getLatestDialog().findViewById(R.id.okBT).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("[canteen] " + screen.getClass().getSimpleName() + "\n" + CanteenApp.texts(screen));
        // no one logged in yet: the login screen
        assertEquals("com.food.delivery.ui.activity.LoginActivity", next.getComponent().getClassName());
    }
}
