/*
 * Drives the week menu, the cart, checkout paid from the balance, and the start-up checks for
 * messages and updates. Tests sign in through launch, which logs in, marks privacy agreed, grants
 * the camera and runs the splash until it starts MainActivity. The server's clock is fixed and
 * moved with at, so countdowns and the ordering window depend only on the times the test sets.
 * resetServer puts the clock and the release back after each test because the tests change both.
 * The helpers read the screen by walking visible views: texts collects shown text one item per
 * line, shown finds visible views by id, and row picks a list child by a line of text.
 */
package com.food.delivery.jobs;

import static com.food.delivery.ui.CanteenApp.await;
import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.next;
import static com.food.delivery.ui.CanteenApp.returnResult;
import static com.food.delivery.ui.CanteenApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import canteen.CanteenServer;

import cn.ralvonia.api.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.CanteenApp;
import com.food.delivery.ui.activity.AddressManagementActivity;
import com.food.delivery.ui.activity.CommitOrderActivity;
import com.food.delivery.ui.activity.ConsumeRecordActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.MessageCenterActivity;
import com.food.delivery.ui.activity.PaySuccessActivity;
import com.food.delivery.ui.activity.PicActivity;
import com.food.delivery.ui.activity.SplashActivity;
import com.food.delivery.ui.view.UpdateDialog;
import com.ralvonia.ui.window.ShowProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/** The canteen jobs on the week menu, at checkout and at start, driven through the real screens against the canteen server. */
@RunWith(RobolectricTestRunner.class)
public class CanteenJobs2Test {
    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    private CanteenServer server;

    @Before
    public void start() throws Exception {
        server = CanteenApp.start();
    }

    @After
    public void resetServer() {
        // Restores the 9:00 time and the first release after each test, because tests move the
        // clock and publish newer releases.
        at(9, 0, 0);
        server.canteen().release(1, "1.0", 1, "First release");
    }

    /** The server's clock on the shared test Wednesday (2026-12-16) at the time of day. */
    private void at(int hour, int minute, int second) {
        // The same system zone is used for the instant and for the clock, so local times convert
        // without a shift.
        ZoneId zone = ZoneId.systemDefault();
        // A fixed clock does not advance: the server sees the set time until at is called again,
        // while the app's countdown advances with looper time.
        server.canteen().setClock(Clock.fixed(ZonedDateTime.of(2026, 12, 16, hour, minute, second, 0, zone).toInstant(), zone));
    }

