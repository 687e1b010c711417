/*
 * Runs five money flows of the canteen app end to end under Robolectric: recharge, consumption
 * records, entry records, scan-and-pay face to face, and QR-code collection. Each test builds its
 * server, user and screens through the Jobs helper, drives the screens with clicks, and checks the
 * outcome both on screen (toasts, list rows, started intents) and in the stub server's data
 * (balance, order status). Screens started by another screen are only recorded by Robolectric, so
 * each test pops the recorded intent and builds that activity itself. Waits go through
 * CanteenApp.await or Jobs.settle because the server's answers arrive asynchronously.
 */
package com.food.delivery.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import canteen.CanteenServer;

import com.alibaba.fastjson.JSONObject;
import com.food.delivery.R;
import com.food.delivery.ui.CanteenApp;
import com.food.delivery.ui.activity.AccountRechargeActivity;
import com.food.delivery.ui.activity.ConsumeRecordActivity;
import com.food.delivery.ui.activity.EntryRecordActivity;
import com.food.delivery.ui.activity.FaceToFaceActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.PaySuccessActivity;
import com.food.delivery.ui.activity.QRCodeActivity;
import com.food.delivery.ui.activity.ScanActivity;
import com.food.delivery.ui.activity.TakeMealsActivity;
import com.food.delivery.ui.view.FacePayMixDialog;
import com.food.delivery.ui.view.PwdDialog;
import com.ralvonia.ui.window.ConfirmDialog;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The canteen's money jobs, each from its screen against the canteen stub server. */
@RunWith(RobolectricTestRunner.class)
public class CanteenMoneyJobsTest {
    @Rule
    public final CanteenApp.Closing app = new CanteenApp.Closing();

    /** Job 1: recharge rules, WeChat refuses, no money added; the entry records list the request. */
    @Test
    public void rechargeRefusedByWeChatIsListedUnpaid() throws Exception {
        CanteenServer server = Jobs.server();
        // A freshly registered user, so the zero balance asserted below belongs to this test
        // alone.
        JSONObject user = Jobs.newUser(server);
        MainActivity main = Jobs.main();
        AccountRechargeActivity recharge = Jobs.drawer(main, R.id.accountRechargeTV, AccountRechargeActivity.class);
        EditText amount = recharge.findViewById(R.id.balanceET);
        // Each pair is an input and the toast it must raise; all inputs go through the same field
        // in turn.
        for (String[] rule : new String[][] {{"0", "输入金额错误"}, {"123456789", "支持最大长度为8位数字"}, {"0.00", "输入金额错误"}, {"1.234", "支持小数点后2位"}, {".", "输入金额错误"}}) {
            amount.setText(rule[0]);
            CanteenApp.click(recharge, R.id.payBT);
            // The toast is read right after the click with no wait, so these rejections must be
            // raised before any request leaves.
            assertEquals(rule[1], ShadowToast.getTextOfLatestToast());
        }
        // This amount passes every rule above: non-zero, short enough, two decimals.
        amount.setText("12.50");
        CanteenApp.click(recharge, R.id.payBT);
        Jobs.toast("支付失败");
        // Balances are in cents; zero means the refused payment credited nothing.
        assertEquals(0, server.canteen().mySimple(user).getIntValue("drawBalance"));

        EntryRecordActivity entries = Jobs.drawer(main, R.id.entryRecordTV, EntryRecordActivity.class);
        // The amount is awaited first because the list loads asynchronously; only then is the
        // status label checked.
        CanteenApp.await(() -> CanteenApp.texts(entries).contains("¥12.50"));
        assertTrue(CanteenApp.texts(entries).contains("充值（未支付）"));
    }

