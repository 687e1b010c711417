/*
 * Runs account jobs end to end under Robolectric. Each test creates a stub canteen server and a
 * user through the Jobs helpers, then drives the app's real activities and dialogs by clicking
 * views. It checks both the screen and the server's JSON record of that user. A screen started by
 * another is either taken with CanteenApp.next or built from the intent the shadow recorded, and
 * its result is handed back with receiveResult so the calling screen reacts as it would on a
 * device. Asynchronous server answers are polled with CanteenApp.await rather than waited for with
 * fixed sleeps.
 */
package com.food.delivery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;
import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.versionupdate.UpdateService;

import canteen.CanteenServer;

import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.CanteenApp;
import com.food.delivery.ui.activity.ConditionsActivity;
import com.food.delivery.ui.activity.ConsumeRecordActivity;
import com.food.delivery.ui.activity.DataDetailActivity;
import com.food.delivery.ui.activity.DataStatisticsActivity;
import com.food.delivery.ui.activity.LoginActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.MessageCenterActivity;
import com.food.delivery.ui.activity.MineActivity;
import com.food.delivery.ui.activity.QRCodeActivity;
import com.food.delivery.ui.activity.NoPwdActivity;
import com.food.delivery.ui.activity.RegisterActivity;
import com.food.delivery.ui.activity.SetLoginPasswordActivity;
import com.food.delivery.ui.activity.SetPayPasswordActivity;
import com.food.delivery.ui.activity.SettingActivity;
import com.food.delivery.ui.activity.UpdatePasswordActivity;
import com.food.delivery.ui.activity.WebViewActivity;
import com.food.delivery.ui.view.NoPwdDialog;
import com.food.delivery.ui.view.OkDialog;
import com.food.delivery.ui.view.UpdateDialog;
import com.food.delivery.utils.ClearCacheUtils;
import com.ralvonia.ui.window.ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The canteen's account jobs, each from its screen against the canteen stub server. */
@RunWith(RobolectricTestRunner.class)
public class CanteenAccountJobsTest {
    /**
     * JUnit runs each test inside this rule; what it does around the test lives in
     * CanteenApp.Closing.
     */
    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    /** Job 5: the message centre lists the messages, stores the server's time, and a paid-order message opens the records. */
    @Test
    public void messageCentre() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        Jobs.fund(user, 1000);
        // The order is paid from the funded balance, so the server has exactly one paid-order
        // message to list; sn is the order number that message quotes.
        String sn = Jobs.mealOrder(server, user, "A2");
        MainActivity main = Jobs.main();
        CanteenApp.click(main, R.id.messageCenterIV);
        MessageCenterActivity messages = CanteenApp.next(main, MessageCenterActivity.class);
        // Rows arrive after an asynchronous load, so the test polls until exactly one appears
        // instead of reading the list at once.
        CanteenApp.await(() -> Jobs.rows(messages) == 1);
        assertTrue(CanteenApp.texts(messages).contains("订单 " + sn + " 已用余额支付 3.00 元"));
        // Asking the server for messages newer than the time the app stored must return none,
        // which shows the stored time is at or after the listed message.
        String lastTime = Session.getSession().getLastTime();
        JSONObject since = new JSONObject();
        since.put("lastTime", lastTime);
        assertEquals(0, server.canteen().boxRemind(user, since).getIntValue("num"));
        // Tapping the row's detail area must start the consumption records screen; the test only
        // reads the started intent and never builds that screen.
        Jobs.row(messages, 0).findViewById(R.id.messageDetailsLL).performClick();
        assertEquals(ConsumeRecordActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 8: password-free pay needs a pay password, set with an SMS code; then it is switched off and on again. */
    @Test
    public void passwordFreePayWithAPayPasswordSetBySms() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        NoPwdActivity noPwd = Jobs.drawer(Jobs.main(), R.id.noPwdPayTV, NoPwdActivity.class);
        CanteenApp.click(noPwd, R.id.switchIV);
        CanteenApp.click(Jobs.dialog(ConfirmDialog.class).getWindow().getDecorView(), R.id.okBT);
        // The intent is kept both to build the pay-password screen and to hand its result back to
        // the password-free screen later.
        Intent toSet = shadowOf(noPwd).getNextStartedActivityForResult().intent;

        SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class, toSet).setup().get();
        CanteenApp.click(set, R.id.getCodeTV);
        // The send must succeed before the server holds a code that can be read back on the next
        // line.
        Jobs.toast("验证码发送成功");
        ((EditText) set.findViewById(R.id.codeET)).setText(server.canteen().lastCode(user.getString("userPhone"), "103"));
        ((EditText) set.findViewById(R.id.pwdET)).setText("654321");
        // The first confirm is made with the agreement box unticked, and the server record must
        // keep its empty pay password.
        CanteenApp.click(set, R.id.confirmTV);
        Jobs.settle();
        assertEquals("", user.getString("payPwd"));
        ((CheckBox) set.findViewById(R.id.checkedCB)).setChecked(true);
        // With the box ticked, the same code and password go through; an OkDialog confirms, and
        // closing it finishes the screen.
        CanteenApp.click(set, R.id.confirmTV);
        CanteenApp.click(Jobs.dialog(OkDialog.class).getWindow().getDecorView(), R.id.okBT);
        assertTrue(set.isFinishing());
        // The server stores the MD5 hash of the password, and setting it also switched
        // password-free pay on, with isPwd at 1.
        assertEquals(MD5Util.md5("654321"), user.getString("payPwd"));
        assertEquals(1, user.getIntValue("isPwd"));

