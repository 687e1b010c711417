package com.food.delivery.ui;

import static com.food.delivery.ui.CanteenApp.await;
import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.next;
import static com.food.delivery.ui.MenuScreensTest.shown;
import static com.food.delivery.ui.MenuScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import cn.ralvonia.api.mvp.ui.JkApiBaseActivity;

import com.food.delivery.R;
import com.food.delivery.model.FacePayResult;
import com.food.delivery.ui.activity.AddressManagementActivity;
import com.food.delivery.ui.activity.CommitOrderActivity;
import com.food.delivery.ui.activity.FaceToFaceActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.MineActivity;
import com.food.delivery.ui.activity.PaySuccess2Activity;
import com.food.delivery.ui.activity.PaySuccessActivity;
import com.food.delivery.ui.activity.PicActivity;
import com.food.delivery.ui.activity.QRCodeActivity;
import com.food.delivery.ui.activity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Ordering and paying screens: checkout and its address choice, the more-menu (QR code, scan, then
 * face-to-face pay and its result), the goods picture; and the screens nothing starts (by intent).
 * User 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        CanteenApp.drop();
    }

    @Before
    public void setUp() throws Exception {
        CanteenApp.start();
        CanteenApp.login("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, R.id.enterpriseNameTV).length() > 0);
    }

    private List<View> shownIn(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id, new ArrayList<>());
    }

    private CommitOrderActivity checkout() throws Exception {
        await(() -> shownIn(main, R.id.iv_add).size() > 0);
        shownIn(main, R.id.iv_add).get(0).performClick();
        await(() -> main.findViewById(R.id.tv_count).isEnabled());
        click(main, R.id.tv_count);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        CommitOrderActivity order = next(main, CommitOrderActivity.class);
        await(() -> text(order, R.id.tv_address).length() > 0);
        return order;
    }

    @Test
    public void checkoutShowsTheFirstAddressAndTheCartTotal() throws Exception {
        CommitOrderActivity order = checkout();
        assertEquals("Harbor Tower 3F pantry, meal cabinet B1", text(order, R.id.tv_address));
        assertTrue(text(order, R.id.price), text(order, R.id.price).contains("18.00"));
    }

    /** JkApiBaseActivity through the address choice: initData's extras reach initViews' adapter, views are bound, the presenter is unsubscribed on destroy. */
    @Test
    public void addressChoiceRunsInitDataBeforeInitViewsAndUnsubscribesOnDestroy() throws Exception {
        CommitOrderActivity order = checkout();
        click(order, R.id.rl_address);
        Intent pick = shadowOf(order).getNextStartedActivity();
        ActivityController<AddressManagementActivity> controller = Robolectric.buildActivity(AddressManagementActivity.class, pick).setup();
        AddressManagementActivity addresses = controller.get();
        assertEquals("地址管理", text(addresses, R.id.titleTV));
        await(() -> shownIn(addresses, R.id.checkedCB).size() == 2);
        // select mode (isSelectAddress, read in initData) with the current address (addressId) ticked
        assertTrue(((CheckBox) shownIn(addresses, R.id.checkedCB).get(0)).isChecked());
        shownIn(addresses, R.id.addressManamagerItemRL).get(1).performClick();
        assertTrue(addresses.isFinishing());
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("Harbor Tower 5F front desk", text(order, R.id.tv_address));

        Field field = JkApiBaseActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        Object presenter = field.get(addresses);
        Field subscriptions = presenter.getClass().getDeclaredField("subscriptions");
        subscriptions.setAccessible(true);
        assertTrue(((CompositeSubscription) subscriptions.get(presenter)).hasSubscriptions());
        controller.pause().stop().destroy();
        assertFalse(((CompositeSubscription) subscriptions.get(presenter)).hasSubscriptions());
    }

    private PopupWindow moreMenu() throws Exception {
        click(main, R.id.moreMenuIV);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void moreMenuOpensMyQrCode() throws Exception {
        click(moreMenu().getContentView(), R.id.qrCodeTV);
        ActivityController<QRCodeActivity> controller = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        assertEquals("我的二维码", text(controller.get(), R.id.titleTV));
        // ends its 3 s polling, which would outlive the test
        controller.pause().stop().destroy();
    }

    @Test
    public void scanAMerchantThenPayFaceToFaceAndSeeTheResult() throws Exception {
        click(moreMenu().getContentView(), R.id.scanTV);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // the camera stand-in hands over the scanned text
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.putExtra("scan_result", "S2001")).setup().get();
        await(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        FaceToFaceActivity face = next(scanner, FaceToFaceActivity.class);
        assertEquals("Green Bowl Kitchen", text(face, R.id.supplierNameTV));

        PaySuccessActivity.startActivityFromFaceToFactActivity(face, "Green Bowl Kitchen", "500", 1765000000000L);
        PaySuccessActivity result = next(face, PaySuccessActivity.class);
        assertEquals("5.00", text(result, R.id.moneyTV));
    }

    @Test
    public void goodsPictureOpensFullScreen() throws Exception {
        await(() -> shownIn(main, R.id.iv_pic).size() > 0);
        shownIn(main, R.id.iv_pic).get(0).performClick();
        PicActivity pic = next(main, PicActivity.class);
        assertTrue(pic.findViewById(R.id.picIV).isShown());
    }

    @Test
    public void screensNothingStartsOpenByIntent() throws Exception {
        FacePayResult paid = new FacePayResult();
        paid.setSupplierName("Green Bowl Kitchen");
        paid.setPrice(500);
        PaySuccess2Activity old = Robolectric.buildActivity(PaySuccess2Activity.class,
                new Intent(main, PaySuccess2Activity.class).putExtra(PaySuccess2Activity.EXTRA_PAY_RESULT, paid)).setup().get();
        assertEquals("收款人：Green Bowl Kitchen", text(old, R.id.supplierNameTV));

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        await(() -> text(mine, R.id.nameTV).length() > 0);
        assertEquals("Zhang Wei", text(mine, R.id.nameTV));
    }
}