    /** Job 2: consumption records paged, refreshed, an order refunded, an unpaid one refused by WeChat, a meal taken. */
    @Test
    public void consumptionRecords() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        // Placed before the balance is funded, so this order stays unpaid.
        String unpaid = Jobs.mealOrder(server, user, "A2");
        Jobs.fund(user, 10000);
        String inCabinet = Jobs.mealOrder(server, user, "A1");
        String refunded = Jobs.mealOrder(server, user, "A2");
        // With the three orders above this makes 12, so the list pages 10 and then 2.
        for (int i = 0; i < 9; i++) {
            Jobs.mealOrder(server, user, "A2");
        }
        ConsumeRecordActivity records = Jobs.drawer(Jobs.main(), R.id.consumptionTV, ConsumeRecordActivity.class);
        // First page holds 10 rows; load more adds the last 2; refresh drops back to the first
        // page.
        CanteenApp.await(() -> Jobs.rows(records) == 10);
        ((SwipeToLoadLayout) records.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        CanteenApp.await(() -> Jobs.rows(records) == 12);
        ((SwipeToLoadLayout) records.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        CanteenApp.await(() -> Jobs.rows(records) == 10);

        // The assertions here rely on positions 0, 1 and 2 holding the unpaid, in-cabinet and
        // refunded orders.
        Jobs.row(records, 2).findViewById(R.id.refundTV).performClick();
        CanteenApp.await(() -> "已退款".equals(((TextView) Jobs.row(records, 2).findViewById(R.id.orderStatusTV)).getText().toString()));
        // 11 paid orders at 300 cents: 10000 − 3300 = 6700, plus the 300 refund gives 7000.
        assertEquals(10000 - 11 * 300 + 300, server.canteen().mySimple(user).getIntValue("drawBalance"));
        assertEquals(3, server.canteen().orderInfo(user, refunded).getJSONObject("orderEntity").getIntValue("orderStatus"));

        TextView unpaidStatus = Jobs.row(records, 0).findViewById(R.id.orderStatusTV);
        assertEquals("待支付", unpaidStatus.getText().toString());
        // Tapping the unpaid status starts payment, which fails, so the order's status stays 1.
        unpaidStatus.performClick();
        Jobs.toast("支付失败");
        assertEquals(1, server.canteen().orderInfo(user, unpaid).getJSONObject("orderEntity").getIntValue("orderStatus"));

        Jobs.row(records, 1).findViewById(R.id.takeDinnerAddressTV).performClick();
        // Popping the recorded intent both checks the order number passed and supplies the intent
        // for the next screen.
        Intent take = shadowOf(records).getNextStartedActivity();
        assertEquals(inCabinet, take.getStringExtra(TakeMealsActivity.EXTRA_ORDERSN));
        TakeMealsActivity meals = Robolectric.buildActivity(TakeMealsActivity.class, take).setup().get();
        // The open-door button only becomes visible once the order's cabinet info has loaded.
        CanteenApp.await(() -> meals.findViewById(R.id.openDoorTV).getVisibility() == View.VISIBLE);
        assertTrue(CanteenApp.texts(meals).contains("餐柜编号：B1"));
        CanteenApp.click(meals, R.id.openDoorTV);
        // The confirm dialog's OK button is looked up in the dialog's own window, not the
        // activity's.
        CanteenApp.click(Jobs.dialog(ConfirmDialog.class).getWindow().getDecorView(), R.id.okBT);
        CanteenApp.await(meals::isFinishing);
        // Opening the door must clear the order's cell on the server, leaving an empty cellSn.
        assertEquals("", server.canteen().buffetInfo(user, inCabinet).getString("cellSn"));
    }

    /** Job 3: the entry (recharge) records come 10 a page; load more adds the rest, refresh starts again. */
    @Test
    public void entryRecordsPaged() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        // Eleven recharges of 100 to 1100 cents: one more than a page.
        for (int i = 1; i <= 11; i++) {
            JSONObject p = new JSONObject();
            p.put("needMoney", String.valueOf(i * 100));
            server.canteen().createRecharge(user, p);
        }
        EntryRecordActivity entries = Jobs.drawer(Jobs.main(), R.id.entryRecordTV, EntryRecordActivity.class);
        CanteenApp.await(() -> Jobs.rows(entries) == 10);
        ((SwipeToLoadLayout) entries.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        CanteenApp.await(() -> Jobs.rows(entries) == 11);
        ((SwipeToLoadLayout) entries.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        CanteenApp.await(() -> Jobs.rows(entries) == 10);
    }

    /** Job 7: scan a merchant code, pay face to face from the balance with the pay password, then a sum the balance only partly covers. */
    @Test
    public void scanAndPayFaceToFace() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        // 5000 cents, enough for the first payment but not the second.
        Jobs.fund(user, 5000);
        MainActivity main = Jobs.main();
        Jobs.moreMenu(main, R.id.scanTV);
        Intent toScan = shadowOf(main).getNextStartedActivity();
        // A code that is rejected outright: only a toast, no next screen.
        Robolectric.buildActivity(ScanActivity.class, new Intent(toScan).putExtra("scan_result", "12345")).setup();
        Jobs.toast("付款码有误");
        // This code goes to face to face directly, finishing the scan screen.
        ScanActivity payCode = Robolectric.buildActivity(ScanActivity.class, new Intent(toScan).putExtra("scan_result", "580012")).setup().get();
        CanteenApp.await(payCode::isFinishing);
        assertEquals(FaceToFaceActivity.class.getName(), shadowOf(payCode).getNextStartedActivity().getComponent().getClassName());
        // left while the merchant is looked up: its loading dialog goes with it
        ActivityController<ScanActivity> left = Robolectric.buildActivity(ScanActivity.class, toScan).setup();
        // Starts the merchant lookup, then destroys the screen before the answer runs.
        left.get().codeResult("S2001");
        left.destroy();
        assertFalse(ShowProgressDialog.isDialogShowing());
        // The same merchant code, now left to finish: it opens face to face for that merchant.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent(toScan).putExtra("scan_result", "S2001")).setup().get();
        CanteenApp.await(scan::isFinishing);

        Intent toFace = shadowOf(scan).getNextStartedActivity();
        FaceToFaceActivity face = Robolectric.buildActivity(FaceToFaceActivity.class, toFace).setup().get();
        assertTrue(CanteenApp.texts(face).contains("Green Bowl Kitchen"));
        ((EditText) face.findViewById(R.id.balanceET)).setText("9.95");
        // Lets the screen's pending server answers arrive before paying.
        Jobs.settle();
        CanteenApp.click(face, R.id.payBT);
        // The mix dialog comes first; the password dialog follows its OK.
        CanteenApp.click(Jobs.dialog(FacePayMixDialog.class).getWindow().getDecorView(), R.id.okBT);
        PwdDialog pwd = Jobs.dialog(PwdDialog.class);
        ((EditText) pwd.findViewById(R.id.ed_pwd)).setText("123456");
        CanteenApp.click(pwd.getWindow().getDecorView(), R.id.okBT);
        CanteenApp.await(face::isFinishing);
        Intent success = shadowOf(face).getNextStartedActivity();
        assertEquals(2, success.getIntExtra(PaySuccessActivity.EXTRA_TYPE, 0));
        PaySuccessActivity paid = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertTrue(CanteenApp.texts(paid).contains("收款人：Green Bowl Kitchen"));
        // 5000 − 995 = 4005 cents remain.
        assertEquals(5000 - 995, server.canteen().mySimple(user).getIntValue("drawBalance"));

        // Second payment to the same merchant from the same intent; 100 yuan is 10000 cents
        // against 4005 in balance.
        FaceToFaceActivity unpaid = Robolectric.buildActivity(FaceToFaceActivity.class, toFace).setup().get();
        ((EditText) unpaid.findViewById(R.id.balanceET)).setText("100");
        Jobs.settle();
        CanteenApp.click(unpaid, R.id.payBT);
        CanteenApp.click(Jobs.dialog(FacePayMixDialog.class).getWindow().getDecorView(), R.id.okBT);
        PwdDialog mixed = Jobs.dialog(PwdDialog.class);
        ((EditText) mixed.findViewById(R.id.ed_pwd)).setText("123456");
        CanteenApp.click(mixed.getWindow().getDecorView(), R.id.okBT);
        // The balance part is taken (balance drops to 0) while the remaining part is refused.
        Jobs.toast("支付失败");
        assertEquals(0, server.canteen().mySimple(user).getIntValue("drawBalance"));
        JSONObject rest = server.canteen().myConsumeHistory(user, new JSONObject()).getJSONArray("list").getJSONObject(1);
        assertEquals(1, rest.getIntValue("orderStatus"));
        // The unpaid rest is 10000 − 4005 = 5995 cents, kept on the order with status 1.
        assertEquals(String.valueOf(10000 - (5000 - 995)), rest.getString("payMoney"));
    }

    /**
     * Job 6: my QR code shows the card image the server draws; a merchant's request found by the
     * 3 s polling opens face to face prefilled, and once that order is left unpaid, the consumption records.
     */
    @Test
    public void qrCodePollingOpensThePendingPayment() throws Exception {
        CanteenServer server = Jobs.server();
        JSONObject user = Jobs.newUser(server);
        // Zero balance, but with the pay password set, so the payment below reaches the server and
        // fails.
        Jobs.fund(user, 0);
        MainActivity main = Jobs.main();
        Jobs.moreMenu(main, R.id.qrCodeTV);
        QRCodeActivity qr = CanteenApp.next(main, QRCodeActivity.class);
        // The card image is drawn from the server's data, so the test waits until the view has a
        // drawable.
        CanteenApp.await(() -> ((ImageView) qr.findViewById(R.id.qrcodeIV)).getDrawable() != null);
        // A merchant request of 435 cents against this user's card, found by the screen's polling.
        server.canteen().knightCollect(user.getString("userCard"), 435);
        CanteenApp.await(() -> shadowOf(qr).peekNextStartedActivity() != null);
        FaceToFaceActivity face = Robolectric.buildActivity(FaceToFaceActivity.class, shadowOf(qr).getNextStartedActivity()).setup().get();
        // 435 cents shows as 4.35 in the prefilled amount.
        assertEquals("4.35", ((EditText) face.findViewById(R.id.balanceET)).getText().toString());
        Jobs.settle();
        CanteenApp.click(face, R.id.payBT);
        // Failing with no balance leaves the order unpaid.
        Jobs.toast("支付失败");

        Jobs.moreMenu(main, R.id.qrCodeTV);
        QRCodeActivity again = CanteenApp.next(main, QRCodeActivity.class);
        // With that order unpaid, polling now sends the user to consumption records instead of
        // face to face.
        CanteenApp.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(ConsumeRecordActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
