/*
 * Receives Google Cloud Messaging pushes and, while the "noti_on" preference is true (true by
 * default), turns each one into a status-bar notification and a stored notification row.
 * sendNotification first reads optional order fields and the check-in fields from the
 * pushParameters JSON. It then raises a saved unread count, broadcasts to in-app receivers, picks
 * the activity to open from pushType, and writes the record. The check-in values sit in instance
 * fields that are cleared at the start of each call. notificationId persists between calls and
 * goes into every stored row.
 */
package com.valmerix.fca;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valmerix.fca.data.chat.Notificationtable;
import com.valmerix.fca.data.chat.RestListingTable;
import com.valmerix.fca.services.TimerService;
import com.valmerix.fca.ui.activities.NotificationActivity;
import com.valmerix.fca.ui.activities.RestrauntOfferChkinsActivity;
import com.valmerix.fca.utils.PreferenceConnector;
import com.food.delivery.R;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;
	public static final int NOTIFICATION_ID = 1;
	Context context;
	/**
	 * These four are fields, not locals: sendNotification resets them, fills them from the JSON,
	 * and passes them into the offer-screen intent extras and the stored rows.
	 */
	private String checkInid;
	private String courier_name;
	private String timestamp;
	private String courier_id;
	/**
	 * Holds the id of the last notification shown, from 1000 to 9998. A message that shows no
	 * notification stores the previous value, or 0 before any notification has been shown.
	 */
	int notificationId ;
	/**
	 * Row key for "checkInnotification" records. It starts at 1 and grows by one per such message,
	 * and the next value is kept in preferences.
	 */
	int order = 1;

	/**
	 * The bundle keys "message", "pushType" and "pushParameters" feed sendNotification. With
	 * "noti_on" false, the message is only logged and nothing is counted, shown or stored.
	 */
	@Override
	public void onMessageReceived(String from, Bundle data) {
		super.onMessageReceived(from, data);
		if(PreferenceConnector.getInstance(this).loadSavedPreferences("noti_on",true)) {
			sendNotification(data.getString("message"), data.getString("pushType"), data.getString("pushParameters"));
		}
		Log.e("message","--"+data);
	}

	/**
	 * pushParameters is parsed as a JSON object. Values that fail to parse stay null.
	 */
	private void sendNotification(String msg,String type, String pushParameters) {
		mNotificationManager = (NotificationManager)
				this.getSystemService(Context.NOTIFICATION_SERVICE);
		// message keeps the raw text. The other locals start as null and get values only from JSON
		// reads that succeed.
		String message = msg, order_id = null, notificationType = type, order_no = null, userCheckInId = null,restaurantCount
				= null,zoneName = null;
		boolean shownoti = true;
		String title = "EATA";
		// A missing pushType becomes an empty string, so the equalsIgnoreCase chain below cannot
		// throw and falls through to the final else branch.
		if (notificationType == null) {
			notificationType = "";
		}
		// Clears values left from the previous message, because these are shared fields.
		checkInid = courier_id = courier_name = timestamp = null;
		try {
			// Malformed JSON throws here and skips every read, so all parsed values stay null.
			JSONObject pushParam = new JSONObject(pushParameters);
			// These optional keys are read only when present, so their absence cannot abort the
			// check-in reads that follow this inner block.
			try{
				if(  pushParam.has("orderId")) {
					order_id = pushParam.getString("orderId");
				}
				if(pushParam.has("orderNo"))
					order_no = pushParam.getString("orderNo");
				if(pushParam.has("userCheckInId"))
				   userCheckInId = pushParam.getString("userCheckInId");
				if(pushParam.has("restaurantCount"))
					restaurantCount = pushParam.getString("restaurantCount");
				if(pushParam.has("zoneName"))
					zoneName = pushParam.getString("zoneName");

			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// getString throws when a key is missing. That skips the remaining reads and leaves
			// those fields null.
			checkInid = pushParam.getString("checkInId");

			courier_id = pushParam.getString("courierId");
			courier_name = pushParam.getString("courierName");
			timestamp = pushParam.getString("timestamp");


			Log.d("order_id", "order_id" + order_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The unread counter in preferences goes up once per received message, whether or not a
		// notification is shown. For example, a saved 3 becomes 4.
		int countIs = PreferenceConnector.getInstance(this).loadSavedPreferences(
				"noti_count", 0);
		countIs++;
		PreferenceConnector.getInstance(this).savePreferences(
				"noti_count", countIs);

		// Alerts any receiver registered for this action. The intent carries no extras.
		Intent broadCastIntent = new Intent("com.pycitup.BroadcastReceiver");
		sendBroadcast(broadCastIntent);

		Intent intent;
		// Types match case-insensitively, and most of them open the main tab screen with
		// from=Courier. Any type not listed falls to the final else branch, including
		// "checkInnotification" and an empty type.
		if (notificationType
				.equalsIgnoreCase("confirmOrder")) {
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");

		} else if( notificationType.equalsIgnoreCase("courierAcceptOrder")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if (notificationType
				.equalsIgnoreCase("addorderCourier")) {
			// Parses the JSON again and reads orderId with getString, which throws if the key is
			// missing. In that case order_id keeps its value from the first parse.
			try {
				JSONObject pushParam = new JSONObject(pushParameters);
				order_id = pushParam.getString("orderId");
				Log.d("order_id", "order_id"+order_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Starts the timer service with this order id before the notification is built. The id
			// is null if the key never parsed.
			Intent timerInt = new Intent(getApplicationContext(), TimerService.class);
			timerInt.putExtra("order_id",order_id);
			startService(timerInt);
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}


		else if( notificationType.equalsIgnoreCase("courierRejectOrder")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("adminUpdateOrder")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("completeOrderpayment")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}

		else if (notificationType
				.equalsIgnoreCase("chatnotify")) {
			ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
			// getRunningTasks(1) returns at most the front task. Its top activity decides whether
			// the chat screen is already visible.
			List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);

			// With no task returned, the check is skipped and shownoti stays true.
			if (!taskInfo.isEmpty()) {
			Log.e("topActivity", "CURRENT Activity ::"
					+ taskInfo.get(0).topActivity.getClassName());

			ComponentName componentInfo = taskInfo.get(0).topActivity;
			componentInfo.getPackageName();

			if(taskInfo.get(0).topActivity.getClassName().equalsIgnoreCase("com.valmerix.fca.ui.activities.ChatDetailActivity")){
				// no notification while the chat screen is already in front
				shownoti = false;
			}
			}

			// orderNo is read after orderId. If orderId is missing, both keep the values from the
			// first parse.
			try {
				JSONObject pushParam = new JSONObject(pushParameters);
				order_id = pushParam.getString("orderId");
				order_no = pushParam.getString("orderNo");
				Log.d("order_id", "order_id"+order_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The chat screen receives the order id and from=push.
			intent = new Intent(this,
					com.valmerix.fca.ui.activities.ChatDetailActivity.class);
			intent.putExtra("order_id", order_id);
			intent.putExtra("from", "push");
		}
		else if( notificationType.equalsIgnoreCase("orderArrivalnotification")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("courierVerifyOrder")){
			try {
				JSONObject pushParam = new JSONObject(pushParameters);
				order_id = pushParam.getString("orderId");
				Log.d("order_id", "order_id"+order_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("userVerifyOrder")){
			try {
				JSONObject pushParam = new JSONObject(pushParameters);
				order_id = pushParam.getString("orderId");
				Log.d("order_id", "order_id"+order_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}

		else if( notificationType.equalsIgnoreCase("userCancelVerifyOrder")){
			try {
				JSONObject pushParam = new JSONObject(pushParameters);
				order_id = pushParam.getString("orderId");
				Log.d("order_id", "order_id"+order_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("completeOrderpayment")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("orderPaid")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("CustomerReassignOrder") || notificationType.equalsIgnoreCase("refundOrder")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if( notificationType.equalsIgnoreCase("courierRefundOrder") || notificationType.equalsIgnoreCase("courierReassignOrder")){
			intent = new Intent(this, com.valmerix.fca.ui.activities.MainTabActivity.class);
			intent.putExtra("from", "Courier");
		}
		else if (notificationType.equalsIgnoreCase("courierAccecpted") || notificationType.equalsIgnoreCase("courierRejected")) {
			intent = new Intent(this, NotificationActivity.class);
			intent.putExtra("from", "Courier");
			// Only these two types clear the "first_time" preference.
			PreferenceConnector.getInstance(this).savePreferences("first_time", false);
		}


		else {




			// This branch needs all five keys. A missing key skips the later reads, so they keep
			// values from the earlier parse.
			try {
				JSONObject pushParam = new JSONObject(pushParameters);
				courier_id = pushParam.getString("courierId");
				courier_name = pushParam.getString("courierName");
				timestamp = pushParam.getString("timestamp");
				checkInid = pushParam.getString("checkInId");
				userCheckInId = pushParam.getString("userCheckInId");


			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent = new Intent(this, RestrauntOfferChkinsActivity.class);
			// msg is the raw message text. The check-in extras may each be null when their keys
			// did not parse.
			intent.putExtra("msg",msg);
			intent.putExtra("checkInid",checkInid);
			intent.putExtra("timestamp",timestamp);
			intent.putExtra("courierId",courier_id);
			intent.putExtra("userCheckInId",userCheckInId);
			intent.putExtra("courier", courier_name);
		}
		// Each notification gets its own request code, so an earlier pending intent for the same
		// activity is not cancelled by FLAG_CANCEL_CURRENT.
		PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		// notify in-app listeners that a new notification arrived
		Intent intents = new Intent();
		intents.setAction("notifications");
		intents.putExtra("From", "sendInternalBroadcast");
		sendBroadcast(intents);

		// This is false only for chatnotify while the chat screen is on top. The unread count and
		// stored row are still written.
		if(shownoti){



		Random generator = new Random();
		// nextInt(8999) yields 0 to 8998, so ids run from 1000 to 9998. An id that repeats
		// replaces the notification still showing under that id.
		notificationId = generator.nextInt(8999)+1000;



		// The big-text style shows the whole message when expanded, and auto-cancel removes the
		// notification once it is tapped. The sound is a resource URI built from the package name
		// and a fixed resource id.
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(title)
						.setStyle(new NotificationCompat.BigTextStyle()
								.bigText(message)).setContentText(message)
						.setSound(Uri.parse("android.resource://" + getPackageName() + "/2131099668"))
						.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(notificationId, mBuilder.build());
		}
		// A check-in message writes a row to both tables under the same key, taken from
		// "checkin_order". The field's 1 applies only when nothing is saved. For example, a saved
		// 5 keys both rows as "5", and 6 is saved for the next one.
		if(notificationType.equalsIgnoreCase("checkInnotification")){
			order = PreferenceConnector.getInstance(this).loadSavedPreferences("checkin_order", order);
			Notificationtable.getInstance().write(String.valueOf(order),message,order_no,notificationType, checkInid,timestamp,
					courier_name,courier_id,String.valueOf(notificationId),userCheckInId);

			RestListingTable.getInstance().write(String.valueOf(order),message,order_no,notificationType, checkInid,timestamp, courier_name,courier_id,
					String.valueOf(notificationId),userCheckInId,zoneName,restaurantCount);
			order++;
			PreferenceConnector.getInstance(this).savePreferences("checkin_order", order);
		}
		else{
			// Other types are keyed by order id, which is null when the payload had no readable
			// orderId.
			Notificationtable.getInstance().write(order_id,message,order_no,notificationType, checkInid,timestamp, courier_name,courier_id,
					String.valueOf(notificationId),userCheckInId);
		}

	}
}
