package com.food.delivery.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.SignUtils;

import canteen.CanteenServer;

import com.alibaba.fastjson.JSONObject;
import com.food.delivery.R;
import com.food.delivery.model.UserInfo;
import com.food.delivery.network.Session;
import com.food.delivery.ui.CanteenApp;

import java.util.Map;
import java.util.TreeMap;

/**
 * Test helper for the canteen jobs: the shared server (CanteenApp) and a user signed in to the
 * app's Session, either a seeded one or a freshly registered one, so tests leave each other's
 * accounts alone.
 */
final class Jobs {
    private static int serial = (int) (System.nanoTime() % 1000000);

    private Jobs() {
    }

    static CanteenServer server() throws Exception {
        return CanteenApp.start();
    }

    /** Taps the view of the activity with this id and runs what the tap posted. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the server answer what the screen asked for (half a second) and runs the answers. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Rows the list (RecyclerView swipe_target) of the activity holds. */
    static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** The shown row at the position of the list of the activity. */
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

    /** Registers a new user (password 123456) on the server and signs the app in as it. */
    static JSONObject newUser(CanteenServer server) {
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
        return signIn(server, phone, server.canteen().regist(p).getString("userToken"));
    }

    /** Signs the app in as a seeded user (password 123456). */
    static JSONObject seeded(CanteenServer server, String phone) {
        JSONObject p = new JSONObject();
        p.put("userPhone", phone);
        p.put("pwd", MD5Util.md5("123456"));
        return signIn(server, phone, server.canteen().login(p));
    }

    /** The token and phone as LoginActivity stores them, and the user info as Main's index does. */
    private static JSONObject signIn(CanteenServer server, String phone, String token) {
        Session.getSession().setUsertoken(token);
        Session.getSession().setUsertel(phone);
        JSONObject user = server.canteen().user(token);
        Session.getSession().setUserInfo(server.canteen().index(user).getJSONObject("userInfo").toJavaObject(UserInfo.class));
        return user;
    }
}
