package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK's JPushInterface (not served by the registry; a push service is not
 * rebuilt here). getRegistrationID hands out this install's registration id: made once and kept in
 * the app's preferences. Pushes reach the app as the "cn.jpush.android.intent.*" broadcasts that
 * PushReceiver handles, sent by whoever delivers them (tests).
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    /** Starts push for this install (the application's start-up): registers it, i.e. makes its id. */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
