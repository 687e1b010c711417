package com.food.delivery.ui;

import static com.food.delivery.ui.CanteenApp.await;
import static com.food.delivery.ui.CanteenApp.click;
import static com.food.delivery.ui.CanteenApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.food.delivery.R;
import com.food.delivery.ui.activity.AccountRechargeActivity;
import com.food.delivery.ui.activity.AddressManagementActivity;
import com.food.delivery.ui.activity.ConditionsActivity;
import com.food.delivery.ui.activity.ConsumeRecordActivity;
import com.food.delivery.ui.activity.DataDetailActivity;
import com.food.delivery.ui.activity.DataStatisticsActivity;
import com.food.delivery.ui.activity.EntryRecordActivity;
import com.food.delivery.ui.activity.MainActivity;
import com.food.delivery.ui.activity.MessageCenterActivity;
import com.food.delivery.ui.activity.NoPwdActivity;
import com.food.delivery.ui.activity.SetLoginPasswordActivity;
import com.food.delivery.ui.activity.SettingActivity;
import com.food.delivery.ui.activity.TakeMealsActivity;
import com.food.delivery.ui.activity.UpdatePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu screen and the screens its drawer opens, for the admin user 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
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
        await(() -> CanteenApp.texts(main).contains("Braised Pork Rice\n"));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown views with the id under root, in layout order. */
    static java.util.List<View> shown(View root, int id, java.util.List<View> found) {
        if (root.getVisibility() != View.VISIBLE) return found;
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) shown(((ViewGroup) root).getChildAt(i), id, found);
        }
        return found;
    }

    private <A extends Activity> A drawer(int entry, Class<A> screen) throws Exception {
        click(main, R.id.leftMenuIV);
        click(main, entry);
        return next(main, screen);
    }

    @Test
    public void menuShowsTheDaysCategoriesAndGoods() {
        String texts = CanteenApp.texts(main);
        assertTrue(texts, texts.contains("周三\n") && texts.contains("Noodles\n") && texts.contains("Braised Pork Rice\n"));
        assertTrue(text(main, R.id.orderTimeTV).startsWith("订餐时间:午餐订餐：00:00-10:30"));
    }

    @Test
    public void accountRecharge() throws Exception {
        assertEquals("账户充值", text(drawer(R.id.accountRechargeTV, AccountRechargeActivity.class), R.id.titleTV));
    }

    @Test
    public void consumeRecordThenTakeTheMealFromItsCabinet() throws Exception {
        ConsumeRecordActivity records = drawer(R.id.consumptionTV, ConsumeRecordActivity.class);
        await(() -> CanteenApp.texts(records).contains("Cold Sesame Noodles"));
        // the oldest order, in the cabinet, is the last row
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.swipe_target);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> shown(records.getWindow().getDecorView(), R.id.takeDinnerAddressTV, new java.util.ArrayList<>()).size() > 0);
        shown(records.getWindow().getDecorView(), R.id.takeDinnerAddressTV, new java.util.ArrayList<>()).get(0).performClick();
        TakeMealsActivity take = next(records, TakeMealsActivity.class);
        await(() -> text(take, R.id.addressTV).length() > 0);
        assertEquals("取餐地址：Harbor Tower 3F pantry, meal cabinet B1\n餐柜编号：B1\n格口号：03", text(take, R.id.addressTV));
    }

    @Test
    public void entryRecord() throws Exception {
        EntryRecordActivity entries = drawer(R.id.entryRecordTV, EntryRecordActivity.class);
        await(() -> CanteenApp.texts(entries).contains("¥100.00"));
    }

    @Test
    public void addresses() throws Exception {
        AddressManagementActivity addresses = drawer(R.id.addressTV, AddressManagementActivity.class);
        await(() -> CanteenApp.texts(addresses).contains("Harbor Tower 5F front desk"));
    }

    @Test
    public void statisticsThenFilterAndDetail() throws Exception {
        DataStatisticsActivity stats = drawer(R.id.dataStaticsTV, DataStatisticsActivity.class);
        await(() -> shown(stats.getWindow().getDecorView(), R.id.detailsTV, new java.util.ArrayList<>()).size() > 0);
        click(stats, R.id.nextRL);
        assertEquals("数据统计", text(next(stats, ConditionsActivity.class), R.id.titleTV));
        String user = ((TextView) shown(stats.getWindow().getDecorView(), R.id.userNameTV, new java.util.ArrayList<>()).get(0)).getText().toString();
        shown(stats.getWindow().getDecorView(), R.id.detailsTV, new java.util.ArrayList<>()).get(0).performClick();
        DataDetailActivity detail = next(stats, DataDetailActivity.class);
        await(() -> text(detail, R.id.userNameTV).length() > 0);
        assertEquals(user, text(detail, R.id.userNameTV));
    }

    @Test
    public void passwordsMenuThenLoginPassword() throws Exception {
        UpdatePasswordActivity passwords = drawer(R.id.passwordTV, UpdatePasswordActivity.class);
        assertEquals("修改密码", text(passwords, R.id.titleTV));
        click(passwords, R.id.loginPwdTV);
        assertEquals("设置登录密码", text(next(passwords, SetLoginPasswordActivity.class), R.id.titleTV));
    }

    @Test
    public void settingsShowTheVersion() throws Exception {
        assertEquals("v1.0", text(drawer(R.id.settingTV, SettingActivity.class), R.id.versionTV));
    }

    @Test
    public void noPwdShowsItOff() throws Exception {
        NoPwdActivity noPwd = drawer(R.id.noPwdPayTV, NoPwdActivity.class);
        assertEquals(R.mipmap.btn_regist_open_0, shadowOf(((ImageView) noPwd.findViewById(R.id.switchIV)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messageCenter() throws Exception {
        click(main, R.id.messageCenterIV);
        MessageCenterActivity messages = next(main, MessageCenterActivity.class);
        await(() -> CanteenApp.texts(messages).contains("Your canteen account is ready."));
    }
}