        // Hands RESULT_OK back as if the pay-password screen had closed, so the switch screen now
        // acts with a pay password in place.
        shadowOf(noPwd).receiveResult(toSet, Activity.RESULT_OK, null);
        // The switch now turns password-free pay off after a confirm; the session's user info and
        // the server record both drop to 0.
        CanteenApp.click(noPwd, R.id.switchIV);
        CanteenApp.click(Jobs.dialog(ConfirmDialog.class).getWindow().getDecorView(), R.id.okBT);
        CanteenApp.await(() -> Session.getSession().getUserInfo().getIsPwd() == 0);
        assertEquals(0, user.getIntValue("isPwd"));

        // Switching back on asks for the pay password in NoPwdDialog, whose OK button stays
        // disabled until the agreement box is ticked.
        CanteenApp.click(noPwd, R.id.switchIV);
        NoPwdDialog dialog = Jobs.dialog(NoPwdDialog.class);
        ((EditText) dialog.findViewById(R.id.pwdET)).setText("111111");
        assertFalse(dialog.findViewById(R.id.okBT).isEnabled());
        ((CheckBox) dialog.findViewById(R.id.checkedCB)).setChecked(true);
        CanteenApp.click(dialog.getWindow().getDecorView(), R.id.okBT);
        // A wrong password is refused with a toast and leaves the dialog open for another try.
        Jobs.toast("支付密码错误");
        ((EditText) dialog.findViewById(R.id.pwdET)).setText("654321");
        CanteenApp.click(dialog.getWindow().getDecorView(), R.id.okBT);
        // The right password closes the dialog, and the server turns isPwd back to 1.
        CanteenApp.await(() -> !dialog.isShowing());
        assertEquals(1, user.getIntValue("isPwd"));
    }

    /** Job 8: the login password changes only with 6-20 characters, a matching confirmation and the right old one. */
    @Test
    public void loginPasswordRules() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        UpdatePasswordActivity menu = Jobs.drawer(Jobs.main(), R.id.passwordTV, UpdatePasswordActivity.class);
        CanteenApp.click(menu, R.id.loginPwdTV);
        // The change screen is built from the intent the menu recorded, because Robolectric does
        // not start it by itself.
        SetLoginPasswordActivity change = Robolectric.buildActivity(SetLoginPasswordActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Each row holds the old password, the new one, the confirmation and the expected toast.
        // For example, 12345 has five characters and breaks the 6-20 rule, while 000000 passes the
        // length and match rules, so its refusal comes from the wrong old password. Only the last
        // row succeeds and finishes the screen, so the earlier rows rely on the screen staying
        // open and the order matters.
        String[][] cases = {{"12345", "abcdef", "abcdef", "原始密码为6-20位字符"}, {"123456", "abcdef", "abcdeg", "新密码与确认密码要相同"},
            {"000000", "abcdef", "abcdef", "原密码错误"}, {"123456", "abcdef", "abcdef", "修改密码成功"}};
        for (String[] c : cases) {
            ((EditText) change.findViewById(R.id.oldPwdET)).setText(c[0]);
            ((EditText) change.findViewById(R.id.newPwdET)).setText(c[1]);
            ((EditText) change.findViewById(R.id.newPwd2ET)).setText(c[2]);
            CanteenApp.click(change, R.id.confirmTV);
            Jobs.toast(c[3]);
        }
        assertTrue(change.isFinishing());
        // The server keeps the new login password as its MD5 hash.
        assertEquals(MD5Util.md5("abcdef"), user.getString("password"));
    }

    /** Job 10: an admin filters the enterprise's orders by phone, status and a picked start date, pages them and opens one. */
    @Test
    public void enterpriseStatistics() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject staff = Jobs.newUser(server);
        Jobs.fund(staff, 10000);
        String first = null;
        // Eleven orders are one more than the ten rows checked on the first page, so loading more
        // must add exactly one row.
        for (int i = 0; i < 11; i++) {
            String sn = Jobs.mealOrder(server, staff, "A2");
            first = first == null ? sn : first;
        }
        // The statistics are read under the seeded admin phone's account, while the orders belong
        // to the new staff user.
        Jobs.seeded(server, "13800000001");
        DataStatisticsActivity stats = Jobs.drawer(Jobs.main(), R.id.dataStaticsTV, DataStatisticsActivity.class);
        // The filter screen is started for a result; its intent is kept to build that screen and
        // to deliver the filter back later.
        CanteenApp.click(stats, R.id.nextRL);
        Intent toFilter = shadowOf(stats).getNextStartedActivityForResult().intent;
        ConditionsActivity filter = Robolectric.buildActivity(ConditionsActivity.class, toFilter).setup().get();
        ((EditText) filter.findViewById(R.id.userTelET)).setText(staff.getString("userPhone"));
        CanteenApp.click(filter, R.id.deliveryTV);
        CanteenApp.click(filter, R.id.openTimeTV);
        // the statistics screen's own loading dialog may come up after the picker
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof DatePickerDialog).reduce((a, b) -> b).get();
        // DatePicker months count from 0, so month index 11 becomes month 12 in the text checked
        // below.
        picker.updateDate(2026, 11, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback that writes the picked date into the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first ten characters are compared, which is the year-month-day part of the
        // field's text.
        assertEquals("2026-12-01", ((TextView) filter.findViewById(R.id.openTimeTV)).getText().toString().substring(0, 10));
        CanteenApp.click(filter, R.id.okBT);
        // The unfiltered first load must show rows before the filter result is delivered.
        CanteenApp.await(() -> Jobs.rows(stats) > 0);
        // Delivers the filter screen's own result intent, so the statistics screen reloads with
        // the phone, status and date chosen there.
        shadowOf(stats).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Ten rows, with the tenth showing the staff phone, mark the filtered first page.
        CanteenApp.await(() -> Jobs.rows(stats) == 10 && ((TextView) Jobs.row(stats, 9).findViewById(R.id.userTelTV)).getText().toString()
                .equals(staff.getString("userPhone")));
        ((SwipeToLoadLayout) stats.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        // Turning load-more on fetches the next page, which brings the eleventh order.
        CanteenApp.await(() -> Jobs.rows(stats) == 11);

        // The detail screen is built from the recorded intent; it loads the order and must show
        // the staff phone and an ordered item.
        Jobs.row(stats, 0).findViewById(R.id.detailsTV).performClick();
        DataDetailActivity detail = Robolectric.buildActivity(DataDetailActivity.class, shadowOf(stats).getNextStartedActivity()).setup().get();
        CanteenApp.await(() -> CanteenApp.texts(detail).contains(staff.getString("userPhone")));
        assertTrue(CanteenApp.texts(detail).contains("Soy Milk"));
    }

    /** Job 11: the register agreement and the password-free terms open in WebViewActivity, served by the canteen server. */
    @Test
    public void webPages() throws Exception {
        CanteenServer server = Jobs.server();
        // Login is built directly with no signed-in user, because the register agreement is
        // reached before any account exists.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CanteenApp.click(login, R.id.tvRegister);
        RegisterActivity register = CanteenApp.next(login, RegisterActivity.class);
        CanteenApp.click(register, R.id.tv_rules);
        assertServed(CanteenApp.next(register, WebViewActivity.class), "注册协议");

        // A user is created next so that the signed-in menu and its password screens can be
        // reached.
        Jobs.newUser(server);
        UpdatePasswordActivity menu = Jobs.drawer(Jobs.main(), R.id.passwordTV, UpdatePasswordActivity.class);
        CanteenApp.click(menu, R.id.payPwdTV);
        SetPayPasswordActivity set = CanteenApp.next(menu, SetPayPasswordActivity.class);
        CanteenApp.click(set, R.id.clauseTV);
        assertServed(CanteenApp.next(set, WebViewActivity.class), "免密支付服务协议");
    }

    /**
     * Checks that the web view loaded a page from the stub server, and that the same page, fetched
     * again over HTTP, carries the expected title in an h3 heading. The first assertion prints the
     * URL when it fails.
     */
    private static void assertServed(WebViewActivity page, String title) throws Exception {
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Jobs.server().baseUrl()));
        // try-with-resources closes the stream; readAllBytes takes the whole page before it is
        // decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + title + "</h3>"));
        }
    }

    /** Job 9: settings show and clear the cache, check the version (an update is offered to an older app), and log out. */
    @Test
    public void settingsCacheVersionAndLogout() throws Exception {
        CanteenServer server = Jobs.server();
        Application app = RuntimeEnvironment.getApplication();
        // Version code 0 makes the installed app older than the release the server offers, so the
        // version check opens the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        UpdateService.isRunning = false; // no download left from another test
        Jobs.newUser(server);
        // The token is kept so the test can show after logout that the server no longer accepts
        // it.
        String token = Session.getSession().getUsertoken();
        File cached = new File(ClearCacheUtils.getCacheDir(), "cached.bin");
        cached.getParentFile().mkdirs();
        // One mebibyte, 1024 × 1024 zero bytes, is what the cache line must report as 1.00MB.
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        SettingActivity setting = Jobs.drawer(Jobs.main(), R.id.settingTV, SettingActivity.class);
        assertEquals("1.00MB", ((TextView) setting.findViewById(R.id.cacheTV)).getText().toString());
        // Tapping the cache row deletes the cached file and redraws the size as 0.0M.
        CanteenApp.click(setting, R.id.cacheLL);
        assertEquals("0.0M", ((TextView) setting.findViewById(R.id.cacheTV)).getText().toString());
        assertFalse(cached.exists());

        CanteenApp.click(setting, R.id.versionLL);
        UpdateDialog update = Jobs.dialog(UpdateDialog.class);
        assertTrue(((TextView) update.findViewById(R.id.updaateVersionTV)).getText().toString().contains("1.0"));
        CanteenApp.click(update.getWindow().getDecorView(), R.id.updateBT);
        // Tapping update must start UpdateService through the application.
        assertEquals(UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        CanteenApp.click(setting, R.id.exitTV);
        CanteenApp.click(Jobs.dialog(ConfirmDialog.class).getWindow().getDecorView(), R.id.okBT);
        // Logout answers asynchronously, so the test waits for a started activity before taking it
        // as LoginActivity.
        CanteenApp.await(() -> shadowOf(setting).peekNextStartedActivity() != null);
        CanteenApp.next(setting, LoginActivity.class);
        assertTrue(TextUtils.isEmpty(Session.getSession().getUsertoken()));
        // The server must reject the old token by throwing a RuntimeException that carries its
        // expired-login message.
        try {
            server.canteen().user(token);
            fail("the server still knows the token");
        } catch (RuntimeException expected) {
            assertEquals("登录已失效，请重新登录", expected.getMessage());
        }
    }

    /** Job 9: the "my" page shows the user, its balance and links; statistics only for an admin. */
    @Test
    public void mineShowsTheUserAndItsLinks() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        // 1234 is shown as ¥12.34, so the balance is held in cents.
        Jobs.fund(user, 1234);
        // nothing in the app starts it: opened over the menu screen, which loads the user
        Jobs.main();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        CanteenApp.await(() -> ((TextView) mine.findViewById(R.id.balanceTV)).getText().toString().equals("¥12.34"));
        // The user's name and the company name must appear on consecutive lines of the collected
        // texts.
        assertTrue(CanteenApp.texts(mine).contains(user.getString("userName") + "\nHarbor Tech Co."));
        // The new user is not an admin, so the statistics entry is not shown.
        assertFalse(mine.findViewById(R.id.dataStaticsTV).isShown());
        CanteenApp.click(mine, R.id.nextRL);
        CanteenApp.next(mine, QRCodeActivity.class);
        CanteenApp.click(mine, R.id.consumptionTV);
        CanteenApp.next(mine, ConsumeRecordActivity.class);

        // After switching to the seeded admin and loading the menu again, a second MineActivity
        // shows the statistics entry and opens it.
        Jobs.seeded(server, "13800000001");
        Jobs.main();
        MineActivity admin = Robolectric.buildActivity(MineActivity.class).setup().get();
        CanteenApp.await(() -> admin.findViewById(R.id.dataStaticsTV).isShown());
        CanteenApp.click(admin, R.id.dataStaticsTV);
        CanteenApp.next(admin, DataStatisticsActivity.class);
    }

    /**
     * Job 12: the menu screen registers the device's push id with the server; a custom message
     * becomes a notification that opens the menu, and opening one clears them.
     */
    @Test
    public void pushRegistersTheDeviceAndNotifies() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        Application app = RuntimeEnvironment.getApplication();
        // Opening the menu screen is what starts the push registration awaited below.
        Jobs.main();
        // the server holds the id before its answer reaches the app, which then stores it
        CanteenApp.await(() -> JPushInterface.getRegistrationID(app).equals(user.getString("deviceToken"))
                && user.getString("deviceToken").equals(Session.getSession().getRegistrationId()));

        // setPackage limits the broadcast to this app's receivers; the action and extra keys are
        // the push library's custom-message ones.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.TITLE", "Lunch is here").putExtra("cn.jpush.android.MESSAGE", "Cabinet B1, cell 03"));
        // Idling lets the receiver run and post its notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Lunch is here", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cabinet B1, cell 03", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent must open MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Opening the notification with id 1 must leave the notification manager with none.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(nm).size());
    }
}
