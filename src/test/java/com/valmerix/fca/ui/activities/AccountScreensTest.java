package com.valmerix.fca.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.food.delivery.R;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.model.LoginModel;
import com.valmerix.fca.utils.PreferenceConnector;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.webservices.PostWebservice;

import courier.CourierServer;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The courier account screens against the courier stand-in server, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private static CourierServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();
    private LoginModel login;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CourierServer.forTests();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static void waitForDialog(Activity a, int message) throws InterruptedException {
        waitFor(() -> dialogMessage().equals(a.getString(message)));
    }

    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void onEvent(LoginModel model) {
        login = model;
    }

    /** Logs in as LoginActivity does, and keeps the session it keeps. */
    private String logIn(String email, String password) throws InterruptedException {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("username", email);
        params.put("password", password);
        params.put("deviceType", "android");
        params.put("deviceId", "");
        params.put("udId", "");
        params.put("language", "English");
        login = null;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ApplicationController.getInstance().addToRequestQueue(new PostWebservice(URLs.LOGIN_URL, params, a, "login_api", "").getStringRequest(), "login_api");
        waitFor(() -> login != null);
        if (login.getStatus().equals("success")) {
            PreferenceConnector.getInstance(a).savePreferences("userId", login.getUser().getId());
            PreferenceConnector.getInstance(a).savePreferences("x-access-token", login.getUser().getToken());
        }
        return login.getStatus();
    }

    private SignUpActivity fillSignUp(String from, String email, String password) {
        SignUpActivity a = start(SignUpActivity.class, new Intent().putExtra("from", from));
        type(a, R.id.nameEdTxt, "Test " + from);
        type(a, R.id.emailEdTxt, email);
        type(a, R.id.passwordEdTxt, password);
        type(a, R.id.confirmPasswordEdTxt, password);
        click(a, R.id.checkboxImg);
        return a;
    }

    private void signUp(SignUpActivity a) throws InterruptedException {
        click(a, R.id.signUpBtn);
        waitForDialog(a, R.string.fca14_signup_success);
        pressOk();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        SignUpActivity a = fillSignUp("user", "Erin@example.com", "erin123");
        type(a, R.id.confirmPasswordEdTxt, "erin124");
        click(a, R.id.signUpBtn);
        assertEquals(a.getString(R.string.password_doesnt_match), dialogMessage());
        pressOk();

        type(a, R.id.confirmPasswordEdTxt, "erin123");
        signUp(a);
        assertEquals("success", logIn("erin@example.com", "erin123"));
    }

    @Test
    public void courierSignsUpWithAVerifiedNumber() throws Exception {
        SignUpActivity a = fillSignUp("courier", "frank@example.com", "frank123");
        click(a, R.id.signUpBtn);
        assertEquals(a.getString(R.string.fca14_verify_phone), dialogMessage());
        pressOk();

        click(a, R.id.phoneTxtVw);
        ShadowActivity.IntentForResult toNumber = shadowOf(a).getNextStartedActivityForResult();
        VerifyNumberActivity number = start(VerifyNumberActivity.class, toNumber.intent);
        type(number, R.id.phoneEdTxt, "6045550199");
        click(number, R.id.sendBtn);
        waitFor(() -> shadowOf(number).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toCode = shadowOf(number).getNextStartedActivityForResult();
        VerifyCodeActivity code = start(VerifyCodeActivity.class, toCode.intent);

        type(code, R.id.otpEdTxt, "12345");
        click(code, R.id.verifyBtn);
        assertEquals(code.getString(R.string.enter_valid_code), dialogMessage());
        assertFalse(code.isFinishing());
        pressOk();

        type(code, R.id.otpEdTxt, server.otp("6045550199"));
        click(code, R.id.verifyBtn);
        assertTrue(code.isFinishing());
        shadowOf(number).receiveResult(toCode.intent, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(number.isFinishing());
        shadowOf(a).receiveResult(toNumber.intent, shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        assertEquals("+1 6045550199", ((TextView) a.findViewById(R.id.phoneTxtVw)).getText().toString());

        signUp(a);
        assertEquals("success", logIn("frank@example.com", "frank123"));
    }

    @Test
    public void changePassword() throws Exception {
        signUp(fillSignUp("user", "gina@example.com", "gina123"));
        logIn("gina@example.com", "gina123");
        ChangePasswordActivity a = start(ChangePasswordActivity.class, new Intent());
        type(a, R.id.oldPasswordEdTxt, "wrong1");
        type(a, R.id.passwordEdTxt, "gina456");
        type(a, R.id.confirmPasswordEdTxt, "gina456");
        click(a, R.id.submitBtn);
        waitFor(() -> dialogMessage().equals("Your current password is incorrect."));
        assertFalse(a.isFinishing());
        pressOk();

        type(a, R.id.oldPasswordEdTxt, "gina123");
        click(a, R.id.submitBtn);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("failure", logIn("gina@example.com", "gina123"));
        assertEquals("success", logIn("gina@example.com", "gina456"));
    }
}