    /** Pulls the menu down: the spinner shows and the refresh listener runs, as on the user's swipe. */
    private static void pull(MainActivity main) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout.setRefreshing does not call the refresh listener, so the private
        // mListener is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The reload ends by hiding the spinner, which is the signal that it finished.
        await(() -> !swipe.isRefreshing());
    }

    /** The shown texts under the view, one a line. */
    static String texts(View view) {
        // Views that are not VISIBLE add nothing, and neither do their children. Empty text views
        // are skipped, and children are visited depth first in child order.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Signs in, then starts the app from its launcher (privacy agreed before, camera granted) and returns the menu it lands on. */
    private MainActivity startSignedIn(String phone, String pwd) throws Exception {
        return launch(phone, pwd).get();
    }

    /**
     * The controller is returned so a caller can pause and resume the menu later.
     */
    private ActivityController<MainActivity> launch(String phone, String pwd) throws Exception {
        CanteenApp.login(phone, pwd);
        Session.getSession().setIsAgreeSelect(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper time carry the splash past its delay to the start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is built from the splash's intent, because Robolectric does not start it by
        // itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // A shown add button means today's goods have loaded.
        await(() -> shown(main.get(), R.id.iv_add).size() > 0);
        return main;
    }

    static List<View> shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** The shown views with the id under root, in layout order. */
    static List<View> shown(View root, int id, List<View> found) {
        // A root that is not VISIBLE prunes its whole subtree, so only views a user could see are
        // collected.
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) shown(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    /** The row of a list or strip showing the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The text must end a line, so Noodles would not pick a row showing Noodles Soup,
            // though any line ending in the text still matches; the first such child wins.
            if (texts(list.getChildAt(i)).contains(text + "\n")) return list.getChildAt(i);
        }
        // The failure message lists what the list shows, which helps find the mismatch.
        throw new AssertionError(text + " not in " + texts(list));
    }

    private JSONObject cart(String token) {
        // Reads the cart straight from the server so the test can compare it with the screen.
        return server.canteen().cartInfo(server.canteen().user(token), "S2001");
    }

    @Test
    public void weekMenu_browseTheDaysAndCategories_fillTheCartThenClearIt() throws Exception {
        MainActivity main = startSignedIn("13800000001", "123456");
        String token = Session.getSession().getUsertoken();
        RecyclerView week = main.findViewById(R.id.weekRV);
        ListView categories = main.findViewById(R.id.lv_catogary), goods = main.findViewById(R.id.lv_good);
        assertFalse(row(week, "周日").isEnabled());
        assertEquals("Rice\nNoodles\nDrinks\n", names(categories));
        assertEquals("Braised Pork Rice\nKung Pao Chicken Rice\n", names(goods));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At 9:00:00 plus one idled second, the countdown reads 01:29:59, so today's ordering
        // closes at 10:30:00 on the server's clock.
        assertEquals("订餐倒计时：01:29:59", text(main, R.id.tv_time_down));

        // another day shows its menu without the cart buttons or the countdown
        click(row(week, "周四"));
        await(() -> names(goods).contains("Tofu Rice Bowl"));
        assertTrue(shown(main, R.id.iv_add).isEmpty());
        assertFalse(main.findViewById(R.id.tv_time_down).isShown());
        // On another day no add button is visible, but tapping the first row's hidden button still
        // runs and must be refused with a toast.
        goods.getChildAt(0).findViewById(R.id.iv_add).performClick();
        assertEquals("不能跨日点餐", ShadowToast.getTextOfLatestToast());

        // today: two beef noodles, one taken off again, a soy milk; the badge and total follow the server's cart
        click(row(week, "周三"));
        await(() -> names(goods).contains("Kung Pao Chicken Rice"));
        pick(categories, "Noodles");
        assertEquals("Beef Noodles\nCold Sesame Noodles\n", names(goods));
        // Add, add, remove leaves one Beef Noodles; waiting for the progress dialog to close
        // between taps lets each server call finish before the next.
        for (int id : new int[] {R.id.iv_add, R.id.iv_add, R.id.iv_remove}) {
            row(goods, "Beef Noodles").findViewById(id).performClick();
            await(() -> !ShowProgressDialog.isDialogShowing());
        }
        pick(categories, "Drinks");
        row(goods, "Soy Milk").findViewById(R.id.iv_add).performClick();
        // The badge counts two cart lines, one Beef Noodles at 15.00 and one Soy Milk at 3.00, and
        // 1500 + 300 = 1800 cents gives the ¥18.00 total.
        await(() -> "2".equals(text(main, R.id.bv_unm)));
        assertEquals("共¥18.00", text(main, R.id.tv_totle_money));
        assertEquals(2, cart(token).getJSONArray("list").size());
        assertEquals(1800, cart(token).getIntValue("sumMoney"));

        // the cart sheet lists it; clearing empties it on the server too
        click(main.findViewById(R.id.ib_car));
        BottomSheetLayout sheet = main.findViewById(R.id.bottomSheetLayout);
        assertTrue(sheet.isSheetShowing());
        // Each cart line shows its name, unit price and quantity, one per line.
        assertEquals("Beef Noodles\n¥15.00\n1\nSoy Milk\n¥3.00\n1\n", texts(sheet.findViewById(R.id.lv_product)));
        click(sheet.findViewById(R.id.clear));
        await(() -> !sheet.isSheetShowing());
        assertFalse(main.findViewById(R.id.bv_unm).isShown());
        assertEquals("共¥0", text(main, R.id.tv_totle_money));
        assertEquals(0, cart(token).getJSONArray("list").size());

        // pulled at 10:29:58, the countdown runs out and the menu reloads by itself into the lunch top-up window
        at(10, 29, 58);
        pull(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("订餐倒计时：00:00:01", text(main, R.id.tv_time_down));
        // Moving the server to 10:31:00 lets the reload that follows the expired countdown fetch
        // the later window, in which the session's order type becomes 3.
        at(10, 31, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> Session.getSession().getOrderType() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the reload the countdown reads 00:58:59, so the window closes at
        // 11:30:00 on the server's clock.
        assertEquals("订餐倒计时：00:58:59", text(main, R.id.tv_time_down));

        // the goods picture opens full screen
        goods.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        next(main, PicActivity.class);
    }

    /** Taps the list's row showing the text. */
    static void pick(ListView list, String text) {
        View row = row(list, text);
        // performItemClick needs the row's adapter position, which getPositionForView supplies,
        // and the same position is passed as the id. Idling then runs the redraw that the
        // selection causes.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the list's rows show. */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Reads each child's tv_name, so it sees only the rows currently laid out.
        for (int i = 0; i < list.getChildCount(); i++) sb.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append('\n');
        return sb.toString();
    }
    /** Adds one of each named goods of today's category to the cart, as the user taps them. */
    private static void add(MainActivity main, String category, String... names) throws Exception {
        ListView goods = main.findViewById(R.id.lv_good);
        // The category is picked first, so the goods list shows that category's items for today.
        pick(main.findViewById(R.id.lv_catogary), category);
        for (String name : names) {
            row(goods, name).findViewById(R.id.iv_add).performClick();
            await(() -> !ShowProgressDialog.isDialogShowing());
        }
    }

    /** The user's newest order on the server (order numbers count up). */
    private JSONObject lastOrder(JSONObject user) {
        JSONObject last = null;
        // Reads up to 100 history entries and keeps the greatest order number. It compares
        // strings, so numbers of equal length compare as counts, and it returns null when the
        // history is empty.
        for (Object o : server.canteen().myConsumeHistory(user, JSONObject.parseObject("{\"limit\":100}")).getJSONArray("list")) {
            if (last == null || ((JSONObject) o).getString("orderSn").compareTo(last.getString("orderSn")) > 0) last = (JSONObject) o;
        }
        return last;
    }

    private static CommitOrderActivity checkout(MainActivity main) throws Exception {
        // Tapping checkout starts CommitOrderActivity asynchronously; the price text filling in
        // marks the end of the order screen's load.
        click(main.findViewById(R.id.tv_count));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        CommitOrderActivity order = next(main, CommitOrderActivity.class);
        await(() -> text(order, R.id.price).length() > 0);
        return order;
    }

    @Test
    public void commitOrder_pickAnAddress_payFromTheBalanceWithThePayPassword_orLeaveTheRestToWeChat() throws Exception {
        MainActivity main = startSignedIn("13800000004", "123456");
        JSONObject user = server.canteen().user(Session.getSession().getUsertoken());
        // Balances are in cents, as the 3300 for ¥33.00 below shows.
        int balance = user.getIntValue("drawBalance");
        add(main, "Rice", "Braised Pork Rice");
        add(main, "Noodles", "Beef Noodles");
        CommitOrderActivity order = checkout(main);
        assertEquals("Harbor Tower 3F pantry, meal cabinet B1", text(order, R.id.tv_address));
        assertEquals("Braised Pork Rice\nx1\n¥18.00\nBeef Noodles\nx1\n¥15.00\n", texts(order.findViewById(R.id.rv_food)));
        // 18.00 + 15.00 gives ¥33.00.
        assertEquals("¥33.00", text(order, R.id.price));
        assertEquals(StringUtils.formatPriceWithPrefix("" + balance), text(order, R.id.balance_price));
        // The balance covers this order, so the second payment row stays hidden.
        assertFalse(order.findViewById(R.id.rl_wx_pay).isShown());

        // password-free pay on with the pay password and the agreement, then off again
        click(order.findViewById(R.id.switchNoPwdIV));
        Dialog noPwd = ShadowDialog.getLatestDialog();
        ((EditText) noPwd.findViewById(R.id.pwdET)).setText("123456");
        click(noPwd.findViewById(R.id.checkedCB));
        // The pay password plus the ticked agreement turn password-free pay on at the server.
        click(noPwd.findViewById(R.id.okBT));
        await(() -> !noPwd.isShowing());
        assertEquals(1, user.getIntValue("isPwd"));
        // The switch icon is compared by the resource it was created from.
        assertEquals(R.mipmap.icon_payment_s, shadowOf(((ImageView) order.findViewById(R.id.switchNoPwdIV)).getDrawable()).getCreatedFromResId());
        click(order.findViewById(R.id.switchNoPwdIV));
        await(() -> user.getIntValue("isPwd") == 0);
        await(() -> !ShowProgressDialog.isDialogShowing());
        // the reload after closing redraws the switch from the server's record
        await(() -> R.mipmap.btn_regist_open_0 == shadowOf(((ImageView) order.findViewById(R.id.switchNoPwdIV)).getDrawable()).getCreatedFromResId());

        // another address
        click(order.findViewById(R.id.rl_address));
        AddressManagementActivity addresses = next(order, AddressManagementActivity.class);
        await(() -> texts(addresses.findViewById(R.id.addressRV)).contains("Harbor Tower 5F front desk"));
        // Choosing the 5F address and returning the result updates the order screen's address and
        // its delivery label.
        click(row(addresses.findViewById(R.id.addressRV), "Harbor Tower 5F front desk"));
        returnResult(addresses, order);
        assertEquals("Harbor Tower 5F front desk", text(order, R.id.tv_address));
        assertEquals("送餐上门", text(order, R.id.isSelfTV));

        // the pay password: a wrong one is refused in the dialog, the right one pays from the balance
        click(order.findViewById(R.id.tv_order));
        Dialog pwd = ShadowDialog.getLatestDialog();
        assertEquals("¥33.00", ((TextView) pwd.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) pwd.findViewById(R.id.ed_pwd)).setText("000000");
        click(pwd.findViewById(R.id.okBT));
        // A wrong password is reported inside the dialog, not as a toast, and the dialog stays
        // open.
        await(() -> "支付密码错误".equals(((TextView) pwd.findViewById(R.id.tv_error_msg)).getText().toString()));
        assertTrue(pwd.findViewById(R.id.tv_error_msg).isShown());
        ((EditText) pwd.findViewById(R.id.ed_pwd)).setText("123456");
        click(pwd.findViewById(R.id.okBT));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertFalse(pwd.isShowing());
        PaySuccessActivity paid = next(order, PaySuccessActivity.class);
        assertEquals("支付成功", text(paid, R.id.operationTypeTV));
        assertTrue(paid.findViewById(R.id.foodDeliveryTV).isShown());
        // The balance drops by the order's 3300 cents, and the order's status becomes 2.
        assertEquals(balance - 3300, user.getIntValue("drawBalance"));
        JSONObject placed = lastOrder(user);
        assertEquals("Harbor Tower 5F front desk", placed.getString("address"));
        assertEquals(2, placed.getIntValue("orderStatus"));

        // back on the menu the cart is empty and the consumption record opens
        click(paid.findViewById(R.id.backRL));
        // Results travel back from the paid screen to the order screen and on to the menu, which
        // then starts the consumption records and reloads its emptied cart.
        returnResult(paid, order);
        returnResult(order, main);
        next(main, ConsumeRecordActivity.class);
        await(() -> "共¥0".equals(text(main, R.id.tv_totle_money)) && !ShowProgressDialog.isDialogShowing());
        assertFalse(main.findViewById(R.id.bv_unm).isShown());

        // more than the balance: the balance pays its part, the order stays unpaid and WeChat (not on this device) refuses the rest
        add(main, "Rice", "Braised Pork Rice");
        CommitOrderActivity unpaid = checkout(main);
        assertTrue(unpaid.findViewById(R.id.rl_wx_pay).isShown());
        assertTrue(unpaid.findViewById(R.id.balanceNotEnoughTV).isShown());
        click(unpaid.findViewById(R.id.tv_order));
        Dialog rest = ShadowDialog.getLatestDialog();
        ((EditText) rest.findViewById(R.id.ed_pwd)).setText("123456");
        click(rest.findViewById(R.id.okBT));
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        placed = lastOrder(user);
        assertEquals(1, placed.getIntValue("orderStatus"));
        // The balance pays what it holds and the rest stays owed. With a starting balance of, say,
        // 4000, 700 remains, so payMoney is 1800 - 700 = 1100 and the balance ends at 0. The order
        // keeps status 1, and the screen stays open after the failure toast.
        assertEquals(String.valueOf(1800 - (balance - 3300)), placed.getString("payMoney"));
        assertEquals(0, user.getIntValue("drawBalance"));
        assertFalse(unpaid.isFinishing());
    }
    private static UpdateDialog updateDialog() {
        // Returns the first UpdateDialog that is still showing, or null when none is, because
        // dialogs shown earlier stay in Robolectric's list.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        return null;
    }

    @Test
    public void atStart_theMessageBadgeCountsUnreadMessages_andANewerVersionIsOffered_forcedWhenTooOld() throws Exception {
        ActivityController<MainActivity> controller = launch("13800000002", "654321");
        MainActivity main = controller.get();
        // With the first release restored, no update is offered.
        assertEquals(null, updateDialog());
        JSONObject user = server.canteen().user(Session.getSession().getUsertoken());
        // An empty request asks for every unread message, and the test needs at least one.
        int unread = server.canteen().boxRemind(user, new JSONObject()).getIntValue("num");
        assertTrue(unread > 0);
        // carCoutBV is private, so the message badge it holds is read by reflection.
        Field field = MainActivity.class.getDeclaredField("carCoutBV");
        field.setAccessible(true);
        TextView badge = (TextView) field.get(main);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(unread), badge.getText().toString());
        // read in the message centre, the badge goes once the menu shows again
        click(main.findViewById(R.id.messageCenterIV));
        MessageCenterActivity messages = next(main, MessageCenterActivity.class);
        await(() -> texts(messages.findViewById(R.id.swipe_target)).contains("Your canteen account is ready."));
        // Pausing and resuming the menu makes it count unread messages again, and there are none
        // after the message centre was opened.
        controller.pause().resume();
        await(() -> badge.getVisibility() == View.GONE);

        // a newer version is offered and can wait
        server.canteen().release(2, "2.0", 1, "Faster menu");
        // The next launch picks up the release published just before it.
        launch("13800000002", "654321");
        await(() -> updateDialog() != null);
        UpdateDialog offer = updateDialog();
        assertEquals("2.0", ((TextView) offer.findViewById(R.id.updaateVersionTV)).getText().toString());
        assertEquals("Faster menu", ((TextView) offer.findViewById(R.id.textView4)).getText().toString());
        click(offer.findViewById(R.id.laterUpdateTV));
        assertFalse(offer.isShowing());

        // below the release's minimum the update is forced: no "later", back does not close it
        server.canteen().release(3, "3.0", 3, "Must update");
        launch("13800000002", "654321");
        // Requiring a different instance than offer shows that this launch raised its own dialog.
        await(() -> updateDialog() != null && updateDialog() != offer);
        UpdateDialog forced = updateDialog();
        assertFalse(forced.findViewById(R.id.laterUpdateTV).isShown());
        // The forced dialog ignores back and stays showing.
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }
    @Test
    public void commitOrder_inTheLunchTopUpWindow_isCreatedAndPaidToo() throws Exception {
        // 10:45:00 lies inside the window that, by the first test's countdown, runs from 10:30:00
        // to 11:30:00.
        at(10, 45, 0);
        MainActivity main = startSignedIn("13800000004", "123456");
        // The extra 5000 keeps this order payable from the balance.
        Jobs.fund(server.canteen().user(Session.getSession().getUsertoken()), 5000);
        add(main, "Noodles", "Beef Noodles");
        CommitOrderActivity order = checkout(main);
        // In this window the order screen shows the extra-order label in place of the food list.
        assertTrue(order.findViewById(R.id.tv_food_ext).isShown());
        assertFalse(order.findViewById(R.id.rv_food).isShown());
        click(order.findViewById(R.id.tv_order));
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.ed_pwd)).setText("123456");
        click(pwd.findViewById(R.id.okBT));
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        next(order, PaySuccessActivity.class);
        JSONObject placed = lastOrder(server.canteen().user(Session.getSession().getUsertoken()));
        // The order is recorded with type 3, the value the menu's session holds in this window,
        // and paid status 2.
        assertEquals(3, placed.getIntValue("orderType"));
        assertEquals(2, placed.getIntValue("orderStatus"));
    }
}
