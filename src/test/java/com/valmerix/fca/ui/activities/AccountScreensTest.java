/*
 * Drives the account screens the way a user would, against the server that the CourierSide rule
 * provides: customer and courier sign-up, login, password change, forgotten-password reset and
 * adding a delivery address. Each test builds its activities one at a time with Robolectric, types
 * into fields and clicks views through shared helpers, and reads the latest alert dialog through
 * dialogMessage. Separately built activities are not linked, so each test fetches the Intent for
 * the next screen with started before building that screen. It also hands an activity's result
 * back to its caller by hand with receiveResult. Where the outcome depends on a server reply, it
 * is polled with await rather than asserted straight after the click.
 */
package com.valmerix.fca.ui.activities;

import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.type;
import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.food.delivery.R;
import com.valmerix.fca.jobs.CourierSide;
import com.valmerix.fca.utils.PreferenceConnector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** The courier account screens against the courier stand-in server, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Supplies the server these screens talk to; tests read one-time codes and reset tokens from
     * its server field.
     */
    @Rule
    public final CourierSide screens = new CourierSide();

    /**
     * setup() takes the activity through create, start and resume with the given Intent, so its
     * views can be typed into as soon as this returns.
     */
    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Empty string when no dialog exists or the latest one is no longer showing, so a
        // dismissed dialog's text never satisfies a wait for a new one.
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static void waitForDialog(Activity a, int message) throws InterruptedException {
        // The resource id is resolved through the activity, so the comparison uses the app's own
        // text for that string.
        await(() -> dialogMessage().equals(a.getString(message)));
    }

    private static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, such as dismissing the dialog or
        // finishing the activity, before the caller's next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on LoginActivity; true when it moves on. */
    private boolean logIn(String email, String password) throws InterruptedException {
        // A fresh LoginActivity on every call, so a second login in the same test starts from
        // empty fields.
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.nameEdTxt, email);
        type(a, R.id.passwordEdTxt, password);
        click(a, R.id.checkboxImg);
        click(a, R.id.loginBtn);
        // Waits for either outcome, the activity finishing on success or the invalid-password
        // dialog on rejection; the result is then just whether it finished.
        await(() -> a.isFinishing() || dialogMessage().equals(a.getString(R.string.invalid_password)));
        return a.isFinishing();
    }

    /** The account tab of the home screen, for a logged-in user whose region was picked. */
    private MainTabActivity accountTab() {
        // The region preference is written before the activity is built, so it is already stored
        // when MainTabActivity is set up.
        PreferenceConnector.getInstance(RuntimeEnvironment.getApplication()).savePreferences("regionId", "reg1");
        return start(MainTabActivity.class, new Intent().putExtra("from", "acc"));
    }

    private SignUpActivity fillSignUp(int button, String email, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The button chooses the kind of sign-up: signUpBtn for a customer, signUpCourierBtn for a
        // courier, who then needs a verified phone number.
        click(login, button);
        // Building the sign-up screen from the Intent the login screen started carries over any
        // extras the clicked button set.
        SignUpActivity a = start(SignUpActivity.class, started(SignUpActivity.class));
        type(a, R.id.nameEdTxt, "Test");
        type(a, R.id.emailEdTxt, email);
        type(a, R.id.passwordEdTxt, password);
        // Password and confirmation start equal; a test wanting a mismatch retypes the
        // confirmation afterwards.
        type(a, R.id.confirmPasswordEdTxt, password);
        click(a, R.id.checkboxImg);
        return a;
    }

    private void signUp(SignUpActivity a) throws InterruptedException {
        click(a, R.id.signUpBtn);
        // The success dialog follows the server reply, hence the wait; the activity finishes only
        // once OK is pressed, which the assertion after pressOk checks.
        waitForDialog(a, R.string.signup_success);
        pressOk();
        assertTrue(a.isFinishing());
    }

    @Test
    public void signUpThenLogIn() throws Exception {
        SignUpActivity a = fillSignUp(R.id.signUpBtn, "Erin@example.com", "erin123");
        // A confirmation one character off; the dialog is read below without waiting, so the click
        // must show it at once.
        type(a, R.id.confirmPasswordEdTxt, "erin124");
        click(a, R.id.signUpBtn);
        assertEquals(a.getString(R.string.password_doesnt_match), dialogMessage());
        pressOk();

        type(a, R.id.confirmPasswordEdTxt, "erin123");
        signUp(a);
        // Logging in with the address in lower case after signing up with a capital expects the
        // match to ignore case.
        assertTrue(logIn("erin@example.com", "erin123"));
        // After a successful login the region list is the screen expected next.
        started(RegionsListingActivty.class);
    }

    @Test
    public void courierSignsUpWithAVerifiedNumber() throws Exception {
        SignUpActivity a = fillSignUp(R.id.signUpCourierBtn, "frank@example.com", "frank123");
        click(a, R.id.signUpBtn);
        // A courier cannot finish signing up before a number is verified; the dialog says so
        // without a server wait.
        assertEquals(a.getString(R.string.verify_phone), dialogMessage());
        pressOk();

        click(a, R.id.phoneTxtVw);
        // Each hop keeps the Intent that started the next screen, because receiveResult needs it
        // to match the pending request.
        Intent toNumber = started(VerifyNumberActivity.class);
        VerifyNumberActivity number = start(VerifyNumberActivity.class, toNumber);
        type(number, R.id.phoneEdTxt, "6045550199");
        click(number, R.id.sendBtn);
        Intent toCode = started(VerifyCodeActivity.class);
        VerifyCodeActivity code = start(VerifyCodeActivity.class, toCode);

        // A code that is not the server's is refused with a dialog and the screen stays open for
        // another try.
        type(code, R.id.otpEdTxt, "12345");
        click(code, R.id.verifyBtn);
        assertEquals(code.getString(R.string.enter_valid_code), dialogMessage());
        assertFalse(code.isFinishing());
        pressOk();

        // The real one-time code is read from the rule's server for the number just submitted.
        type(code, R.id.otpEdTxt, screens.server.otp("6045550199"));
        click(code, R.id.verifyBtn);
        assertTrue(code.isFinishing());
        // Results travel back in reverse order, code screen to number screen to sign-up screen,
        // since the activities were built separately.
        shadowOf(number).receiveResult(toCode, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertTrue(number.isFinishing());
        shadowOf(a).receiveResult(toNumber, shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        // The verified number comes back with the +1 prefix in front of the digits typed.
        assertEquals("+1 6045550199", ((TextView) a.findViewById(R.id.phoneTxtVw)).getText().toString());

        signUp(a);
        assertTrue(logIn("frank@example.com", "frank123"));
    }

    @Test
    public void changePassword() throws Exception {
        signUp(fillSignUp(R.id.signUpBtn, "gina@example.com", "gina123"));
        logIn("gina@example.com", "gina123");
        MainTabActivity home = accountTab();
        click(home, R.id.change_passlay);
        Intent toChange = started(ChangePasswordActivity.class);
        ChangePasswordActivity a = start(ChangePasswordActivity.class, toChange);
        type(a, R.id.oldPasswordEdTxt, "wrong1");
        type(a, R.id.passwordEdTxt, "gina456");
        type(a, R.id.confirmPasswordEdTxt, "gina456");
        click(a, R.id.submitBtn);
        // The wrong current password is reported in the server's own words rather than a string
        // resource, so the literal is compared.
        await(() -> dialogMessage().equals("Your current password is incorrect."));
        assertFalse(a.isFinishing());
        pressOk();

        type(a, R.id.oldPasswordEdTxt, "gina123");
        click(a, R.id.submitBtn);
        // On success the screen finishes; the success dialog is then shown by the home screen once
        // it receives the result.
        await(a::isFinishing);
        shadowOf(home).receiveResult(toChange, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(home.getString(R.string.pass_update_succ), dialogMessage());
        pressOk();
        // The old password must now fail and the new one succeed.
        assertFalse(logIn("gina@example.com", "gina123"));
        assertTrue(logIn("gina@example.com", "gina456"));
    }

    @Test
    public void forgotThenResetThenLogIn() throws Exception {
        signUp(fillSignUp(R.id.signUpBtn, "hugo@example.com", "hugo123"));
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.forgetPasswordTxtVw);
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, started(ForgetPasswordActivity.class));
        type(forget, R.id.emailEdTxt, "nobody@example.com");
        click(forget, R.id.submitBtn);
        // An unknown address is answered with the server's literal message.
        await(() -> dialogMessage().equals("User not found"));
        pressOk();

        // Typed with a capital; the reset screen below is expected to show the address in lower
        // case.
        type(forget, R.id.emailEdTxt, "Hugo@example.com");
        click(forget, R.id.submitBtn);
        await(forget::isFinishing);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        assertEquals("hugo@example.com", ((TextView) reset.findViewById(R.id.emailEdTxt)).getText().toString());
        // The reset token is read from the rule's server for the account.
        type(reset, R.id.tokenEdTxt, screens.server.resetToken("hugo@example.com"));
        type(reset, R.id.passwordEdTxt, "hugo456");
        type(reset, R.id.confirmPasswordEdTxt, "hugo456");
        click(reset, R.id.submitBtn);
        waitForDialog(reset, R.string.password_reset_success);
        pressOk();
        assertTrue(reset.isFinishing());
        assertTrue(logIn("hugo@example.com", "hugo456"));
    }

    @Test
    public void addedAddressIsListed() throws Exception {
        signUp(fillSignUp(R.id.signUpBtn, "iris@example.com", "iris123"));
        logIn("iris@example.com", "iris123");
        MainTabActivity home = accountTab();
        click(home, R.id.managebutton);
        ManageAddress manage = start(ManageAddress.class, started(ManageAddress.class));
        // The address list field stays null until loaded, so the wait is for it to be set before
        // checking that it starts empty.
        await(() -> manage.userAdressesModelArrayList != null);
        assertEquals(0, manage.userAdressesModelArrayList.size());
        click(manage, R.id.add_new_adres);
        Intent toAdd = started(AddAddressActivity.class);
        AddAddressActivity add = start(AddAddressActivity.class, toAdd);
        // Saving with nothing filled in is refused with the enter-address dialog.
        click(add, R.id.saveBtn);
        assertEquals(add.getString(R.string.enter_address), dialogMessage());
        pressOk();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(49.23);
        here.setLongitude(-123.0);
        LocationManager locations = (LocationManager) add.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled, given a last known fix and the fine-location permission before the
        // location button is pressed, so the screen can read a position.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(add, R.id.locationBtn);

        click(add, R.id.zoneTxtVw);
        Intent toZone = started(ZoneListActivity.class);
        ZoneListActivity zones = start(ZoneListActivity.class, toZone);
        ListView list = zones.findViewById(R.id.country_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Picks position 1 with id 1; the view argument is null, so only the list's item-click
        // listener and the position matter.
        list.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(toZone, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        assertEquals("SOUTH BURNABY", ((TextView) add.findViewById(R.id.zoneTxtVw)).getText().toString());
        type(add, R.id.addressEdTxt, "4700 Kingsway");
        click(add, R.id.saveBtn);
        await(add::isFinishing);

        // Handing the add screen's result to the manage screen makes its list grow; the wait
        // covers that reload reaching one entry.
        shadowOf(manage).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        await(() -> manage.userAdressesModelArrayList.size() == 1);
        assertEquals("4700 Kingsway", manage.userAdressesModelArrayList.get(0).getAddress());
        assertEquals("z2", manage.userAdressesModelArrayList.get(0).getZoneId());
        // Latitude is kept as a string, here the 49.23 given to the fix above.
        assertEquals("49.23", manage.userAdressesModelArrayList.get(0).getLatitude());
    }
}
