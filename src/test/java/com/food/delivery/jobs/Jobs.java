package com.food.delivery.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.SignUtils;

import canteen.CanteenServer;

import com.alibaba.fastjson.JSONObject;
import com.food.delivery.R;
import com.food.delivery.network.Session;
import com.food.delivery.ui.CanteenApp;
import com.food.delivery.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Test helper for the canteen jobs: the shared server (CanteenApp), a user logged in through the
 * app (a freshly registered one, so tests leave each other's accounts alone, or a seeded one), and
 * the menu screen the jobs start from.
 */
final class Jobs {
    private static int serial = (int) (System.nanoTime() % 1000000);

    private Jobs() {
    }

    /** The shared server; Butter Knife's click debounce is reset, as a test may end before it re-enabled clicks. */
    static CanteenServer server() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return CanteenApp.start();
    }

    /** Registers a new user (password 123456) on the server and logs the app in as it. */
    static JSONObject newUser(CanteenServer server) throws InterruptedException {
        String phone = String.format("137%08d", ++serial);
        String random = SignUtils.getFixLenthString(10);
        Map<String, Object> signed = new TreeMap<>();
        signed.put("code", "100");
        signed.put("userTel", phone);
        signed.put("random", random);
        server.canteen().sendCode("100", phone, random, SignUtils.signValue(signed, "YOUR_SIGN_KEY"));
        JSONObject p = new JSONObject();
        p.put("userPhone", phone);
        p.put("pwd", MD5Util.md5("123456"));
        p.put("code", server.canteen().lastCode(phone, "100"));
        server.canteen().regist(p);
        return seeded(server, phone);
    }

    /** Logs the app in as a user with the password 123456 and gives the server's record of it. */
    static JSONObject seeded(CanteenServer server, String phone) throws InterruptedException {
        CanteenApp.login(phone, "123456");
        return server.canteen().user(Session.getSession().getUsertoken());
    }

    /** The menu screen, loaded. */
    static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CanteenApp.await(() -> ((TextView) main.findViewById(R.id.enterpriseNameTV)).getText().length() > 0);
        return main;
    }

    /** Opens the drawer of the menu screen, taps the entry and starts the screen it asks for. */
    static <A extends Activity> A drawer(MainActivity main, int entry, Class<A> screen) throws InterruptedException {
        CanteenApp.click(main, R.id.leftMenuIV);
        CanteenApp.click(main, entry);
        return CanteenApp.next(main, screen);
    }

    /** Taps the entry of the menu screen's more-menu (QR code, scan). */
    static void moreMenu(MainActivity main, int entry) throws InterruptedException {
        CanteenApp.click(main, R.id.moreMenuIV);
        CanteenApp.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry);
    }

    /** Lets the server answer what the screen asked for (half a second) and runs the answers. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the toast with the text (up to 5 s); a failure names the last toast shown. */
    static void toast(String text) throws InterruptedException {
        try {
            CanteenApp.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + text + " expected, last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits for a shown dialog of the class and gives the newest one. */
    static <D extends Dialog> D dialog(Class<D> type) throws InterruptedException {
        List<D> found = new ArrayList<>();
        CanteenApp.await(() -> {
            found.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) found.add(type.cast(d));
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    /** Rows the list (RecyclerView swipe_target) of the activity holds. */
    static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** The row at the position of the list (swipe_target) of the activity, laid out. */
    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Gives the user a balance and the pay password 123456 (the server's data, set by the test). */
    static void fund(JSONObject user, int cents) {
        user.put("drawBalance", cents);
        user.put("payPwd", MD5Util.md5("123456"));
    }

    /** A meal order of one soy milk (3.00) to the address, placed on the server for the user. */
    static String mealOrder(CanteenServer server, JSONObject user, String addressFid) {
        JSONObject p = new JSONObject();
        p.put("businessUid", "S2001");
        p.put("productCode", "301");
        p.put("productNum", "1");
        server.canteen().cartAddCart(user, p);
        p.put("orderType", "1");
        p.put("addressFid", addressFid);
        p.put("pwd", MD5Util.md5("123456"));
        return server.canteen().orderCreateOrder(user, p).getString("orderSn");
    }
}
