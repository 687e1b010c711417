/*
 * Drives the courier's screens end to end under Robolectric against the test server, which the
 * CourierSide rule reseeds from its data file before each test. A test signs in over HTTP with
 * signIn, which stores the session in preferences where the screens read it. It then opens screens
 * through the rule, which pauses the one before, and taps views. It checks both the screen each
 * tap started and the server's records, read back with call. The shared state is the preferences
 * (session and the "choose" role), the server, and the main looper, which click and await idle
 * between steps. Since the app answers asynchronously, most checks poll with await instead of
 * asserting at once.
 */
package com.valmerix.fca.jobs;

import static com.valmerix.fca.jobs.CourierSide.await;
import static com.valmerix.fca.jobs.CourierSide.call;
import static com.valmerix.fca.jobs.CourierSide.click;
import static com.valmerix.fca.jobs.CourierSide.prefs;
import static com.valmerix.fca.jobs.CourierSide.signIn;
import static com.valmerix.fca.jobs.CourierSide.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.View;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.food.delivery.R;
import com.google.firebase.database.InMemoryDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmerix.fca.ApplicationController;
import com.valmerix.fca.services.TimerService;
import com.valmerix.fca.ui.activities.AcceptRejectActivity;
import com.valmerix.fca.ui.activities.ChatDetailActivity;
import com.valmerix.fca.ui.activities.CheckInCourierActivity;
import com.valmerix.fca.ui.activities.Credit_detail;
import com.valmerix.fca.ui.activities.CustmerListActivity;
import com.valmerix.fca.ui.activities.MainTabActivity;
import com.valmerix.fca.ui.activities.RegisterAvailabilityActivity;
import com.valmerix.fca.ui.activities.RestaurantSelectionActivity;
import com.valmerix.fca.ui.activities.UpdateOrderByCourierActivity;
import com.valmerix.fca.ui.activities.ZoneListActivity;
import com.valmerix.fca.utils.FlowLayout;
import com.valmerix.fca.utils.URLs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The courier's own jobs, from the home screen's tabs, against the courier stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourierJobsTest {

    /**
     * Each screen opened through this rule pauses the previous one, so only the last screen gets
     * events and current() returns it.
     */
    @Rule
    public final CourierSide screens = new CourierSide();

    /** Bob, back in user mode with no role chosen on this device, picks "deliver" on the middle tab. */
    @Test
    public void becomesACourierFromTheMiddleTab() throws Exception {
        // Putting the account back in user mode on the server is what makes the middle tab offer
        // the role choice.
        call("POST", URLs.CHANGEMODE, signIn("bob@example.com", "bob123"), "{\"mode\":\"user\"}");
        // An empty "choose" means no role has been picked on this device, which is the case where
        // the button reads "Deliver".
        prefs().savePreferences("choose", "");
        MainTabActivity home = screens.open(MainTabActivity.class, new Intent());
        Button deliver = home.findViewById(R.id.deliverBtn);
        assertEquals("Deliver", deliver.getText().toString());
        // Tapping Deliver both saves the role locally and restarts the home screen; started drains
        // started intents until it finds a MainTabActivity one, polling up to 1000 times at 10 ms.
        click(deliver);
        Intent restarted = started(MainTabActivity.class);
        assertEquals("courier", prefs().loadSavedPreferences("choose", ""));
        // The app's mode change reaches the server asynchronously, so this polls a fresh login
        // until the stored mode reads courier; a BooleanSupplier cannot throw checked exceptions,
        // hence the wrap into AssertionError.
        await(() -> {
            try {
                return "courier".equals(call("POST", URLs.LOGIN_URL, null, "{\"username\":\"bob@example.com\",\"password\":\"bob123\"}")
                        .getAsJsonObject("user").get("mode").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the middle tab explains the courier's work; its button leads to the courier's choices
        MainTabActivity courier = screens.open(MainTabActivity.class, restarted);
        // On the courier's middle tab this button restarts home, and the restarted screen shows
        // the two courier choices checked next.
        click(courier.findViewById(R.id.createOrderBtn));
        MainTabActivity choices = screens.open(MainTabActivity.class, started(MainTabActivity.class));
        assertEquals(choices.getString(R.string.register_avail), ((Button) choices.findViewById(R.id.deliverBtn)).getText().toString());
        assertEquals(choices.getString(R.string.view_pendingorder_txt), ((Button) choices.findViewById(R.id.orderBtn)).getText().toString());

        // a blocked courier is warned instead; Bob's last status replies land first, as they would reach the next screen
        await(CourierJobsTest::requestsAnswered);
        // Overwrites the stored session, so the screen opened next reads this courier's token and
        // blocked status.
        signIn("victor@example.com", "victor123");
        MainTabActivity blocked = screens.open(MainTabActivity.class, new Intent().putExtra("from", "eata"));
        // the block status has come when Volley holds no request: any reply closes the one shared loading dialog, so that can't tell
        await(CourierJobsTest::requestsAnswered);
        // Only after the block status has arrived does the tap show the warning dialog; before it,
        // the tap could start a screen.
        click(blocked.findViewById(R.id.deliverBtn));
        assertEquals("Your courier account is blocked", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No intent was queued, so the blocked courier is kept on home.
        assertNull(shadowOf(blocked).getNextStartedActivity());

        // a courier not yet approved who switches role on the account tab is told so and stays a user
        String email = "gina" + System.nanoTime() + "@example.com";
        // The nanoTime suffix keeps the email unique, and signing up in courier mode yields an
        // account that is not yet approved.
        call("POST", URLs.SIGNUP_URL, null, "{\"name\":\"Gina Po\",\"email\":\"" + email + "\",\"password\":\"gina123\",\"regionId\":\"reg1\",\"mode\":\"courier\"}");
        signIn(email, "gina123");
        // With "user" stored, the role spinner starts at position 0, so selecting position 1 is a
        // real change.
        prefs().savePreferences("choose", "user");
        MainTabActivity account = accountTab();
        Spinner role = account.findViewById(R.id.login_as);
        role.setSelection(1);
        // Idling delivers the spinner's selection callback, which sends the role change request.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && account.getString(R.string.not_approved).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue("user".equalsIgnoreCase(prefs().loadSavedPreferences("choose", "")));
        // The refused switch puts the spinner back on the user role as well as leaving the
        // preference unchanged.
        assertEquals(0, role.getSelectedItemPosition());
    }

    /** Bob sees his rating and credits, their history, and cashes them out. */
    @Test
    public void creditsAreShownListedAndCashedOut() throws Exception {
        String bob = signIn("bob@example.com", "bob123");
        // Courier mode makes the account tab show the rating and credits block.
        prefs().savePreferences("choose", "courier");
        MainTabActivity account = accountTab();
        TextView credits = account.findViewById(R.id.txt_credits);
        // Credits arrive asynchronously, so the text is polled until the amount appears.
        await(() -> credits.getText().toString().contains("20.00"));
        // The shown rating must equal the server's own value for courier c1, the id used for this
        // courier throughout.
        assertEquals(call("GET", URLs.COURIER_RATING + "c1", bob, null).get("courierRating").getAsString(),
                ((TextView) account.findViewById(R.id.ratingText)).getText().toString());

        click(account.findViewById(R.id.manage_paypal));
        // The first dialog's confirm leads to a second dialog whose other button chooses cash, as
        // the trailing note says.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button)); // cash
        // The cash-out confirmation replaces the choice dialog only after a reply, so its text is
        // polled rather than read at once.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString()
                .equals(account.getString(R.string.cash_out_request)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
        // Confirming the cash-out restarts home with this "from" value.
        assertEquals("account_cashout", started(MainTabActivity.class).getStringExtra("from"));
        JsonArray history = call("GET", URLs.VIEW_CREDIT + "c1", bob, null).getAsJsonArray("credits");
        // The newest history entry is the cash-out, appended last.
        assertEquals("CASHOUT CASH", history.get(history.size() - 1).getAsJsonObject().get("paymentType").getAsString());
        // After cashing out everything the balance reads as zero.
        assertTrue(call("GET", URLs.COURIER_RATING + "c1", bob, null).get("credits").getAsString().startsWith("0"));

        // the history lists the cash-out with the amount taken out
        click(accountTab().findViewById(R.id.lnr_view_details));
        // The history screen is opened from the intent the tab's details row started.
        Activity detail = screens.open(Credit_detail.class, started(Credit_detail.class));
        ListView rows = detail.findViewById(R.id.list_cells);
        // Two rows are expected, the earlier credit and the cash-out; row 1 is the cash-out.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("20.00", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.txt_transaction)).getText().toString());
    }

    /** Carol keeps herself available, sets a cut-off, picks her home zone and adds a coverage zone. */
    @Test
    public void availabilityIsSavedAndShownAgain() throws Exception {
        String carol = signIn("carol@example.com", "carol123");
        // Built directly rather than through the rule because pickZone needs this controller to
        // pause and resume it around the zone picker.
        ActivityController<RegisterAvailabilityActivity> form = Robolectric.buildActivity(RegisterAvailabilityActivity.class).setup();
        RegisterAvailabilityActivity screen = form.get();
        FlowLayout chips = screen.findViewById(R.id.chips_box_layout);
        await(() -> chips.getChildCount() == 1); // RICHMOND, saved before

        click(screen.findViewById(R.id.time_cutlay));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:30 is the cut-off later shown as "09:30 PM".
        time.updateTime(21, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        click(screen.findViewById(R.id.select_zone));
        assertEquals("SOUTH BURNABY", pickZone(form, 1));
        click(screen.findViewById(R.id.count_txt));
        // Tapping the count opens a multi-choice list of coverage zones; clicking an item toggles
        // it.
        AlertDialog coverage = ShadowAlertDialog.getLatestAlertDialog();
        coverage.getListView().performItemClick(null, 3, 3); // NORTH EAST VANCOUVER (no order test orders there)
        click(coverage.getButton(DialogInterface.BUTTON_POSITIVE));
        // One chip was loaded from the saved availability and one was added, giving two.
        assertEquals(2, chips.getChildCount());
        click(screen.findViewById(R.id.submit_avail));
        // The success dialog appears only once the save request is answered, so it is polled.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && screen.getString(R.string.regitser_availablity).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the success dialog restarts home with "from" set to "linked".
        assertEquals("linked", started(MainTabActivity.class).getStringExtra("from"));
        // Pausing stops this form from reacting before the same screen is opened again below.
        form.pause();
        // The server's record must carry the home zone from pickZone, both coverage zones and the
        // active flag.
        JsonObject saved = call("GET", URLs.COURIER_AVAILABILITY + "c2", carol, null).getAsJsonObject("courierAvailability");
        assertEquals("z2", saved.get("courierZoneId").getAsString());
        assertEquals(2, saved.getAsJsonArray("courierCoverageZones").size());
        assertTrue(saved.get("courierActive").getAsBoolean());

        // A fresh instance with a null intent must rebuild everything from the server.
        RegisterAvailabilityActivity again = screens.open(RegisterAvailabilityActivity.class, null);
        FlowLayout shown = again.findViewById(R.id.chips_box_layout);
        await(() -> shown.getChildCount() == 2);
        // The 24-hour 21:30 picked above is shown in 12-hour form.
        assertEquals("09:30 PM", ((TextView) again.findViewById(R.id.time_cut)).getText().toString());
        assertEquals("SOUTH BURNABY", ((TextView) again.findViewById(R.id.selct_zone)).getText().toString());
        assertEquals("NORTH EAST VANCOUVER", ((TextView) shown.getChildAt(1)).getText().toString());
    }

    /** Bob checks in from Richmond to South Burnaby with a restaurant, sees his customers, then cancels. */
    @Test
    public void checkInIsSavedThenCancelled() throws Exception {
        String bob = signIn("bob@example.com", "bob123");
        ActivityController<CheckInCourierActivity> form = Robolectric.buildActivity(CheckInCourierActivity.class).setup();
        CheckInCourierActivity screen = form.get();
        // A hidden cancel button means there is no current check-in, so a new one can be made.
        await(() -> screen.findViewById(R.id.cancel_courier_check).getVisibility() == View.GONE);
        click(screen.findViewById(R.id.select_zone));
        assertEquals("RICHMOND", pickZone(form, 0));
        // Picking a zone loads its restaurants behind a loading dialog; the next tap waits for it
        // to close.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // its restaurants
        click(screen.findViewById(R.id.where_select_zone));
        assertEquals("SOUTH BURNABY", pickZone(form, 1));

        click(screen.findViewById(R.id.spin_lay_restr));
        // The restaurant picker is started for a result, so its request intent is needed to hand
        // the result back.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        form.pause();
        ActivityController<RestaurantSelectionActivity> picker = Robolectric.buildActivity(RestaurantSelectionActivity.class, asked.intent).setup();
        ListView restaurants = picker.get().findViewById(R.id.country_list);
        // Idling lets the list lay out its rows, so child 0 exists and has a size for click.
        shadowOf(Looper.getMainLooper()).idle();
        click(restaurants.getChildAt(0));
        click(picker.get().findViewById(R.id.checkedLayout));
        picker.pause();
        Intent chosen = shadowOf(picker.get()).getResultIntent();
        // The picker's result code and intent are delivered to the check-in form as if the picker
        // had finished.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker.get()).getResultCode(), chosen);
        form.resume();

        // Saving the check-in starts the customer list carrying the new check-in's id.
        click(screen.findViewById(R.id.go));
        Intent customers = started(CustmerListActivity.class);
        form.pause();
        // The saved check-in must hold the two zones and the restaurant the picker returned.
        JsonObject checkIn = call("GET", URLs.GET_CHECKIN + "c1", bob, null).getAsJsonObject("checkIn");
        assertEquals(checkIn.get("_id").getAsString(), customers.getStringExtra("check_id"));
        assertEquals("z1", checkIn.get("zoneId").getAsString());
        assertEquals("z2", checkIn.get("wheretoZoneId").getAsString());
        assertEquals(chosen.getStringArrayListExtra("selectedId").get(0), checkIn.getAsJsonArray("restaurants").get(0).getAsJsonObject().get("id").getAsString());

        CheckInCourierActivity made = screens.open(CheckInCourierActivity.class, null);
        // When a check-in already exists, the reopened form disables zone selection, so this waits
        // for that state.
        await(() -> !made.findViewById(R.id.select_zone).isEnabled());
        click(made.findViewById(R.id.cancel_courier_check));
        // Cancelling restarts the check-in screen, after which the server reports no check-in with
        // status "failure".
        started(CheckInCourierActivity.class);
        assertEquals("failure", call("GET", URLs.GET_CHECKIN + "c1", bob, null).get("status").getAsString());
    }

    /** Bob rejects one offered order and accepts another, chats, verifies it, and notifies his arrival once it is paid. */
    @Test
    public void courierOrdersTabTakesAnOrderToArrival() throws Exception {
        // Each call signs in a new customer, so the stored session afterwards belongs to the
        // customer of the second order.
        String rejected = CourierSide.orderOfferedToBob();
        String id = CourierSide.orderOfferedToBob();
        // The customer's token and id are read before signIn below overwrites them.
        String customer = prefs().loadSavedPreferences("x-access-token", "");
        String customerId = prefs().loadSavedPreferences("userId", "");
        String bob = signIn("bob@example.com", "bob123");
        prefs().savePreferences("choose", "courier");
        Application app = RuntimeEnvironment.getApplication();
        // Registering a maps activity gives the navigate intent a component to resolve to under
        // Robolectric.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));

        open(AcceptRejectActivity.class, rejected);
        click(screens.current().findViewById(R.id.rjcttbtn));
        // Both reject and accept stop the countdown service started for an offered order.
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("courier", started(MainTabActivity.class).getStringExtra("from"));
        // A rejected order goes back to Pending on the server.
        assertEquals("Pending", order(rejected, bob).get("orderStatus").getAsString());

        open(AcceptRejectActivity.class, id);
        click(screens.current().findViewById(R.id.acceptbtn));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("courier", started(MainTabActivity.class).getStringExtra("from"));
        // An accepted order waits for verification on the server.
        assertEquals("Pending Verification", order(id, bob).get("orderStatus").getAsString());

        // The returned row is the order's row on the home list, which also carries the navigate
        // button.
        View row = open(ChatDetailActivity.class, id);
        click(row.findViewById(R.id.navigate));
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("http://maps.google.com/maps?daddr="));
        Activity chat = screens.current();
        ((TextView) chat.findViewById(R.id.messageEdtTxt)).setText("On my way to the restaurant");
        click(chat.findViewById(R.id.sendBtn));
        // The sent message is pushed to the customer, so the test server's push log is polled for
        // it.
        await(() -> screens.server.pushes(customerId).stream().anyMatch(p -> p.get("pushType").getAsString().equals("chatnotify")
                && p.get("message").getAsString().contains("On my way to the restaurant")));
        // Reading the root of the in-memory database shows the message was also stored there.
        assertTrue(String.valueOf(InMemoryDatabase.get().read("")).contains("On my way to the restaurant"));
        click(chat.findViewById(R.id.status));
        Intent toVerify = started(UpdateOrderByCourierActivity.class);
        Activity verify = screens.open(UpdateOrderByCourierActivity.class, toVerify);
        assertEquals("$0.43", ((TextView) verify.findViewById(R.id.gst_tax)).getText().toString());
        // a second plate; Done on its line price keeps the unit price
        ListView items = verify.findViewById(R.id.selfListVw);
        // A row built straight from the adapter is never laid out, so its buttons are tapped with
        // performClick, since click requires a size.
        View item = items.getAdapter().getView(0, null, items);
        item.findViewById(R.id.plusBtn).performClick();
        ((TextView) item.findViewById(R.id.priceTextVw)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // With a second plate the tax follows the new quantity, and Done on the price field keeps
        // the unit price rather than taking the line total.
        assertEquals("$0.85", ((TextView) verify.findViewById(R.id.gst_tax)).getText().toString());
        click(verify.findViewById(R.id.updatebtn));
        assertEquals("courier", started(MainTabActivity.class).getStringExtra("from"));
        // Sending the update marks the order as verified with value "1".
        assertEquals("1", order(id, bob).get("verified").getAsString());
        Activity verified = screens.open(UpdateOrderByCourierActivity.class, toVerify);
        // Going back from the verified order restarts home and finishes the screen.
        verified.onBackPressed();
        started(MainTabActivity.class);
        assertTrue(verified.isFinishing());

        // The customer's side answers the verification and marks the order paid, using the
        // customer's token kept above.
        call("POST", URLs.VERIFIED_ORDER, customer, "{\"orderId\":\"" + id + "\",\"verifiedValue\":\"2\"}");
        call("POST", URLs.ORDER_STATUS_CHANGE + id, customer, "{\"status\":\"Paid\"}");
        open(ChatDetailActivity.class, id);
        TextView status = screens.current().findViewById(R.id.status);
        // Only a paid order turns the status button into the arrival notice.
        assertEquals("NOTIFY YOUR ARRIVAL", status.getText().toString());
        click(status);
        // The arrival status is set asynchronously, so the order is polled until it reads Arrived.
        await(() -> {
            try {
                return "Arrived".equals(order(id, bob).get("orderStatus").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Activity arrived = screens.current();
        arrived.onBackPressed();
        assertTrue(arrived.isFinishing());
    }

    /** Taps this order on the orders tab and opens the screen it leads to; the order's row. */
    private View open(Class<? extends Activity> screen, String orderId) throws Exception {
        // The "courier" extra opens home on the courier's orders list.
        MainTabActivity home = screens.open(MainTabActivity.class, new Intent().putExtra("from", "courier"));
        RecyclerView list = home.findViewById(R.id.order_list);
        // The order is looked up with whichever session is stored, to get the number shown on its
        // row.
        String number = order(orderId, prefs().loadSavedPreferences("x-access-token", "")).get("orderNo").getAsString();
        // A one-slot array lets the lambda hand the found row out.
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Scrolling first makes the RecyclerView bind a holder for that position; rows off
                // screen have none.
                View v = CourierSide.row(list, i);
                if (number.equals(((TextView) v.findViewById(R.id.order_number)).getText().toString())) {
                    row[0] = v;
                    return true;
                }
            }
            return false;
        });
        // Tapping the row's layout starts the screen for that order, which is then opened through
        // the rule.
        click(row[0].findViewById(R.id.lay_order));
        screens.open(screen, started(screen));
        return row[0];
    }

    /** Whether every request sent through the app's Volley queue has had its reply handed over. */
    private static boolean requestsAnswered() {
        // A one-slot array lets the filter lambda record that it saw a request.
        boolean[] pending = {false};
        // Volley's cancelAll passes each queued request to the filter; returning false cancels
        // none, so this only detects whether any are still waiting.
        ApplicationController.getInstance().getRequestQueue().cancelAll(request -> {
            pending[0] = true;
            return false; // nothing is cancelled
        });
        return !pending[0];
    }

    private static JsonObject order(String id, String token) throws Exception {
        // Reads one order's record from the server with the given token.
        return call("GET", URLs.ORDER_URL + "/" + id, token, null).getAsJsonObject("order");
    }

    /** Picks the zone at this position on the zone list the form opened, and hands it back to the form; its name. */
    private static String pickZone(ActivityController<?> form, int position) throws Exception {
        // The zone list was started for a result by the form's last tap; its intent is needed to
        // return the pick.
        ShadowActivity.IntentForResult asked = shadowOf(form.get()).getNextStartedActivityForResult();
        // The form is paused while the picker is in front, as on a device.
        form.pause();
        ActivityController<ZoneListActivity> picker = Robolectric.buildActivity(ZoneListActivity.class, asked.intent).setup();
        ListView zones = picker.get().findViewById(R.id.country_list);
        // Zones load asynchronously, so this waits until the list has a row at the position.
        await(() -> zones.getAdapter() != null && zones.getAdapter().getCount() > position);
        zones.performItemClick(zones.getAdapter().getView(position, null, zones), position, position);
        // Pausing the picker lets its result code and intent be read afterwards.
        picker.pause();
        Intent result = shadowOf(picker.get()).getResultIntent();
        shadowOf(form.get()).receiveResult(asked.intent, shadowOf(picker.get()).getResultCode(), result);
        form.resume();
        // Idling lets the form handle the result, for instance loading that zone's restaurants.
        shadowOf(Looper.getMainLooper()).idle();
        // The picked zone's name comes back in the "zone" extra, which the tests compare with the
        // expected name.
        return result.getStringExtra("zone");
    }

    /** The home screen with the account tab tapped. */
    private MainTabActivity accountTab() {
        MainTabActivity home = screens.open(MainTabActivity.class, new Intent());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // Idling lets the tab switch show the account tab's views and send its requests.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
