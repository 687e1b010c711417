/*
 * Drives courier-app screens under Robolectric through the CourierSide rule and its static
 * helpers, which open activities, click views, wait on conditions and return the intents that
 * screens start. The first test logs in through the form, follows the guide badge, and then fills
 * a check-in form. It shifts the JVM default time zone so the chosen times fall on today's date,
 * and checks the saved check-in with a direct backend call that uses the stored token. The second
 * test opens screens by explicit intents and checks what they show. The time zone is restored in a
 * finally block because it is global to the JVM.
 */
package com.valmerix.fca.ui;

import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.row;
import static com.valmerix.fca.jobs.CourierSide.signIn;
import static com.valmerix.fca.jobs.CourierSide.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.food.delivery.R;
import com.google.gson.JsonObject;
import com.valmerix.fca.jobs.CourierSide;
import com.valmerix.fca.ui.activities.CheckInUserForm;
import com.valmerix.fca.ui.activities.HowItWorksActivity;
import com.valmerix.fca.ui.activities.Link_from_listCards;
import com.valmerix.fca.ui.activities.LoginActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.ManageAddress;
import com.valmerix.fca.ui.activities.MapViewActivity;
import com.valmerix.fca.ui.activities.RestrauantnameListActivity;
import com.valmerix.fca.utils.URLs;
import com.valmerix.fca.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Courier screens that no job test (jobs/) opens. */
@RunWith(RobolectricTestRunner.class)
public class CourierScreensTest {

    /**
     * Each test reaches its screens through this rule.
     */
    @Rule
    public final CourierSide screens = new CourierSide();

    /**
     * The home screen's guide badge opens HowItWorksActivity. The user's check-in form, dated today, saves a check-in
     * at the chosen address and times; the middle tab hides its check-in button (check_in_btn_lay) for guests, users
     * and couriers alike, so no screen starts it and it is opened here by hand.
     */
    @Test
    public void userOpensTheGuideAndTheCheckInForm() throws Exception {
        LoginActivity login = screens.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.nameEdTxt)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.passwordEdTxt)).setText("alice123");
        click(login.findViewById(R.id.checkboxImg));
        click(login.findViewById(R.id.loginBtn));
        // The intent recorded when login started MainTabActivity is the one used to open it, so
        // the screen sees the extras login passed.
        MainTabActivity main = screens.open(MainTabActivity.class, started(MainTabActivity.class));
        click(main.findViewById(R.id.hiw_badge));
        started(HowItWorksActivity.class);

        // at local noon, so a start 40 minutes ahead and an end an hour after it both fall today
        TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the UTC hour, so local time becomes 12:mm. For example, at 15:20
        // UTC this gives GMT-03:00 and local 12:20, so start is 13:00 and end 14:00. At 00:xx UTC
        // it gives GMT+12:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        try {
            CheckInUserForm form = screens.open(CheckInUserForm.class, null);
            TextView date = form.findViewById(R.id.date_txt);
            // Wait until the form has filled its date before using it.
            await(() -> date.getText().length() > 0);
            click(form.findViewById(R.id.current_loc));
            Intent pick = started(ManageAddress.class);
            ManageAddress addresses = screens.open(ManageAddress.class, pick);
            RecyclerView saved = addresses.findViewById(R.id.adresslistRecycleview);
            await(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() > 0);
            // The assertion on addressId a1 further down expects this first saved row.
            click(row(saved, 0));
            // The chosen address has to reach the form before it is submitted, so the pick intent
            // that opened the address list is passed along here.
            screens.back(form, pick, addresses);
            // Calendar.getInstance reads the shifted default zone, so start and end are based on
            // local noon.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.MINUTE, 40);
            pick(form, R.id.startTimeLayout, start);
            start.add(Calendar.HOUR, 1);
            pick(form, R.id.endTimeLayout, start);
            click(form.findViewById(R.id.submit_check));
            // The dialog message is turned into a String before it is compared, since getMessage
            // need not return a String.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && form.getString(R.string.check_in_suces_alert)
                    .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // Reads user u1's check-in straight from the backend with the saved access token, or
            // with an empty token if none is saved.
            JsonObject checkIn = CourierSide.call("GET", URLs.GET_CHECKIN + "u1", CourierSide.prefs().loadSavedPreferences("x-access-token", ""), null)
                    .getAsJsonObject("checkIn");
            assertEquals("a1", checkIn.get("addressId").getAsString());
            // The end time shown in the form, converted to UTC by the same utility, must equal the
            // stored preferredOuttime.
            assertEquals(Utils.GetLocaltoUTCDate(((TextView) form.findViewById(R.id.endTimeTxVw)).getText().toString()), checkIn.get("preferredOuttime").getAsString());

            // at 23:xx local a start 70 minutes ahead falls after midnight; one 10 minutes back has passed
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", 23 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
            // The zone set just above is GMT plus 23 minus the UTC hour, so local time is 23:xx.
            // For example, at 10:05 UTC it is GMT+13:00 and local 23:05, so 70 minutes ahead is
            // 00:15 the next day.
            SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            int ahead = CheckInUserForm.hoursAgo(clock.format(new Date(System.currentTimeMillis() + 70 * 60000L)));
            // A time after midnight must count as ahead, as 69 or 70 rather than a negative value.
            assertTrue(ahead == 69 || ahead == 70);
            assertTrue(CheckInUserForm.hoursAgo(clock.format(new Date(System.currentTimeMillis() - 10 * 60000L))) < 0);
        } finally {
            // Put back the zone the JVM had, so later tests see the original default.
            TimeZone.setDefault(zone);
        }
    }

    /** Sets a time in the form's picker, as a user does. */
    private static void pick(CheckInUserForm form, int field, Calendar time) {
        click(form.findViewById(field));
        // The cast relies on the click having just opened a TimePickerDialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        // Pressing the positive button confirms the picked time, as a user would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Screens that no class starts: they open with the extras they read. */
    @Test
    public void unstartedScreensOpen() throws Exception {
        signIn("bob@example.com", "bob123");
        // The screen reads zone_id from its intent, so z1 is passed explicitly.
        RestrauantnameListActivity names = screens.open(RestrauantnameListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestrauantnameListActivity.class).putExtra("zone_id", "z1"));
        RecyclerView list = names.findViewById(R.id.restraunt_name_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(screens.open(MapViewActivity.class, null).getWindow().getDecorView().isShown());
        Link_from_listCards cards = screens.open(Link_from_listCards.class, null);
        // For this signed-in user, the card screen's status text must be the no-saved-cards
        // string.
        assertEquals(cards.getString(R.string.no_saved_cards), ((TextView) cards.findViewById(R.id.txtStatusCards)).getText().toString());
    }
}
