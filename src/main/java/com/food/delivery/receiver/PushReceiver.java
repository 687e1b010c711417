/*
 * Receives push broadcasts and branches on the intent action. A custom message with a title or
 * body becomes a local notification that opens MainActivity, opening a notification clears all of
 * this app's notifications, and a rich-push callback is logged. Every action first logs its extras
 * through printBundle, and any exception raised while handling is printed and logged here rather
 * than leaving onReceive.
 */
package com.food.delivery.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.ralvonia.api.utils.LogUtils;

import com.food.delivery.R;
import com.food.delivery.ui.activity.MainActivity;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Tag for the platform log calls in printBundle; all other logging goes through LogUtils.
     */
    private static final String TAG = "JIGUANG-Example";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action before the branch, so extras are logged even for
            // actions that are otherwise ignored.
            LogUtils.d("[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) { //自定义消息
                // printBundle parses this same EXTRA string as a JSON object when it logs the
                // extras.
                String messageBody = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.d("[PushReceiver] 接收到推送下来的自定义消息: " + messageBody);

                String title = bundle.getString("cn.jpush.android.TITLE");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                // A notification is posted when either the title or the message is non-empty. When
                // both are empty, nothing is shown.
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                    sendNotify(context, nm, title, message);
                }

                if (!TextUtils.isEmpty(messageBody)) {
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Opening one notification removes every notification this app has posted, not
                // only the one that was opened.
                nm.cancelAll();
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d("[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            } else {
            }
        } catch (Exception e) {
            // Any exception from reading the extras or posting the notification ends handling of
            // this broadcast here.
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
    }

    private void sendNotify(Context context, NotificationManager nm, String title, String message) {
        // The id is random in 0 to 9999, so successive messages usually get separate notifications
        // instead of replacing one another. Two equal draws make the later notification replace
        // the earlier one.
        int id = new Random().nextInt(10000);
        Intent msgIntent = new Intent(context, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place. The intent carries no extras, so every
        // notification opens MainActivity the same way.
        PendingIntent pendingmsgIntent = PendingIntent.getActivity(context, 0, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The big-text style shows the full message when the notification is expanded; the plain
        // content text is what the collapsed notification shows.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(message);

        // DEFAULT_ALL requests the default sound, vibration and lights, and setAutoCancel removes
        // the notification when the user taps it.
        Notification nc = new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingmsgIntent)
                .setStyle(style)
                .build();

        nm.notify(id, nc);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each value is read with the getter that matches its key's type: the notification id as
        // int, the connection flag as boolean, and every other key as a string.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA adds nothing to the output; only an info line is
                // logged.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON key becomes its own line. For example, EXTRA {"a":1,"b":"x"}
                    // yields the lines "[a - 1]" and "[b - x]", both under the EXTRA key.
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Unparsable JSON is logged and skipped, and the lines already appended stay
                    // in the result.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
